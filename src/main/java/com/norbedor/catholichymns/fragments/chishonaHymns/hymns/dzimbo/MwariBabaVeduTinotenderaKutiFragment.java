/*
 * Displays a three-part Shona hymn as styled, scrollable text and supports copying or sharing its
 * plain lyrics from a long-press menu. onCreateView fills the shared hymn layout: the title is
 * bold and enlarged, the credit is italic, and the part and verse labels are italicised, all at
 * hard-coded character ranges. Preference changes are observed only between onResume and onPause.
 * On each change, and on every resume, ScreenAppearanceHelper is applied to the stored root view.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwariBabaVeduTinotenderaKutiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unformatted lyrics, reused by the copy and share actions.
     */
    private String hymnLyrics;
    /**
     * Root view from onCreateView; the appearance helper needs it after creation.
     */
    private View view;

    public MwariBabaVeduTinotenderaKutiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to container here, since the fragment manager inserts the returned view.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymns_container =  view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every offset below is counted in this exact text. "558. Mwari Baba Vedu Tinotendera
        // Kuti" is 37 characters, so bold ends at 37. The separator here is a single hyphen with
        // spaces, still three characters, so the 15-character composer credit runs from 40 to 55.
        hymnLyrics = "558. Mwari Baba Vedu Tinotendera Kuti - B.K.T. Composer\n\n" +
                "Part 1:\n\n" +
                "M: S/A: Mwari Baba tinotendera kuti\n\n" +
                "V: B: Hupenyu husingaperi ndiko \n" +
                "kukuzivai imi Mwari Mambo, \n" +
                "Mwari Mumwe chete, Mwari wechokwadi. \n" +
                "Ndiko kuzivawo Yesu Kristo.\n" +
                "Yesu Kristo wamakatuma.\n\n" +
                "Part 2:\n\n" +
                "M: S/A: Titumireiwo mweya musande\n\n" +
                "V: S/A: Titumireiwo mweya wenyu mutsvene \n" +
                "--- kuti atibatsire kupemberera zviuru \n" +
                "zviviri zvamakore okuzvarwa kwaKristo\n\n" +
                "B: Tutumirei mweya wenyu mutsvene kuti \n" +
                "atibatsire kupemberera zviuru zviviri \n" +
                "zvamakore okuzvarwa kwaKristo\n\n" +
                "Madetembo:\n\n" +
                "1. Tinopemberera tine chitendero, \n" +
                "chitarisiro nechido\n\n" +
                "Part 3:\n\n" +
                "S/A: Tiiteiwo vateveri venyu saAmai Maria \n" +
                "Amai vaYesu naAmai veduwo kuti tizvipire\n" +
                "Kwamuri nokuna vamwe vedu tigorarama\n" +
                "Kwezvimwe zvuru nezviuru zvamakore. \n\n" +
                "B: --- vateveri venyu saAmai Maria mai vaYesu\n" +
                "NaAmai veduwo --- kuti tizvipire nokuna \n" +
                "vamwe tigorarama kwezviuru zvamakore.\n\n" +
                "Madetembo: \n\n" +
                "1. Tiitewo midziyo-o midziyo yorugare rwenyu\n\n" +
                "2. Mbiri yenyu Yesu igoonekwa-a \n" +
                "igoonekwa matiri nguva dzose. \n\n" +
                "3. Tichivavarira hupenyu husingaperi \n" +
                "pamwe naKristo Mambo wedu Amen\n";

        // Ranges are end-exclusive. If any end exceeds the text length, setSpan throws, so editing
        // the lyrics requires recounting every start and end.
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        //Hymn Title = Bold
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Composer Name = Italics
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 40, 55, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Heading = Larger
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 55, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Part 1.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 56, 66, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Part 2.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 254, 264, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Madetembo.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 528, 541, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Part 3.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 596, 606, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Madetembo.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 891, 903, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymns_container.setText(builder);
        hymns_container.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press floating menu on the lyrics view.
        registerForContextMenu(hymns_container);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // A handled id returns true and ends dispatch; anything else goes to the superclass.
        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reached only while registered, between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Registers first, then restores appearance, so settings changed while paused still take
        // effect on return.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the onResume registration, so the listener is never left attached while paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
