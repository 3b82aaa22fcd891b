/*
 * Shows hymn 497 in a scrollable text view with only its title bold and enlarged, and offers copy
 * and share of the lyrics from a long-press menu. onCreateView inflates the common hymn layout,
 * applies the two title spans to the lyric string, and registers the text view for a context menu.
 * Copy and share pass the unstyled String to Common. While the fragment is resumed it listens to
 * the default SharedPreferences and hands changes with its view to ScreenAppearanceHelper, and
 * each onResume restores the saved appearance first.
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

public class MamaMariyaNinaKaJesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view kept so appearance changes can be applied after onCreateView; null before that.
     */
    private View view;
    /**
     * Plain lyric String, set in onCreateView and read by the copy and share actions.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The title span offsets below count characters at the start of this literal, so editing
        // the title means updating them.
        hymnLyrics = "497. Mama Mariya, Nina KaJesu\n\n1. Mama Mariya, \nNina kaJesu kuwe siyeza lamhlanje,\nuMntwana wakho uyakuthanda; \nubosikhulekela kuye.\nZilungiswe inhliziyo, \nezigcwele amacala.\n\n2. Thina sonile wena uNgcwele. \nUngelasono, ngitsho lasinye.\nUyacwazimula njengelanga, \nugcwel’umusa kaNkulunkulu.\nZilungise inhliziyo, \nezigcwele amacala.\n\n3. Nina kaKristu, \nNina kaJesu usivikele esonweni.\nMnyango wezulu, nkanyezi enhle, \nukhomb’indlela yezulu.\nZilungise inhliziyo, \nezigcwele amacala.";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 29 is the title "497. Mama Mariya, Nina KaJesu" (4 + 1 + 4 + 1 + 7 + 1 + 4 + 1 +
        // 6); no italic spans follow, so verses and refrain lines stay in the regular style.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3F), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);
        // Lets the text view scroll its lyrics by dragging.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics then calls onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    /**
     * Inflates floating_context_menu into the menu; onContextItemSelected handles its copy_hymn
     * and share_hymn items.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu,
                                    @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Consumes the two known items by returning true; anything else goes to the superclass.
     */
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

    /**
     * Fires only while registered between onResume and onPause, so requireContext() finds the
     * fragment attached; forwards key and view to the helper.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Starts listening and restores the saved appearance, which also picks up settings changed
     * while the page was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Unregisters from the same default preferences so no callbacks arrive after the page leaves
     * the resumed state.
     */
    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
