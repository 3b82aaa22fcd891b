/*
 * Presents one fixed hymn as styled, scrollable text and exposes copy and share through a floating
 * context menu. onCreateView inflates the shared hymn layout, builds the spanned text from
 * hymnLyrics and records the root view. The other callbacks only read those two fields. The page's
 * look comes from ScreenAppearanceHelper, which is called with the root view on each resume and on
 * every preference change while resumed.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class TenziJesuNdinotendaNechipoCheBhabhatisimoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Null before onCreateView; both appearance calls below depend on it being set.
     */
    private View view;
    /**
     * Held unstyled for the clipboard and share paths.
     */
    private String hymnLyrics;

    /**
     * Fragment recreation needs this public constructor with no arguments.
     */
    public TenziJesuNdinotendaNechipoCheBhabhatisimoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with attachToRoot false leaves attaching to the fragment manager; true would
        // add the view to the container twice.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "930. Tenzi Jesu Ndinotenda Nechipo CheBhabhatisimo – T. Mukumba\n\n" +
                "M: S: Tenzi Jesu ndinotenda nechipo \nchebhabhatisimo\n\n" +
                "V: S/A: Ndinokutendai Tenzi wangu \npakundigamuchira kwamakaita mukirike " +
                "\nmunova ndiwo musha wangu wezvomweya \npasi pano, " +
                "ndinotenda kurwadziwa, \nkufa nokumuka kwenyu kwakandiwanira \nchituso ichi chakakomba.\n\n" +
                "B: Ndinokutendai Tenzi pakundigamuchira \nkugamuchirwa mukirike " +
                "munova ndiwo musha \nwangu wezvomweya pasi pano, ndinotenda \nkurwadziwa nokumuka kwenyu " +
                "\nkwakandiwanira chituso ichi chakakomba.\n\n" +
                "Madetembo:\n\n" +
                "1. Ndinokutendai pakundichengeta \nkubva pakuzvarwa kusvika nhasi uno. \n\n" +
                "2. Kunyangwe ndakakutadzirai \nzvakanyanya hamuna kundirasa.\n\n" +
                "3. Kuti ndikodzere kudana kwangu nemi.\n\n" +
                "4. Ndinokumikidza kwamuri vabereki \nnehama dzangu dzose nomupriste \nakandibhabhatidza.\n\n" +
                "5. Ndinokumbirawo vafudzi \nvechitendero navahedheni vose. \n\n" +
                "6. Chivazaruriraiwo chitubu \nchebhabhatisimo kuti tive vazhinji \nvanokudai nokutenda kwamuri Amen.\n\n" +
                "Chorus:\n\n" +
                "S/A: Itai kuti pfungwa namanzwi \nnezviito zvangu zvose " +
                "zvive zviratidzo\nzvoukama hwangu nemi Kristo.\n\n" +
                "B: Itai kuti pfungwa mazwi nezviito \nzvezuva nezuva zvive zviratidzo" +
                "\nzvoukama hwangu nemi Kristo.\n";

        SpannableStringBuilder SS = new SpannableStringBuilder(hymnLyrics);
        // Exclusive-end offsets: 0 to 50 spans "930. Tenzi Jesu Ndinotenda Nechipo
        // CheBhabhatisimo", 50 to 53 is the " – " separator, and 53 to 63 is the ten characters
        // after it.
        SS.setSpan(new StyleSpan(Typeface.BOLD), 0, 50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SS.setSpan(new StyleSpan(Typeface.ITALIC), 53, 63, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // One larger span over 0 to 63 scales the whole first line, number through name, by 1.3.
        SS.setSpan(new RelativeSizeSpan(1.3f), 0, 63, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SS.setSpan(new StyleSpan(Typeface.ITALIC), 517, 529, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The widest span, 209 characters from 950 to 1159; if the text ever ends before 1159,
        // setSpan throws, so edits need a recount.
        SS.setSpan(new StyleSpan(Typeface.ITALIC), 950, 1159, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        lyricsContainer.setText(SS);
        // Scrolling is handled by the TextView itself.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        //register a context menu to be shown for the given view
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflated through the activity's menu inflater; copy_hymn and share_hymn from this menu
        // are handled below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Returning the base result, false, lets other handlers claim ids this page does not know.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // key names the changed preference, and the helper gets it along with the root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Done on each resume, since changes made while paused were not delivered here.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    //Called when the Fragment is no longer resumed and no longer needs to listen for changes
    @Override
    public void onPause() {
        super.onPause();

        // Must mirror the registration in onResume, or the preferences keep a listener for a
        // paused page.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
