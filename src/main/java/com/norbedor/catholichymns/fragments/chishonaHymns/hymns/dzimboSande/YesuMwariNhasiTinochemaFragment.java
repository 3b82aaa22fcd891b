package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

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

/*
Song Number: D79
 */

public class YesuMwariNhasiTinochemaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyric text, set in onCreateView. The copy and share actions read this string, so they
     * get the lyrics without the bold, size or italic spans.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout. The preference callbacks restyle the page through this field,
     * so they rely on onCreateView having run first.
     */
    private View view;

    /**
     * Fragments are recreated by the framework through this no-argument constructor, so it must
     * stay public and take no arguments.
     */
    public YesuMwariNhasiTinochemaFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the D79 page: number header, lyrics with a bold, enlarged first line, an italic
     * chorus, scrolling, and a long-press menu.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);

        // Initiate and map elements on the screen
        TextView mHymnTitleTextView = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView mHymnLyricsTextView = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        // set hymn title and text
        mHymnTitleTextView.setText("D79");

        // The italic range below, 80 to 160, is a fixed character count into this literal,
        // including newlines and trailing spaces. Edits before or inside the chorus shift it. An
        // end past the string's length makes setSpan throw.
        hymnLyrics = "Yesu Mwari Nhasi Tinochema\n" +
                "\n" +
                "Yesu Mwari nhasi tinochema \n" +
                "Tinopfidza matadzo edu\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "Tiringire Yesu tipfavire isu \n" +
                "Ticharega kukutadzira \n" +
                "Tinopfidza kwazvo\n" +
                "\n" +
                "Togarira pachipiyaniso \n" +
                "Tichiringa maronda ako\n" +
                "\n" +
                "Neropa wakatinunura \n" +
                "Zvino rega kuzotirasa\n" +
                "\n" +
                "SaMagadalena tochema matadzo \n" +
                "Tokumbira kundonunurwa\n";

        // Format the hymn such that the title is bold and large
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 26 is the length of "Yesu Mwari Nhasi Tinochema" (4 + 1 + 5 + 1 + 5 + 1 + 9), so the
        // span covers exactly the name.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses the same 0 to 26 range as the bold span. The 1.3f scales the text to 130% of the
        // view's size.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Chorus in italics
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 80, 160, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Set the text view text of hymn
        mHymnLyricsTextView.setText(stringBuilder);

        // Make sure that the hymn can be scrolled through for users to read the whole hymn.
        mHymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Used to register listener in context menu
        registerForContextMenu(mHymnTitleTextView);
        // Both the header and the lyrics open the same menu on long press.
        registerForContextMenu(mHymnLyricsTextView);

        return view;
    }

    // method used to create long click context menu
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true only for the copy and share items. Other items go to the superclass.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Used to perform action when item in context menu is clicked.
        if (item.getItemId() == R.id.copy_hymn) {

            // Used to copy the hymn when copy hymn option is pressed.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;

        } else if (item.getItemId() == R.id.share_hymn) {

            // Used to share the hymn when share hymn option is pressed.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    // This is responsible for the switching of themes depending on what the user has selected
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key){

        // change hymns page screen appearance to what is loaded from  the PreferenceManager
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);

    }

    /**
     * Registering here and unregistering in onPause means style changes are applied only while the
     * page is visible. The restore call then catches up on any changes made while it was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Restore screen appearance according to set preferences in settings
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    /**
     * Must mirror onResume. Without it, the preferences would keep calling back into a fragment
     * that is no longer shown.
     */
    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
