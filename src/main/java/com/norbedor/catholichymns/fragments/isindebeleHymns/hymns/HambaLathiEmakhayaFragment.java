/*
 * Shows one hymn's lyrics in a scrolling text view, with the title bold and enlarged and the
 * chorus and closing credit in italics, and lets a long press copy or share the plain lyrics.
 * onCreateView builds the styled text and stores the raw string and the inflated view in fields
 * that the menu and preference callbacks read later. Between onResume and onPause the fragment
 * listens to the default shared preferences and passes each change, with its key, to
 * ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class HambaLathiEmakhayaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics without spans. It is null until onCreateView runs, and it is this unstyled text
     * that copy and share send.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so the appearance helper can restyle the page after
     * creation.
     */
    private View view;

    public HambaLathiEmakhayaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView tvLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span offsets below are counted on this exact string, so any edit to the text means
        // recounting them.
        hymnLyrics = "390. Hamba Lathi Emakhaya\n\n" +
                     "Chorus: Nkosi hamba lathi, \nhamba lathi Nkosi, \nhamba lathi, \nemakhaya ethu.  (2x)\n\n" +
                     "1. Nkosi siyakuncenga, \nusilondoloze \nSivikele, \nNkosi engozini zonke. \n\n" +
                     "2. Kristu siyacela, \nsiphathise Nkosi, \nebuhlungwini, \nsiph’impilo enhle. \n\n" +
                     "3. Lani zithunywa zezulu, \nlisikhulekele \nMoya oyiNgcwele, \nhlala lathi njalo. \n\n" +
                     "4 . Kristu, \nsusa kithi izikhubekiso \nEkhay’elihle, \nsingenise sonke. \n\n" +
                     "R. Khumo";

        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // The range 0 to 25 is exactly the title line, because "390. Hamba Lathi Emakhaya" has 25
        // characters and span ends are exclusive.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus starts at 27, after the title's two newlines. Its last character is at 108,
        // so an end of 110 also takes in the newline that follows it.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 27, 110, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Measuring from the end keeps the 8-character credit "R. Khumo" italic whatever length
        // the verses have.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), ssb.length()-8, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //resize
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 25,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // set size

        tvLyrics.setText(ssb);
        tvLyrics.setMovementMethod(new ScrollingMovementMethod());
        // From now on, a long press on the lyrics leads to onCreateContextMenu below.
        registerForContextMenu(tvLyrics);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Other item ids go to the base Fragment, which reports them as not handled.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The listener is registered only between onResume and onPause, so requireContext() finds
        // an attached fragment and view is already set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registering here and unregistering in onPause keeps preference changes flowing to this
        // fragment only while it is resumed. The view is then handed to restoreHymnPageAppearance
        // on every return.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
