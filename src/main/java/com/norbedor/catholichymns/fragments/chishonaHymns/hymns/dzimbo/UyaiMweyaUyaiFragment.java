/*
 * Presents one hymn's lyrics in a scrollable TextView. The first line is enlarged, the hymn name
 * is bold, and the composer credit, the verses heading and the whole chorus block at the end are
 * italic. onCreateView stores the plain lyrics and the root view. The root is later passed to the
 * appearance helper to restore saved settings on resume and to apply preference changes heard
 * while resumed. A long-press menu copies or shares the plain lyrics through common helpers, so
 * styling is not carried along.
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

public class UyaiMweyaUyaiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics string read by the copy and share actions. Display uses a separate styled
     * builder.
     */
    private String lyrics;
    /**
     * Root view from onCreateView, which the appearance helper restyles on resume and on
     * preference changes. It must be set before either runs.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyrics_text_view = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        lyrics =
                "1026. Uyai Mweya Uyai – M. Kanene\n" +
                        "\n" +
                        "M: S/A: Uyai mweya uyai\n" +
                        "\n" +
                        "V: S: Uyai mweya musiki pindai \n" +
                        "mumwoyo yavenyu Mweya musiki \n" +
                        "mupikirwa kwawo waBaba\n" +
                        "\n" +
                        "A: Uyai muzadze moyo Alleluya Alleluya\n" +
                        "\n" +
                        "B: -- Mweya musiki pindai mumwoyo \n" +
                        "yavenyu uyai Uyai mweya kwawo waBaba\n" +
                        "\n" +
                        "Madetembo:\n" +
                        "\n" +
                        "1. Munoidzwa munyaradzi chipo chaMwari mukuru \n" +
                        "\n" +
                        "2. Tsime mhenyu moto chido nechizorwa chomweya \n" +
                        "\n" +
                        "3. Imi mune zvipo zvinomwe mumwe worudyi rwaBaba \n" +
                        "\n" +
                        "Chorus:\n" +
                        "\n" +
                        "S/A: Zadzai mumwoyo yavenyu negirasiya \n" +
                        "re-edengaa mwoyo yakasikwa nemi\n" +
                        "\n" +
                        "B: Mumwoyo yenyu zadzai zadzai \n" +
                        "mweya yakasikwa nemi\n";

        //Style the title, the composer line, the verses heading and the chorus.
        SpannableStringBuilder builder = new SpannableStringBuilder(lyrics);
        // Offsets count chars of lyrics, with the dash as one char. "1026. " is 6 chars and the
        // hymn name is 15, so the bold span ends at 21. The 9-char credit runs from 24 to 33,
        // after " – ", and the size span 0 to 33 covers the first line. The span 258 to 270 holds
        // the break before "Madetembo:", its 10 chars and the break after it.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 24, 24 + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(1.3F), 0, 21 + 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 258, 258 + 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Third verse line ends with its break at 417, so this span begins on the line breaks just
        // before "Chorus:". It runs 136 chars to 553, which stops before the final line break, so
        // the label, the S/A lines and the B lines are all italic. Editing any text above shifts
        // these numbers.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 417, 417 + 136, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics_text_view.setText(builder);
        // The TextView scrolls its own text, so lyrics taller than the view can still be read.
        lyrics_text_view.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now reaches onCreateContextMenu.
        registerForContextMenu(lyrics_text_view);


        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Menu entries come from the shared floating menu resource. Their ids are checked in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Both handled actions return true so the selection is consumed. Any other id is left
            // to the superclass.
            Common.copyHymnToClipBoard(requireContext(), lyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), lyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while registered between onResume and onPause. The changed key lets the
        // helper update the matching look of the root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        //Register a listener to check if there are any changes in the SharedPreferences settings that have been made.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        //Restore the saved hymn page appearance.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Balances the register in onResume. Changes saved while paused are applied by the restore
        // call when the page resumes.
        super.onPause();
        //Remove the preferences listener while the fragment is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
