/*
 * Shows one hymn's lyrics as styled, scrollable text and keeps their look in step with the user's
 * display settings. onCreateView inflates the shared hymn layout and builds a spannable copy of
 * the lyrics with a bold, enlarged title and an italic chorus. It also registers the lyrics view
 * for a long-press menu, whose copy and share items pass on the plain lyric string. While resumed,
 * the fragment listens to the default shared preferences and hands each change to
 * ScreenAppearanceHelper, and on resume it reapplies the saved appearance.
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

public class SithunywaSamiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root, kept so the preference callback and onResume can restyle the same layout
     * after onCreateView has returned.
     */
    private View view;

    /**
     * Unstyled lyrics, so text copied or shared from here carries none of the spans set on the
     * builder below.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        this.hymnLyrics = "534. Sithunywa Sami\n\n" +
                "Chorus: Sithunywa sami \n" +
                "esingilondolozayo, \n" +
                "umiswe nguNkulunkulu,\n" +
                "ukuba ungilondoloze kuhle.\n" +
                "Lamhlanje \n" +
                "lamalanga onke.  (2x)\n\n" +
                "1. Sithunywa sami, \n" +
                "uthandekile wena,\n" +
                "waphuma ezulwini le.\n" +
                "Wathunywa nguNkulunkulu\n" +
                "ukuba ungilondoloze kuhle.\n\n" +
                "2. Sithunywa sami \n" +
                "ngivikel\u2019esonweni\n" +
                "amandla akh\u2019amakhulu,\n" +
                "hlala ke, hlala kimi kuhle,\n" +
                "ngelanga loku\ufb01ka kwami.\n\n" +
                "3. Sithunywa sami, \n" +
                "khuluma endlebeni.\n" +
                "Ngilizwe ilizwi lakho.\n" +
                "Ngikwenze okulungileyo\n" +
                "ngi\ufb01ke ekhaya lakho.";

        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);

        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The end bound, 147, falls just past the first newline after the chorus's "(2x)", so
        // editing any chorus line means recounting it.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 21, 147, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new RelativeSizeSpan(1.3f), 0, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(sb);
        // Lets the TextView scroll its own overflowing text.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now leads to onCreateContextMenu below.
        registerForContextMenu(textView);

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
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Reached only while registered, between onResume and onPause, so the fragment is attached
        // and view is set when requireContext and this.view are read.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), this.view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Runs after registering so that settings changed while the fragment was paused, when no
        // listener was active, still reach the view.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the registration in onResume, so a paused fragment stops restyling its view.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
