/*
 * Displays one hymn: a chorus, six short verses and a closing reference. onCreateView inflates the
 * shared hymn layout, applies a bold, enlarged title and italic chorus and closing lines to the
 * lyrics, and registers the text view for a long-press copy and share menu that uses the plain
 * string. The stored appearance is applied through ScreenAppearanceHelper each time the fragment
 * resumes, and again on every preference change while it stays resumed.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class ZonkeIzintoZenziwaNguLizwiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView; the helper calls in onResume and onSharedPreferenceChanged
     * depend on it being set.
     */
    private View view;
    /**
     * Plain text used for display and for the copy and share actions.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "266. Zonke Izinto Zenziwa NguLizwi (130)\n\nChorus: Zonke izinto \nzenziwa nguLizwi.    (2x) \nNgaphandle kwakhe \nkakwenziwanga lutho, \nlakho konke okwenziweyo. \n\n1. Ukuphila kwakukuye njalo \nkuyikukhanya kwabantu. \n\n2. Yena wayekhona kuqala \numhlaba wenziwa ngaye. \n\n3. ULizwi waba yinyama \nwahlala phakathi kwethu. \n\n4. Sabona inkazimulo yakhe \ninjengeyozelwe yedwa uJesu. \n\n5. Weza kwabakhe kodwa, \nabakhe kabamamukelanga. \n\n6. Umlayo Wanikwa ngoMose, \numusa leqiniso kweza \nngoJesu Kristu. \n\n(Joha 1, 1-14) \nP. Sizwana";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(this.hymnLyrics);
        // 0 to 40 is exactly "266. Zonke Izinto Zenziwa NguLizwi (130)".
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 42 to 157 runs from "Chorus:" to the space after "okwenziweyo.", stopping one character
        // before that line's newline, so the italics cover the whole chorus and end before verse
        // 1.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 42, 157, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 26 characters are exactly the reference line, its newline and the credit "P.
        // Sizwana".
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilder.length() - 26, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Only the title range is enlarged, to 1.3 times the normal size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan((float) 1.3), 0, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextView.setText(spannableStringBuilder);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(hymnLyricsTextView);
        return this.view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Both actions receive hymnLyrics rather than the spanned builder, so no formatting is
            // passed on.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The key names which setting changed, so the helper can update just the part of the page
        // affected.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens before the restore call, so the page receives any change made after
        // it resumes.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering on pause matches the registration in onResume, so callbacks stop while the
        // page is not resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
