/*
 * Displays hymn 658 in the shared hymn layout, with a bold, enlarged title line and italic
 * headings. The raw lyric string is kept for the copy and share actions of a long-press menu. The
 * view stored at creation is handed to ScreenAppearanceHelper when preferences change and on every
 * resume. Preference listening is switched on in onResume and off in onPause.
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

public class MweyaMusandeMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root that is reused by the preference callbacks; it is assigned in onCreateView
     * before any resume, so the helpers always receive the current layout.
     */
    private View view;
    /**
     * Plain lyric text that the copy and share actions send, without the display spans.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "658. Mweya Musande Mwari \u2013 S. Shiri\n\nM: Mweya musande mweya musande Mwari \n\nV: All: Makamboburukira muna vapostori \n\nMadetembo:\n\n1. Imi munopa girasiya\n\n2. Uyai kundichenesa\n\n3. Uyai mweya musande\n\n4. Vhenekerai mweya wangu \n\n5. Ndizive zvakanaka\n\n6. Nditize zvakaipa\n\n7. Uyai kundibatsira\n\n8. Ndipei girasiya renyu \n\n9. Mweya wakasimbisa\n\n10. Mwoyo yavapostori \n\n11. Wakamutsa munavo \n\n12. Mwoyo isingavhunduki \n\n13. Simbisai mwoyo wangu \n\n14. Ndipei mwoyo mukuru\n\nChorus:\n\nAll: Burukirai muneni\n";

        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(hymnLyrics);
        spannableBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 27, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 115–127 is the two newlines after the V line plus "Madetembo:"; changing any earlier
        // verse shifts this range and the next one.
        spannableBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 115, 127, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 464–496 runs from the newline after verse 14 through "Chorus:" to the end of "All:
        // Burukirai muneni", leaving the final newline unstyled.
        spannableBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 464, 496, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableBuilder);
        // Makes the lyrics scroll within the TextView itself.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Links the long-press menu to the lyrics view only.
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

        // Copy and share return true to mark the item handled. Other ids go to the superclass,
        // whose default is false.
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Passes the changed key and the preference store straight to the helper, together with
        // the root view saved in onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens only while resumed, so the preference callback never runs while the page is
        // paused. The restore call reapplies appearance each time the page returns.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the onResume registration; the two must stay paired or repeated resumes and
        // pauses leave a listener active outside the visible page.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
