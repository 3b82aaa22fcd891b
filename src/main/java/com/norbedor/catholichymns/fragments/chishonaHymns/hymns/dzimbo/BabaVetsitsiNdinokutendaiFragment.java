/*
 * Presents one hymn in the common hymn page layout as scrollable text with styled title, composer
 * and headings. onCreateView builds the plain lyrics string, wraps it with spans and registers the
 * text for a long-press menu. The menu's copy and share items pass that same plain string to
 * Common. Between onResume and onPause the fragment is a listener on the default shared
 * preferences and forwards changes, together with the root view, to ScreenAppearanceHelper.
 * onResume also restores the saved appearance first.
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

/**
 * A simple {@link Fragment} subclass.
 */
public class BabaVetsitsiNdinokutendaiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView, reused by the appearance helpers; it is null until the view is
     * created.
     */
    private View view;
    /**
     * Unstyled lyrics shared by display, copy and share.
     */
    private String hymnLyrics;

    public BabaVetsitsiNdinokutendaiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "50. Baba Vetsitsi Ndinokutendai – R. Zinyohwera\n" +
                "\n" +
                "M: Baba vetsitsi ndinokutendai \n" +
                "nomoyo wangu wose. \n" +
                "\n" +
                "V: S/A: Ndimi makanaka kwazvo \n" +
                "mabvisa mhosva dzangu \n" +
                "mandipa rugare rwandakarasa rudo \n" +
                "rwenyu haruna mugumo. \n" +
                "\n" +
                "B: --- Makanaka kwazvo mabvisa \n" +
                "mhosva dzangu dzose mandipa rugare \n" +
                "--- nokutadza kwangu rudo \n" +
                "rwenyu haruna mugumo \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Nesakaramende iro rorupinduko \n" +
                "masimbisisa mweya wangu nomoyo \n" +
                "wangu kuti ndigokurira \n" +
                "zviedzo zvose. \n" +
                "\n" +
                "2. Ndinonyanyokutarisira rubatsiro \n" +
                "rwenyu mundivandudze nesimba ramweya \n" +
                "wenyu musande anogara mandiri.\n" +
                "\n" +
                "3. Maria amai vaMwari vadiwa namai \n" +
                "vanguwo imi ndireverereiwo. \n" +
                "\n" +
                "4. Angere muchengeti wangu garai \n" +
                "paneni mundichengete mundidzivirire-e \n" +
                "zvakaipa zvose.\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Ndipei kuteerera kuraira kwenguva \n" +
                "dzose ndirege kuvhunduka kutonga \n" +
                "kwenyu nguva yokufa kwangu. \n" +
                "\n" +
                "B: --- Kuteerera kuraira kwenyu \n" +
                "ndibatsirei --- kuvhunduka kutonga \n" +
                "kwenyu nguva yokufa kwangu\n";

        // The spans use hand-counted character offsets with exclusive ends, so any edit to
        // hymnLyrics before a range shifts it. On the title line, 0–31 is "50. Baba Vetsitsi
        // Ndinokutendai", 31–34 holds the space, dash and space, and 34–47 is "R. Zinyohwera".
        Spannable wordToSpan = new SpannableStringBuilder(hymnLyrics);
        wordToSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), 34, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Applies a 1.3 times text size across the full 47-character title line.
        wordToSpan.setSpan(new RelativeSizeSpan(1.3f), 0, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "Madetembo:" occupies 332–342; the range also takes in the two newlines at 330–331, so
        // the visible italic is just that heading.
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), 330, 342, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "Chorus:" begins at 713, and the two characters before it are newlines. The range ends
        // at 921, just before the final newline of the 922-character string, so the italic shows
        // from the chorus heading to the last word.
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), 711, 921, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextView.setText(wordToSpan);

        // Without this, the TextView would not scroll its own text when it is taller than the
        // screen.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now triggers onCreateContextMenu.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the items from floating_context_menu, whose copy_hymn and share_hymn ids are
        // checked below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Unmatched ids fall through to the superclass, which reports them as not handled.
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
        // requireContext is reached only while registered, which is from onResume to onPause, so
        // the fragment is attached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limits callbacks to the time the page is
        // in the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Covers appearance settings changed elsewhere while this page was paused and not
        // listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
