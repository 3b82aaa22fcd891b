/*
 * Shows hymn 208 in a scrollable TextView, with a bold, enlarged title and an italic closing line.
 * It offers copy and share of the plain lyrics through a long-press menu. The appearance follows
 * the default shared preferences, which the page listens to only while resumed. The root view kept
 * in onCreateView is the one that the preference callback and onResume restyle.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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
import android.view.MenuInflater;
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

public class NkosiAwuNkosiFragment extends Fragment implements SharedPreferences
        .OnSharedPreferenceChangeListener {
    /**
     * Holds the root view from onCreateView; later callbacks use it to restyle the page, so they
     * depend on that method having run.
     */
    private View view;
    /**
     * Plain lyrics kept for the copy and share actions, free of the spans applied on screen.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The title "208. Nkosi, Awu Nkosi" is 21 characters, which matches the end index of the
        // bold and size spans below.
        hymnLyrics = "208. Nkosi, Awu Nkosi\n" +
                "\n" +
                "Nkosi, Awu - Awu Nkosi \n" +
                "Nkosi, Nkosi sihawukele. (2x) \n" +
                "\n" +
                "Kristu, Awu - Awu Kristu \n" +
                "Kristu, Kristu sihawukele. (2x) \n" +
                "\n" +
                "Nkosi, Awu - Awu Nkosi \n" +
                "Nkosi, Nkosi sihawukele. (2x) \n" +
                "\n" +
                "K. Sithe";
        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Bolds characters 0 to 20, the title without its trailing newline.
        mSpannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        // Measured from length(), this span stays anchored to the end of the text: length() − 8
        // begins at the start of the eight-character final line "K. Sithe". It keeps covering that
        // line whatever the verses above contain, as long as that line's length stays the same.
        mSpannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                mSpannableStringBuilder.length() - 8, mSpannableStringBuilder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Scales the title range to 130% of the base text size.
        mSpannableStringBuilder.setSpan(new RelativeSizeSpan(1.3F),
                0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(mSpannableStringBuilder);
        // Makes the TextView scroll by itself when the lyrics are taller than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press context menu on the lyrics.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both recognised ids consume the event by returning true; unknown ids are passed to the
        // superclass.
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
        // Called only while registered, between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences,
                key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the unregister call in onPause, so changes are handled only while the page is
        // in the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Applies the saved appearance on every resume, which covers settings changed while this
        // page was not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops preference callbacks once the page leaves the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
