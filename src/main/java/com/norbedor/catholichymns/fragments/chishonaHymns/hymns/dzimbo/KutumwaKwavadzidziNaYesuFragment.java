/*
 * Shows one hymn as styled, scrollable text and lets the reader copy or share its plain lyrics
 * from a long-press menu. onCreateView builds the lyrics string, lays bold, italic and enlarged
 * spans over fixed character ranges, and wires the menu; the menu handler later reads the same
 * string. Appearance follows the default SharedPreferences: onResume reapplies the saved settings
 * and starts listening, and onPause stops listening, so live changes reach the page only while it
 * is resumed.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
 * Acts as its own preference listener, so the same instance is passed to register in onResume and
 * to unregister in onPause.
 */
public class KutumwaKwavadzidziNaYesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, kept so the appearance helper can restyle the page after
     * onCreateView has returned.
     */
    private View view;

    /**
     * Unstyled lyrics; they stay null until onCreateView runs, and copy and share read them rather
     * than the styled builder, so no span data leaves the page.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset below is a character index into this exact text, so any edit before a
        // styled range moves what gets styled.
        hymnLyrics = "240. Kutumwa Kwavadzidzi NaYesu – L. Kaseke\n" +
                "\n" +
                "M: S/A: Kutumwa kwavadzidzi naYesu Mambo\n" +
                "\n" +
                "V: S/A: Endai kunyika dzose dzapasi pose\nmunoparidza dama rakanaka kuzvisikwa zvose,\nuyo anenge atendera akazobhabhatidzwa\nachaponeswa, endai kunyika dzose dzapasi pose\n" +
                "\n" +
                "B: --- Kunyika dzose dzapasi mundoparidza \n" +
                "dama rakanaka kuzvisikwa zvose uyo anenge \n" +
                "atendera akazobhabhatidzwa achaponeswa \n" +
                "--- kunyika dzose dzapasi pose\n" +
                "\n" +
                "Detembo: S/A:\n" +
                "\n" +
                "1. Hezvino zviratidzo zvichateverana \n" +
                "navanotendera\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Vanomutendera vachadzinga mweya \n" +
                "yakaipa nezita rangu vachataura nendimi \n" +
                "vachabata nyoka namaoko avo vachanwa \n" +
                "zvinouraya vasingakuvari vachaisa maoko \n" +
                "avo pamusoro pavarwere vachibva vanaya \n" +
                "\n" +
                "B: --- Vachadzinga mweya yakaipa nezita \n" +
                "rangu vachataura nendimi, vachabata nyoka \n" +
                "namaoko avo vachanwa zvinouraya vasingakuvari \n" +
                "vachaisa maoko avo pamusoro \n" +
                "pavarwere vachibva vanaya\n" +
                "\n" +
                "Detembo: S/A:\n" +
                "\n" +
                "2. Akazoti apedza kutaurirana navo \n" +
                "Mambo Yesu akakwidzwa kudenga\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Kwaakanga agere kurudyi rwaMwari \n" +
                "ivo vakaenda vakanoparidza kwose\n" +
                "kwose Mambo aibatsirana navo mumharidzo \n" +
                "yavo nezviratidzo zvaiteverana navo\n";

        // Wraps a copy of the text so spans can be attached without changing hymnLyrics.
        SpannableStringBuilder hymnWithStyle = new SpannableStringBuilder(hymnLyrics);

        // Worked example: "240. " is 5 characters, and "Kutumwa ", "Kwavadzidzi " and "NaYesu" add
        // 8, 12 and 6, so 0 to 31 ends just before " – " (31 to 33); the credit then runs from 34
        // to 43, which the next line italicises.
        hymnWithStyle.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);                                    // Hymn Title
        hymnWithStyle.setSpan(new StyleSpan(Typeface.ITALIC), 34, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Grows the whole first line, 0 to 43, by 30%; it overlaps the bold and italic spans
        // above, and the text takes both styles.
        hymnWithStyle.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Each end offset is exclusive, so 415 to 430 styles 15 characters; these positions must
        // be recounted by hand if any earlier line changes.
        hymnWithStyle.setSpan(new StyleSpan(Typeface.ITALIC), 415, 430, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);                              // Verse
        hymnWithStyle.setSpan(new StyleSpan(Typeface.ITALIC), 482, 893, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);                              // Chorus
        hymnWithStyle.setSpan(new StyleSpan(Typeface.ITALIC), 959, 1117, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnContainer.setText(hymnWithStyle);
        // Lets the TextView scroll its own text, since the lyrics can run past the visible height.
        hymnContainer.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now calls onCreateContextMenu below.
        registerForContextMenu(hymnContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The activity's inflater fills the menu passed in, which supplies the copy_hymn and
        // share_hymn items handled next.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true after copy or share marks the item as handled; any other id goes to the
        // default Fragment handling.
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
        // Passes the changed key to the helper, which applies only that setting to the stored
        // view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering to listen for changes in shared preferences
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered here rather than in onCreateView so it pairs with the removal in onPause.
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Restore the appearance settings.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops updates while the page is not in the foreground; onResume restores whatever
        // changed meanwhile.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
