/*
 * Shows hymn 88 as styled, scrollable text and lets the user copy or share it from a long-press
 * menu. onCreateView inflates the shared hymn layout, keeps its root in a field and fills the
 * lyrics TextView with a span-styled copy of hymnLyrics, while copy and share hand the plain
 * string to Common. While resumed, the fragment listens to the default SharedPreferences and
 * passes each change, with the stored root view, to ScreenAppearanceHelper. Each resume also
 * re-applies the saved appearance, so onCreateView must have run before onResume.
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

/**
 * Both fields are set only in onCreateView and read by the later callbacks, which assume view is
 * already non-null.
 */
public class GaraiNesuYesuKristoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{
    private String hymnLyrics;
    private  View view;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Defines the xml file and views for the fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The hymn text that will be displayed on the screen
        hymnLyrics = "88. Garai Nesu Yesu Kristo – M. Nyamarebvu\n" +
                "\n" +
                "M: S/A: Garai nesu Yesu \n" +
                "Kristo tinokukudzai.\n" +
                "\n" +
                "V: S/A: Ngatimuimbire, ngatimukudze, \n" +
                "Yesu nembiri woswedera Ngatifare \n" +
                "zvedu nokutenda kwedu, \n" +
                "garai nesu Yesu Kristo\n" +
                "\n" +
                "B: Ngati – muimbire, Yesu, \n" +
                "woswedera, ngatifare zvedu \n" +
                "nokutenda kukuru Garai \n" +
                "nesu Yesu Kristo\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Onai tiri vana venyu, \n" +
                "garai nesu Mambo wedu. \n" +
                "\n" +
                "2. Tinokumbira kunemi, \n" +
                "tipei tsitsi dzenyu zhinji, \n" +
                "garai nesu Mambo wedu. \n" +
                "\n" +
                "3. Mutitonge nezwi renyu, \n" +
                "garai nesu Mambo wedu. \n" +
                "\n" +
                "4. Kuti tichengete tose, \n" +
                "rudzidzo rwenyu rwose, \n" +
                "garai nesu Mambo wedu. \n" +
                "\n" +
                "5. Tiende mazuva ose, \n" +
                "garai nesu Mambo wedu. \n" +
                "\n" +
                "6. Nzira inotiendesa, \n" +
                "mukufara kudenga, \n" +
                "garai nesu Mambo wedu. \n" +
                "\n" +
                "7. Mutidzivirire isu, \n" +
                "garai nesu Mambo wedu. \n" +
                "\n" +
                "8. Tinotambudzika pasi, \n" +
                "mutichengete munhamo, \n" +
                "garai nesu Mambo wedu. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Ngatifare zvedu, \n" +
                "nokutenda kwedu, \n" +
                "zvaari pano Yesu Kristo\n";

        // Emboldens the hymn title, italicizes the composer and other parts, and enlarges the heading
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Offsets are absolute positions in hymnLyrics: "88. " is 0–3 and "Kristo" ends at 25, so
        // bold 0–26 stops before the space and dash, and 29–42 is exactly "M. Nyamarebvu";
        // changing any earlier text shifts every range.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // SPAN_POINT_MARK is the same flag value as SPAN_EXCLUSIVE_EXCLUSIVE, so all these spans
        // behave alike, and the flags only matter if text is later inserted at a span edge.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 29, 42, Spannable.SPAN_POINT_MARK);
        // 0–42 covers the whole heading line but not its newline at 42, so only that line is drawn
        // 1.3 times larger.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // By count, 308 is the blank line after the B: part, 309–318 is "Madetembo:" and 319 its
        // newline, so this italicizes that label.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 308, 320, Spannable.SPAN_POINT_MARK);
        // 810 falls at the end of verse 8's last line and 887 is the end of the string, so this
        // range covers the Chorus label and the All lines.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 810, 887, Spannable.SPAN_POINT_MARK);
        // The view gets the styled builder, while hymnLyrics stays a plain String, so copied or
        // shared text carries no styling.
        textView.setText(spannableStringBuilder);
        // Lets the TextView scroll its own content by touch, so lyrics longer than the view can be
        // read within it.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now leads to onCreateContextMenu below.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The items this menu resource defines are matched by id in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Responsible for making the copy text and share menu items functional
     */
    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // Returning true marks the item handled; any other id goes to super, which reports it
        // unhandled.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        // Outer.super.requireContext() is Fragment's own method, the same as a plain call since
        // this class does not override it; the helper restyles the stored root view for the
        // changed key.
        ScreenAppearanceHelper.changeHymnPageAppearance(GaraiNesuYesuKristoFragment.super.requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limits live updates to the resumed state;
        // the restore then catches settings changed while the fragment was not listening.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The same default preferences and the same listener must be used so the onResume
        // registration is removed; otherwise changes keep arriving after the fragment leaves the
        // screen.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
