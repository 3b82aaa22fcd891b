/*
 * Presents one Shona hymn as formatted, scrollable text with a long-press copy and share menu.
 * onCreateView stores the lyrics and root view in fields after marking title, composer, verse
 * heading and a final block with spans at fixed offsets. The menu handler reads the lyrics, and
 * the preference listener, active between onResume and onPause, restyles the stored view.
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

public class NemiMamboTinovimbaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Lyrics without spans, sent by copy and share; assigned in onCreateView.
     */
    private String hymnLyrics;
    /**
     * Root view for the appearance helper; null before onCreateView.
     */
    private View view;

    /**
     * Inflates detached because the fragment manager adds the returned view itself.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Each span offset below is a character index into this string, so changing text before it
        // shifts what it covers.
        hymnLyrics = "786. Nemi Mambo Tinovimba – F. Hwariva\n"
                + "\n"
                + "M: Nemi Mamboo tinovimba\n"
                + "\n"
                + "V: S: Nemi Mamboo tinovimba-a-a \n"
                + "ndimi wakasimba ndimi Mwari wedu\n"
                + "\n"
                + "B: --- Mamboo tinovimba-aha Mwari-i-hi \n"
                + "wakasimba ndimi Mwari wedu\n"
                + "\n"
                + "Madetembo:\n"
                + "\n"
                + "1. Zvakanaka kuti Mwari wedu aimbirwe \n"
                + "nziyo dzokurumbidza-a zvakafanira \n"
                + "kuti arumbidzwe-e\n"
                + "\n"
                + "2. Mambo munovaka Yerusarema munounganidza \n"
                + "vakadzingwa vaIsraeri \n"
                + "\n"
                + "3. Anomeresa uswa pamakomo anopa \n"
                + "zvipfuyo zvokudya zvaazvo\n"
                + "\n"
                + "Chorus:\n"
                + "\n"
                + "S/A: Mambo munobatsira vanozvininipisa-a-a \n"
                + "– vakaipa munovawisira pasi \n"
                + "\n"
                + "B: --- Munobatsira vanozvininipisa-a-a \n"
                + "– vakaipa munovawisira pasi\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Title trace: "786. " 0–4, "Nemi" 5–8, "Mambo" 10–14, "Tinovimba" 16–24, so end 25.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 28, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // composer
        // Composer "F. Hwariva" covers 28–37, so 38 is the newline and the size span stops there.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic for the verse heading; it moves if any earlier line changes length.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 200, 212, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // "Madetembo:" heading
        // Unlabelled italic block; 585 must stay within the string length or setSpan throws
        // IndexOutOfBoundsException.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 434, 585, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        // Lets the TextView scroll its own lyrics.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Enables the long-press context menu on the lyrics.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Shared menu resource; its copy_hymn and share_hymn ids are handled below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // True marks the click consumed.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unmatched items fall back to Fragment's default, which returns false.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the key to the helper; runs only while registered, so requireContext() has a
        // context.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered until onPause, so only the visible page reacts to changes.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Called after registering so changes made while paused are applied.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes onResume's registration, keeping callbacks away from a detached fragment where
        // requireContext() throws.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
