/*
 * Renders a single Shona hymn in the shared hymn layout, with a bold, enlarged heading and an
 * italic verse label, and offers copy and share from a long-press menu. The styling is applied
 * through spans whose positions are fixed numbers counted against the lyrics string. The menu
 * actions reuse the unstyled string. Appearance settings reach the saved root view through
 * ScreenAppearanceHelper, both on every resume and on each preference change while the page is in
 * the foreground.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwariBabaVeduFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled copy of the lyrics; the copy and share helpers use this rather than the spanned
     * text.
     */
    private String hymnLyrics;
    /**
     * Root view held for later appearance updates; assigned in onCreateView.
     */
    private View view;

    public MwariBabaVeduFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymns_container =  view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The offsets below depend on this text character by character. "552. Mwari Baba Vedu"
        // covers 0 to 19, so bold ends at 20. After the three-character separator, the
        // 13-character composer name spans 23 to 36, which is also where the enlarged heading
        // ends.
        hymnLyrics = "552. Mwari Baba Vedu – J. Songwriter\n\n" +
                "M: Mwari Baba vedu\n\n" +
                "V: S: Mwari Baba-ha tinoteterera, \n" +
                "Baba Mwari wedu tinoteterera \n" +
                "zaruriraiwo denga mwana wenyu uyu\n\n" +
                "B: Mwari Baba zaruriraiwo denga \n" +
                "mwana wenyu uyu – Baba tinoteterera \n" +
                "zaruriraiwo denga mwana wenyu uyu\n\n" +
                "Madetembo:\n\n" +
                "1. Kutadza ndokwevanhu Mambo tiri vana venyu tinzwei, \n" +
                "mukati mutiramwe Mambo, nhamo dzingadurikaidzane.\n\n" +
                "2. Tingazive kwaanikowo mukatirasa Mambo, \n" +
                "makatisika ndimi Mambo motongoramba muinesu.\n\n" +
                "3. Havangaseki here Mambo mukatiramwa imi, \n" +
                "nyadzisai vavengi vedu munzwe chichemo chedu Mambo.\n\n" +
                "4. Ngaachifara mwana wenyu mumuzinda wenyu wedenga, \n" +
                "mwana wenyu achizorora, agare achitonhorerwa\n";

        // Spans are end-exclusive index ranges into hymnLyrics. An end beyond the string length
        // makes setSpan throw, so shortening the text without adjusting these numbers crashes the
        // page.
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        //Hymn Title = Bold
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Composer Name = Italics
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 23, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Heading = Larger
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Madetembo.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 262, 274, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymns_container.setText(builder);
        hymns_container.setMovementMethod(new ScrollingMovementMethod());
        // Registers the lyrics view so that long-pressing it builds the floating menu.
        registerForContextMenu(hymns_container);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The ids inflated here, copy_hymn and share_hymn, are the ones matched in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only reached between onResume and onPause; the key tells the helper which setting
        // changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens only while visible. The restore call reapplies the appearance on every resume,
        // including after settings changed while paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
