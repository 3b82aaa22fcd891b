/*
 * Shows hymn 277 as styled, scrollable text with a long-press menu that copies or shares the plain
 * lyrics. onCreateView inflates the common hymn layout, assigns hymnLyrics, applies bold, italic
 * and size spans at fixed offsets, and registers the text view for a context menu. Because the
 * string and root view are kept in fields, the menu handler and the appearance callbacks can use
 * them later. The fragment subscribes to the default shared preferences in onResume, restores the
 * saved look, forwards each change to ScreenAppearanceHelper, and unsubscribes in onPause.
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

public class MakasarudzwaNaMwariFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics passed to the copy and share helpers, which never see the display spans.
     */
    private String hymnLyrics;

    /**
     * Root view stored for ScreenAppearanceHelper calls in onResume and on preference changes;
     * onCreateView sets it before either call can happen.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Offsets into hymnLyrics, with the end exclusive. Trace: "277. " (5) + "Makasarudzwa"
        // (12) + " NaMwari" (8) = 25, which is 28 − 3. Here the separator is a plain hyphen, which
        // is still one char. The composer "V. Nyapokoto" has 12 chars, so it spans 28 to 40.
        final int STYLE_BOLD_ITALICS_START_INDEX_MAKASARUDZWA = 28;
        final int STYLE_BOLD_ITALICS_END_INDEX_MAKASARUDZWA = 40;
        // Hard-coded positions further down the text; they move if any earlier text changes
        // length.
        final int STYLE_BOLD_ITALICS_START_INDEX_KUDETEMBO = 308;
        final int STYLE_BOLD_ITALICS_END_INDEX_KUDETEMBO = 320;
        // An end past the string length makes setSpan throw IndexOutOfBoundsException when the
        // view is built.
        final int STYLE_BOLD_ITALICS_START_INDEX_KUCHORUS = 469;
        final int STYLE_BOLD_ITALICS_END_INDEX_KUCHORUS = 630;

        // Inflate the layout for this fragment #content
        view = inflater.inflate(
                R.layout.fragment_hymns_layout,
                container,
                false
        );

        // Looked up through the inflated view, since that view is not attached to the container
        // yet.
        final TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Lyrics
        hymnLyrics = "277. Makasarudzwa NaMwari - V. Nyapokoto\n\n" +
                "M: S/A: Makasarudzwa naMwari-i\n\n" +
                "V: S/A: Makasarudzwa, kuti muponeswe \n" +
                "mukuru-rama kwomweya, nomukutenda\n" +
                "kwechokwadi, ku-ti mugowana mbi-ri, \n" +
                "mbiri-hi yaTenzi wedu-hu\n\n" +
                "B: --- Imi kuti muponeswe mukururama,\n" +
                "nomukutenda, kwechokwadi, ku-ti\n" +
                "mugowana, mbi-ri-hi yaTenzi \n\n" +
                "Madetembo:\n\n" +
                "1. Nenyasha Mwari wakatida vakatipa \n" +
                "kushingirira kusingaperi netariro yakanaka.\n\n" +
                "2. Mwari ngavafadze mwoyo yedu nokushinga\n" +
                "pakuita mabasa akanaka.\n\n" +
                "Chorus:\n\n" +
                "S/A: --- Hama dzangu, ha-ma rambai \n" +
                "makamira zvakasimba, muchichengeta, \n" +
                "mitemo yaMwari\n\n" +
                "B: Naizvozvo, hama dzangu, ha-ma,\n" +
                "muchichengeta mitemo yaMwari\n";


        // Display copy that carries every span, leaving hymnLyrics plain.
        final SpannableStringBuilder hymnTitle = new SpannableStringBuilder(hymnLyrics);

        final StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
        // Subtracting 3 skips " - ", so bold covers "277. Makasarudzwa NaMwari".
        hymnTitle.setSpan(boldStyle, 0, STYLE_BOLD_ITALICS_START_INDEX_MAKASARUDZWA - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        final StyleSpan italicStyleKudavira = new StyleSpan(Typeface.ITALIC);
        hymnTitle.setSpan(italicStyleKudavira, STYLE_BOLD_ITALICS_START_INDEX_MAKASARUDZWA, STYLE_BOLD_ITALICS_END_INDEX_MAKASARUDZWA, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        final RelativeSizeSpan relativeSizeSpanTitle = new RelativeSizeSpan(1.3f);
        // Scales title and composer together by 1.3, from 0 to 40; later text keeps the base size.
        hymnTitle.setSpan(relativeSizeSpanTitle, 0, STYLE_BOLD_ITALICS_END_INDEX_MAKASARUDZWA, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        final StyleSpan italicStyleChorus = new StyleSpan(Typeface.ITALIC);
        // Italic over 308 to 320; the variable name does not describe this range.
        hymnTitle.setSpan(italicStyleChorus, STYLE_BOLD_ITALICS_START_INDEX_KUDETEMBO, STYLE_BOLD_ITALICS_END_INDEX_KUDETEMBO, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        final StyleSpan italicStyleChorus1 = new StyleSpan(Typeface.ITALIC);
        // Another italic range, 469 to 630, held by its own StyleSpan object.
        hymnTitle.setSpan(italicStyleChorus1, STYLE_BOLD_ITALICS_START_INDEX_KUCHORUS, STYLE_BOLD_ITALICS_END_INDEX_KUCHORUS, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyrics.setText(hymnTitle);

        // Lets the lyrics scroll inside the TextView when they exceed its height.
        lyrics.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now triggers onCreateContextMenu.
        registerForContextMenu(lyrics);

        // Returned unattached; the fragment manager places it in the container.
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflating the context menu
        final MenuInflater menuInflater = requireActivity().getMenuInflater();
        // onContextItemSelected expects this menu to define the copy_hymn and share_hymn items.
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem contextMenuItem) {

        // Handled items return true to consume the event; any other id goes to the Fragment
        // default.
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
     * Receives each changed key from the default preferences while registered, and forwards it so
     * the helper can pick what to update.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only between onResume and onPause, when the fragment is attached, so
        // requireContext returns a context.
        ScreenAppearanceHelper.changeHymnPageAppearance(
                requireContext(),
                view,
                sharedPreferences,
                key
        );
    }

    /**
     * Settings changed while the fragment was paused were not delivered, so restoring once after
     * registering brings the view up to date.
     */
    @Override
    public void onResume() {
        super.onResume();
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                requireContext()
        );
        // Matched by the unregister call in onPause, which keeps callbacks to the resumed fragment
        // only.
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
        // Removes the listener that onResume added; the next resume adds it back.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
