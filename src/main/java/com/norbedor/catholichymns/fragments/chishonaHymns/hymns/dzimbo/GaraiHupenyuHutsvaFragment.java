/*
 * Displays hymn 87 as scrollable, partly styled text and offers copy and share actions from a
 * long-press menu. onCreateView writes the lyrics, marks the heading, the "Madetembo:" label and
 * the chorus with spans at fixed character offsets, and stores the inflated view and unstyled
 * string in fields. The menu callbacks copy or share that string, while preference changes and
 * onResume restyle the stored view through ScreenAppearanceHelper. The preference listener is
 * active only between onResume and onPause.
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
 * A simple {@link Fragment} subclass.
 */
public class GaraiHupenyuHutsvaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Held so preference callbacks and onResume can restyle the page after onCreateView has
     * returned.
     */
    private View view;
    /**
     * Plain lyrics for copy and share; styling exists only in the builder handed to the TextView.
     */
    private String hymnLyrics;

    /**
     * Fragments are recreated by the framework through this no-argument constructor, so the
     * content is built in onCreateView.
     */
    public GaraiHupenyuHutsvaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Five numbered verses sit between the V block and the chorus; span offsets below count
        // every character here, newlines included, so editing the text moves the styled ranges.
        hymnLyrics = "87. Garai Hupenyu Hutsva – R. Chipoyi\n\n" +

                "M: Garai hupenyu hutsva muna Kristo\n\n" +

                "V: All: Regai kugara savahedheni \n" +
                "vanofunga zvenhando vane \n" +
                "pfungwa dzakasvibiswa basa \n" +
                "ravo nderekuita zvakaipa.\n\n" +

                "Madetembo:\n\n" +

                "1. Imi hamuna kudzidza nezvaKristo \n" +
                "nenzira yakadaro kwete kwete. \n\n" +

                "2. Sevatenderi vake makadzidziswa \n" +
                "chokwadi – chokwadi chiri muna Jesu. \n\n" +

                "3. Moyo yenyu nepfungwa dzenyu \n" +
                "ngazviitwe zvitsva. \n\n" +

                "4. Chiregai kureva nhema mutaure \n" +
                "chokwadi chiri muna Jesu. \n\n" +

                "5. Kana mukatsamwa tsamwai musingatadzi \n" +
                "murege kupedza zuva rose makatsamwa.\n\n" +

                "Chorus:\n\n" +

                "All: Saka imi kumurai munhu wekare \n" +
                "pfekai munhu mutsva akasikwa \n" +
                "akafanana akafanana naMwari\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 24 is "87. Garai Hupenyu Hutsva": 4 characters of prefix and a 20-character title.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the space, dash and space at 24 to 26, 27 to 37 is the 10-character credit closing
        // the heading line.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 27, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the heading line, 0 to 37, to 1.3 times normal size, together with its bold and
        // italic spans.
        spannableStringBuilder.setSpan(new RelativeSizeSpan((float) 1.3), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "Madetembo:" starts at 191, after the heading, the M line and the four-line V block; the
        // range also covers the newline that follows.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 191, 202, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 539, 643, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);

        // Lets the TextView scroll its own text when the lyrics exceed its height.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Register this view for a context menu
        registerForContextMenu(textView);
        return view;
    }


    /**
     * Long-pressing the TextView registered in onCreateView leads here; the activity's inflater
     * fills the given menu with the floating menu items.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }


    /**
     * Either known id sends the plain lyrics to Common and returns true; anything else falls to
     * the Fragment default, which returns false.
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


    /**
     * This method will be called when the a shared preference is changed.
     *
     * @param sharedPreferences HOlds the reference to the SharedPreferences object whose key has change.
     * @param key               Holds the key for the shared preference that has changed
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // requireContext throws if the fragment is detached, so the listener is added only in
        // onResume and removed in onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }


    /**
     * Register this fragment as a shared preference change listener and restore the hymn page
     * appearance when the fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        defaultSharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Placed after registering so changes saved while the fragment was paused, with no
        // listener active, are applied on resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Unregister this fragment as a shared preference change listener when the fragment is paused
     */
    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener that onResume registered on the same default preferences.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
