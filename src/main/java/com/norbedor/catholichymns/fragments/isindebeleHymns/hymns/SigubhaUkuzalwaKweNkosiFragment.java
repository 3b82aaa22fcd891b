/*
 * Presents one hymn as formatted, scrollable text and offers copy and share from a long-press
 * menu. onCreateView inflates the shared layout and builds spans from hard-coded positions: a
 * larger bold title, an italic chorus and an italic closing name. It stores the root view and the
 * plain lyrics so the menu handler and the appearance callbacks can use them later. Between
 * onResume and onPause the fragment is registered on the default SharedPreferences, and each
 * change goes to the appearance helper along with the root view.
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

public class SigubhaUkuzalwaKweNkosiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Needed by the appearance helper calls in onResume and onSharedPreferenceChanged; it is null
     * until onCreateView runs.
     */
    private View view;
    /**
     * Unstyled text used for copy and share; the spans exist only on the builder given to the
     * TextView.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "23. Sigubha Ukuzalwa KweNkosi (627)\n\n" +
                "Chorus: Ukuzalwa kweNkosi, \n" +
                "Sigubha ukuzalwa koMsindisi, \n" +
                "Sezifikile, imigubho, \n" +
                "ezingcwele, zoMsindisi, \n" +
                "INkosi yethu, \n" +
                "INkosi yeth’uJesu Kristu. \n\n" +
                "1. Owazalwa yiNcasakazi eNgcwele, \n" +
                "UMariya eBetlehema, laseJudiya! \n" +
                "Ngcingci, ngcingci, ngcingci, \n" +
                "kaNdo-yi! \n" +
                "eBetlehema, laseJudiya! \n\n" +
                "2. Owasihlenga ngeGazi \n" +
                "lakh’eliNgcwele, \n" +
                "Esifela eSiphambanweni! \n" +
                "Ngcingci, ... \n" +
                "Esifela eSiphambanweni! \n\n" +
                "3. Owasimisela iBandla \n" +
                "lakh’eliNgcwele, \n" +
                "EliKhatholika, \n" +
                "ElinguNina wezizwe zonke! \n" +
                "Ngcingci, ... \n" +
                "ElinguNina wezizwe zonke! \n\n" +
                "4. Owasithumela uMoya \n" +
                "wakhe oNgcwele, \n" +
                "UMthokozisi, \n" +
                "Ukusinika amandla akhe!  \n" +
                "Ngcingci, ... \n" +
                "Ukusinika amandla akhe! \n\n" +
                "5. Owasimisela iSidlo \n" +
                "sakh’esiNgcwele, \n" +
                "EsinguMzimba leGazi lakhe! \n" +
                "Ngcingci, ... \n" +
                "EsinguMzimba leGazi lakhe! \n\n" +
                "6. Owathi uya, kusi, \n" +
                "lungisela indawo, \n" +
                "Ekhay’elihle elasezulwini! \n" +
                "Ngcingci, ... \n" +
                "Ekhay’elihle elasezulwi-ni! \n\n" +
                " R. Tembas";

        SpannableStringBuilder hymnNumberAndTitleStyle = new SpannableStringBuilder(hymnLyrics);
        // "23. Sigubha Ukuzalwa KweNkosi (627)" is 3 + 1 + 7 + 1 + 8 + 1 + 8 + 1 + 5 = 35 chars,
        // so 0 to 35 covers only the title.
        hymnNumberAndTitleStyle.setSpan(new StyleSpan(Typeface.BOLD), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 37 skips the blank line after the title. The chorus lines add 28, 30, 24, 25 and 15
        // chars, reaching 159, and "INkosi yeth’uJesu Kristu." adds 25 more, so the italic ends at
        // 184 after "Kristu.".
        hymnNumberAndTitleStyle.setSpan(new StyleSpan(Typeface.ITALIC), 37, 184, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The literal ends with " R. Tembas"; taking only the last 9 chars italicises "R. Tembas"
        // and leaves the leading space out.
        hymnNumberAndTitleStyle.setSpan(new StyleSpan(Typeface.ITALIC), hymnNumberAndTitleStyle.length() - 9, hymnNumberAndTitleStyle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Must keep the same end as the bold span above; a retyped title needs both numbers
        // recounted.
        hymnNumberAndTitleStyle.setSpan(new RelativeSizeSpan(1.3f), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(hymnNumberAndTitleStyle);
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Routes long-press on the lyrics to onCreateContextMenu.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Anything except copy and share is passed on to the default handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Runs on each resume, including the first, because changes saved while paused were not
        // heard by any listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the registration in onResume so that no callback touches the view or context
        // while paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
