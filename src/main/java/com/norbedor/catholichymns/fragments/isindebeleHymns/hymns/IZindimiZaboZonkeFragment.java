/*
 * Presents a four-verse hymn without a chorus in the shared hymn page layout. The only styling is
 * a bold, enlarged title. onCreateView keeps the root view and the plain lyrics in fields. The
 * context menu copies or shares those lyrics. The appearance callbacks restyle the page through
 * the root view. Preference changes are followed only between onResume and onPause, and onResume
 * reapplies the stored appearance each time.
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

public class IZindimiZaboZonkeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics read by the copy and share actions; set in onCreateView.
     */
    private String hymnLyrics;
    /**
     * Inflated root view, kept for ScreenAppearanceHelper calls after onCreateView.
     */
    private View view;

    /**
     * Public no-argument constructor the framework uses to recreate the fragment, so it takes no
     * arguments and does nothing.
     */
    public IZindimiZaboZonkeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The title line is 24 characters long, and the span ranges below depend on that count;
        // there is no chorus, so no italic span follows.
        hymnLyrics =
                "349. Izindimi Zabo Zonke\n\n" +

                        "1. Izindimi zabo bonke. \n" +
                        "Zidumis’iSakramente, \n" +
                        "okukilo nguMsindisi \n" +
                        "owahlatshwa ngenxa yethu. \n" +
                        "wophi Gazi kabuhlungu \n" +
                        "ehlawuleli izono zethu. \n\n" +

                        "2. Wayevele ezulwini - \n" +
                        "wab’ngumuntu ngenxa yethu. \n" +
                        "Wayehamba emhlabeni \n" +
                        "ehlanyel’ilizwi lakhe. \n" +
                        "Usehlezi lathi njalo \n" +
                        "kuleli Sakramente. \n\n" +

                        "3. Ekudleni kokucina \n" +
                        "walimis’iSakramente, \n" +
                        "elisondla endleleni eya \n" +
                        "le khaya lethu. \n" +
                        "LiyiNyama yoMsindisi, \n" +
                        "liliGazi lakhe futhi. \n\n" +

                        "4. Yen’uJesu olamandla - \n" +
                        "waphendula ngezwi lakho \n" +
                        "wenz'isinkwa sab’yiNyama \n" +
                        "lewayini labaliGazi. \n" +
                        "Yikukholwa okungcwele \n" +
                        "okusifundisa lokhu.";

        SpannableStringBuilder hymnSpannable = new SpannableStringBuilder(hymnLyrics);

        // "349. Izindimi Zabo Zonke" runs from 0 to 24 (end exclusive), so this bolds just the
        // title and leaves the following newlines plain.
        hymnSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same range as the bold span, so only the title is drawn 1.3 times larger.
        hymnSpannable.setSpan(new RelativeSizeSpan(1.3f), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The view shows the styled builder, while hymnLyrics stays the plain version used for
        // copy and share.
        hymnContainer.setText(hymnSpannable);
        // Lets the four verses scroll within the TextView.
        hymnContainer.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics leads to onCreateContextMenu.
        registerForContextMenu(hymnContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The superclass runs first, then the shared floating menu supplies the copy and share
        // items.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handled ids return true to consume the event; the rest are passed to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Passes each changed key and this page's root to the helper, which restyles the lyrics
        // page.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        //Register shared preference observer to listen to user appearance changes
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Listening starts on resume and stops in onPause, so changes are applied live only while
        // the page is in front.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Restores the saved appearance, which also covers settings changed while the listener was
        // off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        //Unregister shared preference observer to stop listening user appearance changes
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes the registration made in onResume; the next onResume registers again and
        // restores the appearance.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }


}
