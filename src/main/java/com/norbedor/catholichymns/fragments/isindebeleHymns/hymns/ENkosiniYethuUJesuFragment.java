/*
 * Shows one Isindebele hymn as styled, scrollable text that the reader can copy or share from a
 * long-press menu. onCreateView inflates the shared hymn layout, builds the lyrics, styles the
 * heading and closing credit with spans, and keeps the root view and the plain string in fields.
 * The menu callbacks read that string and the preference callbacks restyle the kept view, so both
 * rely on onCreateView having run. The preference listener is active only between onResume and
 * onPause, and onResume also reapplies the saved appearance.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.annotation.SuppressLint;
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class ENkosiniYethuUJesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    // Declare instance variables
    private View view;
    /**
     * Plain lyrics with no spans, read by the copy and share actions; null until onCreateView has
     * run.
     */
    private String hymnLyrics;

    /**
     * The fragment framework calls this no-argument constructor when it re-creates the fragment,
     * for example after a configuration change.
     */
    public ENkosiniYethuUJesuFragment() {
        // Required empty public constructor
    }


    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "134. ENkosini Yethu UJesu (75)\n\n" +
                "1. ENkosini yeth’uJesu, \n" +
                "kukhona okuhle konke, \n" +
                "nguye kuphela oyiNdlela eya \n" +
                "kuBaba wethu ezulwini. \n\n" +

                "2. ENkosini yethu, \n" +
                "akuswelakali lutho; \n" +
                "nguye oyiNdlela. \n\n" +

                "3. Kasiceleni kuye; \n" +
                "isipho sokulunga; \n" +
                "sibe njengaye. \n\n" +

                "4. Uthi kithi sonke: \n" +
                "Landelani Mina; \n" +
                "laph’engiyakhona. \n\n" +

                "5. Kasimlandeleni; \n" +
                "njengokutsho kwakhe; \n" +
                "ngob’uyasithanda. \n\n" +

                "6. Kasithembe kuye; \n" +
                "ngoba wasifela; \n" +
                "wasinika impilo. \n\n" +

                "7. Lamhla sifayo; \n" +
                "thina sileQhawe lethu; \n" +
                "eselanqobayo. \n\n" +

                "B. Ncube";

        SpannableStringBuilder hymnLines = new SpannableStringBuilder(hymnLyrics);
        // The end index 30 is the length of the title line alone: "134. " is 5 characters,
        // "ENkosini Yethu UJesu" is 20 and " (75)" is 5, so the two newlines after it stay
        // unstyled. Editing the title means recounting this value and the one on the size span.
        hymnLines.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This span is counted back from the end, so it always covers the last 8 characters, "B.
        // Ncube". Changes to the verses above leave it correct, but a credit line of a different
        // length needs a new count.
        hymnLines.setSpan(new StyleSpan(Typeface.ITALIC), hymnLines.length() - 8, hymnLines.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // Makes the same 30-character title 1.3 times the view's text size, on top of the bold
        // style.
        hymnLines.setSpan(relativeSizeSpan, 0, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextView.setText(hymnLines);

        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now opens the menu built in onCreateContextMenu.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both actions pass the plain hymnLyrics string rather than the styled builder, so copied
        // or shared text carries no formatting.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Any item other than copy or share goes to the Fragment default, which reports it as
        // unhandled.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Register OnSharedPreferenceChangeListener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // This registration is removed again in onPause, so preference changes made while the page
        // is paused are not delivered here. The restore call below brings the kept view up to date
        // each time the page resumes.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregister OnSharedPreferenceChangeListener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
