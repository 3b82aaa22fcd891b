/*
 * Shows a hymn as a styled, scrollable page whose plain text can be copied or shared from a
 * long-press menu. onCreateView writes the lyrics into hymnLyrics, builds a SpannableStringBuilder
 * from them with heading, Madetembo and chorus styling, and sets it on the lyrics TextView. The
 * context menu's copy and share items send hymnLyrics to Common. Only while resumed is the
 * fragment registered on the default SharedPreferences. Each resume restores appearance through
 * ScreenAppearanceHelper, and each preference change is forwarded to it together with the stored
 * root view.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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
import android.view.MenuInflater;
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

/**
 * The fragment is its own preference listener, registered in onResume and removed in onPause.
 */
public class KanaTakafaPamweNaKristoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreateView; ScreenAppearanceHelper receives it when preferences are restored or
     * change.
     */
    private View view;
    /**
     * Plain text source for copy and share; it holds no spans.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached during inflation (false); the fragment manager attaches the returned root.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        //Store the hymn's lyrics so that we can use it in copyHymnToClipBoard()
        hymnLyrics = "190. Kana Takafa Pamwe NaKristo – K. P. R. Runyanga Tapfuma\n"
                + "\n"
                + "M: S: Kana-taka-fa\n"
                + "\n"
                + "V: All: Kana-taka-fa pamwe \n"
                + "naKristo naye tichazorarama\n"
                + "\n"
                + "M: Pamwe naKristo\n"
                + "\n"
                + "V: All: Pamwe naKristo tichazorarama\n"
                + "\n"
                + "Madetembo:\n"
                + "\n"
                + "1. Handingaakusiyii muri nherera --- \n"
                + "ndinoenda ndichadzokera kwamuri\n"
                + "\n"
                + "2. Kana makamutswa pamwe naKristo \n"
                + "--- chitsvagai zviri kumusoro\n"
                + "\n"
                + "3. Mwari anobata ushe hwendudzi dzose \n"
                + "--- Mwari agere pachigaro chake choushe \n"
                + "\n"
                + "4. Imi muri rudzi rwakasharwa --- \n"
                + "kuti muparidze kunaka kwaMwari \n"
                + "\n"
                + "5. Mwari akakuwanirai --- makabva parima\n"
                + "\n"
                + "6. Makawana mwenje waMwari --- norupenyu rwake\n"
                + "\n"
                + "Chorus:\n"
                + "\n"
                + "All: Takafa pamwe --- naKristo ticha-zorara-ma\n";

        //Format the hymn's lyrics during runtime
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Bold ends at the length of the 31-character title "190. Kana Takafa Pamwe NaKristo".
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, "190. Kana Takafa Pamwe NaKristo".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//"190. Kana Takafa Pamwe NaKristo"
        // Italic starts at 31 + 3 (" – ") = 34 and ends at 59, covering the 25-character credit.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), "190. Kana Takafa Pamwe NaKristo – ".length(), "190. Kana Takafa Pamwe NaKristo – K. P. R. Runyanga Tapfuma".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//"K. P. R. Runyanga Tapfuma"
        // Applies 1.3x size to the heading line, 0 to 59, alongside its bold and italic spans.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, "190. Kana Takafa Pamwe NaKristo – K. P. R. Runyanga Tapfuma".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//"190. Kana Takafa Pamwe NaKristo – K. P. R. Runyanga Tapfuma"
        // These ranges are literal offsets, so any change earlier in hymnLyrics shifts them, and
        // an end past the text length makes setSpan throw.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 194, 206, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//"Madetembo:"
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 582, 638, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//Chorus

        //Display new text
        hymnLyricsContainer.setText(spannableStringBuilder);

        //Use TextView's scroll method to scroll within the TextView if the text is longer than
        // the TextView's size
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        //Register TextView for floating context menu
        registerForContextMenu(hymnLyricsContainer);

        // Returns the same root object stored in view.
        return view;
    }

    //Inflate Context Menu
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Inflates the shared floating menu into the context menu on each long-press of the
        // registered TextView.
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    /* Respond to user's context menu selection.*/
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        //Copy hymn
        if (item.getItemId() == R.id.copy_hymn) {
            // Copies the unstyled hymnLyrics through Common.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            //Share hymn
            Common.shareHymn(requireContext(), hymnLyrics);
            // True stops further handling of the share selection.
            return true;
        } else {
            // Leaves other items to the base class, which does not consume them.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Invoked only while registered, with the changed key and the saved root view passed on to
        // ScreenAppearanceHelper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    //Set screen appearance to what settings have been set.
    @Override
    public void onResume() {
        // Registering and restoring on every resume keeps the page in line with settings changed
        // while it was paused.
        super.onResume();

        //Register SharedPreference change listener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        //Set screen appearance to what settings have been set.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    //Unregister SharedPreference change listener
    @Override
    public void onPause() {
        // Unregisters from the same default SharedPreferences used in onResume, so the listener is
        // active only while resumed.
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
