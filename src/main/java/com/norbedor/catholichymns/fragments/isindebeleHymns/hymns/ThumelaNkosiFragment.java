/*
 * Displays one hymn of a chorus and nine verses in a scrollable TextView, with a bold, enlarged
 * title, an italic chorus and an italic credit line. Lyrics and spans are built in onCreateView,
 * and the text view is registered for a long-press menu. In that menu, copy and share pass the
 * unstyled lyric string to Common. Between onResume and onPause the fragment is a listener on the
 * default SharedPreferences and relays each change and its root view to ScreenAppearanceHelper. On
 * resume it also restores the appearance from the helper.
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

public class ThumelaNkosiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Root view returned from onCreateView. The appearance helper restyles it, so it must stay the
     * same object the fragment displays.
     */
    private View view;
    /**
     * Plain lyric text shared between onCreateView, which sets it, and the copy and share
     * handlers, which send it.
     */
    private String hymnLyrics;

    public ThumelaNkosiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span indices below count characters of this literal, so editing a line before a span
        // needs its offsets recounted.
        hymnLyrics = "112. Thumela Nkosi (61)\n" +
                "\n" +
                "Chorus: Thumela Nkosi, \n" +
                "thumel\u2019uMoy\u2019oNgcwele\n" +
                "owawuthumel\u2019abaphostoli,\n" +
                "ngelanga lePentekoste.\n" +
                "\n" +
                "1. Lamhlanje yehlela kithi \n" +
                "Moya oNgcwele, \n" +
                "usiphe isibindi \n" +
                "sokutshumayel\u2019iVangeli. \n" +
                "\n" +
                "2. Usiphe ukuhlakanipha \n" +
                "Moya oNgcwele,\n" +
                "ukuze sithele izithelo ezinhle.\n" +
                "\n" +
                "3. Usiphe ukukhanya Moya oNgcwele,\n" +
                "sibe yisibane kwabangakholwayo.\n" +
                "\n" +
                "4. Woza kithi Moya wokulunga,\n" +
                "woza uhlale lathi kokuphela.\n" +
                "\n" +
                "5. Njengoba wehlela kubafundi,\n" +
                "lamhlanje yehlela kithi.\n" +
                "\n" +
                "6. Usiphe ulwazi Moya oNgcwele,\n" +
                "khanyisela ingqondo zethu.\n" +
                "\n" +
                "7. Siqinise Moya sinqob\u2019uSathane, \n" +
                "Siqinise Moya sinqob\u2019izilingo.\n" +
                "\n" +
                "8. Nkosi Jesu Kristu thumel\u2019uMoya \n" +
                "oNgcwele, thumela uMoya wakho \n" +
                "wokuphila.\n" +
                "\n" +
                "9. Usilondoloze Moya oNgcwele,\n" +
                "usivikele engozini zonke.\n" +
                "\n" +
                "N. Lunga";

        SpannableStringBuilder spannableText = new SpannableStringBuilder(hymnLyrics);
        // 23 is the length of the title "112. Thumela Nkosi (61)".
        spannableText.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus starts at 25, after the title newline (23) and the blank line (24). 117 is
        // the newline after "lePentekoste.", so the end of 118 takes in that newline along with
        // the four chorus lines.
        spannableText.setSpan(new StyleSpan(Typeface.ITALIC), 25, 118,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "N. Lunga" has 8 characters, so the span covers exactly the credit line from length() -
        // 8.
        spannableText.setSpan(new StyleSpan(Typeface.ITALIC),
                spannableText.length() - 8, spannableText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales only the title range 0..23 to 1.3 times the base size.
        spannableText.setSpan(new RelativeSizeSpan(1.3f), 0, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(spannableText);

        // Lets the long text scroll within the TextView.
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
            return true;
        }else if(item.getItemId() == R.id.share_hymn){
            //Call the method to share the hymn text
            Common.shareHymn(requireContext(), hymnLyrics);
            // Consumes the share selection. Ids other than the two checked here go to Fragment's
            // default handling.
            return true;
        }
        //Let the super class handle any other menu item
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Called for each changed key while the listener is registered. It uses the view stored by
        // onCreateView.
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
        // Unregistering here ends the listening window that onResume opened, so no preference
        // callbacks reach a paused fragment.
        super.onPause();
        //Unregister the shared preference listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
