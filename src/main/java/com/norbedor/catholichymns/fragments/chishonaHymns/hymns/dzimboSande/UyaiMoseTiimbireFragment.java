/*
 * Shows hymn D73 on the shared Dzimbo Sande page. onCreateView inflates the layout and sets the
 * hymn code as the header. It styles hymnLyrics with a large bold title and an italic chorus, both
 * placed by fixed character offsets. The long-press menu copies or shares the plain lyrics through
 * Common. Preference changes are forwarded to ScreenAppearanceHelper only between onResume and
 * onPause, and both calls use the root view saved by onCreateView.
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

public class UyaiMoseTiimbireFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unspanned lyrics, set in onCreateView and given to copy and share; null before the view is
     * created.
     */
    private String hymnLyrics;
    /**
     * Inflated root, kept so appearance updates can reach the same views later.
     */
    private View view;

    /**
     * Needed by the fragment manager, which recreates fragments through a public constructor with
     * no arguments.
     */
    public UyaiMoseTiimbireFragment() {
        // Required empty public constructor
    }



    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);

        TextView textViewTitle = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView textViewContent = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        textViewTitle.setText("D73");

        // The offsets in the spans below count every character of this string, including trailing
        // spaces, so any edit above or inside the chorus means recounting them.
        hymnLyrics = "Uyai Mose Tiimbire\n" +
                "\n" +
                "Uyai mose tiimbire \n" +
                "Hosi yedu yedenga \n" +
                "Ndivo amai vomununuri\n" +
                "Amai vedu vadiwa\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "Mwoyo yedu inopfura \n" +
                "Tichikudza Mariya \n" +
                "Wakanaka wakanakisa \n" +
                "Watorwa usine mhaka\n" +
                "\n" +
                "Mwoyo wako woutsvene \n" +
                "Wasarudzwa naMwari \n" +
                "Wakwaziswa naangere \n" +
                "Wati Ave Mariya\n" +
                "\n" +
                "Vanhu vose vakatapwa \n" +
                "Iwe wakakurira\n" +
                "Tsoka yako yakatsika \n" +
                "Musoro wadiabore\n";
        SpannableStringBuilder content = new SpannableStringBuilder(hymnLyrics);
        // Bold and 1.3 size span 0 to 18, the length of "Uyai Mose Tiimbire", which must equal the
        // first lyric line.
        content.setSpan(new StyleSpan(Typeface.BOLD), 0, "Uyai Mose Tiimbire".length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new RelativeSizeSpan(1.3f), 0, "Uyai Mose Tiimbire".length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Traced: the first verse ends at index 97, index 98 is the blank line, "Chorus:" starts
        // at 99, and the break after "Watorwa usine mhaka" is at 188, so the exclusive end 189
        // italicizes the heading and all four chorus lines.
        content.setSpan(new StyleSpan(Typeface.ITALIC), 98, 189, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

        textViewContent.setText(content);
        // Scrolling is handled by the TextView itself.
        textViewContent.setMovementMethod(new ScrollingMovementMethod());
        // The header and the lyrics share one floating context menu, built in onCreateContextMenu.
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
        // Returns true once copy or share has handled the item; both receive plain text without
        // the spans.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }

        // Item ids other than copy and share go to the default handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view,sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The listener is active only from here until onPause, so hidden pages are not restyled.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Restores the saved appearance on each resume, since values stored before registration
        // raise no change callback.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same default preferences as onResume, so the listener is removed from where it
        // was added.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
