/*
 * Shows hymn D55 in the shared hymn page layout, with a bold, enlarged title and an italic chorus
 * applied as spans over one lyric string. A long press on the header or the lyrics offers copying
 * or sharing that string. onCreateView keeps the root view and the lyrics in fields for the menu
 * and preference callbacks. The fragment listens for preference changes only while resumed, and on
 * each resume it also has ScreenAppearanceHelper restore the page on the stored view.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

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

public class PanogaraYesuKristoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, needed by both appearance helper calls; it stays null until
     * onCreateView has run.
     */
    private View view;
    /**
     * The exact string the span offsets count into, and the text that copy and share send.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);

        TextView hymnHeader = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);
        hymnHeader.setText("D55");
        hymnLyrics = "Panogara Yesu Kristo\n" +
                "\n" +
                "Panogara Yesu Kristo \n" +
                "Musakramende sande \n" +
                "Nyakupa wegirasiya\n" +
                "Ndipo pondoda kuva\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "Ndopandinoda kuzorora\n" +
                "Ndipo pamwoyo waYesu wangu\n" +
                "\n" +
                "Panoreva vatadzi \n" +
                "Napakare Kirike \n" +
                "Pochenesa vana vake \n" +
                "Nokuzvipa kunesu\n" +
                "\n" +
                "Panofundisa Mweyavo \n" +
                "Kana uchikonona \n" +
                "Anounyaradza kwazvo \n" +
                "Unosimbiswa patsva\n" +
                "\n" +
                "Kana muchidyo chemweya \n" +
                "Azvipira kunesu \n" +
                "Totambira mbuva yedu \n" +
                "Muteuro chokwadi\n" +
                "Zvino ndogona kuzorora\n" +
                "Ndipo pamwoyo waYesu wangu\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "Panogara Yesu Kristo" is 20 characters, so 0 to 20 styles only the title.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Traced offsets: the title, the blank line and the four stanza lines end at 102, the
        // blank line before "Chorus:". The last chorus line, "Ndipo pamwoyo waYesu wangu", has its
        // newline at index 160, and the end is exclusive, so the italic stops before that newline.
        // The closing lines of the last stanza repeat similar words but are outside the span and
        // stay upright.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 102, 160, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextView.setText(spannableStringBuilder);
        // Without this the TextView would clip long lyrics instead of scrolling them.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // With both views registered, a long press on either one brings up the copy and share
        // menu.
        registerForContextMenu(hymnHeader);
        registerForContextMenu(hymnLyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share return true once done; unknown items are passed to the superclass.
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
        // Passes the changed key and the stored root view to the helper with no filtering here.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening only while resumed means changes made during a pause are missed; the restore
        // call on the next line runs on every resume to make up for that.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registration from onResume so each resume and pause stay balanced.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
