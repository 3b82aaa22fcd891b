/*
 * Presents a fixed lyric text in a TextView that scrolls its own content, with its first line
 * enlarged and styled and two later ranges in italics. Long-pressing the text opens a menu whose
 * copy and share items hand the plain string to shared helpers. Appearance follows the default
 * preferences: saved settings are reapplied in onResume, and live changes arrive through this
 * fragment as a listener registered in onResume and removed in onPause.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class VanopupuriraMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private String hymnLyrics;

    /**
     * Root view saved in onCreateView so the preference callback and onResume can restyle the page
     * later; both assume onCreateView has already run.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        this.view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnsTextView = this.view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "1093. Vanopupurira Mambo \u2013 R. Chitando\n\nM: Va-nopupurira Mambo\n\nV: S: --- Vachapupurirwa \n--- naMambo pamberi paMwari\n\nB: Pupurirwa --- pupurirwa \nnaMambo --- paMwari\n\nMadetembo:\n\n1. Ndichaimba ndichireva ngoni \ndzaMwari nariini /ndichaparidza \n/ kutendeka kwake / \nkumarudzi avanhu\n\n2. Kudenga- denga / kunorumbidza \n/ zvishamiso zvake / \nnokutendeka kwake - \npagungano ravakarurama\n\n3. Ndianiko mudenga / \nangaenzaniswa naMwari? \nNdianiko pakati pavanhu \n/ akafanana naMwari\n\n4. Iye Mwari anotyiwa / \npagungano ravakarurama, \nanofanira kutyiwa / \nkupfuura vanomupoteredza.\n\n5. Ndianiko ane simba / \nakafanana naye, kutendeka \nkwake kunomukomboredza. \n\n6. Akaputsanya vakaipa / \nsavanhu vakaurayiwa, \nakaparadzira vavengi vake \n/ noruoko rwake rwakasimba\n\n7. Denga napasi ndezvake, \nnyika nezvose iye akazvisika\n\n8. Vane ropa rakanaka / \nvanonzwa inzwi rake, \nvanofamba mumwenje \nwechiso chake.\n\nChorus:\n\nAll: Vanopupurira \u2013 \nMambo vachapupurirwa\n";

        Spannable spannable = new SpannableStringBuilder(hymnLyrics);
        // Bold 0–24 is "1093. Vanopupurira Mambo"; the italic starts at 27, after " – ", and "R.
        // Chitando" is 11 characters, so it and the 1.3 size span end at 38, one less than the 39
        // used for a 12-character name.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 27, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The lines before it count to 168, so 167–179 wraps "Madetembo:" with the newline on each
        // side.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 167, 179, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Fixed offsets must stay within the string: setSpan throws IndexOutOfBoundsException if
        // the end passes its length, so shortening the lyrics means recomputing this last range.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 896, 948, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        hymnsTextView.setText(spannable);
        hymnsTextView.setMovementMethod(new ScrollingMovementMethod());// Make the TextView scrollable
        // Without this, a long-press on the lyrics would not open the copy and share menu.
        registerForContextMenu(hymnsTextView);

        return this.view;
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates into the menu the framework supplies, so items already added by super stay in
        // place.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if(item.getItemId()==R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);

            return true;
        }
        else if(item.getItemId()==R.id.share_hymn){
            Common.shareHymn(this.requireContext(),hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        ScreenAppearanceHelper.changeHymnPageAppearance(this.requireContext(), this.view, sharedPreferences,key);

    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(this.requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(this.requireContext(), this.view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(this.requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
