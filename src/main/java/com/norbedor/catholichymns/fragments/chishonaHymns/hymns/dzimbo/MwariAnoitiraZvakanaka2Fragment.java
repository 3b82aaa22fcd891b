/*
 * Renders one hymn with styled ranges in a scrollable TextView and offers copy and share through a
 * long-press menu. The same lyrics field feeds both the display and the menu actions. Appearance
 * preferences are watched from onResume until onPause and forwarded, together with the kept root
 * view, to the shared appearance helper.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwariAnoitiraZvakanaka2Fragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    private String hymnLyrics;
    /**
     * Root view from onCreateView. It is used by the preference callback and by onResume, which
     * both run after the view exists.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The spans below are fixed indices into this 370-character text. Editing a line moves
        // every range that comes after it.
        hymnLyrics = "528. Mwari Anoitira Zvakanaka \u2013 R. E. Makuvaza\n" +
                "\n" +
                "M: Mwari anoitira zvakanaka\n" +
                "\n" +
                "V: All Mwari anoitira zvakanaka vane mwoyo \n" +
                "yakachena Mwari anoitira zvakanakaa\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Uyai mose mu---nzwe zvaakaitira mweya wangu\n" +
                "\n" +
                "2. Haana kuramba mikumbiro yangu \n" +
                "haana kubvisa tsitsi dzake kwandiri \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Ndakachema kwaari nomuromo \n" +
                "wangu ndakamurumbidza norurimi rwangu\n";


        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Bold spans 0 to 28, "528. Mwari Anoitira Zvakanaka". The dash at 30 and the author are
        // not bold.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italic spans "R. E. Makuvaza" at 32 to 45. The end index 46 is the title newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 32, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Stops at 168, right after "Madetembo:". The two verses that follow keep the regular
        // style.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 156, 168, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italic from 288 through the final "rwangu" at 368. This covers the "Chorus:" heading and
        // both All lines, leaving the last newline out.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 288, 369, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);
        textView.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the floating menu's items. onContextItemSelected then routes the selection by item
        // ID.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if(item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Unmatched items go to the Fragment base method, which returns false by default.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(
            SharedPreferences sharedPreferences, String s) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restores the appearance on resume, because preference changes are not heard while
        // paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
