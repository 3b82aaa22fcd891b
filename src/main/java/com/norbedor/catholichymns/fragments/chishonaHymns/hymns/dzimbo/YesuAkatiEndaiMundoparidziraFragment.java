/*
 * Shows one hymn as scrollable styled text, with the title in bold, the composer in italics, both
 * at 1.3 times size, and one later italic passage. The lyrics string and root view are kept in
 * fields: the string for the long-press copy and share items, the view for ScreenAppearanceHelper.
 * Stored appearance settings are reapplied on every resume, and a preference listener registered
 * in onResume and removed in onPause applies changes in between.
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

public class YesuAkatiEndaiMundoparidziraFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreateView; the lifecycle runs that before onResume, so the helper receives an
     * inflated page.
     */
    private View view;
    /**
     * Kept unstyled; the spans exist only on the builder shown in the TextView.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        /*Finding the TextView that displays the hymn lyrics*/
        TextView tv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The setSpan offsets count characters in this exact string, so any change before a styled
        // part requires recounting them.
        hymnLyrics =
                "1124. Yesu Akati Endai Mundoparidzira – R. T. Marere Dumbiro\n\n" +
                "M: S/A: Yesu akati endai \n" +
                        "mundoparidzira zvisikwa \n" +
                        "zvose mashoko akanaka \n" +
                        "Mundoparidzira zvisikwa \n" +
                        "zvose mashoko akanaka\n\n" +
                "V: S/A: Endai pasi pose, \n" +
                        "mundoparidzira zvisikwa zvose, \n" +
                        "mashoko akanaka, munhu anenge \n" +
                        "atenda akaombekwa, \n" +
                        "achaponeswa asi uya \n" +
                        "asingatendi, achatongwa\n\n" +
                "B/T: --- Endai pasi pose, \n" +
                        "mundoparidzira-a \n" +
                        "--- zvisikwa zvose \n" +
                        "mashoko akanaka, \n" +
                        "atenda akaombekwa, \n" +
                        "achaponeswa asi uya \n" +
                        "asingatendi, achatongwa\n\n" +
                "M: S/A: Zvino zviratidzo \n" +
                        "zvichaonekwa pana vanotenda\n" +
                            " --- ndezvizvi (x2)\n\n" +
                "S/A: Vachabata nyoka namaoko, \n" +
                        "kunyangwe vakanwa chinhu \n" +
                        "chine chepfu, \n" +
                        "hachingambovakuvadzi kwete\n\n" +
                "B/T: Vachabata nyoka namaoko, \n" +
                        "kunyangwe vakanwa chinhu \n" +
                        "--- chine chepfu, \n" +
                        "hachingambovakuvadzi kwete\n\n" +

                    "Madetembo:\n\n" +

                    "1. Vachadzinga mashavi \n" +
                        "nezita rangu\n\n" +

                    "2. Vachataura nendimi itsva\n\n" +

                    "3. Vachaisa maoko, \n" +
                        "pamusoro pavanorwara, \n" +
                        "vanorwara vachibva vapora\n";



        /*Setting the fonts for the hymn title, the composer and the verses heading*/
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        // Bold over 0 to exclusive 37: "1124. " is 6 characters and "Yesu Akati Endai
        // Mundoparidzira" is 31.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0,37,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // " – " occupies 37 to 39, so the composer starts at 40; "R. T. Marere Dumbiro" is 20
        // characters, ending at 60.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 40, 60,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A single 1.3 size span over 0 to 60 enlarges the title and composer together.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 60, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The only later italic span runs from 766 to exclusive 778; it must end within the
        // string's length, or setSpan throws.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 766, 778,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        tv.setText(str);

        /*Setting the TextView to use a scrollable movement method*/
        tv.setMovementMethod(new ScrollingMovementMethod());

        /*Providing a context menu with options for copying the hymn lyrics and sharing the hymn
        * lyrics*/
        registerForContextMenu(tv);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both need an attached context; each handled branch returns true, and any
        // other id goes to super, which returns false.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        return super.onContextItemSelected(item);
    }

    /*Invoking the method in the screenAppearanceHelper that changes the font colour, font size and
     * background colour when the user changes their selection*/
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Delivered only while the listener is registered, with the key that changed and the kept
        // root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences,
                key);
    }

    /*Invoking the method in the screenAppearanceHelper to restore the settings when the fragment
     * resumes and unregistering the shared preference change listener when the fragment is paused*/
    @Override
    public void onResume() {
        super.onResume();

        // The listener is registered and removed on the default preferences, so both calls must
        // use the same store.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved look on every resume, covering changes made while paused that the
        // listener never saw.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Without this the listener would keep calling an off-screen fragment, and requireContext
        // throws once the fragment is detached.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
