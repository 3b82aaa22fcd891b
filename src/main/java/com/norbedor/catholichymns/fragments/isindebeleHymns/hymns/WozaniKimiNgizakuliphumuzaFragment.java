/*
 * Displays a hymn made of a chorus, two verses and a composer credit in a scrollable TextView. The
 * title is bold and enlarged, and the chorus and credit are italic. Styling comes from spans at
 * fixed or end-relative offsets into the lyrics string. The same string, without styling, is what
 * the long-press menu copies or shares through Common. While the fragment is resumed it listens to
 * the default SharedPreferences and lets ScreenAppearanceHelper restyle the stored root view;
 * onResume also applies the saved look once, and onPause stops listening.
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

public class WozaniKimiNgizakuliphumuzaFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Page root from onCreateView, needed later by the appearance helper calls.
     */
    private View view;
    /**
     * Plain lyrics shared by the display, the copy action and the share action.
     */
    private String hymnLyrics;

    /**
     * A public no-argument constructor is required so the framework can recreate the fragment.
     */
    public WozaniKimiNgizakuliphumuzaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span offsets below depend on this exact text: the title, then two newlines, then the
        // chorus, with the credit as the last line.
        hymnLyrics = "265. Wozani Kimi Ngizakuliphumuza\n\nChorus: Wozani Kimi  \nngizakuliphumuza.   (2x)\n\n1. Wozani Kimi,   (4x)\nwozani Kimi ngizakulibusisa.\n\n2. Kalilahli,   (4x) \nkalilahli muntu iWundlu \nlikaNkulunkulu.   (2x) \n\nK. Lund";

        //Make the title bold and bigger, the chorus and the composer italic
        SpannableStringBuilder text = new SpannableStringBuilder(hymnLyrics);
        // "265. Wozani Kimi Ngizakuliphumuza" is 4 + 1 + 6 + 1 + 4 + 1 + 16 = 33 characters, so
        // the bold span ends at the first newline.
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, 33,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 35 is the 33-character title plus two newlines, so italics start at "Chorus:". The
        // chorus is 46 characters and ends at 81, so 82 also takes the line break after its
        // "(2x)". Both numbers need recounting if the title or chorus wording changes.
        text.setSpan(new StyleSpan(Typeface.ITALIC), 35, 82,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counted from the end, so "K. Lund" (7 characters) stays italic when earlier lines
        // change, as long as the credit remains last and keeps its length.
        text.setSpan(new StyleSpan(Typeface.ITALIC), text.length() - 7, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the same 33 title characters to 1.3 times the TextView's text size.
        text.setSpan(new RelativeSizeSpan(1.3f), 0, 33,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(text);
        // Gives the TextView touch scrolling for lyrics longer than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Needed for a long press to reach onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the copy_hymn and share_hymn items from floating_context_menu.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share get the plain string, so the italics and bold stay on screen only.
        // Unhandled ids go to the superclass.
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
        // Forwards each change, with its key, for the helper to apply to the page root.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening starts here and stops in onPause; the restore call brings the page up to date
        // on every return.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        //manually update page for first load
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        //Remove the listener while the page is not visible
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
