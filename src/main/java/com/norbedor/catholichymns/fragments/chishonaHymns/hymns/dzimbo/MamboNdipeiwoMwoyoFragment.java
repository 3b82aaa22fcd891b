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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Shows hymn 333 as styled, scrollable text, with copy and share on long press and
 * preference-driven appearance.
 */
public class MamboNdipeiwoMwoyoFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The inflated layout, reused when appearance preferences are restored or changed.
     */
    private View view;
    /**
     * Plain text copy of the lyrics for the clipboard and share actions.
     */
    private String hymnLyrics;

    // Required empty public constructor
    public MamboNdipeiwoMwoyoFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        // The span offsets below are hard-coded against hymnLyrics. "333. Mambo Ndipeiwo Mwoyo" is
        // 25 chars, giving bold 0-25. The 3-char " – " separator puts the composer at 28. "L.
        // Hakireni" is 11 chars, so it ends at 39 and the title size span is 0-39. The italic
        // 249-261 range is meant for "Madetembo:". Recount all of these after any edit to the
        // text.
        TextView hymnLyricsView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        //Display and format the lyrics display for the hymn
        //Hymn Lyrics Pre-formatting
        hymnLyrics = "333. Mambo Ndipeiwo Mwoyo – L. Hakireni\n" +
                "\n" +
                "M: Mambo ndipeiwo mwoyo mutsvene\n" +
                "\n" +
                "V: S: Mwoyo wakavandudzwa nomweya wenyu,\n" +
                "mwoyo wakavandudzwa nomweya wenyu\n" +
                "\n" +
                "B: Mwoyo mutsvene wakavandudzwa nomweya\n" +
                "wenyu, ndipeiwo mwoyo mutsvene\n" +
                "wakavandudzwa nomweya wenyu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Zvakanaka kuti Mwari wedu aimbirwe\n" +
                "nziyo dzokurumbidzwa, zvakafanira\n" +
                "kuti arumbidzwe\n" +
                "\n" +
                "2. Mambo munovaka Yerusarema,\n" +
                "munounganidza vakadzingwa vaIsraeri \n" +
                "\n" +
                "3. Munoporesa vane mwoyo yakaputsika,\n" +
                "munosunga mavanga avo \n" +
                "\n" +
                "4. Mambo munobatsira vanozvininipisa,\n" +
                "vakaipa munovawisira pasi \n" +
                "\n" +
                "5. Imbirai Mambo muchimutenda, imbirai\n" +
                "Mwari wedu nziyo dzokurumbidza nembira\n" +
                "\n" +
                "6. Iye anofukidza denga namakore,\n" +
                "anogadzirira pasi mvura \n" +
                "\n" +
                "7. Anomeresa uswa pamakomo, anopa\n" +
                "zvipfuwo zvokudya zvazvo \n" +
                "\n" +
                "8. Mambo anofara naavo vanomutya,\n" +
                "naavo vanotarisira ngoni dzake\n";
        //Hymn lyrics formatting using Spannable String Builder
        SpannableStringBuilder hymnLyricsSimpleFormatting = new SpannableStringBuilder(hymnLyrics);
        //Hymn Name Formatting
        hymnLyricsSimpleFormatting.setSpan(new StyleSpan(Typeface.BOLD), 0, 25,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Composer Formatting
        hymnLyricsSimpleFormatting.setSpan(new StyleSpan(Typeface.ITALIC), 28, 39,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Hymn Title Formatting
        hymnLyricsSimpleFormatting.setSpan(new RelativeSizeSpan(1.3f), 0, 39,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Madetembo Heading
        hymnLyricsSimpleFormatting.setSpan(new StyleSpan(Typeface.ITALIC), 249, 261,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Set hymn lyrics to hymn lyrics view
        hymnLyricsView.setText(hymnLyricsSimpleFormatting);
        //Allow scrolling on hymn lyrics view
        hymnLyricsView.setMovementMethod(new ScrollingMovementMethod());
        //Register hymn lyrics view for context menu when user performs long press
        registerForContextMenu(hymnLyricsView);
        return view;
    }

    // Create the floating context menu
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // The menu is added on top of whatever the superclass supplies.
        super.onCreateContextMenu(menu, v, menuInfo);
        //Inflate Floating Context Menu
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    // Listener for menu item selection in context menu
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handled items return true so no other handler processes them.
        if (item.getItemId() == R.id.copy_hymn) {
            //Copy the content that user long pressed
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            //Share the context that user long pressed
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Items other than copy and share go to the default handling.
        return super.onContextItemSelected(item);
    }

    // Listen to appearance preference changes
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        //Change the UI depending on shared preference change if by matching shared preference key
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences,
                key);
    }

    @Override
    public void onResume() {
        // Registration is undone in onPause, so the listener only fires while visible.
        super.onResume();
        //Register fragment as shared preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Catches up on appearance settings that changed while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Unregisters before the fragment may detach, so requireContext is not reached without a
        // context.
        super.onPause();
        //As you navigate to another screen, un-register the listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
