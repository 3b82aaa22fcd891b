/*
 * Shows one hymn as a scrolling, styled text page that offers copy and share on long press and
 * follows the app's appearance settings. onCreateView does the setup and stores the root view and
 * the plain lyrics in fields. The context-menu handlers read the lyrics field, and the preference
 * callbacks pass the stored view to ScreenAppearanceHelper. Listening for preference changes
 * starts in onResume and stops in onPause, and each resume also reapplies the saved appearance.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class DamaRakanakaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    //member variables
    private View view;
    /**
     * Unstyled lyrics used by copy and share; null until onCreateView runs.
     */
    private String hymnLyrics;

    /**
     * The no-argument public constructor is what the framework uses when it recreates the
     * fragment.
     */
    public DamaRakanakaFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept as a field because the appearance helpers need the root view after creation.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTV;

        hymnLyricsTV = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics =  "74. Dama Rakanaka – M. J. P. N. Mushuku\n" +
                "\n" +
                "M: Dama rakanaka. \n" +
                "\n" +
                "V: S/A: Vanokushwa muvhu rakanaka, \n" +
                "ndivo vanorinzwa, vorigamuchira, \n" +
                "ndokubereka.\n" +
                "\n" +
                "B: Dama rakanaka, vanokushwaa, \n" +
                "vanorinzwa, vorigamuchira ndokubereka. \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mwari ngaatipe gomborero. \n" +
                "\n" +
                "2. Nokutikomborera. \n" +
                "\n" +
                "3. Ngaapenyese chiso chake. \n" +
                "\n" +
                "4. Chiso chake pamusoro pedu. \n" +
                "\n" +
                "5. Pasi pano panoziva. \n" +
                "\n" +
                "6. Panoziva nzira dzenyu. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Vorigamuchira ndokubereka.\n";
        Spannable spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "74. " (4) plus "Dama Rakanaka" (13) ends at 17, so only the number and title are bold.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After " – " at 17 to 19, "M. J. P. N. Mushuku" runs 19 characters, from 20 to 39, the
        // end of the first line.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 20, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the first line to 1.3 times the TextView's text size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Ends at 228, the end of the Madetembo: heading, which starts at 218.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 215, 228, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The text is 439 characters long, so ending at 438 stops just before the final newline
        // and puts the Chorus heading and the All line in italics. Any change to the lyrics must
        // move these offsets, or setSpan can throw IndexOutOfBoundsException.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 394, 438, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTV.setText(spannableStringBuilder);
        //The line below is for the TextView to be scrollable
        hymnLyricsTV.setMovementMethod(new ScrollingMovementMethod());

        //register view for context menu.
        registerForContextMenu(hymnLyricsTV);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Reached on a long press on the lyrics. It needs an attached activity, or requireActivity
        // throws.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {


        // true consumes the selection. Any other id is left to the superclass, which returns
        // false.
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Delivered only while the listener is registered, that is, between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Called after registering, so settings changed while this page was paused are applied on
        // return.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with onResume so that a paused page receives no preference callbacks.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }


}
