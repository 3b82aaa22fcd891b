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
Song Number: D78
 */

public class YesuMupristeMukuruFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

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
    public YesuMupristeMukuruFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the D78 page: number header, lyrics with a bold, enlarged first line, an italic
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
        mHymnTitleTextView.setText("D78");

        // All span offsets below count characters in this literal, including every "\n" and every
        // trailing space. Changing any text before the chorus shifts the italic range.
        hymnLyrics = "Yesu Mupriste Mukuru\n" +
                "\n" +
                "Yesu mupriste mukuru \n" +
                "Unozvipira paatare \n" +
                "Kuti isu hwai dzako \n" +
                "Tirege kuzorasikirwa\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "Mwoyo waYesu tarisa \n" +
                "Vapristi vako nengoni \n" +
                "Ngavacheneswe, sandiswe \n" +
                "Mumwoyo wako musande \n" +
                "Nokuti basa ravose \n" +
                "Ndirose rako narini\n" +
                "\n" +
                "Yesu mupriste mukuru \n" +
                "Wakanyanyotitamburira \n" +
                "Kuti tinunurwe zvino \n" +
                "Narini wose kurushambwa\n" +
                "\n" +
                "Yesu mupriste mukuru \n" +
                "Wakatifira norupfave \n" +
                "Kundotenga mweya yedu \n" +
                "Neropa rako rakakosha\n";

        // Format the hymn such that the title is bold and large
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // The span runs from 0 to 20 over the name "Yesu Mupriste Mukuru". If the name is edited,
        // this offset must be recounted.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses the same 0 to 20 range as the bold span. The 1.3f scales the text to 130% of the
        // view's size.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Chorus in italics
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 106, 247, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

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
