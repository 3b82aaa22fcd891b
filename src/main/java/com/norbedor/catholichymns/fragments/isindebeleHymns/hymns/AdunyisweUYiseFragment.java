/*
 * Shows one hymn in a scrollable text view, with a bold title 1.3 times the normal size, an italic
 * chorus and an italic author credit, and offers copy and share from a long-press menu.
 * onCreateView builds the plain lyrics, styles a copy with spans, and keeps the plain string and
 * the root view in fields. The menu actions use the plain string. While the fragment is resumed it
 * listens to the default shared preferences and passes each change, with the root view, to
 * ScreenAppearanceHelper.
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

public class AdunyisweUYiseFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view kept from onCreateView so the appearance helper can restyle it later; onCreateView
     * runs before onResume, so the field is set by the time the listener is registered.
     */
    private View view;
    /**
     * Unstyled text passed to copy and share, so those actions carry the lyrics without the spans
     * added below.
     */
    private String hymnLyrics;

    public AdunyisweUYiseFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "128. Adunyiswe UYise (69)\n\n" +
                "Chorus: Adunyiswe uYise, hosana!\n" +
                "Adunyiswe uNdodana, hosana!\n" +
                "Adunyisw\u2019uMoy\u2019oNgcwele.\n" +
                "Aleluya, adunyiswe. Aleluya.\n\n" +
                "1. Nkulunkulu Baba Somandla, hosana!\n" +
                "Siyak\u2019babaza, siyakwazisa, hosana!\n" +
                "Siyak\u2019guqela siyak\u2019dumisa, \n" +
                "Aleluya...\n\n" +
                "2. Nkosi Jesu Kristu, hosana!\n" +
                "Ndodana eyodwa kaNkulunkulu, hosana!\n" +
                "Wen\u2019osus\u2019izono zomhlaba, \n" +
                "Aleluya...\n\n" +
                "3. Nkulunkulu Moy\u2019oNgcwele, hosana!\n" +
                "OyiNkosi uMphilisi, hosana!\n" +
                "Ophuma kuYise beleNdodana. \n" +
                "Aleluya...\n\n" +
                "R. Sibiya";

        SpannableStringBuilder lyricsBuilder = new SpannableStringBuilder(hymnLyrics);
        // Offsets are fixed numbers: 0 to 25 is exactly "128. Adunyiswe UYise (69)", so editing
        // the title or chorus means updating these values.
        lyricsBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 27, 142, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 9 chars are exactly the credit "R. Sibiya".
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), lyricsBuilder.length() - 9, lyricsBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The size is relative to the view's text size, so the title still scales when the
        // appearance settings change that size.
        lyricsBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsContainer.setText(lyricsBuilder);
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // A long-press on the lyrics now opens the menu built in onCreateContextMenu.
        registerForContextMenu(lyricsContainer);

        return view;

    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // A matched item returns true to mark the selection handled; any other item goes to the
        // default handling.
        if(item.getItemId() == R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn)
        {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered only from onResume to onPause, so requireContext in
        // onSharedPreferenceChanged runs while the fragment is attached.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the stored settings, which covers changes made while the listener was
        // unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
