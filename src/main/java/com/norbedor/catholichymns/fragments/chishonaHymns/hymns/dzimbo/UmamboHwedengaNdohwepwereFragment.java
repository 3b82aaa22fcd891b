/*
 * Shows hymn 996's lyrics in the shared hymn layout, with its heading bolded, italicised and
 * enlarged, and with copy and share offered by a long-press menu. onCreateView builds the spanned
 * text and keeps the root view and plain lyrics for the later callbacks. The menu handler passes
 * the plain lyrics to Common. The preference listener, registered in onResume and removed in
 * onPause, routes each changed key and the view to ScreenAppearanceHelper, which is also called
 * directly on every resume.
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

public class UmamboHwedengaNdohwepwereFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain text used by copy and share; assigned only in onCreateView.
     */
    private String hymnLyrics;
    /**
     * Inflated layout kept for the appearance helper calls that run after creation.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics =
                "996. Umambo Hwedenga Ndohwepwere – W. Munodawafa\n"
                + "\n"
                + "M: Umambo hwedenga\n"
                + "\n"
                + "V: All: Ndohwepwere ndohwepwere umambo, \n"
                + "umambo hwedenga ndohwepwere \n"
                + "\n"
                + "Madetembo:\n"
                + "\n"
                + "1. Tauya navo Mambo ndivava vatakabata\n"
                + "\n"
                + "2. Vagamuchirei nhasi vave venyu nguva dzose\n"
                + "\n"
                + "3. Garai navo Tenzi muvachengete vose\n"
                + "\n"
                + "4. Kuipa kwapasi kusavanyonganise\n"
                + "\n"
                + "5. Mutichengete isu mumugariro wedu’yu\n"
                + "\n"
                + "Chorus:\n"
                + "\n"
                + "All: Umambo hwedenga ndohwepwere\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 32 bolds "996. Umambo Hwedenga Ndohwepwere", ending at the space before the dash.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 32,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 35 to 48 italicises "W. Munodawafa": two characters for the initial, a space, and ten
        // for the surname.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 35, 48,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Multiplies the text size of the heading line by 1.3.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 48,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the range containing the "Madetembo:" heading; it shifts with any change to
        // the lines above it.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 139, 151,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the range containing the chorus; both offsets must be recounted if any verse
        // text changes length, and the end may not pass the string's length.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 351, 394,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);
        // Make the text view scrollable
        textView.setMovementMethod( new ScrollingMovementMethod() );
        // Without this registration the long-press menu would not appear on the lyrics.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View view, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        // Adds the items of floating_context_menu to the menu via the host activity's inflater.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share consume the event by returning true; other items are passed to the
        // default handling.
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
        // Called only while the listener is registered, so the fragment is attached and view is
        // set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register the listener while the fragment is in the foreground
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies the stored appearance on each resume to pick up changes made while the page
        // was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregister the listener when the fragment is paused
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops preference callbacks once the page is paused, matching the registration in
        // onResume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
