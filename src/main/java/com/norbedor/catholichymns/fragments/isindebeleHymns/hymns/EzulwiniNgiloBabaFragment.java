/*
 * Displays a hymn without a chorus in a scrollable text view, styling the heading bold at 1.3
 * times size and the closing attribution in italics by fixed offsets. The inflated root view and
 * the unstyled lyrics are kept in fields after onCreateView so the context menu, preference
 * listener and resume callback can reuse them. Copy and share act on the plain string through
 * Common. Appearance settings flow through ScreenAppearanceHelper on every preference change while
 * resumed and again on each resume.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class EzulwiniNgiloBabaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Read by the preference and resume callbacks; null until onCreateView has run.
     */
    private View view;
    private String hymnLyrics;

    //Builds the hymn page and shows the styled lyrics.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        //hymn lyrics
        hymnLyrics = "430. Ezulwini NgiloBaba (201)\n" +
                "\n" +
                "1. Ezulwini ngiloBaba, \n" +
                "lelibizo liyiNqaba, \n" +
                "kodwa sibanengi thina esicela \n" +
                "Baba wethu, ngicelela labo. \n" +
                "\n" +
                "2. Nxa ngicela, \n" +
                "ngikhumbula abazali \n" +
                "labakithi, \n" +
                "labangane bami bonke, \n" +
                "ngikhumbula lomfundisi \n" +
                "osifundisayo. \n" +
                "\n" +
                "3. Bona futhi abahlezi, \n" +
                "ebusuku obumnyama, \n" +
                "ngiyacel’ukuba beze, \n" +
                "bakubone ukukhanya, \n" +
                "beze kuy’uJesu. \n" +
                "\n" +
                "(U.C.C.S.A)";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // "430. Ezulwini NgiloBaba (201)" has 29 characters, so 0 to 29 stops at the newline; no
        // chorus span is set because these lyrics have none.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//hymn number and title
        // "(U.C.C.S.A)" is 11 characters, so only the final line is italic however the verses
        // above change.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilder.length() - 11, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//metadata

        // Uses the same 0 to 29 range as the bold span; keep both in step if the heading is
        // edited.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//hymn number and title

        hymnLyricsTextView.setText(spannableStringBuilder);

        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Adds the items from floating_context_menu to the menu being built for the long-pressed
        // view.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            // Shares the raw String, so receiving apps get the lyrics without bold or italics.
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
        // Paired with the unregister in onPause, so each resume adds exactly one registration.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
