/*
 * Builds a scrollable page for hymn 389, a hymn of five short verses, with its title line in a
 * larger bold style. The lyrics string set in onCreateView serves both the display and the copy
 * and share actions of the long-press menu. Between onResume and onPause the fragment is
 * registered as a default shared-preference listener and forwards each change with its stored view
 * to ScreenAppearanceHelper. onResume also restores the saved appearance.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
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

public class WozaniniLonkeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Lyric text kept unstyled for the menu actions; it is assigned before registerForContextMenu,
     * so the menu never sees it null.
     */
    private String hymnLyrics;
    /**
     * Page root saved from onCreateView for later appearance updates; those callbacks assume
     * onCreateView has already run.
     */
    private View view;

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        view = layoutInflater.inflate(R.layout.fragment_hymns_layout, viewGroup, false);
        // Finds the shared lyrics TextView that every hymn page fills in.
        TextView text = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "389. Wozanini Lonke (179)\n" +
                "\n" +
                "1. Wozanini lonke, \n" +
                "nant’iSakramente, \n" +
                "alimis’uJesu Kristu, \n" +
                "size simkhumbule. \n" +
                "\n" +
                "2. Nans’iNyama yakhe, \n" +
                "nant’iGazi lakhe, \n" +
                "oyidlayo, onathayo, \n" +
                "uzaphila njalo. \n" +
                "\n" +
                "3. Nguye osibizayo, \n" +
                "uthi wozanini, \n" +
                "lonk’elihluphekileyo, \n" +
                "ngililulamise. \n" +
                "\n" +
                "4. Sixolel’izono, \n" +
                "esakona ngazo: \n" +
                "siqinise siph’amandla, \n" +
                "singakoni futhi. \n" +
                "\n" +
                "5. Sibusise Jesu, \n" +
                "usigcine njalo; \n" +
                "kuze kuthi mhla sifayo, \n" +
                "semukelwe nguwe.";
        // The builder copies the lyric characters; spans added to it leave the hymnLyrics field
        // unchanged.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Offsets 0 to 25 cover "389. Wozanini Lonke (179)", the 25-character first line, and stop
        // at its newline.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Applies the 1.3 times size to the same range as the bold, so both must change together
        // if the title changes.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Hands the spanned text to the view; the spans control display only.
        text.setText(stringBuilder);
        /*Make the lyrics scrollable*/
        text.setMovementMethod(new ScrollingMovementMethod());
        // Connects a long press on the lyrics to onCreateContextMenu.
        registerForContextMenu(text);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The floating menu resource supplies the two item ids handled in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Matches the selected id against copy and share; each returns true once handled, and
        // anything else goes to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Forwards each preference change, including its key, to the helper along with the stored
        // root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, preferences, key);
    }

    /**
     * Registers the listener and then restores the page appearance, because changes made while
     * paused were not delivered to this fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        /* Register the listener*/
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        /* Restore the page appearance */
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Unregisters from the same default preferences so callbacks stop while the page is not in
        // the foreground.
        super.onPause();
        /* Unregister the listener*/
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
