/*
 * Shows the lyrics of one hymn with a chorus and separate Bass and Tenor parts, using spans placed
 * at fixed offsets: the title bold and enlarged, and the chorus, the voice parts and the closing
 * line in italics. The tab-indented lines keep each voice part's continuation lines aligned under
 * its label. onCreateView keeps the root view and plain lyrics in fields, so the long-press copy
 * and share actions and the preference-driven appearance updates can use them later. The
 * preference listener is active only between onResume and onPause.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.annotation.SuppressLint;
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NgiyavumaNkosiMinaNgiyisoniFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view for the appearance helper; set in onCreateView and read on resume and on
     * preference changes.
     */
    private View view;
    /**
     * Plain lyrics, including the tab characters, sent as-is by copy and share.
     */
    private String hymnLyrics;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container,
                false);

        TextView lyricsTextView =
                view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =
                "191. Ngiyavuma Nkosi Mina Ngiyisoni (552)" +
                        "\n\nChorus: Ngiyavuma, " +
                        "\nNkosi mina ngiyisoni " +
                        "\nNgiyavuma, " +
                        "\nyebo phambi kobuso bakho. (2x) " +
                        "\n\n1. Emicabangweni yami Nkosi " +
                        "\nngikhumbulela abanye okubi. " +
                        "\n\nBass: Nkosi yami " +
                        "\n\t\t\t   Ngithethelela, " +
                        "\n\t\t\t   Nkosi yami.   (2x) " +
                        "\n\nTenor: Ngithethelela, Nkosi, " +
                        "\n\t\t\t\t  Ngithethelela Nkosi yami, " +
                        "\n\t\t\t\t  Ngithethelela, " +
                        "\n\t\t\t\t  Ngomusa wakho. " +
                        "\n\nTenor: Ngithethelela Nkosi, " +
                        "\n\t\t\t\t  Ngithethelela Nkosi, " +
                        "\n\t\t\t\t  Ngithethelela " +
                        "\n\t\t\t\t  Nkosi, Nkosi, " +
                        "\n\t\t\t\t  Nkosi yami. " +
                        "\n\n2. Ukholo lwami Nkosi, " +
                        "\nkaluqinanga ngoba ngidelela " +
                        "\nilizwi lakho. " +
                        "\n\n3. Ithemba lami Nkosi, " +
                        "\nkalijulanga ngoba " +
                        "\nngindlela mbili. " +
                        "\n\n4. Uthando lwami Nkosi " +
                        "\nluyaxega ngenxa " +
                        "\nyobuthakathaka bami. " +
                        "\n\nP. Velam";

        // The offsets below index this exact literal; editing any earlier text moves what they
        // cover.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 41 is the title "191. Ngiyavuma Nkosi Mina Ngiyisoni (552)": 5 + 10 + 6 + 5 + 10 +
        // 5 characters.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                0, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus starts at 43 and is 85 characters long, so it ends at 128; ending the span at
        // 127 leaves its trailing space plain, which has no visible effect.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                43, 127, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 188 is the second newline before "Bass:" and 480 ends the second Tenor part at "Nkosi
        // yami.", so the Bass part and both Tenor parts are italic.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                188, 480, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 8 characters are the closing line; counting from the end keeps this span in
        // place when earlier text changes.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                stringBuilder.length() - 8, stringBuilder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Title enlarged to 1.3 times the base size.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f),
                0, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTextView.setText(stringBuilder);
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Long press on the lyrics opens the copy and share menu.
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true once copy or share has been handed to Common; other ids go to the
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

    // Appearance related methods

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Passes the changed key to the helper, which updates the stored root view while the
        // listener is registered.
        ScreenAppearanceHelper.changeHymnPageAppearance(
                requireContext(), view, sharedPreferences, s);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here and removal in onPause limit live updates to the resumed fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance each time the fragment resumes, covering changes made
        // while it was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
