/*
 * Displays Sunday hymn D34: the header gets the number, and the lyrics view gets a spannable copy
 * of the words with the title line bolded and scaled up. onCreateView keeps the root view and the
 * plain lyrics in fields, which later callbacks rely on. A long press on either view opens a
 * copy/share menu that sends the plain lyrics through Common, and preference edits are handed to
 * ScreenAppearanceHelper with the root view. Listening runs only from onResume to onPause, and
 * each resume restores the saved appearance first.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MweyaWaKristoFragment extends Fragment  implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Needed after onCreateView returns, when onResume and the preference callback pass it to
     * ScreenAppearanceHelper.
     */
    private View view;
    /**
     * Unstyled source of the lyrics; the spannable built from it is only for display.
     */
    private String hymnLyrics;


    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);

        TextView hymnNumberHeaderView = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView hymnLyricsView = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        // This number is shown apart from the lyrics, so the span offsets below do not count it.
        hymnNumberHeaderView.setText("D34");

        // The title line, ended by the first newline, is the range the bold and size spans format.
        hymnLyrics = "Mweya WaKristo\n\n" +
                "Mweya waKristo ndisandiseiwo \n" +
                "Muviri wake ndiponeseiwo \n" +
                "Nomweya wangu nditevedze \n" +
                "Kristo Muviri wangu umuitire\n\n" +

                "Ropa raKristo kunwa kusande \n" +
                "Zadzisa mwoyo ugofarawo \n" +
                "Mvura inobva mudivi rake \n" +
                "Ngaisukise matadzo angu\n\n" +

                "Ndarukutika ndotsvaga simba \n" +
                "Panewe Yesu uchirwadziwa \n" +
                "Ndinotizira maronda ako \n" +
                "Ndiwo mabako ndozogarapo\n\n" +

                "Yesu wadiwa ndinokumbira \n" +
                "Kusarasiwa newe narini\n" +
                "She wangu ndiwe handina mumwe \n" +
                "Inzwa kuchema komwana wako\n\n" +

                "Undidzivire pfumo rasatani \n" +
                "Musi wokufa dondidanawo \n" +
                "Yesu ndigadze pana vangere \n" +
                "Ndigokuimba navo kudenga\n";

        SpannableStringBuilder hymnLyricsSpannable = new SpannableStringBuilder(hymnLyrics);

        //format the hymn name
        StyleSpan styleSpanHymnNumberAndName1 = new StyleSpan(Typeface.BOLD); //Span to control text font
        // "Mweya WaKristo" is 5 + 1 + 8 = 14 characters, so 0 to 14 stops just before the newline;
        // a longer title would need both ends updated.
        hymnLyricsSpannable.setSpan(styleSpanHymnNumberAndName1, 0, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan relativeSizeSpanHymnNumberAndName1 = new RelativeSizeSpan(1.3f); //Span to control text size
        // Scales the same 14 characters by 1.3, so a 15sp body gives a 19.5sp title.
        hymnLyricsSpannable.setSpan(relativeSizeSpanHymnNumberAndName1,0,14,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsView.setText(hymnLyricsSpannable);
        // The lyrics scroll inside the TextView rather than through a scrolling parent.
        hymnLyricsView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnNumberHeaderView);
        // The header and lyrics both offer the long-press copy/share menu.
        registerForContextMenu(hymnLyricsView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The same menu resource is inflated for both views, since v is not checked.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Copy and share each return true so no other handler gets the item; other ids go to the
        // superclass.
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the changed key and the stored root view so the helper can restyle this page.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the unregister in onPause so edits reach this page only while it is resumed.
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Restores the stored look on each resume, covering edits made while not listening.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
