/*
 * Shows hymn 34 as a scrollable page with a bold, enlarged title and two bold section headings,
 * plus a long-press menu that copies or shares the lyrics. onCreateView applies every style
 * through character offsets that were counted against the exact lyrics string, so the text and the
 * numbers have to change together. The root view and plain lyrics sit in fields for the menu
 * handler and the preference callbacks. A preference listener added in onResume and removed in
 * onPause hands changes to ScreenAppearanceHelper while the page is resumed, and onResume also
 * restores the saved look.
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

public class BabaWethuOphezuluFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view set in onCreateView and used by both appearance calls in the later lifecycle
     * callbacks.
     */
    private View view;
    /**
     * The lyrics with no spans; copy and share send this string as it stands.
     */
    private String hymnLyrics;

    public BabaWethuOphezuluFragment(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // init the textView Ref
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The title, the opening invocation and two headed sections of numbered verses; the
        // heading offsets below count each curly apostrophe as one character.
        hymnLyrics = "34. Baba Wethu Ophezulu (20)\n\nBaba wethu ophezulu, \nsikhangele sihawukele. \nE! Ndodana yoPhezulu, \nsikhangele sihawukele. \nNjalo lawe Moy’oNgcwele, \nsikhangele... \nE! Buthathu obuNgcwele, \nsikhangele... \nJesu, Jesu, wen’oweza \nkulumhlaba, uzosisindisa\nSonke: Sihawukele sihawukele, \nsicela kuwe Nkosi, \nusixolel’izono. \n\nIRosali Yokuhlupheka \n\n1. Jesu, Jesu, \nwen’owajuluk’iGazi, \nngenxa yamacala ethu: \nSihawukele... \n\n2. Jesu, Jesu, \nowatshaywa ngenxa yethu, \nwoph’iGazi wonk’umzimba: \nSihawukele... \n\n3. Jesu, Jesu, \nowafakw’amev’ekhanda, \nwaqheliswa kabuhlungu: \nSihawukele... \n\n4. Jesu, Jesu, \nowathwal’isiphambano, \nngenxa yethu, thina zoni: \nSihawukele... \n\n5. Jesu, Jesu, wena \nMvana yeth’eNgcwele, \nusus’izono zethu zonke: \nSihawukele... \n\nIndlela Yesiphambano \n\n1. Jesu, Jesu, \nwen’owaqunyelw’ukufa \nngenxa yethu, \nthina zoni: \nSihawukele...\n\n2. Jesu, Jesu, \nowavuma ukwetheswa \nisiphambano esinzima: \nSihawukele... \n\n3. Jesu, Jesu, \nowasindwa yisiphambano \nwaze wawa kabuhlungu: \nSihawukele... \n\n4. Jesu, Jesu, \nwen’owadabuk’impela, \nuhlangana loMariya: \nSihawukele... \n\n5. Jesu, Jesu, \nowath’ukhathel’impela, \nwaphunyuzwa nguSimoni: \nSihawukele... \n\n6. Jesu, Jesu, \nowabong’uVeronica \nowesul’ubuso bakho: \nSihawukele... \n\n7. Jesu, Jesu, \nowabuya wawa phansi \nngokusindwa yis’iphambano: \nSihawukele... \n\n8. Jesu, Jesu, \nwen’owathulisa \nababekudabukela: \nSihawukele...\n\n9. Jesu, Jesu, \nowaphinda wawa futhi \nukhathele okokufa: \nSihawukele... \n\n10. Jesu, Jesu, \nwena othunukwe amanxeba \nngokususwa izigqoko: \nSihawukele... \n\n11. Jesu, Jesu, \nwena owabethelwa kabuhlungu \nngenxa yethu: Sihawukele... \n\n12. Jesu, Jesu, \nowafel’esiphambanweni \nngokuthanda thina zoni: \nSihawukele... \n\n13. Jesu, Jesu, \nowethulw’esiphambanweni, \nwagonwa nguMariya: \nSihawukele...\n\n14. Jesu, Jesu, \nowabekwa elibeni \nelalingesilakho: \nSihawukele... \n\n15. Jesu, Jesu, \nwena Mvan’elungileyo, \nsus’izono zethu zonke: \nSihawukele...";

        // format the title
        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // "34. Baba Wethu Ophezulu (20)" is 28 characters, so bold covers 0 to 28 and stops at the
        // first newline.
        sb.setSpan(boldSpan, 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // format sub titles
        StyleSpan subTitle1Span = new StyleSpan(Typeface.BOLD);
        // After the title, two newlines and the opening lines, the blank line before the first
        // heading falls at 320, so "IRosali Yokuhlupheka" starts at 321; the heading is 20
        // characters long, so the span ends at 341, before the trailing space.
        sb.setSpan(subTitle1Span, 321, 341, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan subTitle2Span = new StyleSpan(Typeface.BOLD);
        // Five verses after the first heading, the blank line lands at 748, so "Indlela
        // Yesiphambano" runs from 749 and, being 20 characters, ends at 769; adding or removing
        // text earlier in the string shifts both headings.
        sb.setSpan(subTitle2Span, 749, 769, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan biggerSizeSpan = new RelativeSizeSpan(1.3f);
        // Only the main title is enlarged; the two headings stay bold at normal size.
        sb.setSpan(biggerSizeSpan, 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(sb);

        // set movement method so the text will be scrollable
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());


        // Makes a long press on the lyrics show the menu from onCreateContextMenu.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // inflate the menu
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copy and share report the event as handled by returning true; other items fall through to
     * the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // implement actions
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Called only while registered, between onResume and onPause, so the stored view is already
     * set and the fragment is attached when requireContext runs.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // update the appearance of the screen
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this); // listen for appearance changes
        // Restores the saved look on each resume, which picks up any preference change made while
        // no listener was registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with the registration in onResume, so each resume adds the
        // listener once and no callbacks reach the page while it is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this); // stop listening when off screen
    }
}
