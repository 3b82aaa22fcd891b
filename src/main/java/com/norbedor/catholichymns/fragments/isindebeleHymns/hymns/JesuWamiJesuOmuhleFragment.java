/*
 * Presents one hymn's lyrics in a scrollable TextView, with the title line bold and 1.3 times
 * larger, and a long-press menu that hands the text to Common. onCreateView must run first,
 * because it sets the view and lyric fields that the menu handler, onResume and the preference
 * listener read. ScreenAppearanceHelper applies display settings from the default shared
 * preferences. It reapplies them in full on resume and by single key while the fragment is
 * resumed.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.annotation.SuppressLint;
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

/**
 * Implements the preference listener itself, so the instance registered in onResume is the same
 * one removed in onPause.
 */
public class JesuWamiJesuOmuhleFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Null until onCreateView; the ScreenAppearanceHelper calls receive it as the page root.
     */
    private View view;
    private String hymnLyrics;

    public JesuWamiJesuOmuhleFragment() {
        // An empty constructor is required
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment's container adds the returned view itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Lines are separated by "\n" and stanzas by "\n\n"; the title ends at the first "\n\n",
        // and the span end below depends on that.
        hymnLyrics = "43. Jesu Wami, Jes\u2019omuhle (24)\n\n" +
                "1. Jesu wami, Jes\u2019omuhle, \n" +
                "sengifun\u2019ukukubonga. \n" +
                "Ngamanxeba amahlanu, \n" +
                "osulawo ngenxa yami. \n\n" +

                "2. Ngikhumbul\u2019inxeb\u2019elihle, \n" +
                "lesandla sokudla sakho. \n" +
                "Ngibusise ngalo Jesu, \n" +
                "ngikuthande, ngikukhonze. \n\n" +

                "3. Ngikhumbul\u2019inxeb\u2019elihle, \n" +
                "lesandla sokhohlo sakho. \n" +
                "Ngivikele ngalo Jesu, \n" +
                "ezitheni zami zonke. \n\n" +

                "4. Ngikhumbul\u2019inxeb\u2019elihle, \n" +
                "lonyawo lokudla lwakho. \n" +
                "Ngihambise ngalo Jesu, \n" +
                "endleleni yokulunga. \n\n" +

                "5. Ngikhumbul\u2019inxeb\u2019elihle, \n" +
                "lonyawo lokhohlo lwakho. \n" +
                "Ngivimbele ngalo Jesu, \n" +
                "ngingasuki kuwe futhi. \n\n" +

                "6. Ngikhumbul\u2019inxeba lakho \n" +
                "lasohlangothini lwakho. \n" +
                "Ngicatshise kilo, Jesu, \n" +
                "ungilondoloze khona.";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // The range 0 to 30 covers exactly the title: "43." (3), space (4), "Jesu" (8), space (9),
        // "Wami," (14), space (15), "Jes" (18), apostrophe (19), "omuhle" (25), space (26), "(24)"
        // (30). A changed title means changing both 30s.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Only the TextView carries the spans; hymnLyrics itself stays plain.
        hymnLyricsTextView.setText(str);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Registers the lyrics view so that a long press calls onCreateContextMenu.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Returning true marks the item as consumed.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        else{
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // s is the changed key; the helper gets the preferences and the root view to update the
        // page.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences screenAppearancePreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        screenAppearancePreferences.registerOnSharedPreferenceChangeListener(this);
        // Called after registering, so the page reflects current settings even if they changed
        // while the fragment was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences screenAppearancePreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops callbacks while paused; without this, a later change could reach requireContext()
        // after detach and throw.
        screenAppearancePreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
