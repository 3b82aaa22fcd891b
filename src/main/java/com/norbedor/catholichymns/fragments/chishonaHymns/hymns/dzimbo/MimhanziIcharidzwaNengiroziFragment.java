/*
 * Renders one fixed hymn with a bold title, italic composer, enlarged heading, and italic verses
 * label and chorus, in a TextView that scrolls itself. hymnLyrics and view are set in onCreateView
 * and shared with the later callbacks. The context menu copies or shares the plain text, while
 * preference changes and resumes pass the stored view to ScreenAppearanceHelper.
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

public class MimhanziIcharidzwaNengiroziFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled copy of what is shown; the spans live only in the builder made from it.
     */
    private String hymnLyrics;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to container; the fragment manager adds the returned view itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "442. Mimhanzi Icharidzwa Nengirozi – C. Takura\n\n" +
                "M: Mimhanzi icharidzwa nengirozi\n\nV: All: Mimhanzi iri kudenga icharidzwa \n" +
                "nengirozi zvichinzwika nani wose, \n" +
                "mimhanzi icharidzwa nengirozi\n\nMadetembo:\n\n" +
                "1. Negungwa richasvisvina vose varakambomedza \n\n" +
                "2. Nenyika ichavadzosa vose vayakambotora \n\n" +
                "3. Vachamuka mumakuva vachindomira padare \n\n" +
                "4. Vakafa vanezvitema vachava nokudedera \n\n" +
                "5. Vachamiswa pakachena pamberi peanotonga \n\n" +
                "6. Vachimupindura voga magariro avo apasi \n\n" +
                "7. Vakanaka vachamutswa nemifaro yakatsidzwa \n\n" +
                "8. Vakaipa vacharangwa nechirango chakatsidzwa \n\n" +
                "9. Mutongi ndiYesu pachake akamuka nesimba rake \n\n" +
                "Chorus:\n\nAll: Makuva achazarurwa, vakafa vachazomutswa, \n" +
                "vachiuya kuzotongwa vakafa vachazomutswa \n" +
                "vachiya kuzotongwa\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Ends at 34, after "442. " (5), "Mimhanzi " (9), "Icharidzwa " (11) and "Nengirozi" (9).
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Skips the space, en dash and space at 34..36; "C. Takura" runs 37..45, and 46 is the
        // first newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 37, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // One range over both styled runs and the dash between them, so the whole heading is drawn
        // at 1.3 times the text size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 188, 200, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 614 is where "Chorus:" begins, and 732 equals the string length, so the italic runs
        // through the final newline. Recount both ends if any verse changes.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 614, 732, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        // Lets the view scroll its own content when the lyrics exceed its height.
        textView.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // This resource must hold the copy_hymn and share_hymn ids for the handler below to act.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unmatched items go to the Fragment default.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // key names the changed setting; the helper decides what happens to the stored view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered only while resumed; onPause removes it.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Settings changed while paused never reached the listener, so they only reach this page
        // through this call.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
