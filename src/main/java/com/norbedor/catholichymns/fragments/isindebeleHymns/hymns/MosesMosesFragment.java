/*
 * Presents a single hymn as scrollable styled text, with a bold enlarged title and italic call
 * line, chorus and closing reference. The plain lyrics stay available for copy and share.
 * onCreateView applies five spans at fixed offsets and registers the lyrics view for a context
 * menu. onContextItemSelected sends hymnLyrics to Common. The stored root view is restyled by
 * ScreenAppearanceHelper on resume and on preference changes. The change listener is active only
 * between onResume and onPause.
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

public class MosesMosesFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root reused by onResume and onSharedPreferenceChanged.
     */
    private View view;
    /**
     * Plain lyrics; styling lives only in the SpannableStringBuilder.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);


        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Offsets below are character indices into this exact string; the curly apostrophes count
        // as one character each.
        hymnLyrics = "528. Moses, Moses (274)" +
                "\n\nMoses, Moses, " +
                "\n\n1. Khokhel’abantu bami " +
                "\nubase eKhenani. " +
                "\n\nChorus: Wasesithi, " +
                "\nngizwile Nkosi, " +
                "\nngilapha Nkosi, " +
                "\nngizakwenza " +
                "\nongithume khona. " +
                "\n\n2. Fundis’abantu bami " +
                "\nindlela yokulunga. " +
                "\n\n3. Khuthaz’abantu bami " +
                "\nbathande iNkosi. " +
                "\n\n4. Vikel’abantu bami " +
                "\nizingozi zalumhlaba. " +
                "\n\n(Eks 3, 7) " +
                "\nT. Murenga";

        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);

        // Make the title bold
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, 23,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Make Chorus italic
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 25, 40,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // "\n\n1. Khokhel’abantu bami " 25 and "\nubase eKhenani. " 17 bring the text to 81. The
        // span starts at 82, the second newline before "Chorus:", and covers the five chorus
        // lines.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 82, 168,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // From the end: "(Eks 3, 7) " 11 + "\nT. Murenga" 11 = 22, so 23 also includes the newline
        // before the reference.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), sb.length() - 23, sb.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarges the same 0–23 title range that is bolded.
        sb.setSpan(new RelativeSizeSpan(1.3f), 0, 23,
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

        // Supplies the copy_hymn and share_hymn items tested in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Handled items return true; any other id gets the default Fragment result.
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
        // Applies a changed setting to the live page; registered only while resumed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),
                view,
                sharedPreferences,
                key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Reapplies stored settings whenever the page is resumed, covering changes missed while
        // paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),
                view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Matches the registration in onResume, so a paused page receives no preference callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
