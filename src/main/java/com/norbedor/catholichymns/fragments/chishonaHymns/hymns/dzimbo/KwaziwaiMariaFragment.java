/*
 * Presents hymn 251 as scrollable text with a bold, enlarged title and an italic writer name, and
 * offers copy and share from a long-press menu. onCreateView builds the lyrics, styles only the
 * heading line and registers the text view for the menu. The default SharedPreferences is watched
 * between onResume and onPause; onResume also reapplies the saved page appearance, and each change
 * heard in that window is passed to the appearance helper.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.annotation.SuppressLint;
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

@SuppressWarnings("FieldCanBeLocal")
public class KwaziwaiMariaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Layout root kept for the appearance helper, which runs after onCreateView returns.
     */
    private View view;
    /**
     * Plain lyrics used for copy and share, so spans are not carried along.
     */
    private String hymnLyrics;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView fullLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "251. Kwaziwai Maria – Fr E. Ribeiro\n" +
                "\n" +
                "M: S: Kwaziwa Maria\n" +
                "\n" +
                "V: All: Kwaziwa Maria muzere \n" +
                "girasia Mambo anemi makakomborerwa \n" +
                "panavakadzi akakomborerwa mwana \n" +
                "wemimba yenyu Yesu\n" +
                "\n" +
                "V: All: Maria musande amai vaMwari \n" +
                "mutireverere Maria mutireverere isu \n" +
                "vatadzi zvino napanguva yokufa kwedu Amen\n";

        // Offsets are UTF-16 chars with exclusive ends, the dash counting as one. In "251.
        // Kwaziwai Maria – Fr E. Ribeiro", 0–19 ends after "Maria", 22–35 covers "Fr E. Ribeiro",
        // and 0–35 is the whole heading line without the newline. Editing the heading moves these
        // ranges, and an end past the text length makes setSpan throw IndexOutOfBoundsException.
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        //makes hymn number and title bold
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Make hymn writer italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 22, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //makes hymn heading larger
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        fullLyrics.setText(ssb);

        // Gives the TextView its own scrolling for lyrics longer than the screen.
        fullLyrics.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics opens the menu that onCreateContextMenu fills.
        registerForContextMenu(fullLyrics);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Supplies the copy_hymn and share_hymn items handled in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // hymnLyrics is assigned in onCreateView before the menu is registered, so it is set
        // whenever an item can be chosen.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unrecognised ids fall through to the base class rather than being reported as handled.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reached only while the listener is registered, between onResume and onPause, when
        // context and view are both available.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Must stay paired with the unregister call in onPause.
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Catches up on any appearance changes made while the page was paused and not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Ends preference callbacks when the page is paused.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
