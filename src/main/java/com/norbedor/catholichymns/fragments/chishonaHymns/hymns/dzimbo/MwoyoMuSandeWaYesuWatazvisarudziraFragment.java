/*
 * Shows one Shona hymn's lyrics on a scrollable page with a styled heading, and lets a long-press
 * menu copy or share the plain lyric text. onCreateView inflates the shared hymn layout, keeps the
 * root view and the lyrics in fields, and applies spans at fixed character offsets. The kept view
 * is passed to the appearance helper on every onResume, and again on each preference change while
 * the fragment sits between onResume and onPause, where the listener is registered and
 * unregistered.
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

public class MwoyoMuSandeWaYesuWatazvisarudziraFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, used later by the appearance helper from onResume and from
     * preference callbacks; it stays null until onCreateView runs.
     */
    private View view;
    /**
     * Kept as a field because the context-menu handler copies or shares it after onCreateView has
     * returned; it holds no span styling.
     */
    private String hymnLyrics;

    /**
     * The framework recreates fragments through this no-argument constructor, so all setup lives
     * in onCreateView instead.
     */
    public MwoyoMuSandeWaYesuWatazvisarudziraFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymns = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span ranges below are fixed offsets into this exact string, so editing the heading
        // or any earlier line shifts the text they cover; an end past the string length makes
        // setSpan throw IndexOutOfBoundsException.
        hymnLyrics = "668. Mwoyo MuSande WaYesu Watazvisarudzira – R. Tembo\n" +
                "\n" +
                "M: S/A: Mwoyo musande waYesu \n" +
                "watazvisarudzira\n" +
                "\n" +
                "V: S/A: Mununuri mwoyo wenyu, \n" +
                "mwoyo wenyu Yesu watazvisarudzira \n" +
                "nechido chedu, takakupikirai \n" +
                "tinofara kwazvo tichigara mamuri.\n" +
                "\n" +
                "B: Mununuri mwoyo wenyu, wenyu Yesu, \n" +
                "watazvisarudzira nechido chedu,\n" +
                "takakupikirai, tinofara kwazvo \n" +
                "tichigara mamuri.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mutigonese Yesu kuti tikudze \n" +
                "Mwari misi yose. \n" +
                "\n" +
                "2. Mutiitire Yesu norupfave.\n" +
                "\n" +
                "3. Hezvo vatendi ngatiimbire mwoyo waYesu. \n" +
                "\n" +
                "4. Ngatiimbire Mambo wedu.\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Tinofara tinouda mwoyo wenyu \n" +
                "ndonzvimbo pativete Mutipe \n" +
                "ropafadzo nechido chenyu.\n" +
                "\n" +
                "B: Tinouda mwoyo wenyu, tinouda – \n" +
                "nzvimbo pativete Mutipe ropafadzo \n" +
                "nechido, nechido chenyu.\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Worked from the heading: "668. " is 5 characters and the four title words with spaces
        // add 37, so 0 to 42 bolds number and title; the spaced dash fills 42 to 45, the credit is
        // italic from 45 to 53, and the 1.3 size covers 0 to 53, ending just before the first
        // newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 45, 53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These later italic ranges use the same hard-coded positions and must be recounted
        // whenever any text above them changes.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 354, 366, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 521, 715, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymns.setText(spannableStringBuilder);
        // Lets the TextView scroll its own text when the lyrics are taller than the view.
        hymns.setMovementMethod(new ScrollingMovementMethod());

        // A long-press on the lyrics now triggers onCreateContextMenu below.
        registerForContextMenu(hymns);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Both actions pass the unstyled hymnLyrics; returning true marks the item handled, and
        // any other id falls through to the superclass.
        if (item.getItemId() == R.id.copy_hymn ) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;

        }else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only reached while resumed, since onPause unregisters the listener.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here pairs with the unregister in onPause; the restore call that follows can
        // use view because onCreateView has already run by the time onResume is called.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the default preferences from calling back into this fragment while it is paused or
        // its view is gone.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
