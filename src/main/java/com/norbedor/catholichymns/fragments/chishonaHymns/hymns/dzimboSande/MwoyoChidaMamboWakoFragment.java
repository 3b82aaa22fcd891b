/*
 * Presents Sunday hymn D35 in the Dzimbo Sande page layout, with the number in a header and the
 * words in a scrollable TextView whose first line is bolded and enlarged. The view and hymnLyrics
 * fields are filled in onCreateView and read later: the context menu copies or shares the plain
 * lyrics through Common, and the preference callbacks give the root view to
 * ScreenAppearanceHelper. The preference listener is attached in onResume and detached in onPause,
 * and onResume also restores the stored appearance, so settings changed while paused still take
 * effect on return.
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

/**
 * Also a SharedPreferences listener, so this fragment itself is registered and notified of edits.
 */
public class MwoyoChidaMamboWakoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Stored so the appearance helper can reach the page's widgets outside onCreateView.
     */
    private View view;
    /**
     * The plain words handed to the clipboard and share actions; the spannable below is built from
     * it.
     */
    private String hymnLyrics;


    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);

        TextView hymnNumberHeaderView = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView hymnLyricsView = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        // The hymn number goes in the header, kept apart from the lyrics text and its offsets.
        hymnNumberHeaderView.setText("D35");

        // The title "Mwoyo Chida Mambo Wako" ends at the first newline, which is where the title
        // spans stop.
        hymnLyrics = "Mwoyo Chida Mambo Wako\n\n" +
                "Mwoyo chida Mambo wako \n" +
                "Yeso pinda Yesu pinda \n" +
                "Wogugudza pamusuwo \n" +
                "Yeso pinda Yesu pinda \n" +
                "Muzorodze mumwoyo \n" +
                "Ngaagare mumweya \n" +
                "Tambira mudiwa Mambo \n" +
                "Yeso pinda Yesu pinda\n\n" +

                "Inzwa zvanoreva\n" +
                "Yeso pinda Yesu pinda \n" +
                "Asi mira pachena \n" +
                "Yeso pinda Yesu pinda \n" +
                "Mupevo mwoyo wako \n" +
                "Anokudisa kwazvo \n" +
                "Wozofara nayewo \n" +
                "Yeso pinda Yesu pinda\n\n" +

                "Mwoyo wako anoda \n" +
                "Yeso pinda Yesu pinda \n" +
                "NdiMambo wako oga \n" +
                "Yeso pinda Yesu pinda \n" +
                "Pinza Yesu mumwoyo \n" +
                "Usapfigire kunze\n" +
                "Tuso rimirirewe\n" +
                "Yeso pinda Yesu pinda\n\n" +

                "Vanhu musanonoke \n" +
                "Yeso pinda Yesu pinda \n" +
                "Donzwai mazwi ake \n" +
                "Yeso pinda Yesu pinda \n" +
                "Dayi mainzwisisa \n" +
                "Ruponeso rwasvika \n" +
                "Mwoyo maipa Mambo \n" +
                "Yeso pinda Yesu pinda\n";

        SpannableStringBuilder hymnLyricsSpannable = new SpannableStringBuilder(hymnLyrics);

        //format the hymn name
        StyleSpan styleSpanHymnNumberAndName1 = new StyleSpan(Typeface.BOLD); //Span to control text font
        // 0 to 22 covers the title (5 + 1 + 5 + 1 + 5 + 1 + 4 characters);
        // SPAN_EXCLUSIVE_EXCLUSIVE leaves the newline at 22 and the verses plain.
        hymnLyricsSpannable.setSpan(styleSpanHymnNumberAndName1, 0, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan relativeSizeSpanHymnNumberAndName1 = new RelativeSizeSpan(1.3f); //Span to control text size
        // Uses the same 0 to 22 range so the enlarged text matches the bold text; at 1.3 a 16sp
        // body gives a 20.8sp title.
        hymnLyricsSpannable.setSpan(relativeSizeSpanHymnNumberAndName1,0,22,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsView.setText(hymnLyricsSpannable);
        // Lets the lyrics scroll within the TextView when they run past its height.
        hymnLyricsView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnNumberHeaderView);
        // Both views open the floating copy/share menu on a long press.
        registerForContextMenu(hymnLyricsView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the menu into the one passed in, after the superclass has had its turn.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Only the copy and share ids are handled here and return true; anything else goes to the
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
        // The changed key and saved root view let the helper update only what the edit affects on
        // this page.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registering on resume and unregistering on pause keeps the listener active only while
        // the page is shown.
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Brings the page in line with the stored settings, since edits made while paused were
        // never delivered.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Without this, the paused fragment would still be notified and would restyle a page that
        // is not showing.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
