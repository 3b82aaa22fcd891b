/*
 * Renders one hymn of four six-line verses in the shared hymn layout, with a bold, enlarged title,
 * and offers copy and share through a long-press menu. The text is assembled once in onCreateView
 * and kept both as a plain String and as a spanned copy in the TextView. The saved root view links
 * creation to the appearance updates. onResume restores the stored appearance and starts listening
 * to default shared preferences, and onPause stops listening. Each preference change is then
 * forwarded to ScreenAppearanceHelper with the key that changed.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NdinodaIweYesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Kept after onCreateView so onResume and onSharedPreferenceChanged can restyle the same
     * views.
     */
    private View view;
    /**
     * Plain lyrics that the copy and share actions send out.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);
        TextView header = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView lyricsTV = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        // Fixed header label for this hymn.
        header.setText("D42");

        // Start with the title alone; its length fixes the span end used below.
        hymnLyrics = "Ndinoda Iwe Yesu";
        hymnLyrics += "\n\nNdinoda iwe Yesu wangu \n" +
                "Simba rangu nokufara \n" +
                "Ndinoitira iwe Mambo \n" +
                "Rupenyu rwangu tambira \n" +
                "Ndinoda iwe dakara \n" +
                "Simba rapera mukufa\n";
        hymnLyrics += "\nNdinochemera Yesu wangu \n" +
                "Kuti ndabvira kugara \n" +
                "Ndisingazive iwe Mambo \n" +
                "Kufara kwangu kunaka \n" +
                "Neshungu huru yomweya \n" +
                "Ndinoti ndakanyangadza\n";
        hymnLyrics += "\nNdakafamba ndiri murima \n" +
                "Ndakatsvaga runyararo \n" +
                "Mweya wangu wakakusiya \n" +
                "Wakashora iwe Mambo \n" +
                "Asi nokundida kwako \n" +
                "Ndakaona ruponeso\n";
        hymnLyrics += "\nNdinokumbira iwe Yesu \n" +
                "Ndipe kusarasikazve \n" +
                "Undisimbise murupenyu \n" +
                "Ndisvike iyo kunewe \n" +
                "Kuti pamwe navangere \n" +
                "Ndikutunhidze narini\n";

        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);

        final StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // "Ndinoda Iwe Yesu" is 7 + 1 + 3 + 1 + 4 = 16 characters, so offsets 0 to 16 style
        // exactly the title and none of the newlines after it.
        sb.setSpan(boldSpan,0,16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new RelativeSizeSpan(1.3f), 0, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTV.setText(sb);
        // Scrolling comes from the TextView itself rather than from a surrounding scroll
        // container.
        lyricsTV.setMovementMethod(new ScrollingMovementMethod());

        // Both views need registering, or a long press on the unregistered one shows no menu.
        registerForContextMenu(header);
        registerForContextMenu(lyricsTV);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Menu ids are compared one by one; a matched action returns true so the event is treated
        // as handled.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Relies on the fragment being attached, which holds because the listener is removed in
        // onPause.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(),view, sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restoring after registering means any later change is seen by the listener.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here stops callbacks while the fragment is paused or gone.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
