/*
 * Renders one Shona hymn as styled, scrollable text and offers copy and share through a long-press
 * menu. The lyrics and the inflated root view are stored in fields during onCreateView, after
 * spans are placed at fixed character positions. Menu actions read the lyrics, and preference
 * callbacks, registered only while resumed, restyle the stored view.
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

public class NechipiyanisoChaMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics used by copy and share; set in onCreateView.
     */
    private String hymnLyrics;
    /**
     * Inflated root handed to ScreenAppearanceHelper; null until onCreateView.
     */
    private View view;

    /**
     * Inflates detached because the fragment manager attaches the returned view.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span ranges below count characters of this string, so edits before a range shift it.
        hymnLyrics = "784. Nechipiyaniso ChaMambo – S. M. Ponde\n"
                + "\n"
                + "M: Nechipiyaniso chaMambo (x2)\n"
                + "\n"
                + "V: All: Mufaro wakapinda munyika (x2)\n"
                + "\n"
                + "Madetembo:\n"
                + "\n"
                + "1. Dzokai Mambo murwire mweya wangu \n"
                + "ndiponesei nokuda kwounyoro hwenyu \n"
                + "\n"
                + "2. Ziso rangu rapera rasakara \n"
                + "nokuda kwavavengi vangu\n"
                + "\n"
                + "3. Ipa Mambo imi mhuri dzavanhu \n"
                + "ipai Mambo kukudzwa nesimba\n"
                + "\n"
                + "4. Uyai nezvipo zvenyu mupinde \n"
                + "muruvanze rwake\n"
                + "\n"
                + "5. Ndakatsvaga vangandinzwira \n"
                + "tsitsi asi kwakanga kusina munhu\n"
                + "\n"
                + "6. Ndakatsvaga vavaraidzi asi \n"
                + "handina kuwana nomumwe\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Title trace: "784. " 0–4, "Nechipiyaniso" 5–17, "ChaMambo" 19–26, end 27.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 30, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // composer
        // Composer "S. M. Ponde" runs 30–40, so 41 is the newline; the size span enlarges title
        // and composer.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counting on, the first line ends at 41, the "M:" line ends at 73 and the "V:" line at
        // 112, so the heading word sits at 114–123 and 113–125 also takes the newline on each
        // side.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 113, 125, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // "Madetembo:" heading
        textView.setText(spannableStringBuilder);
        // Lets the TextView scroll its own lyrics.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Long-press on the lyrics opens the menu below.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the shared menu; its copy_hymn and share_hymn ids are matched next.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true consumes the selection.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Other items go to Fragment's default, which returns false.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Passes the key to the helper; only fires while registered, so requireContext() has a
        // context.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only until onPause, so a paused fragment ignores preference changes.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Applied after registering so changes made while paused still show.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registration; otherwise callbacks could reach a detached fragment where
        // requireContext() throws.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
