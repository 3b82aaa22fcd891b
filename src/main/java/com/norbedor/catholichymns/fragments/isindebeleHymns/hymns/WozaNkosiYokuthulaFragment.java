/*
 * Shows one hymn's fixed text in a scrolling TextView, with only the title (bold, 1.3 times
 * larger) and the last credit line (italic) styled, and lets a long press copy or share the plain
 * lyrics. onCreateView inflates the shared hymn layout, builds the spanned text and keeps both the
 * plain string and the root view in fields. Those fields feed the later callbacks: the menu
 * actions read the string, and the preference callbacks hand the view to ScreenAppearanceHelper.
 * Listening for preference changes is switched on in onResume and off in onPause, with the saved
 * look reapplied on each resume.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class WozaNkosiYokuthulaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled lyrics for the copy and share actions; set in onCreateView, so those actions depend
     * on the view having been created.
     */
    private String hymnLyrics;
    /**
     * Root view kept for ScreenAppearanceHelper, which restyles this page on resume and on each
     * preference change.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attach set to false because the fragment host adds the returned view to
        // container itself.
        view = inflater.inflate(
                R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "203. Woza Nkosi Yokuthula (515)\n" +
                "\n" +
                "1. Woza, Woza, woza, Nkosi, \n" +
                "yokuthula, yokuthula, \n" +
                "usiphe ukuthula kwakho. \n" +
                "Woza, Woza, woza, \n" +
                "Nkosi yokuchuma, \n" +
                "yokuchuma usiphe ukuchuma kwakho. \n" +
                "Siyazisola ngezono, \n" +
                "izono zamaphutha, \n" +
                "Siyehluleka, (2x) \n" +
                "ukuba lokuthula kwakho. \n" +
                "Siyehluleka, (2x) \n" +
                "ukuba lokuchuma kwakho. \n" +
                "\n" +
                "2. Woza, Woza, Woza, Nkosi, \n" +
                "yobumnene, yobumnene, \n" +
                "usiphe ubumnene bakho. \n" +
                "Woza, Woza, Woza, \n" +
                "Nkosi yokulunga, yokulunga, \n" +
                "usiphe ukulunga kwakho. \n" +
                "Siyazisola ngezono, \n" +
                "izono zamaphutha, \n" +
                "Siyehluleka... \n" +
                "ukuba lobumnene bakho. \n" +
                "Siyehluleka... \n" +
                "ukuba lokulunga kwakho. \n" +
                "\n" +
                "3. Woza, Woza, Woza, Nkosi, \n" +
                "Nkosi yothando, yothando, \n" +
                "usiphe lon’uthando lwakho. \n" +
                "Woza, Woza, Woza, Nkosi, \n" +
                "Nkosi yoxolo, yoxolo, \n" +
                "usiphe lon’uxolo lwakho. \n" +
                "Siyazisola ngezono, \n" +
                "izono phambi kwakho \n" +
                "Siyehluleka... \n" +
                "ukuba lothando njengawe. \n" +
                "Siyehluleka... \n" +
                "ukuba loxolo njengawe. \n" +
                "\n" +
                "4. Woza, Woza, Woza Nkosi, \n" +
                "Nkosi yomusa, yomusa, \n" +
                "usiphe won’umusa wakho. \n" +
                "Woza, Woza, Woza, Nkosi, \n" +
                "Nkosi eNgcwele, eNgcwele, \n" +
                "usiphe ubuNgcwele bakho. \n" +
                "Siyazisola ngezono, \n" +
                "izono phambi kwakho \n" +
                "Siyehluleka... \n" +
                "ukuba lomusa njengawe. \n" +
                "Siyehluleka... \n" +
                "ukuba Ngcwele sinjengawe. \n" +
                "\n" +
                "5. Woza, Woza, Woza, Nkosi, \n" +
                "Nkosi yamakhosi, yamakhosi, \n" +
                "ubuse ukuphila kwethu. \n" +
                "Woza, Woza, Woza, Nkosi, \n" +
                "Nkosi yaphakade, yaphakade, \n" +
                "usise kwelilaphakade. \n" +
                "Siyazisola ngezono, \n" +
                "izono zesibomo \n" +
                "Siyehluleka... \n" +
                "ukukukhonza singakoni. \n" +
                "Siyehluleka... \n" +
                "ukulunga njengabaNgcwele. \n" +
                "\n" +
                "6. Woza, Woza, Woza, Nkosi, \n" +
                "Nkosi yobumhlophe, yobumhlophe, \n" +
                "usiphe ubumhlophe bakho. \n" +
                "Woza, Woza, Woza, Nkosi, \n" +
                "Nkosi yokucweba, yokucweba, \n" +
                "usiphe ukucweba kwakho. \n" +
                "Siyazisola ngezono, \n" +
                "izono zokungcola, \n" +
                "Siyehluleka... \n" +
                "ukuba mhlophe kokuphela. \n" +
                "Siyehluleka... \n" +
                "ukuphila njengezithunywa. \n" +
                "Akusisize, akusisize, \n" +
                "si\ufb01k\u2019ekhaya laphezulu, \n" +
                "Akusisize, akusisize, \n" +
                "sihlale lawe laphakade. \n" +
                "\n" +
                "K. Sample";
        // The builder holds the display styling while hymnLyrics stays a plain String; only the
        // title and credit get spans here, as the verses have no refrain block.
        SpannableStringBuilder lyricsBuilder = new SpannableStringBuilder(hymnLyrics);
        // "203. Woza Nkosi Yokuthula (515)" is 31 chars, so 0 to 31 with exclusive ends covers the
        // title and stops before its newline; the size span below repeats the 31, and both must
        // change if the title text does.
        lyricsBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, SPAN_EXCLUSIVE_EXCLUSIVE);

        //StyleSpan.ITALIC italics composer
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), lyricsBuilder.length() - 9,
                lyricsBuilder.length(),
                SPAN_EXCLUSIVE_EXCLUSIVE);

        //RelativeSizeSpan font size title
        lyricsBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 31, SPAN_EXCLUSIVE_EXCLUSIVE);


        // The credit span runs from length() - 9 to the end, the 9 chars of "K. Sample", so adding
        // verses leaves it correct but a longer credit line needs a new count.
        lyricsContainer.setText(lyricsBuilder);
        // Lets the TextView scroll its own content when the lyrics are taller than the view.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Registration makes a long press on the lyrics open the menu built in
        // onCreateContextMenu.
        registerForContextMenu(lyricsContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the copy and share items; requireActivity throws if the fragment is not attached to
        // an activity.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Each handled id returns true so the menu stops there; any other id falls to the base
        // Fragment handling at the end.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards every changed key with the root view; ScreenAppearanceHelper decides what, if
        // anything, the key changes on this page.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so this fragment only hears preference changes while
        // in the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Changes made while paused were not delivered, so the stored appearance is applied again
        // each time the page resumes.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without this the preferences would keep calling a paused fragment, where requireContext
        // could fail once it is detached.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
