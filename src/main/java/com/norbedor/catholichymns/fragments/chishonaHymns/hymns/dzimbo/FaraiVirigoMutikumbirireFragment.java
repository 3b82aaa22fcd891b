/*
 * Presents one hymn as a scrollable, partly styled text view with a long-press menu for copying or
 * sharing its words. The text and its spans are set up in onCreateView. That method stores the
 * root view and the plain lyrics string, and the later callbacks depend on both. From onResume to
 * onPause the fragment listens to the default shared preferences and passes each change to the
 * appearance helper. onResume also restores the saved appearance.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class FaraiVirigoMutikumbirireFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Layout root, assigned in onCreateView before any lifecycle callback reads it.
     */
    private View view;
    /**
     * Plain string for copy and share; the displayed version carries the spans.
     */
    private String hymnLyrics;

    public FaraiVirigoMutikumbirireFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView tvHymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Each span below is an absolute index into this string, so edits ahead of an index move
        // what that span covers.
        hymnLyrics = "81. Farai Virigo Mutikumbirire – J. Tichapondwa\n" +
                "\n" +
                "M: Farai virigo mutikumbirire\n" +
                "\n" +
                "V: S/A: Kutambudzika kwapera Alleluya \n" +
                "hosi yedenga farai mutikumbirire \n" +
                "--- farai Mambo Kristo wamuka.\n" +
                "\n" +
                "B: Alleluya kutambudzika kwapera --- \n" +
                "hosi yedenga farai --- Alleluya \n" +
                "--- Mambo Kristo wamuka.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Wamakatakura wamuka muguva, \n" +
                "virigo mutikumbirire. \n" +
                "\n" +
                "2. Waripira mhosva dzedu Alleluya, \n" +
                "virigo mutikumbirire. \n" +
                "\n" +
                "3. Wamuka muguva nembiri, \n" +
                "virigo mutikumbirire. \n" +
                "\n" +
                "4. Hosi yedu yokudenga virigo \n" +
                "mutikumbirire.\n";


        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // "81. Farai Virigo Mutikumbirire" is 30 characters, so bold runs 0 to 30.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the space, dash and space at 30 to 32, the 14-character credit sits at 33 to 47.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 33, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Makes 0 to 47, the whole first line, 30 percent larger than the rest.
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 1.3 times approximately
        // Italic from 282 to 293; like every offset here it rests on the exact length of each line
        // before it.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 282, 293, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvHymn.setText(ssb);
        // The TextView handles its own vertical scrolling for long lyrics.
        tvHymn.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press context menu on the lyrics view.
        registerForContextMenu(tvHymn);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu resource supplies the two item ids handled in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both send the unstyled hymnLyrics and return true to consume the event.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Any other id is left to the superclass.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only reached while registered, so the fragment is attached and view is set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Syncs the page with the saved settings each time the fragment becomes active again.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops preference callbacks while the fragment is not in the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
