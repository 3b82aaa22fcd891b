/*
 * Displays hymn 617 as styled, scrollable lyrics and lets a long press copy or share the plain
 * text. onCreateView inflates the common hymn layout, keeps the root view and the lyric string in
 * fields, and applies bold, italic and size spans whose bounds are fixed character indexes.
 * Context-menu callbacks use the lyric field. onResume, onPause and onSharedPreferenceChanged keep
 * the page's look in step with the default preferences through ScreenAppearanceHelper, using the
 * view field.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwariTauyaNezviberekoZvemindaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    private View view;

    /**
     * Plain lyric text, filled in onCreateView and read by both context-menu actions.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Each setSpan below names positions in this exact string, so inserting or removing
        // characters before index 238 misplaces the styling or, past the end, makes setSpan throw.
        hymnLyrics = "617. Mwari Tauya Nezvibereko Zveminda – V. Zvichauya\n" +
                "\n" +
                "M: Mwari tauya\n" +
                "\n" +
                "V: S/A: Nezvibereko zveminda yedu Mwarii \n" +
                "taauya kwamuri nezvibereko zve minda yedu\n" +
                "\n" +
                "B: Nezvibereko zveminda yedu Mwarii \n" +
                "taauya nezvibereko zveminda yedu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Vana vaMwari tambidzai kuna \n" +
                "Mambo zvibereko zveminda\n" +
                "\n" +
                "2. Mwari akashongedza mwaka nendaza \n" +
                "yokukomborerwa akatipa kucheka kwakanaka\n" +
                "\n" +
                "3. Akashanyira pasi ndokudiridza \n" +
                "akapapfumisa kwazvo\n" +
                "\n" +
                "4. Akatigadzirira zviyo ndokutipa zvokudya \n" +
                "zvedu zvezuva roga roga \n" +
                "\n" +
                "5. Akakomborera zvinomera zvapasi rwizi \n" +
                "rwaMwari ruzere nemvura \n" +
                "\n" +
                "6. Akanyorevesa nemvura inopfunha pasi \n" +
                "mafuro akafukidzwa namapoka ezvipfuwo\n" +
                "\n" +
                "7. Mapani akafukidzwa nezviyo \n" +
                "zvinopururudza zvichiimba\n";

        SpannableStringBuilder hymn = new SpannableStringBuilder(hymnLyrics);
        // "617. " is 5 characters and the title is 32 more, so 0 to 37 bolds them up to the space
        // before the dash.
        hymn.setSpan(new StyleSpan(Typeface.BOLD), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "V. Zvichauya" is 12 characters starting after " – ", hence 40 to 52.
        hymn.setSpan(new StyleSpan(Typeface.ITALIC), 40, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the title line, 0 to 52, by 1.3 times on top of the bold and italic spans.
        hymn.setSpan(new RelativeSizeSpan(1.3f), 0, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "Madetembo:" occupies 226 to 236, so 226 to 238 also takes in its newline and the blank
        // line after it.
        hymn.setSpan(new StyleSpan(Typeface.ITALIC), 226, 238, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(hymn);
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Makes a long press on the lyrics open the menu inflated in onCreateContextMenu.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu,@NonNull View v,@Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        FragmentActivity activity = requireActivity();
        MenuInflater inflater = activity.getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        } else
            return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering on resume and removing on pause limits updates to the visible page, and the
        // restore call catches up on changes made in between.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
