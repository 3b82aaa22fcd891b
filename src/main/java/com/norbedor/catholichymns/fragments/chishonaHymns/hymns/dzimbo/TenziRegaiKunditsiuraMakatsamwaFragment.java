/*
 * Shows hymn 940, with its verses and a closing chorus, as a styled, scrollable page that can be
 * copied or shared through a long-press menu. onCreateView assigns the lyrics literal to a field,
 * styles fixed character ranges of a Spannable copy, and registers the text view for a context
 * menu. The copy and share choices read the plain field, not the styled text. The appearance
 * helper works on the root view kept from inflation, both when the page resumes and when a
 * preference changes. The listener is registered only while the fragment is resumed.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class TenziRegaiKunditsiuraMakatsamwaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

   
    /**
     * Plain lyrics used by copy and share; null until onCreateView has run.
     */
    private String hymnLyrics;
    /**
     * Inflated root, retained for the appearance helper calls made after onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyrics_TV = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "940. Tenzi Regai Kunditsiura Makatsamwa \u2013 S. Nyamajenjere\n\nM: Tenzi regai kunditsiura makatsamwa\n\nV: All: Tenzi regai kunditsiura makatsamwa, \nmusandiranga nehasha dzenyu \n\nMadetembo:\n\n1. Hapachina ukukutu mumuviri wangu \nnokuda kokutadza kwangu \n\n2. Hapachina ukukutu mumuviri wangu \nnokuda kwehasha dzenyu\n\n3. Nokuti zvisakarurama zvangu \nzvinondiremera somutoro unorema \n\n4. Maronda angu ane urwa anonhuwa \nnokuda kokutadza kwangu\n\nChorus:\n\nAll: Nokuti miseve yenyu yakandibaya, \nruoko rwenyu rwakanditsimbirira\n";

        // Spans are placed by absolute index in hymnLyrics, so text edits before an offset shift
        // its meaning, and an out-of-range end makes setSpan throw IndexOutOfBoundsException.
        Spannable spannable = new SpannableStringBuilder(hymnLyrics);

        //Header: bold title and italic composer, both enlarged; the remaining spans italicise the verses heading and the chorus
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "940. Tenzi Regai Kunditsiura Makatsamwa" is 39 characters, hence bold 0–39; skipping "
        // – " (39–41), "S. Nyamajenjere", 15 characters, occupies 42–57.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 42, 57, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges 0–57, the whole header line, by 1.3×.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 57, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 171–183 covers the "Madetembo:" heading.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 171, 183, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus range 434–514 must stay inside the string; adding or removing verse text
        // before it moves both ends.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 434, 514, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyrics_TV.setText(spannable);

        // Lets the lyrics scroll inside the TextView when they overflow it.
        hymnLyrics_TV.setMovementMethod(new ScrollingMovementMethod());

        // Long-press on the lyrics will now call onCreateContextMenu.
        registerForContextMenu(hymnLyrics_TV);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Only the copy and share ids are handled; others go to the superclass, which returns
        // false by default and leaves the item unconsumed.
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
        // Reached only between onResume and onPause, while attached, so requireContext() does not
        // throw here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Added on each resume and removed on each pause, keeping the registration balanced.
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Called every time the page resumes, after the listener is registered, not only on first
        // display.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes the listener registered in onResume on the same default preferences.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
