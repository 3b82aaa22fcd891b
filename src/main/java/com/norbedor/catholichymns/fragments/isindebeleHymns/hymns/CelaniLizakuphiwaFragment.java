/*
 * Renders one hymn's lyrics with a bold, enlarged title, an italic chorus and an italic credit
 * line inside a scrollable view. The plain lyric string also backs the long-press copy and share
 * actions, which call Common. The fragment registers itself as a SharedPreferences listener on
 * resume and removes itself on pause; in between, each changed key goes to ScreenAppearanceHelper
 * together with the root view kept from onCreateView.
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

public class CelaniLizakuphiwaFragment extends Fragment implements OnSharedPreferenceChangeListener {

    /**
     * Kept from onCreateView so that later preference callbacks can reach the inflated page.
     */
    private View view;
    /**
     * Text handed to copy and share; being a plain String, it carries none of the styling.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "475. Celani Lizakuphiwa (230)\n\n1. Celani, celani lizakuphiwa \nqoqodani, qoqodani lizavulelwa.\nKutsho wena, Nkosi yamakhosi,\nJesu kutsho wena Nkosi yamakhosi.\n\nChorus: Siphe, Siphe Baba, \nSiphe Baba, izulu siphile.   (2x)\n\n2. Bona Nkosi, bona Nkosi sisondela\nkuwe Nkosi, kuwe Nkosi osinanzayo.\nAbadingayo bayazuza,\nNkosi bengathandabuzi bayazuza.\n\n3. Abacelayo, abacelayo ngokuphelele\nabacelayo, abacelayo awubakhohlwa.\nLenelwe zekhanda uyazazi,\nNkosi uyazazi zonk\u2019izenzo zethu.\n\n4. Abalambayo, abalambayo bayasuthiswa\nabalambayo, abalambayo bayeneliswa.\nBusisa Nkos\u2019imithombo yethu,\nibelamanzi ahlanzekileyo.\n\n5. Busisa, busisa amasimu ethu,\nbusisa, athel\u2019izithelo ezinhle,\nsizocel\u2019izul\u2019elisizayo.\nNkosi sizocel\u2019izulu elisizayo.\n\n6. Busisa, busisa amadlelo ethu,\namadlelo, amadlelo abeluhlaza.\nAkusiphe izulu elihle,\nnjalo izulu eliphilisayo.\n\nL. Sidambe";
        SpannableStringBuilder lyrics = new SpannableStringBuilder(hymnLyrics);
        // "475. Celani Lizakuphiwa (230)" is 29 characters, so the bold and size spans cover just
        // the title line.
        lyrics.setSpan(new StyleSpan(Typeface.BOLD),0,29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts on the newline just before "Chorus:" (which begins at 159) and ends right after
        // "(2x)" at 220. The verse 1 text above decides both numbers, so editing it moves the
        // chorus out of the span.
        lyrics.setSpan(new StyleSpan(Typeface.ITALIC),158,220, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 10 chars are "L. Sidambe". Counting back from length() keeps this span correct
        // when earlier text changes.
        lyrics.setSpan(new StyleSpan(Typeface.ITALIC),lyrics.length()-10,lyrics.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics.setSpan(new RelativeSizeSpan(1.3f),0,29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(lyrics);
        // Lets the text view scroll its own content when the lyrics are longer than it.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press open the menu that onCreateContextMenu inflates.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Supplies the copy_hymn and share_hymn items that onContextItemSelected handles.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // A true return consumes the selection; unknown ids go to the superclass.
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
        // Reached only while registered, between onResume and onPause, so requireContext finds an
        // attached context.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Register in onResume and unregister in onPause as a pair, so callbacks never arrive
        // while the page is in the background.
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Settings changed while paused gave no callback, so the stored look is applied again
        // here.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
