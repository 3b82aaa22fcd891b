/*
 * Shows hymn 61 with its title, chorus and credit styled through fixed span offsets, inside a
 * scrolling TextView that offers copy and share on long-press. onCreateView builds the string,
 * stores it and the root view, and applies the spans. The context-menu handler sends the plain
 * string to Common. Appearance settings come from ScreenAppearanceHelper, which restores them on
 * each resume and updates the stored view for each preference change while the listener is
 * registered between onResume and onPause.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class SindisaAbantuBakhoNkosiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{
    /**
     * Plain lyrics, without spans, passed to the copy and share actions.
     */
    private String hymnLyrics;
    /**
     * Inflated root used by the appearance helper; it must exist before onResume.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // "61. " is only 4 characters, so the title, including "(32)" and the one-character
        // apostrophe escape, ends at 35. The chorus starts at 37, and its parts of 8, 14, 1, 13,
        // 4, 2, 21, 1 and 16 characters reach 117. The italic end of 116 stops before the trailing
        // space of "Baba. ". Editing any of these strings shifts the offsets.
        hymnLyrics = "61. " + "Sindis\u2019abantu Bakho, Nkosi (32)" + "\n\n" +

                "Chorus: " + "Sindis\u2019abantu " + "\n" + "bakho Nkosi. " + "(3x)" + " \n" +
                "Nkulunkulu sibusise, " + "\n" + "sisindise Baba. " + "\n\n" +

                "1. " + "Ngesiphambano, " + "\n" + "sakhw\u2019esiNgcwele " + "\n" +
                "Sindis\u2019abantu, ebunzimeni, " + "\n" + "Siyakuncenga, " + "\n" +
                "Wena Somandla, Nkulunkulu, " + "\n" + "sibusise Baba " + "\n\n" +

                "2. " + "Ngamanxeba akho, " + "\n" + "amahlanu, akupholise, " + "\n" +
                "inhlungu zonke, " + "\n" + "laph\u2019emhlabeni, " + "\n" +
                "Siyakuncenga, " + "\n" + "Nkulunkulu... " + "\n\n" +

                "3. " + "NgeGazi lakho, " + "\n" + "elachithwa akugezise, " + "\n" +
                "izono zethu, Wena Somandla, " + "\n" + "silondoloze, " + "\n" +
                "Nkulunkulu... " + "\n\n" +

                "4. " + "Qinis\u2019abantu, bakuthande, " + "\n" + "bakuhloniphe, " + "\n" +
                "ngokuthandaza, kulel\u2019ilizwe, " + "\n" + "lamany\u2019amazwe, " + "\n" +
                "Nkulunkulu... " + "\n\n" +

                "W. " + "Hlabano";

        //format lyrics
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        //set hymn title style
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        builder.setSpan(boldSpan, 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //format the chorus
        StyleSpan italic = new StyleSpan(Typeface.ITALIC);
        builder.setSpan(italic, 37, 116, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //format the author credit
        StyleSpan italic2 = new StyleSpan(Typeface.ITALIC);
        // "W. Hlabano" is exactly 10 characters, so this range always covers just the credit.
        builder.setSpan(italic2, (builder.length() - 10), (builder.length()) , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //increase hymn title size
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // Scales the same 0 to 35 title range that is bolded.
        builder.setSpan(relativeSizeSpan, 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyrics.setText(builder);
        // Lets the TextView scroll its own content.
        lyrics.setMovementMethod(new ScrollingMovementMethod());

        // Long-press then triggers onCreateContextMenu.
        registerForContextMenu(lyrics);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Supplies the copy and share ids matched in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    //Listen to events selected by user on the floating menu
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returning true marks the item handled, and any other id is left to the superclass.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        } else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Only called between onResume and onPause, and each key is forwarded with the stored root.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //receive user preference changes
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Restoring here applies changes made while the fragment was paused and not listening.
     */
    @Override
    public void onResume() {
        super.onResume();
        //register fragment to listen to changes in the preferences screen
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        //restore preference when user returns to hymn screen
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Undoes the onResume registration, so callbacks stop while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();

        //unregister fragment from listening to changes in the preferences screen
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
