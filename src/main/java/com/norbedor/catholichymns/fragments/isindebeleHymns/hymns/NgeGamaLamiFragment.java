/*
 * Shows one hymn inside a scrolling text view with a copy and share long-press menu. Its heading
 * is bold and enlarged, and its chorus block and closing line are italic. onCreateView builds the
 * spans from fixed char offsets into the lyrics string and stores both that string and the root
 * view for the later callbacks. ScreenAppearanceHelper restores the saved look on each resume and
 * handles preference changes until onPause.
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

public class NgeGamaLamiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * The plain string given to copy and share. The fixed span offsets below are counted against
     * it.
     */
    private String hymnLyrics;
    /**
     * Root view that is passed to ScreenAppearanceHelper after creation.
     */
    private View view;
    
    public NgeGamaLamiFragment()
    {
        /* Required empty public constructor */
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_hymns_layout,
                container,
                false);
        final TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Each \s becomes a trailing space that counts toward the offsets, and the block ends with
        // no newline.
        hymnLyrics = """
                175. NgeGama Lami (102)
                
                1. Laph’okuhlangene khona,\s
                ababili, ababili labathathu,\s
                ngegama lami.\s
                
                Chorus: Ngegama lam’,\s
                ngegama lami,\s
                lami ngoba khona lami.\s
                
                2. Ngizolinika konke okuhle,\s
                konk’okuhle,\s
                ngizolinik’elikucelayo,\s
                kucelayo.\s
                
                3. Landelanini yonk’imilayo,\s
                imilayo,\s
                landelan’imilayo kaBaba,\s
                ekaBaba.\s
                
                4. Ngizalinik’uMoya oNgcwele,\s
                Moy’oNgcwele,\s
                ngizalinik’alikhanyisele,\s
                khanyisele.\s
                
                5. Lizaﬁk’ekhaya likaBaba,\s
                likaBaba,\s
                lijabule kanye labangcwele,\s
                labangcwele.\s
                
                W. Hlabano""";
        
        final SpannableStringBuilder spannableHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // 0 to 23 is the heading. "175. " is 5 chars, the two title words with a space reach 17,
        // and " (102)" adds 6.
        spannableHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD),
                0,
                23,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 99 is where "Chorus:" starts. The heading plus its newline is 24 and the blank line
        // makes 25. Verse lines of 28, 30 and 15 chars, each with its newline, reach 98, and the
        // next blank line makes 99. The chorus lines of 23, 15 and 24 chars reach 161, so the end
        // at 162 also takes in the newline of the blank line after the chorus.
        spannableHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC),
                99,
                162,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 10 chars are exactly the closing line, because the string has no trailing
        // newline.
        spannableHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC),
                spannableHymnLyrics.length() - 10,
                spannableHymnLyrics.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses the same 0 to 23 range as the bold span, drawing the heading 1.3 times larger.
        spannableHymnLyrics.setSpan(new RelativeSizeSpan(1.3f),
                0,
                23,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        textView.setText(spannableHymnLyrics);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Hooks the lyrics up to the floating menu from onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }
    
    @Override
    public void onCreateContextMenu(@NonNull final ContextMenu menu,
                                    @NonNull final View v,
                                    @Nullable final ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu,
                v,
                menuInfo);
        requireActivity().getMenuInflater()
                .inflate(R.menu.floating_context_menu,
                        menu);
    }
    
    @Override
    public boolean onContextItemSelected(@NonNull final MenuItem item)
    {
        // Copy and share take the unstyled string and return true. Other ids go to the base class.
        if (item.getItemId() == R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(),
                    hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn)
        {
            Common.shareHymn(requireContext(),
                    hymnLyrics);
            return true;
        }
        else
        {
            return super.onContextItemSelected(item);
        }
    }
    
    @Override
    public void onSharedPreferenceChanged(@NonNull final SharedPreferences sharedPreferences, @NonNull final String key)
    {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),
                view,
                sharedPreferences,
                key);
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        // The listener is registered only while resumed and removed in onPause, so callbacks never
        // arrive for a paused fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),
                view);
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
