/*
 * Shows hymn 19 as one scrolling TextView in the shared hymn page layout, with the title bold and
 * 1.3 times the text size, the part-by-part chorus in italics and the closing attribution in
 * italics. The plain lyrics are kept in a field so the long-press menu can copy or share them
 * through Common. While the fragment is resumed it listens on the default SharedPreferences and
 * passes each change, with the inflated root view, to ScreenAppearanceHelper. Each resume also has
 * the helper restore the stored appearance, so settings changed while paused still take effect.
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

public class NkosiJesuNgalolusukuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

   /**
    * Unstyled lyrics for the copy and share actions; as a plain String it carries none of the
    * spans added below. It is assigned in onCreateView, so it is null until the view has been
    * created.
    */
   private String hymnLyrics;
   /**
    * Root of the inflated layout, kept so the preference callback and onResume can hand it to
    * ScreenAppearanceHelper for restyling.
    */
   private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // With attachToRoot false, the fragment manager adds the returned view to the container
        // itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below are measured from string literals that repeat parts of this text
        // character for character. Any edit here, even to a space or tab, must be copied into
        // those literals, or the styling shifts.
        hymnLyrics = "19. Nkosi Jesu Ngalolusuku\n\n" +
                "Chorus: Nkosi Jesu ngalolusuku. \n\n" +
                "S/T: Siyakubonga Nkosi. \n" +
                "\t\t\t Ngobuqhawe bakho Nkosi. \n\n" +
                "S/T: Selokhu wazalwayo. (2x). \n\n" +
                "Alto: Kristu uyiNkosi, \n\t\t\t uyiNkosi yamakhosi. \n\n" +
                "Bass: UliQhawe lamaqhawe, \n\t\t\t\t" + "siyakubonga Kristu \n\t\t\t\tuliQhawe. \n\n" +

                "1. IBandla liyahlokoma, liyagiya \n" +
                "ngalumkhosi omuhle, \n" +
                "Kristu siyakubonga. \n\n" +

                "2. Ngokuzalwa kwakho wasisindisa \n" +
                "ezonweni zethu, \n" +
                "Kristu siyakudumisa. \n\n" +

                "3. Ekuzalweni kwakho, \n" +
                "wazehlisa, wazithoba, \n" +
                "Kristu uyiNkosi. \n\n" +

                "4. Kristu uthando lwakho \n" +
                "olungapheliyo ukhulu kithi, \n" +
                "Nkosi olomusa. \n\n" +

                "5. Esiphambanweni wasifela, \n" +
                "wasihlenga ngeGazi lakho, \n" +
                "Nkosi ngeGazi eliNgcwele. \n\n" +

                "6. Kristu wasifela, wabuya wavuka \n" +
                "ngelanga lesithathu, \n" +
                "Kristu uliQhawe. \n\n" +

                "7. Kristu waba ngumuntu, \n" +
                "wahlala lathi wehlukana \n" +
                "lathi ngokungabi lesono.\n\n" +

                "8. Mama Mariya, siyakubonga, \n" +
                "ngokusizalela, uMsindisi. \n\n" +

                "N. Lunga";

        SpannableStringBuilder s = new SpannableStringBuilder(hymnLyrics);

        // The title "19. Nkosi Jesu Ngalolusuku" is 26 characters, so bold covers offsets 0 to 26
        // and stops before the blank line.
        s.setSpan(new StyleSpan(Typeface.BOLD),
                0,  "19. Nkosi Jesu Ngalolusuku".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Starts at 28, which is the title plus its two newlines. It runs to the end of
        // "uliQhawe." in the Bass line, so the italics cover the whole chorus block but not the
        // trailing space and blank line before verse 1.
        s.setSpan(new StyleSpan(Typeface.ITALIC),
                "19. Nkosi Jesu Ngalolusuku\n\n".length(), "19. Nkosi Jesu Ngalolusuku\n\n".length() + "Chorus: Nkosi Jesu ngalolusuku. \n\nS/T: Siyakubonga Nkosi. \n\t\t\t Ngobuqhawe bakho Nkosi. \n\nS/T: Selokhu wazalwayo. (2x). \n\nAlto: Kristu uyiNkosi, \n\t\t\t uyiNkosi yamakhosi. \n\nBass: UliQhawe lamaqhawe, \n\t\t\t\tsiyakubonga Kristu \n\t\t\t\tuliQhawe.".length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Length of a second full copy of the lyrics minus the 8 characters of "N. Lunga", which
        // gives the offset where that closing line starts. The result is right only while this
        // copy stays identical to hymnLyrics.
        int lunga = ("19. Nkosi Jesu Ngalolusuku\n\nChorus: Nkosi Jesu ngalolusuku. \n\nS/T: Siyakubonga Nkosi. \n\t\t\t Ngobuqhawe bakho Nkosi. \n\nS/T: Selokhu wazalwayo. (2x). \n\nAlto: Kristu uyiNkosi, \n\t\t\t uyiNkosi yamakhosi. \n\nBass: UliQhawe lamaqhawe, \n\t\t\t\t" +
                "siyakubonga Kristu \n\t\t\t\tuliQhawe. \n\n" +

                "1. IBandla liyahlokoma, liyagiya \n" +
                "ngalumkhosi omuhle, \n" +
                "Kristu siyakubonga. \n\n" +

                "2. Ngokuzalwa kwakho wasisindisa \n" +
                "ezonweni zethu, \n" +
                "Kristu siyakudumisa. \n\n" +

                "3. Ekuzalweni kwakho, \n" +
                "wazehlisa, wazithoba, \n" +
                "Kristu uyiNkosi. \n\n" +

                "4. Kristu uthando lwakho \n" +
                "olungapheliyo ukhulu kithi, \n" +
                "Nkosi olomusa. \n\n" +

                "5. Esiphambanweni wasifela, \n" +
                "wasihlenga ngeGazi lakho, \n" +
                "Nkosi ngeGazi eliNgcwele. \n\n" +

                "6. Kristu wasifela, wabuya wavuka \n" +
                "ngelanga lesithathu, \n" +
                "Kristu uliQhawe. \n\n" +

                "7. Kristu waba ngumuntu, \n" +
                "wahlala lathi wehlukana \n" +
                "lathi ngokungabi lesono.\n\n" +

                "8. Mama Mariya, siyakubonga, \n" +
                "ngokusizalela, uMsindisi. \n\n" +

                "N. Lunga").length() - "N. Lunga".length();

        // Italicises the last 8 characters, from that offset to the end of the text.
        s.setSpan(new StyleSpan(Typeface.ITALIC),
                lunga, lunga + "N. Lunga".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);



        // Same range as the bold title. The size is relative to the TextView's own text size, so
        // the title stays 1.3 times larger whatever base size is set.
        s.setSpan(new RelativeSizeSpan(1.3f), 0, "19. Nkosi Jesu Ngalolusuku".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(s);

        // Lets the TextView scroll its own content when the lyrics are taller than the screen.
        textView.setMovementMethod(new ScrollingMovementMethod());

          // A long press on the lyrics now leads to onCreateContextMenu below.
          registerForContextMenu(textView);

       return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

            // Fills the menu from floating_context_menu, whose copy_hymn and share_hymn ids are
            // handled in onContextItemSelected.
            requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

       // Returning true marks the item as handled. Any other id falls through to the superclass.
       if(item.getItemId() == R.id.copy_hymn){
           Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
           return true;
       }
       if(item.getItemId() == R.id.share_hymn){
           Common.shareHymn(requireContext(),hymnLyrics);
           return true;
       }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while registered, between onResume and onPause, so requireContext finds an
        // attached context. The helper gets the changed key and decides what to restyle on view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        // Registering here and unregistering in onPause keeps the listener active only while the
        // page is in the foreground.
        super.onResume();

        // setting the preference change listener
        PreferenceManager
                .getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Reapplies the saved appearance to view, covering changes made while the listener was
        // off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        // Mirrors the registration in onResume, so preference changes made elsewhere are not
        // applied to this page while it is paused.
        super.onPause();

        // remove the preference change listener
        PreferenceManager
                .getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
