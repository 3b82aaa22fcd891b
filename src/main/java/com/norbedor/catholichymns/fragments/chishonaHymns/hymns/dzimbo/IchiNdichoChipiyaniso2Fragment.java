/*
 * Shows hymn 126, a four-part piece with numbered lines and a closing chorus, as a scrollable
 * styled page. onCreateView puts spans over fixed character ranges of the lyrics: a bold title, an
 * italic composer, a larger first line, and italic section headings and chorus. The root view and
 * the plain lyrics are kept in fields, the first for the appearance helper and the second for the
 * copy and share menu. Preference changes are listened for only while the fragment is resumed.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.app.Activity;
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

public class IchiNdichoChipiyaniso2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Root view from onCreateView; the appearance helper restyles what sits under it.
     */
    private View view;
    /**
     * Lyrics without spans, so the clipboard and share targets get plain text.
     */
    private String hymnLyrics;

    public IchiNdichoChipiyaniso2Fragment(){
        //Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView_shonaHymnLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below are counted on this exact literal, so any edit to the lyrics
        // needs every later range moved to match.
        hymnLyrics = "126. Icho Ndicho Chipiyaniso – C. Chawasarira\n\nM: Icho ndicho chipiyaniso \n\nV: All: Ngatichikudzei tichitenda \nMambo chipiyaniso, tichitenda Mambo, \nngatichikudzei tichitenda Mambo\n\nMadetembo\n\nPart 1:\n\n1. Chakamuputsira pasi \n\n2. Chakarovererwa Kristo \n\n3. Chakaerera ropa rake \n\n4. Chakatipa rupenyu \n\n5. Chakakunda satani \n\n6. Apa ndipo pakanamatira \n\n7. Kristo vavengi vake – \nIcho ndicho chipiyaniso\n\nPart 2:\n\n8. Apa ndipo pakapikirwa \n\n9. Denga kumbavha yakanaka \n\n10. Apa ndipo paakatitamburira \n\n11. Kristo kwenguva nhatu \n\n12. Apa ndipo paakatifira – \nIcho ndicho chipiyaniso \n\nPart 3:\n\n13. Kutibatanidza ukama naBaba \n\n14. Icho ndicho chipiyaniso \n\n15. Chinotipa ruvimbo \n\n16. Ruvimbo noushingi \n\n17. Icho ndicho chipiyaniso \n\n18. Chinotidzivirira uipi hwose \n\n19. Icho ndicho chipiyaniso – \nIcho ndicho chipiyaniso \n\nPart 4:\n\n20. Chinopa makomborero \n\n21. Kuna vanotenda \n\n22. Icho ndicho chipiyaniso \n\n23. Chichava mucherechedzo \n\n24. Mucherechedzo wokukunda \n\n25. Kristo wodzoka \n\n26. Icho ndicho chipiyaniso \n\n27. Chichapa mvumo yedenga \n\n28. Kuna vanotenda \n\nChorus: \n\nAll: Chipiyaniso, chipiyaniso, \nchipiyaniso\n";

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);

        // header
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD),0, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "126. Icho Ndicho Chipiyaniso" fills 0-27, so the bold ends at 28; after " – " at 28-30,
        // "C. Chawasarira" runs from 31 to the exclusive end 45.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),31, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // font size
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f),0, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // verses headers
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),181, 200, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Like the 181 to 200 range above, which runs from the newline before "Madetembo"
        // (182-190) through "Part 1:" (193-199), each of these heading ranges is a fixed pair of
        // offsets, so a longer or shorter verse earlier in the text moves the text each later one
        // covers.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),404, 412, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),583, 594, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),826, 835, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // chorus
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),1072, 1126, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView_shonaHymnLyrics.setText(stringBuilder);
        // Lets the TextView scroll its own text when the hymn is longer than the view.
        textView_shonaHymnLyrics.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics open the menu built in onCreateContextMenu.
        registerForContextMenu(textView_shonaHymnLyrics);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);

        // requireActivity throws IllegalStateException when the fragment is detached, instead of
        // returning null.
        Activity activity  = requireActivity();
        MenuInflater inflater = activity.getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // A handled item returns true; other ids go to super, which returns false by default.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }else
            return super.onContextItemSelected(item);
    }

    /**
     * Runs for any key written to the default preferences while registered; the helper receives
     * the key to decide what to change on the view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        /*
         * This method is called whenever the user changes screen appearance or style
         * i.e. font size, font type and background color
         */
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Registers first, then restores the saved appearance, so the page matches settings changed
     * while it was away and keeps following later changes.
     */
    @Override
    public void onResume() {
        super.onResume();
        //Register OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        /*
         * This method is called when the this fragment is returned to it uses the saved
         * SharedPreferences to restore the screen appearance
         */
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Paired with the registration in onResume, so the listener is not kept while the page is
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        //Unregister OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
