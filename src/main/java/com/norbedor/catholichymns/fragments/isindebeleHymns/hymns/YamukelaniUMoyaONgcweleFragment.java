/*
 * Shows hymn 166 as a scrollable page, with a long-press menu for copying or sharing the words.
 * onCreateView inflates the shared hymn layout and spans a copy of the lyrics by fixed offsets.
 * The title is bold and enlarged, while the chorus and the author line are italic. The plain
 * lyrics and the inflated view live in fields. The first is used by copy and share, the second by
 * ScreenAppearanceHelper when the fragment resumes and on each preference change while it is
 * resumed.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class YamukelaniUMoyaONgcweleFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled lyrics given to copy and share, so the spans stay on screen only.
     */
    private String hymnLyrics;
    /**
     * Inflated root kept from onCreateView for onResume and the preference callback, which restyle
     * it later.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // false because the fragment manager attaches the view to the container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Offsets below are character indices into this literal, so editing the title or chorus
        // means recounting them.
        hymnLyrics =  "166. Yamukelani UMoya ONgcwele (95)\n" +
                "\n" +
                "Chorus: Yam’kelani, \n" +
                "yamukelani uMoya oNgcwele. \n" +
                "Lamhla zihla, \n" +
                "lamhla zihlanziw’izono zenu. \n" +
                "Wozanini, wozanini eJordani. \n" +
                "Zizahlanju, \n" +
                "zizahlanjululw’izono zenu. \n" +
                "\n" +
                "1. Ngenani ngesango elihle, \n" +
                "isango leNkosi yethu. \n" +
                "\n" +
                "2. Izithunywa ezaphezulu, \n" +
                "ziyathaba ngalolu suku. \n" +
                "\n" +
                "3. Woza kithi Moya oNgcwele, \n" +
                "siqinise kokuphela. \n" +
                "\n" +
                "4. Sivikele, usiph’amandla, \n" +
                "simehlule uSathane. \n" +
                "\n" +
                "5. Nkosi Jesu, usixolele, \n" +
                "sixolel’izono zethu. \n" +
                "\n" +
                "S. Mazalu";

        // Make the "166. Yamukelani UMoya ONgcwele (95)" part bold and strong.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // "166. Yamukelani UMoya ONgcwele (95)" is 35 characters, so 0 to 35 covers the title
        // without its newline.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The title newline is at 35 and the blank line at 36, so "Chorus:" starts at 37. The
        // seven chorus lines end with "zenu." at 199, so the exclusive end at 200 italicises the
        // whole chorus.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 37, 200, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 9 characters are exactly "S. Mazalu", the author line.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), spannableString.length() - 9, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Increase the size of some significant parts of the text.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnTextView.setText(spannableString);
        // Makes the TextView scroll the lyrics itself when they overflow.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics will call onCreateContextMenu.
        registerForContextMenu(hymnTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The floating menu resource holds the copy_hymn and share_hymn items handled in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (itemId == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Unmatched ids return the default false so other handlers may take them.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only called while registered, between onResume and onPause, when the fragment is
        // attached, so requireContext returns a context. The key is passed on unchanged.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        // With no listener while paused, the restore after registering is what accounts for
        // preference changes made in that time.
        super.onResume();
        // Register to listen for preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Change the application appearance based on the user preferences.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Ends the registration from onResume, so no preference callbacks arrive while paused.
        super.onPause();
        // Stop listening for preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
