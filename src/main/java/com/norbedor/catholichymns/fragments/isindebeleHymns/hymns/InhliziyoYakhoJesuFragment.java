/*
 * Shows one hymn's verses in a scrollable text view with the title bold and 1.3 times larger, and
 * offers copy and share through a long-press menu. onCreateView fills the view once and stores
 * both the plain lyrics and the inflated root. onResume registers a default-preference listener
 * and reapplies saved appearance; onPause unregisters it. Changes that arrive in between reach
 * ScreenAppearanceHelper with that same root.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class InhliziyoYakhoJesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private String hymnLyrics;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        final TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Only the title is styled, so verse edits are free, but the title must keep its length or
        // the span end below must change.
        hymnLyrics = "153. Inhliziyo Yakho Jesu\n\n" +

                "1. Inhliziyo yakho Jesu, \n" +
                "ilomusa, ithobile, \n" +
                "ingumthombo wokuthanda. \n" +
                "Akuzenz’ezethu lazo, \n" +
                "ziyifuze, ziyithande, \n" +
                "njengalokhu isithanda. \n" +
                "\n" +
                "2. Ngiyakhala inyembezi, \n" +
                "Jesu omuhle othandwayo, \n" +
                "ngoba inhliziyo yakho \n" +
                "yadabuka yahlupheka, \n" +
                "ngenxa yamacala ami, \n" +
                "yafa kabuhlungu ngami. \n" +
                "\n" +
                "3. Mfeli wami, Jesu omuhle, \n" +
                "ake ngangi izandla zakho, \n" +
                "lezinyawo lenhliziyo, \n" +
                "ngoba woph’iGazi ngami, \n" +
                "ubethelw’esiphambanweni, \n" +
                "uhlawulel’izono zami. \n" +
                "\n" +
                "4. Wangidinga ngiduhile, \n" +
                "wangikhupha ngibotshiwe, \n" +
                "wangikhupha emnyameni; \n" +
                "sengibong’uthando lwakho, \n" +
                "owangisindisa ngalo, \n" +
                "mina engingabongiyo. \n" +
                "\n" +
                "5. E! Nhliziyo yoMsindisi, \n" +
                "wena themba labafayo, \n" +
                "besabambelele kuwe; \n" +
                "mhla sisuka kulumhlaba, \n" +
                "uzusamukele sonke, \n" +
                "embusweni wezulwini.";

        SpannableStringBuilder spannableHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // 25 = "153." (4) + space + "Inhliziyo" (9) + space + "Yakho" (5) + space + "Jesu" (4),
        // the title without its newlines.
        spannableHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // title
        // Same 0–25 range as the bold span, so both styles cover exactly the title.
        spannableHymnLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // title

        hymnLyricsContainer.setText(spannableHymnLyrics);
        // Lets the text view scroll its own content when the lyrics run taller than it.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Needed for the long press to build the menu from floating_context_menu.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both read the plain field, not the spanned text; an unmatched id goes to
        // super.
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
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered here and removed in onPause, so callbacks arrive only while the page is
        // resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Restores saved appearance each resume, since settings changed while paused triggered no
        // callback.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Balances the register in onResume so the paused page gets no further preference
        // callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
