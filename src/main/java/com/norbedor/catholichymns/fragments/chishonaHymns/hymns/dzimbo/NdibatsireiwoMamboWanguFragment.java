/*
 * Shows hymn 693. onCreateView inflates the common hymn layout, puts a fixed lyric text into its
 * TextView and marks the title, the composer and two later passages with spans at hard-coded
 * offsets. A long press on the lyrics offers copy and share, which receive the plain string
 * without formatting. While the fragment is resumed it listens to the default SharedPreferences
 * and forwards every change, with the saved root view, to ScreenAppearanceHelper.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NdibatsireiwoMamboWanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{
    /**
     * Plain lyric string. Copy and share send this, not the styled text.
     */
    private String hymnLyrics;
    /**
     * Root view kept for the appearance helper; it is only valid after onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view =  inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Span offsets below are counted in this literal, where each newline is one character.
        hymnLyrics = "693. Ndibatsireiwo Mambo Wangu – M. Mukucha\n" +
                "\n" +
                "M: Ndibatsireiwo Mambo wangu\n" +
                "\n" +
                "V: S/A: Kuti ndisangoita samashizha \n" +
                "anobhururutswa kwose kwose --- nemhepo \n" +
                "asi ndive mutenderi akatsiga\n" +
                "\n" +
                "B: Ndisangoita samashizha --- anobhururutswa \n" +
                "kwose kwose nemhepo asi ndive mutenderi akatsiga\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Kazhinji isu vanhu tinofarira kutorwa \n" +
                "moyo nezvinhu zvisina maturo \n" +
                "\n" +
                "2. Ndinofarira kuva munhu ane hunhu, \n" +
                "ane chimiro uye anotendeka \n" +
                "\n" +
                "3. Naizvozvo ndinokumbira kuti mundikwevere \n" +
                "kumakwara enyu oururami \n" +
                "\n" +
                "4. Turirai chichemo change ichi kuna Kristo \n" +
                "mwana wenyu achisvitsewo kuna Mwari Baba vedu\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Amai Maria musandisiye ndiri ndoga nokuti \n" +
                "kazhinji ndiri bofu uye handitani kuzvinyengedza\n" +
                "\n" +
                "B: Amaai Maria musandisiye ndiri ndoga nokuti \n" +
                "kazhinji ndiri bofu --- handitani kuzvinyengedza\n" +
                "";
        // Each setSpan call names exact positions in this text, so changing earlier characters
        // shifts every later range, and an end past the text length throws.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "693. " is 5 characters and the three title words 25 more, so bold ends at 30, before
        // the space and dash.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italics skip the space, dash and space at 30 to 32 and cover the 10-character composer
        // name from 33 to 43, where the first newline is.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 33, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the title line, 0 to 43, by a factor of 1.3.
        spannableStringBuilder.setSpan(new RelativeSizeSpan((float) 1.3), 0, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 277, 289, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A longer italic range near the end of the lyrics. Its end, 795, must stay within the
        // text length or setSpan throws.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 592, 795, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);
        // Makes the TextView scroll its own content.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics triggers onCreateContextMenu below.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The copy_hymn and share_hymn ids in this menu resource are the ones
        // onContextItemSelected acts on.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // A match returns true to consume the selection. Other ids fall through to the superclass.
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Receives the changed key only while registered, which is from onResume to onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener lives only while the page is resumed and is removed again in onPause.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Catches up on settings changed while the page was paused, since those changes were not
        // delivered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
