/*
 * Shows hymn 461 as styled, scrollable text and lets the user copy or share it from a long-press
 * menu. onCreateView inflates the shared hymn layout, builds the lyrics string, adds bold, italic
 * and size spans at fixed char offsets, and keeps both the plain string and the root view in
 * fields. The fields are what the other callbacks use later: copy and share send the plain string,
 * and the preference callbacks restyle the stored view. The fragment listens for preference
 * changes only while it is resumed.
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

/**
 * No. 461
 */
public class MugariroUnofadzaMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Plain, unstyled lyrics, assigned in onCreateView; copy and share read this field, so they
     * send text without any span styling. It stays null until onCreateView runs.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so onResume and onSharedPreferenceChanged can restyle the
     * page after creation.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Every span offset below counts chars in this exact string, so adding or removing text
        // before an offset moves what that span styles.
        hymnLyrics = "461. Mugariro Unofadza Mwari – P. R. Mhandara\n\n" +

                "Part 1: \n\n" +

                "M: S/A: Mugariro Unofadza Mwari\n\n" +

                "V: S/A: Rambai muchidanana norudo rwehama nehama \n" +
                "--- musakangamwe kugamuchira vaenzi – nokuti \n" +
                "vamwe vaidaro vakazogamuchira Angere vasingazivi. \n" +
                "Yeukai mugariro unofadza mwari\n\n" +

                "B: --- Rambai muchidanana norudo-ho, \n" +
                "rweha-ma ne-ha-ma musakangamwe\n" +
                "va-e-nzi vakazogamuchira Angere-e \n" +
                "vasingazivi --- Yeukai mugariro \n" +
                "unofadza Mwari\n\n" +

                "Part 2: \n\n" +

                "S/A: Gutsikanai nezvamuinazvo nokuti Mwari \n" +
                "pachake ndiye akati --- handimbokusiyai \n" +
                "muri moga --- handizombokuregai makadaro – \n" +
                "Mwari ndiye muyamuri wangu handichatya\n\n" +

                "B: --- Gutsikanai nezvamuinazvo gutsikanai-hi \n" +
                "handimbokusiyai muri moga --- handizombokuregai \n" +
                "makadaro Mwari --- ndiye muyamuri wangu handichatya.\n\n" +

                "Part 3:\n\n" +

                "Madetembo:\n\n" +

                "1. Yesu Kristo vanezuro, ndiyewo vanhasi, \n" +
                "ndiyezve wa-rini narini wose. \n\n" +

                "2. Yeukaiwo avo vari kutambudzika, \n" +
                "muzviite imiwo semi muri kutambudzika. \n\n" +

                "3. Yeukaiwo avo vaikupari-dzi-ra-i shoko \n" +
                "raMwari --- mugotevedzera kutendeka kwavo.\n\n" +

                "4. Chinhu chakana-ka kuti mwyo yenyu \n" +
                "isimbaradzwe negirasiya raMwari \n\n" +

                "Chorus:\n\n" +

                "S/A: Musakangamwe zvokuitira va-mwe. \n" +
                "Mwoyo chena, nokugoverana navamwe zvamuinazvo-ho. \n" +
                "Ndizvo zvinofadza Mwari-hi, \n" +
                "Yeukai mugariro unofadza Mwari\n\n" +

                "B: --- Musakanganwe-e musakanganwe-he \n" +
                "--- zvokuitira vamwe moyo chena --- \n" +
                "Ndizvo zvinofadza Mwari-hi --- \n" +
                "Yeukai mugariro unofadza Mwari\n";

        // The builder holds its own copy of the text with spans on top, so hymnLyrics stays plain
        // for copy and share.
        Spannable str = new SpannableStringBuilder(hymnLyrics);

        // v  main number and title  v
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Worked offsets: "461. " takes indices 0-4, the three title words end at 27 (exclusive
        // end 28), and " – " fills 28-30 because the dash is a single UTF-16 char. The author
        // credit therefore runs from 31 to the exclusive end 45, just before the first newline.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 31, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the whole first line (0 to 45) by 1.3; it overlaps the bold and italic spans, and
        // their effects combine.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Index 46 is the second newline after the title, so this range reaches the "Part 1:"
        // heading up to index 53, before its trailing space.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 46, 54, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These ranges are also fixed offsets; SpannableStringBuilder throws
        // IndexOutOfBoundsException when an end goes past the text length, so shortening the
        // lyrics without moving them makes onCreateView fail.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 422, 430, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 751, 771, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 1081, 1380, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTv.setText(str);
        // Lets the TextView scroll its own content by touch.
        hymnLyricsTv.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics then opens the menu built in onCreateContextMenu.
        registerForContextMenu(hymnLyricsTv);

        return view;
    }

    /**
     * Fills the long-press menu from the shared menu resource; its copy_hymn and share_hymn items
     * are handled in onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Returning true marks the item as handled, so dispatch stops here.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Ids other than copy and share go to the base class, which does not handle them.
        return super.onContextItemSelected(item);
    }

    /**
     * Runs only while the listener is registered (from onResume to onPause), so requireContext()
     * has an attached context; the changed key lets the helper apply just that setting to the
     * stored view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Registers first and then applies the saved appearance, so changes made while the fragment
     * was paused and not listening still show on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Unregisters to mirror onResume; each resume and pause pair adds and removes the listener
     * once, so a paused fragment gets no callbacks.
     */
    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
