/*
 * Renders a single hymn with a styled heading and an italic verse label, and lets the reader copy
 * or share the plain lyrics from a long-press menu. onCreateView builds both the view and the
 * lyrics string. The menu handlers read that string, and the view is restyled from the default
 * shared preferences when the fragment resumes and whenever a preference changes while it is
 * resumed.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwariMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyric text; the copy and share actions use this string, not the styled builder, so no
     * formatting leaves the app.
     */
    private String hymnLyrics;
    /**
     * Root view kept so appearance changes can be applied after onCreateView returns; the
     * callbacks that use it assume it is already set.
     */
    private View view;

    /**
     * Worked offsets for the heading "575. Mwari Mambo – C. Chitaunhike": bold 0–16 ends right
     * after "Mambo", italic 19–33 starts past the dash and its space at "C." and runs to the end
     * of the line, and the 1.3 size span covers 0–33. The last italic span, 169–181, takes in the
     * "Madetembo:" label that opens the numbered verses. All four ranges are absolute, so editing
     * any earlier lyric line moves them off their text.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        //Hymn lyrics
        //
        hymnLyrics = "575. Mwari Mambo – C. Chitaunhike\n\n" +
                "M: Mwari Mambo\n\n" +

                "V: S/A: Mambo mabasa enyu makuru, \n" +
                "Mwari mune ukuru hwazvose\n\n" +

                "B: Mambo Mwari mune ukuru hwazvose \n" +
                "mune ukuru hwazvose\n\n" +

                "Madetembo:\n\n" +

                "1. Mweya wangu rumbidza Mwari, \n" +
                "mukati mangu mose rumbidza zita rake sande \n\n" +

                "2. Mweya wangu rumbidza Mwari, \n" +
                "usakangamwe wakaitirwa naye zvakanaka \n\n" +

                "3. Iye anoregerera zvikanganiso zvose, \n" +
                "anokuporesa paurwere hwako hwose \n\n" +

                "4. Iye anodzikinura rupenyu rwako, \n" +
                "anokomborera makore ose orupenyu rwako \n\n" +

                "5. Mwari akaita basa rakarurama, \n" +
                "akaitira vanotambudzwa zvakarurama\n";


        //Styling part of the lyrics
        //
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);

        //Bold
        stringBuilder.setSpan(
                //Style
                new StyleSpan(Typeface.BOLD),
                //Start
                0,
                //End
                16,
                //flag
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Italics
        stringBuilder.setSpan(
                //Style
                new StyleSpan(Typeface.ITALIC),
                //Start
                19,
                //End
                33,
                //flag
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Font size
        stringBuilder.setSpan(
                //Style
                new RelativeSizeSpan(1.3F),
                //Start
                0,
                //End
                33,
                //flag
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Italics
        stringBuilder.setSpan(
                //Style
                new StyleSpan(Typeface.ITALIC),
                //Start
                169,
                //End
                181,
                //flag
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Spans end-exclusive with SPAN_EXCLUSIVE_EXCLUSIVE, so a character at an end index is not
        // styled.
        textView.setText(stringBuilder);
        // Lets the TextView scroll long lyrics itself.
        textView.setMovementMethod(new ScrollingMovementMethod());


        // Enables the long-press menu on the lyrics text.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The inflated menu supplies the copy_hymn and share_hymn ids checked in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Handles only the two hymn actions and returns true for them; other items fall back to the
     * superclass result.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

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
        // Passes the changed key on so the helper can restyle the saved view; requireContext
        // throws if the fragment is no longer attached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Registers on resume and reapplies the stored appearance, so the page is current even if
     * settings changed while it was off screen.
     */
    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Unregistering here pairs with onResume, so no change callbacks arrive while paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
