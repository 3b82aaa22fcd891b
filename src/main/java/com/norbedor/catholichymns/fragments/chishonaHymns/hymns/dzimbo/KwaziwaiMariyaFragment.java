/*
 * Displays hymn 253 as scrollable styled text and lets the user copy or share it from a long-press
 * menu. onCreateView builds the lyrics, italicises the verse heading and styles the title line
 * with spans at fixed character offsets, then registers the text for the context menu. The default
 * SharedPreferences is followed only while the fragment is resumed; onResume registers the
 * listener and restores the saved appearance, each later change goes to the appearance helper, and
 * onPause unregisters. The view and plain lyrics fields bridge onCreateView and these later
 * callbacks.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.annotation.SuppressLint;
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

@SuppressWarnings("FieldCanBeLocal")
public class KwaziwaiMariyaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Layout root kept for the appearance helper after onCreateView returns.
     */
    private View view;
    /**
     * Plain lyrics; copy and share send this string without any of the spans.
     */
    private String hymnLyrics;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView fullLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "253. Kwaziwai Mariya – A. Shamu Maurunge\n" +
                "\n" +
                "M: Kwaziwai Mariya....\n" +
                "\n" +
                "V: All: Mambo anemi, makakomborerwa \n" +
                "pakati pavakadzi....\n" +
                "\n" +
                "M: Mambo anemii\n" +
                "\n" +
                "V: All: Anemii, makakomborerwa pakati \n" +
                "pavakadzi  (x2)\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Rumbidzai imi varanda vaMambo, \n" +
                "rumbidzai zita raMwari \n" +
                "\n" +
                "2. Kubva kumabvazuva kusvikira kumavirira, \n" +
                "zita raMwari rinofanira kurumbidzwa\n" +
                "\n" +
                "3. Mwari ari kumusoro kwamarudzi ose, \n" +
                "nembiri yake kumusoro kwokudenga \n" +
                "\n" +
                "4. Ndianiko akafanana naMwari Mambo wedu, \n" +
                "anozvidukupisa kuti aone denga nepasi\n" +
                "\n" +
                "5. Anosimudza murombo kubva muguruva, \n" +
                "nomushaiwi anomumutsa abve padurunhuru\n" +
                "\n" +
                "6. Anomugarisa pamwe chete namachinda, \n" +
                "iwo machinda avanhu vake \n" +
                "\n" +
                "7. Anogarisa mukadzi asingabereki mumba \n" +
                "kuti ave mai vanofara navana\n";

        // Ranges are UTF-16 char offsets into hymnLyrics with exclusive ends, the dash counting as
        // one. In "253. Kwaziwai Mariya – A. Shamu Maurunge", 0–20 ends after "Mariya", 23–40
        // covers "A. Shamu Maurunge", and 0–40 is the whole heading line, enlarged 1.3 times. The
        // spans overlap, so the title is both bold and enlarged. Editing text before a range
        // shifts it, and an end past the text length makes setSpan throw
        // IndexOutOfBoundsException.
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        //makes hymn number and title bold
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Make hymn writer italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 23, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //makes hymn heading larger
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Make verses heading italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 197, 209, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Shows the styled builder, while hymnLyrics is kept unstyled for copy and share.
        fullLyrics.setText(ssb);

        // Needed for the TextView to scroll lyrics longer than its height.
        fullLyrics.setMovementMethod(new ScrollingMovementMethod());
        // Ties a long press on the lyrics to onCreateContextMenu below.
        registerForContextMenu(fullLyrics);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the menu that carries the copy_hymn and share_hymn ids.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // hymnLyrics is set in onCreateView before the menu is registered, so it is available
        // here.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Ids not handled here go to the base class, which does not claim them.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only reached while registered, between onResume and onPause, when the fragment is
        // attached and view is set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the unregister call in onPause, so callbacks arrive only while resumed.
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Reapplies saved settings each time the page resumes, including changes made while it was
        // paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops the preference callbacks once the page leaves the foreground.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
