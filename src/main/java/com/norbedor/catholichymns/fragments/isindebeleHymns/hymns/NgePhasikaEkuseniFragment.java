/*
 * Presents an Easter hymn with a chorus between its verses and no attribution line. onCreateView
 * inflates the shared hymn layout and fills its text view with a span-formatted copy of the
 * lyrics: a bold, enlarged title and an italic chorus. A long-press opens a menu whose copy and
 * share entries send the unformatted lyrics through Common. While resumed, the fragment forwards
 * preference changes to ScreenAppearanceHelper, and it restores the saved appearance each time it
 * resumes.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Registered as a shared-preference listener only while resumed, through onResume and onPause.
 */
public class NgePhasikaEkuseniFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics stored for the context-menu actions, separate from the styled builder shown on
     * screen.
     */
    private String hymnLyrics;
    /**
     * Kept so the appearance helper can reach the layout after onCreateView has returned.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is passed only for layout parameters, and attaching is left to the
        // fragment manager.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "94. NgePhasika Ekuseni (50)\n" +
                "\n" +
                "1. NgePhasika ekuseni, \n" +
                "kwezwakala ukuduma, \n" +
                "wavukake uMsindisi, \n" +
                "walitshiy’iliba lakhe. \n" +
                "\n" +
                "Chorus: Jesu Nkosi Msindisi wethu, \n" +
                "uvukile ekufeni, \n" +
                "sikhumbule thina bakho, \n" +
                "sibusise thina sonke. \n" +
                "\n" +
                "2. Sasisehla isithunywa, \n" +
                "sikhanyisa njengelanga \n" +
                "sizogiq’ilitshe lelo, \n" +
                "elalivale iliba. \n" +
                "\n" +
                "3. Amabutho ayemlinda, \n" +
                "ath’ebona isithunywa, \n" +
                "ezwa lokuduma lokho, \n" +
                "awa phansi ethukile. \n" +
                "\n" +
                "4. Kwababesiy’elibeni, \n" +
                "isithunywa sathi kibo: \n" +
                "Kakho lapha uvukile, \n" +
                "njengokutsho kwakhe kini. \n" +
                "\n" +
                "5. Wasebonakal’uJesu, \n" +
                "kubafundi bakhe bonke. \n" +
                "Bathokoza, bajabula, \n" +
                "beyibon’iNkos’iphila. \n" +
                "\n" +
                "6. Jes’omuhle, mhla sifayo, \n" +
                "akusise ezulwini; \n" +
                "Size sikubone njalo, \n" +
                "sithokoze kanye lawe.";

        // The span offsets are counted for this string only, so any edit above the chorus shifts
        // them.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // The title line is 27 characters, so 0 to 27 bolds the whole first line.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus label starts at 120, after the first verse and a blank line, and 118 begins
        // two newlines earlier; the span ends at 220, after the chorus's closing "sonke.".
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 118, 220, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Only the title is enlarged, to 1.3 times the base size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan((float) 1.3), 0, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);

        // Lets the text view scroll the long lyrics by touch.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Makes a long-press on the lyrics open the menu built in onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu's copy_hymn and share_hymn ids must match the checks in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {

            // Sends the unstyled field, so what is copied has no bold or italic.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            // True consumes the event, so no other handler receives it.
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }
        // Unrecognised items go to the default handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called for every key in the default preferences, and the helper decides what the key
        // affects.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Because nothing listens while paused, the saved appearance is reapplied each time the
        // page resumes.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Balances the registration in onResume, so no callbacks arrive while the fragment is
        // paused or gone.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
