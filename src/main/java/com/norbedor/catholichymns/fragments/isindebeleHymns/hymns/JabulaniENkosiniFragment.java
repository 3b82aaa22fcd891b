/*
 * Presents a psalm-based hymn that opens with its chorus, followed by four short verses, a
 * reference line and a credit line. The text sits in one scrolling TextView, and a long-press
 * context menu copies or shares it. onCreateView stores the lyric string and the inflated root
 * view in fields, then styles the text with fixed character spans. The menu and appearance
 * callbacks later read those two fields. Appearance preferences are listened to from onResume
 * until onPause.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class JabulaniENkosiniFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root view, passed to ScreenAppearanceHelper; it is null before onCreateView.
     */
    private View view;
    /**
     * Plain lyrics used for copy and share, so those actions carry no styling.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView=view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics="435. Jabulani ENkosini (564)\n" +
                "\n" +
                "Chorus: Jabulani eNkosini lina \n" +
                "abalungileyo ukudumisa. \n" +
                "Kubafanele labo abalungileyo - \n" +
                "ukudumisa \n" +
                "Kubafanele labo abaqotho.\n" +
                "\n" +
                "1. S\u2019thembel\u2019eNkosini \n" +
                "ngoba ilusizo lwethu. \n" +
                "\n" +
                "2. S\u2019busisiw\u2019isizwe \n" +
                "esiNkulunkulu waso yiNkosi. \n" +
                "\n" +
                "3. Yesabani iNkosi lina abalungileyo. \n" +
                "\n" +
                "4. Ngebizo leNkosi enziwa amazulu. \n" +
                "\n" +
                "(c/f Hubo 33, 1-20, 12, 6) \n" +
                "E. Nkwenkwe";
        SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder(hymnLyrics);
        // The title "435. Jabulani ENkosini (564)" has 5+9+9+5 = 28 chars, so 0..28 bolds exactly
        // the title; the two newlines after it are at 28 and 29.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),0,28,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 30, the "C" of "Chorus:". The five chorus lines take 32+25+32+11+26 = 126
        // chars, so the span ends at 156 after the chorus's last newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),30,156,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The reference line with its trailing space is 27 chars, plus 1 newline and the 11-char
        // credit line, which makes 39. The extra 3 reach back over the blank line, the newline
        // ending verse 4 and the space before it, so the span starts just after "amazulu.".
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),(spannableStringBuilder.length()-42),(spannableStringBuilder.length()),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Matches the bold range, so only the title line is enlarged 1.3 times.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f),0,28,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        // Makes the TextView scroll its own lyrics when they overflow.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Lets a long press on the lyrics trigger onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the menu that supplies the copy_hymn and share_hymn ids handled below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);
    }
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both known items return true to consume the selection; anything else goes to the
        // superclass.
        if (item.getItemId()==R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }
        else if (item.getItemId()==R.id.share_hymn) {
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item) ;
    }
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only fires while registered, from onResume to onPause, so requireContext() has an
        // attached fragment.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }
    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Catches up on any appearance change made while the fragment was paused and not
        // listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the onResume registration, so each resume adds exactly one registration and each
        // pause removes it.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
