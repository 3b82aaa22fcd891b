/*
 * Presents one Shona hymn as scrollable, partly styled text and lets a long press copy or share
 * it. onCreateView creates the lyrics, places bold, italic and size spans at fixed character
 * positions, and keeps the text and root view for later callbacks. Copy and share read the plain
 * text. The preference listener, registered only between onResume and onPause, and the restore
 * call in onResume pass the root to ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * @noinspection ALL
 */
public class MangwananiOmusiWeSvondoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics used by the copy and share actions; spans are applied to a separate builder, so
     * this String stays unstyled.
     */
    private String hymnLyrics;
    /**
     * Root view stored for the appearance helper; it is only set once onCreateView runs, which
     * precedes onResume.
     */
    private View view;

    /**
     * The framework recreates fragments through this constructor, so it takes no arguments.
     */
    public MangwananiOmusiWeSvondoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        // The lyrics TextView is looked up inside the root inflated just above.
        TextView tv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Span positions below are counted on this string; the dash after the title is a single
        // char, and any text change before a span shifts it.
        hymnLyrics = "399. Mangwanani Omusi WeSvondo – A. Chamunorwa\n\n" +
                "M: Mangwanani-i\n\n" +
                "V: S/A: Mangwanani omusi weSvondo vakafumira \n" +
                "kuguva, vakafumira kuguva zuva ratobuda\n\n" +
                "B: Mangwanani omusi weSvondo vakasvika kuguva, \n" +
                "vakasvika kuguva zuva ratobuda\n\n" +
                "Madetembo:\n\n" +
                "1. Mambo Mwari waIsraeri ngaarumbidzwe \n" +
                "nokuti wakashanyira vanhu vake kuzovanunura.\n\n" +
                "2. Wakatimutsira mununuri ane simba \n" +
                "womumba maDavid muranda wake. \n\n" +
                "3. Ndizvo zvaakatsidzira nemiromo yavasande \n" +
                "vake vechinyakare vaiprofita. \n\n" +
                "4. Kutinunura kumhandu dzedu nomumaoko \n" +
                "avose vanotivenga.\n";
        SpannableStringBuilder range = new SpannableStringBuilder(hymnLyrics);
        // "399. Mangwanani Omusi WeSvondo" is 30 chars, at 0 to 29, so the exclusive end of 30
        // bolds the number and title only.
        range.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Number and title
        // "A. Chamunorwa" is 13 chars, at 33 to 45; chars 30 to 32 are the plain space, dash and
        // space.
        range.setSpan(new StyleSpan(Typeface.ITALIC), 33, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Singers names
        // Scales 0 to 45 to 130 percent so the whole header line grows together.
        range.setSpan(new RelativeSizeSpan(1.3f), 0, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Number, title and Singers names
        // By count, "Madetembo:" spans 232 to 241, so 242 ends just after the colon and 230 also
        // takes in the two newlines before it. No further span follows, because these lyrics have
        // no Chorus section.
        range.setSpan(new StyleSpan(Typeface.ITALIC), 230, 242, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Madetembo
        tv.setText(range);
        // Gives the TextView its own scrolling for long lyrics.
        tv.setMovementMethod(new ScrollingMovementMethod());
        // Lets a long press on the lyrics raise the menu handled below.
        registerForContextMenu(tv);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Builds the menu from floating_context_menu with the host activity's inflater.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returns true for the two known items; anything else goes to the default handling.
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

    /**
     * Only the changed key is forwarded, so the helper adjusts one aspect of the page.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //When a preference is changed the listener gets triggered and
        // the hymn page appearance is updated accordingly
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * A restore follows registration because edits made while paused reached no listener.
     */
    @Override
    public void onResume() {
        super.onResume();
        //Get the default SharedPreferences the one that is managed and used by the Preference Library
        //register the listener so that we can detect changes in the preferences
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        //Restore screen appearance from preferences
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Dropping the listener keeps callbacks from calling requireContext after detach, which would
     * throw IllegalStateException.
     */
    @Override
    public void onPause() {
        super.onPause();
        //Unregister the listener while this fragment isn't being viewed
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);

    }
}
