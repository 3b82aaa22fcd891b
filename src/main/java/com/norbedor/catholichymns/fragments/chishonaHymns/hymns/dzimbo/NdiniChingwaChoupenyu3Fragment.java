/*
 * Shows hymn 722, which splits the response and chorus into S/A and B parts, as styled scrollable
 * lyrics with copy and share on long press. onCreateView assigns hymnLyrics, applies bold, italic
 * and 1.3× size spans at fixed offsets for the heading, the verse label and the chorus, and sets
 * the result on the TextView. The fragment registers on the default SharedPreferences in onResume,
 * applies stored appearance there, routes each later change to ScreenAppearanceHelper with the
 * root view, and unregisters in onPause.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NdiniChingwaChoupenyu3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view kept from onCreateView so appearance can be restyled after creation; null before
     * inflation.
     */
    private View view;
    /**
     * Plain hymn text reused by the clipboard and share actions.
     */
    private String hymnLyrics;

    /**
     * Required by the framework, which recreates the fragment through this constructor with no
     * arguments.
     */
    public NdiniChingwaChoupenyu3Fragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment manager attaches the returned view, so it is not attached here.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The offsets used for styling count characters in this exact text, so any change before a
        // span shifts it.
        hymnLyrics = "722. Ndini Chingwa Choupenyu – C. Rupiya\n\n" +
                "M: Ndini Chingwa Choupenyu\n\n" +
                "V: S/A: Chingwa choupenyu ndini, ndini \n" +
                "chingwa choupenyu anondidya haachazoziya\n\n" +
                "B: --- Chohu-penyu ndini ndini --- chingwa \n" +
                "chohupenyu anondidya haachazoziya\n\n" +
                "Madetembo:\n\n" +
                "1. Anondiradzika pasi pamafuro manyoro \n\n" +
                "2. Anondisesedza pamvura inozorodza \n\n" +
                "3. U-nyoro norunako zvichandi-tevera \n\n" +
                "4. Anoporesa mweya wangu\n\n" +
                "Chorus:\n\n" +
                "S/A: --- Anondidya haachazoziya\n\n" +
                "B: Ndini chingwa --- haachazoziya\n";

        // Ends are exclusive. "722. Ndini Chingwa Choupenyu" is 28 characters, bolded by 0–28. The
        // " – " separator occupies 28–31, and the 9-character composer credit occupies 31–40,
        // which is also the end of the 1.3× heading span. Any end offset larger than
        // hymnLyrics.length() makes setSpan throw.
        SpannableStringBuilder colourAndFormatText = new SpannableStringBuilder(hymnLyrics);

        //HYMN NUMBER AND TITLE
        colourAndFormatText.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //COMPOSER
        colourAndFormatText.setSpan(new StyleSpan(Typeface.ITALIC), 31, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Hymn heading
        colourAndFormatText.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Verses heading
        colourAndFormatText.setSpan(new StyleSpan(Typeface.ITALIC), 229, 241, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Chorus
        colourAndFormatText.setSpan(new StyleSpan(Typeface.ITALIC), 385, 463, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //set text view stuff here
        hymnsTextView.setText(colourAndFormatText);
        // Enables touch scrolling inside the TextView for lyrics longer than the view.
        hymnsTextView.setMovementMethod(new ScrollingMovementMethod());
        //register for long press to get context menu pop up
        registerForContextMenu(hymnsTextView);

        //return inflated view
        return view;
    }

    /**
     * Called on a long press of the TextView registered in onCreateView; the inflated menu
     * provides the copy and share items.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true once copy or share has run; any other id is passed to Fragment's default, which
     * returns false.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Reached only while the listener is registered from onResume to onPause, so requireContext()
     * and view are valid.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Restores appearance on each resume so changes made while the listener was off still show.
     */
    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Removes the onResume registration, so preference updates stop while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
