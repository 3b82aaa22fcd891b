/*
 * Presents one hymn as formatted, scrollable lyrics and lets the user copy or share them from a
 * long-press menu. onCreateView writes the lyrics into a SpannableStringBuilder, styles the
 * heading from prefix lengths, and italicizes two more ranges at fixed character offsets. The
 * plain lyrics and the inflated view are kept in fields for the menu handlers and the appearance
 * callbacks. Preference listening starts in onResume, alongside restoring the saved appearance,
 * and stops in onPause.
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

public class KristoWakanunuraVanhuVakeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Stored so the preference callback and onResume can restyle the layout made in onCreateView.
     */
    private View view;
    /**
     * Unstyled text; copy and share use this, not the spanned builder.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "220. Kristo Wakanunura Vanhu Vake – H. Nyamavhenga\n\n" +

                "M: Kristo wakanunura vanhu vake\n\n" +

                "V: All: Areruya imbai nomufaro – \n" +
                "Kristo wakanunura vanhu vakee \n" +
                "wakanunura \n\n" +

                "Madetembo:\n\n" +

                "1. Pururudzirai Mwari imi nyika \n" +
                "dzose, murumbidze zita rake\n\n" +

                "2. Rumbidzai mbiri yake, nokuti \n" +
                "akatipa rupenyu\n\n" +

                "3. Imbirai Mwari nziyo dzokurumbidza, \n" +
                "nokuti Mwari ndiye Mambo wedu\n\n" +

                "4. Iye akamuka muvafi, ndiye \n" +
                "akatifira pachipiyaniso\n\n" +

                "Chorus:\n\n" +

                "All: Areruya Kristoo wakanunura \n" +
                "vanhu vakee wakanunura\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // "220. Kristo Wakanunura Vanhu Vake" is 33 characters, so bold ends at 33. The italic
        // part starts at 36, after the three characters of " – ", and ends at 50, the length of
        // the full heading. The 1.3 size span also stops there.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                0, "220. Kristo Wakanunura Vanhu Vake".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                "220. Kristo Wakanunura Vanhu Vake – ".length(), "220. Kristo Wakanunura Vanhu Vake – H. Nyamavhenga".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(
                new RelativeSizeSpan(1.3f),
                0, "220. Kristo Wakanunura Vanhu Vake – H. Nyamavhenga".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Fixed offsets: changing any earlier text in hymnLyrics shifts these spans onto other
        // characters. An end beyond the string's length makes setSpan throw
        // IndexOutOfBoundsException.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                162, 174,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Runs 66 characters, from 411 to 477. The lyrics must stay at least 477 characters long
        // for this call to succeed.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                411, 477,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnTextView.setText(spannableStringBuilder);

        // Without a movement method, the TextView would not scroll lyrics longer than its height.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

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

        // Returning true tells the framework the selection was handled; ids other than copy and
        // share fall back to the base class.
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

        // Passes each changed key with the stored view. This only runs while the listener is
        // registered between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {

        super.onResume();

        // Registered only while resumed, so changes arrive only while the fragment is attached.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Restores the saved appearance so edits made while paused take effect on return.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {

        super.onPause();

        // Matches the registration in onResume and stops further preference callbacks to this
        // fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
