/*
 * Shows one hymn as formatted, scrollable text and lets the user copy or share it from a
 * long-press menu. onCreateView builds the lyrics, styles the heading with spans and keeps both
 * the inflated view and the plain lyrics in fields. While the fragment is resumed, it listens to
 * the default shared preferences and hands each change, with the stored view, to
 * ScreenAppearanceHelper. onResume also reapplies the saved appearance.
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

public class KristoNdiyeMukundiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept from onCreateView so the preference callback and onResume can restyle the same layout.
     */
    private View view;
    /**
     * A plain String with no spans, so copy and share hand out the lyrics without the formatting
     * applied below.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "217. Kristo Ndiye Mukundi – A. Tinotendaho\n\n" +

                "M: Kristo ndiye Mambo wedu\n\n" +

                "V: All: Kristo ndiye musiki ndiye \n" +
                "mukundi Kristo ndiye musiki woupenyu \n" +
                "hutsva Kristo ndiye musiki ndiye musiki\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Span ends are the lengths of literal prefixes, so these strings must match the start of
        // hymnLyrics exactly. Bold covers 0 to 25; the italic author part starts after the three
        // characters of " – " at 28 and ends at 42, where the size span also ends.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                0, "217. Kristo Ndiye Mukundi".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                "217. Kristo Ndiye Mukundi – ".length(), "217. Kristo Ndiye Mukundi – A. Tinotendaho".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(
                new RelativeSizeSpan(1.3f),
                0, "217. Kristo Ndiye Mukundi – A. Tinotendaho".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnTextView.setText(spannableStringBuilder);

        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // Makes a long press on the lyrics open the menu built in onCreateContextMenu.
        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Returning true consumes the selection; ids other than copy and share fall through to the
        // base class.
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

        // Registered on resume and removed in onPause, so preference changes only arrive while the
        // fragment is attached and requireContext in the callback can succeed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Applies the stored appearance settings, which picks up any change made while the
        // fragment was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {

        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
