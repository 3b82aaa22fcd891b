/*
 * Renders one hymn with voice-part labels in a scrolling text view. Its 18-char heading is bold
 * and enlarged and its final 11 chars are italic, and a long press offers copy and share.
 * onCreateView sets the view and hymnLyrics fields that the later callbacks depend on. Between
 * onResume and onPause the fragment listens for preference changes and passes them to
 * ScreenAppearanceHelper with its root view.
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

public class NgayeUKristuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Plain lyrics for the clipboard and share paths. The TextView shows a styled copy built from
     * this string.
     */
    private String hymnLyrics;
    /**
     * Needed after onCreateView because onResume and the preference callback pass it to
     * ScreenAppearanceHelper.
     */
    private View view;
    
    public NgayeUKristuFragment()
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
        // The text block strips the indentation and keeps each \s as a space. Lines without \s
        // lose their trailing spaces, and the last line ends the string with no newline.
        hymnLyrics = """
                568. Ngaye UKristu
                
                Soprano: Ngaye uKristu\s
                ukuye uKristu.\s
                
                Tenor / Bass: Ukanye laye,\s
                ukuye uKristu, uthola lonke
                (udumo lobukhosi).\s
                
                Soprano / Alto: UDumo lobukhosi,
                Nkulunkulu Baba.\s
                Somandla.\s
                
                Tenor / Bass: UDumo lobukhosi\s
                Nkulunkulu Baba\s
                Somandla.   (2x)
                
                Ndawonye loMoya oNgcwele\s
                kuze kube lani...ni,
                Ndawonye loMoy’oNgcwele\s
                kuze kube lanininini.\s
                Amen.
                
                V. Ndabezwe""";
        
        final SpannableStringBuilder spannableHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // 0 to 18 is the heading. "568. " is 5 chars, then a 5-letter word, a space and a 7-letter
        // word reach 18.
        spannableHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD),
                0,
                18,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The closing line is 11 chars, so length() - 11 lands on its first letter. Adding text
        // after that line would shift the italic onto the wrong chars.
        spannableHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC),
                spannableHymnLyrics.length() - 11,
                spannableHymnLyrics.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableHymnLyrics.setSpan(new RelativeSizeSpan(1.3f),
                0,
                18,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        textView.setText(spannableHymnLyrics);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Without this registration the long press would not open the menu from
        // onCreateContextMenu.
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
        // Only the copy and share ids are consumed here. They pass hymnLyrics to Common and return
        // true.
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
        // Registering on resume and unregistering on pause limits callbacks to the time the
        // fragment is in front.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Reapplies saved settings to the root view each time the page returns.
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
