/*
 * Builds a hymn page from one fixed lyric string, styling its title and chorus with spans before
 * showing it in a scrolling TextView. The same string, without styling, is what the long-press
 * menu copies or shares. Appearance settings reach the page in two ways: onResume reapplies the
 * saved ones through ScreenAppearanceHelper, and while resumed the fragment is registered on the
 * default shared preferences so each changed key is applied at once; onPause removes that
 * registration.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * A simple {@link Fragment} subclass.
 */
public class NgatikudzeMariyaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view set in onCreateView and later restyled by the appearance helper.
     */
    private View view;
    /**
     * Plain lyrics, read again by onContextItemSelected.
     */
    private String hymnLyrics;

    public NgatikudzeMariyaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);

        TextView headerView = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView lyricsContainerView = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);
        // Only the label goes in the header; the lyrics carry their own title line.
        headerView.setText("D48");
        hymnLyrics = "Ngatikudze Mariya\n\n" +
                "Ngatikudze Mariya \nMai vaYesu Kristo\n\n" +
                "Chorus:\n\n" +
                "Tinoramba tichikudza \nMariya amai vedu\n\n" +
                "Kaziwa Mariya \nUzere girasiya\n\nMuponesi wedu \n" +
                "Anogara newe\n\nUnobenedikwa " +
                "\nPana vakadzi vose\n\nAnobenedikwa \n" +
                "Mwana wako Yesu\n\nMariya musande \n" +
                "Mai vaMwari kwaye\n\nUtikumbirire \n" +
                "Isu vatadzi vose\n\nUtikumbirire \n" +
                "Zvino nemisi yose\n";

        //Styling the text before adding to the TextView.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // "Ngatikudze Mariya" is 10 + 1 + 6 = 17 characters, so 0 to 17 limits the bold and the
        // 1.3 size to the title.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan((float) 1.3),
                0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Italics for the Chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                56, 105, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The builder also holds an italic span from 56 to 105: the title block and the first two
        // lyric lines take 19 + 19 + 19 = 57 characters, so "Chorus:" begins at 57 and the span
        // opens on the newline before it, then ends just past the newline after "Mariya amai
        // vedu". These offsets count from the start of hymnLyrics, so editing anything above or
        // inside the chorus moves the italics off it.
        lyricsContainerView.setText(spannableStringBuilder);

        // Scrolling happens inside the TextView itself.
        lyricsContainerView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(headerView);
        registerForContextMenu(lyricsContainerView);

        return view;
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Consumed items return true; other ids go to the superclass handler.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Passes the changed key together with the preferences and the stored root view.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Needed because the listener was not registered during the pause.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Matches the registration in onResume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
