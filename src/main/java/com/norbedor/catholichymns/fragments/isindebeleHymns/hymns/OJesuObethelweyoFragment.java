/*
 * Shows one hymn's chorus as a styled page and turns a reference to another hymn into a tappable
 * link. Tapping it builds a styled copy of a lyrics string resource and passes it to the hosting
 * activity through ClickableSpanClickListener. onAttach requires the host to implement that
 * interface, and onDetach clears the reference. As with the other hymn pages, long-press copy and
 * share use the plain string, and preference changes go to ScreenAppearanceHelper only while the
 * fragment is resumed.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import static android.graphics.Typeface.BOLD;
import static android.graphics.Typeface.ITALIC;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.interfaces.ClickableSpanClickListener;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Listens to preferences itself and also depends on its host activity for the link callback set up
 * in onAttach.
 */
public class OJesuObethelweyoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;
    private String hymnLyrics;
    /**
     * Set in onAttach from the host context and cleared in onDetach; the link's onClick calls it.
     */
    private ClickableSpanClickListener clickableSpanClickListener;

    public OJesuObethelweyoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsInfo = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "59. O! Jesu Obethelweyo (504)\n" + "\n" +
                "Chorus: O! Jesu obethelweyo ngenxa yami; \n" +
                "Yenz’ukuba ngikukhumbule \n" +
                "owafela mina soni; \n" +
                "Ngingamkhohlwa ngize ngife, \n" +
                "ngingamkhohlwa, \n" +
                "ngize ngife. \n" + "\n" +
                "(Amavesi atholakala ku-Nombolo 49).\n\n" +
                " A. Smith";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        spannableStringBuilder.setSpan(new StyleSpan(BOLD), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 31, after the 29-character title and its two line breaks. The six chorus lines
        // total 148 characters, ending at 179, and 177 stops two characters earlier, right after
        // the final "ngife." and before its trailing space and newline.
        spannableStringBuilder.setSpan(new StyleSpan(ITALIC), 31, 177, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The string ends with a leading space plus an 8-character credit, so counting back 8
        // italicizes the credit without that space.
        spannableStringBuilder.setSpan(new StyleSpan(ITALIC), spannableStringBuilder.length() - 8, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Anonymous span that controls both what a tap does and how the linked text looks.
        ClickableSpan hymn49ClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The resource is read at tap time, so requireContext throws if the fragment is no
                // longer attached then.
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(requireContext().getString(R.string.hymn_49_lyrics));
                // Bolds and enlarges the first 24 characters of the resource text; the resource
                // must be at least that long or setSpan throws.
                spannableStringBuilder.setSpan(new StyleSpan(BOLD), 0, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The styled text goes to the host activity, which decides how to show it.
                clickableSpanClickListener.onClickableSpanClicked(spannableStringBuilder);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Replaces the default link color with the app's primary color and keeps the
                // underline so the reference still reads as a link.
                ds.setColor(getResources().getColor(R.color.colorPrimary));
                ds.setUnderlineText(true);
            }
        };
        // Offsets 203 to 213 cover the 10 characters "Nombolo 49": the bracketed line starts at
        // 180, "(Amavesi " and "atholakala " take 20 characters, and "ku-" takes 3 more.
        spannableStringBuilder.setSpan(hymn49ClickableSpan, 203, 213, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsInfo.setText(spannableStringBuilder);
        // LinkMovementMethod extends ScrollingMovementMethod, so the text still scrolls and taps
        // on the ClickableSpan reach its onClick.
        lyricsInfo.setMovementMethod(LinkMovementMethod.getInstance());

        registerForContextMenu(lyricsInfo);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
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
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement the interface, because the link's tap handler calls it.
        if (context instanceof ClickableSpanClickListener ) {
            clickableSpanClickListener = (ClickableSpanClickListener) context;
        } else {
            // Attaching to a host without the interface fails at once instead of at the first tap.
            throw new RuntimeException(context + " must implement ClickableSpanClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference so the fragment stops holding its former host activity.
        clickableSpanClickListener = null;
    }
}
