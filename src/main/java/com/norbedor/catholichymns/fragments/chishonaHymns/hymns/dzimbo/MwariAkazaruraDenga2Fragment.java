/*
 * Shows one Chishona hymn in the common hymn layout, with a styled heading and a long-press menu
 * for copying or sharing the lyrics. onCreateView sets everything up: the lyric string gets spans
 * at fixed indices, then is placed in a scrolling TextView registered for the context menu. The
 * fragment is a SharedPreferences listener only while resumed. On resume it reapplies the stored
 * appearance, and during that window it sends each change, with the inflated view, to
 * ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import static android.graphics.Typeface.BOLD;
import static android.graphics.Typeface.ITALIC;

import android.content.SharedPreferences;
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

public class MwariAkazaruraDenga2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root, reused by onResume and the preference callback for appearance changes.
     */
    private View view;
    /**
     * Lyrics without styling, shared by the span setup and the copy and share actions.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView chishonaHymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The offsets in the setSpan calls count characters of this string, each "\n" included.
        // Keep them in step with any text change, since an end beyond the length throws
        // IndexOutOfBoundsException.
        hymnLyrics = "525. Mwari Akazarura Denga – L. Fictive\n" +
                "\n" +
                "M: Mwari akazarura denga \n" +
                "Akazarura denga\n" +
                "\n" +
                "V: S/A: Mvura yoruponeso Alleluya akazarura denga \n" +
                "\n" +
                "B: --- Yoruponeso yakanaka Mwari --- denga\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Uyai mururamisi Mwari wesimba rose, \n" +
                "komborerai mupiro wedu \n" +
                "\n" +
                "2. Tinogadzirira zvipo kuti zita renyu rikudzwe\n" +
                "\n" +
                "3. Simbisai Mwari izvo zvaakatiitira, \n" +
                "madzimambo achakuvigirai zvipo \n" +
                "\n" +
                "4. Musatidzinga pamberi pechiso chenyu, \n" +
                "makatizora mafuta matsvene \n" +
                "\n" +
                "5. Musabvisa munesu mweya wenyu, \n" +
                "kuti titeurire kunemi\n" +
                "\n" +
                "6. Mwari anosvinudza meso amapofu, \n" +
                "Mwari anosimbisa vanomukotamira\n";
        SpannableStringBuilder text = new SpannableStringBuilder(hymnLyrics);
        StyleSpan b1 = new StyleSpan(BOLD);  // bold
        StyleSpan b2 = new StyleSpan(ITALIC);  // italic
        // 0–26 is "525. Mwari Akazarura Denga": 5 for "525. ", 6 for "Mwari ", 10 for "Akazarura "
        // and 5 for "Denga". 29–39 is the 10-character composer name after the " – " at 26–28.
        text.setSpan(b1, 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(b2, 29, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 0–39 spans the heading line up to, but not including, its newline, enlarging title and
        // composer together.
        text.setSpan(new RelativeSizeSpan(1.3f), 0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// set size
        // A later fixed italic range; it moves with any change in the length of the text before
        // index 178.
        text.setSpan(new StyleSpan(ITALIC), 178, 190, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chishonaHymnTextView.setText(text);
        // Makes the TextView scroll its own content for the long verse list.
        chishonaHymnTextView.setMovementMethod(new ScrollingMovementMethod());
        // Connects the lyrics to the context-menu callbacks below.
        registerForContextMenu(chishonaHymnTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates with the activity's MenuInflater; requireActivity throws IllegalStateException
        // if the fragment is detached.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both actions get hymnLyrics as plain text and return true so the selection counts as
        // handled.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Falls back to the superclass for items not handled here.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Invoked only during the registered window, onResume to onPause, when the context and
        // view exist.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registration here and removal in onPause keep appearance callbacks limited to the
        // resumed state.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies the stored look on each resume, since changes made while paused produced no
        // callback.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Unregisters from the same default preferences, so no callbacks arrive after the page is
        // paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
