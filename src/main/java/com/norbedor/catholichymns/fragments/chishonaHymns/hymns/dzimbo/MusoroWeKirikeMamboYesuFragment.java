/*
 * Presents one long Chishona hymn, in three parts, as scrolling styled text, and copies or shares
 * the plain lyrics through a long-press menu. onCreateView fills the view and hymnLyrics fields,
 * and the context menu and preference callbacks read them afterwards. The preference listener
 * lives from onResume to onPause. Each resume also passes the view to the appearance helper's
 * restore step.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MusoroWeKirikeMamboYesuFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Layout root, reused by the appearance helper in later callbacks.
     */
    private View view;
    /**
     * Span-free lyrics, which are what copy and share send.
     */
    private String hymnLyrics;

    public MusoroWeKirikeMamboYesuFragment() {
        //Empty constructor required for Fragment Subclasses
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "498. Musoro WeKirike Mambo Yesu – E. Rundogo\n" +
                "\n" +
                "Part 1:\n" +
                "\n" +
                "M: Musoro weKirike Mambo Yesu Kristo\n" +
                "Muvambi weKirike Mambo Yesu Kristo\n" +
                "\n" +
                "V: S/A: Tinokumbira kwamuri Mambo kuti mumire \n" +
                "padivi romufudzi wedu-u \n" +
                "Sekuru... sokuda kwenyu avhenekerwe nokusimbiswawo nemi\n" +
                "\n" +
                "B: Tinokumbira kwamuri Mambo mumire padivi romufudzi --- Sekuru...\n" +
                "sokuda kwenyu avhenekerwe nokusimbiswa nemi Mambo\n" +
                "\n" +
                "T: Tinokumbira kwamuri Mwari Mambo tinokumbira kwamuri mumire\n" +
                "padivi pake avhenekerwe avhenekerwe nemi \n" +
                "\n" +
                "Part 2:\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "M: Mwari tinovatenda\n" +
                "\n" +
                "S/A/T: Tinovatenda pamusoro pamakomborero avakatipa \n" +
                "mudunhu redu kubva paravambwaa takapiwa chipo \n" +
                "chavaPristi navapikiri vanoshanda mubindu ravo\n" +
                "\n" +
                "B: Tinovatenda Mwari --- pamakomborero ayo \n" +
                "avakatipa mudunhu redu kubva paravambwa takapiwa \n" +
                "chipo chavaPristi navapikiri vanoshanda mubindu ravo\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Asi chipo chikuru ndecho muBhishopi mufudzi \n" +
                "achafudza hwai dzavo \n" +
                "\n" +
                "2. MuBhishopi achagadza vaPristi achasimbisa \n" +
                "nokutungamira pamuteuro wemisa \n" +
                "\n" +
                "Part 3:\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mwari Baba imi munamasimba ose ipai muranda \n" +
                "wenyu uyu (Zita) gomborero renyu\n" +
                "\n" +
                "2. Imi moga munoita zvishamiso zvikuru ipai \n" +
                "muranda wenyu uyu (Zita), gomborero renyu\n" +
                "\n" +
                "3. Neboka rake rose ipa muranda wenyu uyu (Zita), \n" +
                "gomborero renyu \n" +
                "\n" +
                "4. Akufadzei nezvechokwadi atitungamirire \n" +
                "tose kumufaro isingaperi\n" +
                "\n" +
                "Chorus: \n" +
                "\n" +
                "S/A: --- Gomborero pamusoro pakee naisai \n" +
                "Mambo naisai gomborero (x2)\n" +
                "\n" +
                "B: Naisai gomborero naisai Mambo naisai \n" +
                "Mambo naisai gomborero\n" +
                "\n" +
                "T: Naisai gomborero naisai Mambo pamusoro pake\n";
        Spannable spannable = new SpannableStringBuilder(hymnLyrics);
        // Ends are exclusive character indexes. "498. " (5) plus "Musoro WeKirike Mambo Yesu" (26)
        // gives 0 to 31 in bold. Because every range is a fixed number, any edit to the lyrics
        // means recounting, and setSpan throws if an end passes the string's length.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 31,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Indexes 31 to 33 hold the space, dash and space, so "E. Rundogo", 10 characters, sits at
        // 34 to 44.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 34, 44,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges only the title line, up to index 44 where its newline starts, relative to the
        // view's text size.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 44,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 44 is the title's newline, so 45 to 53 covers the empty line's newline and the
        // seven characters of "Part 1:".
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 45, 53,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counted from the start of the whole string, so this range and the two below move
        // whenever an earlier line changes length.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 479, 826,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 978, 998,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last range ends at 1500, and that end has to remain inside the lyric string.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 1305, 1500,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsView.setText(spannable);
        // The TextView scrolls its own content, which this long text needs.
        lyricsView.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics open the menu built below.
        registerForContextMenu(lyricsView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = requireActivity().getMenuInflater();
        // Built with the activity's inflater. The copy_hymn and share_hymn ids from this menu are
        // matched in onContextItemSelected.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Each matched action returns true so the selection counts as handled.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Other ids reach the Fragment default, which returns false.
        return super.onContextItemSelected(item);
    }

    //Method automatically runs when any of the preferences change value.
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while registered, between onResume and onPause, so the fragment is attached
        // and view has been created.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        //Register to be notified of changes to preferences
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Repeated on every resume, since changes made while paused were not delivered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Undoes the registration from onResume, so no preference callback runs requireContext
        // after the fragment is detached.
        super.onPause();
        //Stop listening for preference changes while paused
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
