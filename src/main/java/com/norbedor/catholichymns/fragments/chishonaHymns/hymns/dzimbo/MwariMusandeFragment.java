/*
 * Presents a short Chishona hymn in the shared hymn layout, with only the heading styled. The
 * title is bold, the composer italic, and both are enlarged, while the part-labelled sections stay
 * plain. The lyrics string, set in onCreateView, feeds both the styled display and the copy/share
 * context menu. Page appearance follows default shared preferences: it is restored in onResume and
 * updated per key while the listener is registered.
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

//This class displays the lyrics of the hymn "Mwari Musande" in Chishona
public class MwariMusandeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view from onCreateView, reused later by the appearance helper in onResume and in
     * preference callbacks.
     */
    private View view;
    /**
     * Plain text for the copy and share helpers; none of the heading styling goes with it.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //Inflate the layout for this fragment and find the TextView
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView mwariMusandeTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        //Display the hymn lyrics(with diff. font type for hymn name and hymn group) and make the TextView scrollable
        hymnLyrics = "587. Mwari Musande - P. O. Katsukunya\n\n" +
                "S/A: Mwari Musande\n\n" +
                "All: Musande Musande M-usande\n" +
                "Mwari Samasimba \n\n" +

                "S/A: Denga napasi zvizere\n" +
                "Denga napasi zvizere nembiri\n" +
                "Zvizere nembiri\n\n" +

                "T/B: Denga napasi zvizere nembiri\n" +
                "Denga napasi zvizere nembiri yenyu\n" +
                "Zvizere nembiri\n\n" +

                "S/A: Ngaarumbidzwe ari kumusorosoro\n" +
                "Ngaakudzwe Samutumwa waMambo\n" +
                "Ngaarumbidzwe ari kumusorosoro\n\n" +

                "B: Ngaarumbidzwe Samutumwa waMwari\n" +
                "Ngaakudzwe Mwari Mambo \n" +
                "Ngaarumbidzwe Samutumwa waMambo\n";

        // "587. Mwari Musande" is 18 chars, so bold is 0–18. " - " fills 18–21 and "P. O.
        // Katsukunya" fills 21–37 in italics. The 1.3× size covers 0–37, and no span reaches past
        // the heading.
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 21, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        ssb.setSpan(relativeSizeSpan, 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mwariMusandeTextView.setText(ssb);
        // The TextView scrolls its own text once this movement method is set.
        mwariMusandeTextView.setMovementMethod(new ScrollingMovementMethod());

        //Register context menu for the hymn layout
        registerForContextMenu(mwariMusandeTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Same menu resource every time; its copy_hymn and share_hymn items decide the action
        // below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // A handled item returns true to stop further dispatch; other ids go to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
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
        // Receives each changed key while the page is resumed and lets the helper adjust the
        // inflated layout.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // A fresh restore on every resume makes up for changes missed while the listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters so that only the visible page reacts to preference edits.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
