/*
 * Shows one fixed Isindebele hymn in a scrolling text view: the title line bold and enlarged, the
 * chorus italic and the closing credit italic. onCreateView builds the styled text and keeps the
 * root view and the plain lyrics in fields. The context menu handlers later reuse the plain lyrics
 * for copying or sharing, and the preference handlers reuse the root view. The preference listener
 * is added in onResume and removed in onPause, so setting changes reach changeHymnPageAppearance
 * only while the fragment is resumed.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NkulunkuluUmhawukeleFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, set in onCreateView and read by onResume and
     * onSharedPreferenceChanged, which both run after it in the fragment lifecycle.
     */
    private View view;
    /**
     * Unstyled lyrics. The span offsets below are character positions in this exact string, and
     * copy and share pass it on without any styling.
     */
    private String hymnLyrics;

    public NkulunkuluUmhawukeleFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Any edit to the title, the blank line or the chorus shifts the fixed offsets used by the
        // spans below, so those offsets must be recounted after such a change.
        hymnLyrics =  "556. Nkulunkulu Umhawukele (577)\n" +
                "\n" +
                "Chorus: Nkulunkulu umhawukele.  (3x)\n" +
                "\n" +
                "1. Mama olungileyo \n" +
                "nangu umntanakho.\n" +
                "Hamba laye kuNkulunkulu.\n" +
                "Josefa ongcwele, \n" +
                "Mondli kaJesu nangu umntanakho. \n" +
                "Hamba laye...\n" +
                "\n" +
                "2. Sithunywa sakhe lawe \n" +
                "mngcwele wakhe nangu umntanenu. \n" +
                "Hambani laye...\n" +
                "Lina zithunywa zasezulwini \n" +
                "nanso isinini senu.\n" +
                "Hambani laso...\n" +
                "\n" +
                "3. Lina bangcwele elisezulwini \n" +
                "nanso isinini senu. \n" +
                "Hambani laso...\n" +
                "Bokhokho bakhe bendlu kaYise \n" +
                "elisezulwini nangu umntanenu. \n" +
                "Hambani laye...\n" +
                "\n" +
                "4. Lina bendlu kaNina elisezulwini \n" +
                "nangu umntanenu. \n" +
                "Hambani laye...\n" +
                "Lina lonke zinini, \n" +
                "labangane bakhe elisezulwini\n" +
                "nanso isinini senu. \n" +
                "Hambani laso...\n" +
                "\n" +
                "5. Nkosi muphe ukuphumula \n" +
                "okungapheliyo lokukhanya \n" +
                "okulaphakade kumkhanyele.\n" +
                "\n" +
                "T. Bhebhe";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Bold title: "556. Nkulunkulu Umhawukele (577)" is 32 characters, so 0 to 32 (end
        // exclusive) covers the first line exactly, without its newline.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                32,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // Italic chorus: the 32-character title plus two newlines puts the chorus at index 34. Its
        // line is 36 characters with the newline at 70, so the end value 71 takes in that newline
        // too.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                34,
                71,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // Italic credit counted back from the end: "T. Bhebhe" is 9 characters, so length() - 9
        // still works when verses change, as long as the last line stays the same.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                spannableStringBuilder.length() - 9,
                spannableStringBuilder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // Scales the same 0 to 32 title range to 1.3 times the view's text size, on top of the
        // bold span.
        spannableStringBuilder.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                32,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        textView.setText(spannableStringBuilder);
        // Lets the text view scroll its own content when the lyrics are taller than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now leads to onCreateContextMenu below.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Uses the activity's menu inflater to fill the menu with the floating menu, whose copy
        // and share ids onContextItemSelected checks.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Returning true marks the item as handled. Any other id falls through to the Fragment
        // default.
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
        // Runs for each changed key in the default preferences while registered, and hands the
        // preferences, the key and the stored root view to the helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is added before the restore call. Because registration lives only between
        // onResume and onPause, changes made while paused are not delivered here.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener added in onResume. These register and unregister calls must stay
        // paired, or callbacks keep arriving after the fragment leaves the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);

    }
}
