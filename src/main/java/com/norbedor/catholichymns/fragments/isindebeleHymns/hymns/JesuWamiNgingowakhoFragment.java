/*
 * Shows one hymn as bold-titled, scrollable text and lets the user send it to Common from a
 * long-press menu. onCreateView stores the root view and the lyric string in fields. The menu
 * handler reads the string, while onResume and the preference callback pass the view to
 * ScreenAppearanceHelper. Listening to the default shared preferences starts in onResume and ends
 * in onPause, so changed keys arrive live only while the page is resumed.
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

public class JesuWamiNgingowakhoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Root view from the shared hymn layout; every ScreenAppearanceHelper call works on the page
     * through it.
     */
    private View view;
    /**
     * A plain String, not the spannable, so copied or shared text carries no formatting.
     */
    private String hymnLyrics;

    public JesuWamiNgingowakhoFragment() {
        // An empty constructor is required
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Only the title before the first "\n\n" gets spans; the stanza text stays unstyled.
        hymnLyrics = "140. Jesu Wami, Ngingowakho (82)\n\n" +
                "1. Jesu wami, ngingowakho, \n" +
                "uyiNkosi yami, ulithemba lami lonke, \n" +
                "ngoba wangifela.\n\n" +

                "2. Ibizo lakho liNgcwele, livel\u2019ezulwini.\n" +
                "Limnandi linjengenyosi, emlonyeni wami.\n\n" +

                "3. Lapho ngifunda ugwalo, amehlo adingani?\n" +
                "Lesandla sigwalani na? \n" +
                "IBizo l\u2019kaJesu.\n\n" +

                "4. Angikwazi ukuthaba, ngimswela uJesu;\n" +
                "ingoma yami inye nje: Yingoma kaJesu.\n\n" +

                "5. Ngelakho Jesu ibizo, engilibizayo,\n" +
                "emini lasebusuku, lamalanga onke.\n\n" +

                "6. Ulimi lwami luyezwa, ubumnandi balo;\n" +
                "lenhliziyo iyathaba, ikhumbula lona.";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // 32 is the title's length, counting single spaces between the words: "140." ends at 4,
        // "Jesu" at 9, "Wami," at 15, "Ngingowakho" at 27 and "(82)" at 32.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both spans share one range, so the title's size and weight always cover the same
        // characters.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(str);
        // Makes the TextView itself scrollable for lyrics longer than the screen.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Needed so that a long press on the lyrics calls onCreateContextMenu.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Runs on each long press, so the menu is inflated afresh every time.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Each branch calls requireContext(), which throws if the fragment is no longer attached.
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

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Runs only while the listener is registered, between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences screenAppearancePreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        screenAppearancePreferences.registerOnSharedPreferenceChangeListener(this);
        // The full restore on resume covers changes made while listening was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences screenAppearancePreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        screenAppearancePreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
