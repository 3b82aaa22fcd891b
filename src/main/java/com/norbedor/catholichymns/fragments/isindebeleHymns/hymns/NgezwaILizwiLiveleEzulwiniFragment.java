/*
 * Shows hymn 250 as a scrollable page with a bold, enlarged title and an italic source-and-credit
 * tail, plus long-press copy and share actions. onCreateView stores the plain lyrics and the
 * inflated root, then styles the title with fixed offsets and the tail with offsets counted from
 * the end. The copy and share handlers read hymnLyrics, and ScreenAppearanceHelper receives view
 * both on resume and on preference changes. The listener lives only between onResume and onPause.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Implements the preference listener directly, so register and unregister must both use this same
 * instance.
 */
public class NgezwaILizwiLiveleEzulwiniFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain text that the copy and share actions send, without any spans.
     */
    private String hymnLyrics;
    /**
     * Kept so the appearance helper can reach the page later; it is null until onCreateView
     * assigns it.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout,container,false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "250. Ngezwa Ilizwi Livel\u2019ezulwini (519)\n\n" +
                "1. Ngezwa, ngezwa ilizwi livel\u2019ezulwini, \n" +
                "linjengomdumo wamanz\u2019 amanengi, \n" +
                "Lisithi: Ukunqoba lobukhosi \n" +
                "ngokukaNkulunkul\u2019iNkosi yethu, \n" +
                "Bass: Lisithi: Aleluya, aleluya, \n" +
                "Amen aleluya. \n\n" +
                "2. Izithunywa, izithunywa zazimi, \n" +
                "zihanq\u2019isihlalo sobukhosi. \n" +
                "Zihuba, zihub\u2019ihubo lokubonga \n" +
                "zidumisa njalo njalo; \n" +
                "Bass: Zisithi, \n" +
                "Aleluya... \n\n" +
                "3. Izidalwa, izidalwa eziphilayo, \n" +
                "zakhothamela phansi kuye. \n" +
                "Labo yibo, yibo abagez\u2019ingubo zabo \n" +
                "eGazini IeWundlu, \n" +
                "besithi: Aleluya. \n\n" +
                "(c/f Isam 14, 2) \n" +
                "C. Zikhali";

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 39 covers "250. Ngezwa Ilizwi Livel’ezulwini (519)" (4+1+6+1+6+1+5+1+8+1+5 = 39),
        // ending before the first newline; a bad end offset makes setSpan throw
        // IndexOutOfBoundsException.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD),0,39,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 28 characters are "(c/f Isam 14, 2) " with its newline (18) plus "C. Zikhali"
        // (10); since the offset counts from the end, changes to the verses don't shift it, but
        // changes to these two lines do.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),stringBuilder.length()-28,
                stringBuilder.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Must keep the same end as the bold span so the whole title is enlarged.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f),0,39,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(stringBuilder);
        // Gives the TextView its own scrolling, so the lyrics can be read past the visible height.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics call onCreateContextMenu below.
        registerForContextMenu(hymnLyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        FragmentActivity fragmentActivity = requireActivity();
        MenuInflater menuInflater = fragmentActivity.getMenuInflater();
        // Inflates the copy and share items into the supplied menu; requireActivity throws
        // IllegalStateException if the fragment is detached.
        menuInflater.inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        int itemID = item.getItemId();
        // Handled items return true; anything else is left to the Fragment default.
        if (itemID == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if(itemID == R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key){
        // Delivered only while registered, so requireContext and view are both available; key
        // identifies the changed setting.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),
                view, sharedPreferences, key);
    }

    @Override
    public void onResume(){
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Passes the page to the helper on every resume, after registration, covering the time the
        // page spent paused without the listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause(){
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Unregistering the same instance ends callbacks while the page is paused or gone.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
