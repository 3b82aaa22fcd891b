/*
 * Presents hymn 510 as styled, scrollable text and lets a long press copy or share the lyrics.
 * onCreateView must run first: it inflates the shared hymn layout, fills the text view and saves
 * the root view and raw lyrics in fields. The context menu callbacks read the lyrics field, while
 * onResume, onPause and onSharedPreferenceChanged use the view field to keep the page in step with
 * appearance settings stored in the default shared preferences.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * This Fragment shows hymn "510. Muwani Wouya" with Chishona hymn number 510.
 */
public class MuwaniWouyaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;

    private String hymnLyrics;

    /**
     * The framework recreates fragments through this public no-argument constructor, so it must
     * stay and take no parameters.
     */
    public MuwaniWouyaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymn_container = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Holds the heading, the part lines, eight numbered verses and a closing chorus; the
        // styling below depends on character positions within it.
        hymnLyrics = "510. Muwani Wouya – J. Makaure\n" +
                "\n" +
                "M: Muwani wouya budai mumuchingamidze\n" +
                "\n" +
                "V: S/A: Wouya muwani wouya mumuchingamidze \n" +
                "muwani wouya budai mumuchingamidze\n" +
                "\n" +
                "B: Wouya muwani wouya muwani mumuchingamidze \n" +
                "muwani wouya budai mumuchingamidze\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Vane ropa rakanaka avo vane nzira \n" +
                "yakarurama, vanofamba mumurau waMwari \n" +
                "\n" +
                "2. Vanomutsvaga nomwoyo wose havaiti \n" +
                "chinhu chisina kururama\n" +
                "\n" +
                "3. Mweya wangu unopanga kuponeswa \n" +
                "kwenyu asi ndinotarira shoko renyu \n" +
                "\n" +
                "4. Meso angu apera nokutsvaga shoko \n" +
                "renyu shoko renyu rakarurama\n" +
                "\n" +
                "5. Itirai muranda wenyu nounyoro \n" +
                "hwenyu mundidzidzise mitemo yenyu \n" +
                "\n" +
                "6. Ndinoda mirayiro yenyu kupfuura ndarama \n" +
                "zvokwadi, kupfuura ndarama yakaisvonaka\n" +
                "\n" +
                "7. Rurimi rwangu ngaruimbe shoko \n" +
                "renyu nokuti mirairo yose yakarurama \n" +
                "\n" +
                "8. Ruoko rwenyu ngarundibatsire nokuti \n" +
                "ndakatsanangura zvirevo zvenyu \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Mwoyo wangu ngaururamise pamitemo \n" +
                "yenyu Mambo kuti ndirege kukundwa\n";

        Spannable startHymnBoldedText = new SpannableStringBuilder(hymnLyrics);
        startHymnBoldedText.setSpan(new StyleSpan(Typeface.BOLD), 0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title line is 30 characters long, so indexes 20 to 30 cover the text after "– " up
        // to the first newline; 17 to 19 hold the space, dash and space.
        startHymnBoldedText.setSpan(new StyleSpan(Typeface.ITALIC), 20, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the whole title line by 1.3 on top of the bold and italic spans, so the dash
        // between them is larger but plain.
        startHymnBoldedText.setSpan(new RelativeSizeSpan(1.3f), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        startHymnBoldedText.setSpan(new StyleSpan(Typeface.ITALIC), 232, 244, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A fixed range toward the closing "Chorus:" section; lengthening or shortening anything
        // earlier in the lyrics moves it onto other text.
        startHymnBoldedText.setSpan(new StyleSpan(Typeface.ITALIC), 825, 908, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymn_container.setText(startHymnBoldedText);

        hymn_container.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics open the menu built in onCreateContextMenu.
        registerForContextMenu(hymn_container);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Both handled branches return true so the menu is done; an unknown item id falls through
        // to the superclass, which returns false by default.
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
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the stored appearance each time the page comes back, covering settings changed
        // while the listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
