/*
 * Displays a single hymn as styled, scrollable text, and a floating context menu on long press
 * copies or shares its plain lyrics. onCreateView saves the lyrics string and the inflated root
 * view in fields, and the later callbacks depend on both. onResume subscribes to the default
 * shared preferences and restores the saved appearance, and onPause unsubscribes. As a result,
 * ScreenAppearanceHelper restyles the page only for preference changes that arrive while the
 * fragment is resumed.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class YesuAkadanaVadzidziFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set on each view creation and read by onContextItemSelected; it holds no spans, so clipboard
     * and share output is plain text.
     */
    private String hymnLyrics;
    /**
     * Needed by the appearance helper calls, which run outside onCreateView and have no other
     * handle on the layout.
     */
    private View view;

    /**
     * The framework recreates fragments through this constructor, so nothing is passed in and all
     * content is built when the view is created.
     */
    public YesuAkadanaVadzidziFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment manager.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The title line comes first, then a blank line; the span offsets below index into this
        // string character by character.
        hymnLyrics = "1116. Yesu Akadana Vadzidzi – L. Nyatwa\n\n" +
                "M: Yesu akadana vadzidzi gumi navaviri\n\n" +
                "V: S/A: Ndokuvapa simba rokudzinga \nmashave, simba rokurapa zvirwere \nzvose nezvitenda zvose zvinorwadza muviri, \nndokuvapa simba simba \nrokudzinga zvitenda zvose\n\n" +
                "B: Ndokuvapa simba vadzidzi vake, \nsimba rokurapa zvirwere zvose \nnezvitenda zvose zvinorwadza, \nYesu akavapa simba rokudzinga \nzvitenda zvose\n\n" +
                "Madetembo:\n\n" +
                "1. Yesu ndokuti kwavari\n\n" +
                "2. Endai munoparidza kuti ushe\n\n" +
                "3. Munoparidza kuhwai dzakarasika\n\n" +
                "4. Rapai vanorwara nokudzinga mashave\n\n" +
                "5. Dzingai mweya yakaipa namasimba aMwari\n\n" +
                "6. Munhu anoshanda anofanira kupiwa mubairo\n\n" +
                "Chorus:\n\n" +
                "S/A: Ushe hwokudenga hwava pedyo \nushe hwava pedyo ushe hwokudenga \n\n" +
                "B: Ushe hwokudenga ushe ushe \nhwava pedyo ushe ushe hwokudenga\n";

        Spannable spanHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // "1116. " is 6 characters and "Yesu Akadana Vadzidzi" is 21, so bold ends at 27, just
        // before the spaced dash.
        spanHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The spaced dash fills 27 to 29, so the 9-character composer name runs from 30 to 39 in
        // italics.
        spanHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 30, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarging 0 to 39 by 1.3 makes the title line stand out, while the style spans above
        // decide bold or italic within it.
        spanHymnLyrics.setSpan(new RelativeSizeSpan((float) 1.3), 0, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Later spans also use fixed positions, so any edit before or inside them means recounting
        // every offset that follows.
        spanHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 388, 400, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 619, 760, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(spanHymnLyrics);
        // Without a scrolling movement method, the TextView would not scroll text that overflows
        // its height.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Registering after the text is set means a long press opens the menu built in
        // onCreateContextMenu.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the floating menu resource into the menu object the framework passes in, and
        // requireActivity throws if the fragment is not attached.
        final MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Ids are compared one at a time, and copy and share each consume the click by returning
        // true.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Ids this fragment does not handle get the base result.
        return super.onContextItemSelected(item);
    }

    /**
     * Receives each changed key together with the preferences; the stored view must already exist,
     * which holds because registration happens in onResume, after onCreateView.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Change screen appearance
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here pairs with removal in onPause, which stops callbacks while the
        // fragment is paused. The restore that follows this line applies settings changed while no
        // listener was attached.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        prefs.registerOnSharedPreferenceChangeListener(this);
        // Restore screen appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // This removes the same listener object that onResume added.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
