/*
 * Shows one hymn page. The title is bold and enlarged, and the chorus and the closing citation and
 * attribution are italic. The lyric string and the root view live in fields shared by the
 * lifecycle methods. The long-press menu copies or shares the unstyled string through Common.
 * Preference changes are forwarded to ScreenAppearanceHelper only between onResume and onPause.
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
 * Fragment for hymn 370
 */
public class NkosiSinikeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Root view from onCreateView, reused by onResume and the preference callback.
     */
    private View view;
    /**
     * Plain lyric text; it is what copy and share hand to Common.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Layout the spans below depend on: the title is 23 characters, two newlines follow at 23
        // and 24, and the chorus starts at 25. The text ends in an 18-character citation line
        // (including its newline) followed by a 12-character attribution line, 30 in all.
        hymnLyrics =
                "370. Nkosi Sinike (169)" +
                        "\n\nChorus: Nkosi sinike, \n" +
                        "Nkosi sinike lesi, \n" +
                        "lesisinkwa, \n" +
                        "njalo, njalo, \n" +
                        "njalo njalo njalo.  (2x) \n" +
                        "\n1. UBaba usinika iSinkwa soqobo, \n" +
                        "esivela ezulwini. \n" +
                        "\n2. Mina yimi iSinkwa sokuphila, \n" +
                        "lowo oza kimi kazukulamba. \n" +
                        "\n3. Yena okholwa kimi, \n" +
                        "ulokuphila okungapheliyo. \n" +
                        "\n4. Mina ngizakumvusa, \n" +
                        "ngosuku lokucina. \n" +
                        "\n5. ISinkwa engizakulinika sona, \n" +
                        "siyiNyama yami. \n" +
                        "\n6. Odla inyama yami, \n" +
                        "anathe iGazi lami, \n" +
                        "ulokuphil’okungapheliyo. \n" +
                        "\n7. Njengalokhu lami ngiphila ngoBaba, \n" +
                        "ongidlayo uzaphila ngami. \n" +
                        "\n(c/f Joha 6, 34) \n" +
                        "J. Villescas";


        SpannableStringBuilder styledHymnLyricsBuilder = new SpannableStringBuilder(hymnLyrics);

        // 0 to 23 spans exactly the title line.
        styledHymnLyricsBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                0,23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The chorus lines run 23, 20, 13, 15 and 26 characters from offset 25, so the last line
        // starts at 96 and "(2x)" ends at 120. The italic therefore covers the chorus through its
        // repeat marker but not the trailing space and newline, and every numbered verse stays
        // upright.
        styledHymnLyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                25,120, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The last 30 characters are the citation line and the attribution line; the newline
        // before the citation falls just outside, and counting from the end keeps this right if
        // verses change.
        styledHymnLyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
        styledHymnLyricsBuilder.length()-30, styledHymnLyricsBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The title is drawn 1.3 times the view's current text size, so it stays proportionally
        // larger if that size changes.
        styledHymnLyricsBuilder.setSpan(new RelativeSizeSpan(1.3f),
                0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(styledHymnLyricsBuilder);
        // Lets the text view scroll its own content when the lyrics are taller than it.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Inflates floating_context_menu, which supplies the copy and share ids checked below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        // true consumes the selection; unmatched ids fall back to the superclass result.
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
        // Runs only while registered, so the fragment is attached and requireContext does not
        // throw.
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
     * Pairs with the registration in onResume so no change reaches this page while it is paused.
     */
    @Override
    public void onPause()
    {
        super.onPause();

        // Unregisters Shared Preference Listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
