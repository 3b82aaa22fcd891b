/*
 * Presents one hymn as scrollable text in a TextView, where the only styling is a bold, 1.3 times
 * larger title. onCreateView assembles the text and stores both the plain lyrics and the inflated
 * root view. A long-press menu copies or shares the plain lyrics through Common. The fragment
 * registers with the default SharedPreferences in onResume and unregisters in onPause, and in
 * between ScreenAppearanceHelper restyles the stored root view for each changed key.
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

public class WozaKithiMoyaONgcweleFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Raw hymn text for the copy and share actions; assigned in onCreateView before any menu can
     * open.
     */
    private String hymnLyrics;
    /**
     * Root view from onCreateView, used by the appearance helper in onResume and in the preference
     * callback.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textViewHymnLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Verses 2 to 7 end with "Woza..." as a shortened refrain, and the text has no trailing
        // credit line, so no span here is measured from the end.
        hymnLyrics = "117. Woza Kithi, Moy’oNgcwele (63)\n" +
                "\n1. Woza kithi, Moy’oNgcwele, \n" +
                "wakh’enhliziyweni zethu. \n" +
                "Siphe ukuhlakanipha, \n" +
                "sinxwanel’okuhle kodwa. \n" +
                "Woza kithi Moy’oNgcwele.\n" +
                "\n2. Woza kithi, Moy’oNgcwele, \n" +
                "wakh’enhliziyweni zethu. Siqondise \n" +
                "imfundiso lemithetho yakho yonke. \n" +
                "Woza...\n" +
                "\n3. Woza kithi, Moy’oNgcwele, \n" +
                "wakh’enhliziyweni zethu. \n" +
                "Seluleke Mthokozisi; \n" +
                "sikhalima nxa siduha. \n" +
                "Woza...\n" +
                "\n4. Woza kithi, Moy’oNgcwele, \n" +
                "wakh’enhliziyweni zethu. Bona \n" +
                "sibuthakathaka akusiqinise thina. \n" +
                "Woza...\n" +
                "\n5. Woza kithi, Moy’oNgcwele, \n" +
                "wakh’enhliziyweni zethu. Akusenze sazi \n" +
                "njalo, yonk’indlela yokusila. \n" +
                "Woza...\n" +
                "\n6. Woza kithi, Moy’oNgcwele, \n" +
                "wakh’enhliziyweni zethu. \n" +
                "Wena Moya wokulunga, \n" +
                "zilungis’intando zethu. \n" +
                "Woza...\n" +
                "\n7. Woza kithi, Moy‘oNgcwele, \n" +
                "wakh’enhliziyweni zethu. \n" +
                "Moya wokwesab’iNkosi silahlise \n" +
                "konk’okubi. \n" +
                "Woza...";

        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(hymnLyrics);
        // The title "117. Woza Kithi, Moy’oNgcwele (63)" is 34 characters, counting the comma
        // after Kithi and the single-char ’, so 0 to 34 ends at the closing bracket.
        spannableBuilder.setSpan(new StyleSpan(Typeface.BOLD),0,34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales that same 34-character range; changing the title means updating both spans.
        spannableBuilder.setSpan(new RelativeSizeSpan(1.3f),0,34,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textViewHymnLyrics.setText(spannableBuilder);
        // A ScrollingMovementMethod lets this long seven-verse text scroll inside the TextView.
        textViewHymnLyrics.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics opens the menu that onCreateContextMenu fills.
        registerForContextMenu(textViewHymnLyrics);

        return view;
    }

    /**
     * Inflates floating_context_menu into the menu the system passes in, after the superclass has
     * added its own entries.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true for copy_hymn and share_hymn; other ids are left to the superclass.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        if (item.getItemId() == R.id.copy_hymn)
        {
            // requireContext throws if the fragment is detached when the choice arrives.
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
     * Forwards each preference key change, with the stored root view, to the helper.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    /**
     * Registers for change callbacks and reapplies the stored appearance on every return to the
     * page.
     */
    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    /**
     * Unregisters the listener added in onResume, so registrations never pile up across pause and
     * resume.
     */
    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
