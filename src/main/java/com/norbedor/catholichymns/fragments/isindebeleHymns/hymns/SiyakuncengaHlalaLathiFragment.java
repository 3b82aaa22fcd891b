/*
 * Presents a single hymn text with a bold, enlarged title, an italic chorus and an italic credit
 * line, scrollable inside the shared hymn layout. A long press on the lyrics opens a menu whose
 * copy and share items pass the unstyled lyrics to Common. Appearance settings are handed to
 * ScreenAppearanceHelper with the inflated root: restored on each onResume, and applied per
 * changed key while the preference listener is registered, which is only between onResume and
 * onPause.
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

public class SiyakuncengaHlalaLathiFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener{
    
    /**
     * Written once per onCreateView; the menu handlers read it, so they rely on the view having
     * been created.
     */
    private String hymnLyrics;
    /**
     * Stored for onResume and the preference callback, both of which run only after onCreateView
     * has set it.
     */
    private View view;

    public SiyakuncengaHlalaLathiFragment() {
        
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyrics_container =
                view.findViewById(R.id.fragment_hymns_layout_lyrics_container);


        hymnLyrics = "115. Siyakuncenga Hlala Lathi (604)\n" +
                "\n" +
                "Chorus: Woza kithi Moya oNgcwele, \n" +
                "uhlale wakh’enhliziyweni zethu \n" +
                "Siyakuncenga hlala lathi. \n" +
                "Woza kithi Mkhanyiseli, \n" +
                "uhlale...  (2x) \n" +
                "\n" +
                "1. Moy’oNgcwel’usiph’isibindi \n" +
                "sokutshumayela iVangeli, \n" +
                "Wena Moya wokulunga, \n" +
                "hlala lathi kokuphela. \n" +
                "\n" +
                "2. Siqinise Moya oNgcwele, \n" +
                "sinqobe, izilingo, \n" +
                "Siph’ulwazi Moya oNgcwele, \n" +
                "khanyisela ingqondo zethu. \n" +
                "\n" +
                "3. Bona Nkosi sibuthakathaka, \n" +
                "akusiqinise kokuphela, \n" +
                "Yehla Moya wokulunga, \n" +
                "ulungis’ingqondo zethu. \n" +
                "\n" +
                "4. Akusenze sazi njalo, \n" +
                "yonk’indlela yokusila, \n" +
                "Mduduzi Moya oNgcwele, \n" +
                "duduza amakholwa onke. \n" +
                "\n" +
                "L. Sithe";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // The title is 35 characters ("115. " 5, "Siyakuncenga" 12, " Hlala" 6, " Lathi" 6, "
        // (604)" 6), so bold stops just before its newline.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic covers the whole chorus: it starts at 37 after the newlines at 35 and 36, and the
        // five chorus lines run 35, 32, 27, 25 and then 15 chars up to the end of "(2x)", giving
        // 171; the curly apostrophe counts as one char.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 37, 171, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Last 8 characters, the credit line at the end of the string.
        str.setSpan(new StyleSpan(Typeface.ITALIC), str.length()-8, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics_container.setText(str);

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

        if ( item.getItemId() == R.id.copy_hymn ) {
            // Copy Hymn to ClipBoard
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if( item.getItemId() == R.id.share_hymn ) {
            // Share Hymn
            Common.shareHymn( requireContext(), hymnLyrics );
            return true;
        } else {
            // Unknown items fall through to the base Fragment, which returns false by default.
            return super.onContextItemSelected(item);
        }

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                requireContext());
        // Registration starts here and ends in onPause, keeping the two calls paired.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Re-applies the saved appearance, covering any changes made while this page was paused
        // and not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
    
}
