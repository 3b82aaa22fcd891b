/*
 * Shows hymn 457 as a scrolling TextView, with the title bold and 1.3 times the text size and the
 * four-line chorus in italics. The plain lyrics stay in a field for the copy and share items of
 * the long-press menu. Between onResume and onPause the fragment listens on the default
 * SharedPreferences and sends each change, with the root view, to ScreenAppearanceHelper, which
 * also reapplies the saved appearance on resume.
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

public class NkosiNgenzeNgibeLinxusaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

   /**
    * Unstyled lyrics for copy and share; assigned when the view is created.
    */
   private String hymnLyrics;
   /**
    * Kept so preference changes and resumes can restyle this page through ScreenAppearanceHelper.
    */
   private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The chorus span below is sized from a literal copied from these lines, so any change to
        // the title or chorus must be made there too.
        hymnLyrics = "457. Nkosi Ngenze Ngibe Linxusa (643)\n\n" +
                "Chorus: Nkosi yami, \n" +
                "Ngenze ngibe linxusa \n" +
                "Nkosi yami, \n" +
                "lokuthula kwakho.  (2x) \n\n" +

                "1. Laph’okulokuzondana, \n" +
                "ngilethe ukuthandana. \n\n" +

                "2. Laph’okulokuthandabuza, \n" +
                "ngilethe ukukholwa. \n\n" +

                "3. Kwabasemnyameni, \n" +
                "ngilethe ukukhanya. \n\n" +

                "4. Kwabadanileyo, \n" +
                "ngilethe ukuthaba. \n\n" +

                "5. Ngingading’ukududuzwa, \n" +
                "ngidinge ukududuza. \n\n" +

                "6. Nxa sifela eNkosini, \n" +
                "siqalis’impilo entsha. ";

        SpannableStringBuilder s = new SpannableStringBuilder(hymnLyrics);

        // The title is 37 characters, so bold covers offsets 0 to 37.
        s.setSpan(new StyleSpan(Typeface.BOLD),
                0,  "457. Nkosi Ngenze Ngibe Linxusa (643)".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Starts at 39, the title plus two newlines. The chorus literal ends with " \n", so the
        // italics take in the first newline after "(2x)" and stop before the blank line.
        s.setSpan(new StyleSpan(Typeface.ITALIC),
                "457. Nkosi Ngenze Ngibe Linxusa (643)\n\n".length(), "457. Nkosi Ngenze Ngibe Linxusa (643)\n\n".length() + "Chorus: Nkosi yami, \nNgenze ngibe linxusa \nNkosi yami, \nlokuthula kwakho.  (2x) \n".length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Matches the bold range; the size is relative to the TextView's own text size.
        s.setSpan(new RelativeSizeSpan(1.3f), 0, "457. Nkosi Ngenze Ngibe Linxusa (643)".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(s);

        // Lets the lyrics scroll inside the TextView.
        textView.setMovementMethod(new ScrollingMovementMethod());

          // Makes a long press on the lyrics open the floating menu.
          registerForContextMenu(textView);

           return view;

    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

            // Inflates floating_context_menu, whose item ids are checked in onContextItemSelected.
            requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

       // Copy and share receive the plain text; unmatched items fall back to the superclass.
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
        // Runs only while registered, so requireContext succeeds.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // setting the preference change listener
        PreferenceManager
                .getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Applies the current saved appearance, including changes made while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        // Stops preference callbacks once the page is no longer in the foreground.
        super.onPause();

        // remove the preference change listener
        PreferenceManager
                .getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
