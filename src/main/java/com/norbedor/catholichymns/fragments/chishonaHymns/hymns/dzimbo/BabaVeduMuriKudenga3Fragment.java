/*
 * Renders hymn 47, a short opening, seven numbered verses and a chorus, as formatted text in the
 * shared hymn layout. onCreateView builds the spans and wires up the context menu. The menu
 * callbacks read hymnLyrics for copy and share. Appearance settings from default shared
 * preferences are reapplied on resume and followed live only between onResume and onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class BabaVeduMuriKudenga3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unformatted lyrics reused by the copy and share items.
     */
    private String hymnLyrics;
    /**
     * Root view kept for appearance updates made outside onCreateView.
     */
    private View view;

    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // All span ranges below are character indexes into this string, so edits to it must be
        // matched by new offsets.
        hymnLyrics = "47. Baba Vedu Muri Kudenga – S. Nyamajenjere\n\n" +
                "M: Baba vedu muri kudenga \n\n" +
                "V: All: Zita renyu ngarinamatwe, \nBaba vedu muri kudenga, \nBaba vedu muri kudenga, \nzita renyu, ngarinamatwe. \n\n" +
                "Madetembo:\n\n" +
                "1. Umambo hwenyu ngahusvike, ngahusvike Baba... \n\n" +
                "2. Kuda kwenyu ngakuitwe pasi sokudenga... \n\n" +
                "3. Tipeiwo nhasi kudya kwedu kwezuva... \n\n" +
                "4. Mutiregerereiwo zvatakakutadzirai... \n\n" +
                "5. Sokuregerera kwatinoita vakatitadzira... \n\n" +
                "6. Musatirega tichiwira mune zvinotiedza... \n\n" +
                "7. Asi mutinunure kune zvakaipa, Amen... \n\n" +
                "Chorus:\n\n" +
                "All: Zita renyu Baba --- Baba ngarinamatwe... \n";

        SpannableStringBuilder hymnLyricsSpannable = new SpannableStringBuilder(hymnLyrics);
        hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.ITALIC), 29, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsSpannable.setSpan(new RelativeSizeSpan(1.3f), 0, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Ends at 196, where the "Madetembo:" heading ends.
        hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.ITALIC), 184, 196, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Later italic range in the Chorus part; it moves with any change to the seven verses
        // above.
        hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.ITALIC), 510, 566, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Spans only affect display; menu actions still use the plain string.
        hymnLyricsTextView.setText(hymnLyricsSpannable);
        // Lets the lyrics scroll inside the TextView when they overflow.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Makes a long press on the lyrics open the floating menu.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The inflated menu's item ids drive the checks in onContextItemSelected.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // A matched item returns true at once, so the next check and the superclass are skipped.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        }

        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        // Ids this fragment does not handle go to the base Fragment.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Passes the view and key so the helper can update just the affected style.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Listening starts only when resumed, matching removal in onPause.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Brings the view up to date with settings that may have changed while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Balances the registration in onResume.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
