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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Fragment containing lyrics for hymn "Nantu Uthando" (Hymn 449).
 */
public class NantuUthandoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept after onCreateView so the copy and share actions send the plain text without formatting
     * spans.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, passed to ScreenAppearanceHelper on resume and on every
     * preference change; it is null until onCreateView runs.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "449. Nantu Uthando (559)" + "\n\n" +
                "Uthando - uthando \n" +
                "Nantu, nantu, saluthol\u2019, \nuthando ngothando, \nngothando. " + "\n\n" +
                "1. Siyakubonga Nkosi, \nsiyakubonga Baba \nSiyakubonga Somandla, \n" +
                "ngothando olukhulu olungaka. " + "\n\n" +
                "2. Sikhonza kuwe Baba, \nsiguqa kuwe Nkosi, \n" +
                "Size kuwe Somandla, " + "\n" +
                "ngothando   (3x) \nolukhulu olungaka. " + "\n\n" +
                "Tenor: Nkosi uthando  (2x), \nSibong\u2019uthando. " + "\n\n" +
                "3. Busis\u2019iBandla Nkosi, \niBandla lakho eliNgcwele \n" +
                "IBandla lakho labaphostoli, \nngothando. " + "\n\n" +
                "4. Walakha leli Bandla, \nWalithumela uMoya oNgcwele, \nukuba aliqinise. " + "\n\n" +
                "5. Usinik\u2019isikhonzi sakho uPhapha, \nusinikile abafundisi, \nusinikile amadikoni. " + "\n\n" +
                "6. Usinikile abatshumayeli, \n" +
                "usinikile izidelamhlaba, \n" +
                "Usinikile ababumbi bezingoma. " + "\n\n" +
                "7. Selatshunyayelwa leliVangeli, \n" +
                "kwelakithi eAfrika, \nlakumagumbi amane omhlaba,"
                + "\nNgothando   (3x)" +
                "\nolukhulu lukaNkulunkulu. " + "\n\n" +
                "8. Siyajabula thina, \nsiyathokoza thina, \n" +
                "sidumis\u2019iNkosi, \n" +
                "ngothando   (3x) \nolukhulu lukaNkulunkulu.";

        // Format lyrics
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // "449. Nantu Uthando (559)" is 24 characters, so 0 to 24 covers the title.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 26, after the title's "\n\n"; 101 is meant to end the opening "Uthando"
        // refrain.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 26, 101, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Fixed offsets counted from the start, not the end, so any change to the text before them
        // shifts which lines end up italic.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 303, 348, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Make title text bigger
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Set formatted lyrics to TextView
        hymnLyricsTextView.setText(spannableString);

        // Allow for scrolling through long TextView
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Inflate context menu when user long presses the TextView
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    /**
     * Inflate context menu layout that contains copy and share icons.
     *
     * @param menu     menu object to be inflated with items from layout
     * @param v        view from which context menu was created
     * @param menuInfo additional menu info
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copy or share the hymn lyrics depending on the selected context menu item.
     *
     * @param item item that was selected from context menu
     * @return true if the item was handled
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Both branches return true so the event is not passed on to other fragments.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Items this fragment doesn't own go to the default handling.
        return super.onContextItemSelected(item);
    }

    /**
     * Update the hymn page appearance when a preference changes.
     *
     * @param sharedPreferences instance of the SharedPreferences on which the preference was changed
     * @param key               key of the preference that changed
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Change app's visual appearance
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Register the preference change listener and restore the hymn page appearance.
     */
    @Override
    public void onResume() {
        // super.onResume() must run first so requireContext() and the fragment state are ready.
        super.onResume();

        // Register preference change listener to the Preferences
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered only while resumed; onPause removes it so a paused fragment gets no
        // preference callbacks.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Restore screen appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Unregister preference change listener from the Preferences when the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();

        // Unregister preference change listener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
