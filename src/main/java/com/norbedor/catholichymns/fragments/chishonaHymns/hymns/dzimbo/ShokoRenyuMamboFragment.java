/*
 * Builds the text of hymn 892 and displays it with a bold, enlarged header and italic parts. The
 * TextView scrolls, and long-pressing it opens a menu to copy or share the lyrics. The lyrics
 * string is built once in onCreateView and shared by the display code and the two menu actions.
 * ScreenAppearanceHelper adjusts the layout when it resumes and whenever a default shared
 * preference changes while it is resumed.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class ShokoRenyuMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    //widgets
    private View view;

    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Offsets for the spans: "892. Shoko Renyu Mambo" is 22 chars, and " – " moves the
        // author's start to 25. "S. M. Ponde" is 11 chars, so the header ends at 36.
        hymnLyrics = "892. Shoko Renyu Mambo – S. M. Ponde\n\n"
                + "M: Shoko renyu Ma-mbo --- \n"
                + "shoko renyu Ma-mbo-o (x2)\n\n"
                + "V: All Chiedza changu Areruya \n"
                + "--- chiedza changu Areruya (x2) \n\n"
                + "Madetembo:\n\n"
        
                + "1. Uyai vana munditevere \n"
                + "onai runako rwaMambo\n\n"
                
                + "2. Tarisai kuna Mambo \n"
                + "muchapenya nembiri yake\n";

        // bold title and italic author in an enlarged header, then italic sections
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // Start is inclusive and end exclusive. An end beyond hymnLyrics.length() throws
        // IndexOutOfBoundsException.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 25, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(1.3F), 0, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A 12-character italic range at a raw index. It must be recounted if any text before 155
        // changes.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 155, 167, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(builder);

        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Enables the floating menu on long press of the lyrics.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }


    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Ids other than copy and share are left to the Fragment base behaviour.
        return super.onContextItemSelected(item);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Passes the changed key and the stored root view, so the helper can restyle the view
        // inflated in onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
