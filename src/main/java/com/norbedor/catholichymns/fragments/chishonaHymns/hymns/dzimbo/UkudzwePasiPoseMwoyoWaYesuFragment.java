/*
 * Presents a hymn in a scrollable TextView, formatted with bold, italic and size spans placed at
 * fixed offsets, and offers copy and share actions through a floating context menu on long press.
 * onCreateView stores the view and the unformatted lyrics as fields, and the menu handler reads
 * the lyrics. The preference listener is active only from onResume to onPause and sends the view
 * and the changed key to ScreenAppearanceHelper. On each resume the helper is also called directly
 * with the view.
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

public class UkudzwePasiPoseMwoyoWaYesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set once in onCreateView; the appearance helpers receive it to restyle the page.
     */
    private View view;
    /**
     * Plain lyric string kept for copy and share, separate from the spanned copy shown on screen.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics =
                "994. Ukudzwe Pasi Pose Mwoyo WaYesu – P. Masamba\n"
                + "\n"
                + "M: S/A: Ukudzwe pasi pose mwoyo waYesu Kristo\n"
                + "\n"
                + "V: S/A: Ukudzwe pasi pose mwoyo \n"
                + "wakanaka kwazvo imba youMwari, \n"
                + "vangere navasande vose-e, \n"
                + "vapfugamire, mwoyo waYesu Kristo\n"
                + "\n"
                + "T: Ukudzwe pasi pose mwoyo wakanaka kwazvo-o, \n"
                + "vangere navasande vose-e, vapfugamire, \n"
                + "mwoyo waYesu Kristo\n"
                + "\n"
                + "B: Ukudzwe pasi pose mwoyo wakanaka \n"
                + "kwazvo-o imba youMwari, \n"
                + "vangere navasande vose-e, \n"
                + "vapfugamire, mwoyo waYesu Kristo\n"
                + "\n"
                + "Madetembo:\n"
                + "\n"
                + "1. Mwoyo wamwana Yesu, unotsva nokutida\n"
                + "\n"
                + "2. Tichiona kudenga, Mwari Mambo mukuru\n"
                + "\n"
                + "3. Wakazviita muduku, toziva mwoyo wake\n"
                + "\n"
                + "4. Mwoyo wakatifira pachipiyaniso, \n"
                + "ndokwatinoona mwoyo womununuri\n"
                + "\n"
                + "Chorus:\n"
                + "\n"
                + "S/A: Wakatibairwa mwoyo wokuda kwazvo-o, \n"
                + "wakatibairwa mwoyo wakanaka kwazvo, \n"
                + "wakatibairwa mwoyo waYesu Kristo\n"
                + "\n"
                + "B/T: --- Wakatibairwa, mwoyo wokuda kwazvo, \n"
                + "wakatibairwa mwoyo wakanaka kwazvo, \n"
                + "mwoyo waYesu Kristo\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 35 bolds "994. Ukudzwe Pasi Pose Mwoyo WaYesu": 5 characters for the number, then
        // the title's 30, ending just before " – ".
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0 , 35,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // " – " occupies 35 to 37, so 38 to 48 italicises "P. Masamba" up to the first newline at
        // 48.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 38, 48,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A 1.3 relative size over 0 to 48 enlarges both the bold title and the italic composer.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 48,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This span and the next are tied to the current wording; inserting or removing even one
        // character earlier moves the styled range.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 453, 465,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The end index 880 requires hymnLyrics to stay at least 880 characters long; otherwise
        // setSpan throws IndexOutOfBoundsException when the view is created.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 655, 880,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);
        // Make the text view scrollable
        textView.setMovementMethod( new ScrollingMovementMethod() );
        // Enables the long-press menu on the lyrics text; onCreateContextMenu supplies its items.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View view, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        // Inflates floating_context_menu into the provided menu using the host activity's
        // inflater; requireActivity needs the fragment to be attached.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both use hymnLyrics, not the spanned text, and return true to stop
        // further handling; other ids go to the superclass.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only called while the listener is registered, so the context and the stored view are
        // available.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register the listener while the fragment is in the foreground
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Restores the stored look every time the fragment resumes, since preference changes made
        // during a pause produce no callback here.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregister the listener when the fragment is paused
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Uses the same default preferences as onResume, so this undoes that registration.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
