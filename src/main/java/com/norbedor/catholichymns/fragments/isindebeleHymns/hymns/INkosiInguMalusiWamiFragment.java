/*
 * Shows hymn 236 as a scrollable lyrics page with an enlarged bold title, and offers copy and
 * share through a long-press context menu. onCreateView builds the styled text and keeps the
 * inflated root in view. onResume registers this fragment for default shared-preference changes
 * and reapplies the saved appearance; onPause unregisters it, so appearance callbacks reach the
 * page only while it is resumed. hymnLyrics keeps the unstyled text that copy and share hand to
 * Common.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class INkosiInguMalusiWamiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, kept after onCreateView returns so the preference callback and
     * onResume can restyle the same page.
     */
    private View view;
    /**
     * Lyrics without any spans; the styling lives only in the TextView's copy, so copy and share
     * always send plain text.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView tvHymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "236. INkosi InguMalusi Wami\n\n1. INkosi inguMalusi wami, \nangiyikuswela lutho, \ningihlalise endaweni elamadlelo. \n\n2. Ingisa emanzini akholisayo, \niqinisa umphefumulo wami. \n\n3. Ingihambisa ezindleleni zokulunga, \nngenxa yeBizo layo. \n\n4. Loba ngingaze ngihambe ethunzini lokufa, \nangiyikwesaba okubi ngoba wena ulami. \n\n5. Okuhle lesihawu, kuzakungilandela, \nzonk\u2019izinsuku zokuphila kwami. \n\n6. Ngize ngihlale endlini yeNkosi, \ninsuku ngensuku. \n\n7. Udumo alube kuYise beleNdodana, \nloMoya oNgcwele. \n\n8. Njengoba kwakunjalo ekuqaleni, \nkusenjalo khathesi, kuzakuba njalo \nkuze kube laphakade. \nAmen.";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Index 27 is the end of "236. INkosi InguMalusi Wami", so bold covers the title line but
        // not the two newlines after it; EXCLUSIVE_EXCLUSIVE stops text inserted at either edge
        // from joining the span.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same 0–27 range as the bold span; the title is drawn at 1.3 times the TextView's current
        // text size, so it stays proportionally larger whatever size the appearance settings pick.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvHymn.setText(spannableStringBuilder);

        // Lets the TextView scroll its own text, so lyrics taller than the view can still be read.
        tvHymn.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now opens the menu built in onCreateContextMenu.
        registerForContextMenu(tvHymn);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // requireActivity because activity must not me null
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true once copy or share has run so the choice counts as handled; any other item id
     * goes to the default handling.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Registration is limited to the onResume–onPause window, so this runs only while the fragment
     * is attached and requireContext can return a context.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Restoring after registering picks up any setting saved while the listener was off during
     * pause; later changes arrive through onSharedPreferenceChanged.
     */
    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Pairs with the registration in onResume; without it the callback could fire after
     * detachment, where requireContext throws.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
