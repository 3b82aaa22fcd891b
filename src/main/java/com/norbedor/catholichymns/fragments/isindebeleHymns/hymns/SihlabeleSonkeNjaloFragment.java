/*
 * Displays hymn 303 in the shared hymn layout with a bold, enlarged title, and lets the user copy
 * or share the plain lyrics. onCreateView stores the lyrics string and root view in fields, styles
 * the title and sets the text on a scrolling TextView. A long-press opens a floating menu that
 * hands the unstyled string to Common. Preference changes reach ScreenAppearanceHelper only
 * between onResume, where listening starts and saved appearance is reapplied, and onPause, where
 * it stops.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class SihlabeleSonkeNjaloFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{
    /**
     * Unstyled copy of the lyrics, reused by the copy and share actions.
     */
    private String hymnLyrics;
    /**
     * Root view kept for the appearance helper; it is set in onCreateView, which runs before
     * onResume.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The title "303. " (5) plus "Sihlabele Sonke Njalo" (21) is 26 characters, and the span
        // end below depends on that count. This hymn has no chorus or credit, so only the title
        // gets spans.
        hymnLyrics = "303. " + "Sihlabele Sonke Njalo" + "\n\n" +

                "Sihlabele sonke njalo, " + "\n" + "lezithunywa zaphezulu, " + "\n" +
                "simdumis\u2019ophezu konke, " + "\n" + "sithi: wen\u2019uNgcwele Nkosi. " + "\n" +
                "Awubongwe, Jesu Kristu, " + "\n" + "oyiNkosi yamaxuku, " + "\n" +
                "awukhonzwe udunyiswe " + "\n" + "kuze kube laphakade.";

        //format lyrics
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        //set hymn title style
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        builder.setSpan(boldSpan, 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //increase hymn title size
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // Applies the same 0 to 26 range as the bold span, so exactly the title is scaled by 1.3.
        builder.setSpan(relativeSizeSpan, 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyrics.setText(builder);
        // Makes the TextView scroll within itself when the lyrics are longer than the view.
        lyrics.setMovementMethod(new ScrollingMovementMethod());

        // A long-press on the lyrics then calls onCreateContextMenu.
        registerForContextMenu(lyrics);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    //Listen to events selected by user on the floating menu
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Matched ids return true to mark the item handled, and any other id goes to the
        // superclass.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        } else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Each changed key is forwarded with the stored root view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //receive user preference changes
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Reapplying the saved appearance covers changes made while the listener was unregistered.
     */
    @Override
    public void onResume() {
        super.onResume();
        //register fragment to listen to changes in the preferences screen
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        //restore preference when user returns to hymn screen
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Pairs with the registration in onResume, so callbacks stop while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();

        //unregister fragment from listening to changes in the preferences screen
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
