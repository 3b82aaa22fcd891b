/*
 * Renders hymn 131, with its call-and-response lines, in the shared hymn layout as scrollable
 * text, and exposes copy and share through a long-press menu. onCreateView fills the hymnLyrics
 * field and styles a copy of it with spans at fixed offsets: bold title, italic writer, a larger
 * first line, and italic section labels. The unstyled field is what the menu actions send. The
 * root view is kept so ScreenAppearanceHelper can work on it on resume and whenever a preference
 * changes. Preference notifications come only between onResume and onPause.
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
 * Acts as its own preference listener, registering and unregistering itself across the resume and
 * pause callbacks.
 */
public class ImbaiNomufaroKristoWakanunuraFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root; null before onCreateView, and used later by the appearance helper calls.
     */
    private View view;
    /**
     * Plain lyrics kept for clipboard and share actions, free of display spans.
     */
    private String hymnLyrics;

    public ImbaiNomufaroKristoWakanunuraFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        //gets the lyrics container to set the hymn lyrics
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        //sets the text
        hymnLyrics =
                "131. Imbai Nomufaro Kristo Wakanunura - S. T. K. Mabvuro Tenderai\n" +
                        "\n" +
                        "M: S: Imbai nomufaro-o \n" +
                        "\n" +
                        "V: All: Kristo wakanunura vanhu vake \n" +
                        "\n" +
                        "M: S: Imbai\n" +
                        "\n" +
                        "V: All: Imbai nomufaro\n" +
                        "\n" +
                        "M: S: Nomufaro\n" +
                        "\n" +
                        "V: All: Kristo wakanunura vanhu vake\n" +
                        "\n" +
                        "M: S: Imbai\n" +
                        "\n" +
                        "V: All: Imbai nomufaroho Areruya\n" +
                        "\n" +
                        "Madetembo:\n" +
                        "\n" +
                        "1. Pururudzirai Mwari imi nyika dzose \n" +
                        "\n" +
                        "2. Murumbidze zita rake \n" +
                        "\n" +
                        "3. Rumbidzai mbiri yake \n" +
                        "\n" +
                        "4. Nokuti akatipa rupenyu \n" +
                        "\n" +
                        "5. Imbirai Mwari nziyo dzokurumbidza \n" +
                        "\n" +
                        "6. Nokuti Mwari ndiye Mambo wedu \n" +
                        "\n" +
                        "7. Iye akamuka muvafi ndiye \n" +
                        "akatifira pachipiyaniso \n" +
                        "\n" +
                        "Chorus:\n" +
                        "\n" +
                        "V: All: Kristo wakanunura vanhu vake\n" +
                        "\n" +
                        "M: S: Imbai\n" +
                        "\n" +
                        "V: All: Imbai nomufaroho\n";
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // "131. " is 0–4 and "Imbai Nomufaro Kristo Wakanunura" runs 5–36, so end 37 bolds the
        // number and full title.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//hymn Title
        // This heading uses a plain hyphen, " - " at 37–39, which is still three characters; 40–64
        // is "S. T. K. Mabvuro Tenderai", and end 65 is the newline.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 40, 65, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//by writer
        // Enlarges the first line, 0–65; lengthening the title or writer means moving all three
        // heading offsets together.
        str.setSpan(new RelativeSizeSpan(1.3f),0,65,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Fixed offset into the lyrics; any edit to the call-and-response lines above moves the
        // styled characters.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 268, 280, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//madetembo
        // Covers 529–614 of the string; an end beyond the text's length would make setSpan throw
        // IndexOutOfBoundsException.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 529, 614, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//chorus
        lyricsContainer.setText(str);
        //makes the text scrollable
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        //creates a contextual menu
        registerForContextMenu(lyricsContainer);
        return view;
    }

    //creates the floating context menu
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the copy and share entries each time the menu opens.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    //actions to be taken on the menu items are handled on the same class that implements the floating context menu
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.copy_hymn) {
            // Passes the unstyled field, so the clipboard receives plain text.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (itemId == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Falls back to the default, which returns false for ids not handled here.
            return super.onContextItemSelected(item);
        }
    }

    //handles the change of the settings
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while registered, so the fragment is attached and view is set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        //register the listener for any settings change
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Covers preference changes made while paused, which the listener did not receive.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the onResume registration on the same default preferences instance.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
