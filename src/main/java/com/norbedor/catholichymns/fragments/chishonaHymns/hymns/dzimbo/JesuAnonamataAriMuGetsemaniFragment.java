/*
 * Builds a hymn page whose lyrics, marked by voice part, go into a styled, scrolling TextView.
 * onCreateView inflates the shared hymn layout and stores the plain lyrics. It adds bold, italic
 * and relative-size spans at fixed character offsets, then registers the TextView for a long-press
 * menu. That menu's copy and share items pass the stored plain string to Common. Appearance
 * follows the default SharedPreferences: ScreenAppearanceHelper restores it on each resume and
 * applies each change while the fragment is between onResume and onPause.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class JesuAnonamataAriMuGetsemaniFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root, stored so preference callbacks that arrive after onCreateView can restyle the
     * same page.
     */
    private View view;
    /**
     * Unstyled lyrics, assigned in onCreateView before the menu can open; copy and share read this
     * field, so the spans never leave the page.
     */
    private String hymnLyrics;


    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflaterInstance, ViewGroup containerView, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view; the container
        // only supplies layout parameters.
        view = layoutInflaterInstance.inflate(R.layout.fragment_hymns_layout, containerView, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The offsets in the setSpan calls below index this literal character by character, so
        // editing any line shifts every later span, and an end beyond the text length makes
        // setSpan throw.
        hymnLyrics = "179. Jesu Anonamata Ari MuGetsemani – P. Rudavi\n\n" +

                "M: Jesu anonamata ari muGetsemani\n" +
                "V: S/A: Zvino akati kuvadzidzi vake \n" +
                "--- garai pano, garai pano \n" +
                "ndichambononamata \n\n" +

                "B: --- Akati kuvadzidzi vake ga-rai \n" +
                "pano, garai-i-i, ndichambononamata\n\n" +

                "Madetembo 1:\n\n" +

                "1. Akatora Pita, Jemusi naJohane \n" +
                "akatanga kusuwa kwazvo nokutambudzika\n\n" +

                "2. Akati kwavari mweya wangu une \n" +
                "shungu kwazvo kusvikira pakufa, \n" +
                "rambai mugere pano makasvinura\n\n" +

                "Madetembo 2:\n\n" +

                "1. Akaenda pamberi, ndokuwira pasi, \n" +
                "akanamata achiti-i\n\n" +

                "2. Kana zvichibvira nguva iyoyi \n" +
                "ngaimudarike-e akati Abha \n" +
                "Baba munogona kuita zvose\n\n" +

                "Chorus 2:\n\n" +

                "V: S/A: Baba munogona kuita zvose-e \n" +
                "bvisai-i mukombe, bvisai mukombe,\n" +
                "bvisai-i mukombe uyu pandiri-i, \n" +
                "asi ngakurege kuva kuda, \n" +
                "kwangu baba – ngakuve kuda kwenyu\n\n" +

                "B: Baba munogona kuita zvose kana \n" +
                "zvichibvira – bvisai mukombe bvisai\n" +
                "mukombe uyu Baba, kuve kuda \n" +
                "kwangu asi ngakuve kuda kwenyu\n\n" +

                "Chorus 3:\n\n" +

                "M: S: Svinurai munamate-e\n\n" +

                "M: S/A: Svinurai munamate-e murege \n" +
                "kupinda mukuedzwa Svinurai svinurai \n" +
                "– murege kuedzwa – namatai \n" +
                "murege mukuedzwa\n\n" +

                "B: Svinurai munamatee-e svinurai \n" +
                "munamate murege kupinda mukuedzwa\n" +
                "Svinurai munamatee svinurai \n" +
                "murege kupinda mukuedzwa\n\n" +

                "Madetembo 3:\n\n" +

                "1. Zvino akadzoka akawana vakotsira \n" +
                "akati kuna Pita Nhai Simoni \n" +
                "ko makotsira here?\n\n" +

                "2. Ko matadza kusvinura kwenguva \n" +
                "imwe chete zvayo here?\n\n" +

                "Chorus 3:\n\n" +

                "S/A: Kuda mwoyo unoda hawo --- \n" +
                "asi nyama yakaneta  (x2)\n\n" +

                "B: Mwoyo unoda hawo nyama yakanetaha-a-a\n" +
                "Mwoyo unoda hawo-o asi nyama yakaneta.\n\n" +

                "Madetembo:\n\n" +

                "1. Akadzokazve kechitatu akati kwavari,\n" +
                "muchakangorara muchiramba henyu muvete,\n" +
                "makazorora here?\n\n" +

                "2. Izvozvi zvakwana nguva yasvika mwana \n" +
                "womunhu anokumikidzirwa mumaoko avatadzi\n\n" +

                "3. Simukai tiende tarirai hoyo \n" +
                "anondipandukira uya wasvika\n";

        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);

        // Bold hymn title
        StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
        // Offsets 0 to 35 hold "179. Jesu Anonamata Ari MuGetsemani": 5 characters for the number
        // and 30 for the title.
        sb.setSpan(boldStyle,0,35,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the hymn writer
        StyleSpan boldItalicsStyle = new StyleSpan(Typeface.ITALIC);
        // After the " – " separator at indexes 35 to 37, the 9 characters of "P. Rudavi" run from
        // 38 to the exclusive end 47.
        sb.setSpan(boldItalicsStyle,38,47,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Change text size
        RelativeSizeSpan textSize = new RelativeSizeSpan(1.3f);
        // The 1.3 size span covers the whole first line from 0 to 47, so the title, the separator
        // and the writer all grow together.
        sb.setSpan(textSize,0,47,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize a section of the lyrics
        StyleSpan italicStyle = new StyleSpan(Typeface.ITALIC);
        // Traced through the literal, index 240 is the newline before "Madetembo 1:", which fills
        // 241 to 253, so this range styles that heading and the two newlines around it.
        sb.setSpan(italicStyle,240,255,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize a section of the lyrics
        StyleSpan italicStyle2 = new StyleSpan(Typeface.ITALIC);
        // Like the ranges around it, this pair is a raw character count; if a line above is added
        // or removed, it styles the wrong words.
        sb.setSpan(italicStyle2,425,439,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize a section of the lyrics
        StyleSpan italicStyle3 = new StyleSpan(Typeface.ITALIC);
        // Ranges may overlap; spans of the same kind simply stack on the characters they share.
        sb.setSpan(italicStyle3,584,1185,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize a section of the lyrics
        StyleSpan italicStyle4 = new StyleSpan(Typeface.ITALIC);
        sb.setSpan(italicStyle4,1020,1034,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize a section of the lyrics
        StyleSpan italicStyle5 = new StyleSpan(Typeface.ITALIC);
        // The end 1492 must stay within the length of hymnLyrics, or setSpan throws and the page
        // fails to build.
        sb.setSpan(italicStyle5,1330,1492,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(sb);
        // Lets the TextView scroll its own text, which this long hymn needs.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now triggers onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        // Builds the menu from floating_context_menu with the activity's inflater; its copy_hymn
        // and share_hymn ids are the only ones handled below.
        MenuInflater inflater = requireActivity().getMenuInflater();

        inflater.inflate(R.menu.floating_context_menu, menu);

    }


    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Matching ids return true so the event stops here; anything else is passed to the
        // Fragment default.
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

        // Receives only changes made while the listener is registered, and hands the changed key
        // and the stored root view to the helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);

    }

    // Listen for appearance preference changes and restore the saved appearance
    @Override
    public void onResume() {

        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Registered on each resume and removed in onPause, so the same instance is never left
        // listening while paused.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Restoring here covers preference changes saved while this fragment was paused and not
        // listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {

        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Counterpart of the register call in onResume; without it, callbacks would reach a
        // fragment that is no longer in the foreground.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
