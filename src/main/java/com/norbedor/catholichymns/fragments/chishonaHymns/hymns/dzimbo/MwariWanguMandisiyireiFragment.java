/*
 * Presents one hymn in the shared hymn layout, with a styled title line and scrolling lyrics, plus
 * copy and share on long press. Data flows from onCreateView, which stores the plain lyrics and
 * the root view in fields. The menu handlers read the lyrics, and onResume and
 * onSharedPreferenceChanged pass the root to ScreenAppearanceHelper. The preference listener is
 * registered on resume and removed on pause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwariWanguMandisiyireiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics kept separately from the styled text, for copy and share.
     */
    private String hymnLyrics;
    /**
     * Root view from onCreateView, used afterwards for appearance changes.
     */
    private View view;

    public MwariWanguMandisiyireiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "640. Mwari Wangu Mandisiyirei – M. Kanene\n" +
                "\n" +
                "M: Mwari wangu mandisiyirei\n" +
                "\n" +
                "V: S: Mwaari waangu mandisiyireiko Mwari waangu \n" +
                "Mwari wangu Mwari wangu mandisiyirei\n" +
                "\n" +
                "A: Mwaari waangu mandisiyirei mandisiyireiko\n" +
                "Mwaari waangu Mwari wangu mandisiyirei \n" +
                "\n" +
                "B: Mwaari waangu mandisiyirei Mwaari-hi\n" +
                "Mwari wangu Mwari waangu mandisiyireiko\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ini ndiri honye handisi chinhu \n" +
                "ndiri chinhu chinozvidzwa navanhu \n" +
                "\n" +
                "2. Munomirireiko kure pakundibatsira \n" +
                "napamashoko okundibatsira\n";

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Positions are character indices: 0 to 29 bolds "640. Mwari Wangu Mandisiyirei", 32 to 41
        // italicises the credit after " – ", and 0 to 41 sizes the first line at 1.3.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 32, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A single further italic range at fixed indices. It has to be recounted whenever the
        // lyrics change, and it must stay inside the string, or setSpan throws.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 325, 337, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(stringBuilder);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now shows the floating menu.
        registerForContextMenu(hymnLyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true for the two known actions; any other item goes to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only delivered between onResume and onPause, so the fragment is attached and view has
        // been set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so the listener is only live while the page is
        // in front.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Brings the view in line with any settings changed while the page was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
