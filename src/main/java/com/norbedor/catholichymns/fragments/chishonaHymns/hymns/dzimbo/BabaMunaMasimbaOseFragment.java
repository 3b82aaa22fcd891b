/*
 * Displays one Chishona hymn as formatted, scrollable text and offers copy and share of the
 * unformatted lyrics through a long-press menu. onCreateView inflates the hymn layout, stores the
 * root view and the lyric string in fields, applies bold, italic and size spans by hard-coded
 * offsets, and registers the text view for a context menu. The menu callbacks use the stored
 * string; the preference callbacks use the stored view. The fragment subscribes to the default
 * shared preferences only from onResume to onPause, forwarding each changed key to the appearance
 * helper.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.annotation.SuppressLint;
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

public class BabaMunaMasimbaOseFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled lyrics, filled in onCreateView and given unchanged to the copy and share helpers.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, read later by onResume and by the preference callback; null
     * before onCreateView.
     */
    private View view;

    public BabaMunaMasimbaOseFragment() {
        // Required empty public constructor
    }

    /**
     * Called on every view creation; passing false for attachToRoot leaves attaching the returned
     * view to the fragment manager.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // If the layout has no view with this id, the result is null and setText below throws.
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below count characters in this exact string, newlines included;
        // changing text before an offset moves its styled range.
        hymnLyrics = "34. Baba Muna Masimba Ose – R. Kahondo\n" +
                "\n" +
                "M: Baba muna masimba ose \n" +
                "\n" +
                "V: S/A: Mutsai mwoyo wangu ndikutendei \n" +
                "pane zvamandiitira mandipa simba \n" +
                "rokukunda nokunyadzisa muidzi \n" +
                "\n" +
                "B: Mutsai mwoyo wangu ndikutendei \n" +
                "zvamandiitira mandipa simba \n" +
                "rokukunda nokunyadzisa muidzi. \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Simba iro ndiro randinovimba naro \n" +
                "nguva dzose. \n" +
                "\n" +
                "2. Ndisina simba renyu handigoni \n" +
                "kumira muururami. \n" +
                "\n" +
                "3. Nditumirei mweya wenyu musande \n" +
                "kuti anditungamirire. \n" +
                "\n" +
                "4. Ndinoda kukufadzai pose \n" +
                "pandinenge ndiri. \n" +
                "\n" +
                "5. Handidi kukutadzirai. Amen. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Musazondisiya ndiri ndoga \n" +
                "nokuti nzira dzasatani dzakawanda\n";

        // Spans use zero-based start and exclusive end indexes. Worked example: "34. " is 4
        // characters plus 21 for the title words, so bold covers 0 to 25; the space, dash and
        // space fill 25 to 27, the composer begins at 28, and its 10 characters end at 38, where
        // the newline sits. The size span over 0 to 38 overlaps both styles, which stack.
        SpannableStringBuilder formattedHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // hymn title
        formattedHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 25,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // composer
        formattedHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 28, 38,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // title line size
        formattedHymnLyrics.setSpan(new RelativeSizeSpan(1.3F), 0, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // madetembo header
        formattedHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 270, 280,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // hymn chorus
        formattedHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 529, 603,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Only the displayed text carries the spans; the hymnLyrics field keeps the plain string.
        textView.setText(formattedHymnLyrics);

        // Gives the TextView touch scrolling of its own text once the lyrics exceed its height.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics will now reach onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The ids checked in onContextItemSelected come from this menu resource.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // true consumes the selection; any other id is left to the superclass, which returns false
        // by default.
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
        // Receives each changed key only while registered, from onResume to onPause, and passes it
        // on with the stored root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The matching unregister in onPause means the page is never restyled while paused.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies current settings, since changes made while the page was paused sent no
        // callback.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
