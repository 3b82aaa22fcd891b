/*
 * Shows hymn 125, with solo and bass lines, four numbered verses and a chorus, as a scrollable
 * styled page. onCreateView lays spans at fixed character ranges over the plain lyrics and sets
 * the result on the lyrics TextView, which is registered for a long-press menu. The plain lyrics
 * feed the copy and share actions, and the stored root view feeds ScreenAppearanceHelper. The
 * helper is called on each preference change while the fragment is resumed, and once in onResume
 * to bring back the saved appearance.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class IchiNdichoChipiyanisoFragment extends Fragment  implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Kept so the appearance methods can restyle the page after onCreateView; null before then.
     */
    private View view;
    /**
     * Plain text of the hymn, used by the copy and share actions rather than the spanned copy.
     */
    private String hymnLyrics;

    public IchiNdichoChipiyanisoFragment(){
        //Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView_shonaHymnLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span offsets below are counted on this exact string, the dash as one char, so editing
        // the text before a range changes what it styles.
        hymnLyrics = "125. Ichi Ndicho Chipiyaniso – Patricia Mubako\n\nM: Ichi ndicho chipiyaniso \n\nV: S: Chatakatakurirwa naKristo, \nngatichikudze chipiyaniso \ntichikudze tichitenda Mambo \n\nB: Chatakatakurirwa naKristo --- \ntichikudze chipiyaniso \ntichikudze tichitenda Mambo \n\nMadetembo:\n\n1. Ichi ndicho chipiyaniso \nchakamuputsira pasi \n\n2. Ichi ndicho chipiyaniso \nchakarovererwa Kristo \n\n3. Ichi ndicho chipiyaniso \nchakaerera ropa rake \n\n4. Ichi ndicho chipiyaniso \nchakatipa rupenyu \n\nChorus:\n\nS: Ngatichikudze chipiyaniso, \ntichikudze tichitenda Mambo \n\nB: --- Tichikudze chipiyaniso, \ntichikudze tichitenda Mambo \n";

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);

        // header
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD),0, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "125. Ichi Ndicho Chipiyaniso" fills 0-27 for the bold; " – " sits at 28-30, and
        // "Patricia Mubako" runs from 31 to the exclusive end 46.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),31, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // font size
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f),0, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The third verse-line block ends with newlines at 254 and 255, and "Madetembo:" sits at
        // 256-265 with its newline at 266, so 255 to 267 italicises that heading.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),255, 267, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // This range falls in the Chorus block at the end of the lyrics, and its end has to stay
        // within the string length or setSpan throws IndexOutOfBoundsException.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),469, 598, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        textView_shonaHymnLyrics.setText(stringBuilder);
        // Lets the TextView scroll its own text, since the hymn can be taller than the view.
        textView_shonaHymnLyrics.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now calls onCreateContextMenu.
        registerForContextMenu(textView_shonaHymnLyrics);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);

        // The menu is inflated with the activity's MenuInflater; requireActivity throws
        // IllegalStateException if no activity is attached.
        Activity activity  = requireActivity();
        MenuInflater inflater = activity.getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both return true to mark the event handled; other ids reach the base
        // Fragment, which returns false.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }else
            return super.onContextItemSelected(item);
    }

    /**
     * Only called while registered, between onResume and onPause, so requireContext has a context
     * to return.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        /*
         * This method is called whenever the user changes screen appearance or style
         * i.e. font size, font type and background color
         */
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * The saved appearance is restored here, after registration, so the page picks up changes made
     * while it was away and keeps listening for more.
     */
    @Override
    public void onResume() {
        super.onResume();
        //Register OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        /*
         * This method is called when the this fragment is returned to it uses the saved
         * SharedPreferences to restore the screen appearance
         */
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Unregistering with this same listener stops further callbacks while the page is not in
     * front.
     */
    @Override
    public void onPause() {
        super.onPause();
        //Unregister OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
