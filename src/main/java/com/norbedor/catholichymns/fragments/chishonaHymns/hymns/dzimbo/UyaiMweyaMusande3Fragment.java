/*
 * Puts a single hymn on screen. onCreateView inflates the hymn layout, applies bold, italic and
 * size spans at fixed character indices to the lyric string, and shows it in a scrollable TextView
 * with a long-press context menu. Copy and share in that menu send the plain hymnLyrics to Common,
 * without spans. The fragment is a listener on the default SharedPreferences from onResume until
 * onPause, and forwards each change with the stored view to ScreenAppearanceHelper. onResume also
 * calls the helper's restore method for that view.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Implements the listener interface directly, so the fragment registers itself and receives
 * changes on the same instance that holds view.
 */
public class UyaiMweyaMusande3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyric text shared by onCreateView, which fills it, and the copy and share branches,
     * which read it.
     */
    private String hymnLyrics;
    /**
     * Inflated root, retained so the appearance helpers can act on the page after onCreateView has
     * finished.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView tvHymnLyric;
        tvHymnLyric = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Each setSpan index below is a position in this literal, counting blank lines and
        // trailing spaces. Changing the text before an index moves the styled region.
        hymnLyrics = "1022. Uyai Mweya Musande – Fr. E. Ribeiro\n" +
                "\n" +
                "M: Uyai Mweya Musande buritsai kudenga \n" +
                "\n" +
                "All: Alleluya Alleluya\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Miseve yomwenje wenyu, \n" +
                "Uyai Baba wavarombo.\n" +
                "\n" +
                "2. Uyai nyakupawezvipo, \n" +
                "Uyai muvheneki womwoyo.\n" +
                "\n" +
                "3. Munyaradzi wakanakisa, \n" +
                "Shamwari wadiwa mumweya. \n" +
                "\n" +
                "4. Mubatidzi wakanaka, \n" +
                "Taneta, motizorodza.\n" +
                "\n" +
                "5. Tadzia, Motitonodza, \n" +
                "Tachema motinyaradza.\n" +
                "\n" +
                "6. Chiedza chisande kwazvo, \n" +
                "Zadzisai mwoyo nemweya. \n" +
                "\n" +
                "7. Yavatendi venyu vadiwa, \n" +
                "musati mavhenekera.\n" +
                "\n" +
                "8. Hamuna chinhu mumunhu, \n" +
                "hapana chisina kusviba.\n" +
                "\n" +
                "9. Chenesai zvine tsvina, \n" +
                "Nokuduridza zvakaoma.\n" +
                "\n" +
                "10. Ponesai pose pane ronda, \n" +
                "Kotamisai zvikukutu. \n" +
                "\n" +
                "11. Mudziise chine chando, \n" +
                "Ruramisai ckakatsauka. \n" +
                "\n" +
                "12. Mupe vatenderi venyu, \n" +
                "Vatendere venyu. \n" +
                "\n" +
                "13. Zvinomwe zvokuvasandisa, \n" +
                "Takarurama titusei \n" +
                "\n" +
                "14. Tafa tipinzei kudenga, \n" +
                "tipei kufarako narini.\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Alleluya Alleluya, \n" +
                "Alleluya Alleluya\n";

        // Heading trace: "1022. " is 6 characters and "Uyai Mweya Musande" 18 more, so bold ends
        // at 24. The " – " separator takes 24 to 26, and the 14-character "Fr. E. Ribeiro" spans
        // 27 to 41, ending at the newline. The 1.3 size span from 0 to 41 scales the first line
        // over both styles. The exclusive-exclusive flag keeps text inserted at a span's edges
        // outside that span.
        SpannableStringBuilder spannableStringBuilder =
                new SpannableStringBuilder(hymnLyrics);

        // Bold hymn number and title
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                24,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Italicise composer name
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                27,
                41,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Set heading line at appropriate font size
        spannableStringBuilder.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                41,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Italicise the verses heading
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                106,
                118,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Italicise the chorus
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                827,
                879,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Displays the spanned version, while hymnLyrics keeps the unstyled text for copying and
        // sharing.
        tvHymnLyric.setText(spannableStringBuilder);
        // The scrolling movement method lets the TextView move through its fourteen verses itself.
        tvHymnLyric.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics open the menu that onCreateContextMenu builds.
        registerForContextMenu(tvHymnLyric);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the menu resource into the given menu on each opening. onContextItemSelected
        // matches its item ids.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // A handled item returns true so dispatch stops. Other items go to the superclass, which
        // returns false by default.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the changed key and the stored view to the helper. Delivery comes through the
        // onResume registration, while the fragment is attached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),
                view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered here and removed in onPause, so this fragment hears preference changes while
        // it is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Runs on every resume, since the listener gets no changes during a pause.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Matches the onResume registration, so preference events stop reaching the fragment once
        // it pauses.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
