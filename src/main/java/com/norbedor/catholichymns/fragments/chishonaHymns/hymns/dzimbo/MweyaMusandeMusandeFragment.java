/*
 * Shows hymn 657 as styled, scrollable text, and lets the user copy or share the plain lyrics from
 * a long-press menu. onCreateView builds the styled text and stores the root view and lyric string
 * in fields. The context-menu callbacks read the string, and the preference callbacks pass the
 * stored view to ScreenAppearanceHelper. The fragment listens for preference changes only between
 * onResume and onPause, and it reapplies the saved appearance on each resume.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MweyaMusandeMusandeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, kept so the appearance helper can restyle it later; it is set
     * in onCreateView, which runs before onResume, so it is non-null by the time the listener is
     * registered.
     */
    private View view;
    /**
     * Unstyled lyrics: copy and share send this plain string, so the spans stay on screen only.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "657. Mweya Musande Musande \u2013 M.J.P.N Mushuku\nM: Mweya musande musande\n\nV: S/A: Timutseiwo \u2013 tisimbiseiwo \u2013 \ntidzivirirei \u2013 tikweverei kwamuri \u2013 \nfemai mukati medu tigofunga zvakarurama\n\nB: Timutsei tisimbisei \u2013 timutsei \ntikweverei kwamuri femai mukati \nmedu tigofunga zvakarurama\n\nMadetembo:\n\n1. Tisimbisei tigozvichengeta zvakarurama \n\n2. Tidzivirirei tirege kurasa zvakarurama\n";

        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(hymnLyrics);
        spannableBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 29, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 280–292 covers the two newlines after the B section plus the "Madetembo:" heading.
        spannableBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 280, 292, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableBuilder);
        // Lets the TextView scroll its own long text inside the layout.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Any item other than copy or share falls through to the superclass, whose default returns
        // false so other handlers may claim it.
        if (item.getItemId() == R.id.copy_hymn){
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
        // Every change is forwarded with its key unfiltered, together with the view stored at
        // creation.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so changes arrive only while the page is in
        // front. The restore call that follows runs on every return to the page.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume. Without it the listener stays attached after
        // the page leaves the screen, and requireContext throws once the fragment is detached.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
