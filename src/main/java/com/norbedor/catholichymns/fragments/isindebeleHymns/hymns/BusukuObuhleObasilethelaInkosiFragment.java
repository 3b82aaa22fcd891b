/*
 * Displays one hymn as a scrollable page with a bold, enlarged title, and keeps its look in step
 * with the user's display settings. onCreateView builds the page and registers the lyrics for a
 * long-press menu; the menu's copy and share actions pass the plain lyric string to Common. From
 * onResume to onPause the fragment listens on the default SharedPreferences and passes each
 * changed key, with the stored root view, to ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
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

public class BusukuObuhleObasilethelaInkosiFragment extends Fragment implements OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, kept so the preference callbacks can restyle the page after
     * onCreateView has returned.
     */
    private View view;
    /**
     * Plain lyric text. Copy and share use this String, so the on-screen spans never go with it.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The title line "13. Busuku Obuhle, Obasilethela INkosi" is 38 characters long, which is
        // where both title spans end. Editing the title means editing those offsets too.
        hymnLyrics = "13. Busuku Obuhle, Obasilethela INkosi\n\n1. Busuku obuhle, \nobasilethela iNkosi, \nuJesu ozasisindisa ozelwe \nemzini waseBethlehema. \n\n2. E! Kwabelusayo ngalobo \nbusuku, kwafik\u2019izithunywa, \nzivel\u2019ezulwini, zikhonza \nzibonga iNkosi uJesu. \n\n3. Besesab\u2019abelusi \nbabon\u2019isithunywa; \nbesizwake leli \nilizwi elihle, \nbasebejabula, \nbabonga iNkosi. \n\n4. Wozani makholwa, \nwozani kuJesu:  \nmus\u2019ukwesaba \nukuz\u2019emntwaneni, \nogcwele uthando \nlomusa omkhulu. \n\n5. O! Jesu omuhle, \nE! ngane emnandi, \nufun\u2019inhliziyo;  \nE! nansi, ithathe, \nayibe ngeyakho igcinwe \nnje nguwe.";
        SpannableStringBuilder lyrics = new SpannableStringBuilder(hymnLyrics);
        // Offsets are char indices with an exclusive end. An end beyond the text length makes
        // setSpan throw IndexOutOfBoundsException.
        lyrics.setSpan(new StyleSpan(Typeface.BOLD),0,38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics.setSpan(new RelativeSizeSpan(1.3f),0,38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(lyrics);
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item handled; other ids fall through to the superclass.
        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while the listener is registered, between onResume and onPause, so the
        // fragment is attached and requireContext does not throw.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Changes saved while the page was paused produce no callback, so the stored appearance is
        // reapplied on each resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the registration in onResume, so preference changes stop reaching a fragment
        // that is no longer in the foreground.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
