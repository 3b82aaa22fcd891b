/*
 * Displays one hymn in the shared hymn layout. The lyrics go into its TextView with only the title
 * enlarged and bolded, and the text is made scrollable and registered for a long-press menu. Copy
 * and share in that menu pass the plain lyrics to Common. A SharedPreferences listener, active
 * from onResume to onPause, hands each change to ScreenAppearanceHelper to restyle the stored root
 * view, and onResume also restores the saved appearance.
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

public class UJesuWabafelaAbantuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view from onCreateView, reused by the appearance helper later; null until then.
     */
    private View view;
    /**
     * Lyrics as plain text, the string copied or shared, without the display spans.
     */
    private String hymnLyrics;

    /**
     * Must stay public and argument-free so the framework can recreate the fragment.
     */
    public UJesuWabafelaAbantuFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        //set hymn lyrics
        hymnLyrics = "472. UJesu Wabafel\u2019abantu\n\n1. UJesu wabafel\u2019abantu, \nzonk\u2019izizwe emhlabeni, \nabamhlophe labamnyama mabalazi \nlalibiz\u2019uJesu abafela \nbonke labantwana. \n\n2. UJesu wababathand\u2019abantu, \nzonk\u2019izizwe emhlabeni, \nabamhlophe labamnyama mabalazi \nlelibiz\u2019Jesu wabathandi \nbonke labantwana.";
        //set bold on the hymns heading
        SpannableStringBuilder spannableStringBuilderHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        spannableStringBuilderHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD),0,25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3 factor applies to the TextView's current size, so the title stays proportionally
        // larger when the base size changes.
        spannableStringBuilderHymnLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnTextView.setText(spannableStringBuilderHymnLyrics);
        hymnTextView.setMovementMethod(new ScrollingMovementMethod()); //enable scrolling
        // Makes a long press on the lyrics open the menu inflated in onCreateContextMenu.
        registerForContextMenu(hymnTextView);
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
        // Both ids belong to floating_context_menu; returning true stops further dispatch of the
        // click.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // neither entry was clicked
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Fires only while registered, between onResume and onPause, so the context and stored view
     * are available; s is the changed key.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        //change text size, typeface and color of hymn text view when user makes changes
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, s);
    }

    /**
     * Registers here and unregisters in onPause; the restore call reapplies the saved appearance,
     * including changes made while paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        //register shared preferences change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        //retrieve saved screen appearance preferences
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Unregistering keeps preference callbacks away from a paused page and its possibly destroyed
     * view.
     */
    @Override
    public void onPause() {
        super.onPause();
        //de-register shared preferences change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
