/*
 * Renders hymn 403 as formatted, scrollable text and offers copy and share from a long-press menu.
 * The lyrics string built in onCreateView is the single source for both display and the two menu
 * actions. Styling comes from spans at fixed character offsets. While resumed, the fragment is a
 * listener on the default SharedPreferences and forwards each change with its root view to
 * ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MariaHosiYeduYokudengaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view of the page, used by the appearance helper calls.
     */
    private View view;
    /**
     * Plain lyrics, also read by the context-menu actions.
     */
    private String hymnLyrics;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // The lyrics TextView from the shared hymn layout used by these fragments.
        TextView txt = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Edits before a span's range shift that span, because the offsets below are fixed.
        hymnLyrics = "403. Maria Hosi Yedu Yokudenga – J. Chikovo\n\n" +

                "M: a) Maria hosi yedu yokudenga \n" +
                "\t\t\tb) Hosi yedu yokudenga\n\n" +

                "V: S: Hosi yeduu yokudenga farai Maria, \n" +
                "kutambudzika kwapera – Alleluya-a, \n" +
                "tikumbirirei, virigo hosi yedu yokudenga \n\n" +

                "B: Hosi yeduu yokudenga --- Maria, \n" +
                "kutambudzika kwapera, \n" +
                "Alleluya-a tikumbirirei, \n" +
                "virigo hosi yedu yokudenga\n\n" +

                "Madetembo:\n\n" +

                "1. Uyo wamakatakura waripira nhosva dzedu \n\n" +

                "2. Tikumbirireiwo virigo tikumbirirei\n\n" +

                "3. Mambo wamuka muguva nembiri sezvaakataura \n\n" +

                "4. Tikumbirireiwo virigo tikumbirirei\n\n" +

                "Chorus:\n\n" +

                "All: Kutambudzika kwapera, Alleluya-a \n" +
                "tikumbirirei virigo hosi yokudenga\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // Example: "403. " takes 0 to 4 and "Maria Hosi Yedu Yokudenga" takes 5 to 29, so the bold
        // span ends at 30, and the end is exclusive. The space, dash and space take 30 to 32, and
        // "J. Chikovo" spans 33 to 42, so the credit ends at 43.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  // hymn number and title
        str.setSpan(new StyleSpan(Typeface.ITALIC), 33, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  //Credits
        // Header text grows to 1.3 times normal size across both title and credit.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   //hymn header size
        // Fixed indices; they must be recounted after any change earlier in the lyrics.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 337, 349, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   //verses heading
        str.setSpan(new StyleSpan(Typeface.ITALIC), 517, 601, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   //refrain in italics

        txt.setText(str);
        // Makes the TextView scroll its own content instead of clipping it.
        txt.setMovementMethod(new ScrollingMovementMethod());

        // Needed for the long press to reach onCreateContextMenu.
        registerForContextMenu(txt);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the copy and share entries into the menu the superclass prepared.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        //Copy hymn
        if (item.getItemId() == R.id.copy_hymn) {
            // true tells the framework the click is consumed.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        //Share hymn
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Unrecognised items go to the default handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only between onResume and onPause, while the fragment is attached, so
        // requireContext() has a context to return.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Starts listening and restores the saved appearance whenever the page becomes active again.
     */
    @Override
    public void onResume() {
        super.onResume();

        //Register changes in shared preferences
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        //Change background and text colour and text size
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Removes the listener added in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        //Unregister changes in shared preferences
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
