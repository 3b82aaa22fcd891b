/*
 * Displays a Shona thanksgiving hymn with its title, heading and chorus styled, inside a
 * scrollable text view that offers copy and share on long-press. onCreateView stores the plain
 * lyrics and the root view. The context menu handlers read those lyrics, and the preference
 * callbacks restyle that view through ScreenAppearanceHelper. Registering in onResume and
 * unregistering in onPause limits live appearance updates to the visible page.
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

public class TinokutendaiMwariMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Plain lyric text shared by onCreateView and the copy and share handlers; null before the
     * view is created.
     */
    private String hymnLyrics;
    /**
     * Root view kept for the appearance helper, which needs the whole page and not just the lyrics
     * view.
     */
    private View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is passed only for layout parameters; the fragment framework attaches the
        // returned view.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "964. Tinokutendai Mwari Mambo – J. Jose\n" +
                "\n" +
                "M: Tinokutendai Mwari Mambo\n" +
                "\n" +
                "V: S: Tinokutendai Mwari Mambo \n" +
                "tinokupai mupiro wedu, tinokutendai \n" +
                "Mwari Mambo, tinokupai mupiro wedu.\n" +
                "\n" +
                "B: Tinokutendai Mwari Mambo, \n" +
                "tinokupai mupiro wedu Mwari Mambo, \n" +
                "tinokutendai Mwari tinokupai mupiro wedu.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mabasa enyu mazhinji, makaaita ose nenjere\n" +
                "\n" +
                "2. Zvipenyu zvose zvinokumirirai, \n" +
                "kuti muzvipe zvokudya nenguva yakafanira \n" +
                "\n" +
                "3. Munotambanudza ruoko rwenyu, \n" +
                "vanhu vose vachagutswa\n" +
                "\n" +
                "4. Mbiri yaMwari ngaaigare nokusingaperi, \n" +
                "Mambo ngaafarire mabasa ake \n" +
                "\n" +
                "5. Iye anotarisa pasi, ipo ndokubvunda\n" +
                "\n" +
                "6. Iye anonyongodesa makomo, iwo ndokubudisa utsi.\n" +
                "\n" +
                "7. Ndichaimbira Mwari panguva yose yorupenyu rwangu, \n" +
                "ndichaimbira Mwari nguva ichiripo\n" +
                "\n" +
                "8. Vatadzi ngavapere pasi \n" +
                "navakaipa ngavarege kuzovapo \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S: Tinokutendai tinokupai mupiro wedu\n" +
                "\n" +
                "B: Tinokutendai Mwari tinokupai mupiro wedu\n";
        SpannableStringBuilder spannableWithMultipleSpans = new SpannableStringBuilder(hymnLyrics);
        // "964. Tinokutendai Mwari Mambo" counts 5 + 12 + 1 + 5 + 1 + 5 = 29 characters, so the
        // bold span ends at 29, exclusive.
        spannableWithMultipleSpans.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After space, en dash and space at 29 to 31, "J. Jose" occupies 32 to 38, so this span
        // ends at 39.
        spannableWithMultipleSpans.setSpan(new StyleSpan(Typeface.ITALIC), 32, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the full header line from title through author.
        spannableWithMultipleSpans.setSpan(new RelativeSizeSpan(1.3f), 0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the newline before and after "Madetembo:", which sits at 285 to 294 once the
        // refrain lines end at 283.
        spannableWithMultipleSpans.setSpan(new StyleSpan(Typeface.ITALIC), 284, 296, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The whole string is 883 characters, so 790 to 882 runs from the blank line before
        // "Chorus:" through both chorus lines and stops just before the final newline; setSpan
        // throws if an end passes the text length, so shortening the chorus breaks this line.
        spannableWithMultipleSpans.setSpan(new StyleSpan(Typeface.ITALIC), 790, 882, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsContainer.setText(spannableWithMultipleSpans);
        //make the TextView scrollable
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        //register context menu for textView
        registerForContextMenu(lyricsContainer);
        return view;
    }

    //the following two methods handle the copy and share functions for each hymn
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Shown because registerForContextMenu was called on the lyrics view; the menu resource
        // provides the two ids checked below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item as consumed, so no other handler processes it.
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Items other than copy and share fall to the default, which returns false.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The key tells the helper which appearance setting changed; it restyles the stored root
        // view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        //handle changes in preferences for each of the hymns
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        //restore page appearance as per preferences set by the user
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume; without it a background page would keep being restyled.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
