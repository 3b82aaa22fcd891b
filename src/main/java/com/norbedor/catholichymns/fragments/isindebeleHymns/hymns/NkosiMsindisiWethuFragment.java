/*
 * Shows hymn 147 as a scrolling TextView, with the title bold and 1.3 times the text size and the
 * chorus, which comes after the first verse, in italics. The plain lyrics are kept for the
 * long-press menu, which copies or shares them through Common. While resumed, the fragment listens
 * on the default SharedPreferences and passes each change and its root view to
 * ScreenAppearanceHelper. On each resume the helper also restores the saved appearance.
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

public class NkosiMsindisiWethuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

   /**
    * Unstyled text for copy and share; null until onCreateView runs.
    */
   private String hymnLyrics;
   /**
    * Inflated root that ScreenAppearanceHelper restyles on resume and on preference changes.
    */
   private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The chorus span below measures the title and verse 1 with copied literals, so edits to
        // those lines must be mirrored there.
        hymnLyrics = "147. Nkosi, Msindisi Wethu \n\n" +

                "1. Nkosi, Msindisi wethu, \n" +
                "bona abantu bakho, \n" +
                "siyathanda ukulunga \n" +
                "lokulandela wena. \n\n" +

                "Chorus: Siyaswela amandla, \n" +
                "amandla egrasiya lakho: \n" +
                "Owalithembisa labo \n" +
                "abalicelayo. (2x) \n\n"+

                "2. Ukhona ohluphayo ezond’abantu \n" +
                "bonke, ebadonsa ngamandla \n" +
                "ukwenza konk’okubi... \n\n"+

                "3. Siyamazi umDiyabholi, \n" +
                "yena uyasilinga; \n" +
                "kodwa kasisamfuni; \n" +
                "uyakhohlisa kodwa...";

        SpannableStringBuilder s = new SpannableStringBuilder(hymnLyrics);

        // The title is 26 characters, so bold covers offsets 0 to 26 and leaves out the space and
        // newlines after it.
        s.setSpan(new StyleSpan(Typeface.BOLD),
                0,  "147. Nkosi, Msindisi Wethu".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The start is the 29-character title line plus the 88 characters of verse 1, which is
        // offset 117, where "Chorus:" begins. Adding the chorus length, including its closing
        // blank line, lands the end at the start of verse 2.
        s.setSpan(new StyleSpan(Typeface.ITALIC),
                "147. Nkosi, Msindisi Wethu \n\n1. Nkosi, Msindisi wethu, \nbona abantu bakho, \nsiyathanda ukulunga \nlokulandela wena. \n\n".length(),
                "147. Nkosi, Msindisi Wethu \n\n1. Nkosi, Msindisi wethu, \nbona abantu bakho, \nsiyathanda ukulunga \nlokulandela wena. \n\n".length() +
                        ("Chorus: Siyaswela amandla, \n" +
                        "amandla egrasiya lakho: \n" +
                        "Owalithembisa labo \n" +
                        "abalicelayo. (2x) \n\n").length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The size is relative to the TextView's text size, so the title stays proportionally
        // larger whatever base size is set.
        s.setSpan(new RelativeSizeSpan(1.3f), 0, "147. Nkosi, Msindisi Wethu".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(s);

        // Scrolling is handled by the TextView itself.
        textView.setMovementMethod(new ScrollingMovementMethod());

          // Hooks the long-press menu to the lyrics view.
          registerForContextMenu(textView);

           return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

            // The menu's copy_hymn and share_hymn items are handled below.
            requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

       // Each recognised item returns true to consume the selection; others go to the superclass.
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
        // Called only between onResume and onPause, while the fragment is attached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // setting the preference change listener
        PreferenceManager
                .getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Catches up on appearance changes made while the listener was unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume.
        super.onPause();

        // remove the preference change listener
        PreferenceManager
                .getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
