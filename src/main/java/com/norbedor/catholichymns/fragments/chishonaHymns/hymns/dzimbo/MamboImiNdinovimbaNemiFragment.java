/*
 * Displays hymn 287 as a scrollable, partly styled text block and copies or shares its words on
 * request from a long-press menu. onCreateView writes the lyrics and spans once and saves the
 * plain text and the root view. Menu callbacks read the text, and appearance callbacks use the
 * root view. A default-preferences listener exists only between onResume and onPause, and onResume
 * also reapplies the saved appearance.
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

public class MamboImiNdinovimbaNemiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Lyrics as plain text, used by copy and share; set in onCreateView.
     */
    private String hymnLyrics;
    /**
     * Inflated root, reused by the appearance helper after creation.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The offsets below count the chars of this string exactly, with the one-char dash
        // included.
        hymnLyrics = "287. Mambo Imi Ndinovimba Nemi – D. Rufaro Zengeni\n" +
                "\n" +
                "M: Mambo imi\n" +
                "\n" +
                "V: All Ndinovimba nemi ndimi Mwari wangu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndinoisa mazuva angu mumaoko enyu, \n" +
                "ndimi dombo rangu rakasimba \n" +
                "\n" +
                "2. Hongu ndimi dombo rangu nenhare yangu,\n" +
                "naizvozvo nditungamirirei nokuda kwenyu\n" +
                "\n" +
                "3. Haiwa Mambo zvakanaka, zvamunochengetera \n" +
                "vanokutyayi zvakarurama kwazvo\n" +
                "\n" +
                "4. Ndichafara nokufarisisa netsitsi dzenyu, \n" +
                "ngoni dzenyu hadziperi narini \n" +
                "\n" +
                "5. Makamisa tsoka dzangu, panzvimbo yakafarikana\n";

        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // "287. Mambo Imi Ndinovimba Nemi" takes 0–29, so bold ends at 30.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "D. Rufaro Zengeni" runs 33–49, after the " – " at 30–32.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 33, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the 50-char title line by 1.3.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title, the M and V lines and the blank lines take 0–107. "Madetembo:" is 108–117,
        // and the range also covers the two newlines after it.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 108, 120, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(spannableString);
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics opens the menu from onCreateContextMenu.
        registerForContextMenu(hymnLyricsContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the menu resource's items to the menu being built.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Returning true marks the item handled; both actions get the plain string, and other ids
        // fall through to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the changed key with the root view; called only while registered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // The restore picks up settings changed while the page was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends listening when the fragment leaves the foreground, matching onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
