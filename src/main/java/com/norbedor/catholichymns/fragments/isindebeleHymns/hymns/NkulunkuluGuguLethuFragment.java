/*
 * Displays one Isindebele hymn, a call-and-response chorus and four verses, on a scrollable styled
 * page with copy and share in a long-press menu. onCreateView builds the lyrics, spans the title,
 * chorus and closing credit, and saves the inflated view and plain lyrics in fields. Copy and
 * share use the saved string; the preference callback and onResume pass the saved view to
 * ScreenAppearanceHelper. Preference changes are only listened for while the fragment is resumed.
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

public class NkulunkuluGuguLethuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Stored so the preference callback and onResume, both later than onCreateView, reach the
     * layout.
     */
    private View view;
    /**
     * Plain lyrics for copy and share, without the spans.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The fragment manager attaches the returned view, so attachToRoot is false.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Later span offsets are lengths of literal copies of the start of this text, so edits
        // must be kept in step with them.
        hymnLyrics = "462. Nkulunkulu Gugu Lethu (567)\n\nChorus: Nkosi usihawukele, \nBonke: Wena gugulethu \nusithokozise. Singamagugu \nakho usithokozise.  (2x) \n\n1. Adunyisw\u2019uNkulunkulu uYise, \nalidunyisw\u2019ibizo lakhe eliNgcwele. \n\n2. Nanku muzi omuhle owakhiweyo \nosipho sabakholwayo wokuthokoza. \n\n3. Muli eNgcwele yaseNazaretha, \nlisikhulekele kuNkulunkul\u2019uBaba \nasithokozise. \n\n4. Sibonga uYise, leNdodana yakhe, \nloMoya oyiNgcwele thhokozisi. \n\nS. Moyo";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // "462. Nkulunkulu Gugu Lethu (567)" is 32 characters, so bold covers 0 to 31.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, "462. Nkulunkulu Gugu Lethu (567)".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // From 34, past the title's two newlines, to the newline after "(2x)", so the chorus lines
        // are italic but the following blank line is not.
        str.setSpan(new StyleSpan(Typeface.ITALIC), "462. Nkulunkulu Gugu Lethu (567)\n\n".length(), "462. Nkulunkulu Gugu Lethu (567)\n\nChorus: Nkosi usihawukele, \nBonke: Wena gugulethu \nusithokozise. Singamagugu \nakho usithokozise.  (2x) \n".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "S. Moyo" is 7 characters, so the final 7 are italic while that credit stays last.
        str.setSpan(new StyleSpan(Typeface.ITALIC), str.length() - "S. Moyo".length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same 32-character title range, enlarged to 1.3 times the text size.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, "462. Nkulunkulu Gugu Lethu (567)".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(str);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics brings up the copy and share menu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        // The two handled ids return true; any other id goes to the superclass, whose default
        // returns false.
        if(item.getItemId() == R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Only runs while registered, so the fragment is attached; every key is passed through.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume(){
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Applied on each resume to the view from onCreateView.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Ends the listening period that began in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
