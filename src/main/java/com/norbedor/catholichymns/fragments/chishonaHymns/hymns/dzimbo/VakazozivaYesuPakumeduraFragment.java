/*
 * Shows the lyrics of hymn 1075, a piece in three parts with several voice sections, on a
 * scrollable page, with copy and share on long press. onCreateView is the only place the text and
 * its spans are built. The span offsets assume the exact string assigned there, so editing the
 * lyrics means recounting them. Appearance follows the default shared preferences: it is restored
 * on each resume and updated through onSharedPreferenceChanged until the next pause.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class VakazozivaYesuPakumeduraFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView. ScreenAppearanceHelper reads it in onResume and in the
     * preference callback, both of which the fragment lifecycle runs after view creation.
     */
    private View view;
    /**
     * Unstyled lyrics, reused as-is by the copy and share actions.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same layout resource serves every hymn page. The returned view is attached to
        // container by the fragment manager, hence false here.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // One long literal joined with +. Blank "\n" lines separate sections, and every span index
        // below counts characters from the start of this string.
        hymnLyrics = "1075. Vakazoziva Yesu Pakumedura – J. Ravindo\n" +
                "\n" +
                "M: Vakazoziva Yesu \n" +
                "pakumedura kwaakaita chingwa\n" +
                "\n" +
                "V: S/A: Zuva rechiposhi revhiki \n" +
                "– vadzidzi vaviri vaYesu – \n" +
                "vakanga vachienda kuEmausi \n" +
                "vachiri mukutaurirana Yesu \n" +
                "pachake akasvika pavari – \n" +
                "ofambidzana navo – meso avo \n" +
                "akabatwa nechidzimira \n" +
                "ndosaka vasina kumuziva\n" +
                "\n" +
                "T: Zuva rechiposhi revhiki \n" +
                "– vadzidzi vaviri vaYesu – \n" +
                "vakanga vachienda kuEmausi \n" +
                "vachiri mukutaurirana Yesu \n" +
                "pachake akasvika pavari – \n" +
                "ofambidzana navo – meso \n" +
                "avo akabatwa nechidzimira \n" +
                "ndosaka vasina kumuziva\n" +
                "\n" +
                "B: Zuva rechiposhi revhiki \n" +
                "– vadzidzi vaYesu –vakanga \n" +
                "vachienda kuEmausi vakati \n" +
                "vachitaurirana Yesu pachake \n" +
                "akasvikapo ofambidzana navo \n" +
                "– meso avo akabatwa nechidzimira \n" +
                "ndosaka vasina kumuziva\n" +
                "\n" +
                "Part 1:\n" +
                "\n" +
                "All: Meso avo akabatwa nechidzimira \n" +
                "- ndosaka vasina kumusiva\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Yesu ndokuvati ko mashoko \n" +
                "amuri kutaurirana ndeeiko?\n" +
                "\n" +
                "2. Ndiwe wega here – ndiwe wega\n" +
                " mweni muYerusarema asingazivi \n" +
                "zvakaitikako \n" +
                "\n" +
                "3. Mwoyo yenyu ine chinono \n" +
                "chokutenda zvose zvakarehwa \n" +
                "navatumwa vaMwari \n" +
                "\n" +
                "4. Inga zvakanyorwa mumagwaro \n" +
                "kubva kuna Mozisi \n" +
                "navaporofita vose\n" +
                "\n" +
                "Part 2: \n" +
                "\n" +
                "M: Yesu akaita so-oda \n" +
                "kupfuurira ivo ndokumuti (x2)\n" +
                "\n" +
                "V: S/A: Madi-i magara nesu \n" +
                "madi-i magara nesu kunze \n" +
                "kwavira zuva rarereka (x2)\n" +
                "\n" +
                "B: Madi-i magara nesu madi-i \n" +
                "magara nesu --- kwavira \n" +
                "zuva rarereka (x2)\n" +
                "\n" +
                "T: --- Madiiko magara-a \n" +
                "nesu kunze kwavira \n" +
                "zuva rarereeka (x2)\n" +
                "\n" +
                "Part 3: \n" +
                "\n" +
                "M: Kuzoti vava pakudya \n" +
                "Yesu akatora chingwa\n" +
                "Yesu akatora chingwa \n" +
                "akachikomborera \n" +
                "ndokuvapa kuti vadye\n" +
                "\n" +
                "V: S/A: Meso avo akabva \n" +
                "asvinudzwa – vakaziva kuti \n" +
                "Kristo amuka – amuka \n" +
                "zvechokwadi\n" +
                "\n" +
                "B: Meso avo akabva asvinudzwa \n" +
                "– vakaziva kuti amuka – \n" +
                "amuka Kristo zvechokwadi\n" +
                "\n" +
                "T: --- Akasvinudzwa meso \n" +
                "avo ndokuziva kuti amuka \n" +
                "Kristo zvechokwadi\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Bold spans 0 to 32. "1075. " is 6 characters, "Vakazoziva " 11, "Yesu " 5 and
        // "Pakumedura" 10, giving 32, the position of the space before the dash.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 32 to 34 hold " – ". The 10-character credit therefore occupies 35 to 45, which is also
        // where the first line ends.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 35, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The enlargement spans the full first line, 0..45, so number, title, dash and credit
        // share the same 1.3 scale.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The first of four further italic ranges: 732..742, 806..818, 1100..1110 and 1388..1398,
        // which are 10, 12, 10 and 10 characters long. They sit at fixed positions deeper in the
        // lyrics, so adding or removing even one character before them moves the styling onto
        // different text.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 732, 742, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 806, 818, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 1100, 1110, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 1388, 1398, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setText keeps the spans because a SpannableStringBuilder is a Spanned value.
        lyricsContainer.setText(spannableStringBuilder);
        // A ScrollingMovementMethod is needed here because this hymn is long and the TextView must
        // scroll internally to show it all.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Registration makes a long press on the lyrics build the menu in onCreateContextMenu.
        registerForContextMenu(lyricsContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Adds the shared copy/share menu to the menu the system is building.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Copies the plain hymnLyrics text, with no styling, and reports the event as consumed.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        // Shares the same plain text through the Common helper.
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Unknown ids are left to the superclass, which reports them as not handled.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the changed preferences and key, together with the stored root view, so the
        // helper can apply only that change.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener lives only between onResume and onPause. Changes made while the fragment is
        // paused are therefore picked up by the restore call on the following line rather than by
        // the callback.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener registered in onResume, keeping registration and removal balanced
        // on every pause.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
