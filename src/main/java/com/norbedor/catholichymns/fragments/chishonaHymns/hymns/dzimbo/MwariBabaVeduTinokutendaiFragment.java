/*
 * Presents a longer Shona hymn with two parts and a chorus as scrollable text, and makes the raw
 * lyrics available for copying and sharing through a context menu. onCreateView inflates the
 * common hymn layout and builds a SpannableStringBuilder. It then marks the heading, part labels,
 * verse headings and the chorus block using fixed character ranges into the lyrics. Preference
 * listening is tied to the resume/pause cycle so ScreenAppearanceHelper can adjust the stored root
 * view whenever a display setting changes.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwariBabaVeduTinokutendaiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics with no formatting; passed as-is to the clipboard and share helpers.
     */
    private String hymnLyrics;
    /**
     * Inflated root kept so the appearance helper can reach the page's views after onCreateView.
     */
    private View view;

    /**
     * Must stay public and argument-free, because the framework re-creates fragments reflectively
     * when restoring them.
     */
    public MwariBabaVeduTinokutendaiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        // Looked up once here; only a local, because later code reaches the page through the saved
        // root view.
        TextView hymns_container = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The spans below count characters in this exact text, including each "\n" and the literal
        // "---" markers. "557. Mwari Baba Vedu Tinokutendai" is 33 characters (0 to 32), so bold
        // ends at 33. The separator takes 33 to 35, and the 30-character composer credit runs from
        // 36 to 66.
        hymnLyrics = "557. Mwari Baba Vedu Tinokutendai – Sr. Agnes Exemplo (Holy Cross)\n\n" +
                "Part 1:\n\n" +
                "M: Mwari Baba vedu tinokutendai\n\n" +
                "V: S/A: Tinokutendai imi musiki wedenga nepasi, \n" +
                "musiki wezvinhu zvinoonekwa nezvisingaonekwi \n--- " +
                "ndimi makachengeta dunhu redu, kusvika nhasi \n" +
                "tichipemberera tichipemberera makore gumi ravambwa\n\n" +
                "B: --- Tinokutendai --- musiki wedenga nepasi --- \n" +
                "wezvinhu zvinoonekwa nezvisingaonekwi --- \n" +
                "makachengeta dunhu redu --- kusvika nhasi\n" +
                "tichipemberera, tichipemberera makore gumi ravambwa\n\n" +
                "Madetembo: \n\n" +
                "1. Makatigonesa kuva zvapupu zverudo \n" +
                "rwedu nokuparidza dama renyu roruponeso. \n" +
                "Tinokutendai imi...\n\n" +
                "2. Makatigonesa kuva zvapupu mukuimba, \n" +
                "mukuvaka uye mukukurudzira\n" +
                "chitendero sezvakadzikwa naKristo, \n" +
                "zvikapupurwa navapositori. \n" +
                "Tinokutendai imi...\n\n" +
                "3. Takavaka mamishoni, zvikoro nezvipatara \n" +
                "zvichibva musimba uye murudo rwenyu. \n" +
                "Tinokutendai imi...\n\n" +
                "4. Makatipa vashandi vakawanda, \n" +
                "vaPriste, vaPikiri nemhuri dzose \n" +
                "dzavaKristo vanoshanda mubindu renyu. \n" +
                "Tinokutendai imi... \n\n" +
                "5. Tinokutendai nechipo chomufudzi \n" +
                "wamakatipa Sekuru (Zita) avo vasvitsawo \n" +
                "makore ... somufudzi wedu. \n" +
                "Tinokutendai imi...\n\n" +
                "Part 2:\n\n" +
                "Madetembo:\n\n" +
                "1. Sekuru (Zita) vapeiwo utano hwakakwana \n" +
                "uye rudo rwokutifudza semhuri yenyu\n\n" +
                "2. Tinoisa mifaro yedu, rutendo rwedu, \n" +
                "uye zvigozhero zvose mumaoko enyu\n\n" +
                "3. Mugare muchitibatsira --- isu vana venyu\n\n" +
                "Chorus:\n\n" +
                "S/A: Maria musande --- hosi yorugare \n" +
                "mutisvitsirewo mikumbiro yedu iyi,\n" +
                "mikumbiro yedu iyi, kuna Mwari Baba, Amen\n\n" +
                "B: Maria Musande hosi rorugare, \n" +
                "mutisvitsirewo mikumbiro --- mikumbiro\n" +
                "yedu iyi kuna Mwari Baba, Amen\n";

        // Each setSpan range is [start, end) into hymnLyrics. An end past the text length throws
        // IndexOutOfBoundsException. The enlarged heading overlaps the bold title and italic
        // credit, and the styles combine.
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        //Hymn Title = Bold
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Composer Name = Italics
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 36, 66, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Heading = Larger
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 66, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Part 1.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 68, 76, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Madetembo.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 495, 507, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Part 2 Madetembo.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 1118, 1140, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Chorus.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 1338, 1567, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymns_container.setText(builder);
        // Lets the TextView scroll its own long content by touch.
        hymns_container.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics now calls onCreateContextMenu.
        registerForContextMenu(hymns_container);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both handled ids return true to stop further dispatch; unknown ids go to the superclass.
        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only called while registered, so view has already been inflated and requireContext
        // succeeds.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restores appearance on every resume, covering changes made while this page was paused
        // and unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the registration in onResume so no callbacks arrive while paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
