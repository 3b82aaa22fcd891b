/*
 * Builds one hymn page: a fixed lyrics string is styled with spans and set on the scrollable
 * TextView of the shared hymn layout, which is also registered for a copy and share context menu.
 * onCreateView must run first, since it fills both fields that the menu handler, onResume and the
 * preference callback read. Appearance comes from the default SharedPreferences through
 * ScreenAppearanceHelper, restored on resume and updated per key while listening.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class SiyakuphaIziphoFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener{

    private String hymnLyrics;
    private View view;

    /**
     * Fragments need a public no-argument constructor because the framework calls it when
     * re-creating them.
     */
    public SiyakuphaIziphoFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyrics_container =
                view.findViewById(R.id.fragment_hymns_layout_lyrics_container);


        hymnLyrics = "295. Siyakupha Izipho (526)\n" +
                "\n" +
                "Bass: Siyakupha, izipho, \n" +
                "zethu Nkosi zingcwelise. (2x) \n" +
                "\n" +
                "1. Nans’isinkwa, nans’isinkwa; \n" +
                "sethu Nkosi singcwelise, \n" +
                "Iwayini, iwayini: \n" +
                "yethu Nkosi ingcwelise. \n" +
                "\n" +
                "2. Nans’imali, nans’imali: \n" +
                "yethu Nkosi, ingcwelise. \n" +
                "Nans’impahla, nans’impahla: \n" +
                "yethu Nkosi ingcwelise. \n" +
                "\n" +
                "3. Imizimba, lenhliziyo, \n" +
                "zethu Nkosi zingcwelise. \n" +
                "Izi\ufb01so, lezicelo; \n" +
                "zethu Nkosi zingcwelise. \n" +
                "\n" +
                "4. Izigoga, izigoga; \n" +
                "zethu Nkosi zisiliswe. \n" +
                "Izigulane, izigulane; \n" +
                "zethu Nkosi zisiliswe. \n" +
                "\n" +
                "5. Abaswelayo, abaswelayo; \n" +
                "bakho Nkosi baduduze. \n" +
                "Abalesizungu, abalesizungu: \n" +
                "bakho Nkosi baduduze. \n" +
                "\n" +
                "6. Lay‘uPhapha, labancedisi; \n" +
                "bakho Nkosi baqinise. \n" +
                "Nant‘iBandla, nant’iBandla; \n" +
                "lakho Nkosi liqinise. \n" +
                "\n" +
                "T.M. Zulo";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // Bold spans the 27-character title ("295. " 5, "Siyakupha" 9, " Izipho" 7, " (526)" 6)
        // and stops before its newline.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic covers the bass refrain: from 29, after the newlines at 27 and 28, through two
        // lines of 26 and 31 chars, ending at 86 just after the second line's newline.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 29, 86, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), str.length()-9, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same range as the bold span, drawn 1.3 times the TextView's text size.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics_container.setText(str);

        // Gives the TextView scrolling of its own content when the lyrics do not fit.
        lyrics_container.setMovementMethod(new ScrollingMovementMethod());

        // Register for Context Menu
        registerForContextMenu( lyrics_container );

        return view;
    }

    @Override
    public void onCreateContextMenu( ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate( R.menu.floating_context_menu, menu );
    }

    @Override
    public boolean onContextItemSelected( MenuItem item ) {

        // The selected id decides the action; the two handled ids return true so the selection is
        // treated as consumed.
        if ( item.getItemId() == R.id.copy_hymn ) {
            // Copy Hymn to ClipBoard
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if( item.getItemId() == R.id.share_hymn ) {
            // Share Hymn
            Common.shareHymn( requireContext(), hymnLyrics );
            return true;
        } else {
            // Base Fragment returns false by default for items it does not handle.
            return super.onContextItemSelected(item);
        }

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only runs while registered, so the fragment is resumed and view is non-null.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                requireContext());
        // Pairs with the registration in onResume; after this, preference changes no longer reach
        // the page until it resumes.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
