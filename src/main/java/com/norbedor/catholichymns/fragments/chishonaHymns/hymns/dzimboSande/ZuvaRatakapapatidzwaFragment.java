/*
 * Renders hymn D85 on the shared hymn page. The lyric string is turned into spanned text with a
 * larger bold title and an italic chorus. The plain string stays in a field for the copy and share
 * menu. The root view is kept so the appearance helper can restyle the page when preferences
 * change while resumed, and can restore the saved look on each resume.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

import android.annotation.SuppressLint;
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

public class ZuvaRatakapapatidzwaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics without styling. Copy and share send exactly this text.
     */
    private String hymnLyrics;

    /**
     * Root of the inflated page, passed to the appearance helper after creation.
     */
    private View view;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Left unattached because the returned view is placed in the container by the framework.
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);

        TextView textHeader = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);

        TextView textLyrics = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        textHeader.setText("D85");

        // Span offsets below are character counts into this string, so changing a line before the
        // chorus end moves the italic block.
        hymnLyrics = "Zuva Ratakapapatidzwa\n" +
                "\n" +
                "Zuva ratakapapatidzwa \n" +
                "Takarasa satani \n" +
                "Namabasa ake ose \n" +
                "Noushe hwake hwose\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "Nhasi topamhidza kupika \n" +
                "Kwazvo tinotendera\n" +
                "Yesu Mwari Mambo wedu\n" +
                "\n" +
                "Kana diabore wotifurira\n" +
                "Woteya kutadza Mwari \n" +
                "Toti ibva kure nesu \n" +
                "Iwe unemanomano\n" +
                "\n" +
                "Tarasa mabasa adiabore \n" +
                "Navadzimu namashave \n" +
                "Torega kwazvo kutevera \n" +
                "Mano avo nehakata\n" +
                "\n" +
                "Tarasa ushe hwose wadiabore \n" +
                "Navo vanhu vake vose \n" +
                "Torega kundofambidzana \n" +
                "Navasemi vose vaMwari\n";

        SpannableStringBuilder lyrics = new SpannableStringBuilder(hymnLyrics);
        // "Zuva Ratakapapatidzwa" is 21 characters, so range 0 to 21 covers the title only.
        lyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the title to 1.3 times the view's text size.
        lyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Start 100 is the blank line before "Chorus:", since 22 + 1 + 23 + 17 + 18 + 19 = 100.
        // The chorus lines of 25, 19 and 22 characters follow the 10 characters from 100 to 109,
        // giving 176. The span therefore ends just after the newline of "Yesu Mwari Mambo wedu"
        // and excludes the blank line that follows.
        lyrics.setSpan(new StyleSpan(Typeface.ITALIC), 100, 176, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textLyrics.setText(lyrics);

        // Makes the lyrics scrollable within the view.
        textLyrics.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the header or the lyrics shows the floating menu.
        registerForContextMenu(textHeader);

        registerForContextMenu(textLyrics);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // One menu serves both views, so the pressed view is not checked.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Copies the plain lyrics without the header code. Returning true ends dispatch.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Unrecognised items go to Fragment's default, which returns false.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The listener is registered only while resumed, so requireContext here finds the fragment
        // attached.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(
                requireContext(),
                view,
                sharedPreferences,
                key
        );
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Registered on resume so appearance changes apply live only while the page is visible.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Restores the saved appearance each time, catching changes made while the page was
        // paused.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removes the listener from the same default store it was added to, ending callbacks
        // before the fragment can detach.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);

    }
}
