/*
 * Shows a single hymn in a scrollable TextView, styles its title and its closing note, and offers
 * copy and share through a long-press menu. onCreateView stores the inflated root view and the
 * plain lyrics in fields and attaches the styled text. The menu handlers share the plain string.
 * The appearance calls share the root view. Preference changes are only listened for between
 * onResume and onPause, and onResume reapplies the appearance to catch up on anything missed
 * meanwhile.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class ILizwiLakhoNkosiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreateView and reused by the appearance helper calls in onResume and
     * onSharedPreferenceChanged.
     */
    private View view;
    /**
     * Kept as plain text so copying and sharing send the words without spans.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Span offsets below depend on the exact characters here, so any edit to the title or to
        // the last two lines needs the numbers rechecked.
        hymnLyrics = "231. ILizwi Lakho, Nkosi (555)\n" +
                "\n" +
                "1. ILizwi lakho, Nkosi, \n" +
                "yisibane esilaphakade.  (2x) \n" +
                "\n" +
                "2. ILizwi lakho, Nkosi, \n" +
                "yikukhanya okulaphakade.  (2x) \n" +
                "\n" +
                "3. ILizwi lakho, Nkosi, \n" +
                "yikuphila okulaphakade.  (2x) \n" +
                "\n" +
                "4. ILizwi lakho, Nkosi, \n" +
                "liqiniso elilaphakade.  (2x) \n" +
                "\n" +
                "5. Aleluya, Aleluya, \n" +
                "Amen  (3x) \n" +
                "Aleluya, laphakade. \n" +
                "\n" +
                "(South African Tune) \n" +
                "A. Verdam";
        SpannableStringBuilder style = new SpannableStringBuilder(hymnLyrics);
        // The title '231. ILizwi Lakho, Nkosi (555)' is 30 characters, so 0 to 30 covers it and
        // stops before its newline.
        style.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The tail '(South African Tune) \nA. Verdam' is 31 characters; 33 reaches back over the
        // two line breaks before it, so the tune note and the last line are italic.
        style.setSpan(new StyleSpan(Typeface.ITALIC), style.length() - 33, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same 0 to 30 range as the bold span, so only the title grows to 1.3 times.
        style.setSpan(new RelativeSizeSpan(1.3f), 0,30,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //supports only float
        textView.setText(style);
        // Lets the TextView scroll its own text when the hymn is longer than the screen.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Ties long presses on the lyrics to onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // A true return consumes the selection; other ids go to the superclass.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the changed key and the stored view; the listener is only registered while
        // resumed, so view is set and the fragment is attached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registering in onResume and removing in onPause keeps exactly one registration while the
        // page is visible.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Runs after registration so settings changed while paused are still applied.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes the listener added in onResume from the same default preferences.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
