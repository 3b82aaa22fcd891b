/*
 * Puts one fixed hymn into the shared lyrics layout, with an enlarged title line, bold title,
 * italic name, italic verse heading and italic chorus, and offers copy and share on long press.
 * onCreateView produces the styled text and keeps the root view and plain lyrics in fields for
 * later callbacks. Copy and share read the plain lyrics; the preference callback and onResume send
 * the root view to ScreenAppearanceHelper. Preference listening is switched on in onResume and off
 * in onPause.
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

public class VakakomborerwaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Lyrics without styling; copy and share send this String, so none of the spans come along.
     */
    private String hymnLyrics;
    /**
     * Root view from onCreateView, needed by the appearance helper calls later in the lifecycle.
     */
    private View view;

    public VakakomborerwaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "1057. Vakakomborerwa – M. N. Example\n" +
                "\n" +
                "M: Vakakomborerwa-ha \n" +
                "\n" +
                "V: S: Vakakomborerwa varombo \n" +
                "mumweya-ah, umambo hwedenga \n" +
                "ndohwavo-oh, vakakomborerwa\n" +
                "\n" +
                "B: Vakakomborerwa varombo \n" +
                "mumweya-ah, nokuti, umambo \n" +
                "hwedenga ndohwavo-o vakakomborerwa\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Vakakomborerwa vanosuruvara, \n" +
                "nokuti vachazonyaradzwa \n" +
                "\n" +
                "2. Vakakomborerwa vakapfava \n" +
                "nokuti vachazogara nhaka \n" +
                "nhaka yenyika \n" +
                "\n" +
                "3. Vakakomborerwa vane nzara \n" +
                "nenyota yoururami nokuti \n" +
                "vachazogutiswa\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S: Vakakomborerwa vakakomborerwa-a \n" +
                "umambo hwedeenga ndohwavo-o \n" +
                "B: Vakakomborerwa vakakomborerwa-a \n" +
                "nokuti umambo hwedeenga ndohwavo-o\n";
        // Every span uses fixed indices into this string, so any text change before them requires
        // recounting.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "1057." plus a space plus the 14-character title gives the bold range 0 to 20.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Skipping space, en dash and space at 20 to 22, the 13-character name spans 23 to 36.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 23, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3 size span covers the whole 36-character heading line.
        spannableStringBuilder.setSpan(new RelativeSizeSpan((float) 1.3), 0, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the "Madetembo:" heading above the three numbered verses.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 239, 251, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the closing Chorus section, ending at index 599.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 453, 599, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        // Gives the TextView its own scrolling for lyrics longer than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Makes a long press on the lyrics open the floating menu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.copy_hymn) {
            // Returning true tells the framework the selection is handled.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (menuItem.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Other items fall back to the Fragment default.
        return super.onContextItemSelected(menuItem);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Passes the changed key and stored root view straight to the helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered only while resumed, so requireContext in the callback is reached while
        // attached.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Applies the current appearance on each resume, since changes while paused were not
        // delivered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Ends preference callbacks when the fragment is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
