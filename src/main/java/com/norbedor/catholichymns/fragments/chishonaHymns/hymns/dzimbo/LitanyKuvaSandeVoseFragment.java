/*
 * Shows hymn 259 as a styled, scrollable text page with a long-press menu to copy or share the
 * words, and passes app preference changes on to the page. onCreateView inflates the shared hymn
 * layout, builds the lyrics string, lays bold, italic and size spans over fixed character ranges
 * and puts the result in the TextView. The inflated view and the plain lyrics stay in fields: the
 * context-menu handler gives the plain text to Common, and both preference paths give the view to
 * ScreenAppearanceHelper. The preference listener is added in onResume and removed in onPause, so
 * changes reach this page only while it is in the foreground.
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

/**
 * Implements the preference listener itself so that onResume and onPause can add and remove this
 * same instance.
 */
public class LitanyKuvaSandeVoseFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreateView and read by onResume and onSharedPreferenceChanged, which the fragment
     * lifecycle runs only after the view exists.
     */
    private View view;
    /**
     * Unstyled lyrics kept apart from the spanned copy, so copy and share hand Common a plain
     * String with no bold or italic markup.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself; attaching it here as well would give the view two parents.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The first line follows "number. title – composer", and every span below is a hard-coded
        // character offset into this exact string, so any edit to the text moves the styled
        // ranges.
        hymnLyrics = "259. Litany Kuva Sande Vose – C. Takura\n" +
                "\n" +
                "Part 1:\n" +
                "\n" +
                "M: S: Mwari Baba muri kudenga tinzwireiwo \n" +
                "tsitsi Mambo Mwari Mwanakomana mununuri \n" +
                "wapasi tinzwireiwo tsitsi Mambo Mwari \n" +
                "Mweya Mutsvene mununuri wapasi tinzwireiwo \n" +
                "Mambo Utatu usande hwaMwari mumwe \n" +
                "chete tinzwireiwo tsitsi Mambo\n" +
                "\n" +
                "V: All: Tinzwireiwo tsitsi, Mwari Baba \n" +
                "muri kudenga tinzwireiwo tsitsi\n" +
                "\n" +
                "Part 2:\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Tireverereiwo ----\n" +
                "\n" +
                "M: S: \n" +
                "\n" +
                "Maria musande\n" +
                "Amai vasande vaMwari \n" +
                "Muvirigo wavavirigo vose\n" +
                "\n" +
                "Andireya naThomasi vasande\n" +
                "Mateo naLuka vasande\n" +
                "Nemi mose vadzidzi vaMambo\n" +
                "vasande\n" +
                "\n" +
                "Mosesi naYosefe vasande\n" +
                "Yohane mubhabhatidzi musande\n" +
                "Nemi matateguru navaporofita \n" +
                "vaMwari vasande\n" +
                "\n" +
                "Agnes naAlouis vasande \n" +
                "Anna naJoacquim vasande \n" +
                "Simon Peter naMaria vasande\n" +
                "\n" +
                "Mikaeri naGabriyeri naRafaeri vasande \n" +
                "Nemi mose ngirozi dzaMwari \n" +
                "Abrahama naEriya vasande\n" +
                "\n" +
                "Barnabasi naMariko vasande \n" +
                "Maria Magadharina musande \n" +
                "Stefano naPorikaripo vasande\n" +
                "\n" +
                "Petrosi naPauro vasande\n" +
                "Yohane naJemisi vasande\n" +
                "Nemi mose vapostori vaKristo\n" +
                "vasande\n" +
                "\n" +
                "Monica naTheresa vasande\n" +
                "Monica naDavid vasande\n" +
                "Nemi mose vanhurume navanhukadzi\n" +
                "vasande\n" +
                "\n" +
                "Part 3:\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "M: S: Tidzivirireiwo Mambo\n" +
                "\t\t\t\t\tTidavireiwo Mambo\n" +
                "V: All: Tiregerereiwo matadzo edu Mambo\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mambo tidzivirireiwo zvakaipa zvose, \n" +
                "kumatadzo ose, kuzviteyo zveSatani \n" +
                "\n" +
                "2. Mambo tidzivirireiwo kuhasha \n" +
                "nokuruvengo nokuhutsinye hwose\n" +
                "\n" +
                "3. Mambo tidzivirireiwo kumoto muzhinji, \n" +
                "imi makava munhu kuzotiponesa \n" +
                "\n" +
                "4. Mambo imi makatizvarirwa, imi \n" +
                "makabhapatidzwa, makazvinyima zvokudya \n" +
                "\n" +
                "5. Mambo imi makatitambudzikira pachipiyaniso, \n" +
                "imi makatifira, makavigwa \n" +
                "\n" +
                "6. Mambo imi makamuka muvafi, \n" +
                "imi makakwira kudenga\n" +
                "\n" +
                "7. Mambo imi makatumira Mweya Mutsvene,\n" +
                "imi muchadzokazve muchipenya\n" +
                "\n" +
                "Part 4:\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "M: S: Tinzweiwo Mambo\n" +
                "\n" +
                "V: All: Tinokumbira kuti mutinzwe, \n" +
                "tinzweiwo Mambo\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Tipfavireiwo, tibatsireiwo kupfidza\n" +
                "matadzo edu nechokwadi \n" +
                "\n" +
                "2. Tisimbaradzeiwo, tirambe tichikuitirai\n" +
                "\n" +
                "3. Ipaiwo vakomboreri vedu vose\n" +
                "upfumi husingaperi \n" +
                "\n" +
                "4. Tiwaniseiwo nokutichengetera\n" +
                "zvokudya zveminda yedu \n" +
                "\n" +
                "Part 5:\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Tungamirirai nokuchengeta\n" +
                "Kirike renyu rinoera\n" +
                "\n" +
                "2. Itaiwo kuti Papa navabhishopi navapristi\n" +
                "vose varambe vaine chitendero chizere \n" +
                "\n" +
                "3. Batanidzai vaKristo, vave vamwe chete\n" +
                "\n" +
                "4. Uyisaiwo vanhu vose kuruvheneko rwevhangeri\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "M: S: Tinzweiwo Mambo\n" +
                "\n" +
                "V: All: Tinokumbira kuti mutinzwe,\n" +
                "tinzweiwo Mambo\n" +
                "\n" +
                "Part 6:\n" +
                "\n" +
                "PauGadzo HweMadhikoni NeMapristi:\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Komborerai mwana wenyu (zita) uyu wamasarudza\n" +
                "\n" +
                "2. Komborerai nokunatsa nokuteketera \n" +
                "mwana wenyu uyu wamasarudza \n" +
                "\n" +
                "3. Komboreraivabereki vake nehama neshamwari dzake\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "M: S: Tinzweiwo Mambo\n" +
                "\n" +
                "V: All: Tinokumbira kuti mutinzwe,\n" +
                "tinzweiwo Mambo\n";

        // The builder holds its own copy of the text, so spans can be attached without touching
        // hymnLyrics.
        SpannableStringBuilder hymnLyricsSpannable = new SpannableStringBuilder(hymnLyrics);
        // "259. " is five characters and the title ends at index 27, so the bold range 0–27 is
        // exactly "259. Litany Kuva Sande Vose"; the " – " separator sits at 27–29 and stays
        // plain.
        hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.BOLD),
                0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 30 starts "C. Takura", which ends at 39, so the composer is italic and the newline
        // at 39 is left out.
        hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.ITALIC),
                30, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        /*
            Identifying the hymn's title using SpannableStringBuilder().
            Result will be bigger than other text.
         */
        hymnLyricsSpannable.setSpan(new RelativeSizeSpan(1.3f),
                0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 40 is the newline of the blank line and 41–47 spell "Part 1:", so this span
        // italicises that heading.
        hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.ITALIC),
                40, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The remaining italic spans use further fixed start and end offsets; setSpan throws
        // IndexOutOfBoundsException if an end goes past the string's length, so shortening the
        // lyrics can crash the page.
        hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.ITALIC),
                356, 407, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.ITALIC),
                1086, 1207, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.ITALIC),
                1699, 1805, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.ITALIC),
                2021, 2042, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.ITALIC),
                2267, 2360, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.ITALIC),
                2395, 2407, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.ITALIC),
                2434, 2440, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.ITALIC),
                2577, 2660, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The builder is a Spanned, so the TextView keeps the bold, italic and size spans when it
        // shows the text.
        textView.setText(hymnLyricsSpannable);
        // Lets the TextView scroll its own long content when dragged.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now calls onCreateContextMenu below.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Uses the activity's inflater; floating_context_menu must contain the copy_hymn and
        // share_hymn ids that onContextItemSelected tests for.
        MenuInflater floatingContextMenu = requireActivity().getMenuInflater();
        floatingContextMenu.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both return true to mark the tap handled; any other item goes to the base
        // Fragment method, which returns false by default.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Every changed key is forwarded with the view from onCreateView; nothing is filtered
        // here. requireContext would throw if the fragment were detached, which the
        // onResume/onPause pairing avoids.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The default preferences are looked up again here and in onPause, so the listener is
        // removed from the same object it was added to.
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Runs on every resume, so changes made while the page was paused, when no listener was
        // registered, are applied on return.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops callbacks while the page is paused or after it is gone, where requireContext could
        // throw.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
