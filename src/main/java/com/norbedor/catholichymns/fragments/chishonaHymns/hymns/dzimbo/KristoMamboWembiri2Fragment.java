/*
 * Displays hymn 214 as formatted lyrics in a scrollable TextView, with a context menu that copies
 * or shares the raw text. The inflated view and the lyrics String are set in onCreateView and
 * reused by the later callbacks. Appearance settings are applied on resume, and then updated live
 * through a preference listener that exists only between onResume and onPause.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class KristoMamboWembiri2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Set in onCreateView and passed to ScreenAppearanceHelper. It stays null before that, so the
     * appearance calls rely on the view having been created.
     */
    private View view;
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView =
                view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =
                "214. Kristo Mambo Wembiri – D. R. Tafara\n\n" +
                "M: Kristo Mambo wembiri\n\n" +
                "V: All: Titumireiwo mweya wenyu, \n" +
                "Kristo Mambo, Mambo wembiri, \n" +
                "titumireiwo mweya wenyu\n\n" +
                "Madetembo:\n\n" +
                "1. Kristo hwayana yedu yaMwari \n" +
                "yakapirwa pamusana pedu.\n\n" +
                "2. Muri vapiriri vatsvene kuti \n" +
                "mugamuchidze mupiro kunaMwari.\n\n" +
                "3. Ngatirurame murupenyu rwedu \n" +
                "kuti tifadze Mwari.\n\n" +
                "4. Takamuka pamwe chete naYesu ngatitize \n" +
                "kurutadzo, tigogara zvakanaka.\n\n" +
                "5. Musakanganwa kubatsirana nokuti \n" +
                "makapiwa ruponeso rwenyu.\n";

        SpannableStringBuilder spannableStringBuilder =
                new SpannableStringBuilder(hymnLyrics);

        // Traced on the title: "214." takes indexes 0-3 and "Wembiri" ends at 24, so 0..25 bolds
        // the number and title. 28..40 italicises the attribution after the dash, and 40 is the
        // first newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 25,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 28, 40,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Covers the same range as the two spans above, so their bold and italic stack with the
        // 1.3x size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 40,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Index 155 is the second newline after the verse, and "Madetembo:" fills 156-165. The
        // italic therefore covers that heading and its trailing newline at 166.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 155, 167,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(spannableStringBuilder);

        // Lets the TextView scroll its own content when the lyrics are taller than the view.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        // Uses the activity's MenuInflater, which requires the fragment to be attached.
        MenuInflater menuInflater = requireActivity().getMenuInflater();

        menuInflater.inflate(R.menu.floating_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Only two item ids are handled. Both use requireContext(), which throws if the fragment
        // has already detached.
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

        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The listener is added here and removed in onPause, so preference changes reach this
        // fragment only while it is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);

    }

}
