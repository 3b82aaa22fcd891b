/*
 * Shows hymn 409, whose lyrics run to several sung parts, numbered verses and a chorus, in a
 * scrollable, styled text view. onCreateView builds the lyrics from concatenated literals into a
 * field, then applies spans at fixed character offsets on a SpannableStringBuilder before setting
 * it on the TextView. The unstyled field feeds the long-press copy and share actions, and the
 * stored root view lets the appearance helper restore the page on resume and reapply changes
 * reported while the listener is registered. Registration happens in onResume and is undone in
 * onPause.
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

public class MariaMusandeHosiYorugareFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root, kept for the appearance helper calls made after onCreateView.
     */
    private View view;
    /**
     * Plain lyrics for copy and share; null before onCreateView.
     */
    private String hymnLyrics;

    /**
     * No-argument public constructor the framework uses to recreate the fragment.
     */
    public MariaMusandeHosiYorugareFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The blank source lines between the concatenated literals add nothing to the string; only
        // the "\n" escapes create line breaks, so span offsets count those alone.
        hymnLyrics = "409. Maria Musande Hosi Yorugare – N. Muchenu\n\n" +
                "M: S/A: Maria musande hosi yorugare \n" +
                "Tembere yaMwari mutsvene\n\n" +
                "V: S/A Amai vaMwari mudziviriri weAfrica \n" +
                "napasi pose makapa pasi chiedza chaicho \n" +
                "mwana Jesu kubva mukuterera Baba kwenyu \n" +
                "makatipa kuregererana, kuyanana, rudo uye mufaro, \n" +
                "tungamirirai nzira yedu yokutendeuka kuti \n" +
                "Jesu aonese mbiri yake matiri muAfrica \n" +
                "tirambe tiri munyu wapasi nechiedza \n" +
                "chenyika mazuva ose orupenyu rwedu\n\n" +

                "B: Hosi yorugare tembere yamweya mutsvene, \n" +
                "makapa pasi Jesu Kristo. \n" +
                "Mufaro, rudo noruenzaniso rwedu iye shoko roupenyu, \n" +
                "ndiye chingwa choupenyu, nzira yedu, \n" +
                "tungamirirai kuti Jesu aonese mbiri yake \n" +
                "Africa tirambe tiri munyu wapasi \n" +
                "mazuva oseo rupenyu rwedu.\n\n" +

                "Madetembo:\n\n" +

                "1. Tinopira gadziriro, hurukuro nemichero \n" +
                "yeSinodhi yechipiriyomuAfrica mumaoko enyu amai\n\n" +

                "2. Murevereri wenyu amai ngaatiwanirwe nyasha tigone \n" +
                "kuregerera titevedzere Kristo anoti Baba varegererei \n" +
                "havazivi zvavari kuita, amai vorunzwisiso\n\n" +

                "3. Kana munhu asina rudo anozvifunga achivenga hama \n" +
                "yake ndizvo zvinounza hondo nokumukirana kwamarudzi, \n" +
                "amai vorunzwisiso\n\n" +

                "4. Hakuna rugare pasina ruenzaniso uye ruenzaniso \n" +
                "pasinawo ruregerero, amai vorunzwisiso\n\n" +

                "Chorus:\n\n" +

                "S/A: Tiratidzei Kristo yanano norugare rwedu atipe \n" +
                "girasiya atirape mavanga tose, tishandire kuuya \n" +
                "kwoumambo hwaMwari, mazwi nezviito zvedu zviparidze \n" +
                "kuti Kristo kubwinya kwaBaba akamuka muvafi vanhu \n" +
                "vamhanyire kuruvheneko nechiedza chake vagokudza \n" +
                "zita raMwari Baba vari kudenga\n\n" +

                "B: Hosi yorunzwisiso tiratidzei Kristo mwanakomana \n" +
                "wenyu atipe girasiya atirape mavanga tishandire \n" +
                "kuuya kwoushe hwaMwari, mazwi nezviito zviparidze \n" +
                "Kristo kubwinya kwaBaba akamuka-a vanhu vamhanyire \n" +
                "kuchiyedza chake vagokudza Baba-a, Baba vari kudenga\n";

        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // 0–32 is "409. Maria Musande Hosi Yorugare"; the " – " separator takes 32–34. These
        // offsets are counted by hand, so editing earlier text moves every later span.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "N. Muchenu" starts at 35 and is 10 characters, ending at 45.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC),
                35, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.3f),
                0, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Two further italic spans, 704–716 and 1176–1730, are located by counting characters
        // through the long verses above them. Any wording change before them needs a recount, and
        // an end past the string length makes setSpan throw.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC),
                704, 716, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC),
                1176, 1730, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnTextView.setText(spannableString);
        // Without this, the long text could not be scrolled inside the view.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // Hooks the lyrics up to the long-press menu from onCreateContextMenu.
        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both branches return true to mark the item handled and pass the unstyled lyrics.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unmatched items go to the default handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Uses the root view stored in onCreateView together with the changed key; it is called
        // only while registered, between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Matched by the unregister call in onPause, so no notifications arrive after the fragment
        // pauses.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Applies settings that changed while the fragment was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
