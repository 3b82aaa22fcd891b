/*
 * Renders a hymn's lyrics as styled, scrollable text and offers copy and share from a long-press
 * menu. onCreateView inflates the shared hymn layout and fills its lyrics TextView with a
 * SpannableStringBuilder whose styles sit at hard-coded indexes. It also keeps the view and the
 * raw string in fields. Later callbacks use those fields: the menu handlers pass the raw string to
 * Common, and the preference handlers pass the view to ScreenAppearanceHelper. The preference
 * listener is registered in onResume and removed in onPause.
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

public class UkudzweMoyoWaYesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Assigned in onCreateView and read by onContextItemSelected; holds the text without any
     * formatting.
     */
    private String hymnLyrics;
    /**
     * Inflated root, reused by every ScreenAppearanceHelper call in this class.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics =
                "993. Ukudzwe Moyo WaYesu – J. Kaseke\n"
                + "\n"
                + "M: S/A: Ukudzwe mwoyo waYesu\n"
                + "\n"
                + "V: S/A: Ukudzwe pasi pose mwoyo waYesu \n"
                + "moyo wakanaka kwazvo ukudzwe\n"
                + "imba youMwari vangere navasande \n"
                + "vose vapfugamire mwoyo wakanaka waYesu\n"
                + "\n"
                + "B: --- Mwoyo waYesu imba youMwari \n"
                + "ukudzwe mwoyo wakanaka mwoyo\n"
                + "waYesu navasande vose vapfugamire \n"
                + "mwoyo wakanaka waYesu\n"
                + "\n"
                + "Madetembo:\n"
                + "\n"
                + "1. Mwoyo womwana Yesu unotsva \n"
                + "nokutida tichiona mudenga \n"
                + "Mwari Mambo mukuru\n"
                + "\n"
                + "2. Wazviita muduku toziva \n"
                + "mwoyo wake mwoyo waYesu \n"
                + "Kristo\n"
                + "\n"
                + "3. Mwoyo wakafira pachipiyaniso \n"
                + "ndokwatinoona mwoyo mwoyo womununuri \n"
                + "\n"
                + "4. Wakatibairwa mwoyo wokuda \n"
                + "kwazvo mwoyo waYesu Kristo\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // The end is exclusive: 0 to 24 bolds "993. Ukudzwe Moyo WaYesu", which is 5 characters of
        // number plus 19 of title, stopping at the space before the dash.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 24,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Indexes 24 to 26 hold " – ", so 27 to 36 italicises "J. Kaseke" and stops at the
        // newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 27, 36,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the first line's 36 visible characters by 1.3 so the heading stands out.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 36,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises a range around the "Madetembo:" heading; because the offsets are counted by
        // hand, editing any earlier line means recounting this one too.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 330, 342,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);
        // Make the text view scrollable
        textView.setMovementMethod( new ScrollingMovementMethod() );
        // Without this, a long press would not raise the floating menu for the lyrics.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View view, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        // The activity's MenuInflater adds the items from floating_context_menu to the menu the
        // system passed in.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Matching copy_hymn or share_hymn consumes the event with true; anything else falls back
        // to the superclass result.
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
        // Invoked only while registered, that is after onResume, so view has already been set by
        // onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register the listener while the fragment is in the foreground
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies the stored appearance each time the page returns to the foreground, covering
        // settings changed while it was paused and not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregister the listener when the fragment is paused
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removing the listener here stops preference callbacks once the page is paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
