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
 * Shows hymn 332 as styled, scrollable text, with copy and share on long press and
 * preference-driven appearance.
 */
public class MamboNdinovimbaNengoniFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The inflated root, needed later to restyle the page on resume and on preference changes.
     */
    private View view;
    /**
     * Unformatted lyrics used as the copy and share payload.
     */
    private String hymnLyrics;

    // Required empty public constructor
    public MamboNdinovimbaNengoniFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        // The spans below index fixed positions in hymnLyrics; editing the text shifts them. "332.
        // Mambo Ndinovimba Nengoni" is 29 chars, so bold is 0-29. The 3-char " – " puts the
        // composer start at 32. "S. M. Ponde" is 11 chars, ending at 43. The italic 144-156 range
        // is meant for the verses heading.
        TextView hymnLyricsView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        //Display and format the lyrics display for the hymn
        //Hymn Lyrics Pre-formatting
        hymnLyrics = "332. Mambo Ndinovimba Nengoni – S. M. Ponde\n" +
                "\n" +
                "M: Mambo ndinovimba Ndinovimba\n" +
                "\n" +
                "V: All: Nengoni dzenyu ndimi \n" +
                "makandibatsira, ndimi makandibatsira \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mwoyo wangu unoimba, nokuti makandiitira zvakanaka \n" +
                "\n" +
                "2. Ndinokudai Mambo, ndinoimbira Mwari \n" +
                "\n" +
                "3. Ndimi runyanga rwokuponesa ndimi shongwe yangu yakakwirira \n" +
                "\n" +
                "4. Ndichadana kunemi Mwari, munofanira kurumbidzwa \n" +
                "\n" +
                "5. Naizvozvo ndichaponeswa, kuna vavengi vangu\n";
        //Hymn lyrics formatting using Spannable String Builder
        SpannableStringBuilder hymnLyricsSimpleFormatting = new SpannableStringBuilder(hymnLyrics);
        //Hymn Name Formatting
        hymnLyricsSimpleFormatting.setSpan(new StyleSpan(Typeface.BOLD), 0, 29,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Composer Formatting
        hymnLyricsSimpleFormatting.setSpan(new StyleSpan(Typeface.ITALIC), 32, 43,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Hymn Title Formatting
        hymnLyricsSimpleFormatting.setSpan(new RelativeSizeSpan(1.3f), 0, 43,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Madetembo Heading
        hymnLyricsSimpleFormatting.setSpan(new StyleSpan(Typeface.ITALIC), 144, 156,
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
        // The superclass entries come first; the floating menu items are appended.
        super.onCreateContextMenu(menu, v, menuInfo);
        //Inflate Floating Context Menu
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    // Listener for menu item selection in context menu
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Each handled id returns true so the selection is not passed further.
        if (item.getItemId() == R.id.copy_hymn) {
            //Copy the content that user long pressed
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            //Share the context that user long pressed
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Other ids use the default behaviour.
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
        // Paired with the unregister in onPause, so at most one live registration exists per
        // resume.
        super.onResume();
        //Register fragment as shared preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Restores saved appearance, since preference changes while paused were not observed.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Removing the listener avoids callbacks using requireContext after the fragment leaves
        // the screen.
        super.onPause();
        //As you navigate to another screen, un-register the listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
