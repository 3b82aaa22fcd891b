/*
 * Presents hymn 529 with its title, chorus and credit styled through hard-coded character ranges,
 * and offers copy and share through a floating context menu. onCreateView fills the lyrics and
 * view fields, applies the spans and registers the TextView for the menu. The menu handler reads
 * the plain lyrics field, not the styled text. The fragment listens to default shared preferences
 * only from onResume to onPause and forwards each change, with the stored root, to
 * ScreenAppearanceHelper. It also reapplies saved settings on every resume.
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

public class SikhumbulaAbafundiBeNkosiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{
    /**
     * Plain lyrics shared by the copy and share actions.
     */
    private String hymnLyrics;
    /**
     * Root view stored so preference callbacks can restyle the page; it is set before onResume can
     * run.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Offsets below depend on this string's exact characters, and the apostrophe escape counts
        // as one. "529. " (5) plus the 33-character title with "(275)" ends at 38. The chorus
        // starts at 40, and its parts of 8, 28, 1, 25, 1, 19, 1, 18, 1, 18, 1 and 16 characters
        // end at 177, just before its two closing newlines.
        hymnLyrics = "529. " + "Sikhumbula Abafundi BeNkosi (275)" + "\n\n" +

                "Chorus: " + "Sikhumbula abafundi beNkosi," + "\n" + "aba, hlanyel\u2019ilizwi layo," + "\n" +
                "ukuze, sisindiswe, " + "\n" + "silandele uKristu," + "\n" +
                "ukuze sisindiswe, " + "\n" + "siyebona uJesu. " + "\n\n" +

                "1. " + "UPhetro loPhawuli abangcwele, " + "\n" +
                "bathunywa yiNkosi uJesu, " + "\n" + "baphiwa amandla okuthethelela," + "\n" +
                "izono zethu abafundi bonke balandela, " + "\n" + "uKristu ngokwakhe, " + "\n" +
                "basabalala befundisa, " + "\n" + "ilizwi leNkosi. " + "\n\n" +

                "2. " + "Makholwa zwanini iVangeli, " + "\n" + "amazwi eNkosi, " + "\n" +
                "asencwadini eyingcwele, " + "\n" + "egcwel\u2019ukuphila. " + "\n\n" +

                "3. " + "Wababuza wathi ngingubani, " + "\n" + "bathi: UnguKristu, " + "\n" +
                "iNdodana kaNkulunkulu," + "\n" + "eThandekayo. " + "\n\n" +

                "W. " + "Hlabano" ;

        //format lyrics
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        //set hymn title style
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        builder.setSpan(boldSpan, 0, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //format the chorus
        StyleSpan italic = new StyleSpan(Typeface.ITALIC);
        builder.setSpan(italic, 40, 177, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //format the author credit
        StyleSpan italic2 = new StyleSpan(Typeface.ITALIC);
        // "W. Hlabano" is 10 characters, so the last 10 are exactly the credit whatever the verses
        // contain.
        builder.setSpan(italic2, (builder.length() - 10), (builder.length()) , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //increase hymn title size
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // Shares the bold span's 0 to 38 range, so only the title grows.
        builder.setSpan(relativeSizeSpan, 0, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyrics.setText(builder);
        // Needed so the long lyrics scroll inside the TextView.
        lyrics.setMovementMethod(new ScrollingMovementMethod());

        // Enables the long-press menu built in onCreateContextMenu.
        registerForContextMenu(lyrics);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the copy and share items checked in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    //Listen to events selected by user on the floating menu
    @Override
    public boolean onContextItemSelected(MenuItem item) {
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
     * Only called while registered, between onResume and onPause.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //receive user preference changes
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Restoring here applies settings changed while the fragment was paused and deaf to preference
     * callbacks.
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
     * Removes the listener added in onResume, so callbacks stop while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();

        //unregister fragment from listening to changes in the preferences screen
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
