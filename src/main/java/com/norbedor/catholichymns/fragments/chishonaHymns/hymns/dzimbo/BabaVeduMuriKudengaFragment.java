/*
 * Shows hymn 45 in the common hymn layout with a large title line and italic section parts, plus a
 * long-press menu to copy or share it. Data flows from the literal in onCreateView into hymnLyrics
 * for the menu actions. The layout root goes into view for the appearance helper. Preference
 * changes are listened to between onResume and onPause, and onResume also restores the saved
 * appearance.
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

public class BabaVeduMuriKudengaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Layout root reused by onResume and the preference callback.
     */
    private View view;
    /**
     * Plain lyrics handed to copy and share.
     */
    private String hymnLyrics;

    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Offsets in the spans below are tied to this literal's characters, so editing any earlier
        // text shifts what each range covers.
        hymnLyrics = "45. Baba Vedu Muri Kudenga – C. T. Mujuru\n\n" +
                "M: Baba vedu muri kudenga. \n\n" +
                "V: All: Baba vedu muri kudenga, \nzita renyu ngarinamatwe, \numambo hwenyu ngahusvike, \nkuda kwenyu ngakuitwe. \n\n" +
                "Madetembo:\n\n" +
                "1. Tipeiwo nhasi kudya kwedu kwezuva. \n\n" +
                "2. Mutiregerereiwo zvatakakutadzirai. \n\n" +
                "3. Sokuregerera kwatinoita. \n\n" +
                "4. Vakatitadzira. \n\n" +
                "Chorus:\n\n" +
                "All: Musatirega tichiwira mune zvinotiedza \nasi mutinunure kune zvakaipa\n";

        SpannableStringBuilder hymnLyricsSpannable = new SpannableStringBuilder(hymnLyrics);
        // 0–26 is "45. Baba Vedu Muri Kudenga"; 29–41 is "C. T. Mujuru" after the dash; 0–41
        // scales the full first line.
        hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.ITALIC), 29, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsSpannable.setSpan(new RelativeSizeSpan(1.3f), 0, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic range near the "Madetembo:" heading, after the opening M and V lines.
        hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.ITALIC), 180, 193, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Later italic range over the chorus part, after the four verses.
        hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.ITALIC), 323, 407, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The TextView gets the styled copy; hymnLyrics stays unstyled.
        hymnLyricsTextView.setText(hymnLyricsSpannable);
        // Handles scrolling when the lyrics do not fit.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Routes long presses on the lyrics to this fragment's menu callbacks.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Inflates the shared floating menu whose copy and share ids are checked below.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Each recognised item returns true after handing the plain lyrics to Common.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        }

        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        // Unrecognised items are passed on to the base Fragment.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Updates the stored view for the changed key.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Listener is active only while resumed; onPause removes it.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Reapplies current settings so changes made while paused are shown.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Same default preferences as in onResume, so the same listener is removed.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
