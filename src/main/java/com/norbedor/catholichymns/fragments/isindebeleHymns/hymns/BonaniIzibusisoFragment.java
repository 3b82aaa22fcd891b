/*
 * Presents one short hymn as scrollable text with a bold, enlarged title, an italic chorus and an
 * italic credit. The numbered verses get no styling. Spans are applied once in onCreateView using
 * fixed char offsets for the title and chorus and a literal-based offset for the credit. The
 * stored plain string feeds the copy and share context-menu items, and the stored root view feeds
 * ScreenAppearanceHelper on resume and on each preference change while resumed.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class BonaniIzibusisoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view, set in onCreateView and read by the appearance callbacks.
     */
    private View view;
    /**
     * Plain text handed to the copy and share helpers.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Only the title, the chorus and the final credit receive spans; each verse stays in
        // normal style.
        hymnLyrics = "397. Bonan’izibusiso (184)\n\n" +
                "Chorus: Bonan’izibusiso, \n" +
                "zikaBaba zehlel’emakhanda abo.\n\n" +

                "1. Bahlanganisiwe \n\n" +

                "2. Babe yinyamanye\n\n" +

                "3. Babe labantwana \n\n" +

                "4. Babe lezihlobo\n\n" +

                "5. Babe lezithelo.\n\n" +

                "6. Babe lenhlalw’enhle \n\n" +

                "7. Babe lenjabulo.\n\n" +

                "C. Baleni";

        //enable Bold and Italic Styling
        SpannableStringBuilder lyricsContainerStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // "397. Bonan’izibusiso (184)" is 26 chars, with the ’ counted as one.
        lyricsContainerStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 28 skips the title and its blank line. The chorus lines are 26 and 30 chars, so 28+26+30
        // = 84, and 85 also takes the newline after "abo.".
        lyricsContainerStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 28, 85, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The credit's start comes from its own literal length, so it stays correct if verses are
        // added or removed.
        lyricsContainerStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), lyricsContainerStringBuilder.length() - "C. Baleni".length(), lyricsContainerStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Uses the same 0..26 title range as the bold span.
        lyricsContainerStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(lyricsContainerStringBuilder);
        // Enables scrolling within the TextView for lyrics that overflow it.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Ties the long-press menu to the lyrics view.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Returns true for copy or share; unknown ids go to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Forwards the changed key with the root view so only the affected appearance setting is
        // updated.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {

        // The listener is live only while resumed; restoring here reapplies the saved appearance
        // after any pause.
        super.onResume();

        //Get Default Shared Preferences Instance and set the OnSharedPreferenceChangeListener Instance
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        //restore Screen Appearance changes
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {

        super.onPause();

        //unregister the OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
