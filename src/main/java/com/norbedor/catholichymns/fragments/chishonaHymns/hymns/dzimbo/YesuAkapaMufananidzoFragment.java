/*
 * Renders one hymn's lyrics with a bold, enlarged title and italic composer name, lets the text
 * scroll, and offers copy and share through a long-press context menu. onCreateView fills two
 * fields, the plain lyrics and the root view, which the menu handler and the appearance callbacks
 * read afterward. Between onResume and onPause, the fragment listens for default shared preference
 * changes and forwards them with the stored view to ScreenAppearanceHelper, which also restores
 * the page's look on every resume.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class YesuAkapaMufananidzoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Holds the unstyled lyrics, so copy and share output carries none of the spans applied for
     * display.
     */
    private String hymnLyrics;
    /**
     * Lets the preference callbacks reach the layout after onCreateView has returned; it is set
     * before onResume first runs.
     */
    private View view;

    /**
     * The framework instantiates the fragment through this no-argument constructor, so the
     * fragment takes no arguments and builds everything in onCreateView.
     */
    public YesuAkapaMufananidzoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The returned view is attached by the fragment manager, so attachToRoot is false.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset below is a character index into this exact string, including the \n
        // characters.
        hymnLyrics = "1117. Yesu Akapa Mufananidzo – A. G. Mutetwa\n\n" +
                "M: Yesu akapa mufananidzo achiti\n\n" +
                "V: S/A: Mukushi akabuda kundokusha \nmbeu dzake, zvino achikusha dzimwe\nmbeu dzakawira panzira dzikatsikwa \nnavanhu dzikanongwa neshiri\n\n" +
                "B: --- Akabuda kundokusha mbeu dzake \nakakusha-a akakusha dzikatsikwa \nnavanhu dzikanongwa neshiri\n\n" +
                "Madetembo:\n\n" +
                "1. Dzimwe dzakawira paruware \ndzakamera asi dzakaoma \nnokushaya mwando \n\n" +
                "2. Dzimwe dzakawira pakati \npeminzwa-a dzakamera-a minzwa \nyakakura ndokudzivhunga\n\n" +
                "3. Dzimwe dzakawira muvhu \nrakanaka dzakamera \ndzikabereka zana remichero\n\n" +
                "Chorus:\n\n" +
                "S/A: Kuzoti ataura izvozvi-i \nakadanidzira achiti ane \nnzeve dzokunzwa ngaanzwe\n\n" +
                "B: --- Akadanidzira akadanidzira \nakadanidzira ngaanzwe\n";

        Spannable spanHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // "1117. " is 6 characters and "Yesu Akapa Mufananidzo" is 22, so the bold range 0 to 28
        // stops at the end of the title.
        spanHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the 3-character dash separator at 28 to 30, the 13-character composer name spans
        // 31 to 44 in italics.
        spanHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 31, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3 size factor covers the full title line, separator included, so the whole line
        // grows evenly.
        spanHymnLyrics.setSpan(new RelativeSizeSpan((float) 1.3), 0, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Fixed offsets like these silently mis-style text if the lyrics change, and setSpan
        // throws if an end goes past the string length.
        spanHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 315, 327, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 560, 705, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(spanHymnLyrics);
        // The TextView handles its own scrolling when the lyrics are longer than the view.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // This makes a long press on the lyrics trigger onCreateContextMenu.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The activity's inflater fills the framework-supplied menu; requireActivity fails if the
        // fragment is detached.
        final MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both use the plain string and return true to stop further handling of the
        // item.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Anything else is left to the base class.
        return super.onContextItemSelected(item);
    }

    /**
     * Forwards each changed key so that only the affected appearance setting is updated; this runs
     * only while the listener registered in onResume is attached.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Change screen appearance
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on resume and removed on pause, so the listener is attached only while the
        // page is in front. The restore call after this line covers settings changed while it was
        // not attached.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        prefs.registerOnSharedPreferenceChangeListener(this);
        // Restore screen appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // This must be the same object passed to the register call in onResume, which this is.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
