/*
 * Presents a single hymn with its chorus as formatted, scrollable text and offers copy and share
 * actions on long press. onCreateView assembles the spans over a fixed string and keeps the root
 * view and the raw lyrics in fields. The context-menu callbacks read the lyrics, and the
 * preference callbacks read the view. Settings changes flow from the default SharedPreferences to
 * ScreenAppearanceHelper. This happens only between onResume, which subscribes and restores the
 * saved look, and onPause, which unsubscribes.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class UdumoAlubeKuNkulunkulu2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyric text shared and copied as is; the formatting applied in onCreateView lives only
     * in the builder.
     */
    private String hymnLyrics;
    /**
     * Inflated root, kept for the appearance helper calls; null before onCreateView.
     */
    private View view;

    public UdumoAlubeKuNkulunkulu2Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "215. Udum\u2019alube KuNkulunkulu (554)\n\nChorus: Udum\u2019alube kuNkulunkulu, \nUdum\u2019alube kweliphezulu; \nkube, lokuthula emhlabeni; \neba, ebantwi-ni bakhe.  (2x) \n\n1. Nkosi Nkulunkulu, \nNkosi yasezulwini; \nNkulunkulu Baba Somandla. \nSiyakubabaza, Siyakwazisa; \nSiyakuguqela, Siyakudumisa. \nSiyakubonga ngenxa yobukhosi bakho; \nObukhulu Nkosi Jesu Kristu. \nUdumo alube... \n\n2. Ndodana ezelwe yodwa, \nezelwe yodwa, \nNkosi Nkulunkulu. \nMvana kaNkulunkulu, \nNdodana kaYise; \nNkulunkulu Baba Somandla. \nWen\u2019osus\u2019izono, izono zomhlaba; \nSihawukele; Sihawukele Nkosi. \nUdumo alube... \n\n3. Wen\u2019ohlezi kwesokunene sikaYihlo \nZwana ukukhala kwethu. \nNguwe wedw\u2019oNgcwele, \nnguwed\u2019oyiNkosi; \nNkulunkulu Baba Somandla. \nUdumo alube... \n\n4. UngoPhezukonke, Wena Jesu Kristu; \nUndawonye loMoya oNgcwele. \nEbukhosini buka, Nkulunkulu Baba: \nNkulunkulu Baba Amen. \nUdumo alube...\n\nT. R. Zondani";

        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        StyleSpan boldTypeFaceSpan = new StyleSpan(Typeface.BOLD);
        builder.setSpan(boldTypeFaceSpan, 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan italicTypeFaceSpan = new StyleSpan(Typeface.ITALIC);
        // Starts at 36, past the heading and its blank line, on "Chorus:", and stops at 153, just
        // after the chorus's "(2x)" marker; the offsets are hard-coded, so editing the chorus
        // means recounting them.
        builder.setSpan(italicTypeFaceSpan, 36, 153, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan latinLanguageItalicTypeFaceSpan = new StyleSpan(Typeface.ITALIC);
        // Italicizes the last 13 characters, exactly the closing attribution line, measured from
        // the end so that verse edits don't shift it.
        builder.setSpan(latinLanguageItalicTypeFaceSpan, builder.length() - 13, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan sizeSpan = new RelativeSizeSpan((float) 1.3);
        // Same 0–34 range as the bold span, drawn 1.3 times larger.
        builder.setSpan(sizeSpan, 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The TextView receives the Spannable, so the spans render; hymnLyrics itself stays plain.
        lyricsContainer.setText(builder);

        //Enable scrolling
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Needed for the long press on the lyrics to open the menu built in onCreateContextMenu.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Uses the activity's inflater because the fragment has no menu inflater of its own here;
        // the inflated ids are the ones matched below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true for copy and share to mark the selection consumed; unknown ids fall through
        // to Fragment, which returns false by default.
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
        // Forwards each changed key together with the stored root view; it fires only while
        // registered in onResume.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Pairs with the unregister in onPause so the subscription lasts exactly while the page is
        // resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Restores the saved look on each resume, catching any setting changed while unsubscribed.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Without this, a change made after detach would reach requireContext, which throws
        // IllegalStateException.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
