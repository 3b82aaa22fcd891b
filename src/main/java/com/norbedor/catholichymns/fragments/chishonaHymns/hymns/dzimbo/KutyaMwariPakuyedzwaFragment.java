/*
 * Renders one hymn as a scrollable, partly bold and italic text view and offers copy and share of
 * the unstyled lyrics through a long-press menu. onCreateView assembles the text, applies spans at
 * fixed character positions and registers the menu, leaving the view and lyrics in fields for
 * later callbacks. Display settings come from the default SharedPreferences: they are restored and
 * listened to from onResume, and the listener is removed in onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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
 * Implements the preference listener itself, so registering and unregistering this instance in
 * onResume and onPause must stay paired.
 */
public class KutyaMwariPakuyedzwaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Stored root view; the appearance helper needs it in onResume and on every preference change,
     * both of which happen after onCreateView.
     */
    private View view;

    /**
     * Plain lyrics shared by rendering and by the copy and share actions; null until the view has
     * been created.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false keeps the inflater from attaching the view; the fragment framework
        // attaches the returned view.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span positions below count characters from the start of this string, including each
        // newline, so changing a word earlier in the text misplaces later styling.
        hymnLyrics = "241. Kutya Mwari Pakuyedzwa – J. V. Chinondo\n" +
                "\n" +
                "M: S/A: Kutya Mwari pakuyedzwa\n" +
                "\n" +
                "V: S/A: Kana uri anozvipira kuitira Mwari\nbasa fanoziva kuti uchayedzwa asi kutya\nMwari kunoita kuti mwoyo wako utsige urege\nkukurumidzira zvinhu kana zvaipa kutya Mwari\npanguva yekuyedzwa mwanangu itya Mwari\n" +
                "\n" +
                "B/T: Kana uri anozvipira kuitira Mwari\nbasa --- itya Mwari --- panguva yokuyedzwa\n--- itya Mwari urege kukurumidzira\nzvinhu kana zvaipa. Kutya Mwari panguva\nyokuyedzwa mwanagu itya Mwari\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Vose vanogamuchirwa naMwari vonooneswa zvavari\n" +
                "\n" +
                "2. Vimba naye achakubatsira ruramisa \n" +
                "makwara ako utarire kwaari\n" +
                "\n" +
                "3. Imi munotya Mwari mirirai tsitsi dzake\n" +
                "\n" +
                "4. Vanotya Mwari tendesekai naye \n" +
                "hamuzorasikirwa nomubairo\n" +
                "\n" +
                "5. Imi munotya Mwari ivai nechitarisiro \n" +
                "chezvakanaka, nechengoni norufaro rusingaperi\n" +
                "\n"+
                "6. Ndiani anovimba naMwari akazoraswa\n" +
                "\n" +
                "7. Zviri nani kuti tiwire mumaoko \n" +
                "aMwari pane mumaoko avanhu\n" +
                "\n" +
                "8. Zvichemyi imi makarasa mwoyo \n" +
                "muchaita sei kana Mwari auya\n" +
                "\n" +
                "9. Mwari ndiye anotiregerera zvatakamutadzira \n" +
                "anoponesa varikutambudzika \n" +
                "\n" +
                "10. Kukura kwakaita ukuru hwaMwari \n" +
                "ndiko kwakaitawo tsitsi dzake\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Iti kwati naMwari usarasane nayewo \n" +
                "itikwati naMambo kuti ugosimudzirwa \n" +
                "nezuva rokuguma kwako\n" +
                "\n" +
                "B/T: Iti kwati naMwari --- iti kwati naMambo \n" +
                "kuti ugosimudzirwa nezuva rokuguma kwako\n";

        // The builder holds its own copy of the text, leaving hymnLyrics free of span data.
        SpannableStringBuilder hymnWithStyle = new SpannableStringBuilder(hymnLyrics);

        // Worked example: "241. " (5) + "Kutya " (6) + "Mwari " (6) + "Pakuyedzwa" (10) gives 27,
        // the end of the bold title; " – " fills 27 to 29, and the 14-character credit sits at 30
        // to 44 for the italic span.
        hymnWithStyle.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);                                    // Hymn Title
        hymnWithStyle.setSpan(new StyleSpan(Typeface.ITALIC), 30, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the whole heading line, indices 0 to 44, to 1.3 times the base text size on top
        // of the bold and italic styles.
        hymnWithStyle.setSpan(new RelativeSizeSpan(1.3f), 0, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // End indices are exclusive: 475 to 487 covers 12 characters and 1104 to 1301 covers 197,
        // each counted against the text as it stands now.
        hymnWithStyle.setSpan(new StyleSpan(Typeface.ITALIC), 475, 487, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);                              // Verse
        hymnWithStyle.setSpan(new StyleSpan(Typeface.ITALIC), 1104, 1301, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);                              // Chorus

        hymnContainer.setText(hymnWithStyle);
        // Without this movement method a plain TextView would not scroll the long text.
        hymnContainer.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics open the menu built in onCreateContextMenu.
        registerForContextMenu(hymnContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the copy and share items from the shared menu resource to the menu being built.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both actions pass the unstyled string with requireContext(), which throws if the
        // fragment is no longer attached; unknown ids fall through to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;

        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;

        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The helper receives the key that changed and updates the stored view to match.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering to listen for changes in shared preferences
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Listening starts only once the page is resumed; the restore call that follows catches up
        // on settings changed while it was paused.
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Restore the appearance settings.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removal mirrors the registration in onResume, so no callbacks arrive while the page is
        // paused.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
