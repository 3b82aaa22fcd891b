/*
 * Shows one hymn with a Latin section in a scrollable, span-styled text view, and lets the user
 * copy or share its text from a long-press menu. onCreateView builds the text and stores both the
 * plain string and the inflated root for the menu handler and the preference callback to use
 * later. The fragment listens for preference changes only between onResume and onPause. On each
 * resume it restores the saved appearance, and while resumed it applies each change as it arrives.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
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

public class SizithobeSikhothameFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics with no spans; copy and share send this string, so bold and italic styling
     * stays on screen only.
     */
    private String hymnLyrics;
    /**
     * Inflated root, kept so the appearance helper can restyle the page after onCreateView has
     * returned.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "376. Sizithobe Sikhothame (Tantum Ergo)\n\n" +
                "1. Sizithobe, sikhothame,\nsidumis’iSakramente,\n" +
                "Elidlula ngobukhulu,\nYonk’inkonzo yasendulo,\n" +
                "Alusibonis’ukholo \nelingekubon’ilihlo.\n\n" +
                "2. Adunyisw’uNkulunkulu \nYise, Kube kuye ubukhosi, \n" +
                "eNdodana yakh’eyodwa, \nAyibongwe kanye laye, \n" +
                "LakuMoy’oNgcwele njalo. \nKub’udumo laphakade. \nAmen.\n\n\n" +
                "1. Tantum ergo Sacramentum veneremur cernui: \n" +
                "Et antiquum documentum - Novo cadet ritui: \nPraestet \ufb01des supplemetum" +
                " - Sensuum defectui. \n\n" +
                "2. Genitori Genitoque - Laus et jubilatio, \n" +
                "- Salus, honor virtus quoque - Sit et benedictio - \n" +
                "Procedent ab utroque - Compar sit laudatio. \nAmen.";
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // Offsets index hymnLyrics: "376. Sizithobe Sikhothame (Tantum Ergo)" is 5+9+1+10+1+13 =
        // 39 characters, so 0..39 is the whole title and 26..39 its bracketed Latin name; editing
        // the title means recounting both.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 39,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 26, 39,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counted back from the end: the Latin verses from "1. Tantum ergo" through the final
        // "Amen." come to exactly 284 characters, so only that block is italic; changing its text
        // moves the start.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), builder.length() - 284, builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics opens the menu inflated in onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both known actions return true to mark the item consumed; any other id falls through to
        // the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with removal in onPause, so callbacks arrive only while resumed;
        // restoring after registering picks up changes made while the fragment was not listening.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
