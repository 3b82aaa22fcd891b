/*
 * Renders a single hymn as styled text in a scrollable view, with a long-press menu that copies or
 * shares the lyrics. onCreateView inflates the layout and adds bold, italic and size spans at
 * fixed offsets to mark the title, the chorus and the closing name. The inflated view and the
 * unstyled lyrics are held in fields and reused by the menu and preference callbacks. Preference
 * changes are observed only between onResume and onPause, and each is forwarded with the root view
 * to the shared appearance helper.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class SigcwaliseFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout; the appearance helper receives this in onResume and on each
     * preference change.
     */
    private View view;
    /**
     * Plain lyrics shared by onCreateView and onContextItemSelected; copy and share send this text
     * without spans.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "109. Sigcwalise (60)\n\n" +
                "Chorus: Nkosi Jesu, Sigcwalise \n" +
                "ngoMoya wakho, Nkosi \n" +
                "siphenduke. Nkosi, \n" +
                "siphenduke sibe batsha. \n" +
                "Aleluya, Sigcwalise. \n\n" +
                "1. Ngiyakuthanda, Nkosi, \n" +
                "ungaMandla ami! \n" +
                "Nkosi, siphenduke sibe batsha. \n" +
                "Nkosi, uliDwala lami leNqaba yami. \n" +
                "Nkosi... \n\n" +
                "2. UyiSiphephelo sami leSihlangu sami. \n" +
                "Nkosi... \n" +
                "uyiSivikelo sami leNqaba yami. \n" +
                "Nkosi... \n\n" +
                "3. Ekuhluphekeni kwami ngakhuleka eNkosini. \n" +
                "Nkosi... \n" +
                "ngakhala kuNkulunkulu wami, wangizwa. \n" +
                "Nkosi... \n\n" +
                "4. Umhlaba wazamazama wagedezela. \n" +
                "Nkosi... \n" +
                "lezisekelo zezintaba zaqhaqhazela. \n" +
                "Nkosi... \n\n" +
                "5. Wadabul’amazulu wehlela phansi. \n" +
                "Nkosi... \n" +
                "amayezi akho athel’isiqhotho somlilo. \n" +
                "Nkosi... \n\n" +
                "K. Dumasel";

        SpannableStringBuilder hymnNumberAndTitleStyle = new SpannableStringBuilder(hymnLyrics);
        // "109. Sigcwalise (60)" is 20 chars, so 0 to 20 bolds exactly the title line; the size
        // span below repeats the same range.
        hymnNumberAndTitleStyle.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 22 skips the blank line after the title. The chorus lines add 32, 22, 20 and 25 chars,
        // reaching 121, and "Aleluya, Sigcwalise." adds 20 more, so the italic stops at 141, just
        // after that line's final period.
        hymnNumberAndTitleStyle.setSpan(new StyleSpan(Typeface.ITALIC), 22, 141, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counted from the end: the last 10 chars are "K. Dumasel", so the closing name stays
        // italic when verse text above changes.
        hymnNumberAndTitleStyle.setSpan(new StyleSpan(Typeface.ITALIC), hymnNumberAndTitleStyle.length() - 10, hymnNumberAndTitleStyle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnNumberAndTitleStyle.setSpan(new RelativeSizeSpan(1.3f), 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(hymnNumberAndTitleStyle);
        // The TextView handles scrolling itself rather than relying on a surrounding scroll
        // container.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Hooks long-press on the lyrics up to onCreateContextMenu below.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unhandled items are left to the default Fragment handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only called while resumed, since the listener is registered in onResume and removed in
        // onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Runs on every resume, after registering, so preference changes made while paused still
        // get applied.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
