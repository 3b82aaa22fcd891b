/*
 * Shows hymn 352 in a scrolling TextView with an enlarged, styled title, an italic "Madetembo:"
 * heading and an italic chorus, and offers copy and share from a long-press menu. onCreateView
 * inflates the layout, fills the view and stores the unstyled lyrics that the menu actions send.
 * The fragment subscribes to the default SharedPreferences in onResume and unsubscribes in
 * onPause, routing each changed key plus the saved view through ScreenAppearanceHelper.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MamboTinovimbaNemiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set once in onCreateView and read by onSharedPreferenceChanged and onResume, both of which
     * run after it in the fragment lifecycle.
     */
    private View view;

    /**
     * Unstyled lyrics kept for the copy and share actions.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =
                "352. Mambo Tinovimba Nemi – P. Gandiwa\n" +
                        "\n" +
                        "M: Mambo tinovimba nemi\n" +
                        "\n" +
                        "V: All: Tinovimba nemi Mambo tipeiwo \n" +
                        "rugare Mamboo tinovimba nemi tipeiwo \n" +
                        "rugare\n" +
                        "\n" +
                        "Madetembo:\n" +
                        "\n" +
                        "1. Uti kuna Mambo Mwari\n" +
                        "\n" +
                        "2. Nokuti ndiye anokusunungura \n" +
                        "kuzviteyo zvomuvhimi, anokuporesa \n" +
                        "pahosha dzinouraya zvikuru\n" +
                        "\n" +
                        "3. Ndiyewo anokufukidza neminhenga yake, \n" +
                        "kuti ugotizira pasi pamapapiro ake \n" +
                        "\n" +
                        "4. Kutendeka kwake inhovo yako, \n" +
                        "haufaniri kutya zvinobvundisa zvousiku \n" +
                        "\n" +
                        "5. Nokuti diziro rako ndiMambo, \n" +
                        "wakamuita nhare yako\n" +
                        "\n" +
                        "6. Hapana chakaipa chingakuwira, \n" +
                        "matambudziko haachadzokeri kumba kwauri \n" +
                        "\n" +
                        "7. Nokuti iye akaraira vangere vake \n" +
                        "kuti vakungwarire\n" +
                        "\n" +
                        "8. Ivo vachakubata namaoko avo kuti urege \n" +
                        "kugumburiswa rutsoka rwako nebwe \n" +
                        "\n" +
                        "9. Mwari achiti: zvaanondinamata \n" +
                        "ndichamuporesa ndichamurwira \n" +
                        "zvaanoziva zita rangu\n" +
                        "\n" +
                        "Chorus:\n" +
                        "\n" +
                        "All: Ndimi utiziro hwangu nenhare yangu\n" +
                        "Mwari wangu wandinovimba naye\n";

        // Title spans: bold 0–25 is "352. Mambo Tinovimba Nemi", italic 28–38 is "P. Gandiwa", and
        // the 1.3x size covers 0–38, the title line up to its newline at 38.
        final SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 28, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 148 is the blank line before "Madetembo:" (149–158) and 160 is just past that heading's
        // line break, so the whole heading line turns italic.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 148, 160, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The string is 865 chars long; 785 is the blank line before "Chorus:" at 786, so this
        // span italicizes the chorus heading and both chorus lines through to the end. Any edit to
        // the verses above shifts 785, which must then be recounted.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 785, 865, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymn.setText(str);

        hymn.setMovementMethod(new ScrollingMovementMethod());

        // Lets a long press on the lyrics open the menu built in onCreateContextMenu.
        registerForContextMenu(hymn);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem menuItem) {
        // The menu ids checked here come from the floating_context_menu inflated above; unmatched
        // ids fall through to the base Fragment handling.
        if (menuItem.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (menuItem.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(menuItem);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Only called while registered, between onResume and onPause; hands the changed key
        // straight to the helper with the saved view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the unregister in onPause, so preference changes made while the page is
        // paused are not delivered to it.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Runs after registration on every resume, giving the helper the saved view even when
        // preferences changed while the listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
