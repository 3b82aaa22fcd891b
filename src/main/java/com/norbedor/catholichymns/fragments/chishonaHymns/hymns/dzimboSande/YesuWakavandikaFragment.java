/*
 * Shows one Shona hymn, D82, on a single page. onCreateView inflates the shared hymn layout,
 * writes the code into the header and puts a styled copy of the lyrics into the lyrics view. The
 * plain lyric string and the root view are kept in fields. The long-press menu copies or shares
 * that string, and the preference callbacks pass the root view to the appearance helper.
 * Preferences are listened to only between onResume and onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class YesuWakavandikaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics, set in onCreateView. Copy and share read this field, so they get the text
     * without the bold, size or italic spans.
     */
    private String hymnLyrics;

    /**
     * Root of the inflated layout, kept so onResume and the preference callback can pass it to the
     * appearance helper after onCreateView has returned.
     */
    private View view;

    /**
     * Suppresses the lint warning about giving setText a literal string, here the header code.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment returns this view and the framework adds it
        // to the container.
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);

        TextView textHeader = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);

        TextView textLyrics = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        textHeader.setText("D82");

        // A title line, a blank line, then stanzas separated by blank lines. The span offsets
        // below count characters of this exact string, so any edit before a span end shifts what
        // it styles.
        hymnLyrics = "Yesu Wakavandika\n" +
                "\n" +
                "Yesu wakavandika \n" +
                "Unondida\n" +
                "Wozvipa nyama neropa \n" +
                "Ndoshamiswa\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "Zvipo zvako\n" +
                "Zvotapira zvanakira \n" +
                "Kana nhamo\n" +
                "Kana rufu rwava padyo\n" +
                "\n" +
                "Iye mukuru musande \n" +
                "Wamasimba \n" +
                "Wozvidukupisa \n" +
                "Muhostia\n" +
                "\n" +
                "Rupenyu rwose rwakabva \n" +
                "Kuna iyo\n" +
                "Nechido chako wogara \n" +
                "Kamba aka\n" +
                "\n" +
                "Mwari wangu mwoyo wangu \n" +
                "Wokotama\n" +
                "Handichingwa ndiwe chete \n" +
                "Ndotendera\n" +
                "\n" +
                "Uya uyazve kwandiri \n" +
                "Undidyise\n" +
                "Ndotarisa nokuda \n" +
                "Ndiwe woga\n";

        SpannableStringBuilder lyrics = new SpannableStringBuilder(hymnLyrics);
        // Indices 0 to 15 are the 16 characters of "Yesu Wakavandika". Index 16 is its newline,
        // and the exclusive end leaves it out.
        lyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Start 79 is the blank line before "Chorus:", since 17 + 1 + 18 + 9 + 22 + 12 = 79. The
        // last chorus line ends with a newline at 154, so end 156 also takes in the blank line at
        // 155. setSpan throws IndexOutOfBoundsException if an end passes the string length.
        lyrics.setSpan(new StyleSpan(Typeface.ITALIC), 79, 156, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textLyrics.setText(lyrics);

        // Lets the TextView scroll its own text by touch when the lyrics are taller than the view.
        textLyrics.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the header or on the lyrics opens the same menu.
        registerForContextMenu(textHeader);

        registerForContextMenu(textLyrics);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both actions get the plain lyrics, without the header code. Returning true marks the
        // item as handled.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Other items go to Fragment's default, which returns false so the event can be
            // handled elsewhere.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Runs only while registered, from onResume to onPause, so requireContext finds the
        // fragment attached.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(
                requireContext(),
                view,
                sharedPreferences,
                key
        );

    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Re-applies the saved appearance on every resume, which covers changes made while the
        // listener was unregistered.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Matches the registration in onResume, so no callback arrives after the fragment could be
        // detached and requireContext would throw IllegalStateException.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);

    }
}
