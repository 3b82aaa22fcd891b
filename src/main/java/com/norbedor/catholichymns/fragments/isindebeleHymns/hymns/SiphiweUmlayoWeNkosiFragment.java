/*
 * Shows hymn 330 as styled, scrollable text, and a long-press lets the user copy or share the raw
 * lyrics. onCreateView fills hymnLyrics, applies bold, size and italic spans at hand-counted
 * positions, and keeps the inflated root in view. The copy and share context items give hymnLyrics
 * to Common; ScreenAppearanceHelper receives view from onResume and from the preference listener.
 * The listener is active only from onResume until onPause.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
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

public class SiphiweUmlayoWeNkosiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Raw lyrics without formatting, handed to copy and share; the spans exist only on the builder
     * shown in the TextView.
     */
    private String hymnLyrics;
    /**
     * Root layout view stored by onCreateView, needed later because the appearance helper works on
     * the whole page, not just the TextView.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView txtHymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        /* This hymn will be copied to the clipboard if the user desired or will
        be shared if the user desired.*/
        hymnLyrics = "330. Siphiwe Umlayo WeNkosi (220)\n\n" +

                "1. Siphiwe umlayo weNkosi, \n" +
                "ukuba sithandane sonke, njengoba, \n" +
                "wasithanda yena, uKristu, \n" +
                "onguMfeli wethu. \n\n" +

                "Chorus: Hosana, hosana hosana, \n" +
                "hosana, hosana hosana, \n" +
                "Hosana, hosana hosana \n" +
                "hosana kweliphezulu. \n\n" +

                "2. Zwanini, umlayo weNkosi, \n" +
                "wokuba, sibe banye sonke, \n" +
                "njengoba, wasithanda yena, \n" +
                "uKristu onguMfeli wethu. \n\n" +

                "3. Yenzani, elitshelwe khona, \n" +
                "ukuba, libambane lonke, \n" +
                "njengoba, lehlula izitha, \n" +
                "ezimbi, ezibhidlizayo. \n\n" +

                "4. Qalani, indlela ezintsha, \n" +
                "ukuze, Eye ezulwini, li\ufb01ke, \n" +
                "lib\u2019ngabantwabakhe, \n" +
                "ekhaya, ekhay\u2019elimnandi. \n\n" +

                "5. UJesu, wasifela sonke, \n" +
                "ukuba, sigezisw\u2019izono, ukuze, \n" +
                "siye ezulwini, ekhaya, \n" +
                "khaya labaNgcwele. \n\n" +

                "6. Wozani, enkonzweni yethu, \n" +
                "ukuze, sidumise sonke, njengoba, \n" +
                "singabantwabakhe, \n" +
                "abakhe, abathandayo. \n\n" +

                "W. Hlabano";

        // Offsets are hand-counted, and here the chorus comes after verse 1, so editing the title
        // or verse 1 also shifts the italic range. "330. Siphiwe Umlayo WeNkosi (220)" is 33
        // characters, giving bold and 1.3x size over 0 to 33. Verse 1 plus its blank line fills 35
        // to 143, so italic begins on the line break just before "Chorus:" at 144. It ends at 245,
        // after "kweliphezulu." finishes at 243. "W. Hlabano" is 10 characters, hence length()-10.
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        /* (0, 33) represent the part of the title to which this span will be applied...
         * I then want to display The title in bold...*/
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        /* italic*/
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 143, 245, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        /* italic*/
        builder.setSpan(new StyleSpan(Typeface.ITALIC), builder.length()-10, builder.length()
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        /* I want the hymn title to be bigger than the rest of the hymn...*/
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        /* Then finally let's set the sequence to the TextVIew
         * and setup the scrolling method */
        txtHymn.setText(builder);
        // Lets the lyrics scroll inside the TextView when they are longer than the visible area.
        txtHymn.setMovementMethod(new ScrollingMovementMethod());

        // Hooks the lyrics view to onCreateContextMenu on long-press.
        registerForContextMenu(txtHymn);

        return view;
    }

    /**
     * Fills the long-press menu from floating_context_menu; its choices arrive in
     * onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        /* Let's inflate the menu resource */
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);
    }

    /**
     * A true result stops further handling of copy or share; other ids fall back to the Fragment
     * default.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        /* First let's check the id of the menu item selected */
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;

        }else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Called for each changed key while this fragment is registered, that is, only between
     * onResume and onPause.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),
                view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registration here and removal in onPause limit callbacks to the resumed page.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Needs view, which onCreateView set earlier in the lifecycle, and runs on every return to
        // the foreground.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).
                unregisterOnSharedPreferenceChangeListener(this);
    }
}
