/*
 * Displays hymn 93 as scrollable lyrics with a styled heading and keeps the page's look in line
 * with the user's settings. onCreateView builds the text, marks parts of it with spans at fixed
 * character offsets, and registers it for a long-press menu. That menu's copy and share items pass
 * the plain string to Common. While resumed, the fragment listens to the default SharedPreferences
 * and lets ScreenAppearanceHelper restyle the kept root view. onResume also reapplies the saved
 * appearance, because no callbacks arrive while the fragment is paused.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class HaiwaMamboMabasaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout; the appearance helper restyles it from onResume and from the
     * preference callback, and both run after onCreateView has set it.
     */
    private View view;
    /**
     * Unstyled lyric text set in onCreateView and read by the copy and share actions, which can
     * only be chosen after the lyrics are registered for the context menu.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyric = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below count UTF-16 chars in this exact string, so editing any text
        // before a marked part shifts that part and the numbers must be recounted.
        hymnLyrics = "93. Haiwa Mambo Mabasa – S. M. Ponde\n" +
                "\n" +
                "M: Haiwa Mambo \n" +
                "\n" +
                "V: All: Mabasa enyu anoshamisa \n" +
                "\n" +
                "M: Haiwa Mambo \n" +
                "\n" +
                "V: All: Mambo anoshamisa kwazvo \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mabasa enyu mazhinji makaaita \n" +
                "ose nenjere. \n" +
                "\n" +
                "2. Zvipenyu zvose zvinokumirirai \n" +
                "kuti muzvipe zvokudya nenguva \n" +
                "yakafanira. \n" +
                "\n" +
                "3. Munotambanudza ruoko rwenyu \n" +
                "vanhu vose vachagutswa. \n" +
                "\n" +
                "4. Mbiri yaMwari ngaigare \n" +
                "nokusingaperi Mambo \n" +
                "ngaafarire mabasa ake. \n" +
                "\n" +
                "5. Iye anotarisa pasi ipo ndokubvunda. \n" +
                "\n" +
                "6. Iye anonyongodesa makomo \n" +
                "iwo ndokubudisa utsi. \n" +
                "\n" +
                "7. Ndichaimbira Mwari panguva yose \n" +
                "yorupenyu rwangu ndichaimbira \n" +
                "Mwari wangu ndichiripo. \n" +
                "\n" +
                "8. Vatadzi ngavapere pasi \n" +
                "navakaipa ngavarege kuzovapo. \n";

        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        int startIndex = 0;
        // "93. Haiwa Mambo Mabasa" is 22 chars, so the bold ends just before the space that
        // precedes the dash; end indexes are exclusive.
        int endIndex = 22;
        //apply the bold style to the string
        builder.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the title, 22 is a space, 23 the en dash (counted as one char) and 24 another
        // space, so "S. M. Ponde" runs from 25 for 11 chars to 36, the heading's newline.
        startIndex = 25;
        endIndex = 36;
        //apply the italics style to the string
        builder.setSpan(new StyleSpan(Typeface.ITALIC), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        startIndex = 0;
        endIndex = 36;
        // set the whole heading size.
        builder.setSpan(new RelativeSizeSpan(1.3f), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //verses heading
        startIndex = 139;
        endIndex = 150;
        // "Madetembo:" begins at 139, after the two response pairs and their blank lines; ending
        // at 150 covers its 10 chars plus the newline after it.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyric.setText(builder);
        lyric.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(lyric); //setting floating context menu
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Each action gets the String, not the builder, so copied or shared text has no styling;
        // returning true marks the item as handled.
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
        //changes the appearance of the screen if user changes the system theme or font size
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and removing in onPause limits callbacks, and the requireContext call
        // inside them, to the time the fragment is resumed and attached.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        //restore the appearance of the screen starting from theme to font size
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The same default preferences object is used as in onResume, so this listener is the one
        // removed; settings changed while paused are picked up by the restore in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
