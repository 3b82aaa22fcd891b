/*
 * Presents a hymn page with spans at fixed character offsets on the title line and one heading,
 * plus a long-press menu that copies or shares the raw lyrics. onCreateView keeps the inflated
 * root and the plain string in fields, which the menu handler and the appearance callbacks then
 * read. Display settings come from the default shared preferences: they are reapplied in onResume,
 * and a listener registered there and removed in onPause tracks changes while the page is shown.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.content.SharedPreferences;
import android.graphics.Typeface;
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

public class NdimiChitarisiroChavanotamburaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Lyrics without spans, passed to the clipboard and share helpers.
     */
    private String hymnLyrics;
    /**
     * Root view saved so ScreenAppearanceHelper can restyle the whole page later.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Each setSpan offset below is a char position in this literal, with the dash counted as
        // one char; editing earlier text shifts the styling.
        hymnLyrics = "710. Ndimi Chitarisiro Chavanotambura – V. Zvichauya\n" +
                "\n"+
                "M: Ndimi chitarisiro chavanotambura\n" +
                "\n" +
                "V: S/A: Yesu wangu ndimi chitarisiro \n" +
                "chavanotambura ndinoti ndorangarira \n" +
                "chido chenyu chamunotiratidza mumupiro \n" +
                "uno wemisa nemate anobva aoma" + "\n" +
                "\n" +
                "B: --- Ndimi chitarisiro chavanotambura \n" +
                "ndinoti ndorangarira chido chenyu \n" +
                "chamunotiratidza chamunotiratidza \n" +
                "nemate anobva aoma" + "\n" +
                "\n" +
                "Madetembo:" + "\n" +
                "\n" +
                "1. Hamuna kuda kutisiya toga senherera, \n" +
                "haiwa makada kugara nesu nechido chinotsva." + "\n" +
                "\n" +
                "2. Munoona kusuwa kwomwoyo wangu, \n" +
                "munondipfavira zvakaipa zvangu. \n" +
                "\n" +
                "3. Ndinotarisira kunemi imi moga \n" +
                "nokuti ngoni dzenyu ihuru. \n" +
                "\n" +
                "4. Murupenyu nomukufa ndinotarisira \n" +
                "muna Yesu muponesi wangu." + "\n";

        SpannableStringBuilder sb = new  SpannableStringBuilder(hymnLyrics);
        // "710. Ndimi Chitarisiro Chavanotambura" is 37 chars, so bold is 0 to 37; " – " fills 37
        // to 39 and "V. Zvichauya", 12 chars, runs 40 to 52.
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, 37, SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 40, 52, SPAN_EXCLUSIVE_EXCLUSIVE);
        // Overlaps the spans above, so the whole heading line is scaled by 1.3.
        sb.setSpan(new RelativeSizeSpan(1.3f), 0, 52, SPAN_EXCLUSIVE_EXCLUSIVE);
        // Only four spans here: this lyrics text has no Chorus section, so this heading range near
        // "Madetembo:" is the only italic span after the title line.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 367, 379, SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(sb);
        // Scrolling is handled by the TextView itself, so long verses can be read in the fixed
        // layout.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Needed so a long press on the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Consumes copy and share by returning true; any other item goes to the superclass, which
     * returns false by default.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        if(item.getItemId() == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        }

        else if(item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Receives each changed key while registered and forwards it with the stored root view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Stops callbacks while the page is not in front; onResume restores the state on return.
     */
    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
