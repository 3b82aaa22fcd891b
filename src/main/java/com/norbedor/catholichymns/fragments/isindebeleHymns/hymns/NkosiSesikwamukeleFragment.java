/*
 * Displays one hymn in the shared lyrics layout, with spans for the title, a chorus line and the
 * credit, and a long-press menu to copy or share the text. onCreateView creates the view and the
 * styled text and saves the raw lyrics and the root view in fields. The menu handler reads the
 * lyrics field, and the preference callback and onResume give the root view to
 * ScreenAppearanceHelper. The preference listener is attached in onResume and detached in onPause.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Shows the lyrics of a single hymn in {@link R.layout#fragment_hymns_layout }
 **/
public class NkosiSesikwamukeleFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled lyrics used by the copy and share actions; assigned in onCreateView.
     */
    private String hymnLyrics;
    /**
     * Layout root that ScreenAppearanceHelper restyles; null until onCreateView runs.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnsLyricsTV = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "369. Nkosi Sesikwamukele (168)\n" +
                "\n" +
                "1. Nkosi, sesikwamukele, \n" +
                "hlal’enhliziyweni zethu. \n" +
                "\n" +
                "Chorus: Aleluya, aleluya. \n" +
                "\n" +
                "2. Dumisani iNkosi, \n" +
                "lina zidalwa zeNkosi. \n" +
                "\n" +
                "3. Liyihlabelele indumiso, \n" +
                "liyiphakamise kuze \n" +
                "kube nininini. \n" +
                "\n" +
                "4. Lina lonke zithunywa zeNkosi, \n" +
                "dumisan’iNkosi. \n" +
                "\n" +
                "5. Lina langa lenyanga, \n" +
                "idumiseni yona. \n" +
                "\n" +
                "6. Lina zinkanyezi zezulu, \n" +
                "dumisan’iNkosi. \n" +
                "\n" +
                "7. Lina Bantu lonke, \n" +
                "dumisan’iNkosi. \n" +
                "\n" +
                "8. Liyihlabelele, \n" +
                "liyibabaze kuze kube \n" +
                "kube nininini. \n" +
                "\n" +
                "T. Wenzo";

        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);
        // 0 to 30 is the full 30-character title "369. Nkosi Sesikwamukele (168)".
        spannable.setSpan(new StyleSpan(Typeface.BOLD),
                0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises a hand-counted range placed around the "Chorus: Aleluya, aleluya." line. Any
        // edit to the title or verse 1 shifts the text under these fixed offsets.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC),
                83, 110, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Last 8 characters are the credit "T. Wenzo"; measuring from the end keeps this range
        // valid whatever the length of the lines above.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC),
                spannable.length() - 8, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Title at 1.3 times the normal size, over the same 0 to 30 range as the bold span.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnsLyricsTV.setText(spannable);
        // Lets the TextView scroll through the eight verses by itself.
        hymnsLyricsTV.setMovementMethod(new ScrollingMovementMethod());
        // Long press on the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(hymnsLyricsTV);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }


    /**
     * Consumes only the copy and share ids by returning true; every other item is given to the
     * base implementation.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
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
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stays registered only until onPause removes it.
        mPrefs.registerOnSharedPreferenceChangeListener(this);
        // Called on each resume, after the listener is attached, to apply the appearance to the
        // saved root view.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same default preferences as in onResume, so the listener added there is the one removed.
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        mPrefs.unregisterOnSharedPreferenceChangeListener(this);
    }

}
