/*
 * Shows one literal hymn through the common hymn layout, with spans at fixed indices making the
 * title bold, the credit and section labels italic, and the first line larger. Data flows one way
 * from onCreateView: the lyrics string and the root view are stored in fields. The context menu
 * copies or shares the string, and preference events plus onResume pass the view to the appearance
 * helper. Preference listening is scoped to the resumed state by registering in onResume and
 * unregistering in onPause.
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

public class MamboYesuMushanyiriWeduFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * The lyrics as plain text. Copy and share use this, so no styling is carried over.
     */
    private String hymnLyrics;
    /**
     * Root view saved for later restyling calls. It is set only in onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        view = layoutInflater.inflate(R.layout.fragment_hymns_layout,viewGroup,false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Span positions below are character counts into this literal, and any edit before a
        // styled part moves it out of place.
        hymnLyrics = "389. Mambo Yesu Mushanyiri Wedu – G. Machingauta\n\n" +
                "M: Mambo Yesu-u\n\n" +
                "V: S/A: Mushanyiri wedu mukuru Mambo \n" +
                "Yesu mazadzisazve mhiko yenyu yokuti \n" +
                "--- nyama yangu nokunwa ropa rangu \n" +
                "anoramba ari mandiri neniwo ndiri maari\n\n" +
                "B: Mushanyiri Mambo Yesu mazadzisazve \n" +
                "mhiko yenyu anodya nyama yangu --- \n" +
                "ropa rangu anoramba ari mandiri \n" +
                "neniwo ndiri maari\n\n" +
                "Madetembo:\n\n" +
                "1. Unodya nyama yangu nokunwa ropa \n" +
                "rangu uchararama nokusingaperi \n\n" +
                "2. Nokuti nyama yangu ndizvo zvokudya \n" +
                "zvezvokwadi neropa rangu zvekunwa \n" +
                "zvezvokwadi\n\n" +
                "3. Baba vapenyu sezvavakandituma neni \n" +
                "ndichararama naBaba\n\n" +
                "4. Ichi ndicho chingwa chakaburuka \n" +
                "kudenga anodya chingwa ichi achararama \n" +
                "nokusingaperi\n\n" +
                "Chorus:\n\n" +
                "All: Garai nesu mutifambise sehama \n" +
                "nehama dzinoparidza rudo rwenyu\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // "389. Mambo Yesu Mushanyiri Wedu" is 31 characters (0..30). After the spaced en dash
        // (31..33), "G. Machingauta" is 14 characters (34..47), giving bold 0..31, italic 34..48
        // and the 1.3x size 0..48.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),0,31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),34,48,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f),0,48,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A 12-character run ending just after the "Madetembo:" heading.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),347,359,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers 78 characters: the gap and "Chorus:" heading plus both "All" lines, stopping
        // before the final newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),665,743,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(spannableStringBuilder);
        // Makes the TextView scroll its content instead of cutting off long lyrics.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Wires the lyrics to the long-press menu built in onCreateContextMenu.
        registerForContextMenu(hymnLyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // The shared floating menu resource supplies the copy and share items matched in
        // onContextItemSelected.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        // Each recognised action returns true to consume the selection. The else branch hands
        // unknown items to the superclass.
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
        // The helper receives the changed key, so it can update just that aspect of the page. Only
        // reachable while registered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Matched by the unregister in onPause, so no callbacks arrive while the fragment is
        // paused.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Applies the stored appearance on every resume, catching any preference edits made while
        // this fragment was paused.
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
