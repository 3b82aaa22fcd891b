/*
 * Renders "Baba, Bathethelele" with a bold, larger title, an italic chorus and an italic credit. A
 * long press on the lyrics lets the user copy or share the raw string. The stored root view lets
 * ScreenAppearanceHelper restyle the page on resume and on each preference change made while the
 * fragment is resumed.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class BabaBathetheleleFragment extends Fragment  implements SharedPreferences.OnSharedPreferenceChangeListener{
    /**
     * Root of the inflated layout. ScreenAppearanceHelper reads it in onResume and
     * onSharedPreferenceChanged, so it must already be set by onCreateView.
     */
    private View view;
    /**
     * Unstyled lyrics, used as the source of the spannable text and as the text for copy and
     * share.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics =
                "32. Baba, Bathethelele (18)\n" +
                "\n" +
                "Chorus: Baba, Baba, bathethelele, \n" +
                "Baba, bathethelele, \n" +
                "bathethelele ngoba kabakwazi, \n" +
                "Baba, kabakwazi abakwenzayo. \n" +
                "\n" +
                "1. Kwakukhona abanye \n" +
                "abaphangi ababili, \n" +
                "ababesiwa ukuba babulawe \n" +
                "kanye laye. \n" +
                "\n" +
                "2. Sebefikile endaweni \n" +
                "ethiwa uKhakhayi, \n" +
                "bambethela khona kanye \n" +
                "labaphangi. \n" +
                "\n" +
                "3. Omunye ngakwesokunene, \n" +
                "omunye ngakwesokhohlo. \n" +
                "\n" +
                "4. Babelana ingubo zakhe; \n" +
                "benza inkatho ngazo. \n" +
                "\n" +
                "5. Abantu bema bembukela, \n" +
                "kodwa ababusi bamklolodela. \n" +
                "\n" +
                "6. Bathi: Wasilisa abanye, \n" +
                "kazisilise yena, \n" +
                "uba enguKristu okhethiweyo \n" +
                "kaNkulunkulu. \n" +
                "\n" +
                "7. Labebutho bamenza inhlekisa, \n" +
                "beza kuye bemnika iwayini \n" +
                "elimunyu. \n" +
                "\n" +
                "8. Bathi: Uba uyiNkosi yabaJuda, \n" +
                "zisilise wena!\n" +
                "\n" +
                "9. Kwakukhona lombhalo \n" +
                "phezu kwakhe, othi: \n" +
                "Lo uyiNkosi yabaJuda. \n" +
                "\n" +
                "10. UJosefa waseArimathiya, \n" +
                "wacela kuPhilathu isidumbu \n" +
                "sakhe.\n" +
                "\n" +
                "11. Wasigoqela ngamalembu, \n" +
                "wasibeka elibeni lakhe. \n" +
                "\n" +
                "R. Sebokolwe";

        // The offsets are fixed counts of hymnLyrics, so they must be recounted if the title or
        // chorus changes. "32. Baba, Bathethelele (18)" is 27 chars, so [0,27) is the title
        // without its newline.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus begins at 29, after the blank line. Its four lines total 117 chars and end at
        // 146, so ending the span at 144 italicises up to "abakwenzayo." and leaves the trailing
        // space and newline plain.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 29, 144, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // length()-12 is the start of "R. Sebokolwe". Anchoring to the end keeps the span on the
        // credit if verses are added or removed.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), spannableString.length()-12, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Makes the title 130% of the base text size on the same range as the bold.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextView.setText(spannableString);
        // Without a movement method, the TextView would not scroll text longer than its height.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(hymnLyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both return true once handled, so the menu event goes no further.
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
        // The key names the changed setting, and the helper applies it to the stored root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // A full restore on each resume covers setting changes made while the listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener added in onResume. Without this, changes would still reach
        // onSharedPreferenceChanged while the page is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
