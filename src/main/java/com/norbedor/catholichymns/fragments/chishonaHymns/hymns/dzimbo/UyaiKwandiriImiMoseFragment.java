/*
 * Shows one hymn as a page. onCreateView inflates the shared hymn layout and puts the fixed lyrics
 * into its TextView, with styled heading spans. It also registers the TextView for a long-press
 * context menu. The menu's copy and share items pass the unstyled hymnLyrics string to Common, so
 * the bold, italic and size styling stays on screen. While resumed, the fragment listens to the
 * default SharedPreferences and hands each change, with the kept root view, to
 * ScreenAppearanceHelper. onResume also calls the helper's restore method, and onPause removes the
 * listener.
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
 * The fragment is its own preference listener, so the instance that holds view is the one that
 * receives appearance changes.
 */
public class UyaiKwandiriImiMoseFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics without spans. They are set in onCreateView and read by the copy and share
     * actions, which therefore rely on onCreateView having run.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout. It is kept so that onResume and the preference callback can
     * pass it to ScreenAppearanceHelper after onCreateView has returned.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView tvHymnLyric;
        tvHymnLyric = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span offsets below count UTF-16 characters in this exact string, so editing any text
        // before an offset shifts what that span covers.
        hymnLyrics = "1017. Uyai Kwandiri Imi Mose – V. T. Mukweva\n" +
                "\n" +
                "M: Uyai kwandiri imi mose\n" +
                "\n" +
                "V: S/A: Uyai imi mose munobata mabasa \n" +
                "anorema nemi makatakura mitoro inorema \n" +
                "ndizokusimbaradzai\n" +
                "\n" +
                "B: Huyai, mose, huyai, nemi makatura \n" +
                "mitoro inorema ndizokusimbaradzai\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Muise joko rangu pamusoro \n" +
                "penyu mudzidze kwandiri \n" +
                "\n" +
                "2. Nokuti ndiri munyoro \n" +
                "ndinomwoyo unozvininipisa \n" +
                "\n" +
                "3. Nokuti joko rangu rakanaka \n" +
                "nomutoro wangu unoreruka\n";

        // Worked offsets: "1017. " is 6 characters and the 22-character title ends at 28. The " –
        // " separator fills 28 to 30, with the en dash counting as one character. The 13-character
        // composer name then runs from 31 to 44, where the newline sits. The size span 0 to 44
        // therefore covers the whole first line, and it stacks with the bold and italic spans
        // inside it.
        SpannableStringBuilder spannableStringBuilder =
                new SpannableStringBuilder(hymnLyrics);

        // Bold hymn number and title
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                28,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Italicise composer name
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                31,
                44,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Set heading line at appropriate font size
        spannableStringBuilder.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                44,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Italicise the verses heading
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                244,
                256,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        tvHymnLyric.setText(spannableStringBuilder);
        // Lets the TextView scroll its own text, so lyrics longer than the screen can still be
        // read.
        tvHymnLyric.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now builds the menu in onCreateContextMenu and sends the
        // chosen item to onContextItemSelected.
        registerForContextMenu(tvHymnLyric);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks a matched item as handled. Unmatched ids fall through to the
        // superclass, whose default returns false.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Callbacks from the registration made in onResume arrive while the fragment is resumed,
        // when requireContext() has an attached fragment and view is set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),
                view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering here and unregistering in onPause ties the callbacks to the time the page is
        // in front.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Runs on every resume, because the listener receives no changes while the fragment is
        // paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the registration in onResume. Without it, the default preferences would keep
        // calling back into a paused fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
