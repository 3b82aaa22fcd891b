/*
 * Shows one hymn's lyrics in a scrollable TextView, with the title bold and enlarged and the
 * chorus and closing credit in italics. A long press offers a menu that copies or shares the
 * unstyled text. onCreateView builds the styled text and keeps the raw string and the inflated
 * root in fields, which the menu handler and the preference callback read later. While resumed,
 * the fragment listens to the default SharedPreferences: onResume reapplies the saved page look,
 * each changed key is forwarded to ScreenAppearanceHelper, and onPause removes the listener, so
 * callbacks arrive only between onResume and onPause.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class WozaKithiMoyaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Plain lyrics set in onCreateView; copy and share receive this String, which cannot carry the
     * spans added to the builder.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so the appearance helper can restyle the page from the
     * preference callbacks; it is null until onCreateView runs.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textViewHymnLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below are fixed character positions in this string, so editing the
        // title or anything before the chorus means recounting them; an end beyond the string
        // length makes setSpan throw. Each ’ is one char.
        hymnLyrics = "116. Woza Kithi Moya (62)\n\n" +
                "1. Woza, woza kithi Moy’oNgcwele,\n" +
                "wakhe, wakh’enhliziyweni zethu.\n" +
                "Sipha, sipha ukuhlakanipha,\n" +
                "sinxwanele, sinxwanel’okuhle kodwa.\n\n" +
                "Chorus: Woza, Moya, woza kithi Moya, \nMoya woza kithi. \n" +
                "Moya, Moya, woza kithi Moya, \nMoya oyiNgcwele.\n\n" +
                "2. Siqondise, siqondise imfundiso,\n" +
                "lemithetho, lemithetho yakho yonke.\n" +
                "Seluleka, seluleka Mthokozisi,\n" +
                "sikhalima, sikhalima nxa siduha.\n\n" +
                "3. Bona, bona sibuthakathaka,\n" +
                "akusiqi, akusiqinise thina.\n" +
                "Akusenze, akusenze sazi njalo,\n" +
                "yonke, yonk’indlela yokusila.\n\n" +
                "4. Wena, wena Moya wokulunga,\n" +
                "zilungisi, zilungis’intando zethu.\n" +
                "Moya, Moya wokwesab’iNkosi\n" +
                "silahlise, silahlise konk’okubi.\n\n" +
                "T. Morvane";

        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(hymnLyrics);
        // The heading "116. Woza Kithi Moya (62)" is exactly 25 characters, so 0 to 25 stops just
        // before the first newline.
        spannableBuilder.setSpan(new StyleSpan(Typeface.BOLD),0,25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 25-character title plus two newlines is 27, and verse 1's lines of 34, 32, 28 and 37
        // characters reach 158, where "Chorus:" begins; the chorus lines add 56 and then 46, so
        // 261 takes in the chorus text and the first newline after it.
        spannableBuilder.setSpan(new StyleSpan(Typeface.ITALIC),158,261,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Measured back from the end, so the 10-character credit line stays covered even if
        // earlier text changes length.
        spannableBuilder.setSpan(new StyleSpan(Typeface.ITALIC),spannableBuilder.length()-10,spannableBuilder.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the same 25-character title to 1.3 times the view's text size, on top of the bold
        // span.
        spannableBuilder.setSpan(new RelativeSizeSpan(1.3f),0,25,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textViewHymnLyrics.setText(spannableBuilder);
        // Makes the TextView scroll its own text when the lyrics are taller than the view.
        textViewHymnLyrics.setMovementMethod(new ScrollingMovementMethod());
        // Hooks the lyrics view to the context menu, so a long press calls onCreateContextMenu.
        registerForContextMenu(textViewHymnLyrics);

        return view;
    }

    /**
     * Fills the long-press menu from the shared floating_context_menu resource, whose copy_hymn
     * and share_hymn ids are handled below.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true for the two ids handled here; any other id goes to the superclass so other
     * handlers still see it.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        if (item.getItemId() == R.id.copy_hymn)
        {
            // requireContext throws IllegalStateException if the fragment is no longer attached
            // when the item is chosen.
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn)
        {
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        else
            return super.onContextItemSelected(item);
    }

    /**
     * Passes the changed key and the root view kept from onCreateView on to the helper.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    /**
     * Registration happens here rather than in onCreateView so it pairs with the removal in
     * onPause; the restore call runs on every return to the page.
     */
    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    /**
     * Removes the listener added in onResume, keeping registration balanced across repeated resume
     * and pause cycles.
     */
    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
