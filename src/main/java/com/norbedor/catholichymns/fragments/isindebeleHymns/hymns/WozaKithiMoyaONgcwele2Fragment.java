/*
 * Displays one hymn in a scrollable TextView, bolding and enlarging its title and italicising the
 * chorus with its three B: blocks and the final credit. onCreateView builds the styled text and
 * stores the plain lyrics and root view in fields. The long-press menu hands the plain lyrics to
 * Common for copying or sharing. Between onResume and onPause the fragment listens to the default
 * SharedPreferences and lets ScreenAppearanceHelper restyle the stored view for each changed key.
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

public class WozaKithiMoyaONgcwele2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Unstyled lyrics, read by the copy and share actions; set only in onCreateView.
     */
    private String hymnLyrics;
    /**
     * Inflated root, needed by both appearance-helper calls; null before onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textViewHymnLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Offsets below count characters of this exact string, including each tab and newline, so
        // any change above the verses shifts them.
        hymnLyrics = "118. Woza Kithi Moy’oNgcwele (510)\n" +
                "\nChorus: Woza kithi Moy’oNgcwele.\n" +
                "Moy’oNgcwele, woza kithi \nuhlale lathi;\n" +
                "\nB: Woza kithi uhlale lathi\n" +
                "\t\tHlala kithi Moy’oNgcwele, \n" +
                "\t\tMoy’oNgcwele Hlala lathi \n" +
                "\t\tnjalonjalo.\n" +
                "\nB: Woza; Moy’oNgcwele. \n" +
                "\t\tHlala lathi njalo njalo.\n" +
                "\nB: Woza Moya oNgcwele. \n" +
                "\t\tHlala lathi njalo njalo.\n" +
                "\n1. Sipha ukuhlakanipha, \n" +
                "sinxwanel’okuhle kodwa. \n" +
                "\n2. Siqondise imfundiso, \n" +
                "lemithetho yakho yonke. \n" +
                "\n3. Seluleke Mthokozisi, \n" +
                "sikhalima nxa siduha. \n" +
                "\n4. Bona sibuthakathaka, \n" +
                "akusiqinise thina. \n" +
                "\n5. Akusenze sazi njalo, \n" +
                "yonk’indlela yokusila. \n" +
                "\n6. Wena Moya wokulunga, \n" +
                "zilungis’intando zethu. \n" +
                "\nR. Kelto";

        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(hymnLyrics);
        // "118. Woza Kithi Moy’oNgcwele (510)" is 34 characters, so the bold span covers the title
        // and nothing else.
        spannableBuilder.setSpan(new StyleSpan(Typeface.BOLD),0,34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title and two newlines put "Chorus:" at 36; the chorus lines (34, 40) and the B:
        // blocks (28+29+28+14, 25+27, 25+27, with each \t counted as one) reach 312, so 311 stops
        // on the last full stop before the newline, leaving the numbered verses upright.
        spannableBuilder.setSpan(new StyleSpan(Typeface.ITALIC),36,311,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counted from the end, so this 8-character span always lands on the credit line whatever
        // the body length.
        spannableBuilder.setSpan(new StyleSpan(Typeface.ITALIC),spannableBuilder.length()-8,spannableBuilder.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the 34-character title by 1.3, matching the bold range.
        spannableBuilder.setSpan(new RelativeSizeSpan(1.3f),0,34,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textViewHymnLyrics.setText(spannableBuilder);
        // Lets the TextView scroll its own content when the lyrics overflow it.
        textViewHymnLyrics.setMovementMethod(new ScrollingMovementMethod());
        // Sends long presses on the lyrics to onCreateContextMenu.
        registerForContextMenu(textViewHymnLyrics);

        return view;
    }

    /**
     * Adds the copy and share items from floating_context_menu each time the menu is built.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Handles copy_hymn and share_hymn and reports them consumed; other ids fall through to the
     * superclass, which decides whether they are consumed.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        if (item.getItemId() == R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn)
        {
            // Gets the plain String, so no bold or italic spans reach the share target.
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        else
            return super.onContextItemSelected(item);
    }

    /**
     * Receives every key change in the default SharedPreferences while registered and forwards it
     * with the stored root view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    /**
     * Reapplies the saved appearance on each resume, since no preference callbacks reach this
     * fragment while it is paused.
     */
    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    /**
     * Undoes the registration made in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
