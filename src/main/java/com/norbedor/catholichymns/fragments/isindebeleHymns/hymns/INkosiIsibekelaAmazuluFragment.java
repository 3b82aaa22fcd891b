/*
 * Shows hymn 477 as a scrollable page: bold, enlarged title, an italic chorus block and an italic
 * closing attribution line, with copy and share offered from a long-press menu. onCreateView
 * stores the inflated root in view and the plain text in hymnLyrics, which later callbacks read.
 * Preference listening is switched on in onResume and off in onPause, and onResume also reapplies
 * the stored appearance to view.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class INkosiIsibekelaAmazuluFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreateView and reused by the appearance helper calls, which need the page root
     * rather than just the TextView.
     */
    private View view;
    /**
     * Plain text handed to Common for copy and share; it carries none of the spans set below.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView tvHymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "477. INkosi Isibekela Amazulu (636)\n\nChorus: INkos\u2019isibekel\u2019amazulu (2x)\nngamayezi, ilungisele,\niNkosi isibekela mazulu\nngamayezi ilungisele, \numhlaba izulu.\n\n1. INkosi kayibe njengezulu \nelehlela otshanini, \nlanjengezihlambo \nezithambisa umhlaba. \n\n2. Kakube khona inala \nyamabele elizweni, \nizithelo zihatshazele \nnjengeLebanoni! \n\n3. Imizi kayigcwale \nabantu njengomhlaba \nogcwele utshani, \nibizo leNkosi lime \nkuze kube nini lanini! \n\n4. Ngoba iNkosi ilungile; \niphumisela ilanga abahle lababi.\nInisele izulu layo abalungileyo \nlabangalunganga.\n\nR. Mbatana";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "477. INkosi Isibekela Amazulu (636)" is 35 characters, so 0–35 bolds exactly the title
        // line.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Indices 35 and 36 are the blank-line newlines, so the chorus starts at 37; the span runs
        // to 158, just past the chorus's last line, leaving verse 1 upright.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 37, 158, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counted from the end, so it follows the tail even if verses above change length; the
        // final attribution line is 10 characters, so length − 10 starts it exactly.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilder.length() - 10, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the same 0–35 title range by 1.3, relative to whatever text size the appearance
        // helper applies.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvHymn.setText(spannableStringBuilder);

        // Scrolling happens inside the TextView itself rather than in a surrounding container.
        tvHymn.setMovementMethod(new ScrollingMovementMethod());

        // Hooks long press on the lyrics to onCreateContextMenu below.
        registerForContextMenu(tvHymn);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // requireActivity because activity must not me null
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copy and share both use hymnLyrics, not the spanned text, and return true to mark the item
     * handled.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Forwards the changed key and the preferences so the helper can update this page's view while
     * it is showing.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * The saved appearance is reapplied on every resume because changes made while paused were not
     * heard by this listener.
     */
    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Unregisters so a paused fragment no longer receives preference callbacks that call
     * requireContext.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
