/*
 * Renders a hymn of a chorus and seven verses in a scrollable text view. onCreateView builds the
 * lyric string, adds spans for a bold, enlarged title, an italic chorus and an italic credit line,
 * and stores both the root view and the plain string in fields. A long press opens a menu whose
 * copy and share items hand that plain string to Common. While resumed, the fragment listens to
 * the default SharedPreferences and forwards each change, with its root view, to
 * ScreenAppearanceHelper. On resume it also asks the helper to restore the saved appearance.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class ThinaSonkeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Kept after onCreateView so that later lifecycle and preference callbacks can restyle the
     * same layout.
     */
    private View view;
    private String hymnLyrics;

    public ThinaSonkeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        // The only view that receives the text, the scrolling behaviour and the context menu
        // registration.
        final TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span positions below are literal character offsets into this string, so any change in
        // length before a span moves it.
        hymnLyrics = "378. Thina Sonke (174)\n" +
                "\n" +
                "Chorus: Thina sonke, \n" +
                "thina sonke sijabule, \n" +
                "thina sonke, \n" +
                "thina sonke sidumise, \n" +
                "sidumise, thina sonke \n" +
                "sihlabele: Aleluya! \n" +
                "\n" +
                "1. UJes\u2019uyamemeza, \n" +
                "useAlithareni, \n" +
                "sondel\u2019uyezizwela. \n" +
                "\n" +
                "2. UJesu ngiyamthanda, \n" +
                "uthi dlan\u2019uMzimba wami, \n" +
                "unathe leGazi lami. \n" +
                "\n" +
                "3. As\u2019hambe samukele, \n" +
                "won\u2019uMzimba weNkosi, \n" +
                "leGazi leNkosi. \n" +
                "\n" +
                "4. UJesu uyikudla, \n" +
                "kwemiphefumulo yethu, \n" +
                "okuthol\u2019isimpilo. \n" +
                "\n" +
                "5. UJes\u2019usethekele, \n" +
                "sims\u2019emakhaya ethu, \n" +
                "abone labantwana. \n" +
                "\n" +
                "6. Wena mthandi wabantwana, \n" +
                "busis\u2019imuli zonke, \n" +
                "ukuze zikuthande. \n" +
                "\n" +
                "7. UJesu ngumngane wami, \n" +
                "ngethekelela lami, \n" +
                "sihlale sindawonye. \n" +
                "\n" +
                "W. Hlabano";

        SpannableStringBuilder spannableText = new SpannableStringBuilder(hymnLyrics);
        // 22 is the length of the title "378. Thina Sonke (174)".
        spannableText.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus starts at 24, after the title newline at 22 and the blank line at 23. It runs
        // six lines to 149, the newline after "Aleluya! ", so the italic ends on that line's
        // trailing space.
        spannableText.setSpan(new StyleSpan(Typeface.ITALIC), 24, 149,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "W. Hlabano" has 10 characters, so the span starts at length() - 10 and italicises just
        // the credit line.
        spannableText.setSpan(new StyleSpan(Typeface.ITALIC),
                spannableText.length() - 10, spannableText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the same 0..22 title range by a factor of 1.3.
        spannableText.setSpan(new RelativeSizeSpan(1.3f), 0, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(spannableText);

        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        //Register the context menu for this text view
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        //on long press this method will be called
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        //check the id of the menu item that was selected
        if(item.getItemId() == R.id.copy_hymn){
            //Call the method to copy the hymn text to the clipboard
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            // True tells the framework the copy item was handled.
            return true;
        }else if(item.getItemId() == R.id.share_hymn){
            //Call the method to share the hymn text
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        //Let the super class handle any other menu item
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // The changed key s tells the helper which appearance setting to apply to the stored view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }

    @Override
    public void onResume() {
        super.onResume();
        //Register the shared preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        //Restore hymn page appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // The listener added in onResume is removed here, so preference changes made while paused
        // are not applied until the next onResume restores the appearance.
        super.onPause();
        //Unregister the shared preference listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
