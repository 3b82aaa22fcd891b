/*
 * Shows one Shona hymn as styled, scrollable text and lets the reader copy or share it from a
 * long-press menu. onCreateView builds the lyrics string, lays bold, italic and size spans over
 * fixed character ranges of it, and keeps both the string and the root view in fields. The menu
 * handler later reads the string, and the preference callbacks read the view. Between onResume and
 * onPause the fragment listens to the default shared preferences, so appearance changes apply
 * while it is visible and are reapplied on each resume.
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

public class NdogamuchiraMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain text of the hymn, kept without spans so copy and share send only the words; it is set
     * in onCreateView, so the menu handler depends on that having run first.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, handed to ScreenAppearanceHelper on resume and on each
     * preference change; it stays null until onCreateView runs.
     */
    private View view;

    /**
     * Inflates the shared hymn layout with attachToRoot false, because the fragment manager adds
     * the returned view to the container itself.
     */
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below count characters in this exact string, including each "\n" and
        // the spaced dash, so changing any earlier text shifts them and they must be recounted.
        hymnLyrics = "782. Ndogamuchira Mambo – C. Chawasarira\n"
                + "\n"
                + "M: B: Ndogamuchira Mambo – ndogamuchira \n"
                + "Mambo – ndogamuchira Mambo – ndogamuchira\n"
                + "\n"
                + "S/A: --- Chingwa chokudenga ndichikudza \n"
                + "zita raMambo – Mambo handikodzeri, \n"
                + "chingwa chokudenga ndichikudza \n"
                + "zita raMambo – Mambo handikodzeri\n"
                + "\n"
                + "Madetembo:\n"
                + "\n"
                + "1. Rumbidza Mambo iwe mweya wangu, \n"
                + "ndicharumbidza Mambo ndichiri mupenyu\n"
                + "\n"
                + "2. Regai kuvimba namadzishe namachinda, \n"
                + "asingagoni kukubatsirai \n"
                + "\n"
                + "3. Anofara munhu uyo kana Mwari ari \n"
                + "mubatsiri wake\n"
                + "\n"
                + "4. Iye akaita denga napasi negungwa \n"
                + "nezvose zviri mukati mazvo\n"
                + "\n"
                + "5. Iye anoramba akatendeka nokusingaperi, \n"
                + "anoruramisira vanomanikidzwa \n"
                + "\n"
                + "6. Mwari anosunungura vasungwa, \n"
                + "Mwari anosvunudza meso amapofu \n"
                + "\n"
                + "7. Mwari anosimudza vakakotamiswa pasi, \n"
                + "Mwari anoda vakarurama \n"
                + "\n"
                + "8. Mwari anochengeta vatorwa, \n"
                + "Mwari anotsigira nherera nechirikadzi \n"
                + "\n"
                + "9. Mwari anobata umambo nokusingaperi, \n"
                + "ndiye Mwari wamarudzi ose\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Title trace: "782. " fills 0–4, "Ndogamuchira" 5–16, a space 17 and "Mambo" 18–22, so
        // the end 23 stops just before the " – " at 23–25.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 26, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// composer
        // The composer "C. Chawasarira" runs 26–39, so 40 is the newline; this 1.3× span reuses
        // that end to enlarge title, dash and composer together.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setSpan throws IndexOutOfBoundsException if a range passes the string length, so
        // trimming the text means checking this range still fits.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 270, 282, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // "Madetembo:" heading
        textView.setText(spannableStringBuilder);
        // Lets the TextView scroll its own long content by touch.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // A long-press on the lyrics now opens a context menu, which onCreateContextMenu fills.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Builds the menu from the shared floating_context_menu resource; its copy_hymn and
        // share_hymn items are matched in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the selection as consumed, so no further handler acts on it.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Items this fragment does not know go to Fragment's default handling, which reports them
        // as not handled.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Passes the changed key along with the preferences so the helper receives which setting
        // moved; this only fires while registered, between onResume and onPause, when
        // requireContext() has a context.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so a paused fragment does not react to preference
        // changes.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Runs after registering, so settings changed while this fragment was paused still reach
        // the view.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the onResume registration; without it the listener could fire after the fragment
        // is detached, where requireContext() throws.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
