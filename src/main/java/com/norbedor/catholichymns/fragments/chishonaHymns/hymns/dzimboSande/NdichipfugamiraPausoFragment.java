/*
 * Shows hymn D39 with a bold, enlarged title and an italic chorus, using the shared Dzimbo Sande
 * layout. Control enters through the fragment lifecycle: onCreateView builds and styles the text,
 * onResume starts listening to the default shared preferences and restores appearance, and onPause
 * stops listening. Long presses on header or lyrics lead to onContextItemSelected, which copies or
 * shares the unstyled lyrics through Common.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NdichipfugamiraPausoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private String hymnLyrics;
    private View view;

    public NdichipfugamiraPausoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);
        TextView header = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        // Both views come from the inflated layout, so these ids must exist in
        // fragment_shona_dzimbo_sande_hymns_layout or findViewById returns null and setText fails.
        TextView lyrics = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        // The hymn's number goes to the header; the title inside hymnLyrics is what gets copied or
        // shared.
        header.setText("D39");
        hymnLyrics = "Ndichipfugamira Pauso\n\n"+
                    "Ndichipfugamira pauso hwako \n" +
                    "Nomwoyo uzere norufaro \n" +
                    "Rwandinonyeverwa zvinyoro nyoro\n\n"+
                    "Chorus:\n\n" +
                    "Ndimi mai vangu ndini mwana wenyu \n" +
                    "Nhai mai vangu ndinzwei\n\n" +
                    "Kana ndiri munjodzi nokutsamwa \n" +
                    "Ndonyengwa nenhamo nedambudzo \n" +
                    "Ndinzvengesei mai pakarepo\n\n"+
                    "Nguva nenguva ndakapfugama \n" +
                    "Ndichikumbiravo rubatsiro \n" +
                    "Ndifambe panzira ndakadekara\n";

        Spannable spannable = new SpannableStringBuilder(hymnLyrics);
        // Title "Ndichipfugamira Pauso" is 15 + 1 + 5 = 21 characters, so 0 to 21 covers it
        // exactly.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0,21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0,21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Chorus offsets: after the 23-character title and blank line, the three verse lines end
        // with a double newline at 107 and 108, "Chorus:" begins at 109, and 177 sits one past the
        // newline after "ndinzwei".
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 108,177, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyrics.setText(spannable);

        lyrics.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(header);
        registerForContextMenu(lyrics);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Every long-pressed view registered in onCreateView gets the same floating_context_menu
        // items.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.copy_hymn){
            //copy hymn to clip board
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);

            return true;
        }
        else if(item.getItemId() == R.id.share_hymn){
            //share context menu
            Common.shareHymn(requireContext(),hymnLyrics);

            return true;
        }
        else return super.onContextItemSelected(item);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Passes the changed key and the preferences straight through with the stored view; no
        // filtering happens here.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the registration in onResume so a paused page no longer receives preference
        // callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
