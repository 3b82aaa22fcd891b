/*
 * Shows hymn 506 in a scrollable text view, with a long-press menu to copy or share the lyrics.
 * onCreateView fills the two fields, and every later callback reads them, so it must run first.
 * While the fragment is resumed it listens to the default shared preferences and passes each
 * change to ScreenAppearanceHelper with the stored root view.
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

public class NhliziyoKaMariyaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout. It is kept so that onResume and the preference callback can
     * restyle the page after onCreateView has returned, and it is null until onCreateView runs.
     */
    private View view;
    /**
     * Plain copy of the lyrics. Copy and share pass this String, so the text they hand out has no
     * bold or size spans.
     */
    private String hymnLyrics;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "506. Nhliziyo KaMariya\n" +
                "\n" +
                "1. Nhliziyo kaMariya, \n" +
                "emhlophe, njengeliqhwa.\n" +
                "Ngicela lami njalo \n" +
                "emhlophe inhliziyo.\n" +
                "Ngicela inhliziyo \n" +
                "efuze yon’eyakho.\n" +
                "Engcwele njalonjalo, \n" +
                "exway’izono zonke.  (2x)\n" +
                "\n" +
                "2. Nhliziyo kaMariya, \n" +
                "wahlatshwa yisihedla,\n" +
                "ufelwa ngumntanakho, \n" +
                "uphansi kwes’phambano.\n" +
                "E! Nina obuhlungu, \n" +
                "wo ngiyakukhalela,\n" +
                "Ngingabe ngisaphinda, \n" +
                "ngihluphe wena, Mama.  (2x)\n" +
                "\n" +
                "3. Nhliziyo kaMariya, \n" +
                "nginik’indawo kuwe,\n" +
                "engizacatsha kiyo, \n" +
                "ngesikhathi sokulingwa.\n" +
                "Lamhla ngisuka lapha, \n" +
                "eyami inhliziyo,\n" +
                "ihlanganiswa lawe, \n" +
                "Nhliziyo kaMariya,\n" +
                "ngicel’indawo kuwe.";

        // Title line in bold and enlarged
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // End index 22 is the length of "506. Nhliziyo KaMariya": 3 digits, a dot, a space, two
        // 8-letter words and the space between them. The bold therefore stops just before the
        // first newline, and any edit to the title needs this number recounted.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses the same 0 to 22 title range and draws it at 1.3 times the view's text size.
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);

        textView.setMovementMethod(new ScrollingMovementMethod());
        // After this, a long press on the lyrics calls onCreateContextMenu below.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Copy and share each consume the selection by returning true. Any other id goes to the
        // superclass, which returns false by default.
        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }else {
            return super.onContextItemSelected(item);
        }

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is added here and removed in onPause, so changes arrive only while the page
        // is resumed and requireContext in the callback finds the fragment attached.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // This runs on every resume because preference changes made while the fragment was paused
        // were not delivered to the listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
