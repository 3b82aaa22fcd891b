/*
 * Builds the page for hymn 165. onCreateView styles the lyrics literal with spans, shows it in a
 * scrolling TextView, and keeps the root view and plain text for later use. A long-press menu on
 * the lyrics copies or shares the plain text through Common. From onResume to onPause the fragment
 * listens to the default SharedPreferences. Saved appearance is restored on each resume, and each
 * change is forwarded to ScreenAppearanceHelper along with the view from onCreateView.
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
 * Lint's literal setText warning is suppressed class-wide; this class also serves as its own
 * preference listener.
 */
@SuppressLint("SetTextI18n")
public class IsimbaRanguMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set once per onCreateView; the appearance helper works on this root view.
     */
    private View view;
    /**
     * The lyrics as a plain String, which is what copy and share send.
     */
    private String hymnLyrics;

    /**
     * Kept empty and public so the framework can rebuild the fragment.
     */
    public IsimbaRanguMamboFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment manager places the returned view.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);


        // Offsets in the setSpan calls count characters of this text, so they change whenever it
        // does.
        hymnLyrics = "165. Isimba Rangu Mambo – J. Kaseke\n\n" +
                "M: Isimba rangu Mambo\n\n" +
                "V: S/A: I-simba rangu Mambo, norwiyo \nrwomuromo wangu isiimba rangu Mambo\n\n" +
                "B: --- Simba rangu Mambo norwiyoo, \nrwomuromo wangu isimba --- rangu Mambo\n\n" +
                "Madetembo:\n\n" +
                "1. Mwari ari parutivi rwangu \nmunhu angandiiteiko\n\n" +
                "2. Zviri nani kutizira kuna \nMwari pane kuvimba nemunhu \n\n" +
                "3. Vakaipa vakandikomba senyuchi \nvakadzimwa somoto weminzwa \n\n" +
                "Chorus:\n\n" +
                "B: Tendayi Mwari --- Handingafi \nhandingafi asi ndichararama Mwari \nmuponesi wangu, ndichamurumbidza \nMwari wangu.\n\n" +
                "S/A: --- Handingafi handingafi asi \nndichararama Mwari muponesi wangu, \nndichamurumbidzaa Mwari wangu\n";

        SpannableStringBuilder hymnLyricsStyled = new SpannableStringBuilder(hymnLyrics);
        // 0 to 23 spans "165. Isimba Rangu Mambo", making only number and title bold.
        hymnLyricsStyled.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Skipping the space, dash and space at 23 to 25, 26 to 35 italicises "J. Kaseke".
        hymnLyricsStyled.setSpan(new StyleSpan(Typeface.ITALIC), 26, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges all of the first line, 0 to 35, by a factor of 1.3.
        hymnLyricsStyled.setSpan(new RelativeSizeSpan(1.3f), 0, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Every end offset must be no greater than the text length, or setSpan throws
        // IndexOutOfBoundsException.
        hymnLyricsStyled.setSpan(new StyleSpan(Typeface.ITALIC), 210, 222, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsStyled.setSpan(new StyleSpan(Typeface.ITALIC), 395, 622, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(hymnLyricsStyled);
        // Allows drag scrolling within the TextView when the lyrics are taller than it.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Hooks the lyrics up to onCreateContextMenu on long press.
        registerForContextMenu(hymnLyricsContainer);


        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Choices from this menu come back through onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the copy or share item as handled.
        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Other items are passed to the base Fragment.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reached only while the listener is registered, so the fragment is attached and view is
        // set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        // Fragment enforces this super call with SuperNotCalledException.
        super.onResume();
        // How to access a SharedPreference object
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Undone in onPause; anything changed meanwhile is applied by the restore call that
        // follows.
        sharedPreferences.registerOnSharedPreferenceChangeListener(IsimbaRanguMamboFragment.this);

        // Restore the saved appearance settings on this page
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stop listening for preference changes while this page is not shown
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(IsimbaRanguMamboFragment.this);
    }
}
