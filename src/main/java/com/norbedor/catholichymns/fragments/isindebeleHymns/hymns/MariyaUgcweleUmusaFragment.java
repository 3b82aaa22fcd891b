/*
 * Renders hymn 504 in the shared hymn layout, styling only its title, and offers copy and share
 * actions on a long press. The lyrics string is built once in onCreateView and stored, so the menu
 * actions always use the same plain text that was displayed. Appearance follows user settings:
 * stored values are restored on every resume, and live changes are applied through the preference
 * listener. That listener is attached only between onResume and onPause.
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

public class MariyaUgcweleUmusaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Set in onCreateView and reused by both ScreenAppearanceHelper calls; it stays null until the
     * view has been created.
     */
    private View view;
    /**
     * Plain lyrics shared by the display code and the copy and share handlers.
     */
    private String hymnLyrics;

    public MariyaUgcweleUmusaFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "504. Mariya Ugcwel\u2019umusa" +
                "\n" +
                "\n1. Mariya ugcwel\u2019umusa. " +
                "\nNkanyezi yekuseni," +
                "\nulithemba lethu lonke, " +
                "\nuyakhanya ezulwini." +
                "\nSingabahambayo nje, " +
                "\nsingaboni indlela," +
                "\nxotsha ubumnyama singeze " +
                "\nsalahleka." +
                "\n" +
                "\n2. Siyasindwa kuleli lizwe, " +
                "\ningozi kazipheli:" +
                "\nSiyaswela amandla, " +
                "\nokulahla isono." +
                "\nUbosikhulekela " +
                "\nungasitshiyi sodwa." +
                "\nSiphelekezele, " +
                "\nsi\ufb01ke ezulwini." +
                "\n" +
                "\n3. Khumbul\u2019ukuhamba kwakho, " +
                "\nloJesu eGibithe." +
                "\nWamisa, wambuyisela " +
                "\nuJosefa ekhona." +
                "\nO! Herode banengi, " +
                "\nabasekhona lamhla," +
                "\nabasizondayo, " +
                "\nbefun\u2019ukusilahla.";

        Spannable spannableContent = new SpannableStringBuilder(hymnLyrics);
        spannableContent.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableContent.setSpan(new RelativeSizeSpan(1.3f), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsView.setText(spannableContent);
        // Lets the TextView scroll its own text when the lyrics are taller than the view.
        hymnLyricsView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnLyricsView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The activity's menu inflater fills the menu the framework passes in; the items are then
        // handled in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // The copy and share handlers receive hymnLyrics, so the bold and size spans are not
        // carried into the copied or shared text.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Called for a change to any key in the default preferences, not only appearance keys; the key
     * is passed on so the helper can decide what to update. Because the listener is removed in
     * onPause, requireContext here runs while the fragment is attached.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //reflecting whatever changes made from the appearance preference settings without the app have let to go through the app's lifecycle, it needs to be dynamic
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view); //restore previously set settings / appearance
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering on every pause matches the registration in onResume, so the listener is
        // never added twice.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
