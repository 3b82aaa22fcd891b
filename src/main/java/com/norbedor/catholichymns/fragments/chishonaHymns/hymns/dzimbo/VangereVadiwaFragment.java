/*
 * Shows the lyrics of one hymn with span styling on the title, composer, verse heading and chorus,
 * inside a scrollable view. A long press opens a menu that copies or shares the plain text.
 * onCreateView is the only place that sets the lyrics and view fields the other callbacks read.
 * Preference changes are heard only from onResume to onPause and are applied to the stored view
 * through ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Registers itself as the preference listener, so the object added in onResume is the one removed
 * in onPause.
 */
public class VangereVadiwaFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics for copy and share, assigned in onCreateView; before that it is null.
     */
    private String hymnLyrics;
    /**
     * Root layout kept for restyling on resume and on preference changes.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view =  inflater.inflate(R.layout.fragment_hymns_layout,
                container, false);

        //get hymn container
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);


        // The span offsets below are char indices into this literal, where the dash counts as one
        // char. Any edit ahead of a span shifts it, and an end past the string's length makes
        // setSpan throw IndexOutOfBoundsException.
        hymnLyrics = "1082. Vangere Vadiwa – M. M. Munyaki\n\n" +
                "M: Vangere vadiwa\n\n" +
                "V: S: Dzivaidzai mweya yerima \n" +
                "mweya yerima dzivaidzai \n" +
                "mweya yerima apo inenge \n" +
                "yotakwairira rupenyu \n" +
                "rwemiviri kana rwemweya yedu\n\n" +
                "B/A: Dzivaidzai mweya yerima \n" +
                "mweya yerima dzivaidzai mweya \n" +
                "yerima yose inenge yotakwairira \n" +
                "rupenyu rwemiviri kana rwemweya yedu\n\n" +
                "Madetembo:\n\n" +
                "1. Imi ndimi mazango \n" +
                "matumwa neteve dzedu \n\n" +
                "2. Tidzivirirei kana \n" +
                "tavirirwa nezuva panzira\n\n" +
                "3. Kuti tisavhundutswa \n" +
                "nokukuvadzwa nezvousiku \n\n" +
                "4. Musarega misha yedu \n" +
                "ichishanyirwa nemweya yakashata \n\n" +
                "5. Kombai misha yedu masikati nousiku\n\n" +
                "Chorus:\n\n" +
                "S: Apo inenge yotakwairira rupenyu \n" +
                "rwemiviri kana rwemweya yedu \n\n" +
                "B/A: --- Inenge yotakwairira rupenyu \n" +
                "rwemiviri kana rwemweya yedu\n";

        //Make Title bold
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // "1082. Vangere Vadiwa" is 6 + 8 + 6 = 20 chars, hence the bold end of 20. " – " fills 20
        // to 22, so the 13-char "M. M. Munyaki" sits at 23 to 36. The size span over 0 to 36
        // enlarges the title and composer together. The heading span 321 to 333 is 12 chars, and
        // the chorus span covers 143 chars, from 573 to 716.
        spannableString.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                20,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        //make composer name italic
        spannableString.setSpan(
                new StyleSpan(Typeface.ITALIC),
                23,
                36,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        //make verses heading italic
        spannableString.setSpan(
                new StyleSpan(Typeface.ITALIC),
                321,
                333,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        //make chorus italic
        spannableString.setSpan(
                new StyleSpan(Typeface.ITALIC),
                573,
                716,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        //make title bigger
        spannableString.setSpan(
                new RelativeSizeSpan(1.30f),
                0,
                36,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Setting the builder keeps every span on screen; hymnLyrics is left as plain text for
        // copy and share.
        hymnTextView.setText(spannableString);

        //Enable scrooling of text view
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        //register context menu for text view
        registerForContextMenu(hymnTextView);

        // inflate used attachToRoot false, so the view is returned for the fragment machinery to
        // attach.
        return view;
    }

    /**
     * Triggered by a long press on the registered lyrics view; floating_context_menu supplies the
     * copy_hymn and share_hymn items handled below.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem menuItem) {
        // Both branches pass the plain hymnLyrics on; a menu can only appear after onCreateView
        // has set it.
        if (menuItem.getItemId() == R.id.copy_hymn) {
            //get hymn lyrics and copy to clipboard;
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            // true stops further dispatch of this item.
            return true;
        } else if (menuItem.getItemId() == R.id.share_hymn) {
            //get hymn lyrics and share externally;
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Other ids reach Fragment's default handler, which returns false.
        return super.onContextItemSelected(menuItem);
    }

    /**
     * Fires only while registered, from onResume to onPause, and restyles the stored view for the
     * key that changed.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //Update screen appearance when preferences change.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same default preferences file is used for adding the listener here and removing it
        // in onPause.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        //register preference changes listener
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        //set appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Without this removal, callbacks would keep arriving after the page leaves the
        // foreground, where requireContext() throws once the fragment is detached.
        super.onPause();
        //unregister listener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
