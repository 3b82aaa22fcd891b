/*
 * Shows one hymn's lyrics in a scrolling text view, with the heading bold and 1.3 times larger and
 * the closing line italic, and offers copy and share through a long-press menu. onCreateView
 * stores the root view and the unstyled lyrics in fields that the menu and preference callbacks
 * read later. Preference changes reach ScreenAppearanceHelper only while the fragment is resumed.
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

public class NanziIziphoZethuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Plain lyrics, with no styling. Copy and share send this string, so the shared text carries
     * no spans.
     */
    private String hymnLyrics;
    /**
     * Root view from onCreateView. The preference callback and onResume pass it to
     * ScreenAppearanceHelper.
     */
    private View view;
    
    public NanziIziphoZethuFragment()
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
        // The text block drops the common indentation and keeps each \s as a trailing space. It
        // has no final newline.
        hymnLyrics = """
                289. Nanz’izipho Zethu (525)
                
                1. Nanz’izipho zethu,\s
                zincane,\s
                sizethula kuwe.   (2x)\s
                Lamhla,\s
                wenjabulo sizethula kuwe.\s
                
                2. Sizohamba naye,\s
                uJesu sizohamba naye.\s
                Lamhla...\s
                
                3. Nanz’izipho zethu,\s
                zincane, sizethula kuwe.\s
                Lamhla...\s
                
                4. Sizothwal’umqhele,\s
                owethu sizothwal’umqhele.\s
                Lamhla...\s
                
                (Zulu Song)""";
        
        final SpannableStringBuilder spannableHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // 0 to 28 covers the whole heading line. "289. " is 5 chars, the title adds 17 more to
        // reach 22, and a space plus the 5-char bracketed number end at 28.
        spannableHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD),
                0,
                28,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 11 chars are exactly the closing bracketed line, because the string ends
        // without a newline. Editing either the heading or the closing line means recounting these
        // offsets.
        spannableHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC),
                spannableHymnLyrics.length() - 11,
                spannableHymnLyrics.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableHymnLyrics.setSpan(new RelativeSizeSpan(1.3f),
                0,
                28,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        textView.setText(spannableHymnLyrics);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics now opens the menu inflated in onCreateContextMenu.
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
        // Both known items pass the plain lyrics to Common and return true. Anything else falls to
        // the base class, which returns false.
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
        // This runs only while the listener is registered, between onResume and onPause, so the
        // fragment is attached when requireContext() is called.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),
                view,
                sharedPreferences,
                key);
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Reapplies the stored appearance on every resume, which covers changes made while the
        // listener was off.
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
