/*
 * Renders a Shona hymn split into two labelled parts, with a bold, enlarged title line and italic
 * part headings, in a scrollable TextView. onCreateView builds the lyrics once and keeps the plain
 * String for the copy and share menu actions and the inflated root for appearance updates.
 * ScreenAppearanceHelper restyles the page both on resume and on each preference change. The
 * listener is attached in onResume and detached in onPause, so updates arrive only while the page
 * is in front.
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

public class MwariBabaNdigonesiKuzvidukupisaFragment  extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener  {

    /**
     * Set in onCreateView; the appearance calls in onResume and onSharedPreferenceChanged depend
     * on it.
     */
    private View view;
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        // Hymn lyrics.
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The blank source lines between the '+' terms add nothing to the string, so the span
        // offsets below count only the literal characters and the '\n's.
        hymnLyrics = "542. Mwari Baba Ndigonesei Kuzvidukupisa – A. B. Example" + "\n\n"
                + "Part 1:" + "\n\n"

                + "M: S/A: Mwari Baba ndigonesei kuzvidukupisa" + "\n\n"

                + "V: S/A/T: Mwari ndigonesei kukunda -- " + "\n"
                + "kuzvifunga --- nokuzvikudza --- kwangu" + "\n"
                + "ndinoziva ndinoruta --- ndinoda kuti " + "\n"
                + "zvinhu zvose zvinzi ndezvangu" + "\n\n"

                + "B: --- Ndigonesei kukunda kuzvifunga " + "\n"
                + "kuzvifunga nokuzvikudza --- kwangu" + "\n"
                + "ndinoziva --- ndinoruta --- kuti " + "\n"
                + "zvinhu zvose --- ndezvangu" + "\n\n"

                + "Part 2:" + "\n\n"

                + "1. Ndinoda kuti vamwe vandishandire " + "\n"
                + "handitendi kana ndabatsirwa navo " + "\n\n"

                + "2. Ndinokumbira kuna vamwe zvinhu " + "\n"
                + "zvizhinji kupfuura zvandinovapa " + "\n\n"

                + "3. Mundiratidze tsika nechipiyaniso " + "\n"
                + "chomwanakomana wenyu " + "\n"
                + "Yesu Kristo akazviita muranda wavanhu vose" + "\n\n"

                + "S/A: Ndibatsireiwo kuti ndizvininipi-se " + "\n"
                + "ndifunge nokuyamura va-a-mwe ndizvo " + "\n"
                + "zvandinokumbira kwamuri Mwari Baba" + "\n\n"

                + "B/T: Ndibatsireiwo ndizvininipise " + "\n"
                + "ndifunge nokuyamura vamwe ndizvo " + "\n"
                + "zvandinokumbira Mwari Baba" + "\n";
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // '542. ' (5) + 'Mwari ' (6) + 'Baba ' (5) + 'Ndigonesei ' (11) + 'Kuzvidukupisa' (13) =
        // 40, the end of the title.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 40 + 3 for ' – ' gives 43; the italic reaches 56, the end of the first line.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 43, 56, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the whole first line, so the title and the attribution both appear at 1.3 times
        // the base size.
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 56, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 57 is the line break after the title line, so this italic covers that break plus 'Part
        // 1:' (58 to 64), ending at 65.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 57, 65, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers exactly 'Part 2:' (394 to 400); unlike the Part 1 span, it starts on the heading
        // itself, not the break before it.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 394, 401, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press menu handled by the two context-menu methods below.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu resource supplies the copy_hymn and share_hymn items that onContextItemSelected
        // checks for.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true for the two known items to mark them consumed; any other id falls through
        // to the default handling.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // key identifies which setting changed; the helper receives the view kept from
        // onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register OnSharedPreferenceChangeListener.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Unregistered in onPause; while the page is paused, changes are picked up by the restore
        // call that follows on the next resume.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Restore user preferred app appearance.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregister OnSharedPreferenceChangeListener.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Keeps the registration paired with onResume, so a detached fragment never reaches
        // requireContext() through this callback.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
