/*
 * Shows a short hymn as a scrollable page whose title is bold and enlarged, with a long-press menu
 * that copies or shares the lyrics. onCreateView builds the page and stores the root view and the
 * plain lyrics string, which the menu and appearance callbacks then use. Appearance is bound to
 * the default SharedPreferences only between onResume, which also applies the saved settings, and
 * onPause. Each change in that window is forwarded to ScreenAppearanceHelper.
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

public class WozaniEmthonjeniFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreateView and reused by onResume and onSharedPreferenceChanged to restyle the
     * page.
     */
    private View view;
    /**
     * Unstyled lyrics, used both as the displayed text and as what copy and share send.
     */
    private String hymnLyrics;

    /**
     * The framework needs this public no-argument constructor to recreate the fragment.
     */
    public WozaniEmthonjeniFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Each "(2x)" is literal text for the reader; the four verses are not repeated in the
        // string.
        hymnLyrics = "165. Wozani Emthonjeni\n\n1. Wozani Bantu, wozani, \nwozani emthonjeni.   (2x)\n\n2. Emthonjeni, wami, \nwokuzalwa ngobutsha.   (2x)\n\n3. Selizakuba, yini, \nngabakaNkulunkulu.   (2x)\n\n4. Selizakuba, yini, \nzindlalifa zezulu.   (2x)";

        //Make the title bold and bigger
        SpannableStringBuilder text = new SpannableStringBuilder(hymnLyrics);
        // "165. Wozani Emthonjeni" is 4 + 1 + 6 + 1 + 10 = 22 characters, so 22 ends the span
        // right at the first newline; recount it here and in the size span if the title changes.
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, 22,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A relative size, 1.3 times whatever text size the TextView has.
        text.setSpan(new RelativeSizeSpan(1.3f), 0, 22,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(text);
        // Lets the TextView scroll through its own text.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Long presses on the lyrics now open the menu built in onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Uses the activity's inflater to add the copy and share items from floating_context_menu.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both actions send the plain string without spans and report the item as handled; unknown
        // ids fall back to the superclass.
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
        // Every preference change goes to the helper along with the page root, whatever its key.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and removing the listener in onPause limits updates to while the page
        // is visible. The restore call then covers changes made in between.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        //manually update page for first load
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        //Remove the listener while the page is not visible
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
