/*
 * Displays one hymn as scrollable text with a bold, enlarged title and an italic chorus and
 * footer, and offers copy and share of the unstyled lyrics through a long-press menu. onCreateView
 * fills the lyrics and view fields that the menu handlers and appearance callbacks later read.
 * Between onResume and onPause the fragment listens to the default shared preferences and passes
 * each change, with the view, to ScreenAppearanceHelper.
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

@SuppressWarnings("ConstantConditions")
public class LinaSizweEsikhethiweyoFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root, kept for the appearance helper calls that run after onCreateView returns.
     */
    private View view;

    /**
     * Unstyled lyrics; copy and share send this string, so the spans set below never leave the
     * page.
     */
    private String LinaSizweEsikhethiweyo;

    public LinaSizweEsikhethiweyoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        LinaSizweEsikhethiweyo = "247. Lina Sizwe Esikhethiweyo (619)\n\n" +
                "Chorus: Lina sizwe esikhethiweyo, \n" +
                "lina sizwe esikhethiweyo wozani kuJesu \n" +
                "Ye... Baba siyeza ngokujabula \n" +
                "Ye... Baba siyeza langokubonga. \n\n" +
                "1. Funan\u2019iNkosi insuku zonke, \n" +
                "dingani yona njalonjalo. \n\n" +
                "2. Ngizakulandel\u2019indlela elungileyo, \n" +
                "ngizahamba ngobuqotho endlini yakho. \n\n" +
                "3. Ngizakuhlabela ngokulunga langesihawu, \n" +
                "Ngizakuhlabela kuwe Nkosi. \n\n" +
                "4. Uthando lweNkosi olungapheliyo, \n" +
                "Lumi kubo abayesabayo. \n\n" +
                "5. Bongan\u2019iNkosi lina zithunywa zayo, \n" +
                "Lilalel\u2019ukukhuluma kwezwi layo. \n\n" +
                "6. Bongan\u2019iNkosi lonke misebenzi yayo, \n" +
                "Endaweni zonke zombuso wayo. \n\n" +
                "(c/f Hubo 33) \n" +
                "R. Tembo";

        SpannableStringBuilder hymnBuilder = new SpannableStringBuilder(LinaSizweEsikhethiweyo);

        // Offsets count characters of the string above. The title is 35 characters, so 0 to 35
        // ends before its two newlines. The chorus starts at 37 and spans four lines of 35, 40, 31
        // and 34 characters, so it ends at 37 + 140 = 177, just before verse 1.
        hymnBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 37, 177, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The reference line and the attribution make 23 characters, so counting 24 back from the
        // end also takes in the newline before them. Because the offset is relative to the length,
        // it still holds if the verses change.
        hymnBuilder.setSpan(new StyleSpan(Typeface.ITALIC), hymnBuilder.length() - 24, hymnBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnBuilder.setSpan(new RelativeSizeSpan(1.30f), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(hymnBuilder);
        textView.setMovementMethod(new ScrollingMovementMethod());

        // The menu can only open from this TextView, so the lyrics field is always set before a
        // menu item is handled.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(), LinaSizweEsikhethiweyo);
            return true;

        } else if (item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), LinaSizweEsikhethiweyo);
            return true;

        } else {
            // Items other than copy and share go to the Fragment default, which returns false.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening only while resumed means preference changes made while paused are not
        // delivered; the helper call after it runs on every resume regardless.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
