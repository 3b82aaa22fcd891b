/*
 * Shows hymn D37: onCreateView inflates the Dzimbo Sande layout, sets the header number and a
 * styled copy of the lyrics, and registers both views for a floating context menu. The menu's copy
 * and share items send the unstyled hymnLyrics string through Common. Appearance follows the
 * default shared preferences: ScreenAppearanceHelper gets the stored view on every resume and on
 * each changed key while the listener is registered between onResume and onPause.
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

public class MwoyoWaYesuUneTsitsiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreateView and read only by the context menu, which can open only after
     * onCreateView has registered the views.
     */
    private String hymnLyrics;
    private View view;

    /**
     * The framework re-creates fragments through this no-argument constructor, so nothing here may
     * depend on constructor arguments.
     */
    public MwoyoWaYesuUneTsitsiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);
        TextView header = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView lyrics = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        header.setText("D37");
        hymnLyrics = "Mwoyo WaYesu Une Tsitsi\n\n"+
                    "Mwoyo waYesu une tsitsi, rudo \n" +
                    "Nhasi ndauya kundokumbira \n" +
                    "Dziisa mwoyo yedu yatonhora \n" +
                    "Uiitise Mambo kukuda\n\n"+
                    "Chorus:\n\n" +
                    "Mwoyo wayesu, utipe \n" +
                    "Kuti tiwande, kukuda\n\n" +
                    "Mwoyo waYesu tipe mwoyo mitsva \n" +
                    "Kuita kuda kwako kusande \n" +
                    "Kufamba kwose pamashoko ako \n" +
                    "Tikanzwa iwe wotimisavo\n\n" +
                    "Mwoyo waYesu ngatizive iwe \n" +
                    "Tifunde kuda sowadaro iwe \n" +
                    "Nemwoyo yedu ikurire pasi \n" +
                    "Kundofarira zviri kudenga\n";

        Spannable spannable = new SpannableStringBuilder(hymnLyrics);
        // The title "Mwoyo WaYesu Une Tsitsi" is 23 characters, so 0 to 23 (end exclusive) bolds
        // and enlarges just that line.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0,23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // From 133, the second newline after "Uiitise Mambo kukuda", to 185, one past the newline
        // after "Kuti tiwande, kukuda": the two-line chorus with its label is italic.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 133,185, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyrics.setText(spannable);

        lyrics.setMovementMethod(new ScrollingMovementMethod());
        // Registering the header too means a long press on the hymn number offers the same copy
        // and share items.
        registerForContextMenu(header);
        registerForContextMenu(lyrics);

        return view;
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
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
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Changes made while paused reached no listener, so each resume hands the view to the
        // helper's restore step again.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
