/*
 * Displays a hymn made of three call-and-response pairs in the shared lyrics layout, with only its
 * header styled. The inflated view and plain text are stored so the resume, preference and
 * context-menu callbacks can use them after onCreateView returns. The preference listener is
 * registered only between onResume and onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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

public class TinzwireiwoTsitsiMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view from onCreateView; the appearance helper receives this whole view, not just the
     * TextView.
     */
    private View view;
    private String hymnLyrics;
    public TinzwireiwoTsitsiMamboFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Only the header line is styled, so edits below the first line leave the spans intact,
        // while edits to the title or name do not.
        hymnLyrics = "972. Tinzwireiwo Tsitsi Mambo – S. T. Chari\n" +
                "\n" +
                "M: Tinzwireiwo tsitsi Mambo (x2)\n" +
                "\n" +
                "V: All: Tinzwireiwo tsitsi Mambo, \n" +
                "tinzwireiwo tsitsi Mambo, \n" +
                "tinzwireiwo tsitsi\n" +
                "\n" +
                "M: Tinzwireiwo tsitsi Kristo (x2)\n" +
                "\n" +
                "V: All: Tinzwireiwo tsitsi Kristo, \n" +
                "tinzwireiwo tsitsi Kristo, \n" +
                "tinzwireiwo tsitsi\n" +
                "\n" +
                "M: Tinzwireiwo tsitsi Mambo (x2)\n" +
                "\n" +
                "V: All: Tinzwireiwo tsitsi Mambo, \n" +
                "tinzwireiwo tsitsi Mambo, \n" +
                "tinzwireiwo tsitsi\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "972. Tinzwireiwo Tsitsi Mambo" is 29 characters; the " – " separator moves the name to
        // 32, and "S. T. Chari" (11 characters) ends at 43.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),0,29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//hymn title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),32,43,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//composer
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f),0,43,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // No further spans here: unlike the other pages, this text has no Madetembo or Chorus
        // heading to mark.
        hymnLyricsContainer.setText(spannableStringBuilder);
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Registering the TextView rather than the root view limits the long-press menu to the
        // lyrics area.
        registerForContextMenu(hymnLyricsContainer);
        return view;
    }
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);
    }
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both branches pass the same field, so copy and share always deliver identical text.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // SharedPreferences calls this on the main thread for each changed key; key is passed on
        // unchanged so the helper can tell which preference changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }
    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Without this call the default preferences would keep calling a paused fragment, and
        // requireContext in the listener would throw once it is detached.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
