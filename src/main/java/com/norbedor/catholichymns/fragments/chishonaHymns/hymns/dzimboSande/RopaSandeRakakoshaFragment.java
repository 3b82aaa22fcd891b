/*
 * Shows one fixed Shona hymn on a scrolling page, with its title line drawn bold and 1.3 times
 * larger, and lets the user long-press the header or the lyrics to copy or share the lyrics.
 * onCreateView builds the page and keeps the inflated root and the plain lyrics in fields. The
 * context menu handler reads the lyrics, and the preference callbacks hand the root to
 * ScreenAppearanceHelper. While resumed, the page listens to the default shared preferences so
 * appearance changes apply at once, and each resume reapplies the stored appearance.
 */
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * This class controls the "Ropa Sande Rakakosha" hymn page
 */
public class RopaSandeRakakoshaFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics with no spans, set in onCreateView and passed as they are to the copy and share
     * helpers, so copied or shared text carries none of the bold or size styling.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so the appearance helper can reach the page's views after
     * onCreateView returns; it stays null until onCreateView runs.
     */
    private View view;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);
        
        TextView header = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView body = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        header.setText("D56");
        hymnLyrics =
                "Ropa Sande Rakakosha\n" +
                        "\n" +
                        "Ropa sande rakakosha \n" +
                        "Rikudzwe ritunidzwe \n" +
                        "Rakaparadzirwa isu \n" +
                        "Mumunda Getsemani \n" +
                        "Tisimbiswe mukurwa \n" +
                        "Yesu neropa rako\n" +
                        "\n" +
                        "Kaziwa ropa raYesu \n" +
                        "Richipirwa paaltare \n" +
                        "Utikomborere isu \n" +
                        "Nehama dzedu dzose \n" +
                        "Chenesa mwoyo yedu \n" +
                        "Tiri vako narini\n" +
                        "\n" +
                        "Mumaoko nomutsoka \n" +
                        "Ropa rinoyerera \n" +
                        "Mwoyo yedu idirirwe\n" +
                        "Neropa rorupono \n" +
                        "Wanzisa chido chedu \n" +
                        "Neropa rako Yesu\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // Indexes 0 to 20 cover exactly the 20 characters of "Ropa Sande Rakakosha" and stop
        // before its newline, so the end index must follow any change to the title text.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses the same range as the bold span, so only the title is enlarged, to 1.3 times the
        // body size.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        body.setText(str);

        // Lets the TextView scroll its own text by dragging when the lyrics are taller than the
        // view.
        body.setMovementMethod(new ScrollingMovementMethod());

        // Both views get the same floating menu, because onCreateContextMenu does not check which
        // view was pressed.
        registerForContextMenu(header);
        registerForContextMenu(body);

        return view;
    }

    // Show the floating menu when the user click and hold a view
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    // Implement what each MenuItem should do
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Returning true marks the item as handled; an id that matches neither branch falls
        // through to the default handling.
        if (item.getItemId() == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        if (item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    // Method that will be called whenever a shared preference changes
    // so that we can update the page appearance if needed.
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    // Method that will be called when the Fragment is resumed. We register with the Shared
    // Preferences and also restore the stored page appearance.
    @Override
    public void onResume() {
        super.onResume();
        // Registering here pairs with the unregister in onPause, so the callback only fires while
        // the page is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance on every resume, which covers preference changes made
        // while the listener was off.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    // Method that will be called when the Fragment is paused to remove us from the Shared Preferences.
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
