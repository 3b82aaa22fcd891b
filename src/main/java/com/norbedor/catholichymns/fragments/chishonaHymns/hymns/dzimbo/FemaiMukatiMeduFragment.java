/*
 * Shows a hymn with a larger, bold and italic heading and italic section labels in a scrollable
 * text view, and copies or shares its plain words from a long-press menu. onCreateView fills the
 * two fields, which are the plain lyrics for the menu actions and the inflated root for the
 * appearance helper. While resumed, the fragment is a listener on the default shared preferences,
 * so each change restyles the page. onResume also reapplies the saved look.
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

public class FemaiMukatiMeduFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view, kept for the appearance helper.
     */
    private View view;
    /**
     * Unspanned lyrics, which the copy and share actions use.
     */
    private String hymnLyrics;

    public FemaiMukatiMeduFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView tvHymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span indices below count characters in this literal, including each newline, so they
        // must be recounted after any edit before them.
        hymnLyrics = "82. Femai Mukati Medu – A. G. Mutetwa\n" +
                "\n" +
                "M: S/A: Femai mukati medu Mweya Mutsvene\n" +
                "\n" +
                "V: All: Tigofunga chete zvakarurama, \n" +
                "tigofunga chete zvakarurama\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Tisimbiseiwo tigozvichengeta zvakarurama. \n" +
                "\n" +
                "2. Tidzivirireiwo tirege kurasa zvakarurama. \n" +
                "\n" +
                "3. Tikwevereyi tigoda chete zvakarurama. \n" +
                "\n" +
                "4. Timutseiwo tigoita chete zvakarurama. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Mweya Mutsvene tisimbiseiwo Mweya Mutsvene.\n";

        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // "82. Femai Mukati Medu" is 21 characters, so the bold span is 0 to 21.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Past the space, dash and space at 21 to 23, the 13-character credit spans 24 to 37.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 24, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 1.3 times size over the heading line, 0 to 37.
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 1.3 times approximately
        // Summing the preceding lines gives 148 as the start of Madetembo:.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 148, 160, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 339 to 398 italicises the Chorus block at the end; 398 is the full text length, so this
        // span may not reach further.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 339, 398, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvHymn.setText(ssb);
        // Lets the TextView scroll long lyrics within itself.
        tvHymn.setMovementMethod(new ScrollingMovementMethod());
        // Turns on the long-press menu for the lyrics.
        registerForContextMenu(tvHymn);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the copy and share items from the shared menu resource.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handled items return true so no other handler processes them.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Unrecognised items go to the default handler.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Each preference change is forwarded with its key so the helper can update the root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, matching the unregister in onPause.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Catches up with any setting changed while the fragment was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends callbacks until the fragment resumes.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
