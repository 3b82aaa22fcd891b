/*
 * Displays a hymn as styled, scrollable text, with a bold title, an italic composer credit, both
 * enlarged, and two later italic stretches. The spans are set once in onCreateView on a builder
 * over the lyrics string, which stays in a field unstyled for the copy and share menu items. The
 * root view is also kept for the resume-time restore and for the preference listener, which is
 * live between onResume and onPause.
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

public class YesuAkatauriraVadzidziVakeAchitiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Null before onCreateView; onResume always follows onCreateView in the fragment lifecycle, so
     * the helper receives the inflated page.
     */
    private View view;
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        /*Finding the TextView that displays the hymn lyrics*/
        TextView tv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The offsets in the setSpan calls index this exact string; changing text before a styled
        // part means recounting them.
        hymnLyrics =
                "1120. Yesu Akataurira Vadzidzi Vake Achiti – Sr. Maita Zuva (LCBL)\n\n" +
                "M: Yesu akataurira vadzidzi vake achiti\n\n" +
                "V: All: Ani nani anondiramba \n" +
                    "pamberi pavanhu acharambwawo, \n" +
                    "pamberi pengirozi dzaMwari\n\n" +
                "Madetembo:\n\n" +
                    "1. Kana vanhu vachikukwirirai \n" +
                    "kumaSinagogo regai kuzvidya mwoyo \n\n" +

                    "2.Uyezve munhu ari wose anorevera \n" +
                    "mwanakomana womunhu izwi rakaipa \n\n" +

                    "3.Ucharegererwa asi anenge \n" +
                    "ashora Mweya Mutsvene haaregererwi \n\n"+

                        "Chorus:\n\n" +
                "All: Regai kuzvidya moyo muchiti tichapindura sei\n"+
                "Kana kuti tichataurei nokuti nenguva yakareyo\n" +
                "Mweya Mutsvene achakudzidzisai zvamunofanira kutaura\n";


        /*Setting the fonts for the hymn title, the composer, the verses heading and the chorus*/
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        // Bold ends at exclusive 42: "1120. " is 6 characters plus 36 for the title words, so it
        // stops before " – ".
        str.setSpan(new StyleSpan(Typeface.BOLD), 0,42,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // 42 plus three for " – " gives 45; "Sr. Maita Zuva (LCBL)" is 21 characters, so the
        // italic ends at 66.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 45, 66,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarges the title and composer together with one span ending at the same 66.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 66, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Both later italic spans use the same absolute, end-exclusive counting and must stay
        // within the string's length, or setSpan throws.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 197, 209,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        str.setSpan(new StyleSpan(Typeface.ITALIC), 410, 570,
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
        // Returning true ends handling for the copy and share items; anything else falls through
        // to super, which returns false.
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
        // Receives the changed key and passes it with the kept root view to the helper; the
        // callback is only active while registered from onResume.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences,
                key);
    }

    /*Invoking the method in the screenAppearanceHelper to restore the settings when the fragment
    * resumes and unregistering the shared preference change listener when the fragment is paused*/
    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Changes made while paused never reach the listener, so the saved appearance is reapplied
        // on each resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops callbacks once the page leaves the foreground; a callback on a detached fragment
        // would make requireContext throw.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
