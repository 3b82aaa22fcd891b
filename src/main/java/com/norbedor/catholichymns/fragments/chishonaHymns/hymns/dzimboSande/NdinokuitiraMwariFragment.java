/*
 * Presents one hymn whose chorus is set in italics under a bold, enlarged title, and offers copy
 * and share through a long-press menu. onCreateView builds the text as one String with a "Chorus:"
 * label. Hard-coded character offsets then place the title and chorus spans, so the span numbers
 * depend on the exact text. The stored view and lyrics serve the menu, preference and resume
 * callbacks. The preference listener is live only between onResume and onPause.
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

public class NdinokuitiraMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Kept so the appearance helper can restyle this layout after creation.
     */
    private View view;
    /**
     * Unstyled text used by copy and share, so the italics and title size are not included.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);
        TextView header = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView lyricsTV = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        header.setText("D44");

        // Every span offset below counts from the start of this string, so editing any text before
        // the chorus shifts them.
        hymnLyrics = "Ndinokuitira Mwari";
        hymnLyrics += "\n\nNdinokuitira Mwari \n" +
                "Masikati nousiku \n" +
                "Zita rako rinamatwe \n" +
                "Ushe hwako usvike\n";
        // This label block begins at offset 97 and is the start of the italic span.
        hymnLyrics += "\nChorus:\n";
        hymnLyrics += "\nMwari woga ndinokupa \n" +
                "Mweya, muviri rupenyu \n" +
                "Handisiye Yesu wangu \n" +
                "Ndipe Yesu girasiya\n";
        hymnLyrics += "\nTipe nhasi kudya kwedu \n" +
                "Regera mhaka dzedu \n" +
                "Sesu tinovaregera\n" +
                "Vane mhaka kwatitiri\n";
        hymnLyrics += "\nUsatiise narini \n" +
                "Patinonyengetedzwa \n" +
                "Asi utitsikinure \n" +
                "Kuzvivi zvose. Amen\n";

        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);

        final StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // "Ndinokuitira Mwari" is 12 + 1 + 5 = 18 characters, so 0 to 18 covers exactly the title.
        sb.setSpan(boldSpan,0,18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new RelativeSizeSpan(1.3f), 0, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 97 is the newline that opens "\nChorus:\n", right after the first verse ends at 96. 193
        // is the newline after "girasiya", so the italics cover the label and the four chorus
        // lines, and the newline itself is excluded.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 97, 193, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTV.setText(sb);
        lyricsTV.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(header);
        // Registering both views makes a long press on either one show the copy and share menu.
        registerForContextMenu(lyricsTV);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Matched items return true; other ids are left to the superclass.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The helper receives the changed key and the root view built in onCreateView.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(),view, sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Full restore on each resume, since changes made while paused were not delivered.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters to pair with onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
