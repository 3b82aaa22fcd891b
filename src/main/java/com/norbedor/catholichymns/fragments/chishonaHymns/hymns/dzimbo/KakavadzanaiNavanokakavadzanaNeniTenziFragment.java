/*
 * Displays a single Shona hymn in a scrollable TextView and offers copy and share from a
 * long-press menu. onCreateView stores the plain lyrics in hymnLyrics and styles a
 * SpannableStringBuilder copy of them: a bold, enlarged title with an italic credit, then italic
 * Madetembo and chorus sections. The menu handlers send hymnLyrics to Common. Preference handling
 * follows the lifecycle: onResume registers this fragment with the default SharedPreferences and
 * restores the page appearance, each change is forwarded with the root view to
 * ScreenAppearanceHelper, and onPause unregisters it.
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
 * Implements the preference listener itself instead of holding a separate listener object, so
 * registration uses this.
 */
public class KakavadzanaiNavanokakavadzanaNeniTenziFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Saved in onCreateView for later use by the appearance helper in onResume and
     * onSharedPreferenceChanged.
     */
    private View view;
    /**
     * Unstyled text given to copy and share; the spans exist only on the builder passed to the
     * TextView.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here (false); the fragment manager adds the returned view to
        // container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // Both styling and the context menu are tied to this one TextView from the shared hymn
        // layout.
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        //Store the hymn's lyrics so that we can use it in copyHymnToClipBoard()
        hymnLyrics = "188. Kakavadzanai Navanokakavadzana Neni Tenzi – R. Lonti\n"
                + "\n"
                + "M: S/A: Kakavadzanai-i \n"
                + "navanokakavadzana neni Tenzi\n"
                + "\n"
                + "V: S/A: Torai nhoo huru neduku \n"
                + "musimuke mundibatsire Tenzi, \n"
                + "simudzirai vadzvinyiri vaangu \n"
                + "pfumo nedemoo muchiti kumweya \n"
                + "wangu ndini ruponeso rwako\n"
                + "\n"
                + "B: --- Nhoo huru neduku musimuke \n"
                + "mundibatsire Tenzi, simudzirai\n"
                + "vadzvinyiri vaangu pfumo nedemoo \n"
                + "muchiti kumweya wangu ndini \n"
                + "ruponeso rwako\n"
                + "\n"
                + "Madetembo:\n"
                + "\n"
                + "1. Ngavashaiswe zano nokunyadziswa, \n"
                + "vanotsvaga upenyu hwangu\n"
                + "\n"
                + "2. Ngavaitwe sehundi inopeperetswa \n"
                + "nemhepo mutumwa waTenzi achivadzingira\n"
                + "kure, vanotsvaga upenyu hwangu\n"
                + "\n"
                + "3. Nzira yavo ngaive nerima \n"
                + "ive inotsvedza mutumwa waTenzi \n"
                + "achivadzingira kure, \n"
                + "vanotsvaga upenyu hwangu\n"
                + "\n"
                + "Chorus:\n"
                + "\n"
                + "S/A: Tenzi kusvikira rini-ko \n"
                + "makangotarira ndinunurei pakuparadza \n"
                + "kwavoo nunurai upenyu hwangu\n"
                + "\n"
                + "B: Tenzi kusvikira rinhi-ko \n"
                + "makangotarira ndinunurei pakuparadza \n"
                + "kwavo nunurai upenyu hwangu\n";

        //Format the hymn's lyrics during runtime
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Bold covers the title alone: 46 characters, "188. " through "Tenzi", because the end is
        // the length of that literal prefix.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, "188. Kakavadzanai Navanokakavadzana Neni Tenzi".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//"188. Kakavadzanai Navanokakavadzana Neni Tenzi"
        // Starts at 46 plus " – " (3 chars) = 49 and ends at 57, italicising the 8-character
        // credit that follows the dash.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), "188. Kakavadzanai Navanokakavadzana Neni Tenzi – ".length(), "188. Kakavadzanai Navanokakavadzana Neni Tenzi – R. Lonti".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//"R. Lonti"
        // The 1.3x size covers the whole heading line, 0 to 57, including both the bold title and
        // the italic credit.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, "188. Kakavadzanai Navanokakavadzana Neni Tenzi – R. Lonti".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//"188. Kakavadzanai Navanokakavadzana Neni Tenzi – R. Lonti"
        // Fixed offsets, not measured prefixes: editing any text before them moves the italic
        // range off its label and chorus, and setSpan throws if an end exceeds the text length.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 408, 420, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//"Madetembo:"
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 700, 901, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//Chorus

        //Display new text
        hymnLyricsContainer.setText(spannableStringBuilder);

        //Use TextView's scroll method to scroll within the TextView if the text is longer than
        // the TextView's size
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        //Register TextView for floating context menu
        registerForContextMenu(hymnLyricsContainer);

        // The returned root is the same object kept in the view field.
        return view;
    }

    //Inflate Context Menu
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Inflates the shared floating menu each time the registered TextView is long-pressed.
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    /* Respond to user's context menu selection.*/
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        //Copy hymn
        if (item.getItemId() == R.id.copy_hymn) {
            // Copies the plain hymnLyrics, not the spanned text, through the shared Common helper.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            //Share hymn
            Common.shareHymn(requireContext(), hymnLyrics);
            // True consumes the selection, stopping further dispatch.
            return true;
        } else {
            // Unrecognised items fall through to Fragment's default handling, which does not
            // consume them.
            return super.onContextItemSelected(item);
        }
    }

    /* SharedPreference change listener. It updates the hymn's page appearance when
    a preference changes.*/
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Passes the changed key so the helper can react to that one setting against the stored
        // root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    //Set screen appearance to what settings have been set.
    @Override
    public void onResume() {
        // super.onResume runs first, then the listener is registered and the current settings are
        // applied to the freshly shown page.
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
        // Fetches the same default SharedPreferences instance used in onResume so the unregister
        // matches the earlier register.
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
