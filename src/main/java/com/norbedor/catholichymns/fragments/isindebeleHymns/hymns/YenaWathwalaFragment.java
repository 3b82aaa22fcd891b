/*
 * Shows a single hymn as a scrollable page. onCreateView inflates the shared hymn layout, fills
 * its text view with the lyrics, styles the title bold and enlarged and the closing lines italic,
 * and registers the view for a long-press menu whose items copy or share the plain lyrics through
 * Common. While resumed, the fragment listens to the default shared preferences and hands the kept
 * root view to ScreenAppearanceHelper, so onCreateView must run before onResume or any preference
 * callback.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class YenaWathwalaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout. It is kept so the appearance helper can restyle the page after
     * onCreateView has returned.
     */
    private View view;
    /**
     * The same unstyled text is displayed, copied and shared, so an edit here changes all three.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "65. Yena Wathwala (36)\n\n1. Yena wathwala, izono zethu; \nngoMzimba wakhe, ngoMzimba wakhe. \nUkuze kuthi sesifile, \nsifikek’ulungeni nini lanini. \n\n2. Thina sonke, sasiduhile, \nnjengezimvu, zingelamalusi. \nKodw’iNkosi elomusa yasixolela \nebubini bethu! \n\n3. Ngibethelwe, kanye loKristu, \nakuseyimi, engiphilayo. \nKodw’ uKristu, uphila kimi \nuyangithanda, insuku zonke. \n\n(c/f Isa 53) \nA. Zwelokho";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(this.hymnLyrics);
        // The offsets are fixed character counts into the string. 0 to 22 is exactly the title
        // line "65. Yena Wathwala (36)", so any change to the title or its numbers needs a
        // recount.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counting from the end keeps the italics on the closing lines when the verses change. The
        // last 26 characters are the 25 of the reference and credit lines plus the newline just
        // before them.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilder.length() - 26, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title is drawn at 1.3 times the size of the surrounding text.
        spannableStringBuilder.setSpan(new RelativeSizeSpan((float) 1.3), 0, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextView.setText(spannableStringBuilder);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(hymnLyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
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
        // Registering here and unregistering in onPause means changes reach this page only while
        // it is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the stored appearance on every resume, which also picks up changes made while
        // the listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
