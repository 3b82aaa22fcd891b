/*
 * Presents the short "Awu, Nkosi Sihawukele" litany with a bold, enlarged title and an italic
 * credit. A long-press menu on the lyrics offers copy and share of the raw string. Appearance
 * settings come from ScreenAppearanceHelper, which is applied in full on resume and per changed
 * key while the fragment is resumed.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class AwuNkosiSihawukeleFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view from onCreateView, given to ScreenAppearanceHelper in onResume and on each
     * preference change. It stays null until onCreateView runs.
     */
    private View view;
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics =
                "206. Awu, Nkosi Sihawukele (581)\n" +
                "\n" +
                "Awu, Nkosi sihawukele  (2x) \n" +
                "Awu, Nkosi sihawukele thina zoni. \n" +
                "\n" +
                "Awu, Kristu sihawukele  (2x) \n" +
                "Awu, Kristu sihawukele thina zoni. \n" +
                "\n" +
                "Awu, Nkosi sihawukele (2x) \n" +
                "Awu, Nkosi sihawukele thina zoni. \n" +
                "\n" +
                "T. Zamba";

        // "206. Awu, Nkosi Sihawukele (581)" is 32 chars, so the bold and size spans use [0,32)
        // and stop before the first newline. Only the title and the credit get spans, and the
        // repeated lines stay plain.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // length()-8 is where "T. Zamba" starts. That 8 must change if the credit text changes.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), spannableString.length()-8, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextView.setText(spannableString);
        // Lets the TextView scroll its own content when the lyrics are taller than the view.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // After this call, a long press on the lyrics opens the menu filled in
        // onCreateContextMenu.
        registerForContextMenu(hymnLyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the copy and share items after super has run, into the menu the framework passes
        // in.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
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
        // Runs only while the listener is registered, from onResume to onPause, so the fragment is
        // attached and requireContext does not throw.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and removing the listener in onPause limits preference callbacks to the
        // time the page is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
