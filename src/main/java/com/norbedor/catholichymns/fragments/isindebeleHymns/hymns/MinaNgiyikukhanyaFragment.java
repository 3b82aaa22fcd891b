/*
 * Displays one hymn with a bold, enlarged title and italic refrain and closing reference. The text
 * is scrollable, and a long-press menu copies or shares the plain lyrics. onCreateView builds the
 * unstyled text, applies four spans at fixed character offsets, and registers the TextView for the
 * context menu. The root view is stored for ScreenAppearanceHelper. That helper reapplies
 * appearance settings in onResume and on each preference change while the fragment is resumed.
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

public class MinaNgiyikukhanyaFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root shared with onResume and onSharedPreferenceChanged; set only in onCreateView.
     */
    private View view;
    /**
     * Plain text used both as the span source and as the copy/share payload.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);


        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset below is a character index into this exact string, so editing the text
        // requires recounting them.
        hymnLyrics = "141. Mina NgiyiKukhanya (83)" +
                "\n\nMina, ngiyiKukhanya komhlaba " +
                "\nlowo ongilandelayo, uzathola " +
                "\nukukhanya okungapheliyo," +
                "\nokungapheliyo.  (4x)" +
                "\n\nMina ngiyikuPhila... " +
                "\n\nMina ngiliQiniso... " +
                "\n\nMina nginguMalusi... " +
                "\n\nMina ngiliSango..." +
                "\n\nMina nging’Olungileyo... " +
                "\n\nMina nginguMsindisi..." +
                "\n\n(c/f Joha 8, 12; Joha 14, 6; Joha 10, 9-14) " +
                "\nA. Beko";

        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);

        // Make the title bold
        sb.setSpan(new StyleSpan(Typeface.BOLD),
                0,
                28,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Make Refrain italic
        sb.setSpan(new StyleSpan(Typeface.ITALIC),
                30,
                136,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 52 is counted from the end: "(c/f Joha 8, 12; Joha 14, 6; Joha 10, 9-14) " is 44 chars,
        // and "\nA. Beko" adds 8. The span therefore begins at the opening parenthesis and is
        // unaffected by edits above it.
        sb.setSpan(new StyleSpan(Typeface.ITALIC),
                //Scripture reference and author
                sb.length() - 52,
                sb.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same 0–28 range as the bold span, so only the title is enlarged.
        sb.setSpan(new RelativeSizeSpan(1.3f),
                0,
                28,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(sb);

        //Make the lyrics scrollable
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        //Enable openContextMenu() method of the view
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The menu ids inflated here must match those tested in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Copy and share both consume the event with true; unmatched ids go to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(
                    requireContext(),
                    hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(
                    requireContext(),
                    hymnLyrics);
            return true;
        }


        return super.onContextItemSelected(item);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The changed key and the stored root view let the helper restyle the page immediately.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),
                view,
                sharedPreferences,
                key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so callbacks arrive only while the page is
        // visible.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Catches up on settings changed while the fragment was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),
                view);
    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
