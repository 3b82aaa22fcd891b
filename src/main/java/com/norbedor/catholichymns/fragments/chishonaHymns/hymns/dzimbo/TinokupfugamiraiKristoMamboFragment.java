/*
 * Renders hymn 956 as a scrollable, partly styled text view and gives it a long-press menu for
 * copying or sharing the lyrics. onCreateView builds the lyric string, keeps it for the menu
 * handlers, and styles a separate builder by fixed character ranges. The root view is stored so
 * appearance settings can be restored on resume and reapplied on each preference change between
 * onResume and onPause.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class TinokupfugamiraiKristoMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set once per onCreateView; the appearance helper receives it from onResume and from the
     * preference callback.
     */
    private View view;
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                                                    Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnReferenceAndTitle = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The refrain appears twice, after "V:" and under "Chorus:", but only the second copy is
        // italicised by the offsets below; the whole string is 536 characters.
        hymnLyrics =
                "956. Tinokupfugamirai Kristo Mambo – K. Rusunga" + "\n" +
                "\n" +
                "M: Tinokupfugamirai Kristo Mambo" + "\n" +
                "\n" +
                "V: All: Tinokupfugamirai Kristo Mambo " + "\n" +
                "tinokurumbidzai zvamakanunura vanhu" + "\n" +
                "vose nechipiyaniso chenyu chisande" + "\n" +
                "\n" +
                "Madetembo:" + "\n" +
                "\n" +
                "1. Yesu akavinga kuti vanhu vave " + "\n" +
                "neupenyu asi ivo vakamutongera kufa" + "\n" +
                "\n" +
                "2. Zuva rimwe nerimwe munotongwa saizvozvo " + "\n" +
                "nokutadza kwedu tinokufuratirai " + "\n" +
                "\n" +
                "3. Kristo Mambo makarovererwa " + "\n" +
                "pachipiyaniso tinzwireiwo tsitsi" + "\n" +
                "\n" +
                "Chorus:" + "\n" +
                "\n" +
                "All: Tinokupfugamirai Kristo Mambo " + "\n" +
                "tinokurumbidzai zvamakanunura vanhu" + "\n" +
                "vose nechipiyaniso chenyu chisande" + "\n";

        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        // 5 characters of "956. " plus the 29-character title give the bold end, 34.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 34 to 36 is " – ", so the 10-character credit runs from 37 to 47, where the first
        // newline sits.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 37, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(1.3F), 0, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 194 is the start of "Madetembo:"; the end at 206 adds its newline and the blank line
        // after it.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 194, 206, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // From the blank line at 419, just before "Chorus:", to 535, the last character before the
        // final newline.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 419, 535, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnReferenceAndTitle.setText(builder);

        hymnReferenceAndTitle.setMovementMethod(new ScrollingMovementMethod());

        // After this, a long press on the lyrics builds the floating menu below.
        registerForContextMenu(hymnReferenceAndTitle);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Matches item ids from the inflated menu; copying and sharing both go through Common with
        // the plain text.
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

        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Restores the stored look each time the page comes back, since changes made while paused
        // were not heard.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
