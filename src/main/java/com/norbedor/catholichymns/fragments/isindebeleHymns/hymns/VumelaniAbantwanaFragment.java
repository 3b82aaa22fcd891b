/*
 * Shows one Isindebele hymn as scrollable text with a large bold title, an italic chorus and an
 * italic closing block holding the scripture reference and composer. Long-pressing the lyrics
 * opens a menu that copies or shares the plain, unstyled text. The root view from onCreateView is
 * kept so ScreenAppearanceHelper can restyle it whenever a shared preference changes. Listening
 * happens only between onResume and onPause, and each resume first restores the stored appearance.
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

public class VumelaniAbantwanaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics used by the copy and share actions. The spans built in onCreateView are applied
     * to a separate builder and never reach this string.
     */
    private String hymnLyrics;
    /**
     * Kept root view. The appearance helper works on it from onResume and the preference callback,
     * after onCreateView returns.
     */
    private View view;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment manager attaches the returned view, so the inflater must not.
        view = inflater.inflate(R.layout.fragment_hymns_layout,container,false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "264. Vumelani Abantwana\n\n" +
                "Chorus: Vumelani, vumelani \n" +
                "abantwana, abantwana \n" +
                "beze kimi, beze kimi \n" +
                "Vumelani abantwana beze kimi. \n\n" +

                "1. Onina ba, onina baleth\u2019abantwana.\n" +
                "kuJes\u2019uku, kuJes\u2019ukub\u2019ababusise.\n\n" +

                "2. Abafundi, abafundi bakhe bazonda.\n" +
                "Babakhuza, babakhuza, babanqabela.\n\n" +

                "3. Kodw\u2019uJesu, kodw\u2019uJesu ebona lokho.\n" +
                "Wabakhali, wabakhalimela esithi:\n\n" +

                "4. Lingabanqa, lingabanqabel\u2019abantwana.\n" +
                "Beze kimi, beze kimi bahlala lami.\n\n" +

                "5. Ngob\u2019umbuso, ngob\u2019umbuso kaNkulunkulu.\n" +
                "Ungowabo, ungowabo labancinyane.\n\n" +

                "6. Phendukani, phendukani libe njengabo.\n" +
                "Lizangena, lizangen\u2019embusweni wami.\n\n" +

                "7. Wabagona, wabagona, wababusisa.\n" +
                "Wabavalelisa, wabavalelisa ngomusa.\n\n" +

                "8. Abantwana, abantwana bonke bahamba.\n" +
                "Bahlabela, bahlabel\u2019amazwi kaJesu.\n\n" +

                "9. Mariya ma, Mariya mam\u2019othandekayo.\n" +
                "usilondo, usilondoloze loJesu.\n\n" +

                "(c/f Mat 19, 13-15; Luka 18, 15-17) \n" +
                "J. Villescas";

        //Format the lyrics
        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);
        // "264. Vumelani Abantwana" is 23 characters, so 0 to 23 is exactly the title. The size
        // span below uses the same range, and both must be recounted if the title changes.
        sb.setSpan(new StyleSpan(Typeface.BOLD),0,23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Title
        // The chorus starts at 25, after two newlines. It ends at 126, just after "Vumelani
        // abantwana beze kimi." and before its trailing space.
        sb.setSpan(new StyleSpan(Typeface.ITALIC),25,126, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Chorus
        // Counting back 50 characters from the end takes in the whole line "(c/f Mat 19, 13-15;
        // Luka 18, 15-17) " and "J. Villescas", plus the newline before them. Verse edits leave it
        // unaffected.
        sb.setSpan(new StyleSpan(Typeface.ITALIC),(sb.length()-50),sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Scripture reference and composer
        sb.setSpan(new RelativeSizeSpan(1.3f),0,23,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Title font size

        lyricsContainer.setText(sb);
        // Without this the TextView would clip lyrics taller than itself instead of scrolling.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Register the lyrics view for the floating context menu
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // Shows the copy/share menu for the lyrics view registered in onCreateView.
        inflater.inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        final int copy_hymn = R.id.copy_hymn; //Copy hymn menu item
        final int share_hymn  = R.id.share_hymn; //Share Hymn menu item

        // Copy and share both send hymnLyrics and return true. Any other item is handed to the
        // superclass so it is not consumed here.
        if (item.getItemId() == copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        } else {
            if (item.getItemId() == share_hymn) {
                Common.shareHymn(requireContext(),hymnLyrics);
                return true;
            }
            return super.onContextItemSelected(item);
        }
    }

    //Update the page appearance when a preference changes
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, prefs,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is removed again in onPause, so the callback's requireContext() only runs
        // while attached. The restore call that follows applies any setting changed while paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        //Restore the saved appearance configuration
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
