/*
 * Presents a hymn with a long, twelve-line chorus as a scrollable page, styled with a bold
 * enlarged title, an italic chorus block and an italic closing line. onCreateView builds the text,
 * applies spans at hand-counted offsets and registers the lyrics for a long-press menu whose copy
 * and share actions use the unstyled string. While resumed, the fragment listens to default
 * preferences and lets ScreenAppearanceHelper restyle the stored view; onResume also restores the
 * saved appearance and onPause stops listening.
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

public class JabulaniNantuUsukuOlukhuluFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics used by the copy and share actions rather than the styled builder.
     */
    private String hymnLyrics;
    /**
     * Inflated root kept for ScreenAppearanceHelper in the preference callback and in onResume.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Every span offset below is counted against this string, so edits to the title, the
        // chorus block or the final line require new numbers.
        hymnLyrics = "350. Jabulani Nant’usuku Olukhulu (157)\n\nChorus: Jabulani, nant’usuku olukhulu, \n" +
                "jabulani, nank’umkhosi omuhle, \n" +
                "jabulani, nant’usuku olumnandi, \n" +
                "alelu, aleluya sithokoze.  (2x) \n" +
                "Wozani, wozani lonke kulumthimba \n" +
                "Wozani, wozani lonke kulesiSidlo, \n" +
                "Wozani, wozani lonke kulumkhosi, \n" +
                "alelu, aleluya sithokoze. \n" +
                "Wozani, wozani lonke lina babiziweyo, \n" +
                "Wozani, wozani lonke lingabophutha, \n" +
                "Wozani, wozani lonke lin’abathandiweyo, \n" +
                "alelu, aleluya sithokoze.  (2x) \n\n" +
                "1. INkosi, yathuma izinceku zayo zithi:\n" +
                "kwabanxusiweyo, wozani konke sekulungile. \n" +
                "Jabulani...\n\n" +
                "2. Nantu, usuku, olumangalisayo,\n" +
                "wozani konke sekulungile. \n" +
                "Jabulani...\n\n" +
                "3. UJesu, uyasimema,\n" +
                "thin’abafundi bakhe uthi: \n" +
                "wozani...\n\n" +
                "4. Nkosi siyakubonga ngokusinxusa \n" +
                "kwakho usithi:\n" +
                "wozani...\n\n" +
                "5. Nkosi Jesu Kristu ngosuku lokucina,\n" +
                "ubosinxusa futhi usithi: \n" +
                "wozani...\n\n" +
                "T. Sibane";

        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);

        // 0 to 39 is exactly "350. Jabulani Nant’usuku Olukhulu (157)": 5 for "350. ", 28 for the
        // name with the curly apostrophe as one character, 6 for " (157)".
        builder.setSpan(boldStyleSpan, 0, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan italicStyleSpan = new StyleSpan(Typeface.ITALIC);

        // Runs from 41, past the title's two newlines, through all twelve chorus lines to the
        // second "(2x)", so verse 1 onward stays upright; adding or removing a chorus line moves
        // this end point.
        builder.setSpan(italicStyleSpan, 41, 458, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The closing line is 9 characters, so counting back from the length italicises only it.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), builder.length() - 9, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.3f);
        // Shares the bold span's range, making only the title 1.3 times larger.
        builder.setSpan(sizeSpan, 0, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(builder);
        // Gives the TextView its own touch scrolling for lyrics taller than the view.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnLyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,@Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Provides the copy_hymn and share_hymn items handled below.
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
        // Items other than copy and share are left to the superclass.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only delivered between onResume and onPause, while the fragment is attached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Saved appearance is reapplied because changes made while paused never reached this
        // listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes the listener registered in onResume from the same default preferences.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
