/*
 * Displays one long hymn without a chorus as a scrollable page, styling only the title and the
 * closing credit. onCreateView inflates the shared hymn layout, fills it and registers it for a
 * long-press menu. The menu's copy and share items pass the plain lyric string to Common. The
 * fragment listens for SharedPreferences changes only between onResume and onPause, and for each
 * changed key it calls ScreenAppearanceHelper with the root view it saved.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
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

public class DumisaINkosiYakhoFragment extends Fragment implements OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated page, stored so that onResume and the preference callback can restyle
     * it later.
     */
    private View view;
    /**
     * Plain lyrics for copy and share; styling applied below is not part of this String.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "129. Dumis\u2019iNkosi Yakho (70)\n\n1. Dumis\u2019iNkosi yakho, \nwe nhliziyo yam\u2019, bonga iNkosi wena, \nwe nhliziyo yami. Babaz\u2019iNkosi yakho, \nwe nhliziyo yam\u2019, yazis\u2019iNkosi wena, \nwe nhliziyo yami. Uyabongeka, Nkosi, \nphezulu ezulwini, lasendaweni zonke, \nkuze kube lanini. Ngobakho ubuNgcwele, \nlomusa lesihawu, lamandla lobukhosi, \nnini lanininini.\n\n2. Thabis\u2019iNkosi yakho, \nwe nhliziyo yam\u2019, thanda iNkosi wena, \nwe nhliziyo yami. Hloniph\u2019iNkosi yakho, \nwe nhliziyo yam\u2019, hamba leNkosi wena, \nwe nhliziyo yami. Bayethe, Nkulunkulu, \nNkulunkulu uBaba! Bayethe Jesu Kristu, \nkanye loMoy'oNgcwele. Hosana, Menzi wethu,\nHosana Mhlengi wethu, Hosana Mthokozisi, \nkuze kube lanini!\n\n3. Lalel\u2019iNkosi yakho, we nhliziyo yam\u2019,\nkhonza iNkosi wena, we nhliziyo yami.\nLandel\u2019iNkosi yakho, we nhliziyo yam\u2019,\nuz\u2019ufel\u2019eNkosini, wena we nhliziyo yami.\nUNgcwele, Nkulunkulu, Baba!\nuNgcwele, Nkulunkulu, Ndodana!\nUNgcwele, Nkulunkulu, Moy\u2019oNgcwele, \nnini laninini. Hosana, Nkulunkulu, Baba!\nHosana, Nkulunkulu Ndodana! Hosana, \nNkulunkulu, Moy\u2019oNgcwele, kuze kube \nlanini.\n\nB. Ndlovu";
        SpannableStringBuilder lyrics = new SpannableStringBuilder(hymnLyrics);
        // "129. Dumis’iNkosi Yakho (70)" is 28 characters, so the bold and size spans end exactly
        // at the title's end. Changing the title means changing both numbers.
        lyrics.setSpan(new StyleSpan(Typeface.BOLD),0,28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 9 chars are "B. Ndlovu". Measuring from length() keeps the credit italic
        // whatever the verses above contain.
        lyrics.setSpan(new StyleSpan(Typeface.ITALIC),lyrics.length()-9,lyrics.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the title to 1.3 times the text view's size, on top of the bold style.
        lyrics.setSpan(new RelativeSizeSpan(1.3f),0,28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(lyrics);
        // Lets the text view scroll its own content, which this long text needs.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the copy_hymn and share_hymn items that onContextItemSelected checks.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true once an item is handled; any other id is passed to the superclass.
        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while registered, between onResume and onPause, so requireContext has an
        // attached context.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registering here and unregistering in onPause confines live restyling to the foreground.
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Changes saved while paused fired no callback, so the stored appearance is reapplied on
        // every resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Must mirror the registration in onResume, so the preferences stop calling into a page
        // that is no longer visible.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
