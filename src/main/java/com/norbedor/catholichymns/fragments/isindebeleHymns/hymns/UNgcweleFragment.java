/*
 * Shows a hymn with a bold, enlarged heading and an italic author line, in a text view that
 * scrolls by itself. Long-pressing the text opens a shared menu whose copy and share items pass
 * the plain lyrics to Common. Between onResume and onPause the fragment listens to the default
 * preferences and, on each change, lets ScreenAppearanceHelper restyle the kept root view.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class UNgcweleFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics string, read by the context-menu actions after onCreateView has set it.
     */
    private String hymnLyrics;
    /**
     * Layout root the appearance helper restyles; null before onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false leaves attaching the returned view to the fragment manager.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container,
                false);

        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "304. UNgcwele\n\n" +
                "UNgcwele, uNgcwele, \n" +
                "uNgcwele Nkosi Nkulunkulu \n" +
                "wamaxuku.   (2x) \n" +
                "Izulu lomhlaba kugcwel\u2019ubukhosi \n" +
                "bakho, hosana kweliphezulu.  (2x) \n" +
                "Ubusisiw\u2019ozayo ngebizo leNkosi, \n" +
                "hosana kweliphezulu.  (2x) \n" +
                "UNgcwele, uNgcwele, \n" +
                "uNgcwele Nkosi Nkulunkulu \n" +
                "wamaxuku    (2x) \n\n" +
                "M. Mavondo";

        SpannableStringBuilder hymnSpannableString = new SpannableStringBuilder(hymnLyrics);
        // The heading "304. UNgcwele" has 13 characters, so 0 to 13 bolds exactly that line.
        hymnSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // length() - 10 starts at the author line, which is 10 characters after the last blank
        // line; because it is measured from the end, it stays correct when lines above change.
        hymnSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), hymnSpannableString.length() - 10, hymnSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Applies the 1.3 size factor to the same 13 heading characters.
        hymnSpannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(hymnSpannableString);
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Lets a long press on the lyrics open the menu created in onCreateContextMenu.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu,
                                    @NonNull View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share return true to consume the selection; every other id is passed to the
        // superclass.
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
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the changed key and stored view so the page updates without being recreated.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so callbacks only come while the fragment is
        // resumed and attached.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Applies the current settings on each resume, since changes made while paused sent no
        // callback.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
