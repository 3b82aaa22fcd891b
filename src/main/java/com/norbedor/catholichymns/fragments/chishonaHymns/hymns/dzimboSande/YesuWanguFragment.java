/*
 * Displays hymn D83 from a fixed lyric string. The title is bolded and enlarged, and no other part
 * of the text is styled. The inflated root view and the unstyled lyrics are kept in fields. The
 * context menu copies or shares the lyrics. While the page is resumed, preference changes restyle
 * it through the appearance helper, and the saved look is restored on each resume.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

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

public class YesuWanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyric text. The context menu actions use this rather than the spanned copy, so shared
     * text carries no formatting.
     */
    private String hymnLyrics;

    /**
     * Needed after onCreateView because the preference listener and onResume hand it to the
     * appearance helper.
     */
    private View view;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching, since the returned view is added to the container by the
        // fragment framework.
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);

        TextView textHeader = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);

        TextView textLyrics = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        textHeader.setText("D83");

        // Five-line stanzas, each ending with the same line, separated by blank lines. The span
        // below depends on the title's exact length.
        hymnLyrics = "Yesu Wangu\n" +
                "\n" +
                "Yesu wangu, Yesu wangu \n" +
                "Chido chako chakanyanya \n" +
                "Iwe wakandisarudza \n" +
                "Kutevera gwara rako \n" +
                "Ndiri wako narini\n" +
                "\n" +
                "Iwe woga iwe woga \n" +
                "Ndinorasa pfuma dzose \n" +
                "Ibvai zviteyo zvapasi \n" +
                "Yesu wangu ndidzivire \n" +
                "Ndiri wako narini\n" +
                "\n" +
                "Gamuchira gamuchira\n" +
                "Mweya wangu nomuviri \n" +
                "Ndinozvipira kunewe \n" +
                "Ndiponese ndipindure \n" +
                "Ndiri wako narini\n" +
                "\n" +
                "Inzwa Yesu inzwa yesu \n" +
                "Zvino ndinokutsidzira \n" +
                "Kuitira iwe woga \n" +
                "Kwazvo nomwoyochena \n" +
                "Ndiri wako narini\n";

        SpannableStringBuilder lyrics = new SpannableStringBuilder(hymnLyrics);
        // End 10 is the length of "Yesu Wangu", so only the title is styled and its newline is
        // excluded. Editing the title requires changing both ends.
        lyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Draws the title at 1.3 times the view's text size.
        lyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textLyrics.setText(lyrics);

        // Without a movement method the TextView would not scroll lyrics longer than its height.
        textLyrics.setMovementMethod(new ScrollingMovementMethod());

        // Both the header and the lyrics respond to a long press with the floating menu.
        registerForContextMenu(textHeader);

        registerForContextMenu(textLyrics);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The same menu is inflated whichever view was pressed, so v and menuInfo are ignored.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Copies the plain lyrics, not the header code. True stops further dispatch of the
            // item.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Unmatched items fall to Fragment's default, which reports them as not handled by
            // returning false.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Called only while registered, so the fragment is attached and requireContext does not
        // throw.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(
                requireContext(),
                view,
                sharedPreferences,
                key
        );

    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Registering here, not in onCreateView, limits live restyling to the time the page is
        // resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Applies the stored settings each time the page resumes, including ones changed while it
        // was paused.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Uses the same default preferences instance as onResume so the listener registered there
        // is the one removed.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);

    }
}
