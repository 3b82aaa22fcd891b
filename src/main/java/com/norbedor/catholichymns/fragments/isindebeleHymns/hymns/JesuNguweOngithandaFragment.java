/*
 * Displays a single hymn in a scrollable text view with its title enlarged and bold, and gives the
 * lyrics a long-press menu to copy or share them as plain text. onCreateView builds the styled
 * text and keeps the lyrics string and root view in fields. Later callbacks use those fields: the
 * menu handler reads the lyrics, and onResume and the preference listener pass the view to
 * ScreenAppearanceHelper. The listener is registered in onResume and removed in onPause.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class JesuNguweOngithandaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled text that copy and share send, without the title spans.
     */
    private String hymnLyrics;
    /**
     * Inflated layout reused by the appearance helper; null before onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment attaches the returned view to the container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView tv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "" +
                "137. Jesu Nguwe Ongithanda (79)\n" +
                "\n" +
                "1. Jesu nguwe ongithanda, \n" +
                "wazidela ngenxa yami. \n" +
                "Weza lapha kulumhlaba, \n" +
                "wangifel’es’phambanweni.\n" +
                "\n" +
                "2. O! Angathi ngingathanda, \n" +
                "wena Jesu omuhle wami, \n" +
                "njengalokhu ungithanda, \n" +
                "wen’owafa ngenxa yami!\n" +
                "\n" +
                "3. Ngikuthande ngokuthanda, \n" +
                "ngenhliziyo yami yonke; \n" +
                "ngikuthande langamandla, \n" +
                "langengqondo yami yonke.\n" +
                "\n" +
                "4. Ngikuthande ngiphilile, \n" +
                "ngikuthande ngithabile; \n" +
                "ngikuthande ngilusizi; \n" +
                "ngikuthande nxa ngigula, \n" +
                "ngikuthande ekufeni.";

        SpannableStringBuilder text = new SpannableStringBuilder(hymnLyrics);
        // "137. Jesu Nguwe Ongithanda (79)" is 31 characters, so index 31 is its line break and
        // only the title is bolded.
        text.setSpan(new StyleSpan(Typeface.BOLD),0,31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Relative sizing keeps the title at 1.3 times whatever text size the view has.
        text.setSpan(new RelativeSizeSpan(1.3f),0,31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(text);
        tv.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics then builds the menu in onCreateContextMenu.
        registerForContextMenu(tv);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item as handled; other ids reach super.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Invoked for any key change in the default preferences while registered; the helper
        // decides from the key what to update.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume(){
        super.onResume();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        prefs.registerOnSharedPreferenceChangeListener(this);
        // Changes made while paused had no listener, so the stored look is reapplied on each
        // resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Matches the registration in onResume, so callbacks stop while the fragment is not in
        // front.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

}
