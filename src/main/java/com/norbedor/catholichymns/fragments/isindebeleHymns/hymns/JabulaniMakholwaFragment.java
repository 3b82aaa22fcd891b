/*
 * Displays a single hymn in a scrolling TextView with a bold, enlarged title and an italic chorus
 * and closing line, and offers copy and share through a floating context menu. The lyrics live in
 * a field so the menu handler can send the plain string, while the view field lets
 * ScreenAppearanceHelper restyle the page. Preference listening is tied to the resumed state:
 * onResume registers and restores the stored appearance, onPause unregisters.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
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

public class JabulaniMakholwaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyric string read by onContextItemSelected; it holds no styling, unlike the builder
     * shown on screen.
     */
    private String hymnLyrics;
    /**
     * Inflated layout kept for the preference callback and onResume, which pass it to
     * ScreenAppearanceHelper.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Span offsets below are hand-counted against this text; any change to the title, chorus
        // or last line shifts them.
        hymnLyrics = "88. Jabulani Makholwa (47)\n\nChorus: Jabulani makholwa, \n" +
                "jabulani zizwe \n" +
                "zonke ivukil’iNkosi \n" +
                "yaphum’elibeni.   (2x) \n\n" +
                "1. Jabulani lina mandla ezulu, \n" +
                "hlokomani, \n" +
                "lina maxuk’ezithunywa, \n" +
                "mdumiseni, uNkulunkulu, \n" +
                "esihlalweni sakhe sobukhosi. \n\n" +
                "2. Jabulani lina zidalwa ezikuye, \n" +
                "mtshayeleni, \n" +
                "amatolophito osindiso, \n" +
                "uJesu, Kristu, \n" +
                "iNkosi yethu isivukile. \n\n" +
                "3. Jabula wena mhlaba \n" +
                "ngenkazimulo, \n" +
                "ukhanyiselemgenkazimulo yeNkosi yakho, \n" +
                "uKristu usenqobile, \n" +
                "ubumnyama sebunyamalele kokuphela. \n\n" +
                "4. Jabula wena Mama oliBandla, \n" +
                "uMsindisi, \n" +
                "ovukiley’usekhazimula phezu kwakho. \n" +
                "Indawo le kayihlokome, \n" +
                "kuzwakal’ingom’enkulu \n" +
                "yabantu bakaNkulunkulu. \n\n" +
                "T. Zanethu";

        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);

        // 0 to 26 covers exactly "88. Jabulani Makholwa (47)": 4 for "88. ", 17 for the name, 5
        // for " (47)".
        builder.setSpan(boldStyleSpan, 0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan italicStyleSpan = new StyleSpan(Typeface.ITALIC);

        // From 28, after the title's two newlines, to 115 = 28 + 28 + 16 + 21 + 22, which ends
        // right after the chorus's "(2x)" and leaves the verses plain.
        builder.setSpan(italicStyleSpan, 28, 115, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 10 characters are exactly the closing line, so it is italicised regardless of
        // verse length.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), builder.length() - 10, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.3f);
        // Enlarges the same title range 1.3 times relative to the TextView's size.
        builder.setSpan(sizeSpan, 0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(builder);
        // Lets the TextView scroll its own text when the lyrics are taller than the view.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnLyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu's copy_hymn and share_hymn items are answered in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn)
        {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unrecognised items go to the superclass so the selection is not claimed here.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while registered, between onResume and onPause, so requireContext and the
        // stored view are available.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered only while resumed, so a page in the background does not react to appearance
        // settings.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Reapplies saved appearance, since updates made while paused reached no listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Same default preferences as in onResume, so the matching listener is removed.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
