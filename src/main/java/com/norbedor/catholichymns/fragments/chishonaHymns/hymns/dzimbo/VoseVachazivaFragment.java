/*
 * Shows one hymn's lyrics in a scrollable text view, styling the heading and section labels by
 * fixed character ranges, and offers copy and share from a long-press menu. onCreateView stores
 * the root view and the raw lyrics in fields that the menu and preference callbacks later read.
 * While resumed, the fragment listens to the default shared preferences and passes each change to
 * ScreenAppearanceHelper.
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

public class VoseVachazivaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics kept for copy and share, so those actions send text without the styling spans.
     */
    private String hymnLyrics;
    /**
     * Inflated root, passed to the appearance helper; it is set in onCreateView, which runs before
     * onResume or any preference callback.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView lyrics_tv;
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        lyrics_tv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span offsets below count UTF-16 characters of this exact string, the dash being one, so
        // any edit before a span shifts what it styles.
        hymnLyrics = "1105. Vose Vachaziva – Rev. T. Kwashamoyo\n" +
                "\n" +
                "M: Vose vachaziva\n" +
                "\n" +
                "V: B: Kuti muri vadzidzi \n" +
                "vangu kana munorudo pakati penyu\n" +
                "\n" +
                "S/A: --- Kuti muri vadzidzi \n" +
                "vangu kana munorudo pakati penyu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Yesu wakati kuvadzidzi vake, \n" +
                "ndinokupai muenzaniso, mugosiitawo \n" +
                "sezvandakakuitirai\n" +
                "\n" +
                "2. Kunge muchiziva izvi, \n" +
                "muchakomborerwa, kanazviito zvenyu, \n" +
                "zvichiwirirana nazvo\n" +
                "\n" +
                "3. Ndinokupai mutemo mutsva unoti, \n" +
                "idanai, idanai mumwe nomumwe sokuda\n" +
                "kwandakakuitirai.\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Vose vachakuzivai --- pakati penyu\n";

        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);
        // Indices 0 to 19 hold "1105. Vose Vachaziva"; the exclusive end 20 stops at the space
        // before the dash.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//hymnNumber and title
        // Indices 23 to 40 hold "Rev. T. Kwashamoyo"; 41 is the newline.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 23, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//hymnAuthorName
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//heading
        // 185 is the summed length, newlines included, of the ten lines above, where "Madetembo:"
        // starts.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 185, 197, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Madetembo
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 461, 511, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Chorus

        lyrics_tv.setText(spannable);
        lyrics_tv.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(lyrics_tv);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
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
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // requireContext throws once the fragment is detached; unregistering in onPause keeps this
        // from running then.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so changes arrive only while the fragment is
        // resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance, covering changes made while the listener was removed.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
