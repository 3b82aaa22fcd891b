/*
 * Shows hymn D86, whose stanzas all end in a praise refrain and whose text contains no chorus
 * block. onCreateView sets the header code and gives the lyrics view spanned text with only the
 * title styled. It keeps the plain string for copying and sharing and the root view for appearance
 * updates. Preference changes are applied only while the fragment is resumed, with the stored look
 * restored first on each resume.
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

public class ZuvaRichibudaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics used by copy and share. Unlike the spanned text, this carries no bold or size
     * styling.
     */
    private String hymnLyrics;

    /**
     * Held so the appearance helper can reach the page's views after onCreateView returns. It is
     * null until then.
     */
    private View view;

    /**
     * Silences lint for the literal header text passed to setText.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Not attached here, because the framework adds the returned view to the container.
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);

        TextView textHeader = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);

        TextView textLyrics = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        // Header code for this hymn. The copied or shared text does not include it.
        textHeader.setText("D86");

        // Unlike the other lines, the final line has no trailing newline, so copied or shared text
        // ends at "narini". The last two lines each hold a full verse line and its refrain.
        hymnLyrics = "Zuva Richibuda\n" +
                "\n" +
                "Zuva richibuda mwoyo unomuka \n" +
                "Akudzwe Yeso Kristo\n" +
                "Zuva richidoka ndiri kunamata \n" +
                "Akudzwe Yesu Kristo akudzwe narini\n" +
                "\n" +
                "Mumba maMwari ndinoreva kuti \n" +
                "Akudzwe Yeso Kristo\n" +
                "Nokunzvimbo Dzose ndinokumbirazve \n" +
                "Akudzwe Yesu Kristo akudzwe narini\n" +
                "\n" +
                "Zvose ndinovamba nokuita pfungwa \n" +
                "Akudzwe Yesu Kristo\n" +
                "Basa rakaitwa mwoyo unopedza \n" +
                "Akudzwe Yesu Kristo akudzwe narini\n" +
                "\n" +
                "Mukudya nomukunwa mweya unotenda\n" +
                "Akudzwe Yeso Kristo \n" +
                "Mukutamba kwangu ndinofunga zvangu\n" +
                "Akudzwe Yesu Kristo akudzwe narini\n" +
                "\n" +
                "Mukutambudzika handimbonyunyuta \n" +
                "Akudzwe Yesu Kristo\n" +
                "Mukugarikawo ndinoimba dzimbo \n" +
                "Akudzwe Yesu Kristo akudzwe narini\n" +
                "Imi vanhu vose muri pasi pose Akudzwe Yesu Kristo\n" +
                "Musarege kuti kumbiri yaMwari Akudzwe Yesu Kristo akudzwe narini";

        SpannableStringBuilder lyrics = new SpannableStringBuilder(hymnLyrics);
        // "Zuva Richibuda" is 14 characters, so 0 to 14 bolds the title and stops before its
        // newline.
        lyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same title range, drawn at 1.3 times the normal text size.
        lyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textLyrics.setText(lyrics);


        // Lets a long lyric list scroll inside the TextView.
        textLyrics.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the header or the lyrics opens the floating context menu.
        registerForContextMenu(textHeader);

        registerForContextMenu(textLyrics);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The same menu is used for both views, so neither v nor menuInfo is read.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Copy and share both pass the plain lyrics. Returning true reports the item as
            // handled.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Any other id goes to Fragment's default, which returns false so the item is left for
            // other handlers.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only between onResume and onPause, when the fragment is attached and
        // requireContext succeeds. The helper gets the root view and the changed key.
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

        // Registration is tied to onResume so updates apply live only on the visible page.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Restores saved settings on every resume, covering any changed while the listener was
        // off.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Matches onResume's registration on the same default store, ending callbacks before the
        // fragment can be detached.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);

    }
}
