/*
 * Shows one Shona hymn with a bold, enlarged heading and an italic choir passage, and supports
 * copy and share from a long-press menu. onCreateView fills two fields, the root view and the
 * unstyled lyrics, that the other callbacks read. Spans are placed at fixed offsets into the
 * lyrics, so the text and the numbers must change together. Appearance follows app preferences
 * through a listener active only while the fragment is resumed, and onResume reapplies saved
 * settings each time.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class AnonwaMvura2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root; the preference callbacks style this view, so they rely on onCreateView having
     * run first.
     */
    private View view;
    /**
     * Raw lyrics with no spans, used for clipboard copy and sharing.
     */
    private String hymnLyrics;

    public AnonwaMvura2Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the container receives the view from the fragment manager.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView;
        hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Every span index below counts characters in this text, so edits before a span move what
        // it styles.
        hymnLyrics = "28. Anonwa Mvura – R. Tonganai\n\n" +
                "M: Anonwa mvura yorupenyu anonwa mvura. \n\n" +
                "V: S/A: Anonwa mvura yorupenyuu \n" +
                "haachazovi nenyota nariini anonwa \n" +
                "mvura yorupenyu haachazovi nenyota. \n" +
                "B: Anonwa mvura yorupenyu anonwa \n" +
                "mvuraha haachazovi nenyota anonwa \n" +
                "mvura yorupenyu haachazovi nenyota. \n\n" +
                "Madetembo:\n\n" +
                "1. Mwari achaburuka semvura pauswa \n" +
                "hwakagurirwa. Anonwa mvura. \n\n" +
                "2. Madzimambo achauya nezvipo madzimambo \n" +
                "achavigira Mwari mupiro. Anonwa mvura. \n\n" +
                "3. Kuchava nezviyo zvizhinji pasi pano \n" +
                "zvibereko zvazvo zvichavhunga sedombo. \n" +
                "Anonwa mvura. \n\n" +
                "4. Vanhu vanogara paguta vachawanda \n" +
                "souswa pasi. Anonwa mvura. \n\n" +
                "5. Mambo achauya semvura inonaya \n" +
                "ichidiridza nyika. Anonwa mvura\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "28. " takes 0–3 and "Anonwa Mvura" ends at 16, so 0–16 bolds the number and the title;
        // the end is exclusive.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The separator fills 16–18, so 19–30 italicises the eleven-char credit that ends the
        // first line.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 19, 30,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Make HYMN HEADER come out in big bold font
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Make Choir part come out in italic font
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 286, 298,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The TextView gets the styled builder, while hymnLyrics stays plain.
        hymnLyricsTextView.setText(spannableStringBuilder);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics now shows the menu built in onCreateContextMenu.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the shared menu whose item IDs are checked in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        //Get ID of MenuItem user clicked
        int clickedMenuItem = item.getItemId();
        //If clicked on copy hymn then copy hymn
        if (clickedMenuItem == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if(clickedMenuItem == R.id.share_hymn){
            // Hands over the plain lyrics, not the styled text.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Items this fragment does not handle go to the base class, which returns false.
        return super.onContextItemSelected(item);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //When user changes Hymn Page Appearance, apply changes
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        //Start listening for changes to the app preferences
        super.onResume();
        // Registers the listener and then reapplies saved appearance, so settings changed while
        // paused show on return.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        //Load saved preferences and apply to current screen
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        //Stop listening for changes to the app preferences
        super.onPause();
        // Removing the listener here means preference changes stop reaching this fragment while it
        // is not resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
