/*
 * Renders a single hymn in a scrolling TextView with styled title, chorus and credit, and offers
 * copy and share through a floating context menu. The lyric string is built once in onCreateView
 * and reused by the menu handlers. The stored root view is handed to the appearance helper on each
 * resume and on every preference change heard while resumed.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import static android.graphics.Typeface.BOLD;
import static android.graphics.Typeface.ITALIC;

import android.content.SharedPreferences;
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NkosiWenaUgezisaInyawoZamiNaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private View view;
    /**
     * Unformatted lyrics; the clipboard and share actions receive this string rather than the
     * spanned text.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "56. Nkosi Wena Ugezisa Inyawo Zami Na? (29)\n\nChorus: Nkosi, Nkosi Nkosi, \nNkosi Nkosi, Nkosi, \nNkosi, Nkosi, wena \nugezisa inyawo zami na? \nmina soni, wena ugezisa \ninyawo zami na?\n\n1. INkosi uJesu Kristu isiqedile \nukudla labafundi bayo, \nyathela amanzi emganwini. \nNkosi... \n\n2. Yaqala ukugeza inyawo \nzabafundi bayo isithi: \nLesi yisibonelo engilinika sona. \nNkosi... \n\n3. Wafika kuSimoni Phetro, \nuSimoni Phetro wathi kuye: \nNkosi... \n\n4. UJesu wathi kuye: \nUba ngingakugezisi \nkawulasabelo lami. \nNkosi... \n\n5. Engikwenzayo awukwazi khathesi, \nkodwa uzakuqedisisa emva kwalokho. \nNkosi... \n\nS. Zikalo";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // The title "56. Nkosi Wena Ugezisa Inyawo Zami Na? (29)" is 43 characters with the
        // bracketed number, so 0 to 43 covers it exactly; change the text and these offsets must
        // be recounted.
        spannableString.setSpan(new StyleSpan(BOLD), 0, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 45 is the "C" of "Chorus:" after the blank line, and 180 stops right after the chorus's
        // final "na?", just before the blank line that precedes verse 1.
        spannableString.setSpan(new StyleSpan(ITALIC), 45, 180, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 9 characters are the credit "S. Zikalo"; counting from the end keeps this right
        // if earlier lines change length.
        spannableString.setSpan(new StyleSpan(ITALIC), spannableString.length()-9, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // applied RelativeSizeSpan to the title of the song
        textView.setText(spannableString);
        // Without this the TextView would not scroll lyrics that overflow it.
        textView.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(textView); // registers the hymn page so that floating menu can be attached to it
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the shared floating menu whose copy and share ids are handled below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Each handled id returns true; unmatched ids go to the superclass, which reports them as
        // not handled here.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else
            return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The key tells the helper which setting changed; calls arrive only while the listener is
        // registered in the resumed state.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Re-applies the saved appearance each time the page comes back, covering changes made
        // while it was paused.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the registration in onResume so a paused page stops reacting to setting
        // changes.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
