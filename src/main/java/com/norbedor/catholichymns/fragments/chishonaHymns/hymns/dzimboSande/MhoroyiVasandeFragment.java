/*
 * Shows hymn D21 on one screen. onCreateView inflates the shared Dzimbo Sande layout, puts the
 * hymn number in the header, and puts the lyrics in a scrollable text view with a bold, enlarged
 * title and an italic chorus. A long press on either view opens a floating menu whose copy and
 * share items hand the plain lyrics to Common. While resumed, the fragment listens to the default
 * SharedPreferences so that ScreenAppearanceHelper can restyle the kept root view, and on each
 * resume it reapplies the stored appearance.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

import android.annotation.SuppressLint;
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

public class MhoroyiVasandeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, kept so the preference callback and onResume can restyle it
     * after onCreateView returns; it is null until onCreateView has run.
     */
    private View view;
    /**
     * Plain lyrics without spans; copy and share read this, so they get the same text that is
     * styled on screen.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        //get current layout
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);
        //declare text view to reference the header section of the screen
        TextView shonaHeader = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        //Declare textview to reference the lyrics container of the screen
        TextView shonaLyrics = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        //hymn number
        shonaHeader.setText("D21");

        //hymn lyrics
        hymnLyrics = "Mhoroyi Vasande\n\n" +
                "Mhoroyi vasande \n" +
                "Muri kudenga \n" +
                "Mutireverere \n" +
                "Kuna Yesu Kristo\n\n" +
                "Chorus:\n\n" +
                "Baba aimbirwe \n" +
                "Naye Yesu Kristo \n" +
                "Nomweya musande \n" +
                "Vose pamwe chete\n\n" +
                "Kare maigara pano\n" +
                "Muchitambudzwa nasatani \n" +
                "Asi makamukurira \n" +
                "Nesimba raMwari\n\n" +
                "Vamwe vashamwari vedu \n" +
                "Vari vana veKirike \n" +
                "Vanotambura mumoto \n" +
                "Muvanzwire ngoni\n\n" +
                "Kuti tifare kudenga \n" +
                "NaMariya navasande \n" +
                "Isu ngatiwane tsitsi \n" +
                "Pamusi wokufa\n";

        // All span offsets below are character indexes into hymnLyrics, so any edit to the text
        // before or inside a styled range means recounting them.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // End 15 is the length of the title "Mhoroyi Vasande", so only the title is bold and the
        // two line breaks after it are not.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Tracing the text, 78 is the first line break after "Kristo" closing verse one and 157
        // falls just past the blank line after "Vose pamwe chete", so the Chorus label and its
        // four lines are italic.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 78, 157, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //display the hymn lyrics on the screen
        shonaLyrics.setText(stringBuilder);
        // Lets the lyrics text view scroll its own content when the hymn is longer than the view.
        shonaLyrics.setMovementMethod(new ScrollingMovementMethod());

        //register both the lyrics and text view layout on the context menu
        registerForContextMenu(shonaHeader);
        // Both views get the same floating menu, so a long press on the number or on the lyrics
        // offers copy and share.
        registerForContextMenu(shonaLyrics);

        return view;
    }

    @SuppressLint("ObsoleteSdkInt")
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The same menu resource is inflated whichever registered view was pressed; the view
        // argument is not checked.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item as handled; any other item falls through to the
        // superclass, which returns false by default.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs for every changed key; the helper receives the key and the kept root view and
        // decides what, if anything, to restyle.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so the callback only fires while the fragment is
        // resumed and attached, which keeps requireContext in it from throwing.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Changes saved while paused were not heard, so the stored appearance is applied again
        // each time the screen comes back.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; without it the paused fragment would keep
        // receiving changes.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
