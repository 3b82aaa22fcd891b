/*
 * Shows hymn 368 as scrollable text with only its title bold and enlarged. It offers copying and
 * sharing of the plain lyrics from a long-press menu. The root view and lyrics are stored by
 * onCreateView for later callbacks. The page follows the default shared preferences: it is
 * restored in onResume and updated through the listener, which is active only until onPause.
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
import android.view.MenuInflater;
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

public class NkosiJesuKristuLikhonaLaphaFragment extends Fragment implements SharedPreferences
        .OnSharedPreferenceChangeListener {
    /**
     * Inflated root stored for the appearance calls made after onCreateView.
     */
    private View view;
    /**
     * Unstyled lyrics used by the copy and share actions.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The title is the only styled part of this text, so only the first line's length matters
        // to the spans.
        hymnLyrics = "368. Nkosi Jesu Kristu, Likhona Lapha\n" +
                "\n" +
                "1. Nkosi, Jesu Kristu, \n" +
                "likhona lapha, \n" +
                "iSakramente loMzimba wakho. \n" +
                "Yebo won’ukhona, \n" +
                "uMzimba wakho, \n" +
                "leGazi lakho eliNgcwele. \n" +
                "Uhlalela abezayo, \n" +
                "Nkosi Jesu. \n" +
                "\n" +
                "2. Nkosi Jesu Kristu, \n" +
                "uhlezi lapha, \n" +
                "ukhulekela abakholwayo; \n" +
                "Msindisi wabantu, \n" +
                "Mkhulumeli wethu, \n" +
                "uzenz’ukudla komphefumulo. \n" +
                "Ukuthanda okungaka, \n" +
                "Nkosi Jesu. \n" +
                "\n" +
                "3. Wozake, kithi legrasiya lakho, \n" +
                "uwaqinise amandla ethu. \n" +
                "Siyakuthanda siyathemba kuwe, \n" +
                "sizinikela kuwe lamhla. \n" +
                "Singabakho laphakade, \n" +
                "Nkosi Jesu.";
        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // The title "368. Nkosi Jesu Kristu, Likhona Lapha" is 37 characters, so 0 to 37 bolds it
        // without the newline.
        mSpannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 37, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the same 37-character title to 130%.
        mSpannableStringBuilder.setSpan(new RelativeSizeSpan(1.3F),
                0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(mSpannableStringBuilder);
        // The TextView handles its own scrolling for lyrics taller than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Registers the lyrics view so a long press raises the context menu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true stops further handling of a matched item; anything else goes to the
        // superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Applies the change named by key, and only while the listener is registered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences,
                key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listener registration is tied to the resumed state and undone in onPause.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Brings the view up to date with settings that may have changed while the page was
        // paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the register and unregister calls balanced across resume and pause.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
