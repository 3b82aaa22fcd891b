/*
 * Renders hymn 551 as scrollable, styled text. The title is bold and enlarged, and the chorus and
 * the closing reference and credit are italic. A long-press menu copies or shares the plain
 * lyrics. onCreateView stores the root view and lyric text for the menu and preference callbacks,
 * which rely on it having run. Between onResume and onPause, changes in the default shared
 * preferences are forwarded with the root view to ScreenAppearanceHelper.
 */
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

public class NkosiAlubaUbukhonaLaphaFragment extends Fragment
                                        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root view that ScreenAppearanceHelper restyles. It is set only in onCreateView.
     */
    private View view;
    /**
     * The lyrics without spans. Copy and share send this String, so none of the bold or italic
     * styling is included.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Each escaped character in the lyrics counts as one char. Both escapes sit between the
        // chorus and the closing lines, so they move none of the span offsets below.
        hymnLyrics = "551. Nkosi Aluba Ubukhona Lapha (242)\n" +
                "\n" +
                "Chorus: Nkosi, Nkosi alubana \n" +
                "ubukhona lapha, ngabe umfowethu \n" +
                "kafanga.   (2x)\n" +
                "\n" +
                "1. UJesu waya eBhethani, \n" +
                "wafumana uLazaro ese\ufb01le, \n" +
                "sekungamalanga amane.\n" +
                "\n" +
                "2. UMartha wathi kuye: \n" +
                "Nkosi ngabe ubukhona,\n" +
                "ngabe umfowethu kafanga.\n" +
                "\n" +
                "3. Kodwa lakhathesi \n" +
                "ngiyazi ukuthi, \n" +
                "loba ucelani kuNkulunkulu, \n" +
                "uNkulunkulu uzakunika khona.\n" +
                "\n" +
                "4. UJesu wathi kuye: \n" +
                "Umnewenu uzavuka.\n" +
                "\n" +
                "5. UMartha wathi kuye: \n" +
                "ngiyazi ukuthi uzavuka\n" +
                "ngosuku lokucina.\n" +
                "\n" +
                "6. UJesu wathi kuye: \n" +
                "Mina ngiyikuvuka lokuphila,\n" +
                "okholwayo kimi uzaphila \n" +
                "lanxa e\ufb01le.\n" +
                "\n" +
                "7. UMartha wathi kuye: \n" +
                "Impela Nkosi ngiyakholwa \n" +
                "ukuthi unguKristu iNdodana \n" +
                "kaNkulunkulu ophilayo.\n" +
                "\n" +
                "8. UJesu waya elibeni \n" +
                "wathi susani ilitshe.\n" +
                "\n" +
                "9. UMartha wathi kuye: \n" +
                "Nkosi usenuka ngoba\n" +
                "uselensuku ezine eselibeni.\n" +
                "\n" +
                "10. UJesu wathi kuye: \n" +
                "angitshongo yini ukuthi \n" +
                "uba ukholwa uzabona \n" +
                "inkazimulo kaNkulunkulu.\n" +
                "\n" +
                "11. UJesu wakhuleka \n" +
                "wasememeza esithi:\n" +
                "Lazaro phuma, \n" +
                "waphuma uLazaro ephila.\n" +
                "\n" +
                "(c/f Joha 11, 1-48) \n" +
                "M. Zungulwazi";

        // Title line in bold and enlarged; chorus, closing reference and credit in italics
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // Index 37 ends "551. Nkosi Aluba Ubukhona Lapha (242)": 5 for "551. ", then 5, 5, 8 and 5
        // letters with a space before each of the last three, which reaches 31, then 6 for "
        // (242)". The bold stops before the newline at index 37.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 38 is the blank line, so the chorus starts at 39. Its three lines are 30, 33 and
        // 16 characters with their newlines, 79 in all, and 39 + 79 = 118. The italic therefore
        // covers the whole chorus and stops where verse 1's blank line begins. Any edit to the
        // title or chorus shifts both numbers.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 39, 118, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The final 34 characters are the reference and credit. "(c/f Joha 11, 1-48) " plus its
        // newline is 21, and "M. Zungulwazi" is 13. Measuring from the end keeps this correct when
        // verses change in between.
        builder.setSpan(new StyleSpan(Typeface.ITALIC),builder.length()-34,builder.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges only the title's 0 to 37 range, the same range as the bold span, to 1.3 times
        // the text size.
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);

        textView.setMovementMethod(new ScrollingMovementMethod());
        // Lets a long press on the lyrics call onCreateContextMenu, which inflates the copy and
        // share entries.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // The two menu ids return true after acting. Any other id is passed to the superclass so
        // the selection is not swallowed here.
        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }else {
            return super.onContextItemSelected(item);
        }

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only while registered, between onResume and onPause, when requireContext succeeds
        // and view is set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is added on resume and removed on pause, so it is active only while the
        // fragment is in the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Called on every resume to cover preference changes that happened while the listener was
        // unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the listener here balances the registration in onResume, so no preference
        // change reaches the fragment after it pauses.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
