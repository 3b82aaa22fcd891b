/*
 * Renders a hymn's lyrics in a scrollable text view, with only the title line bold and enlarged. A
 * long press opens a menu to copy or share the plain text. onCreateView prepares the text and
 * stores the root view. onResume applies the saved appearance to it and begins listening for
 * preference changes. Each change is sent to the appearance helper until onPause stops the
 * listening.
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

public class AsiyeEBethlehemaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout. onResume and the preference callback restyle it.
     */
    private View view;
    /**
     * Unspanned lyrics, which copy and share pass on.
     */
    private String hymnLyrics;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "12. Asiy’eBethlehema (10)\n\n1. Asiy’eBethlehema, \nsibingelele sithi: \nE! Mntwana woPhezulu, \nE! Mntwana kaMariya.  (2x). \nBayethe Jesu, Bayethe Jesu! \n\n2. Sikhonza ngani kuyo? \nNgomlomo wodwa yini? \nHayi, nanz’inhliziyo, \nsezingezakho Mntwana.  (2x). \nBayethe Jesu, Bayethe Jesu! \n\n3. Ndodana yoPhezulu, \nNdodana kaMariya, \nmawube nguMsindisi, \nwabantu bonke Mntwana.  (2x). \nBayethe Jesu, Bayethe Jesu!";
        SpannableStringBuilder spannableHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // The end offset 25 covers "12. Asiy’eBethlehema (10)" (3 + 1 + 16 + 1 + 4), counting the
        // apostrophe as one character, so the bold stops at the first newline.
        spannableHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The size span uses the same 0 to 25 range and shows the title at 1.3 times the text
        // size.
        spannableHymnLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextView.setText(spannableHymnLyrics);
        // Lets the lyrics scroll inside the text view.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Lets a long press on the lyrics reach onCreateContextMenu.
        registerForContextMenu(hymnLyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handled items return true. Other ids fall to the superclass, which does not handle them.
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
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Unregistered in onPause, so callbacks only arrive while the fragment is resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Applied after the listener is attached, so changes made while paused still appear.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
