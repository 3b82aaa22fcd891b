/*
 * Shows hymn 188 as a scrollable page with a bold, enlarged title, an italic opening refrain and
 * chorus, and an italic source-and-credit tail, with copy and share on long press. onCreateView
 * keeps the plain text in hymnLyrics and the root in view, then places the spans with fixed
 * offsets into the head of the text and with offsets counted from its end. The copy and share
 * handlers read hymnLyrics, and ScreenAppearanceHelper gets view on resume and on preference
 * changes. Registering in onResume and unregistering in onPause keeps the listener tied to the
 * visible page.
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
 * The fragment doubles as the preference listener, so this same instance is registered and
 * unregistered.
 */
public class NgihawukelaFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics, so copy and share send plain text.
     */
    private String hymnLyrics;
    /**
     * Root view from onCreateView; until then it is null.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout,container,false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // All span offsets below depend on the exact characters here, including the double spaces
        // before each "(2x)"; editing any line before the chorus shifts the ranges that follow it.
        hymnLyrics = "188. Ngihawukela (615)\n\n" +
                "Ngihawukela, Ngihawukela, \n" +
                "Nkulunkulu \n" +
                "ngothando lwakho \n" +
                "olungapheliyo.  (2x) \n\n" +
                "1. Yesula iziphambeko zami \n" +
                "ngobubele bakho obukhulu. \n\n" +
                "Chorus: Khangela, \n" +
                "ngazalelwa ebubini \n" +
                "lomama wangomulela \n" +
                "esonweni  (2x), \n" +
                "Ngonile kuwe wena wedwa, \n" +
                "Nkosi, \n" +
                "ngenza okubi emehlweni akho. \n\n" +
                "2. Ngigezisa ebubini bami, \n" +
                "ngihlambulula esonweni sami. \n\n" +
                "3. Ngiyazazi iziphambeko zami,\n" +
                "lezenzo zami zihlala ziphambi kwami. \n\n" +
                "4. Ngigezise ngehisophe, \n" +
                "ngigezise, \n" +
                "ngizakuhlambuluka, \n" +
                "Ngigezise ngibemhlophe, \n" +
                "ngibemhlophe njengongqoqwane. \n\n" +
                "5. Ngigcwalise ngentokozo \n" +
                "yakho Nkosi, \n" +
                "athabe amathambo owaphulileyo. \n\n" +
                "(c/f Hubo 51) \n" +
                "M. Majahana";

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 22 covers "188. Ngihawukela (615)" (4+1+11+1+5 = 22), ending before the first
        // newline.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD),0,22,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 24 is the first character after the title and its two newlines; 102 ends just after
        // "(2x) ", so the opening refrain is italic but the blank line after it is not.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),24,102,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 159 is the blank-line newline just before "Chorus:" at 160, and 298 ends right after
        // "akho.", so the whole chorus is italic while verse 1 (104 to 158) stays upright.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),159,298,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 26 is "(c/f Hubo 51) " with its newline (15) plus "M. Majahana" (11), so the reference
        // and credit lines are italic whatever the verses contain.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),stringBuilder.length()-26,
                stringBuilder.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges only the title range, matching the bold span.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f),0,22,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextView.setText(stringBuilder);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics open the menu from onCreateContextMenu.
        registerForContextMenu(hymnLyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        FragmentActivity fragmentActivity = requireActivity();
        MenuInflater menuInflater = fragmentActivity.getMenuInflater();
        // The activity's inflater fills the given menu; requireActivity throws
        // IllegalStateException if the fragment is detached.
        menuInflater.inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        int itemID = item.getItemId();
        // A matched ID returns true to consume the selection; others go to the Fragment default.
        if (itemID == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }else if(itemID == R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key){
        // Runs only while registered, between onResume and onPause, so requireContext succeeds and
        // view is set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),
                view, sharedPreferences, key);
    }

    @Override
    public void onResume(){
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Called on every resume after registration, so the page reaches the helper even if
        // settings changed while it was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause(){
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removing the same instance stops callbacks once the page leaves the resumed state.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
