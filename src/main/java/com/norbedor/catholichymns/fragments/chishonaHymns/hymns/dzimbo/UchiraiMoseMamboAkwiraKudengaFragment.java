/*
 * Shows one hymn's lyrics in a scrollable text view, with the heading line enlarged and parts
 * styled by fixed character ranges, and lets a long press copy or share the plain text.
 * onCreateView builds the view and stores both the root view and the lyric string in fields. The
 * context-menu callbacks read the string, and the preference callbacks hand the stored view to
 * ScreenAppearanceHelper. The preference listener is registered in onResume and removed in
 * onPause, so appearance changes reach this page only while it is in the foreground.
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

public class UchiraiMoseMamboAkwiraKudengaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, kept so the preference callbacks can pass it to
     * ScreenAppearanceHelper; it is null until onCreateView runs.
     */
    private View view;
    /**
     * Unstyled lyric text; copy and share send this plain string, so none of the bold, italic or
     * size spans travel with it.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics =
                "992. Uchirai Mose Mambo Akwira Kudenga – R. Tonganai\n"
                + "\n"
                + "M: Uchirai mose-e Mambo akwira kudenga\n"
                + "\n"
                + "V: S/A: Akwira kudenga Mambo u-chirai \n"
                + "Mambo akwira kudenga – akwira kudenga \n"
                + "Mambo Alleluya uchirai mose.\n"
                + "\n"
                + "B: Akwira kudenga Mambo uchirai \n"
                + "akwira kudenga akwira kudenga \n"
                + "Mambo Alleluya uchirai mose.\n"
                + "\n"
                + "Madetembo:\n"
                + "\n"
                + "1. Pururudzirai Mwari imi nyika \n"
                + "dzose murumbidze zita rake\n"
                + "\n"
                + "2. Rumbidzai mbiri yake nokuti \n"
                + "akatipa rupenyu.\n"
                + "\n"
                + "3. Imbirai Mwari dzimbo dzokurumbidza \n"
                + "nokuti Mwari ndiye Mambo wedu. \n"
                + "\n"
                + "4. Iye akamuka muvafi ndiye \n"
                + "akatifira pachipiyaniso.\n"
                + "\n"
                + "Chorus:\n"
                + "\n"
                + "S/A: Uchirai Mambo akwira kudenga, \n"
                + "akwira kudenga Mambo Alleluya uchirai mose.\n"
                + "\n"
                + "B: Uchirai akwira kudenga akwira \n"
                + "kudenga Mambo Alleluya uchirai mose.\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Span offsets are fixed character indexes into hymnLyrics with an exclusive end, so any
        // edit before them shifts what they cover. Here 0 to 38 is exactly "992. Uchirai Mose
        // Mambo Akwira Kudenga": "992. " is 5 characters, and the five words with their spaces
        // bring it to 38, leaving the dash and composer unbolded.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 38,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The en dash is a single char, so " – " fills indexes 38 to 40, and 41 to 52 italicises
        // "R. Tonganai"; index 52 is the first line's newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 41, 52,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole first line, title and composer, by 1.3 times.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 52,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the blank line's newline at 295, "Madetembo:" at 296 to 305, and its newline at
        // 306.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 295, 307,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the range holding the Chorus section; its end must not exceed the string's
        // length, or setSpan throws IndexOutOfBoundsException.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 545, 706,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);
        // Make the text view scrollable
        textView.setMovementMethod( new ScrollingMovementMethod() );
        // Registering the text view makes a long press on it open the menu built in
        // onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View view, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        // Builds the menu from the floating_context_menu resource through the activity's inflater;
        // its copy_hymn and share_hymn items are handled below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true for the two known items marks the selection as handled; any other item
        // goes to the default Fragment handling.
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
        // Runs only between onResume and onPause, when the fragment is attached, so requireContext
        // does not throw; the changed key is passed on for the helper to act on.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register the listener while the fragment is in the foreground
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Called on every resume because changes made while the listener was unregistered send no
        // callback to this page.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregister the listener when the fragment is paused
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the registration in onResume, so the listener does not stay registered once
        // the page leaves the foreground.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
