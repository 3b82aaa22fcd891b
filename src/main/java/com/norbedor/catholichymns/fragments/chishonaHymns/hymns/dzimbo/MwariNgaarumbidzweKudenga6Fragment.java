/*
 * Shows Shona hymn 612 in a scrolling text view with a styled heading and an italic response
 * block, and offers copy and share of the plain lyrics on a long press. onCreateView builds the
 * text and stores the root view and lyrics in fields. The menu callbacks use the lyrics, and the
 * appearance helper uses the root view. Preference changes are listened to only between onResume
 * and onPause, and onResume also reapplies the appearance.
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

public class MwariNgaarumbidzweKudenga6Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView. It is null until then and is read by both appearance-helper
     * calls.
     */
    private View view;

    /**
     * Unstyled lyrics used as the copy and share payload.
     */
    private String hymnLyrics;

    /**
     * Left empty because the framework re-creates fragments through a no-argument constructor.
     */
    public MwariNgaarumbidzweKudenga6Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span offsets below are character positions in this literal. Changing earlier text
        // moves the styled parts, and an end beyond the length makes setSpan throw.
        hymnLyrics = "612. Mwari Ngaarumbidzwe Kudenga – D. Mhere\n\n" +
                "M: Mwari ngaarumbidzwe kudenga Ngarumbidzwe kudenga\n\n" +
                "Kudavira & Chorus:\n\n" +
                "All: Pasi pano vagarike vaakanzwira tsitsi\n\n" +
                "Madetembo:\n\n" +
                "1. Tenzi mungachirega muranda wenyu \nzvino achienda norugare\n\n" +
                "2. Nokuti meso angu aona ruponeso rwenyu \nrwamakagadzirira ndudzi dzose dzavanhu.\n\n" +
                "3. Chiedza chokuvhenekera vokunze \nnomukurumbira wavanhu venyu vaIsiraeri \n\n" +
                "4. Vakudzwe baba nomwanakomana namweya musande\n\n" +
                "5. Sezvakanga zviri pakutanga nazvino \nnakare kose kwemisi isingaperi Amen\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // "612. Mwari Ngaarumbidzwe Kudenga" is 32 characters, so the bold span ends exactly at
        // the title's end.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "D. Mhere" is 8 characters starting after the " – " separator at 35, so the italic span
        // ends at 43.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 35, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The enlargement covers the title and composer together, up to the same end of 43.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // hymn chorus  "Kudavira & Chorus: p.p vagarike vaakanzwira tsitsi"
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 96, 173,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);

        // Lets the text scroll within the view.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics show the menu from onCreateContextMenu.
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
        // Other item ids go to the superclass, which returns false so other handlers can use them.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only called while registered, from onResume to onPause, so requireContext does not
        // throw.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Reapplies the appearance because changes made while paused reached no listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
