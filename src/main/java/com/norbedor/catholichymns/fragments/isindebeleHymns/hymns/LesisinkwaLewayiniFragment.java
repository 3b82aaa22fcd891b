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
 * Fragment for displaying "287. Lesisinkwa Lewayini" hymn lyrics
 */
public class LesisinkwaLewayiniFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    // root view whose appearance follows the shared preferences
    private View view;

    // hymn lyrics to be copied or shared
    private String hymnLyrics;

    /**
     * Builds the hymn page: inflates the shared layout, sets the lyrics with their styling and
     * registers the lyrics view for the copy and share context menu. The view is kept in a field
     * so the preference callbacks can restyle it later.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        // The inflated root is stored before anything else because onResume and
        // onSharedPreferenceChanged pass it to ScreenAppearanceHelper. Passing false leaves
        // attaching to the fragment manager.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // get reference of the layout where hymn lyrics to be displayed
        TextView lyricsContainer = view.findViewById(
                R.id.fragment_hymns_layout_lyrics_container);

        // hymn lyrics to display
        hymnLyrics = "287. Lesisinkwa Lewayini (141)\n\nChorus: Lesi, Lesisinkwa Iewayini, \n" +
                "sikwe, sikwethula kuwe Baba; \n" +
                "kanye, kanye loMntanakh’uJesu, \n" +
                "konke siyakunikela. \n" +
                "\n" +
                "1. Siletha izipho zethu, \n" +
                "lakho konke esilakho, \n" +
                "kuwe Nkulunkulu wethu. \n" +
                "\n" +
                "2. Sinikel\u2019izindlu zethu \n" +
                "omama kanye labobaba \n" +
                "labantwana Iamasimu. \n" +
                "\n" +
                "3. Laph\u2019uletha umhlabiso, \n" +
                "ulethe ngenhliziyo yonke, \n" +
                "UNkulunkul\u2019uzawam\u2019kela.";

        // instantiate custom Spannable text object with hymn lyrics in the lyrics container
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // make hymn number + hymn title bold
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 30,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // make chorus italic
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 32, 149,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // make first line(hymn number + hymn title) bigger
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 30,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // change the text to include the formatting spans
        lyricsContainer.setText(spannableString);

        // make the text view scrollable
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // register to handle context menu for copying and sharing of lyrics
        registerForContextMenu(lyricsContainer);
        // The span offsets are fixed character counts into hymnLyrics. The title "287. Lesisinkwa
        // Lewayini (141)" is 30 chars, so 0 to 30 covers it and the chorus starts at 32 after the
        // two newlines. Any edit to the title or chorus means recounting them, because setSpan
        // throws when an end passes the text length.
        return view;
    }

    /**
     * Called for the view registered in onCreateView. It fills the menu whose copy_hymn and
     * share_hymn items onContextItemSelected handles.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable
            ContextMenu.ContextMenuInfo menuInfo) {
        // The superclass call comes first so the floating menu is inflated into the menu it sets
        // up.
        super.onCreateContextMenu(menu, v, menuInfo);

        // inflate the context menu to display it
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returning true marks the item as consumed, so no other handler sees it. The plain hymnLyrics
     * string is passed, so the copied or shared text carries no bold or italic styling.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // handle user's menu option selection for copying
        if (item.getItemId() == R.id.copy_hymn) {
            // call method responsible for copying hymn lyrics
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            // Stops dispatch of the copy item here.
            return true;

            // handle user's menu option selection for sharing
        } else if (item.getItemId() == R.id.share_hymn) {
            // call method responsible for sharing hymn lyrics
            Common.shareHymn(requireContext(), hymnLyrics);
            // Stops dispatch of the share item here.
            return true;

            // own processing not performed. call super class implementation
        } else {
            // Unknown ids go to the superclass, which lets other handlers process them.
            return super.onContextItemSelected(item);
        }
    }

    // handle shared preference change
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        // method that will alter screen's appearance
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }

    // register to handle shared preference change
    @Override
    public void onResume() {
        // Registration happens here and is undone in onPause, so preference changes are only
        // applied while the page is visible. The restore call below then applies anything changed
        // while the page was paused.
        super.onResume();

        // get SharedPreferences instance
        SharedPreferences sharedPreferences = PreferenceManager.
                getDefaultSharedPreferences(requireContext());

        // register to handle SharedPreference changes
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // use saved preferences to alter screens appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    // unregister to stop handling shared preference change
    @Override
    public void onPause() {
        // This pairs with the registration in onResume. Without it, the preferences would keep
        // calling this fragment after it stops, and requireContext would throw once it is
        // detached.
        super.onPause();

        // get SharedPreferences instance
        SharedPreferences sharedPreferences = PreferenceManager.
                getDefaultSharedPreferences(requireContext());

        // unregister to stop handling SharedPreference changes
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
