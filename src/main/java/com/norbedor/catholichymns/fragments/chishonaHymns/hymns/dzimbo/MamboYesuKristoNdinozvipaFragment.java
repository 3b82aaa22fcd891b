/*
 * Displays one fixed hymn text in the shared hymn layout and styles its title, author credit,
 * verse heading and chorus with spans at hard-coded character offsets. onCreateView builds the
 * text and keeps both the plain string and the inflated root view in fields. The context-menu
 * handlers later copy or share that plain string, and the preference callbacks restyle that root
 * view. onResume registers the fragment as a preference listener and reapplies saved settings, and
 * onPause unregisters it, so appearance changes are applied live only while the fragment is
 * resumed.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MamboYesuKristoNdinozvipaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Plain, unstyled lyrics. Copy and share send this string, so the spans never reach the
     * clipboard or the share target.
     */
    private String hymnLyrics;
    /**
     * Root view from onCreateView, kept so onResume and the preference callback can restyle the
     * page. It is null until onCreateView has run.
     */
    private View view;


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        view = layoutInflater.inflate(R.layout.fragment_hymns_layout,viewGroup,false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Every span offset below counts characters in this exact string, so editing any text
        // before a styled region shifts it, and the offsets must then be recounted.
        hymnLyrics = "386. Mambo Yesu Kristo Ndinozvipa – A. Mugabe\n\n" +
                "M: Mambo Yesu Kristo\n\n" +
                "V: S/A: Ndinozvipa kwamuri Mambo kuti muve \n" +
                "munogara nokusevenza nokunamata nomuneni\n\n" +
                "B: --- Zvipa kwamuri kuti muve Mambo wangu \n" +
                "munogara nokusevenza nokunamata nomuneni Mambo\n\n" +
                "Madetembo:\n\n" +
                "1. Ndinokupai maoko angu kuti aite basa renyu\n\n" +
                "2. Ndinokupai meso angu kuti ndione \n" +
                "sokuona kwamunoita imi \n\n" +
                "3. Pamusoro pazvose ndinokupai mwoyo wangu\n\n" +
                "4. Kuti mude namandiri Baba venyu navanhu vose\n\n" +
                "Chorus:\n\n" +
                "All: Ndinozvipa kwamuri Yesu Kristo\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Offsets are UTF-16 characters. "386. Mambo Yesu Kristo Ndinozvipa" is 33 characters
        // (0..32), the spaced en dash takes 33..35, and "A. Mugabe" fills 36..44. So bold covers
        // the title, italic the credit, and the 1.3x size both. An end past the text length makes
        // setSpan throw IndexOutOfBoundsException.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),0,33,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),36,45,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f),0,45,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 245..257 ends just after the "Madetembo:" heading. 458..504 runs from the gap before
        // "Chorus:" to just before the final newline of the 505-character text.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),245,257,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),458,504,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(spannableStringBuilder);
        // Lets the TextView scroll its own content when the lyrics are taller than the view.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics then opens the menu built in onCreateContextMenu.
        registerForContextMenu(hymnLyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        // Returns true for the two handled items so the event stops here. Any other id goes to the
        // superclass.
        if (item.getItemId()==R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }
        else if (item.getItemId()==R.id.share_hymn)
        {
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        else
        {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Runs only while registered, between onResume and onPause, so the fragment is attached
        // and view has been set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the unregister in onPause, so the listener is active only while the fragment
        // is resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies saved appearance on every resume, covering changes made while paused, when no
        // callback reached this fragment.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
