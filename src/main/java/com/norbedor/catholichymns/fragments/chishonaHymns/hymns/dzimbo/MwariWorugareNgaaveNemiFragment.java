/*
 * Shows one Shona hymn as styled, scrollable text and lets the user copy or share it from a
 * long-press menu. onCreateView inflates the shared hymn layout, builds the lyrics string, and
 * styles the title line and the verses heading with spans at fixed character offsets. It keeps the
 * root view and the plain lyrics in fields for later callbacks. The context menu handlers pass the
 * plain lyrics to Common. onResume and onPause bracket a preference listener that hands appearance
 * changes to ScreenAppearanceHelper for the stored root view.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwariWorugareNgaaveNemiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view stored by onCreateView so the preference callback and onResume can restyle it; it
     * stays null until onCreateView has run.
     */
    private View view;
    /**
     * Plain text with no spans, so copying or sharing sends the lyrics without the bold, italic or
     * size styling set below.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstances) {
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        view = layoutInflater.inflate(R.layout.fragment_hymns_layout, viewGroup, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset below counts characters in this string, so an edit before a span's
        // range moves that styling onto other text.
        hymnLyrics = "652. Mwari Worugare Ngaave Nemi – A. Mafukidze\n\n" +
                "M: Mwari worugare\n\n" +
                "V: S/A: Ngaave nesu misi yose \n" +
                "Mambo tinovimba nemi tipeiwo rugare\n\n" +
                "B: Mambo Mwari worugare Mambo \n" +
                "tinovimba nemi tipeiwo rugare\n\n" +
                "Madetembo:\n\n" +
                "1. Uti kunaMambo Mwari ndimi utiziro \n" +
                "hwangu nenhare yangu Mwari \n" +
                "wangu wandinovimba naye\n\n" +
                "2. Nokuti ndiye anokusunungura \n" +
                "kuzviteyo zvomuvhimi anokuponesa \n" +
                "pahasha dzinouraya zvikuru\n\n" +
                "3. Ndiyewo anokufukidza neminhenga yake \n" +
                "kuti ugotizira pasi pamapapiro ake\n\n" +
                "4. Kutendeka kwake inhoo yako haufaniri \n" +
                "kutya zvinobvundisa zvousiku\n\n" +
                "5. Nokuti diziro rako ndiMambo \n" +
                "wakamuita nhare yako\n\n" +
                "6. Hapana chakaipa chingakuwira matambudziko \n" +
                "haachadzakiri kumba kwauri\n\n" +
                "7. Nokuti iye akaraira vangere vaka \n" +
                "kuti vakungwarire\n\n" +
                "8. Ivo vachakubata namaoko avo kuti \n" +
                "urege kugumburisa rutsoka rwako nebwe\n\n" +
                "9. Mwari achiti zvaanondinamata \n" +
                "ndichamuponesa ndichamurwira \n" +
                "zvaanoziva zita rangu\n\n" +
                "10. Kana achidana ndichanzwa kana apinda \n" +
                "mukutambudzika ndichamubatsira nokumukudza\n";

        // The builder holds its own copy of the text, so spans added here never reach hymnLyrics.
        // In the title, "652. " fills indices 0 to 4 and "Nemi" ends at index 30, so end 31 stops
        // before the space and dash. "A. Mafukidze" fills 34 to 45, giving end 46, which is also
        // where the size span ends.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Adding bold to the hymn number and title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Adding italic to the name of the author
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 34, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Making the first line of the hymn bigger
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Adding italic to the verses heading
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 196, 208, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(spannableStringBuilder);
        // Lets the TextView scroll its own long text without a surrounding scroll container.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // After this, a long press on the lyrics calls onCreateContextMenu; other views in the
        // layout get no menu.
        registerForContextMenu(lyricsContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Uses the host activity's inflater to fill the menu passed in; the item the user picks is
        // delivered to onContextItemSelected.
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returning true marks the item as handled. Any other id goes to the superclass, which for
        // Fragment returns false, so the event is passed on to other handlers.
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
        // requireContext throws IllegalStateException once the fragment is detached; removing the
        // listener in onPause keeps this from running then.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering a preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Changes made while the fragment was paused were never delivered, so the stored
        // appearance is reapplied on every resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregistering a preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
