/*
 * Shows hymn 187 as a scrollable page with a bold, enlarged title, italic chorus and refrain
 * lines, and an italic credit line, and offers copy and share actions on long press. onCreateView
 * builds the styled text from hymnLyrics using fixed offsets for the head of the text and offsets
 * counted back from the end for the tail. The copy and share handlers use the unstyled hymnLyrics
 * string, and view is handed to ScreenAppearanceHelper on resume and on each preference change.
 * The listener is registered in onResume and unregistered in onPause.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Listens for preference changes itself, so this instance must be the one both registered and
 * unregistered.
 */
public class NgenzeNgibeMhlopheFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics, written in onCreateView and read later by onContextItemSelected.
     */
    private String hymnLyrics;
    /**
     * Inflated root, null before onCreateView; the appearance helper receives it in onResume and
     * onSharedPreferenceChanged.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout,container,false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Each \t and space of the indented lines counts as one character in the span offsets
        // below, so changing the indentation moves the italic range.
        hymnLyrics = "187. Ngenze Ngibe Mhlophe (566)\n\n" +
                "Chorus: Ngenze ngibe mhlophe \n" +
                "\t\t\t\t  Nkosi ngenze ngibe mhlophe. \n\n" +
                "B: Ngibe mhlophe, hlophe, \n" +
                "\t ngibe mhlophe, ngibe mhlophe, \n" +
                "\t ngibe mhlophe emoyeni. \n\n" +
                "1. Akuxole Nkosi ugcwalis\u2019inhliziyo \n" +
                "yami ngegrasiya lakho ngibemhlophe. \n\n" +
                "2. Wena kukhanya okukhanyisela \n" +
                "wonke umuntu Nkulunkulu wami. \n\n" +
                "3. Ngithokozela ukuhlala kuwe \n" +
                "insuku ngensuku ngikudumisa. \n" +
                "Ngenze ngibe mhlophe. \n\n" +
                "4. Ngisesandleni sakho, \n" +
                "ngiyisikhonzi sakho. \n\n" +
                "5. Kawubongwe wena ngeGrasiya \n" +
                "lakho, Nkulunkulu wami. \n\n" +
                "6. Ukuze ingqondo yami igxile \n" +
                "ngithembele kuwe. \n\n" +
                "7. Ngithokozela ukuhlala kuwe \n" +
                "insuku ngensuku, ngikudumisa, \n" +
                "ngisesandleni sakho, \n" +
                "ngiyisikhonzi sakho. \n\n" +
                "S. Moyo";

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);

        // 0 to 31 covers "187. Ngenze Ngibe Mhlophe (566)" (4+1+6+1+5+1+7+1+5 = 31), ending before
        // the first newline.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD),0,31,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Starts at 33, just after the title and two newlines (31 + 2), and ends at 185, just
        // after the newline following "emoyeni.". The range covers the Chorus and B: lines and
        // stops before verse 1 at 186.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),33,185,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Counted from the end, so it always covers the last 7 characters, the credit "S. Moyo";
        // it stays correct when the body changes but not when the credit's length does.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),stringBuilder.length()-7,
                stringBuilder.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same 0 to 31 range as the bold span, so the two must change together.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f),0,31,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(stringBuilder);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics open the menu built in onCreateContextMenu.
        registerForContextMenu(hymnLyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        FragmentActivity fragmentActivity = requireActivity();
        MenuInflater menuInflater = fragmentActivity.getMenuInflater();
        // requireActivity throws IllegalStateException when detached; the activity's inflater adds
        // the copy and share items.
        menuInflater.inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        int itemID = item.getItemId();
        // Copy and share both return true to consume the item; unknown IDs go to the default
        // Fragment handling.
        if (itemID == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if(itemID == R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key){
        // Called only while registered, between onResume and onPause, so requireContext succeeds
        // and view is already set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),
                view, sharedPreferences, key);
    }

    @Override
    public void onResume(){
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Runs after registration on each resume, so the helper receives the page even if settings
        // changed while it was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause(){
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removing this exact instance stops callbacks once the page is no longer resumed.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
