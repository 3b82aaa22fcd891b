/*
 * Renders a hymn whose chorus is split into voice-part lines, with the title bold and enlarged,
 * and italic chorus, cue lines and closing line, inside a scrollable TextView. onCreateView builds
 * the text and styles it with hard-coded character ranges. It stores the root and plain lyrics for
 * the long-press copy and share menu and the appearance callbacks. Preference changes are listened
 * to only while resumed, and each resume reapplies the saved appearance.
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

public class OhNkosiThumelaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Inflated root passed to the appearance helper; it is assigned in onCreateView before any
     * resume or preference callback can use it.
     */
    private View view;
    /**
     * Lyrics without styling; copy and share send this String, so italics and bold are not part of
     * what leaves the app.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsTextView;

        lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every italic range below is counted against this exact text. The title is 29 characters
        // (0 to 29), and the chorus block with its five voice lines runs from 31 to 257, through
        // "uMoya." and one newline. 328 to 347 is the 19-character cue line after verse 1 with its
        // blank line. The later cues are each about 11 characters ("Oh Nkosi..."). The last 22
        // characters are the final cue (11), a blank line (2) and the attribution (9). Editing any
        // line shifts all later offsets.
        hymnLyrics = "111. Oh! Nkosi, Thumela (602)\n\n"
                + "Chorus:\nS: Thum’uMoy’oNgcwele, ahlale kithi\n\t\tNkosi\n"
                + "A: Nkosi Thumel’uMoya - oNgcwele, \n\t\tMoya\n"
                + "Bonke: Asigcwalise ngezipho zakhe (2x)\nT: Thumela, Thumela, Thumela, \n\t\tNkosi, uMoya\n"
                + "B: Oh Nkosi, thumela, Oh Nkosi uMoya,\n\t\tuMoya.\n\n"
                + "1. Asiph’uk’hlakanipha lokuqedisisa,\nizambulo zakho lezimiso zakho. \n\n"
                + "Bass: Oh Nkosi...\n\n"
                + "2. Uzaseluleka endleleni zakho, \nasiph’isibindi singesabi lutho. \nOh Nkosi...\n\n"
                + "3. Asiphe uLwazi, lokulunga, sonke,\nsikwesabe, Nkosi, singakoni njalo. \nOh Nkosi...\n\n"
                + "4. Asiphe uthando, lokuthula, lomusa,\nasiph’intokozo lokubekezela. \nOh Nkosi...\n\n"
                + "5. Asiph’ubumnene, lokulunga, lengqondo,\nasiph’ubumhlophe, sizithinte njalo. \nOh Nkosi...\n\n"
                + "6. Sihloniph’umzimba ngoba uyindlu yakho;\n"
                + "siziphathe kuhle, sibe lesizotha. \nOh Nkosi...\n\n"
                + "B. Sample";

        //Set bold text on Hymn Title
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);
        // Bold and the size span both cover 0 to 29, exactly the title line.
        spannableStringBuilder.setSpan(boldStyleSpan, 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //main chorus and then set Italics
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 31, 257, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //chorus cues after the verses
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 328, 347, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 413 to 424 is the cue after verse 2, found by adding verse 2's 66 characters to 347.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 413, 424, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Cue after verse 3: verse 3 spans 426 to 498.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 498, 509, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Cue after verse 4, at 579 to 590.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 579, 590, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Cue after verse 5; the cue after verse 6 falls in the length() - 22 span instead.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 669, 681, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //last chorus cue and composer
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilder.length() - 22, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Set the title bigger
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The TextView receives the spans; hymnLyrics remains plain.
        lyricsTextView.setText(spannableStringBuilder);

        //Enable textView scrolling
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        //Register the lyricsTextView to listen for a long click
        registerForContextMenu(lyricsTextView);

        return view;
    }

    //Floating Context Menu
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Built anew on each long press of the registered lyrics view.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        // Each recognised item returns true so the event stops here.
        if (item.getItemId() == R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        else if (item.getItemId() == R.id.share_hymn)
        {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Other ids are left to the superclass.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        //Apply the changed appearance setting
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        //Register the listener on the SharedPreferences
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        //Restore screen appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        //Unregister the listener on the SharedPreferences
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
