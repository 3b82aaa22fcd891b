/*
 * Displays hymn 1104 with a bold, enlarged heading, an italic Madetembo label and an italic
 * chorus, in a scrollable view with copy and share actions on long press. onCreateView builds the
 * lyric string and its spans, then keeps the string and the root view in fields. The menu actions
 * hand the string to Common, while preference changes and resumes pass the root view to
 * ScreenAppearanceHelper. Listening starts in onResume and ends in onPause, so updates arrive only
 * while the page is visible.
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
import android.view.MenuInflater;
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

/**
 * A simple {@link Fragment} subclass.
 */
public class VirigoMutsveneKwaziwaiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {


    /**
     * Kept after inflation so later appearance updates can reach the layout; null before
     * onCreateView.
     */
    private View view;

    /**
     * Required by the framework, which re-creates fragments with a public no-argument constructor.
     */
    public VirigoMutsveneKwaziwaiFragment() {
        // Required empty public constructor
    }

    /**
     * Plain text that both menu actions pass on, without any styling.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The fragment manager attaches the view, so false is passed here.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container,
                false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The longest text in this set, with S/A and B voice parts; span ends such as 657 must
        // stay within its length or setSpan throws, and any edit before a range shifts it.
        hymnLyrics = "1104. Virigo Mutsvene Kwaziwai – O. Malembe\n\n" +
                "M: S/A: Virigo mutsvene kwaziwai\n\n" +
                "V: S/A: Kwaziwai-i hosi nyenyedzi \n" +
                "chena-a ndimi mwenje unopenya \n" +
                "pasi pano mutivhenekere murima \n" +
                "isu vafambi mutireverere.\n\n" +
                "B: Mai vengoni mai vaJesu kwaziwai \n" +
                "hosi ndimi mwenje unopenya \n" +
                "mutivhenekere mutireverere.\n\n"+
                "Madetembo:\n\n" +
                "1. Todii kuti tione nzira yedu?\n\n"+
                "2. Tiyeuchidzei kuti Jesu mwana \n"+
                "wenyu wakatitenga neropa rake. \n\n"+
                "3. Bvisai pamberi pedu nyengedzo-o dzose.\n\n"+
                "4. Bvisai pamberi pedu matambudziko-o kutya nenhamo.\n\n"+
                "5. Garai nesu muzadze moyo yedu norudo.\n\n"+
                "Chorus:\n\n" +
                "S/A: Mai vengoni mai vaJesu \n"+
                "mutireverere isu vatadzi.\n\n"+
                "B: Mai vengoni --- mutireverere \n"+
                "isu vatadzi.\n";

        // Worked offsets: in "1104. Virigo Mutsvene Kwaziwai – O. Malembe" bold 0–30 stops before
        // the space at 30, the dash is at 31, and italic 33–43 covers the composer up to the first
        // newline at 43, the end of the 1.3× range.
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);

        //Set hymn number and title to bold
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 30,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Set composer name to italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 33, 43,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Set the heading line to relative size (enlarge it)
        ssb.setSpan(new RelativeSizeSpan(1.3F), 0, 43,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Set madetembo label to italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 295, 307,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Set chorus to italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 545, 657,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The view shows the spanned copy, and hymnLyrics keeps the plain text.
        textView.setText(ssb);

        // Making the text container scrollable
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Makes a long press on the lyrics open the floating menu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // Inflates the copy and share items through the activity's inflater.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true after running a matching action; other ids go to the default.
        if (item.getItemId() == R.id.copy_hymn) {
            copyHymnToClipboard();
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            shareHymn();
            return true;
        }

        return super.onContextItemSelected(item);
    }

    // Copying hymns to clipboard
    private void copyHymnToClipboard() {
        // Copies the unstyled lyric string to the clipboard.
        Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
    }

    // Sharing hymns
    private void shareHymn() {
        // Shares the same unstyled string.
        Common.shareHymn(requireContext(), hymnLyrics);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Each changed key is forwarded with the stored view for the helper to act on.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Listening starts here so visible-page changes apply at once.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplied on every resume because changes made while paused were missed.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Ends listening so the view is not changed while the fragment is paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
