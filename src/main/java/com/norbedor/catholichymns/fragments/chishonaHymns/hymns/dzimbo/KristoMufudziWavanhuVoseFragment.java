/*
 * Renders hymn 215, including its parts, refrain and chorus, as spanned text in a scrollable
 * TextView, and offers copy and share of the raw text through a context menu. onCreateView
 * inflates the layout, builds the lyrics and applies the spans, then keeps the view and text in
 * fields for later callbacks. The preference listener is registered in onResume and removed in
 * onPause. Within that window, appearance changes flow to ScreenAppearanceHelper, and each resume
 * also restores the stored appearance.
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

public class KristoMufudziWavanhuVoseFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Null until onCreateView assigns it. The appearance helper calls in onResume and the
     * preference callback receive this root.
     */
    private View view;
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView =
                view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The title and its attribution are split across two adjacent literals. They join into a
        // single line before the spans are measured, so the offsets count from that joined line.
        hymnLyrics =
            "215. Kristo Mufudzi Wavanhu Vose – Sr. Ruvimbo " +
                    "Zvichanakairwa (PBVM)\n\n" +
            "M: Kristo mufudzi wavanhu vose\n\n" +
            "V: S/A: Ndimi makasarudza vateveri \n" +
            "venyu Tenzi, nokuvatuma kuti vave \n" +
            "vafudzi, vave vafudzi vevanhu vose\n\n" +
            "B: --- Makasarudza vateveri venyu, \n" +
            "mukavatuma vave vafudzi, vafudzi \n" +
            "--- vevanhu vose\n\n" +
            "Refrain: \n\n" +
            "B: Tinokumbirisa mudanewo majaya \n" +
            "nemhandara vanokwana mubasa renyu, \n" +
            "vane mwoyo mukuru-u noushingi, \n" +
            "vateveri vabati vebasa renyu \n" +
            "vanhu vose vagoponeswa\n\n" +
            "S/A: --- Tinokumbira kuti mudanewo \n" +
            "majaya nemhandara --- vanokwanirana \n" +
            "nebasa renyu, vane mwoyo mukuru-u \n" +
            "noushingi, vave vateveri --- vebasa \n" +
            "renyu Tenzi, kuti vanhu vose vago \n" +
            "poneswa\n\n" +
            "Madetembo:\n\n" +
            "1. Tenzi ipaiwo vana vedu shungu \n" +
            "nomwoyo wokuzvipira\n\n" +
            "2. Vadekadzei nechido chenyu Tenzi \n" +
            "vagozvipira kushanda mukirike renyu \n\n" +
            "3. Vanhu vanoda kuvhenekerwa nomwenje \n" +
            "wa Kristo pasi pose \n\n" +
            "4. Vave neshungu dzomugariro unokufadzai, \n" +
            "vabate basa savatumwa venyu \n\n" +
            "5. Munoisvosuwa kwazvo nokuzvipira paatari \n" +
            "zuva nezuva kuti vanhu vose vaponeswe\n\n" +
            "Chorus:\n\n" +
            "S/A: Vave nemwoyo mukuru noushingi, \n" +
            "vave vateveri vebasa renyu Tenzi, \n" +
            "kuti vanhu vose vagoponeswa\n\n" +
            "B: Vave nemwoyo mukuru noushingi, \n" +
            "vateveri --- vabati --- vebasa renyu, \n" +
            "vanhu vose-e vagoponeswa\n";

        SpannableStringBuilder spannableStringBuilder =
                new SpannableStringBuilder(hymnLyrics);

        // The title runs from "215." at 0-3 to "Vose" ending at 31, so 0..32 bolds the number and
        // title. The attribution starts at 35, after the dash, and reaches the first newline at
        // 68. 35..68 italicises it, and 0..68 enlarges the whole line.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 32,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 35, 68,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 68,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Index 296 is the second newline after the B part, and "Refrain:" fills 297-304. The
        // italic spans that heading, its trailing space and the newline at 306.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 296, 307,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The offsets are written as expressions. 675 - 24 evaluates to 651 and 651 + 12 to 663,
        // and only these results reach setSpan.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 675 - 24, 651 + 12,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 1034 - 24 evaluates to 1010 and 1010 + 209 to 1219. Changing any lyric line before index
        // 1010 moves the text under this range.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 1034 - 24, 1010 + 209,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(spannableStringBuilder);

        // Makes the long text scroll within the TextView instead of being clipped.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Connects a long press on the lyrics to onCreateContextMenu and onContextItemSelected
        // below.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
            ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater menuInflater = requireActivity().getMenuInflater();

        menuInflater.inflate(R.menu.floating_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Copy and share both pass hymnLyrics, the unstyled String, not the spanned builder.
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

        // Runs only between onResume and onPause, because that is when the listener is registered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Reapplies settings that may have changed while the listener was unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();

        // Keeps callbacks from reaching a fragment that may be detached, where requireContext()
        // would throw.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);

    }
}
