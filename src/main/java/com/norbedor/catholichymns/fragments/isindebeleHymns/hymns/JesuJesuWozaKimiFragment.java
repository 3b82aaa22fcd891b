/*
 * Shows one hymn's fixed lyrics in a scrolling text view with the heading bold and enlarged, and
 * lets a long press copy or share the plain lyrics. onCreateView fills both fields. The menu
 * handler reads hymnLyrics, while onResume and the preference callback hand the saved view to
 * ScreenAppearanceHelper, so they rely on the view already existing. The preference listener is
 * live only between onResume and onPause.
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

public class JesuJesuWozaKimiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics; copy and share send this plain string, so the heading styling stays on
     * screen.
     */
    private String hymnLyrics;
    /**
     * Inflated root kept for the appearance helper; null until onCreateView runs.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment attaches the returned view to the container
        // itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView tv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "" +
                "351. Jesu, Jesu, Woza Kimi (158)\n" +
                "\n" +
                "1. Jesu, Jesu, woza kimi, \n" +
                "ngiyakukhanuka wena. \n" +
                "Woza, Jesu, uphangise. \n" +
                "Woza, woza, ungaphuzi. \n" +
                "\n" +
                "2. Inhliziyo yami, Nkosi, \n" +
                "ingcolile ngengcekeza. \n" +
                "Lapha ukhuluma wena, \n" +
                "izakuba mhlophe njalo. \n" +
                "\n" +
                "3. Wathi wena usekhona: \n" +
                "“Wozanini lonke kimi, \n" +
                "ngilinike ukuphila, \n" +
                "ngilibuyisel’uxolo.” \n" +
                "\n" +
                "4. Sengizasondela mina, \n" +
                "eAlithareni lakho; \n" +
                "O! Mariya lezithunywa, \n" +
                "lingikhokhele kuJesu.";

        SpannableStringBuilder text = new SpannableStringBuilder(hymnLyrics);
        // The heading "351. Jesu, Jesu, Woza Kimi (158)" is 32 characters, so end index 32 stops
        // before its line break and styles only the first line.
        text.setSpan(new StyleSpan(Typeface.BOLD),0,32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 1.3 is relative to the view's text size, so the heading keeps its proportion if that
        // size changes.
        text.setSpan(new RelativeSizeSpan(1.3f),0,32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(text);
        tv.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics then opens the menu built in onCreateContextMenu.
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
        // Handled items return true; other ids go to super so another handler may take them.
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
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume(){
        super.onResume();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        prefs.registerOnSharedPreferenceChangeListener(this);
        // Changes made while paused reached no listener, so the stored appearance is reapplied on
        // each resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

}
