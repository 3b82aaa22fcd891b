/*
 * Shows one hymn on the shared hymn page layout, with a bold, enlarged title and an italic
 * signature, and offers copy and share of the plain lyrics on long press. onCreateView fills the
 * view and lyrics fields that the menu handlers and preference callbacks use later. Appearance
 * comes from the default shared preferences, restored on resume and updated on each change while
 * resumed.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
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

public class MvanaKaNkulunkulu4Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics for copy and share, set in onCreateView.
     */
    private String hymnLyrics;
    /**
     * Root view stored for the appearance helper calls.
     */
    private View view;

    /**
     * Public no-argument constructor required for fragment recreation.
     */
    public MvanaKaNkulunkulu4Fragment(){

    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span offsets below count characters in this string, from its start for the title and
        // from its end for the signature.
        hymnLyrics = "334. Mvana KaNkulunkulu" + "\n\n" +
                     "Mvana kaNkulunkulu wen’osusa (2x)" + "\n" +
                     "wen’osusa, wen’osusa, " + "\n" +
                     "osusa izono zomhlaba, " + "\n" +
                     "Sihawukele, osusa, izono zomhlaba, " + "\n" +
                     "sihawukele. " + "\n" +
                     "wen’osusa izono zomhlaba, siphe, " + "\n" +
                     "siph’ukuthula (2x) " + "\n\n" +
                     "T. Dube";
        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);

        // "334. Mvana KaNkulunkulu" is 23 characters, so the exclusive range 0 to 23 covers only
        // the title.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// set bold
        // "T. Dube" is 7 characters, so length minus 7 italicises just the signature however the
        // lines above change.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), spannable.length() - 7, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the 23-character title to 1.3 times the text size.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(spannable);
        // make textView content scroll able
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Long press on the lyrics now opens onCreateContextMenu.
        registerForContextMenu(hymnLyricsContainer);// copy hymn text view
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share get hymnLyrics, the plain string without spans.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Items not matched here return the base class result, false.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Only reached between onResume and onPause, when the listener is registered and the view
        // exists.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }

    @Override
    public void onResume(){
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Restores settings changed while the listener was unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause(){
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
