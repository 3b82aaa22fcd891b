/*
 * Renders one song's lyrics as a formatted, scrollable page with copy and share on long press.
 * onCreateView is the only place the view and lyrics fields are filled; the context-menu and
 * preference callbacks read them afterwards. Formatting is done with spans over hard-coded
 * character ranges, and appearance preferences are followed only between onResume and onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class UzororeMurugareFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The inflated root layout of the hymn page.
     */
    private View view;

    /**
     * The string holding the hymn's lyrics.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in a field because onResume and onSharedPreferenceChanged hand
        // it to ScreenAppearanceHelper; the fragment manager attaches it, hence false for
        // attachToRoot.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Stored as a plain String so copy and share send the words without formatting; the spans
        // below count characters in this exact text.
        hymnLyrics = "1044. Uzorore Murugare – C. Samplename\n"
                + "\n"
                + "M: Uzorore murugare-e, \n"
                + "uzorore murugare-e, \n"
                + "uzorore murugare-e\n"
                + "\n"
                + "V: S: Pinda mumba mako uzorore \n"
                + "mu-ru-ga-re kudzamara musi \n"
                + "unomutswa vanhu vose \n"
                + "pinda mumba mako\n"
                + "\n"
                + "B: --- Uzorore murugare \n"
                + "kudzamara musi unomutswa \n"
                + "vanhu vose uzorore murugare\n"
                + "\n"
                + "T: Mwari Mambo tambira mwana \n"
                + "wenyu mugare naye misi yose \n"
                + "– Mwari Mambo – tambirai-i\n"
                + "\n"
                + "Madetembo:\n"
                + "\n"
                + "1. Mambo mukayeuka zvivi \n"
                + "angasarangwe ndiyaniko, \n"
                + "munzwireiwo tsitsi Mambo, \n"
                + "mumutore mugare naye\n"
                + "\n"
                + "2. Muregerereiwo Mambo zvitema \n"
                + "zvake zvose zvose, mwana \n"
                + "ndowenyu uyu Mambo \n"
                + "musamukande kwakadaro\n"
                + "\n"
                + "3. Tandirai vavengi kure \n"
                + "vanoda kuti vamutore, \n"
                + "ngaasvike kwamunogara \n"
                + "kuupenyu husingperi\n"
                + "\n"
                + "4. Kanganwai zvitema zvake \n"
                + "achifara nemi narini, mupeiwo \n"
                + "rugare rwenyu chiedza \n"
                + "chimuvhenekere\n"
                + "\n"
                + "5. Kristo imi makamufira \n"
                + "muchingurei nhasi uno, \n"
                + "apinde mudenga mamuri \n"
                + "sezvakaita mbavha iya\n";

        SpannableStringBuilder hymnLyricsStyle = new SpannableStringBuilder(hymnLyrics);

        // "1044. " is 6 chars and "Uzorore Murugare" brings the bold end to 22; " – " uses 22–24
        // with the dash as a single char, so the italic credit starts at 25 and ends at 38, where
        // the first line's newline sits. The 1.3x size spans that whole first line.
        hymnLyricsStyle.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsStyle.setSpan(new StyleSpan(Typeface.ITALIC), 25, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsStyle.setSpan(new RelativeSizeSpan(1.3f), 0, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The eighteen lines before the heading have lengths 39, 1, 24, 21, 19, 1, 32, 28, 22, 17,
        // 1, 25, 26, 28, 1, 30, 29 and 27, summing to 371, the blank line's newline; "Madetembo:"
        // follows at 372–381 and its newline at 382, which is why the end is 383. Adding or
        // removing a character in any of those lines moves this range.
        hymnLyricsStyle.setSpan(new StyleSpan(Typeface.ITALIC), 371, 383, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnTextView.setText(hymnLyricsStyle);
        // Lets the TextView scroll its own long text.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics then calls onCreateContextMenu.
        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item handled; any other id goes to Fragment's default, which
        // returns false.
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
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps change events to the resumed state,
        // where requireContext cannot throw. The restore call on each resume applies the stored
        // appearance, since no event reaches this fragment while it is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
