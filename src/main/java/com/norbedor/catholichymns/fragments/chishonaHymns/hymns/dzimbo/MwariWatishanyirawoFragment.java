/*
 * Presents a Shona hymn made of two call-and-response lines and two verses, with a styled title,
 * in a scrollable TextView that has a copy and share context menu. onCreateView inflates the
 * shared layout, stores the lyrics, and formats them with spans at fixed offsets. Unlike hymns
 * with a chorus, it styles only the title and one later label. The stored view and string serve
 * the later callbacks, and the preference listener is attached in onResume and detached in
 * onPause.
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

public class MwariWatishanyirawoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{

    /**
     * Stored so the appearance helper can restyle this layout later; it is assigned only in
     * onCreateView.
     */
    private View view;
    /**
     * Plain lyrics used by copy and share; the on-screen styling is kept on a separate builder.
     */
    private String hymnLyrics;

    /**
     * The framework needs this public no-argument constructor to recreate the fragment.
     */
    public MwariWatishanyirawoFragment()
    {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span indices below count from the start of this literal, newlines included, so editing
        // earlier text shifts them.
        hymnLyrics = "648. Mwari Watishanyirawo – E.N.M. Dhliwayo Chimuti\n" +
                "\n" +
                "M: S: Mwari-i\n" +
                "\n" +
                "V: All: Mwari watishanyirawo Areruya\n" +
                "\n" +
                "M: S: Mwari-i\n" +
                "\n" +
                "V: All: Watishanyirawo Areruya Areruya\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Uyai marudzi ose pfugamirai \n" +
                "Mambo Yesu Kristo \n" +
                "\n" +
                "2. Wakakomborerwa uyo anorangarira \n" +
                "mashoko aMwari nguva dzose\n";

//      using SpannableStringBuilder to add multiple spans
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

/*
        Setting appearance for hymn title
*/

        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // Exclusive end 25 covers "648. Mwari Watishanyirawo", which is 5 + 6 + 14 characters.
        spannableStringBuilder.setSpan(boldSpan, 0, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
        // 28 follows " – " at 25..27, and "E.N.M. Dhliwayo Chimuti" is 23 characters long, giving
        // an end of 51.
        spannableStringBuilder.setSpan(italicSpan, 28, 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // The 1.3 size increase covers the whole first line up to 51 and excludes the newline.
        spannableStringBuilder.setSpan(relativeSizeSpan, 0, 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

/*
        italics for the Madetembo: label
 */

        StyleSpan italicSpan2 = new StyleSpan(Typeface.ITALIC);
        // This is the only span after the title, and its offsets are hand-counted, so they must be
        // updated whenever the lines above change.
        spannableStringBuilder.setSpan(italicSpan2, 160, 172, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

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
        // Supplies the items whose ids onContextItemSelected compares.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        // Copy and share are consumed with true; other ids fall back to the superclass, which by
        // default returns false.
        if (item.getItemId() == R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn)
        {
            // The shared text is the plain string without spans.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        else
            return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Relies on view having been set by onCreateView before any preference change arrives.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Listening starts here and stops in onPause, so callbacks arrive only while the fragment
        // is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Reapplying on resume picks up preference changes made while the listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Removes the listener from the same default preferences it was added to.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
