/*
 * Shows hymn D24. onCreateView places the hymn number in the shared Dzimbo Sande layout's header
 * and the lyrics, titled in bold at a larger size, in a scrolling text view. Long pressing either
 * view shows a floating menu that copies or shares the unstyled lyrics through Common. While
 * resumed it listens to the default SharedPreferences and passes changes to ScreenAppearanceHelper
 * with the kept root view, and each resume restores the saved appearance first seen on screen.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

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

public class MununuriYesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Kept root view; without it the preference callback and onResume would have no layout to
     * restyle.
     */
    private View view;
    /**
     * Plain lyrics string that copy and share send out unchanged.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        //get current layout
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);
        //declare text view to reference the header section of the screen
        TextView shonaHeader = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        //Declare textview to reference the lyrics container of the screen
        TextView shonaLyrics = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        //hymn number
        shonaHeader.setText("D24");

        //hymn lyrics
        hymnLyrics = "Mununuri Yesu\n\n" +
                "Mununuri Yesu \n" +
                "Wauya nhasi \n" +
                "Ugere neni zvino \n" +
                "Ndigere munewe\n\n" +
                "O Mwene wedenga \n" +
                "Pamutadzi ini \n" +
                "Ndochishamiso kwacho \n" +
                "Ndonenji rechido\n\n" +
                "Ah Chingwa chipenyu \n" +
                "Chokudya changu\n" +
                "Ini murombo ndave \n" +
                "Mupfumi newezve\n\n" +
                "Muviri waKristo \n" +
                "Murwiri wangu \n" +
                "Rugare ndiruwane \n" +
                "NaMwari navanhu\n\n" +
                "Kombama uzvipire \n" +
                "We mwoyo wangu \n" +
                "Arimo Mwari wako \n" +
                "Kumbira wopiwa\n\n" +
                "Kurwara dambudzo \n" +
                "Zvonaka newe \n" +
                "Nesimba rako Yesu \n" +
                "Ndotsungararavo\n\n" +
                "Pamusi wokufa \n" +
                "Tizira Yesu\n" +
                "Umupe mwoyo wako \n" +
                "Uzere nechido\n";

        // Span positions index into hymnLyrics, so lyric edits before a span shift where it lands.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "Mununuri Yesu" is 8 letters, a space and 4 letters, so 0 to 13 covers only the title.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same 13 characters drawn 1.3 times larger to mark the title.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //display the hymn lyrics on the screen
        shonaLyrics.setText(stringBuilder);
        // Seven verses exceed most screens, so the lyrics view is made to scroll its text.
        shonaLyrics.setMovementMethod(new ScrollingMovementMethod());

        //register both the lyrics and text view layout on the context menu
        registerForContextMenu(shonaHeader);
        // Header and lyrics both open the menu on long press, so copy and share are reachable from
        // either.
        registerForContextMenu(shonaLyrics);

        return view;
    }

    @SuppressLint("ObsoleteSdkInt")
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu is the same for both views; the pressed view is only passed on to the
        // superclass.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handled items return true; anything else is left to the superclass result.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called for each changed key while registered; the helper decides from the key how to
        // update the root view.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering on resume, not in onCreateView, limits callbacks to when the fragment is
        // visible and attached.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Brings the view up to date with settings that may have changed while this fragment was
        // paused.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the listener added in onResume, so the two calls stay paired.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
