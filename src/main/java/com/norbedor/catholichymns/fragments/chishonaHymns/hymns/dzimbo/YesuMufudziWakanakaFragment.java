/*
 * Shows a longer Shona hymn in a scrollable text view, styling the heading line, the verse section
 * heading and the chorus by fixed character positions. onCreateView produces both the plain lyrics
 * and the styled text and saves the plain text and root view. The long-press menu uses the plain
 * text to copy or share the hymn. The preference listener is registered in onResume, which also
 * restores the saved appearance, and removed in onPause; while active, it passes each changed key
 * to ScreenAppearanceHelper.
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
 * Yesu Mufudzi Wakanaka
 */
public class YesuMufudziWakanakaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * The lyrics as plain text; copy and share send this instead of the styled builder.
     */
    private String hymnLyrics;
    /**
     * Root of the page, saved so appearance changes can reach its views after onCreateView
     * returns.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager attaches the returned view to parent.
        view = inflater.inflate(R.layout.fragment_hymns_layout, parent, false);
        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        //region Yesu Mufudzi Wakanaka Lyrics
        hymnLyrics = "1158. Yesu Mufudzi Wakanaka – J. H. Chikomo\n" +
                "\n" +
                "M: Yesu mufudzi wakanaka\n" +
                "\n" +
                "V: S/A: Makauya Yesu kuzotsvaka, \n" +
                "zvakanga zvakarasika – \n" +
                "makadzikawo upristi kuti huendese \n" +
                "mberi basa renyu nguva dzose – \n" +
                "nokukumbirisa kuti mutumire vasevenzi \n" +
                "mumunda wenyu – itai kuti vose, \n" +
                "vakadaidzwa nemi kuupriste, \n" +
                "vadavire nevavariro tsvene, \n" +
                "nokushinga mubasa ravo rinorema\n" +
                "\n" +
                "B: Yesu kuzotsvaka zvakanga \n" +
                "zvakarasika – makadzikawoo – huendese \n" +
                "mberi basa renyu nguva dzose – \n" +
                "nokukumbirisa kuti mutumire vasevenzi \n" +
                "mumunda wenyu – itai kuti vose, \n" +
                "vakadaidzwa nemi kuupriste, \n" +
                "vadavire nevavariro tsvene, \n" +
                "nokushinga – mubasa ravo rinorema\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Simbisai vapriste vose mubasa ravo, \n" +
                "mukomborere zviito zvavo mubasa ravo \n" +
                "\n" +
                "2. Itai kuti vave munyu wapasi mubasa ravo, \n" +
                "unodzivira kuora kose mubasa ravo \n" +
                "\n" +
                "3. Vave mwenje wapasi – unovhenekera \n" +
                "vatenderi vose mubasa ravo\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Vadavire nevavariro tsvene \n" +
                "nokushinga mubasa ravo rinorema\n";
        // Every index below counts characters of hymnLyrics, including each newline and the single
        // en dash. With the long verses here, a small edit early in the text moves all the later
        // ranges.
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 27 is "1158. Yesu Mufudzi Wakanaka": 6 characters of number and spacing plus a
        // 21-character title.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 30 to 43 is the 13-character composer name "J. H. Chikomo", after the dash and spaces at
        // 27 to 29.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 30, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the full heading line, indices 0 to 43, to 1.3 times the text size.
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The Madetembo: heading starts much later here, at 623, because the two verse parts above
        // it are long. The span is again 12 characters.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 623, 635, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 860 to 935 spans 75 characters, the Chorus: heading with its line breaks and the two
        // chorus lines.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 860, 935, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsTextView.setText(builder);
        //endregion
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Lets a long press on the lyrics open the copy and share menu.
        registerForContextMenu(lyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the shared floating menu entries after the superclass call.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handles copy and share by id and returns true; any other id is passed to the superclass.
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
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Applies the setting named by key s to the saved root through the helper; the call comes
        // only while registered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration starts here and ends in onPause, so the listener is active only while the
        // page is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Brings the page up to date with saved settings, including any changed while paused, when
        // this listener was not registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends preference callbacks when the fragment leaves the resumed state.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
