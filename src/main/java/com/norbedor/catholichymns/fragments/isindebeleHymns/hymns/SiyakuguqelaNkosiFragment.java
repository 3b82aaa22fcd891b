/*
 * Renders one hymn page: the lyrics are built as a fixed string, given bold, italic and size
 * spans, and shown in a scrollable TextView that opens a copy and share context menu on long
 * press. Fields carry the plain lyrics and the inflated root from onCreateView to the later
 * callbacks. Appearance preferences are applied on every resume and, while the listener is
 * registered between onResume and onPause, again on each change.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class SiyakuguqelaNkosiFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener{

    private String hymnLyrics;
    private View view;

    /**
     * The framework re-creates fragments through a public no-argument constructor, so this one
     * must stay.
     */
    public SiyakuguqelaNkosiFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyrics_container =
                view.findViewById(R.id.fragment_hymns_layout_lyrics_container);


        hymnLyrics = "62. Siyakuguqela Nkosi (33)\n" +
                "\n" +
                "Chorus: Siyakuguqela Nkosi, \n" +
                "sihlonipha isiphambano sakho, \n" +
                "\n" +
                "Bass: Nkosi, siyakuguqela Nkosi. \n" +
                "\n" +
                "1. Wen’owabhubhis’uSathan’isitha \n" +
                "sethu, \n" +
                "wasikhupha ebugqilini, \n" +
                "wasisa elizweni lenkululeko. \n" +
                "\n" +
                "2. Wen’owasivulel’izul’ikhaya lethu, \n" +
                "wasikhokhel’endleleni yosindiso, \n" +
                "wasinika ukudl’okuphilisayo. \n" +
                "\n" +
                "3. Wen’owasondla ngeman’enkangala, \n" +
                "wasinik’amandl’asindisayo, \n" +
                "ngokungabongi sakunathisa \n" +
                "iviniga. \n" +
                "\n" +
                "4. Ngenxa yethu wanikel’impilo yakho, \n" +
                "wahlambulul’ububi bethu \n" +
                "ngeGazi lakho, \n" +
                "wasinik’intonga yobukhosi. \n" +
                "\n" +
                "5. Wasiphakamisel’esihlalweni sobukhosi, \n" +
                "ngobubi bethu sakulengis’es’phambanweni, \n" +
                "sakunik’umqhele wameva. \n" +
                "\n" +
                "J. Mthimba";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // Title span 0 to 27: "62. " (4) plus "Siyakuguqela" (12) plus " Nkosi" (6) plus " (33)"
        // (5) is 27, ending just before the newline.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic starts at 29, the first character of "Chorus:", after the title newline at 27 and
        // the blank line at 28.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 29, 100, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The closing credit line is 10 characters, so counting back from the length keeps this
        // span right however the verses change.
        str.setSpan(new StyleSpan(Typeface.ITALIC), str.length()-10, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Size is relative to the TextView's own text size, so the title stays 1.3 times whatever
        // size the view has.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics_container.setText(str);

        // Lets the TextView scroll its own text when the lyrics are taller than the view.
        lyrics_container.setMovementMethod(new ScrollingMovementMethod());

        // Register for Context Menu
        registerForContextMenu( lyrics_container );

        return view;
    }

    @Override
    public void onCreateContextMenu( ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate( R.menu.floating_context_menu, menu );
    }

    @Override
    public boolean onContextItemSelected( MenuItem item ) {

        if ( item.getItemId() == R.id.copy_hymn ) {
            // Copy Hymn to ClipBoard
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if( item.getItemId() == R.id.share_hymn ) {
            // Share Hymn
            Common.shareHymn( requireContext(), hymnLyrics );
            return true;
        } else {
            // Other ids go to the base Fragment, which returns false by default so the item can be
            // handled elsewhere.
            return super.onContextItemSelected(item);
        }

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while registered, between onResume and onPause, so the fragment is attached
        // and view is set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Must use the same preferences object as onResume so this removes the listener added
        // there; otherwise callbacks would keep arriving after the page leaves the foreground.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
