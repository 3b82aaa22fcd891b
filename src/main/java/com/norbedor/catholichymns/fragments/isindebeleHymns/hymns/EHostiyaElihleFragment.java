/*
 * Displays one hymn in a scrollable text view with only its heading styled bold and enlarged, and
 * offers copy and share through a long-press context menu. There is no chorus or closing line to
 * italicize. onCreateView stores the root view and the plain lyrics. onResume restores the saved
 * page appearance and starts listening for preference changes, which onPause stops; each change is
 * passed to the appearance helper with the stored view.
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
import android.view.MenuInflater;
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

public class EHostiyaElihleFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view kept from onCreateView so later appearance updates can reach the layout.
     */
    private View view;
    /**
     * Plain lyrics for copy and share; no span is stored with it.
     */
    private String hymnLyrics;

    public EHostiyaElihleFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymn_container = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The heading is 28 characters, so both spans below stop at 28; changing the heading means
        // changing that offset.
        hymnLyrics = "343. E! Hostiya Elihle (154)\n\n1. E! Hostiya elihle, \nsisusa sosindiso, \nMsindisi wethu Jesu, \nosivulel’izulu. \nSibandezelwa yimpi, \nyezitha ezinengi. \nAkusinik’amandla, \nak’usisize Jesu! \n\n2. KuNkulunkulu munye, \niNkos’ eloButhathu, \nalub’udumo kiyo olungela kuphela. \nAyisinike sonke, \nngomusa way’omkhulu, \nimpilo yaphakade, \nekhaya laphezulu.";
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the heading to 1.3 times the base text size over the same 0 to 28 range as the
        // bold span.
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymn_container.setText(ssb);
        // Lets long lyrics scroll within the text view itself.
        hymn_container.setMovementMethod(new ScrollingMovementMethod());

        // Registers the lyrics view so a long press calls onCreateContextMenu.
        registerForContextMenu(hymn_container);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handled ids return true to end dispatch; anything else goes to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Runs only while the listener is registered, so requireContext succeeds and the view is
        // the one from onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, preferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Applied on each resume so the page matches current settings, including ones changed
        // while it was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
