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

/**
 * Shows hymn 467 in a scrolling text view, restyles it when appearance preferences change, and
 * offers copy and share from a long-press menu.
 */
public class MunamatoWaYesuNyakuzvipiraFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Stored for ScreenAppearanceHelper, which restyles this layout from onResume and from
     * preference callbacks.
     */
    private View view;
    /**
     * The unstyled text handed to copy and share. Only the displayed builder carries spans.
     */
    private String hymnLyrics;

    /**
     * This method sets the lyrics to the hymn, creates a formatted(bold, italics) spannable string out of the hymn lyrics
     * and binds it to the {@link TextView}.
     *
     * @return the inflated layout view holding the {@link TextView} with the hymn's lyrics.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView tvLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span indices below are counted against this literal. Changing any character before a
        // range moves where the styling lands.
        hymnLyrics = "467. Munamato WaYesu Nyakuzvipira – J. K. Dzingai\n\n" +
                "M: Munamato waYesu nyakuzvipira\n\n" +
                "V: S/A: Zvino ndava kuuya kwamuri, \n" +
                "ndichitaura izvi ndichiri pasi pano kuti \n" +
                "kufara kwangu kwose kuzere, kuve kwenyuwo, \n" +
                "ini ndakavapa dama renyu naivowo vakabva \n" +
                "vavengwa navadisi vezvapasi\n\n" +
                "B/T: Ndava kuuya kwamuri ndichitaura ndichiri pasi, \n" +
                "kufara kwangu kuzere, kuve kwenyuwo imi, \n" +
                "ini ndakavapa dama renyu naivowo, \n" +
                "vakabva vavengwa navadisi vezvapasi\n\n" +
                "Madetembo:\n\n" +
                "1. Havasiri ivo voga vandiri kunamatira\n\n" +
                "2. Ndinonamatira naivowo vachaitiswa \n" +
                "nedama renyu kuti vanditevere\n\n" +
                "3. Pasi pachaziva kuti ndimi nyakundituma\n\n" +
                "4. Imi makavada sokuda kwamakandiita\n\n" +
                "5. Vamakanditurira ndakavachengeta\n\n" +
                "6. Hakuna kana nomumwe wavo wakatsakatika\n\n" +
                "7. Kusiya uyo wakakambirwa kuti atsakatike\n\n" +
                "8. Kuti zviri mumagwaro zviitike\n\n" +
                "Chorus:\n\n" +
                "All: Ndakavapa mbiri yamakandipa kuti \n" +
                "vave vamwe chete sesu tiri vamwe chete \n" +
                "ini mavari nemiwo mandiri\n";

        //The code below bolds the title, italicizes the composer and later sections, and enlarges the heading.
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(hymnLyrics);
        // Bold ends at 33, which is "467. " (5 characters) plus the 28-character title, stopping
        // before " – ".
        strBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starting at 36 skips the 3-character " – ". "J. K. Dzingai" is 13 characters, giving an
        // end of 49.
        strBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 36, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole first line, 0 to 49, on top of the bold and italic spans.
        strBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A 12-character italic range. Each end index must stay no greater than the string length,
        // or setSpan throws.
        strBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 443, 455, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last range must end inside the text. Shortening the lyrics so that 917 exceeds the
        // length would crash onCreateView.
        strBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 803, 917, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvLyricsContainer.setText(strBuilder);
        // Needed so that lyrics taller than the view can scroll.
        tvLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Connects the long-press menu to the lyrics view only.
        registerForContextMenu(tvLyricsContainer);
        return view;
    }


    /**
     * This method inflates the context menu. (Default Android code for inflating the context menu).
     *
     * @param menu     the menu to be inflated.
     * @param v the View the menu will be shown on.
     * @param menuInfo extra information about the view item the menu will be shown on.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Uses the activity's inflater. requireActivity() throws if the fragment is not attached,
        // which cannot happen while a menu is being shown.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * This method is responsible for handling the user's clicking on a menu item.
     * @param item the menu item clicked.
     * @return whether the click was handled.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both use the plain hymnLyrics, so the pasted or shared text has no
        // formatting.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Ids other than copy and share fall through to the default handling.
        return super.onContextItemSelected(item);
    }

    /**
     * This method is implemented for when user changes screen appearance settings when fragment is in view.
     *
     * @param sharedPreferences                the preferences of the app to be changed.
     * @param key                              the name of the preference to be changed.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Applies a single changed preference key to the current layout.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * This method registers for preference changes and restores the hymn page's screen appearance.
     */
    @Override
    public void onResume() {
        // Registration is tied to the visible period so that callbacks never reach a paused page.
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Restores the full appearance, which covers changes made while no listener was
        // registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Unregisters the listener added in onResume. The two must remain a pair.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
