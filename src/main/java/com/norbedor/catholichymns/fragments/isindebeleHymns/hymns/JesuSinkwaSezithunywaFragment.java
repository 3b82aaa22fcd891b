/*
 * Shows one numbered hymn as scrollable text with a larger bold title line and a long-press menu
 * whose copy_hymn and share_hymn items pass the lyrics to Common. onCreateView fills the view and
 * lyric fields, which the menu handler and the preference callbacks read later. While resumed, the
 * fragment listens to the default shared preferences and forwards each changed key to
 * ScreenAppearanceHelper. onResume also calls restoreHymnPageAppearance, and onPause stops
 * listening.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.annotation.SuppressLint;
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

public class JesuSinkwaSezithunywaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Root of the inflated layout. It is set in onCreateView, which runs before onResume and
     * before any preference callback that uses it.
     */
    private View view;
    /**
     * Unstyled lyrics passed to the copy and share calls, so those receive the text without the
     * title spans.
     */
    private String hymnLyrics;

    public JesuSinkwaSezithunywaFragment() {
        // An empty constructor is required
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "356. Jesu Sinkwa Sezithunywa\n\n" +
                "1. Jesu Sinkwa sezithunywa, \n" +
                "woza, nginxwanele wena. \n" +
                "Jesu wami Jes\u2019omuhle, \n" +
                "woza, woza kimi.   (2x) \n\n" +

                "2. Jesu, Sinkwa sokuphila, \n" +
                "woza akungiphumuze; \n" +
                "Jesu, kudla okumnandi, \n" +
                "woza woza... \n\n" +

                "3. Jesu Nkosi, Nkulunkulu wami, \n" +
                "woza, ungithokozise. \n" +
                "Jesu, Jesu mfeli wami, \n" +
                "woza, woza...";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // End index 28 is the title length: "356." (4), space (5), "Jesu" (9), space (10),
        // "Sinkwa" (16), space (17), "Sezithunywa" (28). The "\n\n" after the title therefore
        // stays unstyled.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same range as the bold span; the title is drawn at 1.3 times the TextView's current text
        // size.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(str);
        // Lets the TextView scroll its own content when the lyrics are taller than the view.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Only these two ids are handled; any other item goes to the superclass, which returns
        // false.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        else{
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Delivered only between onResume and onPause, while the listener is registered.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences screenAppearancePreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        screenAppearancePreferences.registerOnSharedPreferenceChangeListener(this);
        // Runs on each resume, so settings saved while the listener was off still reach the page.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences screenAppearancePreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        screenAppearancePreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
