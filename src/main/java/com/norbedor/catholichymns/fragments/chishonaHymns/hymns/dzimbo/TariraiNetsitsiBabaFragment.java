/*
 * Renders hymn 905 in a scrollable TextView, with the heading enlarged, the title bold, the
 * composer italic and two later stretches set in italics. onCreateView does all text setup and
 * records the root view and unstyled lyrics in fields; the context menu reads the lyrics to copy
 * or share them, and ScreenAppearanceHelper receives the root view on resume and on each
 * preference change while the fragment is resumed.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import static android.graphics.Typeface.BOLD;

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

public class TariraiNetsitsiBabaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private View view;
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView mLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The text mixes part labels (M, V, S/A, B, All) with numbered verses; its exact
        // characters fix every span offset below.
        hymnLyrics = "905. Tarirai Netsitsi Baba – Dumbura\n\n" +
                "M: Tarirai netsitsi Baba-a\nBaba tarirai netsitsi\n\n" +
                "V: S/A: Dururai mweya wenyu \nmumoyo make mupei kuti \nanaye sokuda kwenyu \n\n" +
                "B: --- Mweya wenyu mumoyo \nmake Baba anaye sokuda kwenyu\n\n" +
                "Madetembo:\n\n" +
                "1. Mwana wenyu anotambura \nbokurwadziwa musimbisei \nmusimudzeii \n\n" +
                "2. Tinoziva kuti hamuna \nkumukanganwa zvamakamupa \nkutambura \n\n" +
                "3. Nokuti ndiye mweya wesimba \nnowenyaradzo kuda kwenyu ngakuitwe \n\n" +
                "Chorus:\n\n" +
                "All: Mupei kuti anaye sokuda kwenyu\n";
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // "905. Tarirai Netsitsi Baba" has 26 characters, 5 for the number and 21 for the title,
        // giving the bold range 0..26.
        builder.setSpan(new StyleSpan(BOLD), 0, 26,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//"905. Tarirai Netsitsi Baba"
        // Composer "Dumbura" begins after the 3-character " – " at 29 and ends at 29 + 7 = 36.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 29, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//composer
        // The 1.3 size factor applies to the heading from 0 to 36 only.
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This and the next span rely on fixed indices into the lyrics; rewording any earlier line
        // shifts the text away from them, and an end beyond the text length makes setSpan throw.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 220, 232, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//"Madetembo:"
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 428, 474, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//"Chorus"
        mLyricsContainer.setText(builder);
        mLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(mLyricsContainer);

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
        // Recognised items are handled with the plain lyrics and return true; other ids go to the
        // superclass.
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
        // Called with the key that changed; requireContext works here because the listener is
        // registered only between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
