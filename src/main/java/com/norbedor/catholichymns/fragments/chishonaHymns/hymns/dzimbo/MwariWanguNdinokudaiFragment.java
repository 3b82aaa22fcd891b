/*
 * Presents one hymn's lyrics with bold, italic and enlarged ranges and offers copy and share from
 * a long-press menu. onCreateView produces the styled text, installs scrolling and the context
 * menu, and records the root view and plain lyrics in fields. Between onResume and onPause the
 * fragment is registered on the default SharedPreferences and hands every change, with the saved
 * view, to the appearance helper. Each resume also reapplies the saved appearance.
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

/**
 * Serves as its own preference listener, registered in onResume and removed in onPause.
 */
public class MwariWanguNdinokudaiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view retained for the appearance helper calls made after creation.
     */
    private View view;
    /**
     * Plain lyrics; the menu actions copy or share this text without any styling.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The character positions used by the spans below are counted in this exact string.
        hymnLyrics = "645. Mwari Wangu Ndinokudai – C. E. Sampleby\n\n" +
                "M: S/A: Mwari wangu ndinokudai\n" +
                "Ndinokudai nomoyo wangu wose\n\n" +
                "V: S/A: Ndinokudai ndinokudai Mwari \n" +
                "wangu-u ndinokudai nomoyo wangu wose \n" +
                "nokuti makanaka –a --- makanaka Mwari, \n" +
                "makanaka-a munokodzera kudiwa kwazvo.\n\n" +
                "B: Ndinokudai ndinokudai Mwari \n" +
                "nomoyo wangu wose --- nokuti \n" +
                "makanaka makanaka Mwari makanaka, \n" +
                "munokodzera kudiwa kudiwa kwazvo.\n\n" +
                "Madetembo:\n\n" +
                "1. Ndinokudai Mwari wangu ndinokudai kupinda zvose. \n\n" +
                "2. Nokuda kwenyu ndinoda vamwe sokuda kwandinozviita. \n\n" +
                "Chorus:\n\n" +
                "S/A: Nokuti makanaka – a --- makanaka \n" +
                "Mwari makanaka – a\n" +
                "Munokodzera kudiwa kwazvo.\n\n" +
                "B: Nokuti makanaka makanaka Mwari makanaka\n" +
                "Munokodzera kudiwa kudiwa kwazvo.\n";

        // "645. Mwari Wangu Ndinokudai" spans 0 to 27, " – " spans 27 to 29, and the name runs
        // from 30 to 44, so the size span 0 to 44 enlarges exactly the first line. The two later
        // italic ranges are hardcoded positions too. Inserting or removing text before any of them
        // shifts it, and an end past the length makes setSpan throw.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        //Hymn number and Hymn Title Span
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Hymn composer Span
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 30, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Hymn title and composer
        spannableStringBuilder.setSpan( new RelativeSizeSpan(1.3f), 0, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Madetembo heading
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 392, 404, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Hymn Chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 514, 686, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Giving the view the Spannable keeps the styles.
        hymnTextView.setText(spannableStringBuilder);

        // Allows the text view itself to scroll by touch.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // Enables the long-press menu on the lyrics.
        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Provides the items matched by id in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);

    }

    /**
     * Copy and share consume the event with true; anything else is deferred to the base class
     * default.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

        } else if (item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);

        } else {
            return super.onContextItemSelected(item);
        }

        return true;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Active only during the registration window, so the context and view are available. The
        // key is forwarded so the helper can apply the changed setting.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Matched by the unregister call in onPause.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Brings the page up to date with settings changed while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops preference callbacks once the page is no longer resumed.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);

    }

}
