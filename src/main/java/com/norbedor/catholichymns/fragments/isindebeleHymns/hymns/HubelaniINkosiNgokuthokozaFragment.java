/*
 * Shows one fixed hymn text in a scrolling TextView with a styled title and sections, and lets the
 * user copy or share it from a long-press menu. onCreateView inflates the shared hymn layout,
 * keeps the root view and the plain lyrics in fields, builds the styled text and registers the
 * TextView for the context menu. The context-menu callbacks later read the stored plain string.
 * The preference callbacks hand the stored root view to ScreenAppearanceHelper. The preference
 * listener is added in onResume and removed in onPause, so it only hears changes while the
 * fragment is resumed.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class HubelaniINkosiNgokuthokozaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, set in onCreateView; the appearance calls run only after that
     * point in the lifecycle, so they always get a set view.
     */
    private View view;
    /**
     * Plain lyrics without spans; copy and share pass this String, so bold and italic styling
     * never travels with the copied or shared text.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "84. Hubelani INkosi Ngokuthokoza (44)\n" +
                "\n" +
                "1. Hubelani iNkosi ngokuthokoza, \n" +
                "uNkulunkulu olesihawu. \n" +
                "Wozani bantu lani zidalwa zonke, \n" +
                "libonge umusa kaNkulunkulu. \n" +
                "INkosi ibahlengile. \n" +
                "\n" +
                "Chorus: Nkosi, iNkosi ibahlengile, \n" +
                "abantu bayo, aleluya. \n" +
                "\n" +
                "Bass: INkosi ibahlengile abantu \n" +
                "\t\t\t\t bayo aleluya. \n" +
                "\t\t\t\t Phumani, Phumani limemezele \n" +
                "\t\t\t\t lokhu ngelizwi lokuthokoza, \n" +
                "\t\t\t\t aleluya. \n" +
                "\n" +
                "B: Phumani limemezele lokhu \n" +
                "\t\tngelizwi lokuthokoza, \n" +
                "\t\taleluya. \n" +
                "\n" +
                "2. Wozani libone izenzo zeNkosi, \n" +
                "emangalisayo, uNkulunkulu. \n" +
                "Useyiphilisile iNdodana yakhe, \n" +
                "efele thina abonileyo. \n" +
                "\n" +
                "3. Bongan\u2019uNkulunkulu lina zizwe zonke, \n" +
                "oyiSimakade uyesabeka. \n" +
                "Usisindisile ngeNdodana yakhe, \n" +
                "ethandekayo kuye uBaba. \n" +
                "\n" +
                "4. NgolwesiHlan\u2019iNkosi uJesu yafa, \n" +
                "yasisindisa ngesiphambano. \n" +
                "Ngosuku lwePhasika wavuka njalo, \n" +
                "engonqob\u2019ukufa lakho konk\u2019okubi. \n" +
                "\n" +
                "A. Kolex";
        SpannableStringBuilder style = new SpannableStringBuilder(hymnLyrics);
        // The title line is 37 characters ('84.' is 3, and the line ends with '(44)' at 37), so 0
        // to 37 bolds exactly the title and stops before its newline.
        style.setSpan(new StyleSpan(Typeface.BOLD), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offset 181 is the blank-line break just before 'Chorus:' and 444 is the newline after
        // the last 'aleluya. ' of the B part, so the chorus, Bass and B sections become italic
        // while the numbered verses stay upright.
        style.setSpan(new StyleSpan(Typeface.ITALIC), 181, 444, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counted from the end so it survives edits above; the final line is 8 characters long, so
        // length minus 8 italicises exactly that line.
        style.setSpan(new StyleSpan(Typeface.ITALIC), style.length() - 8, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses the same 0 to 37 range as the bold span, drawing the title at 1.3 times the base
        // size.
        style.setSpan(new RelativeSizeSpan(1.3f), 0,37,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //supports only float
        textView.setText(style);
        // Without this the TextView would not scroll lyrics that are taller than it.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now opens the menu built in onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item as handled; any other id falls through to the superclass
        // unhandled.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called for each changed key in the default preferences while resumed; requireContext()
        // is safe to call here because onPause removes the listener before the fragment can
        // detach.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplied on every resume because changes made while paused were not delivered to the
        // listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Must use the same default SharedPreferences as onResume so that registration is the one
        // removed.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
