/*
 * Shows one hymn as formatted, scrollable text with a long-press menu for copying or sharing it.
 * onCreateView builds the lyric string and its spans, then keeps the root view and the lyrics in
 * fields. The menu callbacks read the lyrics, and the appearance helper restyles the stored view.
 * Preference changes are only listened to while the page is resumed.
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

public class NkosiWenaUgezisaInyawoZamiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private View view;
    /**
     * Plain text without spans; copy and share pass this string, so bold and italic formatting
     * never goes with it.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "567. Nkosi Wena Ugezisa Inyawo Zami\n\nChorus:\nNkosi wena ugezisa \ninyawo zami na? \nNkosi    (2x)\nWena ugezisa inyawo zami na?\nmina soni wena ugezisa \ninyawo zami na?\n\n1. INkosi uJesu Kristu \nisiqedile ukudla labafundi\nBayoyathela amanzi emganwini.\n\n2. Yaqala ukugeza inyawo \nzabafundi bayo isithi:\nLesiyisibonelo engilinika sona.\n\n3. Wa\ufb01ka kuSimoni Phetro, \nuSimoni Phetro wathi kuye: \nNkosi wena ugezisa inyawo \nzami na?\n\n4. UJesu wathi kuye:\nUba ngingakugezisi \nkawulasabelo lami.\n\n5. Engikwenzayo awukwazi \nkhathesi, kodwa uzakuqedisisa \nemva kwalokho.\n\nT. Mavuso";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // Offsets are fixed positions in the string above: "567. Nkosi Wena Ugezisa Inyawo Zami"
        // is 35 characters, so 0 to 35 bolds just the title, and any edit to the lyrics means
        // recounting every offset here.
        spannableString.setSpan(new StyleSpan(BOLD), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 37 skips the two newlines after the title to reach "Chorus:", and 165 ends after the
        // chorus's last "na?" and one newline, so the whole chorus is italic.
        spannableString.setSpan(new StyleSpan(ITALIC), 37, 165, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Measured from the end so it follows the credit line; "T. Mavuso" is exactly 9
        // characters.
        spannableString.setSpan(new StyleSpan(ITALIC), spannableString.length()-9, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // applied RelativeSizeSpan to the title of the song
        textView.setText(spannableString);
        // Lets the TextView scroll its own content when the lyrics are taller than it.
        textView.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(textView); // registers the hymn page so that floating menu can be attached to it
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Supplies the copy_hymn and share_hymn items that onContextItemSelected checks by id.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returning true marks the item handled; any other id falls through to the base Fragment
        // handling.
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
        // Only called between onResume and onPause, while the fragment is attached, so
        // requireContext succeeds and view is set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Runs on every resume so a setting changed while this page was paused still shows when it
        // returns.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
