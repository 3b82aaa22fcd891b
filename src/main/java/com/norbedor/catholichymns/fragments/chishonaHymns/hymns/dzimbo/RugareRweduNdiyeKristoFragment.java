/*
 * Renders one long Chishona hymn as scrollable styled text and lets the user copy or share it
 * through a long-press menu. onCreateView builds the full lyrics, sets a bold, italic and enlarged
 * header and three more italic ranges at fixed char offsets, then registers the text view for the
 * context menu. The copy and share handlers read the plain string field, so they never see the
 * spans. The default shared preferences are listened to from onResume to onPause; each change goes
 * to ScreenAppearanceHelper with the root view saved in onCreateView.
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

public class RugareRweduNdiyeKristoFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Lyrics as a plain String with no styling, set in onCreateView and given unchanged to the
     * copy and share actions.
     */
    private String hymnLyrics;
    /**
     * Inflated layout root, kept because onResume and onSharedPreferenceChanged both hand it to
     * ScreenAppearanceHelper.
     */
    private View view;

    public RugareRweduNdiyeKristoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The longest text of these hymn pages, with several sections; the six span ranges below
        // are char positions in this exact string, so adding or removing even one char before a
        // range shifts all later styling.
        hymnLyrics = "881. Rugare Rwedu Ndiye Kristo – M. Nyamadzwa & R. Dzvairo\n" +
                "\n" +
                "M: S/A: Rugare rwedu ndiye Kristo\n" +
                "\n" +
                "T: Rugare ndiye Kristo\n" +
                "\n" +
                "V: S/A: Hama dzangu mukubatana naKristo-o \n" +
                "imii makange muri kuree, ropa raKristo \n" +
                "rikakuswededzai kuti muve pedyo\n" +
                "\n" +
                "T: Mukubatana naKristo hama mukubatana \n" +
                "naKristo makange muri kure ropa raKriisto \n" +
                "rikakuswededzai kuti muve pedyo\n" +
                "\n" +
                "B: Mukubatana kwenyu naKristo hama dzangu \n" +
                "mukubatana naKristo makambenge muri \n" +
                "kure ropa raKristo rikakuswededzai \n" +
                "kuti muve pedyo\n" +
                "\n" +
                "Change of Drums:\n" +
                "\n" +
                "M: S/A: Kristo pachake-e ndiye rugare\n" +
                "\n" +
                "V: S/A: Iye pachake-e ndiye rugare ndiye \n" +
                "akaita kuti marudzi aya maviri ave \n" +
                "rudzi rumwe chete-e, Kristo ndiye rugare-e\n" +
                "\n" +
                "T: Iye rugare rwedu iye akaita kuti \n" +
                "marudzi aya maviri ave rudzi rumwe \n" +
                "chete-e Kristo ndiye rugare rwedu\n" +
                "\n" +
                "B: Akapazanura chidziviridzo chaiparadzanisa \n" +
                "nokuzviita pachake kuti ave nyakubvisa ruvengo \n" +
                "pakati pavo-o nomuviri wake-e muviri wenyama\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndinodaro nokuti akaita mutemo \n" +
                "kuti uve pasinaa nemirairo nemirau \n" +
                "yawoo, Kristo ndiye rugare-e\n" +
                "\n" +
                "2. Kuitira kuti azoita kuti vanhu \n" +
                "vamarudzi maviri vave rudzi rumwe chete-e, \n" +
                "Kristo ndiye rugare-e\n" +
                "\n" +
                "3. Rudzi rumwe chete rudzi \n" +
                "runobatanidzwa naye, \n" +
                "Kristo ndiye rugare-e\n" +
                "\n" +
                "4. Uye kuti avawadzanise naMwari \n" +
                "nechipiyaniso chake-e, \n" +
                "Kristo ndiye rugare-e \n" +
                "\n" +
                "5. Vanova muviri mumwe chete nokuuraya \n" +
                "kwaakaita ruvengo, Kristo ndiye rugare-e\n" +
                "\n" +
                "Change of Drums:\n" +
                "\n" +
                "M: S/A: Nokudaro Kristo\n" +
                "\n" +
                "V: S/A: Akauya achiparidza dama rakanaka \n" +
                "norugare kwamurii imi maiva kure\n" +
                "norugare kwamuri maiva pedyo ndiye \n" +
                "nyakusakisa kuti tive namweya\n" +
                "mumwe chete-e tiwane mapindiro-o omuna Baba, \n" +
                "Kristo ndiye rugare-e \n" +
                "\n" +
                "T: Akauya paridza dama rakanakaa \n" +
                "norugare kwamuri imi maiva pedyo \n" +
                "nokuti ndiye nyakusakisa kuti \n" +
                "tive namweya mumwe chete-e tiwane\n" +
                "mapindirowo muna Baba Kristo ndiye rugare-e\n" +
                "\n" +
                "B: Akauya achiparidza dama rakanaka, \n" +
                "dama rakanaka norugare kwamuri\n" +
                "imi maiva pedyo nokuti ndiye nyakusakisa \n" +
                "kuti tive namweya mumwe chete-e tiwane \n" +
                "mapindiro-owo omuna Baba nokuti \n" +
                "Kristo ndiye rugare-e\n";

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "881. " is 5 chars and the four-word title adds 25, so bold runs from 0 to 30, stopping
        // before the space at index 30.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Chars 30 to 32 are a space, the one-char dash and a space, so the 25-char author credit
        // spans 33 to 58.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 33, 58, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Makes the header 1.3 times the base size from 0 up to its newline at 58, which is left
        // out; the bold and italic spans inside it still apply.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 58, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // First of three later italic ranges, each 12 to 18 chars wide, set at fixed indices in
        // increasing order through the lyrics; none of them overlaps the header.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 482, 500, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Fixed like the others; an edit to the lyrics above this point moves the italics onto
        // neighbouring text, since nothing searches for the words.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 910, 922, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last range ends at 1380, so the lyrics must stay at least that long or setSpan
        // throws IndexOutOfBoundsException while the view is being created.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 1363, 1380, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(stringBuilder);
        // The lyrics are far taller than one screen, so the text view gets its own touch
        // scrolling.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // With the view registered, a long press calls onCreateContextMenu below.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Takes the inflater from the host activity; if the fragment is no longer attached,
        // requireActivity throws IllegalStateException.
        MenuInflater inflator = requireActivity().getMenuInflater();
        inflator.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share each get the unstyled hymnLyrics and return true so the selection counts
        // as handled; any other id goes to the base Fragment, which returns false.
        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;

        } else if(item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;

        } else {
            return super.onContextItemSelected(item);
        }
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only called between onResume and onPause, since only then is this fragment a registered
        // listener; the view given is the one from onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Balanced by the unregister in onPause, so preference changes made while the page is
        // paused reach it by no callback.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Executes on every resume, after the listener is added, so the view goes through
        // ScreenAppearanceHelper each time the page returns to the foreground.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must target the same default preferences used in onResume so the listener added there is
        // the one taken off.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
