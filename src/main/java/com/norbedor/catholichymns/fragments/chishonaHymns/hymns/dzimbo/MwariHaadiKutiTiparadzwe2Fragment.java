/*
 * Displays one hymn in a scrollable TextView, with its heading styled through spans at fixed
 * character offsets, and offers copy and share actions on long press. The inflated view and the
 * raw lyrics live in fields filled by onCreateView. Appearance preferences are applied to that
 * view once on each resume and again on each change, through a listener that is registered only
 * while the fragment is resumed.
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

public class MwariHaadiKutiTiparadzwe2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Stays null until onCreateView runs, and the appearance helper calls receive it as the page
     * root.
     */
    private View view;
    /**
     * Plain copy of the lyrics; the copy and share actions use this rather than the styled text.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView hymnContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "561. Mwari Haadi Kuti Tiparadzwe – M. Makamure\n\nM: 1. Mwari haadi kuti tiparadzwe \n\t\t\t2. Tiparadzwe\n\nV: All: Mwari haadi kuti tiparadzwe \nngaarumbidzwe --- haadi kuti tiparadzwe \n\nMadetembo:\n\n1. Dai Mwari aisava nesu panguva \nyatakamukirwa navanhu\n\n2. Vangadai vakatimedza tiri vapenyu \npanguva yatakamukirwa nehasha dzavo \n\n3. Mweya wedu wakapunyuka seshiri \nparugombe rwomutei weshiri \n\n4. Rugombe rwadambuka isu tapunyuka nomufaro\n\n5. Vakarurama ngavafare pamberi paMwari \nngavafare kwazo nomufaro mukuru\n";

        SpannableStringBuilder hymnLyricsWithDifferentTextStyle = new SpannableStringBuilder(hymnLyrics);
        // 0 to 32 is "561. Mwari Haadi Kuti Tiparadzwe", the hymn number and title, in bold.
        hymnLyricsWithDifferentTextStyle.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the one-character en dash at 33, the name "M. Makamure" starts at 35 and ends
        // before 46.
        hymnLyricsWithDifferentTextStyle.setSpan(new StyleSpan(Typeface.ITALIC), 35, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3 factor is relative, so the heading stays 30 percent larger than the body
        // whatever text size the helper applies.
        hymnLyricsWithDifferentTextStyle.setSpan(new RelativeSizeSpan(1.3f), 0, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each tab in the lyrics counts as one character, so edits to the indented lines shift
        // this range as well.
        hymnLyricsWithDifferentTextStyle.setSpan(new StyleSpan(Typeface.ITALIC), 179, 191, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnContainer.setText(hymnLyricsWithDifferentTextStyle);

        // Needed so the lyrics scroll inside the TextView when they exceed its height.
        hymnContainer.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics open the floating menu below.
        registerForContextMenu(hymnContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both actions return true so the event is not handled again; any other id goes to the
        // superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Passes the changed key to the helper, which updates the stored view; this runs only
        // while registered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on resume and removed on pause, so preference changes are heard only while
        // this page is in front.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Catches up on any preference edits made while the listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering keeps callbacks from arriving after the page leaves the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
