/*
 * Shows one hymn's lyrics as styled, scrollable text and lets the reader copy or share them from a
 * long-press menu. onCreateView inflates the shared hymn layout, builds the lyrics string, styles
 * ranges of it by fixed character offsets, and keeps the root view and the plain string in fields.
 * While the fragment is resumed it listens to the default SharedPreferences, so appearance
 * settings changed elsewhere are applied to the stored view at once. onResume also reapplies the
 * saved settings each time the page comes back. Copy and share both pass the unstyled string,
 * without its spans.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * The fragment is its own preference listener, so onResume registers "this" and onPause
 * unregisters it, in pairs.
 */
public class MwariWanguNaMamboWanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, kept so that the preference callback and onResume can restyle
     * the page after onCreateView has returned.
     */
    private View view;
    /**
     * Plain lyrics text, set once in onCreateView; the span builder wraps it for display, and the
     * menu actions read it unchanged.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // Uses the same layout and text view id as the other hymn fragments here, so the
        // appearance helper can treat each page alike.
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The first line holds a number, the title, a spaced dash and then a name, and the offsets
        // below count characters in exactly this string.
        hymnLyrics = "642. Mwari Wangu NaMambo Wangu – Sr. Example Composer (ABCD)\n\n" +
                "M: S/A: Mwari wangu naMambo wangu\n\n" +
                "V: S/A: Ndipeiwo mwoyo mukuru, mwoyo mukuru, \n" +
                "Mwari wangu ndipeiwo mwoyo, mwoyo mukuruuu.\n\n" +
                "B: Ndipeiwo mwoyo mukuruu mukuruu, \n" +
                "Mwari ndipeiwo mwoyo mukuruu. \n\n" +
                "Part 1:\n\n" +
                "Madetembo:\n\n" +
                "1. Ndipeiwo maziso erudo nechitendero chokukuzivai. \n" +
                "Nyangwe mumhutee nerima rinodzikatira chitendero changu\n\n" +
                "2. Mwari wangu ndiyeukei pandinoomerwa nerupenyu \n" +
                "panguva yangu yerima pandinosurukirwa.\n\n" +
                "3. Mutsai mwoyo wangu une chinono kuti \n" +
                "ndirangarire rudo rwenyu runondichengeta \n" +
                "uye tsitsi dzenyu dzisina mugumo.\n\n" +
                "4. Negirasiya renyu ndichaedza kuti \n" +
                "ndive ndakasiyana nezvandakanga ndiri \n" +
                "nyangwe zvakaoma sei zvazvo.\n\n" +
                "5. Naizvozvo Mambo wangu ndibvisei \n" +
                "hunhu husina maturo. \n" +
                "Mundiite ane mwoyo mukuru chaiwo.\n\n" +
                "Part 2:\n\n" +
                "All: Ndibatsirei ndikuonei muvanhu \n" +
                "vose varombo, vanhu nhando zvavo, \n" +
                "vanosvoteswa navaya vakadzvinyirirwa.\n\n" +
                "Madetembo:\n\n" +
                "1. Itai kuti munhu wose andinosangana \n" +
                "naye ave nani pamusana pokundiziva \n" +
                "afare nokuti apfuura napakanzira kangu.\n\n" +
                "2. Ndibatsirei pandinenge ndaneta \n" +
                "uye kana ndagumburwa ndizviudze \n" +
                "nechemumwoyo kuti ‘Inga ndiMambo wani’.\n";

        // Each span uses fixed character offsets into hymnLyrics. "642. Mwari Wangu NaMambo Wangu"
        // runs from 0 to 30, the three characters " – " sit at 30 to 32, and the name after them
        // fills 33 to 60. The 1.3 size span over 0 to 60 therefore enlarges the whole first line
        // on top of the bold and italic spans. The three later italic spans are offsets of the
        // same kind. Editing text before any offset moves what that offset covers, and an end past
        // the string's length makes setSpan throw.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        //Hymn number and Hymn Title Span
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Hymn composer Span
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 33, 60, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Hymn title and composer
        spannableStringBuilder.setSpan( new RelativeSizeSpan(1.3f), 0, 60, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Section heading
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 254, 275, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Section heading
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 791, 801, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Section heading
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 911, 923, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Passing the builder rather than hymnLyrics is what keeps the spans on screen.
        hymnTextView.setText(spannableStringBuilder);

        // Lets the text view scroll its own content by touch.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // After this, a long press on the lyrics calls onCreateContextMenu below.
        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The shared floating_context_menu resource supplies the copy_hymn and share_hymn items
        // that onContextItemSelected handles.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);

    }

    /**
     * Returns true once copy or share has run, so the selection is treated as handled. Any other
     * id is left to the base Fragment, which returns false by default.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

        } else if (item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);

        } else {
            return super.onContextItemSelected(item);
        }

        return true;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // This can only run between onResume and onPause, because that is when the listener is
        // registered. In that window requireContext() has a context and view is set. The changed
        // key is passed on so the helper can decide what to update.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registering here rather than in onCreateView keeps the listener active only while the
        // page is resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Reapplies the stored appearance settings, which covers any change made while this page
        // was paused and not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Mirrors the registration in onResume; without it, preference changes would still restyle
        // this page after it leaves the foreground.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);

    }

}
