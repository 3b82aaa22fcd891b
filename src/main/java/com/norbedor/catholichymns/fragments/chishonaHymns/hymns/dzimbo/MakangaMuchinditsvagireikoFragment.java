/*
 * Presents hymn 275 as a styled, scrollable text and offers copy and share of its plain lyrics
 * through a long-press menu. In onCreateView, the shared hymn layout is inflated, the lyrics
 * string is built, and bold, italic and size spans are set at fixed offsets before the text view
 * is registered for a context menu. hymnLyrics and view are stored so that the menu handler and
 * the preference callbacks can use them after creation. The fragment registers with the default
 * shared preferences on resume, reapplies the saved appearance, relays each change to
 * ScreenAppearanceHelper, and unregisters on pause.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MakangaMuchinditsvagireikoFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unformatted lyrics; Common.copyHymnToClipBoard and Common.shareHymn receive this string, not
     * the spanned copy.
     */
    private String hymnLyrics;

    /**
     * Saved root view used by the appearance helper in onResume and on preference changes;
     * onCreateView sets it before either of those can run.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Offsets into hymnLyrics, with the end exclusive. Trace: "275. " (5) + "Makanga" (7) + "
        // Muchinditsvagireiko" (20) = 32, which is 35 − 3. The composer "R. Augutso" has 10 chars,
        // so it spans 35 to 45.
        final int STYLE_BOLD_ITALICS_START_INDEX_MAKANGA = 35;
        final int STYLE_BOLD_ITALICS_END_INDEX_MAKANGA = 45;
        // Hard-coded positions further down the text; any change to earlier lines moves the
        // content they cover.
        final int STYLE_BOLD_ITALICS_START_INDEX_KUDETEMBO = 271;
        final int STYLE_BOLD_ITALICS_END_INDEX_KUDETEMBO = 284;
        // If the lyrics get shorter than this end offset, setSpan throws IndexOutOfBoundsException
        // when the view is created.
        final int STYLE_BOLD_ITALICS_START_INDEX_KUCHORUS = 504;
        final int STYLE_BOLD_ITALICS_END_INDEX_KUCHORUS = 605;

        // Inflate the layout for this fragment #content
        view = inflater.inflate(
                R.layout.fragment_hymns_layout,
                container,
                false
        );

        // Looked up on the inflated view itself, since it is not attached to the container at this
        // point.
        final TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Lyrics
        hymnLyrics = "275. Makanga Muchinditsvagireiko – R. Augutso\n\n" +
                "M: Makanga muchinditsvagireiko\n\n" +
                "V: S/A: Makanga musingazivi here ndoda \n" +
                "kuita basa raBaba vangu, asi ivo \n" +
                "--- kunzwisisa shoko raakavaudza\n\n" +
                "B: Makanga musingazivi here kuti \n" +
                "– basa raBaba vangu, havana --- \n" +
                "shoko raakavaudza\n\n" +
                "Madetembo:\n\n" +
                "1. Kuzoti vaenda naJesu Yesrusarema, \n" +
                "vakanamata ndokudzokazve vomusiya \n\n" +
                "2. Mai Maria zvavakaona mwana wavo \n" +
                "vakamuudza kuti ini nababa \n" +
                "vako tatotambura\n\n" +
                "3. Akavaudza kuti maindidii, \n" +
                "ndinoda kushandiraka Baba vangu \n\n" +
                "Chorus:\n\n" +
                "S/A: Asi ivo --- kunzwisisa \n" +
                "shoko raakavaudza\n\n" +
                "B: --- Havana shoko --- \n" +
                "shoko raakavaudza\n";



        // Styled copy used only for display; hymnLyrics keeps the plain text.
        final SpannableStringBuilder hymnTitle = new SpannableStringBuilder(hymnLyrics);

        final StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
        // The 3 subtracted characters are the " – " between title and composer, so bold ends after
        // "Muchinditsvagireiko".
        hymnTitle.setSpan(boldStyle, 0, STYLE_BOLD_ITALICS_START_INDEX_MAKANGA - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        final StyleSpan italicStyleKudavira = new StyleSpan(Typeface.ITALIC);
        hymnTitle.setSpan(italicStyleKudavira, STYLE_BOLD_ITALICS_START_INDEX_MAKANGA, STYLE_BOLD_ITALICS_END_INDEX_MAKANGA, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        final RelativeSizeSpan relativeSizeSpanTitle = new RelativeSizeSpan(1.3f);
        // Enlarges title and composer together by 1.3, from 0 up to the composer end at 45.
        hymnTitle.setSpan(relativeSizeSpanTitle, 0, STYLE_BOLD_ITALICS_END_INDEX_MAKANGA, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        final StyleSpan italicStyleChorus = new StyleSpan(Typeface.ITALIC);
        // Italic over offsets 271 to 284; the variable name does not describe the range it styles.
        hymnTitle.setSpan(italicStyleChorus, STYLE_BOLD_ITALICS_START_INDEX_KUDETEMBO, STYLE_BOLD_ITALICS_END_INDEX_KUDETEMBO, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        final StyleSpan italicStyleChorus1 = new StyleSpan(Typeface.ITALIC);
        // Second italic range, 504 to 605, applied independently of the earlier spans.
        hymnTitle.setSpan(italicStyleChorus1, STYLE_BOLD_ITALICS_START_INDEX_KUCHORUS, STYLE_BOLD_ITALICS_END_INDEX_KUCHORUS, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyrics.setText(hymnTitle);

        // Allows the TextView to scroll its own content when the lyrics exceed its height.
        lyrics.setMovementMethod(new ScrollingMovementMethod());

        // Needed for a long press to call onCreateContextMenu; without it, no copy or share menu
        // appears.
        registerForContextMenu(lyrics);

        // Inflated with attachToRoot false, so the fragment manager places it in the container.
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflating the context menu
        final MenuInflater menuInflater = requireActivity().getMenuInflater();
        // onContextItemSelected relies on this resource containing the copy_hymn and share_hymn
        // items.
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem contextMenuItem) {

        // Returning true marks the item as handled; ids other than copy and share fall through to
        // super.
        if (contextMenuItem.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        if (contextMenuItem.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(contextMenuItem);
    }

    /**
     * Runs for any key changed in the default preferences while registered, and forwards the key
     * so the helper can choose what to change.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only reachable between onResume and onPause, when the fragment is attached and
        // requireContext has a context.
        ScreenAppearanceHelper.changeHymnPageAppearance(
                requireContext(),
                view,
                sharedPreferences,
                key
        );
    }

    /**
     * Changes saved while the fragment was paused were missed, so restoring once after
     * re-registering brings the page in line with the stored settings.
     */
    @Override
    public void onResume() {
        super.onResume();
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                requireContext()
        );
        // Balanced by the unregister call in onPause, which limits callbacks to the resumed
        // fragment.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Restore the app appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                requireContext()
        );
        // Removes the listener object registered in onResume; the next resume registers it again.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
