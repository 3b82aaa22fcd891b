/*
 * Shows a Shona hymn with soprano and bass parts, verses and a chorus in a scrollable TextView,
 * and lets a long press copy or share the text. onCreateView inflates the shared layout, stores
 * the plain lyrics, and styles a copy with bold, italic and size spans at hard-coded character
 * offsets. The stored string feeds the menu actions, and the stored view feeds the appearance
 * helper in the preference callbacks. The listener is registered in onResume and removed in
 * onPause, and each resume restores the saved appearance.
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

public class MwariWeduAkukomborereiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Assigned in onCreateView and handed to the appearance helper later, so any use before
     * onCreateView would pass null.
     */
    private View view;
    /**
     * The one copy of the text used by both the display and the copy and share actions.
     */
    private String hymnLyrics;

    /**
     * Kept public and empty because the framework recreates fragments through a no-argument
     * constructor.
     */
    public MwariWeduAkukomborereiFragment()
    {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // All span positions below are character counts into this literal, each newline counted
        // once, so changes to earlier lines must be matched by new offsets.
        hymnLyrics = "651. Mwari Wedu Akukomborerei – A. Mugabe\n" +
                "\n" +
                "M: Mwari wedu akukomborerei\n" +
                "\n" +
                "V: S: Mambo akukomborerei Alleluya Mambo \n" +
                "Mwari wedu Alleluya akukomborerei\n" +
                "\n" +
                "B: Mambo akukomborerei Mwari wedu \n" +
                "Mwari akukomborerei\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Zvino Mambo itai kuti vakutunhidzei \n" +
                "nemwoyo yose \n" +
                "\n" +
                "2. Vakakomborerwa vanotya Mambo \n" +
                "nokufamba panzira yake \n" +
                "\n" +
                "3. Tarirai kunaka kwazvo kana hama \n" +
                "dzichigara pamwechete norugare \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S: Tarirai vana inhaka vana inhaka inobva kunaMwari\n" +
                "\n" +
                "B: --- Vana inhaka tarirai vana inhaka --- kunaMwari\n";

//      using SpannableStringBuilder to add multiple spans
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

/*
        Setting appearance for hymn title
*/

        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // 0..29 covers "651. Mwari Wedu Akukomborerei": 5 characters for "651. ", 6 for "Mwari ",
        // 5 for "Wedu ", and 13 for "Akukomborerei".
        spannableStringBuilder.setSpan(boldSpan, 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
        // " – " fills 29..31, so the composer "A. Mugabe" (9 characters) runs from 32 to 41.
        spannableStringBuilder.setSpan(italicSpan, 32, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // Scales the title line through 41 by 1.3; the bold and italic spans inside it still
        // apply.
        spannableStringBuilder.setSpan(relativeSizeSpan, 0, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

/*
        italics for the Madetembo: label
*/
        StyleSpan italicSpan2 = new StyleSpan(Typeface.ITALIC);
        // These are fixed numbers and not the result of a lookup, so they go stale silently if the
        // text above changes.
        spannableStringBuilder.setSpan(italicSpan2, 204, 216, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

/*
        format from chorus to end of hymn
*/
        StyleSpan italicSpan3 = new StyleSpan(Typeface.ITALIC);
        // If this end exceeds the string length, setSpan throws IndexOutOfBoundsException and the
        // view cannot be created.
        spannableStringBuilder.setSpan(italicSpan3, 398, 513, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

/*
        Styling done
*/

//      setting text
        textView.setText(spannableStringBuilder);

//      making the textView scrollable
        textView.setMovementMethod(new ScrollingMovementMethod());

//      registering a context menu to a view
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflated through the activity; the resulting item ids are checked in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        // Only the copy and share ids return true; other items go to the superclass, whose default
        // is false.
        if (item.getItemId() == R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn)
        {
            // Shares the unstyled string, so the spans do not travel with it.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        else
            return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Each changed preference key is forwarded with the retained view, so the helper decides
        // what to update.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The listener lives only between this call and onPause, so paused fragments are not
        // notified.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Restoring on each resume applies any changes made while the listener was detached.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Detaches from the same default SharedPreferences used in onResume, which keeps the
        // registration balanced.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
