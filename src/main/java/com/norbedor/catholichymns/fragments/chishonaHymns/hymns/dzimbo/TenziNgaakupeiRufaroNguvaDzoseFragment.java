/*
 * Shows hymn 939, which has separate voice parts, verses and a chorus, as a styled, scrollable
 * page that can be copied or shared from a long-press menu. onCreateView builds the lyrics literal
 * once and stores it. It wraps the text in a Spannable and styles five hand-counted character
 * ranges. The plain string is kept for the copy and share actions. The inflated root view is kept
 * so ScreenAppearanceHelper can restyle it from onResume and from the preference callback. The
 * callback is attached in onResume and detached in onPause.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class TenziNgaakupeiRufaroNguvaDzoseFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    
    /**
     * Unstyled lyrics passed to Common; assigned in onCreateView, so it is null before the view
     * exists.
     */
    private String hymnLyrics;
    /**
     * Root view saved for the appearance helper, which is called outside onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyrics_TV = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "939. Tenzi Ngaakupei Rufaro Nguva Dzose \u2013 O. T. Mutyanda\n\nM: Tenzi ngaakupei rufaro nguva dzose\n\nV: S/A: Ratidzai tsika dzakanaka \u2013 \nregai henyu kuzvinetsa nechimwe chinhu asi \nmikumbiro yenyu ngaiziviswe kuna \nTenzi mumunyengetero pamwe nokutenda.\n\nB: Ratidzai tsika dzakanaka regai \nhenyu kuzvinetsa nechimwe chinhu --- asi\nmikumbiro yenyu ngaiziviswe kuna \nTenzi mumunyengetero --- nokutenda.\n\nMadetembo:\n\n1. Naizvozvo hama dzangu, dzinoshuwira \nimi itai mabasa enyu, kuna Tenzi makasimba.\n\n2. Rugare rwaMwari runopinda kuziva kwose \nngaruchengete mwoyo yenyu nepfungwa dzenyu.\n\n3. Ndinopamhidzazve ndichiti ivai norufaro, \nkuna vanhu vose, Tenzi ava kuda kuuya.\n\nChorus:\n\nS/A: Pakupedzisira hama dzangu itai zvinhu \nzvakanyanya kunaka nezvamakagamuchira nezviya \nzvamakaona Mwari worugare achava nemi. \n\nB: Pakupedzisira hama dzangu itai --- \nzvakanyanya kunaka \u2013 nezvamakagamuchira \nnezviya zvamakaona Mwari worugare Mwari achava nemi.\n";

        // The offsets below index directly into hymnLyrics; changing any earlier character moves
        // every later span, and an end beyond hymnLyrics.length() makes setSpan throw.
        Spannable spannable = new SpannableStringBuilder(hymnLyrics);

        //Header: bold title and italic composer, both enlarged; the remaining spans italicise the verses heading and the chorus
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "939. Tenzi Ngaakupei Rufaro Nguva Dzose" is 39 characters, giving bold 0–39; after the
        // three-character " – " (39–41), "O. T. Mutyanda", 14 characters, spans 42–56.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 42, 56, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 0–56 enlarges the whole header line by 1.3×, ending before its newline.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 56, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Range 396–408 covers the "Madetembo:" heading.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 396, 408, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This range ends at 940, which must stay within the literal's length whenever the chorus
        // text is edited.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 666, 940, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyrics_TV.setText(spannable);

        // Without a movement method the TextView would not scroll long lyrics by itself.
        hymnLyrics_TV.setMovementMethod(new ScrollingMovementMethod());

        // Hooks long-press on the lyrics to onCreateContextMenu.
        registerForContextMenu(hymnLyrics_TV);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Compared against menu ids; unmatched items fall through to the superclass, which returns
        // false by default, so the event is not consumed here.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the changed key and preferences together with the saved root view; it is only
        // reachable while the fragment is resumed, so requireContext() has a context.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered each resume and paired with removal in onPause, so no callbacks arrive while
        // paused.
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Restyles the saved view on every return to the foreground, after the listener is in
        // place.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Uses the same default preferences as onResume, so the matching registration is removed.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
