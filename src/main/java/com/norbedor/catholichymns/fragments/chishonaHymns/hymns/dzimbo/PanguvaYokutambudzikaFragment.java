/*
 * Renders one hymn's lyrics with bold, italic and enlarged ranges in a scrollable TextView and
 * lets a long press copy or share the unstyled text. onCreateView runs first: it inflates the
 * layout into view, builds the spans over hymnLyrics and registers the context menu, and both
 * fields are read by later callbacks. onResume subscribes to the default shared preferences and
 * reapplies saved appearance. onPause unsubscribes, so changes reach view only while the page is
 * in the foreground.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.annotation.SuppressLint;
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

public class PanguvaYokutambudzikaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Kept so the appearance helper can restyle the page after onCreateView returns.
     */
    private View view;
    /**
     * Also the source for the clipboard and share actions, which get the text without styling.
     */
    private String hymnLyrics;

    public PanguvaYokutambudzikaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = """
                849. Panguva Yokutambudzika – L. J. Fifteen

                M: Panguva yokutambudzika

                V: S/A: Mwari inhare, Mwari inhare\s
                panguva-a yokutambudzika Mwari\s
                inhare yavakarurama

                B: --- Panguva yokutambudzika –\s
                yavakarurama – panguva yokutambudzika\s
                Mwari inhare yavakarurama

                Madetembo:

                1. Ropa romuranda wenyu rakateurwa-a\s
                vanhu vakaipa vakamuseka\s

                2. Kugomera kwomusungwa ngakusvike kwamuri

                3. Nesimba renyu guru chengetai vana vorufu

                4. Akarurama anofara musimba renyu\s
                Mwari anofarira ruponeso rwenyu

                5.Makamupa zvinodikanwa nemoyo wake\s
                hamuna kuramba kukumbira kwake\s

                Chorus:

                S/A: Munomuchingura-a nezvikomborero\s
                zvakanaka munogadza ndaza yendarama\s
                pamusoro pake

                B: Munomuchingura-a nezvikomborero\s
                zvakanaka --- ndaza yendarama
                """;

        SpannableStringBuilder styledTextSpan = new SpannableStringBuilder(hymnLyrics);
        // Positions count characters after the text block drops its indentation: "849. " takes 0–4
        // and the title words end at 26, so 27 is the space before the dash.
        styledTextSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The dash separator fills 27–29, and the name after it spans 30 up to the newline at 43.
        styledTextSpan.setSpan(new StyleSpan(Typeface.ITALIC), 30, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the full first line by 1.3; this size span overlaps the bold and italic ones, and
        // both apply.
        styledTextSpan.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledTextSpan.setSpan(new StyleSpan(Typeface.ITALIC), 259, 271, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Like the range above, these are fixed numbers: adding or removing text earlier moves
        // what they cover, and an end past the text length makes setSpan throw.
        styledTextSpan.setSpan(new StyleSpan(Typeface.ITALIC), 564, 729, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymn.setText(styledTextSpan);

        // Lets the TextView scroll its text by itself.
        hymn.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymn);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        // The items come from the activity's inflater, and their ids are the ones checked in
        // onContextItemSelected.
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // A true result stops further dispatch; unmatched ids defer to Fragment's own handling.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else
            return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // key names the changed preference, and the helper decides what to restyle on view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause; without it, appearance changes would not reach
        // the page while it is visible.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Applied on every resume, since settings may have changed while the listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
