/*
 * Shows hymn 167 with its title bold and enlarged, and its chorus and closing author line in
 * italics. The lyrics live in hymnLyrics, which feeds both the styled TextView and the copy and
 * share actions of the long-press menu. Between onResume and onPause, the fragment is registered
 * on the default shared preferences. Each change is handed to ScreenAppearanceHelper together with
 * the view kept from onCreateView, and each resume reapplies the stored appearance.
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

public class AdunyisweFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain text, without the spans, used by the copy and share actions.
     */
    private String hymnLyrics;
    /**
     * Kept after inflation because the preference callbacks need the page's views long after
     * onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymns = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =
                "167. Adunyiswe (96)" + "\n\n" +
                "Chorus: Adunyiswe, aleluya, " + "\n" +
                        "Aleluya, aleluya, Aleluya, " + "\n" +
                        "adunyisw’uNkulunkulu. (2x) " + "\n\n" +
                "1. Dumisani uNkulunkulu amalanga onke, " + "\n" +
                        "ngoba laye ulothando kini lonke. " + "\n\n" +
                "2. Yonk’imisebenzi yethu ivela " + "\n" +
                        "emandleni akhe, " + "\n" +
                        "kufanele sicel’amandla okwenza " + "\n" +
                        "imisebenzi emihle. " + "\n\n" +
                "3. Thanda iNkosi ukuba intando yayo yodwa,\n" +
                        "yenziwe ukuze idunyiswe, " + "\n" +
                        "yona ngazo zonke izikhathi. " + "\n\n" +
                "4. Nkosi faka uthando lwakho " + "\n" +
                        "enhliziyweni zethu; " + "\n" +
                        "ukuze zitshisekele wena kokuphela. " + "\n\n" +
                "5. Qinisa imihlangano yamakholwa athembeke " + "\n" +
                        "kuwe, aze akuthande, " + "\n" +
                        "iBandla lakho likhule. " + "\n\n" +
                "6. Konke okwalumhlaba kuyinto ephelayo, " + "\n" +
                        "kodwa okwasezulwini kuyilifa laphakade. " + "\n\n" +
                "7. Nika uKhesare okukaKhesare; " + "\n" +
                        "kodwa uNkulunkulu umnike okwakhe. " + "\n\n" +
                "8. Lokho okufunwa nguNkulunkulu " + "\n" +
                        "kuwe ngumoya lomzimba; " + "\n" +
                        "lakho konke olakho kunikele kuye, " + "\n" +
                        "khona uzasindiswa. " + "\n\n" +
                "W. Hlabano";


        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // 19 is the length of "167. Adunyiswe (96)".
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 21, after the title's two newlines. It ends at 107, which takes in the chorus
        // through "(2x) " and the two newlines after it; italic on those newlines has no visible
        // effect. Any edit before 107 moves these bounds.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 21, 107, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Measured from the end: 10 is exactly the length of "W. Hlabano", so this italic stays on
        // the author line even if the verses above change length.
        str.setSpan(new StyleSpan(Typeface.ITALIC), str.length() - 10, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Relative to the TextView's text size, so the title keeps its proportion when the
        // appearance helper changes that size.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymns.setText(str);
        // Makes the TextView scroll its own text when the lyrics are taller than it.
        hymns.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymns);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Both actions get the unstyled string, and returning true marks the item as handled.
        // Anything else goes to the default handling.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only reached while registered, so the view has been set by onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Changes made while paused were not delivered to the listener, so the full stored
        // appearance is applied again here.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Matches the registration in onResume, so callbacks stop while the fragment is paused.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
