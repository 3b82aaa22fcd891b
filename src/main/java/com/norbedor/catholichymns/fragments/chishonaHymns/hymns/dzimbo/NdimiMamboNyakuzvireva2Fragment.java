/*
 * Renders hymn 715 as styled lyrics in a scrollable text view, and offers copy and share through a
 * long-press menu. onCreateView builds the text, lays bold, italic and enlarged spans over fixed
 * offsets, and saves the lyrics string and root view in fields for later callbacks. The menu
 * handler reads the string. The view is restyled by a listener on the default preferences, which
 * onResume registers and onPause unregisters.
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

public class NdimiMamboNyakuzvireva2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Span-free lyrics set in onCreateView; the copy and share actions read it, and it is null
     * until then.
     */
    private String hymnLyrics;
    /**
     * Root layout view, reused for appearance updates after creation.
     */
    private View view;

    /**
     * Required no-argument public constructor for framework re-creation.
     */
    public NdimiMamboNyakuzvireva2Fragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnDisplay = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Offsets below count chars in this literal, so any earlier edit shifts them. The heading
        // is 42 chars: 0 to 29 is "715. Ndimi Mambo Nyakuzvireva", then " – ", then "T. Gwenzai"
        // at 32 to 42.
        hymnLyrics = "715. Ndimi Mambo Nyakuzvireva – T. Gwenzai\n\n" +

                "M: Ndimi Mambo nyakuzvireva kuti\n\n" +

                "V: S/A: Ndimi Mambo uyo anodya nyama \n" +
                "yangu nokunwa ropa rangu achava \n" +
                "noupenyu, hupenyu husingaperi\n\n" +

                "B: Ndimi Mambo --- nyama yangu \n" +
                "nokunwa ropa rangu achava noupenyu, \n" +
                "hupenyu husingape\n\n" +

                "Madetembo:\n\n" +

                "1. Imi muchagara maari iye achagarawo mamuri \n\n" +

                "2. Ndinotyora huso hwangu ndichikotamira hukuru hwenyu \n\n" +

                "3. Pasi nokudenga zita renyu ngarikudzwe narini narini \n\n" +

                "Chorus:\n\n" +

                "S/A: Ndinotendera nomoyo wangu wose \n" +
                "musakaramende iri kuti murimo zviro kwazvo\n\n" +

                "B: --- Nomoyo wangu wose kuti murimo \n" +
                "--- ndinotendera – murimo zviro kwazvo\n";

        // The builder holds the formatting; hymnLyrics keeps the raw text.
        SpannableStringBuilder spannableContent = new SpannableStringBuilder(hymnLyrics);

        // bold the hymn title
        spannableContent.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // italicise the composer
        spannableContent.setSpan(new StyleSpan(Typeface.ITALIC), 32, 42,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // enlarge the heading line
        spannableContent.setSpan(new RelativeSizeSpan(1.3f), 0, 42,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The B block ends at 267, and "Madetembo:" starts at 268, so 267 to 279 covers the
        // newline before it, the heading, and its two newlines.
        spannableContent.setSpan(new StyleSpan(Typeface.ITALIC), 267, 279,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The third verse ends at 440, and "Chorus:" starts at 441. The span stops at 607, one
        // short of the 608-char length, so the chorus is italic up to, but not including, the
        // final newline.
        spannableContent.setSpan(new StyleSpan(Typeface.ITALIC), 440, 607,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnDisplay.setText(spannableContent);

        // Gives the TextView its own scrolling for lyrics longer than its height.
        hymnDisplay.setMovementMethod(new ScrollingMovementMethod());

        // A long press now triggers onCreateContextMenu for this view.
        registerForContextMenu(hymnDisplay);

        return view;
    }

    /**
     * Menu contents come from floating_context_menu; the ids are dispatched in
     * onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Shares or copies the plain string, not the styled builder. True means handled; other ids go
     * to super and return false.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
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
    public void onSharedPreferenceChanged(SharedPreferences pref, String key) {
        // Fires only while registered, between onResume and onPause, so requireContext has an
        // attached fragment.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, pref, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered first, so edits after this point also update the page.
        defaultSharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Restores the saved appearance, catching changes made while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Matches the registration in onResume, so a paused page stops receiving changes.
        defaultSharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
