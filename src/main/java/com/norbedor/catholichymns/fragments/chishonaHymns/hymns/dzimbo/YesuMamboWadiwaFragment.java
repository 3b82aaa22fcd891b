/*
 * Displays one hymn with styled headings and a chorus block in a scrollable TextView, and offers
 * copy and share on long press. onCreateView must run first, because it sets the hymnLyrics and
 * view fields that the menu and preference callbacks read. Spans make the title bold and 1.3 times
 * larger, and italicise the composer, the verses heading and the chorus, while the shared text
 * stays unstyled. The preference listener is active only between onResume and onPause.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class YesuMamboWadiwaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain text for copy and share; styling exists only in the TextView.
     */
    private String hymnLyrics;
    /**
     * Root view reused by the preference callbacks after onCreateView.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        //hymn details
        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Spans below count characters here: "1154. Yesu Mambo Wadiwa" is 0 to 23, " – " is 23 to
        // 26, and "S. S. Ndaradzi" is 26 to 40, so changing the header means recounting.
        hymnLyrics = "1154. Yesu Mambo Wadiwa – S. S. Ndaradzi\n\n" +
                "M: Yesu Mambo wadiwa\n\n" +
                "V: S/A: Ndidziseiwo kuita moyo \nchena nokuva muranda wenyu chaiye\n\n" +
                "B: Yesu wangu --- kuita moyo \nchena --- muranda wenyu chaiye\n\n" +
                "Madetembo:\n\n" +
                "1. Kuti ndizvipire kunemi \nnyangwe zvakaoma sei\n\n" +
                "2. Ndirwire chitendero changu \nndisingatyi marwadzo angandiwira\n\n" +
                "Chorus:\n\n" +
                "S/A: Ndibate basa renyu --- \nndisingatsvagi kuzorodzwa \nndisingakumbiri mubairo \nkusiya izvichete, kusiya \nzvokuti ndiri kuita, \nndiri kuita –kuda kwenyu\n\n" +
                "B: Ndibate basa renyu \nndisingatsvagi kuzorodzwa \n--- ndisingakumbiri\nmubairo --- chete --- \nndirikuita --- kuda kwenyu\n";

        //apply custom styling
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        //make the title bold
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //italicise the composer
        str.setSpan(new StyleSpan(Typeface.ITALIC), 26, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //increase the size of title and composer
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //italicise the verses heading
        str.setSpan(new StyleSpan(Typeface.ITALIC), 193, 205, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Set the chorus italic
        str.setSpan(new StyleSpan(Typeface.ITALIC), 318, 602, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTextView.setText(str);
        // Gives the TextView its own scrolling for long lyrics.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        //register the textView for context menu
        registerForContextMenu(lyricsTextView);

        // Not attached yet; the fragment manager adds it to the container.
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the copy and share items whose ids onContextItemSelected matches.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            // Handled, so dispatch stops here.
            return true;

        } else if (item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);
            return true;

        }

        // Unknown ids fall back to the superclass.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Fires for each changed key in the default SharedPreferences between onResume and
        // onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        // Fragment requires this super call.
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restores the saved appearance, because the listener did not see changes made while the
        // fragment was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener added in onResume so a paused page gets no updates.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
