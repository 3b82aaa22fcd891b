/*
 * Renders one hymn's lyrics in a scrollable text view with an enlarged bold title, and gives the
 * text a long-press menu whose items copy or share the plain lyrics. onCreateView sets up the text
 * and stores the lyrics and root view in fields. The menu handler and the appearance calls read
 * those fields later, so they depend on onCreateView having run first. The preference listener is
 * added in onResume and removed in onPause.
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

public class JesuNgiyakuphilelaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Held as a plain String, so copy and share carry no styling.
     */
    private String hymnLyrics;
    /**
     * Null before onCreateView; afterwards the helper restyles this layout.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Not attached here; the fragment adds the returned view to the container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView tv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "" +
                "136. Jesu, Ngiyakuphilela (78)\n" +
                "\n" +
                "1. Jesu ngiyakuphilela, \n" +
                "Jesu ngizakukufela. \n" +
                "Jesu ngingowakho, \n" +
                "khathesi lasekufeni. \n" +
                "\n" +
                "2. Ake usihawukele, \n" +
                "ake usiphathe ngomusa.\n" +
                "Singenise Jesu, \n" +
                "ekhaya lakhw’elihle. \n" +
                "\n" +
                "3. Jesu wami ngingowakho, \n" +
                "lapha phansi emhlabeni. \n" +
                "Ngibe njal’owakho, \n" +
                "lasezulwini lakho. \n" +
                "\n" +
                "4. Jesu, akusiph’uxolo, \n" +
                "empilweni yethu \n" +
                "yonke. Ngokusixolela, \n" +
                "izono zethu zonke.";

        SpannableStringBuilder text = new SpannableStringBuilder(hymnLyrics);
        // "136. Jesu, Ngiyakuphilela (78)" runs 30 characters, so the bold range 0 to 30 ends at
        // its line break.
        text.setSpan(new StyleSpan(Typeface.BOLD),0,30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the same title 1.3 times the view's text size, so it follows later size changes.
        text.setSpan(new RelativeSizeSpan(1.3f),0,30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(text);
        // Needed for the text view to scroll lyrics longer than its height.
        tv.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(tv);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Supplies the copy and share items each time the long-press menu opens.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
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
        // Fires for every key changed in the default preferences while registered; the key tells
        // the helper which setting moved.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume(){
        super.onResume();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        prefs.registerOnSharedPreferenceChangeListener(this);
        // Listener was off while paused, so the current stored look is applied again here.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops callbacks once the fragment leaves the foreground; onResume re-registers.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

}
