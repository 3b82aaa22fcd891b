/*
 * Shows one hymn in a scrollable text view, with its title line in bold and enlarged, and offers
 * copy and share from a long-press context menu. onCreateView inflates the layout, keeps its root
 * in a field and builds the styled lyrics. onResume registers the fragment as a preferences
 * listener and reapplies the saved page appearance to that root, and onPause removes the listener,
 * so onSharedPreferenceChanged runs only while the fragment is resumed. The menu actions pass on
 * the unstyled lyrics string.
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

public class AsimbongeUBabaOnguMdaliFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, set in onCreateView. onResume and onSharedPreferenceChanged
     * pass it to the appearance helper, so they depend on onCreateView having run first.
     */
    private View view;
    /**
     * Lyrics without spans, kept for the copy and share actions, so the bold and size styling
     * never leave the screen.
     */
    private String hymnLyrics;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "338. Asimbonge UBaba, OnguMdali\n\n1. Asimbonge uBaba, \nonguMdali womhlaba, \nngokuba esinika, \nokuhle okungaka. \n\n2. Usiphile umzimba, \nlomoya lokuhamba, \nuyasilondoloza, \nkakwaz’ukusincitsha. \n\n3. Thina, siphiw’inyanga \nisisilisa, \nUJesu wasifela, \nsithethelelwa thina. \n\n4. Ngaye sihlezi kuhle, \nlapha phansi ezweni, \nlaphaya ezulwini, \nsizahlangana laye.\n\n5. Ngawo umusa wakho, \nsicela kuwe, \nBaba, silondoloze thina \nsiyizimvu ezakho. \n\n6. O! Baba, siqinise, \nsize sikudumise, \nngaye uJesu Kristu, \nezinsukwini zonke.";
        SpannableStringBuilder spannableHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // The end offset 31 is the length of the title "338. Asimbonge UBaba, OnguMdali" (4 + 1 +
        // 9 + 1 + 6 + 1 + 9), so bold stops just before the blank line. If the title is edited,
        // recount this value, because an end past the text length makes setSpan throw.
        spannableHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses the same 0 to 31 range, so only the title is drawn at 1.3 times the normal text
        // size.
        spannableHymnLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextView.setText(spannableHymnLyrics);
        // Lets the text view scroll its own content when the lyrics are taller than the screen.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Without this, a long press on the lyrics would not call onCreateContextMenu.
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
        // Returning true marks the item as handled. Any other id goes to the superclass, which
        // does not handle it.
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
        // Registered here and removed in onPause, so preference callbacks only arrive while the
        // view exists and the fragment is resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Applied after registering, so settings changed while the fragment was paused and had no
        // listener still show.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
