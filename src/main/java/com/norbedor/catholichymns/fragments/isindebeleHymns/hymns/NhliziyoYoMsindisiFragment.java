/*
 * Presents hymn 154 in the shared hymn layout. The title is bold and enlarged, and the lyrics
 * scroll and can be copied or shared from a long-press menu. onCreateView stores the root view and
 * the lyric text, and the menu and preference callbacks afterwards read them. Appearance changes
 * are followed only between onResume and onPause, through the default shared preferences.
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

public class NhliziyoYoMsindisiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, passed to ScreenAppearanceHelper on resume and on each
     * preference change. It is null until onCreateView runs.
     */
    private View view;
    /**
     * Lyrics as a plain String without spans. This is the text given to copy and share.
     */
    private String hymnLyrics;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "154. Nhliziyo YoMsindisi\n" +
                "\n" +
                "1. Nhliziyo yoMsindisi, \n" +
                "sihlalo sokulunga, \n" +
                "angathi wonk’umhlaba \n" +
                "ungakwazis’usithi: \n" +
                "Udum’a-lube kuwe nhliziyo \n" +
                "yoMsindisi, ubongwe, \n" +
                "udunyiswe, uthandwe \n" +
                "njalo njalo.   (2x) \n" +
                "\n" +
                "2. Bonani liNhliziyo, \n" +
                "egcwel’umusa wonke, \n" +
                "yagwazwa ngenxa yethu, \n" +
                "yaphum’iGazi lonke. \n" +
                "Udum’alube kuwe... \n" +
                "\n" +
                "3. E! Jesu, \n" +
                "yinye into engiyicela kuwe; \n" +
                "enhliziyweni yakho, \n" +
                "ungiphe lam’indawo. \n" +
                "Udum’alube kuwe...";

        // Title line in bold and enlarged
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // Index 24 ends the title "154. Nhliziyo YoMsindisi": 5 for "154. ", 8 for the first word,
        // 1 space and 10 for the second. The bold covers exactly that line and not its newline.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the same 0 to 24 range to 1.3 times the view's text size.
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);

        textView.setMovementMethod(new ScrollingMovementMethod());
        // Registers the lyrics view so a long press builds the menu in onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Both handled ids return true after acting. Unknown ids fall through to the superclass,
        // which returns false unless overridden higher up.
        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }else {
            return super.onContextItemSelected(item);
        }

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening is limited to the resumed state because onPause removes this same listener.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restores the page on each resume, since changes made while paused were not delivered to
        // the listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
