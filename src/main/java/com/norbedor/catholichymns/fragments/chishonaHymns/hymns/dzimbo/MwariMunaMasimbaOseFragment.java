/*
 * Shows one Chishona hymn as styled, scrollable text and lets the reader copy or share it from a
 * long-press menu. onCreateView builds the lyrics, marks the title and composer with spans, and
 * keeps the root view and the raw text in fields. The menu callbacks read that text, and the
 * appearance helper works on the stored root view. Preference listening follows the resumed state:
 * onResume registers the listener and reapplies the saved appearance, and onPause unregisters it,
 * so live changes only arrive while the page is in front.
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

public class MwariMunaMasimbaOseFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, kept so the appearance helper can restyle the page after
     * onCreateView has returned; the fragment lifecycle sets it before onResume runs.
     */
    private View view;
    /**
     * Unstyled lyrics. Copy and share hand over this plain string, so the bold, italic and size
     * spans stay on screen only.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //Inflate the layout for this fragment and find the TextView
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView mwariMunaMasimbaOseTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        //Display the hymn lyrics(with diff. font type for chorus, hymn name and hymn group) and make the TextView scrollable
        hymnLyrics = "583. Mwari Muna Masimba Ose - A. G. Mutetwa\n\n" +
                "M: S/A: Mwari muna masimba ose-e\n\n" +
                "T: Tinzwe-iwo Mambo, tinzwe-iwo\n\n" +
                "V: Chengetai minda yavaranda venyu u, \n" +
                "yavaranda nokuikomborera \n" +
                "Tipeiwo mvura yakakwanaa, \n" +
                "zvibereko zveminda yedu, \n" +
                "zvigokura zvakanaka\n\n" +
                "B: Chengetai minda yenyu yavaranda nokuikomborera, \n" +
                "tipeiwo mvura yakakwanaa yakakwanaa zveminda \n" +
                "yedu zvigokura zvakanaka\n\n" +

                "Madetembo:\n\n" +
                "1. Fukidzai denga namakore mupe nyika mvura yakakwana \n\n" +
                "2. Mheni kutinhira zviri pasi pesimba renyu\n\n" +
                "3. Chengetai minda yedu nemombe dzedu\n\n" +
                "4. Tipeiwo rudo tigoverane zvokudya navarombo\n\n" +
                "5. Mambo wedu yesu Kristo tisvitsireiwo kuna Mwari Baba \n\n" +

                "Chorus:\n\n" +
                "All: --- Tinzweiwo ---\n\n" +
                "V: Tinzweiwo Mambo tinzweiiwo \n\n" +
                "All: Tinzweiwo Mambo tinzweiwo\n";

        // Span offsets count chars of hymnLyrics. "583. Mwari Muna Masimba Ose" fills 0–27 and is
        // bold, " - " fills 27–30, and "A. G. Mutetwa" fills 30–43 and is italic. The 1.3× size
        // covers 0–43, so title and composer are enlarged together.
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 30, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        ssb.setSpan(relativeSizeSpan, 0, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These two italic ranges are fixed positions deep in the text, so any edit to the lyrics
        // before them shifts what they cover. setSpan throws IndexOutOfBoundsException if an end
        // runs past the string's length.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 373, 385, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 630, 727, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mwariMunaMasimbaOseTextView.setText(ssb);
        // Lets the TextView scroll its own content without a parent scroll container.
        mwariMunaMasimbaOseTextView.setMovementMethod(new ScrollingMovementMethod());

        //Register context menu for the hymn layout
        registerForContextMenu(mwariMunaMasimbaOseTextView);

        return view;
    }

    //Create the context menu
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflated afresh on every long-press of the registered TextView; its copy_hymn and
        // share_hymn items are handled in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    //Handle the item that is clicked
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item as consumed; any other id falls through to the superclass.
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
        // Only reached between onResume and onPause, while the listener is registered, so the
        // fragment is attached and view is already inflated.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Runs after registering, so settings changed while the page was paused still show up when
        // it returns.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops callbacks once the page leaves the foreground; the next onResume registers again
        // and catches up.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
