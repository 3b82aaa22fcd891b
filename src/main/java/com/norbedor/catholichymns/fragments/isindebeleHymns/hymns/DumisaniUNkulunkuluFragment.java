/*
 * Shows a single hymn as styled, scrollable text and lets the user copy or share it from a
 * long-press menu. onCreateView assembles the spans over a fixed lyric string and keeps both the
 * root view and the plain string. While the fragment is resumed it restores the stored appearance
 * and listens for preference changes. Each change is passed to the appearance helper together with
 * the kept view.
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

public class DumisaniUNkulunkuluFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root, needed later by the appearance helper in onResume and on each preference
     * change.
     */
    private View view;
    private String hymnLyrics;

    public DumisaniUNkulunkuluFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymn_container = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The heading is 29 characters, which the bold and size spans match; editing any part of
        // this text means recounting every offset below.
        hymnLyrics = "170. Dumisan’uNkulunkulu (99)\n\nChorus: Dumisani, \ndumisan’uNkulunkulu. (3x) \nendlini yakh’eNgcwele. \n\n1. Mdumiseni ngenxa yezenzo, \nzakhe zamandla, \nlimdumise ngenxa yobukhulu, \nbakhe obungelinganiswe. \n\n2. Mdumiseni ngokukhalisa uphondo, \nlimdumise ngomhubhe lechacho. \n\n3. Limdumise ngokutshaya \nisigubhu langokusina, \nlimdumise ngechacho langomhlanga. \n\n4. Limdumise ngokutshaya izigubhu, \nlimdumise ngezigubhu ezikhala kakhulu. \n\n5. Konke okuphefumulayo \nkakudumise iNkosi. \nDumisani iNkosi. \n\n(Hubo 150) \nD. Moyo";
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 31, after the heading's two newlines, and stops at 101, just past the newline
        // ending the chorus's third line.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 31, 101, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 19 characters cover the bracketed psalm reference line and the attribution line
        // under it.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), ssb.length() - 19, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymn_container.setText(ssb);
        // Lets the text view scroll its own long content by dragging.
        hymn_container.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymn_container);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu comes from the activity's inflater and supplies the copy_hymn and share_hymn
        // items handled below.
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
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
        // Passes the changed key and the stored root view to the helper; this runs only while
        // registered, between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, preferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Applied after registering, so settings changed while the fragment was paused are still
        // reflected.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Unregistering on pause stops appearance callbacks for a fragment that is no longer in
        // front.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
