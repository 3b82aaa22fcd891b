/*
 * Presents hymn 412 in the shared hymn layout with a bold, enlarged title, italic headings and a
 * scrollable body, and offers copy and share from a long-press menu. The lyrics live in one field
 * so the menu handler can pass the same plain text that onCreateView styled. Preference changes
 * restyle the saved root view while the fragment is resumed, and onResume restores the appearance
 * on every return.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MariaNdimiAmaiVanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Assigned before the view is returned, so it is non-null whenever the context menu can be
     * shown.
     */
    private String hymnLyrics;
    /**
     * Saved root; onSharedPreferenceChanged and onResume pass it to ScreenAppearanceHelper.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnDisplayTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The spans below are absolute positions in this text; the title "412. Maria Ndimi Amai
        // Vangu" is indices 0 to 26 and the dash sits at 28.
        hymnLyrics="412. Maria Ndimi Amai Vangu – Sr. Martin Chikosha (LCBL)\n" +
                "\n" +
                "M: Maria ndimi amai vangu\n" +
                "\n" +
                "V: B: Maria ndimi mai vangu, Maria \n" +
                "ndini mwana wenyu-u --- diziro rangu, \n" +
                "mubatsiri nomurevereri wa-ngu\n" +
                "\n" +
                "S/A: --- Ndimi mai vangu, ndini mwana \n" +
                "wenyu-u, Maria ndimi diziro rangu \n" +
                "mubatsiri nomurevereri wa-ngu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Kana tichipfugamira pauso hwenyu, \n" +
                "Maria amai vangu \n" +
                "\n" +
                "2. Ndiri mu-njodzi nokutsamwa, \n" +
                "Maria amai vangu \n" +
                "\n" +
                "3. Ndichichema nenhamo nedambudziko, \n" +
                "Maria amai vangu \n" +
                "\n" +
                "4. Nguva nenguva ndakapfugama, \n" +
                "Maria amai vangu \n" +
                "\n" +
                "5. Ndichikumbirawo rubatsiro, \n" +
                "Maria amai vangu \n" +
                "\n" +
                "6. Ndinzwei ndinzvengesei mai pakarepo, \n" +
                "Maria amai vangu \n" +
                "\n" +
                "7. Mondinyevera zvinyoro-nyoro, \n" +
                "Maria amai vangu \n" +
                "\n" +
                "8. Nomoyo uzere norupfave, \n" +
                "Maria amai vangu\n" +
                "\n" +
                "9. Ndifambe munzira yenyu ndakadeka-ra, \n" +
                "Maria amai vangu\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Maria ndimi diziro rangu, \n" +
                "mubatsiri nomurevereri wa-ngu \n" +
                "\n" +
                "B: --- Diziro rangu, mubatsiri \n" +
                "nomurevereri wa-ngu\n";
        SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder(hymnLyrics);
        StyleSpan boldStyle=new StyleSpan(Typeface.BOLD);
        StyleSpan italicsStyle=new StyleSpan(Typeface.ITALIC);
        // 1.3f draws the spanned text at 130 percent of the view's current text size.
        RelativeSizeSpan relativeSizeSpan=new RelativeSizeSpan(1.3f);
        spannableStringBuilder.setSpan(boldStyle,0,27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicizes 30 to 55, the text after " – ", ending one short of the newline at 56.
        spannableStringBuilder.setSpan(italicsStyle,30,56,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(relativeSizeSpan,0,56,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers 296 to 307: "Madetembo:" at 296 to 305, then its newline and the blank line after
        // it.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),296,308,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 789, two newlines ahead of "Chorus:" at 791, and stops at 915, the last
        // newline, which stays unstyled; the text has 916 characters.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),789,915,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnDisplayTextView.setText(spannableStringBuilder);
        // ScrollingMovementMethod lets the TextView scroll its own text when the lyrics are taller
        // than the view.
        hymnDisplayTextView.setMovementMethod(new ScrollingMovementMethod());
        // A long-press on the lyrics now calls onCreateContextMenu below.
        registerForContextMenu(hymnDisplayTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates floating_context_menu with the activity's inflater into the menu being built;
        // onContextItemSelected then dispatches on the chosen item's id.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if(item.getItemId()==R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }
        else if(item.getItemId()==R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        // Any other id falls to the default implementation, which returns false.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Runs on every resume, not only the first, because no change callbacks arrive while the
        // fragment is paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
