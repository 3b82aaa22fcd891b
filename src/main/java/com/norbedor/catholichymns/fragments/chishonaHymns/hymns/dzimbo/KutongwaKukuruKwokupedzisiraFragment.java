/*
 * Presents one hymn page. onCreateView inflates the common layout, puts a hard-coded lyrics string
 * into the lyrics TextView with its heading styled by fixed-offset spans, enables touch scrolling,
 * and registers a long-press copy or share menu. The root view is kept for ScreenAppearanceHelper,
 * which restyles the page from onResume and from the preference listener registered between
 * onResume and onPause.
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

public class KutongwaKukuruKwokupedzisiraFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root from onCreateView. The appearance helper calls in onResume and
     * onSharedPreferenceChanged rely on it being set.
     */
    private View view;
    /**
     * Plain lyrics without spans, passed to the copy and share helpers.
     */
    private String hymnLyrics;

    /**
     * Re-creation by the framework uses this public no-argument constructor, so the page takes no
     * arguments.
     */
    public KutongwaKukuruKwokupedzisiraFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Worked example: "238. Kutongwa Kukuru Kwokupedzisira" has 35 characters, matching the
        // bold range 0–35. " – " covers 35–38, and "L. Kaseke" (9 characters) runs 38–47, the
        // composer italic range. Changing any of these characters without updating the offsets
        // misplaces the styling.
        hymnLyrics = "238. Kutongwa Kukuru Kwokupedzisira"+" – L. Kaseke"+"\n\n"+
                "M: S/A: Kutongwa kukuru kwokupedzisira kutongwa"+"\n\n"+
                "V: All: Kana mwanakomana womunhu zvino \n"+
                "ouya mumbiri yake navatumwa vose achagara \n"+
                "pachigaro chake choushe chinopenya. \n"+
                "Marudzi avanhu vose achamuunganira iye \n"+
                "achivatsaura sezvinoita mufudzi \n"+
                "achitsaura hwai pane mbudzi"+"\n\n"+
                "M: S/A: Zvino vakarurama vachapindura Mambo vachiti"+"\n\n"+
                "V: All: Ko nhai Mambo takakuonai rinhiko mune \n"+
                "nzara tikakupai chokudya, mune nyota tikakupai \n"+
                "chokunwa, muri mweni tikakupinzai mumba, musina \n"+
                "hanzu tikakupfekedzai rinhiko nhai Mambo?"+"\n\n"+
                "M: S/A: Zvino Mambo achavapindura"+"\n\n"+
                "V: All: Ndinokuudzai zvirokwazvo kuti \n"+
                "nokuda kokuti makazviitira mumwe weava \n"+
                "vana vangu ndini wamakaitira izvozvo"+"\n\n"+
                "M: S/A: Zvino Mambo achati kunavaya varikuruboshwe"+"\n\n"+
                "V: S/A: Imi ibvai pano pandiri muende \n"+
                "kumoto usingadzimwi wakagadzirirwa satani \n"+
                "navatumwa vake vose   (x2)"+"\n";

        //Text lines starting with the specified style
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        //Hymn number and title
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 35, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        //Composer
        str.setSpan(new StyleSpan(Typeface.ITALIC),
                38, 47, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Scales 0–47 by 1.3, which covers the title and composer but not the line break at 47.
        str.setSpan(new RelativeSizeSpan((float) 1.3), 0, 47, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Only the heading carries spans. The body keeps the TextView's default style.
        hymnTextView.setText(str);
        // Makes the TextView itself scrollable by touch.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());
        // Connects long presses on the lyrics to onCreateContextMenu.
        registerForContextMenu(hymnTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the menu whose copy_hymn and share_hymn ids are checked in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returns true for the two handled items. Anything else is left to the superclass, which
        // by default returns false.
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
        // Called only while registered, with the changed key passed on so the helper can adjust
        // the stored view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is active only from here until onPause unregisters it.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Writes made while paused were not delivered, so every resume runs this helper after
        // registering.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops preference callbacks while the page is not resumed, so none arrive after
        // detachment, where requireContext would throw.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
