/*
 * Displays a hymn with a title line, voice-marked parts and numbered verses, styling it through
 * offset-based spans and offering copy or share from a long-press menu. No chorus section appears
 * in this text, so only title, composer and heading ranges are styled. The view and plain lyrics
 * set during onCreateView are reused by the menu and preference callbacks. Preference listening is
 * switched on in onResume and off in onPause, and saved appearance is restored on each resume.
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
import android.view.MenuInflater;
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

public class MweyaWanguUnogariraMwari2Fragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view kept for ScreenAppearanceHelper; it stays null until onCreateView runs.
     */
    private View view;
    /**
     * Unformatted copy of the lyrics used by the menu actions.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "664. Mweya Wangu Unogarira Mwari – C. Chawasarira\n\n" +
                "M: S/A: Mweya wangu\n\nV: S/A: Unogarira Mwari woga kwaari \nndiko kunobva kuponeswa kwangu ndiye \noga dombo rangu handimbovhunduki \nnomuponesi wangu\n\n" +
                "B: Unogarira Mwari woga kwaari ndiko \nkunobva kuponeswa kwangu --- dombo \nrangu shongwe yangu nomuponesi wangu\n\n" +
                "B: Mweya wangu\n\n" +
                "V: All: Garira Mwari\n\n" +
                "B: Zvirokwazvo\n\n" +
                "V: All: Vimba nayee nguva dzose\n\n" +
                "Madetembo:\n\n" +
                "1. Mwari ndimi Mwari wangu, \nndinokutsvagai siku nesikati \n\n" +
                "2. Mweya wangu une nyota kwamuri, \nnyama yangu inokusuwai \n\n" +
                "3. Ndakatarira kwamuri senyika, \nsenyika-a isina mvura\n\n" +
                "4. Kuti ndione simba renyu, \nsimba renyu netsitsi dzenyu\n\n" +
                "5. Miromo yangu ichakurumbidzai, \nndichakutendai ndichiri mupenyu\n";
        // Each span below indexes this literal directly. Recount the numbers whenever text before
        // or inside a range changes, since an end past the length throws
        // IndexOutOfBoundsException.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // title and composer
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 32,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Worked offsets: "664. Mweya Wangu Unogarira Mwari" is 32 characters (bold 0–32). " – "
        // takes 32–34, and "C. Chawasarira", 14 characters, takes 35–49.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 35, 49,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the full first line, 0–49, by 1.3.
        spannableStringBuilder.setSpan(new RelativeSizeSpan((float) 1.3), 0, 49,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Only one span follows the title: a 12-character italic range, the length of "Madetembo:"
        // plus its two line breaks.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 398, 410,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsView.setText(spannableStringBuilder);
        // Lets the lyrics scroll inside the TextView when they exceed its height.
        lyricsView.setMovementMethod(new ScrollingMovementMethod());
        // Hooks the lyrics view to onCreateContextMenu for long presses.
        registerForContextMenu(lyricsView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // requireActivity throws IllegalStateException if called while detached.
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both receive the plain string and return true to consume the selection.
        // Other ids are passed to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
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
        // Forwards the changed key and cached view so the helper can update the page live.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Matched by the unregister call in onPause, so the fragment listens only while resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Applies saved appearance each time the page returns, including changes made while it was
        // not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes the listener registered in onResume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
