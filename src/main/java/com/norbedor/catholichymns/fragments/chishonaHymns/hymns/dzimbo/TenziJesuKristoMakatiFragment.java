/*
 * Renders a single fixed hymn in the shared hymn layout, with a bold and enlarged heading and
 * italic ranges set by fixed offsets. The user can copy or share the text through a context menu.
 * The root view and plain lyrics are kept in fields so later callbacks can reach them. Appearance
 * preferences are applied on each resume and followed live only while the fragment is resumed.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class TenziJesuKristoMakatiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Read by the preference callback and onResume; holds nothing until onCreateView runs.
     */
    private View view;
    /**
     * Copy and share read this string, not the spanned copy.
     */
    private String hymnLyrics;

    public TenziJesuKristoMakatiFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "929. Tenzi Jesu Kristo Makati – O. Silika\n\n" +
                "M: Tenzi Jesu Kristo makati\n\n" +
                "V: B: Kuvadzidzi venyu kwandiri \nmose makaneta kukuzorodzai, " +
                "\nkukuzorodzai makaneta.\n\n" +
                "S/A: --- Uyai kwandiri mose \nmakaneta ndinoda kukuzorodzai, \nkukuzorodzai imi makaneta.\n\n" +
                "Madetembo:\n\n" +
                "1. Uyai Jesu kuzotiyamura Kristo Makati\n\n" +
                "2. Ndinokumbira kwamuri Tenzi \nrudekaro norupfave Kristo Makati\n";

        SpannableStringBuilder SS = new SpannableStringBuilder(hymnLyrics);
        // Offsets are exclusive-end character positions: 0 to 29 is "929. Tenzi Jesu Kristo
        // Makati", 29 to 32 is the " – " separator left plain, and 32 to 41 is the nine characters
        // after it. Changing the text before any span without recounting moves that span.
        SS.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SS.setSpan(new StyleSpan(Typeface.ITALIC), 32, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Sized relative to the TextView, so the heading follows text size changes at 1.3 times.
        SS.setSpan(new RelativeSizeSpan(1.3f), 0, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SS.setSpan(new StyleSpan(Typeface.ITALIC), 245, 257, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(SS);
        // Lets the TextView scroll its own content inside the layout.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        //register a context menu to be shown for the given view
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Both menu branches return true so the click is not passed on.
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

        // Registration sits here, paired with removal in onPause, so callbacks only arrive while
        // the fragment is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    //Called when the Fragment is no longer resumed and no longer needs to listen for changes
    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
