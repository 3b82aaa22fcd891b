/*
 * Shows hymn 124, a long piece with S/A and B parts, two numbered parts and choruses, as a styled
 * page that scrolls. onCreateView builds the display text by laying bold, italic and size spans at
 * fixed character ranges over the plain lyrics. It stores the root view for the appearance helper
 * and the plain lyrics for the copy and share actions. The long-press menu comes from the
 * activity's menu resource and is handled in onContextItemSelected. Appearance changes are
 * received only between onResume and onPause, when the listener is registered.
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

public class IbvaiMayeukaMashokoAyaFragment extends Fragment  implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Set in onCreateView and read by the two appearance methods; the onCreateContextMenu
     * parameter of the same name hides this field inside that method.
     */
    private View view;
    /**
     * Plain copy of the hymn, handed to Common for the clipboard and share actions.
     */
    private String hymnLyrics;

    public IbvaiMayeukaMashokoAyaFragment(){
        //Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView_shonaHymnLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span range below is a pair of absolute offsets into this exact literal, so adding
        // or removing even one character before a range moves what it styles, and an end past the
        // string length makes setSpan throw IndexOutOfBoundsException.
        hymnLyrics = "124. Ibvai Mayeuka Mashoko Aya – Sr. Mavis Chireshe (SJI)\n\nM: Ibvai mayeuka mashoko aya vadikanwi \n\nV: S/A: Pane vamwe vanhu vakapinda pakati \npenyu zvomuchivande, vakatemerwa kare kare \nkurangwa kwavo-o ikoko. Havasi vatendi \nvaMwari-i vanoshandura nyasha dzaMwari \nvachizvipembedza pakuita kwavo kwakaipa \nvachiramba Yesu --- Mambo naTenzi wedu oga.\n\nB: --- Vanhu vakapinda pakati penyu vanhu \nivava vakatemerwa kare kurangwa kwavo. \nHavasi vaMwari vanoshandura nyasha \ndzaMwari vachizvipembedza pakuita kwavo \nvachiramba Yesu Kristo Mambo Tenzi wedu oga. \n\nPart 1:\n\nMadetembo:\n\n1. Vanhu ivava vanogara vachinyunyutira \nvamwe vachivashora \n\n2. Vanotaura mashoko akakomba kwazvo \nokuzvikudza \n\n3. Vanhu ivava ndidzo honzeri ndivo \nvanoparadzanisa vanhu \n\n4. Vanobata vanhu kumeso kuti vagowana \nzvavanoda zvinovabatsira ivo \n\n5. Vanhu ivava vanhu venyika ino vasina \nmweya waMwari-hi \n\nChorus:\n\nS/A: Havasi vatendi vaMwari-i vanoshandura \nnyasha dzaMwari vachizvipembedza pakuita \nkwavo kwakaipa vachiramba Yesu --- Mambo\nnaTenzi wedu oga. \n\nB: Havasi vaMwari vanoshandura nyasha \ndzaMwari vachizvipembedza pakuita kwavo \nvachiramba Yesu Kristo Mambo Tenzi wedu \noga pachavo \n\nPart 2:\n\nMadetembo:\n\n1. Asi imi vadikanwi ibvai mazvivaka \nmukutenda kwenyu \n\n2. Mugare muchinamata naMweya anoera \n\nChorus:\n\nS/A: Rambirai muri murudo rwaMwari-hi \nmuchimirira nyasha dzaTenzi wedu \ndzinokupai upenyu hwokurarama kurarama \nkusingaperi kuna vasingagutsikani nokutenda \nkwavo vanzwirei tsitsi muvatsigire. \n\nB: Rambirai muri murudo rwaMwari muchimirira \nnyasha dzaTenzi dzinokupai upenyu hwokurarama \n--- kusingaperi kuna vasingagutsikani \nnokutenda vanzwirei tsitsi muvatsigire.\n";

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);

        // header
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD),0, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "124. " is 0-4 and "Aya" ends at 29, so the bold above stops at 30; " – " takes 30-32,
        // and "Sr. Mavis Chireshe (SJI)" runs from 33 up to, but not including, 57.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),33, 57, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Font size
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f),0, 57, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Chorus
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),559, 580, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // SPAN_EXCLUSIVE_EXCLUSIVE governs only text later inserted at a span's edges; nothing is
        // inserted into this builder afterwards.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),886, 1198, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The three italic ranges in this block are separate from one another, and each must stay
        // inside the lyrics length.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),1293, 1671, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView_shonaHymnLyrics.setText(stringBuilder);
        // Lets the TextView scroll its own text when the text is taller than the view.
        textView_shonaHymnLyrics.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(textView_shonaHymnLyrics);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);

        // The menu is inflated with the activity's MenuInflater; requireActivity throws
        // IllegalStateException if the fragment is not attached.
        Activity activity  = requireActivity();
        MenuInflater inflater = activity.getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Only the copy and share ids are handled here, both using the unstyled hymnLyrics.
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
     * The listener is only registered between onResume and onPause, so requireContext has a
     * context here; the changed key is passed on so the helper can act on that setting alone.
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
     * The listener is registered before the stored appearance is restored, so a change made while
     * the page was paused is applied by the restore, and later changes arrive through the
     * listener.
     */
    @Override
    public void onResume() {
        super.onResume();
        //Register OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        /*
         * This method is called when the this fragment is returned to.
         * It uses the saved SharedPreferences to restore the screen appearance
         */
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Unregistering needs the same listener object, this, and the same default preferences that
     * onResume used.
     */
    @Override
    public void onPause() {
        super.onPause();
        //Unregister SharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
