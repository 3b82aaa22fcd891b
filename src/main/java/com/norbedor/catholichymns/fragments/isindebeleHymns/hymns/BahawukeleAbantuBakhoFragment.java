/*
 * Presents a single hymn in the shared hymn layout. The lyrics string is styled by spans at fixed
 * indexes: bold, enlarged title, italic chorus and italic closing attribution. The text is then
 * made scrollable and given a long-press menu that copies or shares it unstyled. Between onResume
 * and onPause the page follows the default SharedPreferences, first reapplying the saved
 * appearance and then handing each change to the appearance helper with the stored view.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * The same instance must go to both the register call in onResume and the unregister call in
 * onPause.
 */
public class BahawukeleAbantuBakhoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreateView and read only by copy and share from the menu on that view.
     */
    private String hymnLyrics;
    /**
     * Root view kept for the appearance helper calls.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        /*
          Generate the hymn lyrics to display into the activity's main hymn lyrics container.
         */
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The title's curly apostrophe counts as one character; the hard-coded span indexes below
        // depend on this exact text for the title and chorus.
        hymnLyrics = "276. Bahawukel’abantu Bakho (135)\n\n" +
                "Chorus: Nkulunkulu, \n" +
                "bahawukel’abantu Ndodana, \n" +
                "zwana ukukhala kwabo.  (2x) \n\n" +
                "1. UPhapha wethu, akumqinise, \n" +
                "akhokhele kuhle iBandla lakho. \n\n" +
                "2. Thel’uMoy’oNgcwele, kuMbhishopi \n" +
                "wethu, eluse kuhle izimvu zakho. \n\n" +
                "3. Siyabacelela, abapristi bonke, \n" +
                "emsebenzini wabo, ubakhokhele. \n\n" +
                "4. Sicela izulu, laph’emhlabeni, \n" +
                "sicela izulu eliphilisayo. \n\n" +
                "5. Abagulayo, ubasilise, \n" +
                "ngoba nguwe Nkosi, \n" +
                "olamandla onke. \n\n" +
                "6. S’yabacelela, abaswelayo, \n" +
                "kabathembele kuwe Somandla. \n\n" +
                "7. Yemukela Nkosi, \n" +
                "izikhalazo zethu, \n" +
                "eziseleyo uyazazi wena. \n\n" +
                "S. Tembo";
        SpannableStringBuilder hymnSpannableStrings = new SpannableStringBuilder(hymnLyrics);
        // Format the hymn number and title
        StyleSpan hymnNumberTitleSpan = new StyleSpan(Typeface.BOLD);
        // The title is exactly 33 characters, so 0 to 33 stops before its two newlines; the size
        // span uses the same range.
        hymnSpannableStrings.setSpan(hymnNumberTitleSpan, 0, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Format the hymn refrain
        StyleSpan hymnRefrainSpan = new StyleSpan(Typeface.ITALIC);
        // The chorus starts at index 35. Its first two lines are 21 and 27 characters, so the
        // third starts at 83, and its "(2x)" ends at 110. End 112 therefore includes the trailing
        // space and the first newline. The closing span, length() - 8, matches the 8-character
        // attribution line exactly.
        hymnSpannableStrings.setSpan(hymnRefrainSpan, 35, 112, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Format the hymn composer
        hymnSpannableStrings.setSpan(new StyleSpan(Typeface.ITALIC), hymnSpannableStrings.length() - 8, hymnSpannableStrings.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Make the hymn title stand out
        hymnSpannableStrings.setSpan(new RelativeSizeSpan(1.3f), 0, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(hymnSpannableStrings);
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Registration is needed for a long press to open the copy and share menu.
        registerForContextMenu(hymnLyricsContainer);
        return view;
    }

    /**
     * The menu comes from the shared floating resource via the activity's MenuInflater;
     * requireActivity throws when detached.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuItemInflater = requireActivity().getMenuInflater();
        menuItemInflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copy and share return true to consume the item; anything else gets the Fragment default of
     * false.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int menuItemId = item.getItemId();

        if(menuItemId == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if(menuItemId == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Passes each changed key with the stored view straight to the helper while the page is
     * resumed.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, preferences, key);
    }

    /**
     * Reapplies saved settings on every resume, covering changes made while the listener was off.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Set a listener for shared preferences
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Restore the hymn page changes
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Balances onResume, so no preference callback reaches the page while it is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Remove the listener that listens for shared preferences
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
