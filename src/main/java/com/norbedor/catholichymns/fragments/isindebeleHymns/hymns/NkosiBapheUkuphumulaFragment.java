/*
 * Shows hymn 552 with a bold, enlarged title, an italic chorus and an italic closing line. It
 * exposes copy and share of the unstyled lyrics through a context menu. onCreateView fills the
 * fields that the other callbacks read. The default preferences drive the page's appearance:
 * changes are pushed in through the listener while the page is resumed, and the whole look is
 * restored on each resume.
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

public class NkosiBapheUkuphumulaFragment extends Fragment implements SharedPreferences
        .OnSharedPreferenceChangeListener {
    /**
     * Root view saved in onCreateView so appearance updates can reach the page later.
     */
    private View view;
    /**
     * Kept without spans so copied or shared text is plain.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // All style ranges below are absolute offsets into this string, so any edit before the
        // chorus moves them.
        hymnLyrics = "552. Nkosi, Baphe Ukuphumula (243)\n" +
                "\n" +
                "Chorus: Nkosi, baphe ukuphumula \n" +
                "okungapheliyo, lokukhanya \n" +
                "okulaphakade kubakhanyele.\n" +
                "\n" +
                "1. Zwana ngomusa umkhuleko wami,\n" +
                "yonk’inyama izaku\ufb01ka kuwe.\n" +
                "\n" +
                "2. Nkulunkulu uDumo kuwe eZiyone,\n" +
                "lomnikelo esakuthembisa wona;\n" +
                "sizaletha kuwe eJerusalema.\n" +
                "\n" +
                "S. Ngubenize";
        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "552. Nkosi, Baphe Ukuphumula (243)" is 34 characters, so the range 0 to 34 is the title
        // without its newline.
        mSpannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 34, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        // Indices 34 and 35 are the title's newline and the blank line, so 36 is the "C" of
        // "Chorus:". The three chorus lines are 33, 27 and 27 characters with newlines, giving 36
        // + 87 = 123. The range therefore ends just after the chorus's last newline.
        mSpannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 36, 123,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the final 12 characters, exactly the last line "S. Ngubenize"; anchoring to
        // length() keeps it on that line even if the verses change length.
        mSpannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                mSpannableStringBuilder.length() - 12, mSpannableStringBuilder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarges the title range to 1.3 times normal size.
        mSpannableStringBuilder.setSpan(new RelativeSizeSpan(1.3F),
                0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(mSpannableStringBuilder);
        // Gives the TextView its own scrolling for text longer than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics shows the floating menu.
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
        // A matched item returns true; unmatched ones go to the superclass.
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
        // The changed key is passed along so only the relevant appearance setting needs applying.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences,
                key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening starts here and stops in onPause.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restores the full appearance, since changes made while paused were not delivered to this
        // page.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the registration in onResume on the same preferences object.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
