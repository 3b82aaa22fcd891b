/*
 * Shows one hymn page with a bold, enlarged title, an italic two-line chorus and an italic
 * attribution line. The root view and the plain lyric string are kept in fields. The view is used
 * by onResume and the preference callback for ScreenAppearanceHelper, and the string is used by
 * the copy and share menu items. The listener is registered in onResume and removed in onPause.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

/**
 * Fragment for hymn 395
 */
public class NkosiSiqhubeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Root view saved in onCreateView so later lifecycle callbacks can restyle it.
     */
    private View view;
    /**
     * Unstyled lyric text; copying or sharing sends exactly this.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The title is 18 characters, the two newlines sit at 18 and 19, and the chorus starts at
        // 20. The text ends in a 10-character attribution line. The escaped character in verse 4
        // counts as one character and lies between the chorus span and the end-relative span, so
        // it moves neither.
        hymnLyrics =
                "395. Nkosi Siqhube" +
                        "\n\nChorus: Nkosi, siyakubonga, \n" +
                        "Nkosi! \nSiqhube siy’emakhaya. \n" +
                        "\n1. Hamba lathi, Nkosi. \n" +
                        "\n2. Inkonz’ isiphelile. \n" +
                        "\n3. Sivikel’engozini. \n" +
                        "\n4. Si\ufb01ke siphilile. \n" +
                        "\n5. Busisa labantwana. \n" +
                        "\n6. Bahlale belokholo. \n" +
                        "\n7. Busis’imizi yethu. \n" +
                        "\n8. Busisa labazali. \n" +
                        "\n9. Bahol’izimvu zabo. \n" +
                        "\nP. Hlabano";

        SpannableStringBuilder styledHymnLyricsBuilder = new SpannableStringBuilder(hymnLyrics);

        // 0 to 18 covers the title line only.
        styledHymnLyricsBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                0,18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The chorus line "Chorus: … siyakubonga, " plus its newline is 29 characters, and the
        // next two lines together are 31, so 20 + 29 + 31 = 80 ends right after the chorus's final
        // newline. If the chorus text changes, this offset must change with it.
        styledHymnLyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                20,80, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The last 10 characters are the attribution line; counting from the end keeps this
        // correct when verses are added or removed.
        styledHymnLyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
        styledHymnLyricsBuilder.length()-10, styledHymnLyricsBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The enlargement is relative to the view's text size, so the title keeps its 1.3 ratio
        // under any base size.
        styledHymnLyricsBuilder.setSpan(new RelativeSizeSpan(1.3f),
                0, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(styledHymnLyricsBuilder);
        // Lets the text view scroll the lyrics itself.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now calls onCreateContextMenu.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        // Handled items return true; anything else goes to the superclass handling.
        if(item.getItemId() == R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn)
        {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Only delivered between onResume and onPause, when view is set and the fragment is
        // attached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Registers Shared Preference Listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Restores screen appearance changes when returning to this hymn page
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Stops preference changes from reaching this page once it is no longer resumed.
     */
    @Override
    public void onPause()
    {
        super.onPause();

        // Unregisters Shared Preference Listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
