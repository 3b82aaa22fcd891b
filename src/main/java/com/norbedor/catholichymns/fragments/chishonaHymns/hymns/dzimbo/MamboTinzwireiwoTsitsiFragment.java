/*
 * Shows one fixed hymn text in a scrollable TextView, with the opening line's title in bold, the
 * text after the dash in italics, and that whole line enlarged. A long press on the lyrics opens a
 * floating menu; its copy and share items pass the plain, unstyled string to Common. While
 * resumed, the fragment listens to the default shared preferences and hands each change, with the
 * inflated root view, to ScreenAppearanceHelper.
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

public class MamboTinzwireiwoTsitsiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, kept so the preference callbacks can restyle the page after
     * onCreateView has run.
     */
    private View view;
    /**
     * Plain lyrics without spans, set in onCreateView and reused by the copy and share actions; it
     * is null until the view has been created.
     */
    private String hymnLyrics;

    public MamboTinzwireiwoTsitsiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView tv_chish_hymn_lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "353. Mambo Tinzwireiwo Tsitsi – R. Nyamandarwa\n" +
                "\n" +
                "M: Mambo\n" +
                "\n" +
                "V: All: Mambo\n" +
                "\n" +
                "M: Mambo\n" +
                "\n" +
                "V: All: Mambo Mamboo Mamboo – tinzwireiwo tsitsi  } x2\n" +
                "\n" +
                "M: Kristo Kristoo Kristo Kristoo \n" +
                "Kristo – Mambo tinzwireiwo tsitsi\n" +
                "\n" +
                "V: All: Mambo Kristo Mambo tinzwireiwo tsitsi\n" +
                "\n" +
                "M: Mambo\n" +
                "\n" +
                "V: All: Mambo\n" +
                "\n" +
                "M: Mambo\n" +
                "\n" +
                "V: All: Mambo Mamboo Mamboo – tinzwireiwo tsitsi } x2\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Offsets count characters into hymnLyrics. 0 to 29 covers "353. Mambo Tinzwireiwo
        // Tsitsi". The spaces at 29 and 31 surround the dash at 30, and 32 to 46 covers the text
        // after it, so any edit to the first line means recounting these ends.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Hymn title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 32, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // One 1.3x span from 0 to 46 scales the title, dash and name together but stops before the
        // newline.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_chish_hymn_lyrics.setText(spannableStringBuilder);
        // Lets the TextView scroll its own text when the lyrics are taller than the view.
        tv_chish_hymn_lyrics.setMovementMethod(new ScrollingMovementMethod());
        // From here on, a long press on the lyrics calls onCreateContextMenu below.
        registerForContextMenu(tv_chish_hymn_lyrics);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu , menu);
    }

    /**
     * Returns true once the copy or share item is handled; any other item falls through to the
     * superclass.
     */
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
        // This runs only between onResume and onPause, while registered, so the fragment is
        // attached and view is set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance, which covers settings changed while this fragment was
        // paused and not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the preferences hold no listener for a
        // paused fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
