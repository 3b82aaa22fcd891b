/*
 * Shows one Shona hymn as formatted text that scrolls inside its TextView, with a long-press menu
 * to copy or share the lyrics. onCreateView inflates the shared hymn layout, keeps the root view
 * and the lyrics string in fields, and styles the title line, the author and two later ranges
 * using hard-coded character positions. The copy and share menu items pass the plain string to
 * Common. From onResume until onPause the fragment listens to the default SharedPreferences and
 * lets ScreenAppearanceHelper restyle the stored view on each change. onResume also restores the
 * saved appearance, covering any change made while the page was not listening.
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

/**
 * The class is both the fragment and its own preference listener; that is why onResume and onPause
 * pass this to register and unregister.
 */
public class YesuMuriKuuyaKwandiriFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * The layout root from onCreateView, which the appearance helper needs in onResume and on
     * every preference change.
     */
    private View view;
    /**
     * Text for the copy and share actions, without the spans that are added for display.
     */
    private String hymnLyrics;


    /**
     * An empty public constructor that lets the framework recreate the fragment, for example after
     * rotation.
     */
    public YesuMuriKuuyaKwandiriFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The styling offsets below are character positions in this string, counting each \n. The
        // first line runs from 0 to 45, and its \n is at 46.
        hymnLyrics = "1164. Yesu Muri Kuuya Kwandiri – B.T.N. Gumbwe\n\n" +
                "M: S/A: Yesu muri kuuya kwandiri\n\n" +
                "V: S/A: Muri kuuya Yesu mu-mwo-yo mangu, imi Mwari musande, ndinotendera \n" +
                "manzwi enyu Ye-suu, ndinokupfugamirai, \n" +
                "Ma-mbo wa-ngu muri kuuya Yesu, kuneni-i\n\n" +
                "B: --- Muri kuuya Yesu mumwo-yo mangu, \n" +
                "imi Mwari musande, ndinotendera manzwi \n" +
                "enyu Ye-suu, pfugamirai, \n" +
                "Ma-mbo wa-ngu Yesu muri kuuya, kuneni-i\n\n" +
                "Madetembo:\n\n" +
                "1. Ndini aniwo zvangu \n" +
                "Yesu zvamuri kundivinga.\n\n" +
                "2. Ndakakutadzirai kazhinji-zhinji, \n" +
                "handichazopamhidza, kubaya mwoyo wenyu. \n\n" +
                "3. Isai ma-oko enyu kuneni mudiki, \n" +
                "imi mufudzi wangu, ini hwayana yenyu. \n\n" +
                "Chorus:\n\n" +
                "B: Uyaii huyai-hi Yesu, \n" +
                "ku-ne-ni-hi, munenihi, \n" +
                "ndinokudisai Yesu,\n" +
                "mu-sandibvumire, kukutadzirai, \n" +
                "muviri wangu wose, mundizadze\n" +
                "ne-chido chenyu, uyahi, \n" +
                "Yesu ku-ne-ni-hi\n\n" +
                "S/A: --- Huyai-hi Yesu, uyai \n" +
                "ku-ne-ni-hi, muchigara munenihi, \n" +
                "ndinokudisai nomwoyo wose, \n" +
                "mu-sandibvumire, kukutadzirai, \n" +
                "torai muviri wangu wose, \n" +
                "mundizadze ne-chido chenyu, \n" +
                "uyahi, Yesu ku-ne-ni-hi\n";

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Bolds 0 to 29, "1164. Yesu Muri Kuuya Kwandiri", which is 30 characters; the exclusive
        // end 30 leaves the next space plain.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD),0,30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Positions 30 to 32 are the space, dash and space, so 33 to 45 italicises "B.T.N.
        // Gumbwe", which is 13 characters.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),33,46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f),0,46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises a fixed 12-character range starting at 383. Editing any earlier line shifts
        // which characters this covers.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),383,395, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises 385 characters from 600 to 985. The string must be at least 985 characters
        // long, or setSpan throws IndexOutOfBoundsException.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),600,985, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(stringBuilder);
        // The TextView handles scrolling itself, so long lyrics can be scrolled without a separate
        // scroll container.
        textView.setMovementMethod(new ScrollingMovementMethod());


        // Ties the long-press gesture on the lyrics to onCreateContextMenu in this fragment.
        registerForContextMenu(textView);

        return view;
    }
    /**
     * Method using traditional context menus
     **/


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The superclass is called first, then the floating menu is inflated into the menu it
        // passed in.
        super.onCreateContextMenu(menu, v, menuInfo);
        /*
          Activity inflates a context menu
          */
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        // This resource must define the copy_hymn and share_hymn ids that the selection handler
        // checks.
        menuInflater.inflate(R.menu.floating_context_menu, menu);//inflate context menu
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both end with return true so the event is consumed; other ids are left to
        // the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        } else {
            // Unrecognised menu items keep the framework's default handling.
            return super.onContextItemSelected(item);
        }

    }



    //listen for changes to shared preferences
    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, String key) {
        // Only active while registered, between resume and pause, so both requireContext and the
        // stored view are valid.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
        // change hymn text appearance to reflect changes

    }

    @Override
    public void onResume() {
        super.onResume();

        //register changes in shared preferences
        SharedPreferences sharedPreferences =  PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registers on every resume. The matching removal in onPause keeps one active registration
        // per visible period.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);



        //retrieve hymn appearance preferences
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences =  PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Unregisters this same instance, so preference edits made elsewhere do not touch this
        // page while it is paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
