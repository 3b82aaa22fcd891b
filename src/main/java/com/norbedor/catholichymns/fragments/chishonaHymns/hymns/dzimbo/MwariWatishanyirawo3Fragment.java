/*
 * Displays a shorter Shona hymn with styled headings in a scrollable TextView, and offers copy and
 * share through a context menu. The lyrics string is built once in onCreateView, stored, and
 * wrapped in a SpannableStringBuilder with spans placed at fixed character indices. The inflated
 * view is also stored so that the appearance helper can update it on resume and on every
 * preference change. Registration of the preference listener is paired across onResume and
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

public class MwariWatishanyirawo3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Set in onCreateView; onResume and onSharedPreferenceChanged pass it to the appearance
     * helper, so both assume the view already exists.
     */
    private View view;
    /**
     * Plain text shared by the menu actions; formatting is applied only to a separate builder.
     */
    private String hymnLyrics;

    /**
     * Left empty on purpose, since the framework instantiates fragments by reflection with no
     * arguments.
     */
    public MwariWatishanyirawo3Fragment()
    {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Each span below is placed by character index into this literal, so any edit to earlier
        // lines shifts the styled ranges.
        hymnLyrics = "650. Mwari Watishanyirawo – S. Shiri\n" +
                "\n" +
                "M: Mwari watishanyirawo (x2)\n" +
                "\n" +
                "V: All: Alleluya Alleluya \n" +
                "Mwari watishanyirawo\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Uyai marudzi ose, ose pfugamirai Mambo, \n" +
                "MamboYesu Kristo \n" +
                "\n" +
                "2. Wakakomborerwa uyu, uyu anorangarira, \n" +
                "mashoko aMwari nguva dzose \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Alleluya Mwari watishanyira Alleluya\n";

//      using SpannableStringBuilder to add multiple spans
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

/*
        Setting appearance for hymn title
*/

        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // 0..25 is "650. Mwari Watishanyirawo": "650. " is 5 characters, "Mwari " is 6, and
        // "Watishanyirawo" is 14, and the end index is exclusive.
        spannableStringBuilder.setSpan(boldSpan, 0, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
        // After " – " at 25..27, the 8-character "S. Shiri" spans 28..36.
        spannableStringBuilder.setSpan(italicSpan, 28, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // The size span stops at 36, the end of the composer, so the newline after the title keeps
        // normal size.
        spannableStringBuilder.setSpan(relativeSizeSpan, 0, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

/*
        italics for the Madetembo: label and from chorus to end of hymn
 */

        StyleSpan italicSpan2 = new StyleSpan(Typeface.ITALIC);
        // These offsets are hand-counted constants, so they must be recomputed whenever an earlier
        // line changes length.
        spannableStringBuilder.setSpan(italicSpan2, 116, 128, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan italicSpan3 = new StyleSpan(Typeface.ITALIC);
        // setSpan rejects an end past the text length with IndexOutOfBoundsException, so
        // shortening the lyrics without lowering this value stops the view from being built.
        spannableStringBuilder.setSpan(italicSpan3, 262, 314, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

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
        // The inflated menu supplies the copy and share items that onContextItemSelected checks.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        // Matched ids return true to consume the click; anything else is left to the superclass,
        // which returns false by default.
        if (item.getItemId() == R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn)
        {
            // Sends the plain string, so the receiving app gets no span styling.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        else
            return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // The helper receives the changed key together with the retained view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Registration is only active while the fragment is resumed, because onPause undoes it.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Reapplies the stored appearance so changes made while paused show up on return.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Unregisters from the same default preferences object used in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
