/*
 * Presents a fixed Shona hymn text in a scrollable TextView, with the header and two body ranges
 * styled by char-offset spans, and a long-press menu to copy or share the text. onCreateView fills
 * the hymnLyrics and view fields. onContextItemSelected later sends hymnLyrics to Common. The
 * preference callback and onResume pass view to ScreenAppearanceHelper. Because the listener is
 * added in onResume and removed in onPause, appearance changes arrive only while the fragment is
 * in the foreground.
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

public class ChitenderoChisinaMabasaChakafaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreateView and read by the copy and share handlers; it holds no spans, so shared
     * text is unformatted.
     */
    private String hymnLyrics;
    /**
     * Root view from onCreateView, reused by onResume and onSharedPreferenceChanged after
     * creation.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        // The layout resource and TextView id are shared with the other hymn fragments, which
        // differ only in text and span offsets.
        TextView fragmentTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every setSpan offset below indexes into this literal, so changing a line earlier in the
        // text moves every later styled range. The two body spans, 561..572 (11 chars) and
        // 830..1013 (183 chars), depend on this as much as the header does.
        hymnLyrics = "69. Chitendero Chisina Mabasa Chakafa – T. L. Mabiza\n" +
                "\n" +
                "M: Chitendero chisina mabasa chakafa. \n" +
                "\n" +
                "V: S/A: Zvinobatsireiko nhai hama \n" +
                "--- zvinobatsirei kana munhu achiti \n" +
                "ane chitendero --- iye asina mabasa \n" +
                "--- chitendero chisina mabasa chakafa. \n" +
                "\n" +
                "B: Zvinobatsireiko nhai hama dzangu, \n" +
                "zvinobatsirei kana munhu achiti ane \n" +
                "chitendero asi iye asina mabasa \n" +
                "chitendero chisina mabasa chakafa. \n" +
                "\n" +
                "T: Zvinobatsireiko zvinobatsireiko, \n" +
                "zvinobatsirei kana munhu achiti ane \n" +
                "chitendero zvinobatsireiko kana \n" +
                "asina mabasa zvinobatsirei \n" +
                "chisina mabasa chitendero chakafa. \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ngatitii hama haina chokupfeka mumwe \n" +
                "wenyu oti kwaari enda hako norugare \n" +
                "udziirwe-e asingamupi chokupfeka. \n" +
                "\n" +
                "2. Hama isina chokudya chamazuva ose \n" +
                "mumwe wenyu oti kwari enda hako \n" +
                "nerugare uye ugute asingamupi \n" +
                "zvinodikanwa nemuviri zvinobatsireiko. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Chakafa chisina mabasa \n" +
                "chitendero chakafa.\n" +
                "\n" +
                "B: --- Chitendero chisina mabasa \n" +
                "chisina mabasa chakafa.\n" +
                "\n" +
                "T: --- Chitendero chisina mabasa \n" +
                "chitendero chakafa.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Chitendero pachacho chisina \n" +
                "mabasa chingamuponese munhu here?\n" +
                "\n" +
                "2. Mumwe angati iwe une chitendero \n" +
                "ini ndine mabasa.\n" +
                "\n" +
                "3. Ndiratidze chitendero chako iwe \n" +
                "usina mabasa, ini namabasa angu \n" +
                "ndikuratidze ndikuratidze \n" +
                "chitendero changu.\n" +
                "\n" +
                "4. Nhaiwe munhu iwe, unoda kuziva \n" +
                "here kuti chitendero chisina mabasa \n" +
                "hachina muchero? \n" +
                "\n" +
                "5. Nokuti ndizvo zvakaita muviri, \n" +
                "muviri usina mweya wakafa, \n" +
                "saizvozvowo chitendero chisina \n" +
                "mabasa chakafa.\n";

        // The builder copies the text; spans added to it do not affect hymnLyrics.
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // 0..37 is "69. Chitendero Chisina Mabasa Chakafa"; chars 37..40 are " – " and stay plain.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 40..52 is "T. L. Mabiza", ending at the header's newline at 52.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 40, 52, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges 0..52, the whole first line except its newline, so both header spans sit inside
        // the larger text.
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 52, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // verse
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 561, 572, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // chorus
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 830, 1013, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Spans are applied before setText, so the TextView shows them from its first layout.
        fragmentTextView.setText(builder);

        // Enable scrolling
        fragmentTextView.setMovementMethod(new ScrollingMovementMethod());

        // Registering the TextView as a context menu target
        registerForContextMenu(fragmentTextView);

        // The caller attaches this returned view; the field keeps a reference to the same object
        // for the appearance helper.
        return view;
    }


    /**
     * Triggered by a long press on the TextView that onCreateView registered; the menu resource is
     * inflated through the host activity's MenuInflater.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflating the context menu layout
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Only the copy_hymn and share_hymn ids are acted on; each returns true so the selection
     * counts as handled.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handling clicks on context menu items
        if (item.getItemId() == R.id.copy_hymn) {
            // Copies the plain string, so the clipboard gets no styling.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if (item.getItemId() == R.id.share_hymn) {
            // Hands the same plain string to the share helper.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Unmatched ids go to Fragment's default, which reports the item as not handled.
        return super.onContextItemSelected(item);
    }

    /**
     * Called only while registered between onResume and onPause, when requireContext is valid and
     * view has been set; the key is forwarded so the helper can decide what to change.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        // The super call is required by the Fragment lifecycle.
        super.onResume();
        // The registration uses this fragment as the listener object, and onPause removes that
        // same object.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Called on every resume, so the page gets its appearance even when preferences changed
        // while the fragment was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // The super call is required by the Fragment lifecycle.
        super.onPause();
        // Removing the listener here means background fragments do not receive preference changes.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
