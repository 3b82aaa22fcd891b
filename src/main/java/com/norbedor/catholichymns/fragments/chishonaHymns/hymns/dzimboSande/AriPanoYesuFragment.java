/*
 * Presents the hymn labelled "D4" in the shared Dzimbo Sande layout. onCreateView sets the header
 * label, loads the lyrics with the title as their first line, applies bold and 1.3x size spans to
 * that title, and makes the text scroll. Both TextViews are registered for a floating menu whose
 * copy and share items send the unstyled hymnLyrics to Common. While the page is resumed, changes
 * to the default SharedPreferences are passed, with the root view kept from onCreateView, to
 * ScreenAppearanceHelper, and each resume restores the saved appearance first.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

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

/**
 * Implements the preference listener so it can pass itself when registering and unregistering.
 */
public class AriPanoYesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Complete hymn text, title line first, used both for display and for the copy and share
     * actions.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, needed by the appearance helper after onCreateView ends.
     */
    private View view;

    /**
     * Public no-argument constructor, as the framework needs one to recreate fragments.
     */
    public AriPanoYesuFragment(){

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Inflated without attaching; the fragment manager attaches the returned view.
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);
        TextView hymnTitle = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView hymnText = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);


        // The header carries only the label; the hymn title is the start of the lyrics.
        hymnTitle.setText("D4");

        // The lyrics begin with the title line, whose length, 13, is hard-coded in the setSpan
        // calls; each verse ends with a blank line.
        hymnLyrics = "Ari Pano Yesu\n\n" +
                "Ari pano Yesu\n" +
                "Chingwa chavangere\n" +
                "Anouya nhasi\n" +
                "Timurumbidze\n\n" +
                "Unoda kupinda\n" +
                "Mumwoyo mangu\n" +
                "Uya kurumidza\n" +
                "Ndinokusuwa\n\n" +
                "Asi Yesu wangu \n" +
                "Ndiri mutadzi \n" +
                "Unopinda sei \n" +
                "Mumwoyo mangu\n\n" +
                "Nhasi ndinopfidza \n" +
                "Matadzo ose \n" +
                "Ndinofunga chete \n" +
                "Kukuda iwe\n\n" +
                "Unogona ndiwe \n" +
                "Yesu wadiwa \n" +
                "Kuchenesa mwoyo \n" +
                "Weni mupfidzi\n\n" +
                "Reva izwi roga \n" +
                "Resimba rako\n" +
                "Zvino mweya wangu \n" +
                "Unoponeswa\n\n" +
                "Rega kundishona \n" +
                "Ini murombe \n" +
                "Rega kunditanda \n" +
                "Ini mupemhi\n\n" +
                "Kana uchiuya \n" +
                "Kumwoyo wangu \n" +
                "Unondipfumisa \n" +
                "Nepfuma dzako\n\n" +
                "Uya Yesu wangu \n" +
                "Uya kwandiri \n" +
                "Uya une chido \n" +
                "Chotidisana\n\n" +
                "";


        //Wrap the lyrics so the title can be styled
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        //Make it a title and enlarge it by 30%
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // "Ari Pano Yesu" is 3 + 1 + 4 + 1 + 4 = 13 characters, so offsets 0 to 13 style exactly
        // the title; the exclusive flags stop the span from spreading to text inserted at its
        // edges.
        spannableStringBuilder.setSpan(boldSpan, 0, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The view shows the spanned text; hymnLyrics stays an unstyled String.
        hymnText.setText(spannableStringBuilder);

        //Make the hymn scrollable
        hymnText.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the header label or the lyrics opens the same floating menu.
        registerForContextMenu(hymnTitle);
        registerForContextMenu(hymnText);

        return view;
    }

    /**
     * Create floating context menu
     *
     * @param menu - menu
     * @param hymn - hymn
     * @param menuInfo - menu Information
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View hymn, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, hymn, menuInfo);
        // The menu comes from the activity's inflater and is the same for both registered views.
        requireActivity()
                .getMenuInflater()
                .inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Item selected in floating context menu
     *
     * @param item - item selected
     * @return - boolean
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Both menu actions work on the whole hymnLyrics, title included, and return true; unknown
        // ids go to the base class.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Receives each changed key while registered and lets the helper restyle the stored root
        // view.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(),
                                                                view,
                                                                sharedPreferences,
                                                                key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so the restore call below runs each time to catch changes
        // made during the pause.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        //Call method to restore page's shared preferences
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(),
                                                                    view);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops listening on the same default preferences used in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
