/*
 * Shows a fixed hymn in a scrollable TextView with offset-based spans for the header and one body
 * range, and a long-press menu to copy or share the lyrics. onCreateView fills the hymnLyrics and
 * view fields, which the menu and preference callbacks read later. The default SharedPreferences
 * listener is attached in onResume and detached in onPause. Each resume and each preference change
 * passes the stored view to ScreenAppearanceHelper.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class DaiMaitiroAnguAgovaAkaruramaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics used by copy and share; null until onCreateView runs.
     */
    private String hymnLyrics;
    /**
     * Root view kept for the appearance helper after onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView fragmentTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // All span offsets index into this literal, so changing text before a span moves its
        // target.
        hymnLyrics = "72. Dai Maitiro Angu Agova Akarurama – M. Matondo\n" +
                "\n" +
                "M: S/A: Dai maitiro angu agova akarurama. \n" +
                "\n" +
                "V: S/A: Vakakomborerwa zvavo vane upenyu \n" +
                "husina chinoshoreka vanofamba zviri \n" +
                "pamute-mo waTenzi. \n" +
                "\n" +
                "B: Vakakomborerwa vakakomborerwa \n" +
                "vanofamba zviri pamute-mo waTenzi.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndichakurumbidzai nomoyo uri \n" +
                "pachokwadi pandinodzidza zvirongwa \n" +
                "zvenyu zvakarurama. Dai ---\n" +
                "\n" +
                "2. Makati mitemo yenyu ichengetwe \n" +
                "itai kuti ndirege kutsauka. Dai --- \n" +
                "\n" +
                "3. Ndichachengeta mitemo yenyu \n" +
                "musandirase zvachose. Dai --- \n";

        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // 0..36 covers "72. Dai Maitiro Angu Agova Akarurama"; 36..39 is " – " and stays unstyled.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 39..49 covers "M. Matondo", which ends at the header's newline at 49.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 39, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the header up to 49, containing both the bold and italic header spans.
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // verse
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 265, 277, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Only one body span is set here, a 12-char italic range at 265..277; no chorus span is
        // added.
        fragmentTextView.setText(builder);

        // Enable scrolling
        fragmentTextView.setMovementMethod(new ScrollingMovementMethod());

        // Registering the TextView as a context menu target
        registerForContextMenu(fragmentTextView);

        return view;
    }


    /**
     * Runs on long press of the registered TextView and inflates the menu resource with the
     * activity's inflater.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflating the context menu layout
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true for the two handled ids; other ids fall through to Fragment's default handling.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handling clicks on context menu items
        if (item.getItemId() == R.id.copy_hymn) {
            // Copies the plain string, without spans.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if (item.getItemId() == R.id.share_hymn) {
            // Shares the same plain text that copy uses.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Invoked only between onResume and onPause, so the context and view are available.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        // The super call is required by the Fragment lifecycle.
        super.onResume();
        // Registers this fragment as the listener; onPause removes the same object, so no
        // callbacks arrive while paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Runs every resume, so preference changes made while paused still reach the page.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // The super call is required by the Fragment lifecycle.
        super.onPause();
        // Undoes the registration from onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
