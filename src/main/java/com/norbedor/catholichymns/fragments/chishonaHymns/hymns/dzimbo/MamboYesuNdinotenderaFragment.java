/*
 * Shows one hymn as styled, scrollable text and offers copy and share of its unstyled lyrics from
 * a long-press menu. onCreateView inflates the shared hymn layout and builds the lyrics string. It
 * places formatting spans over fixed character ranges of that string and keeps both the root view
 * and the plain string in fields. The context-menu handlers use the plain string, so copied or
 * shared text carries no styling. Between onResume and onPause the fragment listens to the default
 * shared preferences and passes each change, with the stored root view, to ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * <p>The {@code MamboYesuNdinotenderaFragment} class opens view of hymn 391.
 * <b>Mambo Yesu Ndinotendera</b></p>
 */
public class MamboYesuNdinotenderaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Root of the inflated layout. It is null until onCreateView runs, and the appearance helper
     * calls in onResume and onSharedPreferenceChanged reuse it.
     */
    private View view;
    /**
     * Unstyled lyrics set in onCreateView; the copy and share actions send this string rather than
     * the spanned builder.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "391. Mambo Yesu Ndinotendera – W. Nhemachena\n\nM: S/A: Mambo Yesu ndinotendera\n\n" +
                "V: S/A: Kuti murimo --- muchirariro \n" +
                "ichi --- chisande --- ndinotendera\n\nB: Kuti murimo --- muchirariro --- \n" +
                "chisande --- ndinotendera \n\nMadetembo:\n\n1. Iye zvino munoda kundishanyira...\n\n" +
                "2. Kundishanyira muchipinda mumwoyo mangu...\n\n" +
                "3. Handikuonii nameso, handikuonii...\n\n" +
                "4. Handikubatii namaoko, handikubatii...\n\n" +
                "5. Mafukidzwa pazasi poumiro hwechingwa...\n\n" +
                "Chorus:\n\nB: Asi --- murimo chokwadi muri kuuya kwandiri\n\n" +
                "S/A: Asi murimo chokwadi --- muri kuuya kwandiri\n";

        // Every span offset below is a hard-coded index into hymnLyrics, so editing text before a
        // span shifts what it covers. An end index past the text length makes setSpan throw
        // IndexOutOfBoundsException.
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // Bold title: "391. Mambo Yesu Ndinotendera" is 28 characters, so it fills indices 0 to
        // 27.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The separator " – " fills indices 28 to 30, so the author credit starts at 31 and its 13
        // characters end before 44.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 31, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the title and credit to 1.3 times the text size; it overlaps the bold and italic
        // spans and combines with them.
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the "Madetembo:" heading together with the two line breaks before it.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 214, 226, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the closing Chorus block.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 435, 542, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(ssb);
        // Lets the TextView scroll its own long text.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now opens the menu built in onCreateContextMenu.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        FragmentActivity mainActivity = requireActivity();
        MenuInflater menuInflater = mainActivity.getMenuInflater();
        // Adds the copy and share items whose ids onContextItemSelected checks.
        menuInflater.inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Returning true marks the item as handled; any other id falls through to the superclass.
        if (item.getItemId()==R.id.copy_hymn){

            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId()==R.id.share_hymn){

            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        else
            return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // This runs only while registered, between onResume and onPause, so view has already been
        // set by onCreateView. The changed key is passed on unchanged.
        ScreenAppearanceHelper.changeHymnPageAppearance(
                requireContext(), view, sharedPreferences, key);
    }


    @Override
    public void onResume(){
        super.onResume();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Matched by the unregister call in onPause, so the listener is active only while the page
        // is in the foreground.
        prefs.registerOnSharedPreferenceChangeListener(this);

        // Changes made while paused never reached onSharedPreferenceChanged; this call after
        // registering is the page's only other appearance update.
        ScreenAppearanceHelper.restoreHymnPageAppearance(
                requireContext(), view);
    }

    @Override
    public void onPause(){
        super.onPause();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops appearance updates once the page leaves the foreground.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
