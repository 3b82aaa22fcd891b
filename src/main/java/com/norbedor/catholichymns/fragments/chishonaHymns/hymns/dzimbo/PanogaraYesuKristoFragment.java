/*
 * Renders one hymn as span-styled text in a scrollable view, with a long-press menu that copies or
 * shares the raw lyrics. onCreateView must run before the other callbacks, since it sets view and
 * hymnLyrics, which they read. Between onResume and onPause the fragment receives default shared
 * preference changes and passes them to ScreenAppearanceHelper with view. Each resume also
 * reapplies the saved appearance.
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

public class PanogaraYesuKristoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root, read by the appearance helper after creation.
     */
    private View view;
    /**
     * Raw lyrics; copy and share use this string, not the spanned copy.
     */
    private String hymnLyrics;

    public PanogaraYesuKristoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = """
                852. Panogara Yesu Kristo – Sr. Victoria Sanyika (LCBL)

                M: Panogara Yesu Kristo

                V: S/A: Panogara Yesu Kristo musakaramende\s
                sande ndipo pandinoda kuzorora ndipo\s
                pamwoyo waYesu wangu

                B: --- Yesu Kristo musakaramende sande\s
                ndipo pandinoda kuzorora ndipo pamwoyo\s
                waYesu wangu

                Madetembo:

                1. Panoreva vatadzi napakare Kirike,\s
                pochenesa vana vake nokuzvipa kunesu\s

                2. Panofundisa mweyawo kana uchikonona,\s
                anounyaradza kwazvo unosimbiswa patsva

                3. Kana muchidyo chomweya azvipira kunesu,\s
                totambira mbuva yedu muteuro chokwadi
                """;

        SpannableStringBuilder styledTextSpan = new SpannableStringBuilder(hymnLyrics);
        // Measured after indentation is stripped: "852. " is 0–4 and the title ends at 24, so bold
        // stops at the space at 25.
        styledTextSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The dash separator fills 25–27, so the name runs from 28 to the first newline at 55.
        styledTextSpan.setSpan(new StyleSpan(Typeface.ITALIC), 28, 55, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges that whole first line by 1.3, overlapping the bold and italic ranges.
        styledTextSpan.setSpan(new RelativeSizeSpan(1.3f), 0, 55, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Fixed offsets shift when earlier lyrics change, and an end past the text length makes
        // setSpan throw.
        styledTextSpan.setSpan(new StyleSpan(Typeface.ITALIC), 278, 290, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymn.setText(styledTextSpan);

        hymn.setMovementMethod(new ScrollingMovementMethod());

        // Enables the long press that leads to onCreateContextMenu.
        registerForContextMenu(hymn);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        // Fills the menu with the items matched in onContextItemSelected.
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // The two matched ids return true; the rest defer to the superclass.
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

        // Runs only while resumed, so the fragment is attached and view is set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with removal in onPause, limiting callbacks to the visible page.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Applies settings that may have changed while the listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the instance registered in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
