/*
 * Presents hymn 446 as styled, scrollable text with a long-press menu for copying or sharing the
 * unstyled lyrics. The title gets bold and enlarged spans at fixed offsets, and the final credit
 * line gets an italic span measured back from the string's end. The root view and lyrics are kept
 * in fields so the menu handler and ScreenAppearanceHelper can use them after onCreateView. Saved
 * appearance is restored on resume, and preference edits are followed only while the fragment is
 * resumed.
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

public class MdumiseniLimbabazeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view reused by restoreHymnPageAppearance and changeHymnPageAppearance.
     */
    private View view;
    /**
     * Stored so onContextItemSelected can hand the same text to Common without rebuilding it.
     */
    private String hymnLyrics;

    /**
     * Empty public constructor used by the framework when it recreates the fragment.
     */
    public MdumiseniLimbabazeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Verse numbers and blank lines are written into the string itself, so layout within the
        // text depends only on these newline characters.
        hymnLyrics = "446. Mdumiseni, Limbabaze (147)" +
                "\n" +
                "\n1. Mdumiseni, limbabaze, " +
                "\nemhlabeni wonke: " +
                "\nolodumo lubatshazwa, " +
                "\nngamaxukw\u2019ezithunywa. " +
                "\n" +
                "\n2. Ngesibindi lenjabulo, " +
                "\nbongani iNkosi: " +
                "\neyisimanga lamandla, " +
                "\nkuzozonk\u2019izindawo. " +
                "\n" +
                "\n3. Siyabonga; " +
                "\nsiyacela inhliziy\u2019emnene: " +
                "\nvuselel\u2019ingqondo zethu, " +
                "\nkanye lenhliziyo." +
                "\n" +
                "\n4. Akuphosel\u2019ubuhlungu, " +
                "\nlokuzidla kwethu: " +
                "\nlokwesaba kwenhliziyo, " +
                "\nenzikin\u2019zolwandle." +
                "\n" +
                "\n5. Ukuthula kube kithi, " +
                "\nlelizweni lethu:" +
                "\nphumelelis\u2019imisebenzi; " +
                "\nbus\u2019isizwe sethu." +
                "\n" +
                "\nC. Nomalanga";

        Spannable spannableContent = new SpannableStringBuilder(hymnLyrics);
        // "446. Mdumiseni, Limbabaze (147)" is 31 characters including the comma and spaces, so 0
        // to 31 bolds exactly the title.
        spannableContent.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 12 characters are the credit line after the final blank line, so counting back
        // 12 from length() keeps it italic even if the verses above change length.
        spannableContent.setSpan(new StyleSpan(Typeface.ITALIC), spannableContent.length() - 12, spannableContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses the same 0 to 31 range as the bold span; if the title changes, both ends must be
        // updated together.
        spannableContent.setSpan(new RelativeSizeSpan(1.3f), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsView.setText(spannableContent);
        // Needed for the TextView to scroll its content by itself.
        hymnLyricsView.setMovementMethod(new ScrollingMovementMethod());

        // Without this registration, a long press on the lyrics would not open the floating menu.
        registerForContextMenu(hymnLyricsView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The menu resource supplies the copy_hymn and share_hymn items checked below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Each branch returns true after acting, so only one action runs per selection.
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
     * The key that changed is forwarded so the helper can update the view for that setting.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //reflecting whatever changes made from the appearance preference settings without the app have let to go through the app's lifecycle, it needs to be dynamic
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening from resume onward means preference changes made on another screen reach this
        // page only through the restore call on the next line.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view); //restore previously set settings / appearance
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registration in onResume so the listener does not outlive the visible state.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
