/*
 * Shows hymn 553 as a scrolling TextView whose only styling is a bold title at 1.3 times the text
 * size. The unstyled lyrics are kept for the long-press menu, which copies or shares them through
 * Common. From onResume to onPause the fragment listens on the default SharedPreferences and hands
 * each change and its root view to ScreenAppearanceHelper. The helper also restores the stored
 * appearance on each resume.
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

public class NkosiNkulunkuluOlomusaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

   /**
    * Plain lyrics passed to copy and share; null until onCreateView assigns them.
    */
   private String hymnLyrics;
   /**
    * Root view that ScreenAppearanceHelper restyles.
    */
   private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The spans below measure only the title line, so changing the title text means changing
        // those literals too.
        hymnLyrics = "553. Nkosi Nkulunkulu Olomusa (244)\n\n" +
                "1. Nkosi, Nkulunkulu olomusa,\n" +
                "bahawukel’abantu bakho,\n" +
                "abasahlawulel’izono, \n" +
                "emlilweni wenhlawulo.\n\n" +

                "2. Siyancenga Jes’omuhle,\n" +
                "ngenxa yobuhlungu bakho,\n" +
                "owabuzw’esiphambanweni,\n" +
                "qeda ubuhlungu babo.\n\n" +

                "3. Nkulunkulu Mninimusa,\n" +
                "zwana ukukhala kwabo,\n" +
                "ubakhuphe emlilweni,\n" +
                "bangenise ezulwini.\n\n" +

                "4. Ukukhanya kwaphakade,\n" +
                "akubakhanyele njalo,\n" +
                "baphumule ebuhleni,\n" +
                "bawubong’umusa wakho.";

        SpannableStringBuilder s = new SpannableStringBuilder(hymnLyrics);

        // The title is 35 characters, so bold covers offsets 0 to 35.
        s.setSpan(new StyleSpan(Typeface.BOLD),
                0,  "553. Nkosi Nkulunkulu Olomusa (244)".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The only other span. The four verses have no chorus or attribution, so nothing is
        // italicised.
        s.setSpan(new RelativeSizeSpan(1.3f), 0, "553. Nkosi Nkulunkulu Olomusa (244)".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(s);

        // Lets the TextView scroll its own content.
        textView.setMovementMethod(new ScrollingMovementMethod());

          // A long press on the lyrics now opens the menu built in onCreateContextMenu.
          registerForContextMenu(textView);

           return view;

    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

            // Fills the menu from floating_context_menu.
            requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

       // Handled items return true; any other id goes to the superclass.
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
        // Only reached while the listener is registered and the fragment is attached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // setting the preference change listener
        PreferenceManager
                .getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Reapplies stored settings that may have changed while the page was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        // Undoes the onResume registration so a paused page gets no preference callbacks.
        super.onPause();

        // remove the preference change listener
        PreferenceManager
                .getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
