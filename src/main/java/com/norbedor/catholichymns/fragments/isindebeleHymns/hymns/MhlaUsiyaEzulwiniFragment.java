/*
 * Shows hymn 106 in the common hymn layout, marking the title bold and enlarged, and the opening
 * chorus and closing credit line italic. All text and spans are set up once in onCreateView. The
 * stored view and lyrics fields link that step to the copy and share menu and to the appearance
 * callbacks. Appearance preferences are reapplied on resume and tracked while resumed, and copy or
 * share always sends the unstyled lyrics string.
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

public class MhlaUsiyaEzulwiniFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreateView; the appearance helper calls in the lifecycle and listener methods need
     * it to be non-null.
     */
    private View view;
    /**
     * Unspanned lyrics, used both to build the display text and for copy and share.
     */
    private String hymnLyrics;

    /**
     * A public no-argument constructor lets the framework restore the fragment.
     */
    public MhlaUsiyaEzulwiniFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The chorus comes before verse 1 here, which is why its italic range starts near the
        // beginning of the string.
        hymnLyrics = "106. Mhla Usiya Ezulwini (211)" +
                "\n" +
                "\nChorus: Ngena lathi Nkosi, " +
                "\nngena lathi Nkosi " +
                "\nSiye ezulwini, " +
                "\nekhaya elimnandi. " +
                "\n" +
                "\n1. Mhla usiy\u2019eZulwini, " +
                "\nusibize lathi, " +
                "\nsilandele wena. " +
                "\n" +
                "\n2. Unga\ufb01k\u2019ezulwini, " +
                "\nuzatshel\u2019izithunywa, " +
                "\nzisihlangabeze. " +
                "\n" +
                "\n3. Khonal\u2019ezulwini, " +
                "\nkulabokhokho bethu, " +
                "\nbasikhulekele. " +
                "\n" +
                "\n4. Othanda iNkosi, " +
                "\nuzakuya kuBaba, " +
                "\nekhaya labangcwele. " +
                "\n" +
                "\n5. Sidumis\u2019uBaba, " +
                "\nuYise leNdodana, " +
                "\nloMoya oNgcwele. " +
                "\n" +
                "\nB. Nkomazi";

        Spannable spannableContent = new SpannableStringBuilder(hymnLyrics);
        // "106. Mhla Usiya Ezulwini (211)" is 30 characters, so index 30 is the first newline and
        // the bold span ends just before it.
        spannableContent.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 31 is the newline opening the chorus line, so 32 is the "C" of "Chorus:". The four
        // chorus lines take 27, 19, 16 and 19 characters, reaching 113, and 114 also includes the
        // newline that ends "elimnandi. ".
        spannableContent.setSpan(new StyleSpan(Typeface.ITALIC), 32, 114, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counting back 10 from length() selects only the credit line after the final blank line,
        // whatever the verses contain.
        spannableContent.setSpan(new StyleSpan(Typeface.ITALIC), spannableContent.length() - 10, spannableContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the same 0 to 30 title range that is bolded above.
        spannableContent.setSpan(new RelativeSizeSpan(1.3f), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsView.setText(spannableContent);
        // Allows the lyrics to scroll within the TextView.
        hymnLyricsView.setMovementMethod(new ScrollingMovementMethod());

        // Hooks a long press on the lyrics to onCreateContextMenu.
        registerForContextMenu(hymnLyricsView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Inflated through the hosting activity's menu inflater, so requireActivity throws if the
        // fragment is not attached.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both actions pass the plain hymnLyrics to Common and report the item as handled.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Forwards every preference change while resumed, so appearance updates show immediately.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //reflecting whatever changes made from the appearance preference settings without the app have let to go through the app's lifecycle, it needs to be dynamic
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening starts before the restore call, so the saved appearance and any later edits
        // both reach the view.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view); //restore previously set settings / appearance
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so callbacks stop while the page is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
