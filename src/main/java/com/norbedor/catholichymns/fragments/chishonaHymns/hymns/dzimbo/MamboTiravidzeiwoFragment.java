/*
 * Shows a hymn whose opening line has a bold number and title and an italic composer, both scaled
 * up by 1.3x. The "Madetembo:" heading and the closing chorus are set in italics. Every range is a
 * fixed character offset into one literal string, and that same string, unstyled, is what the
 * long-press copy and share items send to Common. From onResume to onPause the fragment listens to
 * the default shared preferences and forwards each change, with the root view, to
 * ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class MamboTiravidzeiwoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view kept after inflation for the appearance helper.
     */
    private View view;
    /**
     * Unstyled lyrics shared by onCreateView and the copy and share handlers.
     */
    private String hymnLyrics;

    public MamboTiravidzeiwoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView tv_chish_hymn_lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "363. Mambo Tiravidzeiwo – F. N. Mharapa\n" +
                "\n" +
                "M: Mambo Tiravidzeiwo...\n" +
                "\n" +
                "V: All: Runako rwenyu Mambo --- \n" +
                "mugotipa --- rupenyu --- rupenyu \n" +
                "rwenyu Mambo\n" +
                "\n" +
                "M: Tiravidzeiwo --- mugotipa\n" +
                "\n" +
                "V: All: Runako rwenyu Mambo --- \n" +
                "mugotipa --- rupenyu --- rupenyu \n" +
                "rwenyu Mambo\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndichanzwa zvichataura Mambo Mwari \n" +
                "nokuti achataura rugare kuvanhu vose \n" +
                "\n" +
                "2. Zviro kwazvo ruponeso rwake ruri \n" +
                "padyo kunaavo vanomutya mbiri \n" +
                "yake ichagara munyika yedu\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Tiravidzeii Mambo --- mugotipa rupenyu\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 23 is "363. Mambo Tiravidzeiwo", stopping at the space before the dash.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Hymn title
        // 26 to 39 is "F. N. Mharapa", running to the end of the first line. Three characters, " –
        // ", separate the two spans.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 26, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Composer

        // The 1.3x scale spans both title and composer, 0 to 39.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Madetembo heading
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 257, 269, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        //Chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 444, 498, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Two more italic spans are placed above: 257 to 269 for the heading and 444 to 498 for
        // the chorus. Both depend on the exact length of every earlier line, and setSpan throws
        // once an end goes past the text length.
        tv_chish_hymn_lyrics.setText(spannableStringBuilder);
        // The TextView scrolls the lyrics itself instead of relying on a surrounding scroll
        // container.
        tv_chish_hymn_lyrics.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics trigger onCreateContextMenu.
        registerForContextMenu(tv_chish_hymn_lyrics);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        // The floating_context_menu resource supplies the copy and share items checked in
        // onContextItemSelected.
        menuInflater.inflate(R.menu.floating_context_menu , menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.copy_hymn) {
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
        // Delivered only while registered in onResume, so the fragment is attached and view is
        // already inflated.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restores the saved appearance each time the fragment resumes, including settings changed
        // while it was not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the registration in onResume, so a paused fragment gets no preference
        // callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
