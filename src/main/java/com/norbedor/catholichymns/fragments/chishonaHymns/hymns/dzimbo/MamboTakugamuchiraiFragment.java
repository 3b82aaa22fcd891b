/*
 * Displays hymn 344 in the common hymn layout, with the title bold, the author italic, the heading
 * line enlarged and the verse heading italic. The lyrics are one literal string, stored in a
 * field. That field is the source for the styled TextView and for the copy and share actions in
 * the long-press menu. The inflated root view is also stored. ScreenAppearanceHelper receives that
 * view on each resume and on each change to the default shared preferences while the page is in
 * the foreground. onResume subscribes to those changes and onPause unsubscribes.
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
import android.view.MenuInflater;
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

public class MamboTakugamuchiraiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain text of the hymn; both menu actions read it, so it must be set in onCreateView before
     * any long press can happen.
     */
    private String hymnLyrics;
    /**
     * Kept after onCreateView returns because the appearance helper needs the whole page, not just
     * the TextView.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The spans below are fixed char positions in this literal, so edits to the heading or
        // chorus lines shift them.
        hymnLyrics = "344. Mambo Takugamuchirai – A. Shamu Maurunge\n" +
                "\n" +
                "M: Mambo takugamuchirai \n" +
                "\n" +
                "V: All: Mambo garai\n" +
                "\n" +
                "M: Mambo garai\n" +
                "\n" +
                "V: All: Garaiwo mumwoyo yedu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ipai Mambo imi vanakomana vaMwari,\n" +
                "ipai Mambo mmkudzo nesimba\n" +
                "\n" +
                "2. Ipai Mambo mikudzo yakafanira,\n" +
                "namatai kuna Mambo panguva inoyera\n" +
                "\n" +
                "3. Inzwi raMwari riri pamusoro pemvura\n" +
                "zhinji inzwi raMwari rine simba\n" +
                "\n" +
                "4. Mwari wembiri anotinhira,\n" +
                "inzwi raMwari rizere noumambo\n" +
                "\n" +
                "5. Inzwi raMwari rinopamura mirazvo yomoto,\n" +
                "inzwi raMwari rinodederesa makomo\n" +
                "\n" +
                "6. Inzwi raMwari rinoberekesa nhondo,\n" +
                "rinovhuvhuta miti yamatondo\n";

        SpannableStringBuilder hymnStyles = new SpannableStringBuilder(hymnLyrics);
        // 0 to 25 covers "344. Mambo Takugamuchirai": 5 chars for the number and space, 6 for
        // "Mambo ", and 14 for the title.
        hymnStyles.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The author "A. Shamu Maurunge" is 17 chars, so it runs from 28, just past " – ", to 45,
        // where the first line ends.
        hymnStyles.setSpan(new StyleSpan(Typeface.ITALIC), 28, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Size runs over the same 0 to 45 range as the two styles above, so bold and italic text
        // are both shown at 1.3 times normal size.
        hymnStyles.setSpan(new RelativeSizeSpan(1.3F), 0, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus lines total exactly 140 chars, so this span starts on "Madetembo:" and covers
        // its 10 chars plus the two line breaks after it.
        hymnStyles.setSpan(new StyleSpan(Typeface.ITALIC), 140, 152, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(hymnStyles);
        // Without a movement method the TextView would not scroll, and longer hymns would be cut
        // off at the view's height.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Hooks the lyrics view to the fragment's context menu callbacks below.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        // floating_context_menu supplies the copy_hymn and share_hymn items that
        // onContextItemSelected tests for.
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Copies the unstyled string, not the spanned text, to the clipboard.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unrecognised items go to the base Fragment handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Invoked only between onResume and onPause, because that is the only span of time the
        // listener is registered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume registers again, balancing the removal in onPause, so the listener is never
        // added twice in a row.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Changes that happen while this page is not listening are not delivered here, so the
        // stored appearance is applied again each time the page comes back.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unsubscribes on pause so that off-screen instances get no more preference callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
