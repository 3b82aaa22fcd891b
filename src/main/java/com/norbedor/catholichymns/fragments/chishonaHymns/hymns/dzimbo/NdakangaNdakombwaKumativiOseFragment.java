/*
 * Presents a single Chishona hymn as formatted, scrolling text with a long-press menu for copying
 * or sharing it. onCreateView fills the hymnLyrics and view fields and styles the text with spans
 * at hard-coded offsets. The menu uses hymnLyrics, and the appearance code uses view. Theme
 * preferences are watched only while the fragment is resumed. Each resume first registers the
 * listener and then restores the stored appearance.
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

public class NdakangaNdakombwaKumativiOseFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics without spans, the text sent by copy and share.
     */
    private String hymnLyrics;
    /**
     * Inflated root needed by ScreenAppearanceHelper; null before onCreateView.
     */
    private View view;


    /**
     * Kept empty and public so the framework can re-create the fragment after configuration
     * changes or process death.
     */
    public NdakangaNdakombwaKumativiOseFragment() { }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Not attached here; the fragment manager attaches the returned view.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The spans below index into this string by position, counting newlines and the en dash.
        // Inserting or removing characters shifts everything after that point.
        hymnLyrics = "680. Ndakanga Ndakombwa Kumativi Ose – M. Munyaki\n\n" +
                "M: S/A: Ndakanga ndakombwa kumativi \n" +
                "ose ndisina naanondibatsira \n" +
                "ndikachi yeuka kuti...\n\n" +
                "V: S/A: Ndimi Mwari wangu --- ndimi \n" +
                "Baba vangu --- ndimi --- muponesi wangu, \n" +
                "ndimi muponesi weavo vanovimba nemi, \n" +
                "muchivanunura kumaoko avavengi vavo, \n" +
                "ndimi-i Mwari wangu\n\n" +
                "B: --- Ndimi Mwari wangu ndimi --- \n" +
                "Baba vangu ndimi --- muponesi wangu --- \n" +
                "ndimi muponesi weavo vanovimba nemi, \n" +
                "muchivanunura kumaoko avavengi vavo, \n" +
                "ndimi-i Mwari wangu\n\n" +
                "Madetembo:\n\n" +
                "1. Makandinunura mumazino avaida kunditsenga \n\n" +
                "2. Makandinunura kuti ndisaparadzwe \n\n" +
                "3. Makandimirira pandakanga ndakombwa \n\n" +
                "4. Kuti ndisateiwa norurimi rwakashata \n\n" +
                "5. Makandiburitsa munhamo zhinji \n\n" +
                "6. Makandinunura kurufu\n\n" +
                "7. Musandisiye ndiri munhamo\n\n" +
                "Chorus:\n\n" +
                "All: Handicharega kurumbidza zita renyu, \n" +
                "ndichariimbira – ndichikutendai\n";

        SpannableStringBuilder formattedLyrics = new SpannableStringBuilder(hymnLyrics);
        // 0–36 bolds "680. Ndakanga Ndakombwa Kumativi Ose"; the separator at 36–39 stays plain.
        formattedLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 39–49 is "M. Munyaki", the last characters of the title line.
        formattedLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 39, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the entire title, 0–49, by a factor of 1.3.
        formattedLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the "Madetembo:" heading after the S/A and B parts.
        formattedLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 490, 502, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 757–841 italicises the closing chorus sung by all.
        formattedLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 757, 841, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(formattedLyrics);
        // Enables scrolling within the TextView itself for lyrics longer than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Hooks the lyrics up to onCreateContextMenu on long press.
        registerForContextMenu(textView);

        return view;
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);
        // floating_context_menu supplies the copy_hymn and share_hymn items checked in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }


    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // A true return means handled; unmatched ids go to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        else {
            return super.onContextItemSelected(item);
        }
    }


    /*
                SECTION ON THEME PREFERENCES
     */

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Only called between onResume and onPause; passes the changed key so just that setting is
        // reapplied.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }


    @Override
    public void onResume() {

        super.onResume();

        // Registering this fragment as a listener to the default preferences that contain theme settings
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The listener is in place before the restore below, so the restore reads current values
        // and later edits come through the callback.
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Restore the last used appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {

        super.onPause();

        // Unregister this fragment as a listener from the default preferences that contain theme settings
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Undoes the registration from onResume, so the preferences stop calling this fragment
        // while it is not in front.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
