/*
 * Displays one hard-coded hymn in the shared lyrics layout, formatted with spans whose start and
 * end indices are written as literals. onCreateView stores the plain lyrics for the copy and share
 * menu actions, and stores the root view for the appearance helper. That helper restyles the page
 * when a preference changes and reapplies saved settings in onResume. The preference listener is
 * registered in onResume and removed in onPause, so live updates happen only while the fragment is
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

public class MamboYesuMusoroWekirikeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Plain lyrics handed to the copy and share actions, without any of the spans.
     */
    private String hymnLyrics;
    /**
     * Root view retained for the appearance helper. It is null before onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        view = layoutInflater.inflate(R.layout.fragment_hymns_layout,viewGroup,false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span indices below count characters in this string, so changing text ahead of a
        // styled section breaks their alignment.
        hymnLyrics = "390. Mambo Yesu Musoro Wekirike – A. Gumbo\n\n" +
                "M: Mambo Yesu musoro wekirike\n\n" +
                "V: S/A: Kirike rimwe chete rine musoro \n" +
                "unoonekwa pano pasi idzvene rakatekeshera\n\n" +
                "B: --- Rimwe chete unoonekwa pano \n" +
                "pasi ravapostori --- tekeshera\n\n" +
                "Madetembo:\n\n" +
                "1. Ndimi Kristo mwanakomana waMwari mupenyu\n\n" +
                "2. Simon mwana waYowani akakomborerwa\n\n" +
                "3. Nokuti haisi nyama neropa zvakuzivisa izvi\n\n" +
                "4. Asi ndiBaba vangu vari kudenga\n\n" +
                "5. Ndichakupa kiyi dzoumambo hwedenga\n\n" +
                "6. Chipi nechipi chauchange wasunungura \n" +
                "pasi pano chichasunungurwawo nokudenga\n\n" +
                "Chorus:\n\n" +
                "S/A: Ndiwe Pita paruware uru --- kirike \n" +
                "rangu masimba orufu haachazorikurira\n\n" +
                "B: Ndiwe Pita paruware uru ndichavaka\n" +
                "kirike rangu masimba orufu haachazorikurira\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // "390. Mambo Yesu Musoro Wekirike" fills 0..30, the spaced en dash 31..33, and "A. Gumbo"
        // 34..41. So bold ends at 31, italic runs 34..42, and the 1.3x size spans the whole 0..42
        // heading.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),0,31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),34,42,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f),0,42,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A 12-character span ending after the "Madetembo:" label.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),224,236,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the closing chorus section, with its S/A and B parts, up to the end of the
        // text.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),522,692,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(spannableStringBuilder);
        // Provides in-view scrolling for lyrics taller than the TextView.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press copy/share menu on the lyrics.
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
        // Copy and share return true to mark the item handled. Every other id is delegated to the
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
        // Only called while registered, which is between onResume and onPause, so the fragment has
        // a context and view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Undone in onPause, which limits preference callbacks to the resumed period.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Restores saved appearance whenever the fragment resumes, so edits made while it was
        // paused still take effect.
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
