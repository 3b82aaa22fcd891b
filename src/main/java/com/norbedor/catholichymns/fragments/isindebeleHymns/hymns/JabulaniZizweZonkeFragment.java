/*
 * Shows one hymn as a scrollable page with a bold, enlarged title, an italic six-line chorus and
 * an italic closing line, and offers copy and share from a long-press menu. The lyric string is
 * kept as a field so menu actions send plain text, and the inflated view is kept so
 * ScreenAppearanceHelper can restyle it. The page follows appearance settings only while resumed:
 * onResume registers the preference listener and restores the stored look, and onPause unregisters
 * it.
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

public class JabulaniZizweZonkeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled text handed to the clipboard and share actions.
     */
    private String hymnLyrics;
    /**
     * Root layout passed to the helper whenever a preference changes or the page resumes.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Span offsets below are counted by hand against this exact text and do not adjust if it
        // changes.
        hymnLyrics = "90. Jabulanini Zizwe Zonke (48)\n\nChorus: Jabulanini zizwe zonke, \n" +
                "Aleluya lamhla, ngalolusuk’oluhle, \n" +
                "uvukile, uvukil’uMsindisi!. \n" +
                "Jabulanini makholwa lonke, \n" +
                "Aleluya lamhla ngalolusuk’oluhle, \n" +
                "uvukile uvukil’uMsindisi! \n\n" +
                "1. Sihlabele ngokuthaba okukhulu, \n" +
                "Aleluya lamhla ngalolusuk’oluhle uvukile \n" +
                "uMsindisi bona kwedlulil’ukufa kwakhe! \n" +
                "Aleluya \n" +
                "Nguye onguMninimandla onke, \n" +
                "Aleluya \n\n" +
                "2. INdodana yakho, Nkulunkulu, \n" +
                "Aleluya \n" +
                "yeza lapha kithi emhlabeni, \n" +
                "Aleluya \n" +
                "izofela thin’abantu bakho, \n" +
                "Aleluya \n\n" +
                "3. Nang’usephilile futh’uKristu, \n" +
                "Aleluya \n" +
                "owabekwa Yena elibeni! \n" +
                "Aleluya \n" +
                "Kakuphinda afe futh’uKristu. \n" +
                "Aleluya \n\n" +
                "4. Uzaphila njalo elodumo. \n" +
                "Aleluya \n" +
                "Asibonge, sidumis’iNkosi, \n" +
                "Aleluya \n" +
                "sidumis’iNkosi yethu sonke. \n" +
                "Aleluya. \n\n" +
                "T. Vundela";

        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);

        // 0 to 31 is exactly "90. Jabulanini Zizwe Zonke (48)": 4 for "90. ", 22 for the name, 5
        // for " (48)".
        builder.setSpan(boldStyleSpan, 0, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan italicStyleSpan = new StyleSpan(Typeface.ITALIC);

        // From 33, after the two newlines, to 219: the first five chorus lines take 33 + 36 + 29 +
        // 28 + 35 characters with newlines, and 25 more ends right after the sixth line's "!".
        builder.setSpan(italicStyleSpan, 33, 219, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 10 characters are the closing line, reached from the end so verse edits do not
        // move it.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), builder.length() - 10, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.3f);
        // Enlarges the title 1.3 times over the same range as the bold span.
        builder.setSpan(sizeSpan, 0, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(builder);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Long press on the lyrics now opens the menu from onCreateContextMenu.
        registerForContextMenu(hymnLyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true stops further handling of copy or share; unmatched ids go to the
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
        // Safe to call requireContext here because the listener is registered only while resumed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Changes made while paused were not delivered, so the stored appearance is applied again
        // here.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Same default preferences as onResume, so the listener added there is removed.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
