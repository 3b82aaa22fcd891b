/*
 * Shows hymn D71 as one scrollable page. onCreateView inflates the shared Dzimbo Sande layout,
 * puts the hymn code in the header and fills the lyrics view with styled text built from
 * hymnLyrics. A long press on either view opens a floating menu whose copy and share items pass
 * the plain lyrics to Common. While the fragment is resumed it listens to the default
 * SharedPreferences and hands each change, with the saved root view, to ScreenAppearanceHelper.
 * onCreateView must run before the other methods, because they read the fields it sets.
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

public class UyaYesuChidoChanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics, set in onCreateView and passed as they are to copy and share; null until
     * the view exists.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so the preference callbacks can restyle it after
     * onCreateView returns.
     */
    private View view;


    /**
     * The fragment manager recreates fragments through this no-argument constructor, so it must
     * stay public and take no parameters.
     */
    public UyaYesuChidoChanguFragment() {
        // Required empty public constructor
    }



    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);

        TextView textViewTitle = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView textViewContent = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        textViewTitle.setText("D71");

        // Span offsets below count every character here, including trailing spaces and blank
        // lines, so editing text before or inside the chorus shifts them.
        hymnLyrics = "Uya Yesu Chido Changu\n" +
                "\n" +
                "Uya Yesu chido changu \n" +
                "Ndinokusuva\n" +
                "Usafunge matadzo angu \n" +
                "Uya Kwandiri\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "Yesu Yesu \n" +
                "Ndinokusuva\n" +
                "Uya Yesu chido changu \n" +
                "Uya kwandiri\n" +
                "\n" +
                "Geza mumaronda ako \n" +
                "Matadzo ose\n" +
                "Zvakadaro mweya wangu\n" +
                "Unoponeswa\n" +
                "\n" +
                "Ndinoda kukuitira \n" +
                "Nomwoyo mukuru \n" +
                "Ndinoshaya rubatsiro \n" +
                "Mubasa guru\n" +
                "\n" +
                "Uya uya Mambo wangu \n" +
                "Pinda muneni \n" +
                "Ndinokupa zviro zvangu \n" +
                "Zvino narini\n";

        SpannableStringBuilder content = new SpannableStringBuilder(hymnLyrics);
        // Bold and the 1.3 size both cover 0 to 21, the length of "Uya Yesu Chido Changu", so this
        // literal must match the first lyric line exactly.
        content.setSpan(new StyleSpan(Typeface.BOLD), 0, "Uya Yesu Chido Changu".length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new RelativeSizeSpan(1.3f), 0, "Uya Yesu Chido Changu".length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Traced offsets: the first verse ends with its line break at 93, "Chorus:" starts at 95,
        // and the break after "Uya kwandiri" sits at 162, so the exclusive end 163 italicizes the
        // heading and the four chorus lines.
        content.setSpan(new StyleSpan(Typeface.ITALIC), 93, 163, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

        textViewContent.setText(content);
        // Lets the TextView scroll its own text when the lyrics are taller than the view.
        textViewContent.setMovementMethod(new ScrollingMovementMethod());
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
        // Both actions get plain text, so the title size and the italics are not carried over;
        // returning true marks the item as handled.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view,sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps the listener active only while the
        // page is in the foreground.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance on every resume, because settings stored earlier trigger
        // no change callback.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
