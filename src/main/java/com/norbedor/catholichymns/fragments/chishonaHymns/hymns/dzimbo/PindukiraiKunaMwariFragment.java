/*
 * Shows hymn 857 in Shona in the shared hymn layout as scrollable text whose heading and other
 * sections are styled by fixed char offsets. onCreateView builds the plain lyrics, wraps them in a
 * SpannableStringBuilder, applies the spans and registers the TextView for a long-press menu whose
 * copy and share actions send the plain string. The stored root view lets the appearance helper
 * restore the page on each resume and react to SharedPreferences changes until the next pause.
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

public class PindukiraiKunaMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The string begins with the number, not a newline, so offset 0 is its first digit and
        // every span below counts from there.
        hymnLyrics =

                "857. Pindukirai Kuna Mwari – F. G. Mockname\n" +

                "\n" +
                "M: S/A: Pindukirai kuna Tenzi Mwari wedu\n" +

                "\n" +
                "V: S/A: Pindukirai – pindukirai kuna Tenzi \n" +
                "Mwari wedu, muise zvitadzo zvenyu,\n" +
                "pamberi pake mumuteterere-e \n" +
                "murege kumutadzira pakare. \n" +
                "Tendeukirai kuna iye wokumusorosoro \n" +
                "– mufuratire zvisakarurama zvenyu-u \n" +
                "murege zvinomusemesa-a sezvinoita \n" +
                "vapenyu vanomutenda.\n" +

                "\n" +
                "B/T: --- Pindukirai kuna Tenzi \n" +
                "--- kuna Tenzi Mwari wedu...\n" +
                "pindukirai mumuteterere \n" +
                "--- murege kumutadzira.\n" +
                "Tendeukirai kuna Tenzi mufuratire \n" +
                "--- zvisakarurama murege zvinosemesa-a \n" +
                "sezvinoita vanhu vanomutenda.\n" +

                "\n" +
                "Madetembo:\n" +

                "\n" +
                "1. Kuregerera kwaMwari kukuru kwazvo \n" +
                "kuvanhu vanotendeukira kwaari. \n" +

                "\n" +
                "2. Mwari wokumusorosoro acharumbidzwa \n" +
                "navanhu vapenyu vanomutenda. \n" +

                "\n" +
                "3. Ndianiko acharumbidza wokumusorosoro \n" +
                "munzvimbo yevakafa.\n" +

                "\n" +
                "4. Isu vanhu hatigoni kuva nezvinhu \n" +
                "zvose nokuti munhu munhu anofa.\n" +

                "\n" +
                "Chorus:\n" +

                "\n" +
                "S/A: Tsitsi dza-Tenzi Mwari wedu \n" +
                "dzakawanda kwazvo: tsitsi dza-Mwari \n" +
                "kuregerera vanotendeukira kwaari-i \n" +
                "– tsitsi dza-Mwari-i tsitsi dza-Tenzi \n" +
                "dzakawanda kwazvo.\n" +

                "\n" +
                "B/T: --- Tsitsi dza-Tenzi Mwari --- \n" +
                "tsitsi dza-Tenzi kuregerera vanotendeukira \n" +
                "kwaari itsitsi dza-Mwari-i tsitsi \n" +
                "dza-Tenzi dzakawanda kwazvo.\n";

        // Every setSpan end must stay within the lyrics' length, or the call throws
        // IndexOutOfBoundsException; the largest here is 1175.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        //Hymn number and title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Hymn author
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 29, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 0..43 is the heading line without its newline: bold title at 0..26, plain
        // space-dash-space at 26..29 and italic author at 29..43, enlarged to 1.3 times.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Like the chorus range below, this is an absolute char range in hymnLyrics, so any edit
        // earlier in the text shifts what it covers.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 569, 581, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 854, 1175, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTextView.setText(spannableStringBuilder);
        // Lets the TextView itself scroll vertically when the lyrics run past its height.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Long presses on the lyrics now open the menu built in onCreateContextMenu.
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {

            // Share, like copy, gets the plain string, so the recipient sees the lyrics without
            // bold, italic or size styling.
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        // Unhandled ids fall to the Fragment default, which returns false.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Reached only between onResume and onPause, so requireContext() and the stored view are
        // both ready; the changed key goes to the helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).
                registerOnSharedPreferenceChangeListener(PindukiraiKunaMwariFragment.this);

        // Runs on every resume, the first included, once the listener is in place.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Must remove this same instance from the same default preferences, matching onResume, so
        // no callback arrives after pause.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).
                unregisterOnSharedPreferenceChangeListener(PindukiraiKunaMwariFragment.this);
    }
}
