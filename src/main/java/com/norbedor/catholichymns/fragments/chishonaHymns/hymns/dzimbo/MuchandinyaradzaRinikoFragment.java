/*
 * Presents hymn 450 as a scrollable page with styled heading, section label and chorus, and a
 * long-press menu to copy or share it. onCreateView inflates the common hymn layout, stores the
 * lyrics in hymnLyrics, applies spans at hard-coded character offsets and registers the text view
 * for the context menu. The menu handlers give the plain string to Common. Preference changes are
 * followed only while resumed: onResume registers the listener and restores the saved appearance
 * through ScreenAppearanceHelper, and onPause removes the listener.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * A simple {@link Fragment} subclass.
 */
public class MuchandinyaradzaRinikoFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated layout root, kept so preference changes after creation can restyle the page.
     */
    private View view;
    /**
     * Span-free copy of the lyrics used by the copy and share actions.
     */
    private String hymnLyrics;
    /**
     * Required by the framework to re-create the fragment, so it takes no arguments and sets no
     * state.
     */
    public MuchandinyaradzaRinikoFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is returned unattached; the fragment manager adds it to the container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics= "450. Muchandinyaradza Riniko – F. B. Tarambavamwe\n" +
                "\n" +
                "M: S/A: Mu-chandinyara-dza, \n" +
                "muchandinyaradza riniko?\n" +
                "\n" +
                "V: S/A: Tenzi meso angu ane-ta, \n" +
                "nokutarisira zvamakatsi-dza, \n" +
                "mweya wangu unopanga rupo-neso, \n" +
                "pandinobvunza mucha-ndinyaradza riniko\n" +
                "\n" +
                "B: --- Meso angu ane-ta aneta, \n" +
                "nokutarisira zvamakatsi-dza, \n" +
                "mweya wangu unopanga rupone-so, \n" +
                "paya pandinobvunza mu-chandinyaradza riniko\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mazuva omuranda wenyu angave manganiko, \n" +
                "ndasvava, ndichinge mudzonga wenyama pamutariko\n" +
                "\n" +
                "2. Vanonditambudza vanondirevera nhema, \n" +
                "vakandicherera hunza, asi handina \n" +
                "kusiya zvamakandirayira\n" +
                "\n" +
                "3 .Ndiponesei nokuda kwengonii dzenyu\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Mwari mweya wangu unopanga rupo-neso, \n" +
                "pandinobvunza muchandinyaradza riniko\n" +
                "\n" +
                "B: Mwari mweya unopanga rupo-neso, \n" +
                "pandinobvunza mu-chandinyaradza riniko\n";

        // Offsets are zero-based and end-exclusive: in the heading, 0 to 28 stops at the space
        // before the dash, and 31 to 49 spans the credit up to the newline at index 49.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);

        // bold title, italic composer, enlarged heading; italic section heading and chorus
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 28,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 31, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Sizing 0 to 49 enlarges the full heading line by 1.3 while the bold and italic spans
        // apply inside it.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The section and chorus ranges are fixed numbers, so edits to earlier lyrics shift the
        // text they cover, and an end index past the string's length makes setSpan throw.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 381, 393, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 627, 794, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(stringBuilder);
        // Gives the text view touch scrolling for lyrics longer than the screen.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics now opens the menu from onCreateContextMenu.
        registerForContextMenu(textView);


        return view;
    }
    /**
     * Inflates the shared floating menu; its item ids are the ones tested in
     * onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }
    /**
     * A match on copy or share runs that action and returns true; everything else is passed to the
     * superclass.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }
    /**
     * The listener is registered only while resumed, so requireContext succeeds here and the saved
     * view is already inflated.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }
    /**
     * Registering and then restoring makes the page match the current settings on every return to
     * the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).
                registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Undoes the registration from onResume so a paused fragment gets no preference callbacks.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).
                unregisterOnSharedPreferenceChangeListener(this);
    }
}
