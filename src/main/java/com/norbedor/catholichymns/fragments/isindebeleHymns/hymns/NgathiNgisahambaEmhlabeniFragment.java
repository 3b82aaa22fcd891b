/*
 * Presents one hymn in a scrollable text view, bolding and enlarging its 38-char heading and
 * italicizing its 17-char closing line. A long press lets the user copy or share the plain text.
 * Two fields bridge the lifecycle: onCreateView fills the root view and the lyrics string, and the
 * context menu, preference listener and onResume read them. Appearance settings are reapplied on
 * each resume and followed live until onPause.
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

public class NgathiNgisahambaEmhlabeniFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Kept without spans so the copied or shared text is just the words.
     */
    private String hymnLyrics;
    private View view;
    
    public NgathiNgisahambaEmhlabeniFragment()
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
        // These lines have no \s, so any trailing spaces are stripped. The block still ends with
        // no newline, which the end-relative italic offset relies on.
        hymnLyrics = """
                550. Ngathi Ngisahamba Emhlabeni (241)
                
                1. Ngathi ngisahamba emhlabeni
                ngahlalel’ithuna lami la.
                Njengembali eqhakaza lamhla,
                ngakusasa isibune nya.
                
                2. Ngokunjalo kwangizum’ukufa
                ngisemusha, ngiyingane nje;
                Kanti qhabo, ngiyaphila futhi,
                ngitshiyil’umzimba wodwa la.
                
                3. Sengiphiwe ukuhlal’okuhle,
                laph’ukufa kwahluliwe nya;
                Sengibong’iNkosi yaphezulu
                kanye lezithunyw’ekhaya le.
                
                4. Ningakhali bazalwane bami,
                sahlukene umzuzwana nje;
                Ezulwini sobonana futhi
                zonk’insizi seziphele nya.
                
                (Ingoma yesiZulu)""";
        
        final SpannableStringBuilder spannableHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // 0 to 38 spans the heading. "550. " is 5 chars, the three title words with their spaces
        // reach 32, and " (241)" adds 6 for 38.
        spannableHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD),
                0,
                38,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // length() - 17 starts at the opening bracket of the 17-char closing line and runs to the
        // end of the string.
        spannableHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC),
                spannableHymnLyrics.length() - 17,
                spannableHymnLyrics.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses the same range as the bold span and enlarges the heading by 30 percent.
        spannableHymnLyrics.setSpan(new RelativeSizeSpan(1.3f),
                0,
                38,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        textView.setText(spannableHymnLyrics);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Attaches the floating menu to the lyrics so a long press shows copy and share.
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
        // Copy and share both receive hymnLyrics, not the spanned builder, and return true to mark
        // the item handled.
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
        // The helper gets the changed key along with the stored root view. requireContext() has an
        // attached fragment here because the listener is only registered while resumed.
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
        // Each resume reapplies the stored settings, since edits made while paused never reached
        // the listener.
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
