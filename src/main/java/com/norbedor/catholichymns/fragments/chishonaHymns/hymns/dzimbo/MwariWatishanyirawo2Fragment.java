/*
 * Renders another Shona hymn in the shared hymn layout and lets a long press copy or share it.
 * onCreateView stores the lyrics in a field and wraps them in a SpannableStringBuilder. It applies
 * a bold and enlarged title, an italic composer, and italic sections chosen by hard-coded
 * character ranges. The context menu handler reads the stored string, and the appearance helper
 * reads the stored view. A preference listener is registered on resume and removed on pause, and
 * each resume also restores the saved appearance.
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

public class MwariWatishanyirawo2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Kept after onCreateView so the appearance helper can restyle this layout whenever a
     * preference changes or the fragment resumes.
     */
    private View view;
    /**
     * The same string backs both the styled display and the copy and share actions, so the two
     * stay in step.
     */
    private String hymnLyrics;

    /**
     * A public empty constructor is required so the framework can rebuild this fragment, for
     * example after a configuration change.
     */
    public MwariWatishanyirawo2Fragment()
    {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset below counts characters in this literal, including each newline and
        // the three-character " – " separator, so editing it means recounting those offsets.
        hymnLyrics = "649. Mwari Watishanyirawo – Fr. R. C. Pasvani\n" +
                "\n" +
                "M: Mwari watishanyirawo-o\n" +
                "\n" +
                "V: S/A: Alleluya-a, Alleluya \n" +
                "Mwari watishanyirawo Alleluya\n" +
                "\n" +
                "B: Alleluya-a, Alleluya Mwari-i \n" +
                "watishanyirawo Alleluya\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Uyai marudzi ose\n" +
                "\n" +
                "2. Pfugamirai, pfugamirai \n" +
                "Mambo Yesu Kristo\n" +
                "\n" +
                "3. Wakakomborerwa uyu, \n" +
                "anorangarira mashoko aMwari-i, \n" +
                "mashoko aMwari nguva dzose\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Mwari watishanyirawo Alleluya \n" +
                "\n" +
                "B: Mwari-i watishanyirawo Alleluya\n";

//      using SpannableStringBuilder to add multiple spans
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

/*
        Setting appearance for hymn title
*/

        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // Exclusive end 25 covers "649. Mwari Watishanyirawo": 5 characters for the number and
        // period plus a space, 6 for "Mwari ", and 14 for the last word.
        spannableStringBuilder.setSpan(boldSpan, 0, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
        // The composer starts at 28, after " – " at 25..27, and "Fr. R. C. Pasvani" is 17
        // characters long, so it ends at 45.
        spannableStringBuilder.setSpan(italicSpan, 28, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // Sizing 0..45 scales the entire first line by 1.3 relative to the TextView's size while
        // leaving the newline at 45 unscaled.
        spannableStringBuilder.setSpan(relativeSizeSpan, 0, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

/*
        italics for the Madetembo: label and from chorus to end of hymn
 */

        StyleSpan italicSpan2 = new StyleSpan(Typeface.ITALIC);
        // The start and end are literal indices and are not derived from the text, so they stay
        // correct only while everything before them is unchanged.
        spannableStringBuilder.setSpan(italicSpan2, 192, 204, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan italicSpan3 = new StyleSpan(Typeface.ITALIC);
        // An end beyond the string length makes setSpan throw IndexOutOfBoundsException, and
        // onCreateView would fail before returning a view.
        spannableStringBuilder.setSpan(italicSpan3, 355, 437, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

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
        // The floating menu's items are identified later by R.id.copy_hymn and R.id.share_hymn.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        // Only the copy and share ids are consumed with true; other items fall through to the
        // superclass, which returns false by default.
        if (item.getItemId() == R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn)
        {
            // Shares the unformatted string, so styling shows only on screen.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        else
            return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Passes the changed key through so the helper can decide what to update on the stored
        // view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The listener is held only while resumed; onPause removes it, so this fragment is not
        // notified while it is in the background.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Restores the saved look on each resume, after the listener is attached.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Removal mirrors the registration in onResume on the same default preferences object.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
