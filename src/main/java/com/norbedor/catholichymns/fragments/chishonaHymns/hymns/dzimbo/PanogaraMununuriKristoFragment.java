/*
 * Shows one hymn's words in a scrollable text view styled with spans, and lets a long press copy
 * or share the plain text. onCreateView builds everything and stores the root in view and the
 * words in hymnLyrics, which the later callbacks depend on. While resumed, the fragment is a
 * default shared preferences listener that forwards each change to ScreenAppearanceHelper with
 * view. Resume also restores the saved appearance, and pause detaches the listener.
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

public class PanogaraMununuriKristoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root layout, reused by the appearance helper after creation.
     */
    private View view;
    /**
     * Shared by span building and the copy and share actions, which send it without styling.
     */
    private String hymnLyrics;

    public PanogaraMununuriKristoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = """
                851. Panogara Mununuri Kristo – J. S. Maphosa

                M: Panogara mununuri Kristo

                V: S/A: Panogara mununuri Kristo,\s
                nyakupa wamagirasiya musakaramende sande\s
                --- pondoda kuzorora pamwoyo waYesu wangu

                B: Panogara mununuri Kristo,\s
                musakaramende sande --- ndipo\s
                --- kuzorora pamwoyo waYesu wangu

                Madetembo:

                1. Panoreva vatadzi napakare Kirike

                2. Pochenesa vana vake nokuzvipa kunesu

                3. Panofundisa mweyawo kana uchikonona\s

                4. Anounyaradza kwazvo unosimbiswa patsva

                Chorus:

                B: Ndipo --- kuzorora pamwoyo waYesu wangu

                S/A: --- Pondoda kuzorora-a pamwoyo waYesu wangu
                """;

        SpannableStringBuilder styledTextSpan = new SpannableStringBuilder(hymnLyrics);
        // Indices refer to hymnLyrics after its indentation is stripped: "851. " is 0–4 and the
        // title words end at 28, so 29 is the space before the dash.
        styledTextSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The separator fills 29–31; the name after it is 32–44, ending before the newline at 45.
        styledTextSpan.setSpan(new StyleSpan(Typeface.ITALIC), 32, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledTextSpan.setSpan(new RelativeSizeSpan(1.3f), 0, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledTextSpan.setSpan(new StyleSpan(Typeface.ITALIC), 291, 303, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These are hand-set numbers, so any edit above them moves their target, and an end past
        // the text length throws.
        styledTextSpan.setSpan(new StyleSpan(Typeface.ITALIC), 465, 567, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymn.setText(styledTextSpan);

        // Scrolling is handled by the TextView itself.
        hymn.setMovementMethod(new ScrollingMovementMethod());

        // Hooks the long press to onCreateContextMenu.
        registerForContextMenu(hymn);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        // Inflates the menu whose copy and share ids onContextItemSelected matches.
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handled items return true; other ids fall through to the superclass.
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

        // Only called while the fragment is resumed, so requireContext and view are usable.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribed only while resumed and dropped again in onPause.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Covers settings changed while the page was paused and not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaches the listener added in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
