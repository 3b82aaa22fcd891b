/*
 * Renders hymn 1221 in the shared hymn layout as formatted, scrollable text, with a long-press
 * menu that copies or shares the unformatted lyrics. The lyrics string and the inflated root are
 * created in onCreateView and kept in fields for later use. The menu handlers pass the string to
 * Common, and the preference listener and onResume hand the root to ScreenAppearanceHelper. The
 * listener is registered in onResume and removed in onPause, so appearance changes reach the page
 * only while it is in the foreground.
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

public class ZviroKwazvoNdinodaMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics, used by the copy and share actions; assigned only in onCreateView.
     */
    private String hymnLyrics;

    /**
     * Root of the inflated layout, reused by the appearance helper calls after creation.
     */
    private View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout,container,false);

        TextView hymLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Styling below indexes into this exact text, so any edit before a styled range requires
        // its offsets to be recounted.
        hymnLyrics ="1221. Zviro Kwazvo Ndinoda Mwari – T. M. Dunduru\n" +
                "\n" +
                "M: Zviro kwazvo\n" +
                "\n"+
                "V: S/A: Ndinoda Mwari nokuti \n" +
                "anonzwa izwi rangu --- yorufu \n" +
                "yakandikomba --- ndakawana \n" +
                "kutambura nekuchema ndakadana \n" +
                "zita ramambo\n" +
                "\n" +
                "B: --- Mwari nokuti anonzwa \n" +
                "izwi misungo --- yakandikomba \n" +
                "ndakawana kutambura nokuchema \n" +
                "ipapo ndakadana zita raMambo\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndakanga ndashaiwa simba iye akandiponesa \n" +
                "\n" +
                "2. Mwari ane mwoyochena akarurama\n" +
                "\n" +
                "3. Mwari ane tsitsi Mwari ane tsitsi\n" +
                "\n";

        // "1221. " is six characters, "Zviro Kwazvo Ndinoda Mwari" ends at 32, the " – " separator
        // occupies 32 to 34, and "T. M. Dunduru" spans 35 to 48. Those are the bold, italic and
        // 1.3x size ranges. This hymn has no chorus section, so only the verses heading gets a
        // further span.
        SpannableStringBuilder hymnLyricsSpannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        //Formatting hymn number and title
        hymnLyricsSpannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),0,32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Formatting composer
        hymnLyricsSpannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),35,48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Increasing heading text size
        hymnLyricsSpannableStringBuilder.setSpan(new RelativeSizeSpan((float) 1.3),0,48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Formatting verses heading
        hymnLyricsSpannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),320,332, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The spans live only in the displayed text; hymnLyrics keeps no formatting.
        hymLyricsTextView.setText(hymnLyricsSpannableStringBuilder);

        hymLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Ties long presses on the lyrics to the context-menu callbacks below.
        registerForContextMenu(hymLyricsTextView);

        return view;

    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Menu items come from the activity's inflater, which needs the fragment to be attached.
        MenuInflater menuInflater = requireActivity().getMenuInflater();

        menuInflater.inflate(R.menu.floating_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Returning true marks the item as handled, so no other handler sees it.
        if (item.getItemId() == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);

            return true;

        }

        if (item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(),hymnLyrics);

            return true;

        }

        // Unrecognised items get the Fragment default, which returns false.
        return super.onContextItemSelected(item);

    }

    /**
     * Runs on every preference edit while registered and restyles the held root for the changed
     * key.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Adjusts screen appearance based the newly set user preferences.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);

    }

    @Override
    public void onResume() {
        super.onResume();

        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Paired with the unregister in onPause, so the listener is active only between resume and
        // pause.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Settings changed while the page was paused are caught here, because the listener was not
        // registered then.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);

    }

}
