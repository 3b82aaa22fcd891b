/*
 * Shows one hymn as a scrollable, styled page and lets the user copy or share its words from a
 * long-press menu. onCreateView builds the lyric string and keeps it in a field for the menu
 * actions. It wraps the string in spans that enlarge and bold the title and italicise the chorus
 * and the closing line. While resumed, the fragment listens to the default shared preferences and
 * passes each change, with the inflated view, to ScreenAppearanceHelper; onResume adds that
 * listener and onPause removes it, so the two calls stay paired.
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

public class JabulaniLonkeThokozaniniFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled hymn text, set in onCreateView and handed unchanged to copy and share, so those
     * actions carry no spans.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, given to both appearance helper calls; onCreateView runs before
     * onResume, so it is set by the time either uses it.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span offsets below are fixed numbers counted against this exact text, so editing the
        // title, chorus or closing line means recounting them.
        hymnLyrics = "87. Jabulani Lonke Thokozanini (46)\n\nChorus: Jabulani, jabulani lonke, \n" +
                "thokozanini Nkos’ivukile. \n" +
                "Aleluya. \n\n" +
                "1. INkos’ivukile lamhla. \n" +
                "Aleluya. \n" +
                "Ngobukhosi obukhulu. \n" +
                "Aleluya. \n\n" +
                "2. Inqobil’ukufa konke. \n" +
                "Aleluya. \n" +
                "Yasilethel’ukuphila. \n" +
                "Aleluya.\n\n" +
                "3. Sihlabele ngokuthaba. \n" +
                "Aleluya. \n" +
                "Sidumis’uJesu Kristu. \n" +
                "Aleluya. \n\n" +
                "4. Bona kwedlulil’ukufa. \n" +
                "Aleluya. \n" +
                "Kakuphind’afe uKristu. \n" +
                "Aleluya. \n\n" +
                "5. Uzaphila elodumo. \n" +
                "Aleluya. \n" +
                "Lobukhosi lenkazimulo. \n" +
                "Aleluya. \n\n" +
                "6. Kadunyisw’uNkulunkulu. \n" +
                "Aleluya. \n" +
                "Kuze kube laphakade. \n" +
                "Aleluya. \n\n" +
                "T. Dlamanzi";

        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);

        // 0 to 35 is exactly "87. Jabulani Lonke Thokozanini (46)": 4 characters for "87. ", 26
        // for the name, 5 for " (46)".
        builder.setSpan(boldStyleSpan, 0, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan italicStyleSpan = new StyleSpan(Typeface.ITALIC);

        // 37 skips the two newlines after the title; 107 = 37 + 35 + 27 + 8 ends right after the
        // chorus's "Aleluya.", with each curly apostrophe counted as one character.
        builder.setSpan(italicStyleSpan, 37, 107, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counting from the end keeps this span on the final 11-character line no matter how long
        // the verses are.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), builder.length() - 11, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.3f);
        // Same range as the bold span, so only the title is drawn at 1.3 times the TextView's text
        // size.
        builder.setSpan(sizeSpan, 0, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(builder);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Without this registration a long press on the lyrics would not open the menu built in
        // onCreateContextMenu.
        registerForContextMenu(hymnLyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,@Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handled items return true to consume the selection; other ids fall through to the
        // superclass.
        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn)
        {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only registered between onResume and onPause, while attached, so requireContext does not
        // throw here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Changes made while paused were never delivered to the listener, so the stored appearance
        // is applied again on each resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Both methods fetch the same default preferences, so this removes the listener added in
        // onResume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
