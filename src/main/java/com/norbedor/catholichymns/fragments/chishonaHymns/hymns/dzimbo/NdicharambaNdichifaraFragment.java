/*
 * Shows hymn 697 as styled, scrollable text and lets the user copy or share the plain lyrics from
 * a long-press context menu. onCreateView builds the lyrics and stores the root view in a field.
 * onResume registers the fragment as a listener on the default shared preferences and reapplies
 * the saved appearance to that view. While it is registered, every preference change is passed to
 * ScreenAppearanceHelper. onPause unregisters it, so appearance updates arrive only while the
 * fragment is resumed.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * The fragment is its own preference listener, so the same object is registered in onResume and
 * unregistered in onPause.
 */
public class NdicharambaNdichifaraFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Unstyled lyrics kept for copy and share, so the clipboard and share targets get plain text
     * without the spans. Null until onCreateView has run.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so the appearance helper can restyle it from onResume and
     * from preference callbacks, long after onCreateView returns.
     */
    private View view;

    public NdicharambaNdichifaraFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsTV = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below are character indices into this exact string, so any edit before
        // an offset shifts what that span covers.
        hymnLyrics = "697. Ndicharamba Ndichifara – Fr. A. Maringe\n" +
                "\n" +
                "M: Ndicharamba ndichifara zvokufara zviya\n" +
                "\n" +
                "V: All: Kunyangwe mionde ikarega kuva \n" +
                "namaonde, mavhaini achirega kuberekwawo, \n" +
                "ndicharamba ndichifara ndichifara \n" +
                "zvokufara zviya\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Kunyangwe hwai dzose dzikapera kufa, \n" +
                "matanga emombe achisara asina chinhu \n" +
                "\n" +
                "2. Minda ikarega kuva nembesa\n" +
                "\n" +
                "3. Anosimbisa tsoka dzangu setsoka dzemhembwe\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Ndicharamba ndichifara ndichifara \n" +
                "zvokufara zviya, Tenzi Mwari ndiye muponesi \n" +
                "wangu anondipa simba anondichengeta zvakanaka\n";
        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);
        // Applies bold weight only. The range 0..27 is "697. " (5 chars) plus "Ndicharamba" (11),
        // a space and "Ndichifara" (10), which is the number and name without the author.
        StyleSpan boldItalicStyle = new StyleSpan(Typeface.BOLD); // make title bold
        StyleSpan italicStyle = new StyleSpan(Typeface.ITALIC); // style italic
        sb.setSpan(boldItalicStyle, 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 27 is the space before the dash, so 30..44 skips " – " and covers exactly "Fr. A.
        // Maringe" (14 chars), ending at the title line's newline.
        sb.setSpan(italicStyle, 30, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.3f); // 30% bigger
        // Enlarges the whole title line, 0..44, relative to the TextView's size. For example, 16sp
        // text is drawn at 20.8sp.
        sb.setSpan(sizeSpan, 0, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each range needs its own span object, because setSpan with an object that is already
        // attached moves it instead of adding a second copy.
        StyleSpan italicStyle2 = new StyleSpan(Typeface.ITALIC); // style italic
        // Counting the lines gives a newline at 221, "Madetembo:" at 222..232 and its newline at
        // 232, so this italicises that heading line.
        sb.setSpan(italicStyle2, 221, 233, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan italicStyle3 = new StyleSpan(Typeface.ITALIC); // style italic
        // 390 is the blank line before "Chorus:", and 531 is the string's full length, so the
        // chorus heading and its lyrics are italic to the end.
        sb.setSpan(italicStyle3, 390, 531, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTV.setText(sb);
        // Lets the TextView scroll its own content, because the lyrics can be taller than the
        // screen.
        lyricsTV.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now calls onCreateContextMenu below.
        registerForContextMenu(lyricsTV);

        return view;
    }
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Inflates the shared menu that holds the copy_hymn and share_hymn items handled in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the selection as handled, so no other handler receives it.
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }

        // Ids other than the two above go to the default handling.
        return super.onContextItemSelected(item);
    }

    /**
     * Called once per changed key, but only between onResume and onPause. The helper uses the key
     * to decide what to change on the stored view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //Handle the shared pref changes
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Register the shared pref change
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registration happens before the restore call, so a change made after the restore still
        // reaches this fragment.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        //Restore the shared pref changes
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Uses the same default preferences and the same listener object as onResume, so the
        // registration is undone after every resume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
