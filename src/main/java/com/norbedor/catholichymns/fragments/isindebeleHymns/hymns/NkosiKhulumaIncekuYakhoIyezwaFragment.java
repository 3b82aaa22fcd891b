/*
 * Shows hymn 255 as a scrolling TextView whose title is bold and 1.3 times the text size, whose
 * two-line chorus is italic, and whose closing scripture reference and attribution are italic. The
 * unstyled lyrics stay in a field for the copy and share items of the long-press menu. From
 * onResume to onPause the fragment listens on the default SharedPreferences and forwards each
 * change, with its root view, to ScreenAppearanceHelper. That helper also restores the saved
 * appearance on every resume.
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

public class NkosiKhulumaIncekuYakhoIyezwaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

   /**
    * Plain lyrics used by the copy and share actions; assigned in onCreateView.
    */
   private String hymnLyrics;
   /**
    * Root view that is passed to ScreenAppearanceHelper on resume and on each preference change.
    */
   private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset below is measured with literals copied from this text, so any change
        // here must be repeated in them.
        hymnLyrics = "255. Nkosi Khuluma Inceku Yakho Iyezwa (520)\n\n" +
                "Chorus: Nkosi khuluma, \n" +
                "inceku yakho iyezwa.  (2x) \n\n" +

                "1. Umuntu kaphili ngesinkwa sodwa, \n" +
                "kodwa uphila ngalelolizwi, \n" +
                "eliphuma emlonyeni wakho Nkosi. \n\n" +

                "2. Limnandi lelo lizwi, \n" +
                "Nkosi limnandi lelo lizwi, \n" +
                "eliphuma emlonyeni wakho Nkosi. \n\n" +

                "(1 Sam 3, 10) \n" +
                "E. Nkomo";

        SpannableStringBuilder s = new SpannableStringBuilder(hymnLyrics);

        // The title is 44 characters, so bold covers offsets 0 to 44.
        s.setSpan(new StyleSpan(Typeface.BOLD),
                0,  "255. Nkosi Khuluma Inceku Yakho Iyezwa (520)".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Starts at 46, after the title and blank line. "Chorus: Nkosi khuluma, \ninceku yakho
        // iyezwa.  (2x)" is 50 characters, so the italics end at 96, just after "(2x)".
        s.setSpan(new StyleSpan(Typeface.ITALIC),
                "255. Nkosi Khuluma Inceku Yakho Iyezwa (520)\n\n".length(), "255. Nkosi Khuluma Inceku Yakho Iyezwa (520)\n\n".length() + "Chorus: Nkosi khuluma, \ninceku yakho iyezwa.  (2x)".length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Length of a copy of the lyrics minus the 23 characters of "(1 Sam 3, 10) \nE. Nkomo",
        // which is the offset where the reference starts. It is valid only while the copy matches
        // hymnLyrics exactly.
        int lunga = ("255. Nkosi Khuluma Inceku Yakho Iyezwa (520)\n\n" +
                "Chorus: Nkosi khuluma, \n" +
                "inceku yakho iyezwa.  (2x) \n\n" +

                "1. Umuntu kaphili ngesinkwa sodwa, \n" +
                "kodwa uphila ngalelolizwi, \n" +
                "eliphuma emlonyeni wakho Nkosi. \n\n" +

                "2. Limnandi lelo lizwi, \n" +
                "Nkosi limnandi lelo lizwi, \n" +
                "eliphuma emlonyeni wakho Nkosi. \n\n" +

                "(1 Sam 3, 10) \n" +
                "E. Nkomo").length() - "(1 Sam 3, 10) \nE. Nkomo".length();

        // Covers the reference and attribution from that offset to the end of the text.
        s.setSpan(new StyleSpan(Typeface.ITALIC),
                lunga, lunga + "(1 Sam 3, 10) \nE. Nkomo".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);



        // Relative to the TextView's text size, so the title keeps its proportion at any base
        // size.
        s.setSpan(new RelativeSizeSpan(1.3f), 0, "255. Nkosi Khuluma Inceku Yakho Iyezwa (520)".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(s);

        textView.setMovementMethod(new ScrollingMovementMethod());

          // Enables the floating menu built in onCreateContextMenu.
          registerForContextMenu(textView);

           return view;

    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

            requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

       // Copy and share both use the same unstyled text; unknown items go to the superclass.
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
        // Runs only while registered, so the fragment is attached when requireContext is called.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // setting the preference change listener
        PreferenceManager
                .getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Brings the page up to date with settings changed while it was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // remove the preference change listener
        PreferenceManager
                .getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
