/*
 * Shows a single Shona hymn as styled, scrollable text with a long-press menu to copy or share it.
 * onCreateView assembles the lyrics, marks title, composer, verse heading and chorus with spans at
 * fixed offsets, and stores the text and root view in fields. The copy and share actions read the
 * stored text, while the preference listener, active only between onResume and onPause, restyles
 * the stored view.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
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

public class NdomboendaZvinoKumushaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics used by copy and share; assigned in onCreateView before any menu can open.
     */
    private String hymnLyrics;
    /**
     * Root view kept for ScreenAppearanceHelper; null before onCreateView.
     */
    private View view;

    /**
     * The layout is inflated without attaching, since the fragment manager attaches the returned
     * view.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span below indexes into this string, so any edit, even one space, before a range
        // moves what that range covers.
        hymnLyrics = "783. Ndomboenda Zvino Kumusha – P. J. Pise\n"
                + "\n"
                + "M: S/A: Ndomboenda zvino kumusha\n"
                + "\n"
                + "V: S/A: Mambo ndomboenda kumusha – \n"
                + "kwete ndiri ndoga-a asi nemi, \n"
                + "kana imi meineni hapana, hapana \n"
                + "ngozi ingawana mweya wangu\n"
                + "\n"
                + "B: --- Mambo ndomboenda-a kumba \n"
                + "kwangu – kwete ndiri ndoga-a asi \n"
                + "nemi, kana muineni – hapana ngozi \n"
                + "ingawana mweya wangu\n"
                + "\n"
                + "Madetembo:\n"
                + "\n"
                + "1. Mambo ndimi muvaraidzi ndimi nzira, \n"
                + "ndimi mudonzvo \n"
                + "\n"
                + "2. Ndimi mwenje ndimi zvose\n"
                + "\n"
                + "3. Vanotarisira kunemi havana chigumbu\n"
                + "\n"
                + "Chorus:\n"
                + "\n"
                + "S/A: Kana imi muineni hapana, \n"
                + "hapana ngozi ingawana-a mweya wangu \n"
                + "\n"
                + "B: --- Kana muineni hapana ngozi \n"
                + "ingawana mweya wangu\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Title trace: "783. " 0–4, "Ndomboenda" 5–14, "Zvino" 16–20, "Kumusha" 22–28, giving end
        // 29 before the " – ".
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 32, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// composer
        // Composer "P. J. Pise" spans 32–41, so end 42 is the newline; the size span covers title
        // through composer.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 328, 340, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// "Madetembo:" heading
        // As with every range here, 600 must not exceed hymnLyrics' length or setSpan throws
        // IndexOutOfBoundsException.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 468, 600, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // chorus
        textView.setText(spannableStringBuilder);
        // Makes the TextView itself scroll when the lyrics are longer than the screen.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Long-press on the lyrics opens the context menu built below.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Uses the shared menu resource whose copy_hymn and share_hymn ids are checked in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true consumes the click; the copy and share work is done by Common.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Anything else falls through to Fragment's default, which returns false.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Hands the key and preferences to the helper; registered only while resumed, so
        // requireContext() has a context here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts until onPause, keeping changes from reaching a fragment that is not
        // visible.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies saved appearance after registering, covering changes made while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the register in onResume; skipping it would let callbacks reach a detached
        // fragment, where requireContext() throws.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
