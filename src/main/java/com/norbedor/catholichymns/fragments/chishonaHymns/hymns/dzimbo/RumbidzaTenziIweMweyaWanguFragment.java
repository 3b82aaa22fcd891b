/*
 * Shows one hymn as a scrollable, partly styled TextView and offers copy and share from a
 * long-press menu. onCreateView builds the lyrics, applies spans at fixed character offsets, and
 * stores the root view and the plain lyrics in fields that later callbacks read. The menu
 * callbacks pass the unstyled string to Common, and the preference callbacks pass the stored view
 * to ScreenAppearanceHelper. The preference listener is active only from onResume to onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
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

public class RumbidzaTenziIweMweyaWanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled lyrics, set in onCreateView; copy and share pass this string, so they carry no
     * spans.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so preference callbacks can restyle the page after
     * onCreateView returns.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Every span below indexes into this exact string, so editing text before a range moves
        // what that range covers.
        hymnLyrics = "882. Rumbidza Tenzi Iwe Mweya Wangu – X. Y. Z. Composer\n" +
                "\n" +
                "M: S/A: Rumbidza Tenzi iwe mweya wangu-u\n" +
                "\n" +
                "V: S/A: Rumbidza Tenzi iwe mweya wangu-u, \n" +
                "rumbidza Tenzi Mwaari muponesi --- \n" +
                "ndicharumbidza Tenzi ndichiri mupenyu, \n" +
                "ndichaimba ndichirumbidza Mwari-i, \n" +
                "Mwari wangu muupenyu hwangu hwose.\n" +
                "\n" +
                "B: Rumbidza Tenzi-i, iwe mweya wangu-u, \n" +
                "rumbidza Tenzi Mwaari muponesi-i, \n" +
                "ndicharumbidza Tenzi ndichiri mupenyu-hu, \n" +
                "ndichaimba ndichirumbidza Mwari-i, \n" +
                "muupenyu hwangu hwose.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Musavimba namachinda kana nemunhu \n" +
                "zvaka-he nokuti hapana munhu anokuponesai, \n" +
                "rumbidza Tenzi-i\n" +
                "\n" +
                "2. Zvake uyo anovimba naMwari waJakobho \n" +
                "anotarisa kunaTezi Mwari wake, \n" +
                "rumbidza Tenzi-i\n" +
                "\n" +
                "3. Iye Tenzi anoramba akatendeseka \n" +
                "nokusingaperi, rumbidza Tenzi-i \n" +
                "\n" +
                "4. Tenzi anosunungura vasungwa-a, \n" +
                "anosvinudza mapofu, rumbidza Tenzi-i \n" +
                "\n" +
                "5. Tenzi akandidzosa kubva kumumvuri \n" +
                "wavakafa-a akandidzosera upenyu neutano, \n" +
                "rumbidza Tenzi-i\n" +
                "\n" +
                "6. Tenzi ndiye Mambo nokusingaperi, \n" +
                "iwe Ziyoni, Mwari wako achatonga \n" +
                "kubvira kuzvizukuru nezvizukuru, \n" +
                "rumbidza Tenzi-i.\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S: Alleluya, Alleluya, Alleluya-a \n" +
                "zvaakaitira mweya wangu\n" +
                "\n" +
                "A: Alleluya, Alleluya, Alleluya \n" +
                "Tenzi-i, zvaakaitira mweya wangu\n" +
                "\n" +
                "B: Ndichakududzirai, ndichakududzirai, \n" +
                "ndichakududzirai zvaakaitira mweya wangu.\n";
        SpannableStringBuilder hymnLyricsSpannableString = new SpannableStringBuilder(hymnLyrics);
        // 0 to 35 is the number and title: "882. " is 5 characters, and the four title words with
        // their spaces bring it to 35, just before the dash.
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 35, SPAN_EXCLUSIVE_EXCLUSIVE);
        // The space, dash and space fill 35 to 37, so the credit starts at 38, and its 17
        // characters end at 55, where the first newline sits.
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 38, 55, SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the title and credit by 30 percent, stopping before the newline at 55.
        hymnLyricsSpannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 55, SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the Madetembo: heading at 469 to 478; the range also takes in the blank line
        // at 468 and the newline at 479.
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 468, 480, SPAN_EXCLUSIVE_EXCLUSIVE);
        // A 218-character italic range further on; setSpan throws IndexOutOfBoundsException if an
        // end passes the string length, so shortening the lyrics means rechecking these offsets.
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 1037, 1255, SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTv.setText(hymnLyricsSpannableString);
        // Makes the TextView scroll its own overflowing text by touch, which setText alone does
        // not enable.
        hymnLyricsTv.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(hymnLyricsTv);
        return view;
    }
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the copy and share items to the menu the system supplies for the long-pressed
        // lyrics.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item handled, so the selection is not passed on.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Any other id goes to the base Fragment, which returns false so other handlers can still
        // take it.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Delivered only between onResume and onPause, so requireContext does not throw and view
        // is already set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).
                registerOnSharedPreferenceChangeListener(this);
        // Changes made while paused were not delivered, so the saved appearance is reapplied on
        // every resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so no callback arrives while the page is
        // paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).
                unregisterOnSharedPreferenceChangeListener(this);
    }
}
