/*
 * Shows hymn 467 with a bold, enlarged title, an italic chorus and an italic closing reference and
 * credit. It offers copy and share of the text from a long-press menu. onCreateView assembles
 * hymnLyrics and styles a spannable copy using fixed offsets. Copy and share read hymnLyrics, so
 * they get the text without styling. Between onResume and onPause, the fragment is registered for
 * default shared preference changes and forwards each change to ScreenAppearanceHelper with the
 * stored root view.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import static android.graphics.Typeface.BOLD;
import static android.graphics.Typeface.ITALIC;
import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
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

public class SiyakubongaSikudumisaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view from onCreateView. The appearance helper needs it in onResume and in preference
     * callbacks, so it must be set before either runs.
     */
    private View view;
    /**
     * Text used for display, clipboard and sharing. It is built once per onCreateView.
     */
    private String hymnLyrics;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The title is 33 characters: 4 for the number and dot, 11 and 10 for the two words, three
        // spaces and 5 for the bracketed number. The bold and size spans end at 33 to match.
        hymnLyrics = "467. Siyakubonga Sikudumisa (569)";
        hymnLyrics += "\n\nChorus: Siyakubonga, \nsikudumisa Baba \nSiyakubonga Baba, \nsikudumisa Nkosi.  (2x)";
        // This segment opens with a space before its newlines, so the chorus is followed by one
        // extra character. The chorus span below ends before it.
        hymnLyrics += " \n\n1. Amandla onke asezulwini \nlasemhlabeni anikwe wena. ";
        hymnLyrics += "\n\n2. Ungumalusi olungileyo, \nowelusa kuhle izimvu zakhe. ";
        hymnLyrics += "\n\n3. Kasibongeni iNkos’uJesu, \nongumalusi omuhle wethu. ";
        hymnLyrics += "\n\n4. Ngamandla akho Nkosi Jesu, \nabagulayo bayasiliswa. ";
        hymnLyrics += "\n\n5. Izigoga zelulanyiswa nguwe, \nabayanga bayatshunyayezwa. ";
        // The reference and the credit line added next together make up most of the 42-character
        // italic tail below, so changing either changes that count.
        hymnLyrics += "\n\n6. Zonk’izidalwa zizaguqa kuwe, \nsezivuma ubukhosi bakho. \n\n(c/f Mat 28, 18; Joha 10, 11) ";
        hymnLyrics += "\nR. Dlamuso";

        SpannableStringBuilder siyakubongaSikudumisaHymn = new SpannableStringBuilder(hymnLyrics);

        // Every range is a literal offset into hymnLyrics. Changing the title or chorus without
        // recounting misplaces the styling, and an end beyond the length throws
        // IndexOutOfBoundsException.
        siyakubongaSikudumisaHymn.setSpan(new StyleSpan(BOLD), 0, 33, SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus starts at 35, after the 33-character title and two newlines. It is 81
        // characters long, so it ends exactly at 116.
        siyakubongaSikudumisaHymn.setSpan(new StyleSpan(ITALIC), 35, 116, SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 42 characters are one newline, the 30-character reference with its trailing
        // space, a newline and the 10-character credit line.
        siyakubongaSikudumisaHymn.setSpan(new StyleSpan(ITALIC), siyakubongaSikudumisaHymn.length() - 42, siyakubongaSikudumisaHymn.length(), SPAN_EXCLUSIVE_EXCLUSIVE);

        // Scales the title by 1.3 over the same 0 to 33 range as the bold span.
        siyakubongaSikudumisaHymn.setSpan(new RelativeSizeSpan(1.3f), 0, 33, SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics.setText(siyakubongaSikudumisaHymn);

        lyrics.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics show the copy and share menu.
        registerForContextMenu(lyrics);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handles only the copy and share ids. Other items go to the superclass, which returns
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
        // Passes the changed key, and the stored view, so the helper can restyle the page.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance on each resume, because changes made while paused were
        // not delivered to this listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops callbacks while the page is not in the foreground. This matches the registration
        // in onResume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
