/*
 * Builds the page for hymn 166. onCreateView styles the title line and one later range of the
 * lyrics literal and shows them in a scrolling TextView. It keeps the root view and the plain text
 * in fields. A long-press menu copies or shares the plain text through Common. While resumed, the
 * fragment listens to the default SharedPreferences, restoring the saved look on resume and
 * passing each change to ScreenAppearanceHelper with the stored view.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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

/**
 * Turns off lint's literal setText warning for the class, which implements the preference listener
 * itself.
 */
@SuppressLint("SetTextI18n")
public class IsuToseTimhuliYenuMwaliFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view kept from onCreateView for the appearance helper.
     */
    private View view;
    /**
     * Plain text used by copy and share; none of the spans are in it.
     */
    private String hymnLyrics;

    /**
     * The framework needs this public empty constructor to re-create the fragment.
     */
    public IsuToseTimhuliYenuMwaliFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Left unattached; the fragment manager adds it to the container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);


        // The first line separates title and credit with a hyphen, which, like a dash, is one
        // character; all offsets below rely on the literal's exact characters.
        hymnLyrics = "166. Isu Tose Timhuli Yenu Mwali - V. Shoko\n\n" +
                "M: Isu tose timhuli yenu Mwalii\n\n" +
                "V: S/A: Iwhi lenu Mwali Shee\n\n" +
                "B: Tate bedu...tutumila pezhulu pedu\n\n" +
                "S/A/B: Likumuututumila pezhulu pedu\n\n" +

                "Madetembo:\n\n" +
                "1. Mwakatishala mwakatishala Mwali\n\n" +
                "2. Umwenomwe mwakompaa chipo chiche-e.\n\n" +
                "3. Mukati mwemhuli mwakashala bapupuli nabakwimbi \n\n" +
                "4. Tinobuza zvipo zvedu nomuyoyo yose\n";

        SpannableStringBuilder hymnLyricsStyled = new SpannableStringBuilder(hymnLyrics);
        // 0 to 32 covers "166. Isu Tose Timhuli Yenu Mwali", the number and title in bold.
        hymnLyricsStyled.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Space, hyphen and space sit at 32 to 34, so 35 to 43 italicises "V. Shoko".
        hymnLyricsStyled.setSpan(new StyleSpan(Typeface.ITALIC), 35, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Size 1.3 over 0 to 43, the whole first line.
        hymnLyricsStyled.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The lone italic range after the title line; setSpan throws IndexOutOfBoundsException if
        // it ever runs past the text.
        hymnLyricsStyled.setSpan(new StyleSpan(Typeface.ITALIC), 181, 193, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(hymnLyricsStyled);
        // Lets the lyrics scroll inside the TextView by dragging.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics will now call onCreateContextMenu.
        registerForContextMenu(hymnLyricsContainer);


        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Its items are dispatched to onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handled items return true, stopping further dispatch.
        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Everything else goes to the base Fragment.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Registered only between onResume and onPause, so the context and view are present when
        // this runs.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        // Required super call; Fragment throws SuperNotCalledException without it.
        super.onResume();
        // How to access a SharedPreference object
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Balanced by the unregister in onPause; changes made while paused are applied by the
        // restore just after.
        sharedPreferences.registerOnSharedPreferenceChangeListener(IsuToseTimhuliYenuMwaliFragment.this);

        // Restore the saved appearance settings on this page
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stop listening for preference changes while this page is not shown
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(IsuToseTimhuliYenuMwaliFragment.this);
    }
}
