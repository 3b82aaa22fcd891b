/*
 * Shows one hymn that has no chorus as a scrollable page whose only styling is a bold, enlarged
 * title, with copy and share offered from a long-press menu. The plain lyric string is kept for
 * those menu actions and the inflated view for ScreenAppearanceHelper. Preference-driven restyling
 * is active only between onResume, which registers the listener and restores the saved look, and
 * onPause, which unregisters it.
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

public class JabulaniMakholwaLithabeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain text passed to copy and share, so neither carries the title styling.
     */
    private String hymnLyrics;
    /**
     * Layout root that the appearance helper restyles; set in onCreateView before any resume.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The bold and size spans below hard-code the title length, so renaming the title means
        // updating 29 in both.
        hymnLyrics = "89. Jabulani Makholwa Lithabe" +
                "\n\n" +
                "1. Jabulani makholwa lithabe, \n" +
                "limhlabelele ingoma emnandi. \n" +
                "Ngoba uJesu, umfeli wabantu \n" +
                "usevukile, waphum’elibeni. \n" +
                "Usevukile, waphum’elibeni. \n\n" +
                "2. Selikhululwe lathol’ukuphila, \n" +
                "ngaye uJesu, owalisindisa. \n" +
                "Ake litshiye ukona sibili, \n" +
                "lize ukumkhonza ovuk’ekufeni. \n\n" +
                "3. Lingabuyeli koyisitha kini, \n" +
                "esesinqotshiwe nguJes’uMsindisi. \n" +
                "Libolandela owalikhulula, \n" +
                "lize li\ufb01ke kuye ezulwini, \n" +
                "Lize li\ufb01ke kuye ezulwini.";

        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);

        // 0 to 29 is the whole title "89. Jabulani Makholwa Lithabe", 4 for "89. " plus 25 for the
        // name; this text has no chorus or closing line to italicise.
        builder.setSpan(boldStyleSpan, 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.3f);
        // Same range as the bold span, enlarging only the title 1.3 times.
        builder.setSpan(sizeSpan, 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(builder);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Hooks the lyrics view to onCreateContextMenu for long presses.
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
        // Copy and share each consume the selection by returning true; other ids go to the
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
        // Reached only while the fragment is resumed and registered, so requireContext is
        // available.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Listener lives only from here until onPause.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Stored appearance is restored on every resume, since changes made while paused were not
        // delivered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Matches the registration in onResume on the same default preferences.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
