/*
 * Displays hymn 898 in the shared hymn layout with a bold, italic and enlarged header, and offers
 * copy and share on long press. onCreateView is the only place where the text and spans are built.
 * It also fills the fields that the menu and preference callbacks rely on. Preference changes
 * reach changeHymnPageAppearance only between onResume and onPause, because the listener is added
 * and removed there.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class SwederaiKunaMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreateView; the menu handlers read it, so they depend on the view having been
     * created first.
     */
    private String hymnLyrics;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        //finding id
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        //change content of layout
        hymnLyrics = "898. Swederai Kuna Mwari – A. Chamunorwa\n\nM: Swederai kuna Mwari-i\n\n" +
                "V: S/A: Swederai kuna Mwarii – \nswederai kuna Mwarii – iye \n" +
                "achaswederawo – achaswederawo kunemi\n\n" +
                "B: Iye Mwarii – swederai – \nMwaarii achaswederawo kunemi\n\n" +
                "Madetembo:\n\n1. Akakomborerwa munhu wakaregererwa \n" +
                "matadzo ake, wakaregererwa \n" +
                "mhosva dzake dzose.\n\n2. Akakomborerwa munhu asingaverengerwi \n" +
                "zvakaipa naMambo, asina kunyengera \n" +
                "pamweya wake.\n\n3. Nokuti ruoko rwenyu rwakanga \n" +
                "rwakanditsimbirira, ndikarwadziwa \n" +
                "sendabaiwa nomunzwa.\n";

        // The title span 0–24 ends after "Mwari", and the composer span 27–40 covers "A.
        // Chamunorwa", skipping the plain " – ". The heading span 223–235 is 12 characters:
        // "Madetembo:" and its two newlines. All of these are fixed counts and must be recounted
        // if the lyrics change.
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        // bold number and title, italicise composer
        builder.setSpan(new StyleSpan(Typeface.BOLD),0,24,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC),27,40,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //enlarge the title line
        float resizedTo1Point3=(float) 1.3;
        // The 1.3 factor scales against whatever text size the TextView has. The end, 40, is the
        // end of the first line.
        builder.setSpan(new RelativeSizeSpan(resizedTo1Point3),0,40,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //italicise verses heading
        builder.setSpan(new StyleSpan(Typeface.ITALIC),223,235,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(builder);
        // Lets the TextView scroll its own text when the lyrics are taller than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Each handled item returns true to mark the selection as consumed. Any other id falls
        // through to the default handling.
        if (item.getItemId()==R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }else if (item.getItemId()==R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so changes are delivered only while the fragment
        // is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance on every resume, since changes made while paused never
        // reached this listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
