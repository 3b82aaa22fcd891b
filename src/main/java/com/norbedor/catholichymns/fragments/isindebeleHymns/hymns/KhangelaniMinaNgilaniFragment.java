/*
 * Shows one fixed hymn in a scrollable TextView, with the title in larger bold type and the chorus
 * and credit in italics, and offers copy and share on long press. onCreateView builds the styled
 * text and keeps the root view in a field for the preference callbacks, which hand it to
 * ScreenAppearanceHelper. Preference changes are listened to only between onResume and onPause.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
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

public class KhangelaniMinaNgilaniFragment extends Fragment implements OnSharedPreferenceChangeListener {

    /**
     * Plain string without spans, so copy and share send unstyled text.
     */
    private String hymnLyrics;
    /**
     * Kept so preference callbacks can restyle the page after onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainerTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =
                "104. Khangelani Mina Ngilani\n" +
                        "\n" +
                        "Chorus: Khangelani, khangelani, \n" +
                        "mina ngilani, insuku zonke \n" +
                        "Insuku, nini lanini, \n" +
                        "kuze kube nini. \n" +
                        "\n" +
                        "1. Inhliziyo zenu, inhliziyo zenu \n" +
                        "mazingakhali, mazingakhali, \n" +
                        "kholwani kuBaba kakulitshiya \n" +
                        "liyizintandane. \n" +
                        "\n" +
                        "2. UMoya wami, \n" +
                        "umoya wami uzakuhlala, \n" +
                        "lani uzahlala kokuphela \n" +
                        "ulifundise, \n" +
                        "konk’engakutshoyo. \n" +
                        "\n" +
                        "3. Hlalani kimi, \n" +
                        "lami ngihlale kini kokuphela, \n" +
                        "ngoba ngaphandle kwami, \n" +
                        "kalila lutho. \n" +
                        "\n" +
                        "(Johane 14) \n" +
                        "A. Thembisa";

        // All offsets below index this exact string, so editing the lyrics means recounting them;
        // an end past the text length makes setSpan throw.
        SpannableStringBuilder hymnLyricsSpannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 28 is the title '104. Khangelani Mina Ngilani', which is 28 characters, so its
        // newline stays unstyled.
        hymnLyricsSpannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // From the 'C' of 'Chorus:' at 30, the four chorus lines are 33 + 28 + 22 + 17 = 100
        // characters, so 130 ends after 'nini.' and its newline.
        hymnLyricsSpannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 30, 130, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 24 characters are '(Johane 14) ' with its newline (13) plus 'A. Thembisa' (11);
        // counting from the end keeps this range aligned when verses change.
        hymnLyricsSpannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), hymnLyricsSpannableStringBuilder.length() - 24, hymnLyricsSpannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsSpannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainerTextView.setText(hymnLyricsSpannableStringBuilder);

        hymnLyricsContainerTextView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now calls onCreateContextMenu.
        registerForContextMenu(hymnLyricsContainerTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Supplies the copy_hymn and share_hymn items that onContextItemSelected checks.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Other ids go to the base class, which leaves them unhandled.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // view is already set here, because the listener exists only while the fragment is
        // resumed, which is after onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Catches settings changed while paused, when no listener was registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
