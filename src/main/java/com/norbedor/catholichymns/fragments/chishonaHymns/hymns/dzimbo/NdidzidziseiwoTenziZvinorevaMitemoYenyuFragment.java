/*
 * Renders a single hymn page. The lyrics are held as plain text in hymnLyrics and shown in the
 * shared layout's TextView as a spanned copy with a bold title, an italic composer credit and
 * italic sections, enlarged where marked. The TextView scrolls and has a long-press menu that
 * copies or shares the plain text. While resumed, the fragment relays default SharedPreferences
 * changes and its root view to ScreenAppearanceHelper. onResume also restores stored settings, so
 * the page matches preferences after being paused.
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

public class NdidzidziseiwoTenziZvinorevaMitemoYenyuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Unstyled lyrics used when copying or sharing.
     */
    private String hymnLyrics;
    /**
     * Stored root that the appearance helper updates.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // Initialize view for lyrics.
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Lyrics.
        hymnLyrics = "706. Ndidzidziseiwo Tenzi Zvinoreva Mitemo Yenyu – D.F.T. Zorawe\n\n" +
                "M: S/A: Ndidzidziseiwo Te-nzi \nzvinoreva mitemo yenyu Zvinoreva \nmitemo yenyu\n\n" +
                "V: S/A: Ndi-tsanangurire iwo Tenzi \nzvinoreva mi-temo yenyu, \nndigoichengeta, nomwoyo wose.\n\n" +
                "B: Ndi-fambiseiwo Tenzi, munzira \nyemirairo yenyu, ndigoichengeta, \nnomwoyo wose.\n\n" +
                "Madetembo:\n\n" +
                "1. Che-ngetaiwo henyu Tenzi chitsidzo \nchenyu chamunoita kuna vanokutyaiwo. \n\n" +
                "2. Bvi-saiwo henyu Tenzi kuzvidzwa \nkwangu kwandinotyawo. \n\n" +
                "3. Ndi-batsireiwo henyu Tenzi kuchengeta \nmirairo ye-nyu.\n\n" +
                "4. Kwe- zveraiwo henyu Tenzi mwoyo wangu \nkumirairo yenyu pano kukarirapfuma.\n\n" +
                "Chorus:\n\n" +
                "S/A: Tendeudzaiwo meso a-ngu, are-ge, \nkuo-na zvisina maturo, ndi-vandudzeiwo \n" +
                "henyu Tenzi, munzira dzenyu.\n\n" +
                "B: Tendeudzaiwo meso a-ngu, are-ge, \nkuo-na zvisina maturo, ndi-vandudzeiwo \n" +
                "--- Tenzi, munzira dzenyu.\n";

        // Format lyrics.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "706. " (5) plus the five title words with spaces (43) ends at 48, so 0..48 bolds the
        // number and full title.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The credit begins at 51, after " – " at 48..50, and its 13 characters end the line at
        // 64.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 51, 64, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 64, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Literal offsets into hymnLyrics: changing earlier text shifts them, and an end past the
        // string length makes setSpan throw.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 320, 332, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 608, 830, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The builder carries the spans to the TextView.
        lyricsContainer.setText(spannableStringBuilder);

        // Make lyrics container scrollable.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Set up a floating context menu on hymn lyrics text view
        registerForContextMenu(lyricsContainer);

        return view;
    }

    //-----------------Floating Context menu------------------------------------------
    // Create menu to display when user long press on the lyrics.
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // requireActivity needs an attached fragment; the menu supplies the copy and share ids.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Consumes only copy_hymn and share_hymn; other ids go to super.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            // Plain text only is shared.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Applies each changed key to the stored view while resumed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the unregister in onPause.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Catches up on changes made while the listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops callbacks once the page is no longer in the foreground.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
