package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.annotation.SuppressLint;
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class YamukelaNkosiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root, kept for the preference callback and onResume, which both run after
     * onCreateView.
     */
    private View view;
    /**
     * The unstyled lyrics that copy and share send out, so spans never travel with them.
     */
    private String hymnLyrics;

    /**
     * Suppresses the lint warning about setting literal text on a TextView instead of string
     * resources. The method builds the page: it inflates the layout, styles the lyrics by fixed
     * offsets, enables scrolling and registers the long-press menu.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // false because the fragment manager attaches the returned view to the container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset below is a position in this literal, so changing any text before the
        // chorus end means recounting them.
        hymnLyrics =  "299. Yamukela Nkosi (557)\n" +
                "\n" +
                "Chorus: \n" +
                "Bass: Yamukela Nkosi. \n" +
                "Nkosi yamukela lesi Sinkwa. \n" +
                "Nkosi yamukela leWayini. \n" +
                "Nkosi yamukela lez’izipho \n" +
                "esiziletha kuwe Baba.  (2x) \n" +
                "\n" +
                "1. Sinikela, isinkwa lewayini yethu, \n" +
                "Sinikela, imizimba lenhliziyo. \n" +
                "\n" +
                "2. Baba Nkosi, silisa izigulani, \n" +
                "Baba Nkosi, sicel’uthando loMusa. \n" +
                "\n" +
                "3. Abalambayo, basuthise ngomusa wakho, \n" +
                "Thina sonke, sizinikela lamhlanje. \n" +
                "\n" +
                "M. Matura";

        // Make the "299. Yamukela Nkosi (557)" part bold and strong.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // "299. Yamukela Nkosi (557)" is 25 characters, so 0 to 25 spans just the title, not the
        // newline at index 25.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // After the title's newline at 25 and the blank line at 26, "Chorus:" starts at 27. The
        // chorus block then runs through "(2x)" and its trailing space, ending before the newline
        // at 169, so the whole chorus is italic.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 27, 169, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 9 characters are exactly "M. Matura", the author line.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), spannableString.length() - 9, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Increase the size of some significant parts of the text.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnTextView.setText(spannableString);
        // Gives the TextView its own scrolling when the lyrics overflow it.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics now triggers onCreateContextMenu.
        registerForContextMenu(hymnTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The floating menu resource supplies the copy_hymn and share_hymn ids matched in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (itemId == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Other ids get the default false result, so another handler may process the item.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Registered only between onResume and onPause, when the fragment is attached, so
        // requireContext has a context to return. The key is forwarded unchanged.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        // The listener is absent while paused, so the restore call after registration is what
        // picks up preference changes made in that time.
        super.onResume();
        // Register to listen for preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Change the application appearance based on the user preferences.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Balances the onResume registration; a paused fragment gets no preference callbacks.
        super.onPause();
        // Stop listening for preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
