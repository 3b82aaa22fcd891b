/*
 * Renders one hymn's lyrics in the shared hymn layout, with spans for the title, the author and a
 * long italic stretch, and makes the text scrollable. Long-pressing the text opens a menu whose
 * copy and share actions send the plain lyric string kept in a field. Appearance settings reach
 * the page in two ways. onResume restores them onto the stored root view, and preference changes
 * made while the fragment is resumed are applied through the listener registered there and removed
 * in onPause.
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

public class MamboWanguZvinoNdoendaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root, assigned in onCreateView; the restore and change calls both work on it, so
     * they must not run before that method.
     */
    private View view;
    /**
     * Lyrics without spans; this is what the copy and share actions send.
     */
    private String hymnLyrics;

    /**
     * Required public empty constructor for framework re-creation of the fragment.
     */
    public MamboWanguZvinoNdoendaFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnText = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Every span offset below is counted against this exact literal, line breaks included, so
        // the offsets must be updated together with the text.
        hymnLyrics = "374. Mambo Wangu Zvino Ndoenda – Rev. V. Muzeza\n\n" +
                "M: Mambo wangu zvino ndoenda \n" +
                "kumusha asi kwete ndoga\n\n" +
                "V: S/A: Ndoenda kumusha kwete kwete \n" +
                "ndoga ndinoenda nemi kumba kwangu – \n" +
                "ndinoenda nemi Mambo ndinoda kuti \n" +
                "mukomborere mabasa angu omuswere \n" +
                "wose wezuva\n\n" +
                "B: Ndoenda kumusha kwete kwete \n" +
                "ndoga ndinoenda nemi kumba kwangu \n" +
                "– ndinoenda nemi Mambo ndinoda \n" +
                "kuti mukomborere mabasa angu \n" +
                "omuswere wese wezuva\n\n" +
                "Chorus:\n\n" +
                "S/A: Ndinoenda nemi kumba kwangu \n" +
                "ndinoenda nemi Mambo, ndinoda kuti\n" +
                "mukomborere mabasa angu omuswere\n" +
                "wese wezuva\n\n" +
                "B: Ndinoenda nemi kumba kwangu \n" +
                "ndoenda nemi Mambo, ndinoda kuti \n" +
                "mukomborere mabasa angu, \n" +
                "omuswere wese wezuva\n\n" +
                "Madetembo:\n\n" +
                "1. Kana ini ndinemi hakuna ngozi \n" +
                "ingawana mweya wangu Mambo\n\n" +
                "2. Mambo ndimi muvaraidzi, \n" +
                "ndimi nzira, ndimi mudonzvo, \n" +
                "ndimi mwenje, ndimi zvose\n\n" +
                "3. Vanotarisira kunemi havana \n" +
                "chigumbu Mambo \n\n" +
                "4. Ndinoenda nemi ndinoda kugara \n" +
                "nemi Mambo\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "374. " is 5 characters and "Mambo Wangu Zvino Ndoenda" is 25, so bold ends at 30, just
        // before the " – " separator.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The separator takes 30 to 32, leaving "Rev. V. Muzeza" (14 characters) at 33 to 47 in
        // italics.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 33, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Makes the whole title line, 0 to 47, 1.3 times larger.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // One italic run from 410 to 660 stands in for several short ones; setSpan rejects ends
        // beyond the text length, so both must stay inside hymnLyrics after edits.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 410, 660, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Passing the builder rather than the String keeps the spans on screen.
        hymnText.setText(spannableStringBuilder);
        // Allows the text to scroll inside the view when it is longer than the visible area.
        hymnText.setMovementMethod(new ScrollingMovementMethod());

        //apply context menu to hymn
        registerForContextMenu(hymnText);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Inflates the copy_hymn and share_hymn items that onContextItemSelected matches by id.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both known actions return true; anything else is left to the superclass, which returns
        // false.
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
        // The helper receives the changed key and the stored view, so only that setting is
        // reapplied.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(MamboWanguZvinoNdoendaFragment.this);
        // Catches up on settings changed while the listener was unregistered during a pause.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Paired with the registration in onResume on the same default preferences, so no callback
        // runs while paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(MamboWanguZvinoNdoendaFragment.this);
    }
}
