/*
 * Renders a single hymn in the shared hymn layout: the lyrics go into a scrollable TextView whose
 * first line, the title, is bold and enlarged. A long press on the text opens a menu whose
 * copy_hymn and share_hymn items pass the stored lyric string to Common. ScreenAppearanceHelper
 * styles the page from the default shared preferences. It restores the whole appearance on each
 * resume and receives single changed keys only while the fragment is resumed.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class JesuSiyancengaUkubaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Kept from onCreateView so ScreenAppearanceHelper can restyle the page later.
     */
    private View view;
    /**
     * Assigned in onCreateView. The context menu is registered only after that, so the menu
     * actions never see this field unset.
     */
    private String hymnLyrics;

    public JesuSiyancengaUkubaFragment() {
        // An empty constructor is required
    }

    /**
     * Suppresses the lint warning about passing literal text to setText.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // The layout must contain this id; otherwise findViewById returns null and setText below
        // throws.
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "546. Jesu, Siyanceng\u2019ukuba (238)\n\n" +
                "1. Jesu, siyanceng\u2019ukuba, \n" +
                "upholise ubuhlungu,\n" +
                "bemiphefumulo leyo, \n" +
                "ehlupheka emlilweni.\n\n" +

                "2. Thel\u2019igazi lakho Jesu, \n" +
                "endaweni yobuhlungu,\n" +
                "liphumuze imimoya, \n" +
                "ehlawulel\u2019izono zayo.\n\n" +

                "3. Xola Jesu mfeli wayo, \n" +
                "zwana ukukhala kwayo,\n" +
                "ixolele inhlawulo, \n" +
                "wena olomus\u2019omkhulu.\n\n" +

                "4. Ikhulule ngomsa wakho, \n" +
                "ingenise ezulwini,\n" +
                "ikuthande, ikubonge, \n" +
                "ithokoze kanye lawe.";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of both spans.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(str);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Without this call, a long press would not open the menu built below.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The activity's inflater fills the menu from the shared floating_context_menu resource
        // after the superclass has added its items.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        else{
            // Handles ids other than copy_hymn and share_hymn; the base Fragment returns false.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences screenAppearancePreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the unregister call in onPause, so callbacks arrive only while the page is
        // resumed.
        screenAppearancePreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences screenAppearancePreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        screenAppearancePreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
