/*
 * Renders one hymn's lyrics as styled, scrollable text and offers copy and share through a
 * long-press menu. onCreateView stores the root view and the plain lyrics. The menu handlers read
 * the lyrics, and the preference callback and onResume reuse the root view with
 * ScreenAppearanceHelper. Preference updates are delivered only between onResume and onPause,
 * where the listener is registered and then removed.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class AhYesuSheTavaVanaVenyuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain text of the hymn, used by copy and share. It is set in onCreateView and never carries
     * styling.
     */
    private String hymnLyrics;
    /**
     * Inflated root view, stored so the preference callback and onResume can style the page later.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Several segments hold a line break in the middle, as in "\n--- imi mufudzi". Each break
        // is one character in the offsets below, so editing any of them moves every later span.
        hymnLyrics = "5. Ah Yesu She Tava Vana Venyu – Sr. Martin Chikosha (LCBL)\n\n" +
                             "M: S/A: Ah! Yesu She tava vana venyu.\n\n" +
                             "V: S/A: Tarirai hwai yakarasika kare, \n" +
                             "iteverei isunungurei muzviteyo zvayo \n" +
                             "Inunurei muikwevere kumwoyo wenyu musande \n" +
                             "Igare ichikuteverai imi mufudzi wakanaka. \n\n" +
                             "B: Ah! Yesu She --- hwai yakarasika \n" +
                             "kare imi mufudzi --- muzviteyo zvayo\n" +
                             "Inunurei muikwevere kumwoyo wenyu musande\n" +
                             "Ah! Yesu She igare ichikuteverai \n--- imi mufudzi wakanaka\n\n" +
                             "Madetembo:\n\n" +
                             "1. Yesu wadiwa tinoda kuzvinyoresa \npatsva, tava vana venyu. \n\n" +
                             "2. Kumwoyo wenyu musande, \ntava vana venyu.\n\n" +
                             "3. Tinoda kuve venyu narini, \ntava vana venyu.\n\n" +
                             "4. Mutinyore pakare --- muraire \nvatenderi venyu, tava vana venyu. \n\n" +
                             "5. Vapikire pakare patsva rudo \nrwavo kwamuri, tava vana venyu. \n\n" +
                             "6. Vafunde zvechido chitsva \nkwamuri, tava vana venyu.\n";

        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        // 0–30 is "5. Ah Yesu She Tava Vana Venyu", the number and the title.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0,
                30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 33–60 skips the " – " separator and covers "Sr. Martin Chikosha (LCBL)", which is 33–59,
        // plus the newline at 59.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 33,
                60, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the first line, 0–60, by 1.3 so the title and the credit stand out together.
        builder.setSpan(new RelativeSizeSpan(1.3F), 0,
                60, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A ten-character italic run at 440–450. Like the others, it lines up only while the text
        // before it stays unchanged.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 440,
                450, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);

        // Without this, lyrics longer than the view could not be scrolled inside the TextView.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Long presses on the lyrics trigger onCreateContextMenu below.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Fills the menu from the shared floating_context_menu resource, which supplies the
        // copy_hymn and share_hymn ids checked below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        if(item.getItemId() == R.id.copy_hymn){

            // Sends the plain hymnLyrics, not the spanned builder.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;

        } else if(item.getItemId() == R.id.share_hymn){

            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Unrecognised items go to the default handler, whose result is returned.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Invoked only while resumed. requireContext() is then attached, and view has already been
        // created.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Called on every resume after the listener is registered. Changes made while paused
        // arrive only through this call.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removes the listener added in onResume, so callbacks stop once the page is no longer in
        // the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
