/*
 * Displays a single hymn in a scrolling text view whose heading line is bold and enlarged, and
 * copies or shares the unstyled lyrics from a long-press menu. Unlike its siblings it has no
 * italic closing line. The root view and plain lyrics are kept in fields set in onCreateView and
 * read by the later callbacks. The fragment registers for preference changes in onResume, where it
 * also reapplies the saved look, and unregisters in onPause.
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

public class NgangibotshiweFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Unstyled lyrics used by copy and share. Only this String is handed over, so spans never
     * reach the clipboard or share target.
     */
    private String hymnLyrics;
    /**
     * Stays null until onCreateView runs. ScreenAppearanceHelper receives it on every resume and
     * preference change.
     */
    private View view;
    
    public NgangibotshiweFragment()
    {
        /* Required empty public constructor */
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout,
                container,
                false);
        final TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = """
                186. Ngangibotshiwe
                
                Ngangibotshiwe, yizono zami,\s
                ngingakhululwa ngubani na?\s
                Wehla uJesu lenkululeko,\s
                ngikhululiwe nguy’uJesu,\s
                yek’ubumnandi benkululeko,\s
                ngikhululiwe,\s
                ebugqilin’nguJesu,\s
                wayenza inkululeko ngikhululiwe\s
                nguy’uJesu.""";
        
        final SpannableStringBuilder spannableHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // 19 is the heading length. "186. " takes 5 chars and the 14-letter title ends at 19,
        // right before the first newline.
        spannableHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD),
                0,
                19,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The size span reuses the bold range, so both must change together if the heading
        // changes.
        spannableHymnLyrics.setSpan(new RelativeSizeSpan(1.3f),
                0,
                19,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        textView.setText(spannableHymnLyrics);
        // Lets the text view scroll its own lines when the lyrics are taller than it.
        textView.setMovementMethod(new ScrollingMovementMethod());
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
        // Matches against the ids from R.menu.floating_context_menu, which onCreateContextMenu
        // inflates.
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
        // This registration is undone in onPause, so changes are heard only while this page is in
        // front.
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
