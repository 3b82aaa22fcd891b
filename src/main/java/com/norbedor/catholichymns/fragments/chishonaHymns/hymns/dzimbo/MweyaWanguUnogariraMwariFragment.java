/*
 * Presents one hymn's lyrics, with voice-part prefixes, numbered verses and a chorus, as styled
 * text in a scrolling TextView, with copy and share actions behind a long press. onCreateView
 * fills the view and hymnLyrics fields that the later callbacks depend on, then applies spans at
 * fixed character positions. While resumed, the fragment listens to the default SharedPreferences
 * and forwards changes to ScreenAppearanceHelper; when it pauses, it stops listening.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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

public class MweyaWanguUnogariraMwariFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view reused by the appearance helper; null until onCreateView.
     */
    private View view;
    /**
     * Lyrics without styling, read by the copy and share handlers.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "663. Mweya Wangu Unogarira Mwari – S. Gamuchirai Wenzeri\n\n" +
                "M: 1) Mweya wangu unogarira Mwari woga...\n\t\t\t2) Unogarira Mwari woga\n\n" +
                "S: Mweya wangu-u Mweya wangu.......\n" +
                "Unogarira mwari woga............. \n" +
                "Ndiko kunobva ruponeso rwangu..... \n" +
                "Dombo rangu nomuponesi wangu.....\n\n" +
                "B: Mweya wangu, mweya wangu - Mweya --- \ngarira Mwari woga – kwaari — kuponeswa \nkwangu ndiye – Mwari—nomuponesi wangu....\n\n" +
                "Madetembo:\n\n" +
                "1. Mwari ndiye shongwe yangu, yakakwirira \n\n" +
                "2. Ndakatarisa kwamuri, senyika isina mvura \n\n" +
                "3. Kuti ndione simba renyu netsitsi dzenyu \n\n" +
                "4. Ndichakutendai, ndichirimupenyu \n\n" +
                "Chorus:\n\n" +
                "B: Mwari wangu Mwari\n\n" +
                "S/A: Ndinokutsvagai siku nesikati.......\n" +
                "Mweya wangu unenyota kwamuri...... \n" +
                "Nyama yangu inokusuwai-i....... \n" +
                "Ndichakutendai, ndichiri mupenyu......\n\n" +
                "B: Ndinokutsvagai --- siku – nesikati....... \n" +
                "Mweya wangu\n" +
                "Unenyota kwamuri Mweya.... \n" +
                "Inokusuwai nyama....... \n" +
                "Ndichakutendai, ndichiri mupenyu\n";
        // Span positions below are literal character indexes into this text, including its tabs
        // and runs of dots. Any edit before a range shifts it, and an end past the length makes
        // setSpan throw.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // title and composer
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 32,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Worked offsets: "663. Mweya Wangu Unogarira Mwari" is 32 characters (bold 0–32). " – "
        // covers 32–34, and "S. Gamuchirai Wenzeri", 21 characters, covers 35–56.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 35, 56,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales 0–56, title, separator and composer, to 1.3× the base size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan((float) 1.3), 0, 56,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The italic range is 12 characters, as long as "Madetembo:" with its two line breaks.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 392, 404,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A single italic range, 576–902, styles the chorus; the B line, S/A block and B block it
        // holds all share one style.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 576, 902,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsView.setText(spannableStringBuilder);
        // Gives the TextView its own scrolling so long lyrics remain reachable.
        lyricsView.setMovementMethod(new ScrollingMovementMethod());
        // Long press on the lyrics now calls onCreateContextMenu.
        registerForContextMenu(lyricsView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflating through requireActivity fails with IllegalStateException if the fragment has
        // no activity.
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Matching by item id; the two known actions return true, and anything else is left to the
        // superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Each changed key is handed to the helper along with the cached root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registration happens on every resume and is undone on every pause, so it is active only
        // in between.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Restores saved appearance on return, covering updates missed while the fragment was not
        // listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Same preferences instance as in onResume, so this removes that registration.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
