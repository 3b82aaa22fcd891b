/*
 * Displays one hymn as formatted, scrollable text in a fragment and lets the user copy or share it
 * from a long-press menu. The lyrics string and root view are stored as fields in onCreateView.
 * Those fields are read later by the menu handler and by the appearance code run on resume and on
 * preference changes. The preference listener is registered in onResume and removed in onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MarondaMashanuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain text of the hymn, set while the view is created; copy and share read it.
     */
    private String hymnLyrics;
    /**
     * Root view from onCreateView, held for ScreenAppearanceHelper calls made after creation.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView layout = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The spans that follow count characters in this literal, so editing it requires
        // recounting them.
        hymnLyrics = "418. Maronda Mashanu – Br. Daniel K. Hartley\n\nM: Maronda mashanu\n\nV: B: Imi --- ruoko rudyi rwomununuri wedu \nrusande sande kwazvo – runotsvuka neronda \n\nS/A: --- Ringai ruoko rudyi rwomununuri wedu \nrusande sande kwazvo runotsvuka --- neronda\n\nMadetembo:\n\n1. Ruoko rumhoshwe rwenyu runozopfavira zvarwo \n\n2. Runoripira isu nokurwadziwa kwarwo\n\n3. Tsoka yenyu yorudyi Yesu yakabanzurwa hayo \n\n4. Nehoko dzakapinza dzakakuvadza mapfupa \n\nChorus:\n\nS/A: Yesu tinoimba nhasi kurwadziwa \nkwamaronda enyu mashanu\n\nB: --- Tinoimba nhasi kurwadziwa \nkwamaronda – maronda enyu mashanu\n";
        SpannableStringBuilder text = new SpannableStringBuilder(hymnLyrics);
        // Bold for "418." (4), " Maronda" (to 12) and " Mashanu" (to 20).
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Indices 20–22 are the space, dash and space; the 21-character credit fills 23 to 44.
        text.setSpan(new StyleSpan(Typeface.ITALIC), 23, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both heading runs share the 1.3x size, ending where the credit ends at 44.
        text.setSpan(new RelativeSizeSpan(1.3f), 0, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic run at a fixed position further down the lyrics.
        text.setSpan(new StyleSpan(Typeface.ITALIC), 243, 255, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The longest italic run, 437 to 576; its end must stay within the string length or
        // setSpan throws.
        text.setSpan(new StyleSpan(Typeface.ITALIC), 437, 576, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        layout.setText(text);

        // Touch scrolling inside the TextView, needed when the lyrics exceed the visible height.
        layout.setMovementMethod(new ScrollingMovementMethod());

        // Enables the long-press menu on the lyrics view only.
        registerForContextMenu(layout);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the items whose ids are matched in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // Returning true marks the item handled and stops further dispatch.
        if (id == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (id == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the changed key, with the prefs and stored view, to the helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Attached on resume so edits made elsewhere apply immediately while visible.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Restores saved appearance whenever the fragment becomes active again.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Must mirror the registration in onResume, or a paused fragment would keep receiving
        // callbacks.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
