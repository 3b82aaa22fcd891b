/*
 * Shows hymn D72 as a scrollable page built in onCreateView from the shared Dzimbo Sande layout.
 * The header gets the hymn code, and the lyrics view gets hymnLyrics with only its title line
 * styled, since this hymn has no chorus span. Copy and share from the long-press menu send the
 * plain lyrics to Common. Between onResume and onPause the fragment listens for preference changes
 * and forwards them, with the saved root view, to ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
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

public class UyaiImiMoseFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyric text, filled in onCreateView; the context menu actions read it, so it is null
     * until the view has been created.
     */
    private String hymnLyrics;
    /**
     * Root view saved for the appearance helper calls that come after onCreateView.
     */
    private View view;

    /**
     * Fragments are recreated by reflection, for example after rotation, which needs this public
     * no-argument constructor.
     */
    public UyaiImiMoseFragment() {
        // Required empty public constructor
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);

        TextView textViewTitle = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView textViewContent = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        // The header holds only the hymn code; the title itself is the first line of the lyrics.
        textViewTitle.setText("D72");

        hymnLyrics = "Uyai Imi Mose\n" +
                "\n" +
                "Uyai imi mose\n" +
                "Kune sakramende \n" +
                "Rakambodzikwa naYesu \n" +
                "Kundomuyeuka\n" +
                "\n" +
                "Pane nyama yake\n" +
                "Pane ropa rake \n" +
                "Muzvioneko zvechingwa \n" +
                "Anogara nesu\n" +
                "\n" +
                "Anotishevedza\n" +
                "Tiri murushambwa \n" +
                "Anoti uya kwandiri \n" +
                "Ndichakukungura\n" +
                "\n" +
                "Tinunure mhosva \n" +
                "Takatadza nadzo \n" +
                "Mambo tipeivo girasiya \n" +
                "Torega kutadza\n" +
                "\n" +
                "Utibenedike \n" +
                "Pazuva nezuva \n" +
                "Kuti zuva rokufa \n" +
                "Tiuye kwauri\n";

        SpannableStringBuilder content = new SpannableStringBuilder(hymnLyrics);
        // The bold and 1.3 size spans cover 0 to 14, the length of "Uyai Imi Mose"; if the literal
        // drifts from the first lyric line, the styling lands on the wrong characters.
        content.setSpan(new StyleSpan(Typeface.BOLD), 0, "Uyai Imi Mose".length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new RelativeSizeSpan(1.3f), 0, "Uyai Imi Mose".length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

        textViewContent.setText(content);
        // Lets the lyrics scroll inside the TextView itself.
        textViewContent.setMovementMethod(new ScrollingMovementMethod());
        // Both the header and the lyrics open the same floating menu on a long press.
        registerForContextMenu(textViewTitle);
        registerForContextMenu(textViewContent);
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
        // Copy and share use the unstyled string, not the spanned content, and return true to
        // consume the selection.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }

        // Any other item falls through to the default Fragment handling, which returns false.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs for every key changed while registered; the key is passed on so the helper can
        // choose which setting to apply.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view,sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Called on each resume, the first included, so settings saved before the listener was
        // registered still reach the view.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters from the same default preferences used in onResume, so no callbacks reach
        // the page while it is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
