/*
 * Shows hymn D25. onCreateView inflates the shared Dzimbo Sande layout, writes the hymn number to
 * the header, and shows the lyrics in a scrolling view with the title bold and enlarged and the
 * chorus in italics. Long pressing the header or lyrics opens a floating menu whose copy and share
 * items pass the plain lyrics to Common. Only while resumed does it react to default
 * SharedPreferences changes through ScreenAppearanceHelper, using the stored root view, and each
 * resume restores the saved appearance.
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

public class MupurugatorioShamwariDzeduFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view saved for the later appearance updates in onResume and the preference callback.
     */
    private View view;
    /**
     * Unstyled lyrics used by the copy and share menu items.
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
        shonaHeader.setText("D25");

        //hymn lyrics
        hymnLyrics = "Mupurugatorio Shamwari Dzedu\n\n" +
                "Mupurugatorio shamwari dzedu \n" +
                "Dzinoripira mhaka dzose \n" +
                "Hadzichagone kuzvibatsira \n" +
                "Dzomirira kurevererwa\n\n" +
                "Chorus:\n\n" +
                "Mwari mukuru iva netsitsi \n" +
                "Yeuka vatendi vakafa \n" +
                "Uvazarurire denga rako\n\n" +
                "Nzwirai urombo imi shamwari \n" +
                "Ndiri kurangwa nomusande \n" +
                "Ruoko rwake rwakaremesa \n" +
                "Inzwai shamwari ndibatsirei\n\n" +
                "Tikumbirire mweya yadiwa \n" +
                "Ndokubatana kwavasande \n" +
                "Mariya hosi yepurugatorio \n" +
                "Sunungura hama dzedu\n\n" +
                "Titeurire ropa raYesu \n" +
                "Rigochenesa iyo mweya \n" +
                "Angere Mikael uivotese \n" +
                "Neropa iro rakakosha\n";

        // The three spans rely on exact character offsets into hymnLyrics; editing the text means
        // recounting them.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "Mupurugatorio Shamwari Dzedu" counts 13, 1, 8, 1 and 5 characters, so 0 to 28 is
        // exactly the title.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counting through the text, 134 is the second line break after "Dzomirira kurevererwa"
        // and 216 falls just past the line break ending "Uvazarurire denga rako", so the Chorus
        // label and its three lines are italic.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 134, 216, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //display the hymn lyrics on the screen
        shonaLyrics.setText(stringBuilder);
        // Lets the lyrics view scroll within itself for the full hymn.
        shonaLyrics.setMovementMethod(new ScrollingMovementMethod());

        //register both the lyrics and text view layout on the context menu
        registerForContextMenu(shonaHeader);
        // Both views share the context menu, so copy and share work from the number or the lyrics.
        registerForContextMenu(shonaLyrics);

        return view;
    }

    @SuppressLint("ObsoleteSdkInt")
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the floating menu whichever registered view was long pressed.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true once a copy or share is done; other ids get the superclass default.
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
        // Passes every changed key and the root view to the helper, which does the restyling.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is active only between this call and onPause, so requireContext in the
        // callback finds the fragment attached.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the stored settings, which may have changed while the fragment was paused and
        // deaf to updates.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener set in onResume, keeping registration balanced across pause and
        // resume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
