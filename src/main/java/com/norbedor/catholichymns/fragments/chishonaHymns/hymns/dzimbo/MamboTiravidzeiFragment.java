/*
 * Renders one hymn as styled text in a scrolling TextView. The number and title are bold and the
 * composer is italic, the first line is scaled up by 1.3x, and the heading before the numbered
 * verses is italic. Every style is placed by a hard-coded character range. A long press opens a
 * menu whose copy and share actions take the plain lyrics string. While the fragment is resumed,
 * changes to the default shared preferences go, with the root view, to ScreenAppearanceHelper, and
 * onResume reapplies the saved look.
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

public class MamboTiravidzeiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view from onCreateView, read later by the appearance helper calls.
     */
    private View view;
    /**
     * Lyrics in plain form, shared between onCreateView and the context menu actions.
     */
    private String hymnLyrics;

    public MamboTiravidzeiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView tv_chish_hymn_lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "364. Mambo Tiravidzei – M. P Ruzvido\n" +
                "\n" +
                "M: S: Mambo tiravidzei\n" +
                "\n" +
                "A: Tiravidzei\n" +
                "\n" +
                "V: S/A: Runako rwenyu Mambo mugotipa \n" +
                "rupenyu norunako rupenyu norunako \n" +
                "mugotipa rupenyu norunako\n" +
                "\n" +
                "B: Mambo tiravidzeiwo rupenyu mugotipa \n" +
                "rupenyu norunako rupenyu norunako\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndichanzwa zvichataura Mwari Mambo \n" +
                "wedu nokuti achataura rugare kuvanhu vake. \n" +
                "Tiravidzei\n" +
                "\n" +
                "2. Zviro kwazvo ruponeso rwake ruri padyo \n" +
                "kunavo vanomutya mbiri yake ichagara munyika yedu. \n" +
                "Tiravidzei\n" +
                "\n" +
                "3. Mwari achatipa zvinhu zvake zvakanaka \n" +
                "nyika yedu ichabereka zvibereko zvayo.\n" +
                "Tiravidzei\n" +
                "\n" +
                "4. Kurarama kuchatitungamirira \n" +
                "kuchagadzirira tsoka dzedu nzira. \n" +
                "Tiravidzei \n" +
                "\n" +
                "5. Ngoni nezvokwadi zvichasangana \n" +
                "kururama norugare zvichakwazisana. \n" +
                "Tiravidzei\n" +
                "\n" +
                "6. Mambo achasunungura vasungwa vedu \n" +
                "vari mugomba risine mvura. \n" +
                "Tiravidzei \n" +
                "\n" +
                "7. Nhasi tinoziva kuti Mambo achauya \n" +
                "namangwana tichaona mbiri yake. \n" +
                "Tiravidzei\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 21 is "364. Mambo Tiravidzei". Index 21 is a space, 22 is the dash and 23 another
        // space, so the composer span starts at 24.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Hymn title
        // 24 to 36 covers "M. P Ruzvido", the rest of the first line up to its newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 24, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Composer

        // The 1.3x size applies to the title and composer together, 0 to 36.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Madetembo heading
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 250, 262, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The heading span from 250 to 262 ends just after "Madetembo:" (252 to 261), counted
        // through the chorus lines above it. Editing any earlier text means recounting both ends,
        // and setSpan throws if an end exceeds the text length.
        tv_chish_hymn_lyrics.setText(spannableStringBuilder);
        // Gives the TextView its own scrolling for text longer than its height.
        tv_chish_hymn_lyrics.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now opens the floating menu built below.
        registerForContextMenu(tv_chish_hymn_lyrics);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        // Inflates the shared floating_context_menu into the menu supplied by the framework.
        menuInflater.inflate(R.menu.floating_context_menu , menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.copy_hymn) {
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
        // The callback fires only while registered, between onResume and onPause, so
        // requireContext succeeds here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Brings the page in line with current settings, including any changed while this fragment
        // was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registration from onResume, so no changes are delivered while the fragment is
        // paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
