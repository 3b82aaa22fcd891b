/*
 * Renders hymn 209 in the shared hymn layout, with an enlarged title, an italic credit and an
 * italic refrain block, and makes it scrollable. Long-pressing the lyrics opens a context menu
 * that copies or shares the unstyled text. Appearance comes from ScreenAppearanceHelper, which
 * receives the stored root view on each resume and on each preference change while resumed.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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

public class KristoAnokundaAnotongaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept from onCreateView for the appearance helper calls; null until the view is created.
     */
    private View view;
    /**
     * Plain copy of the lyrics: spans are applied to a builder wrapping it, and the menu actions
     * send it unformatted.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        view = layoutInflater.inflate(R.layout.fragment_hymns_layout, viewGroup, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "209. Kristo Anokunda Anotonga – A. Shamu Maurunge\n\n"
                + "M: Kristo anokunda --- anotonga,\nKristo ndiye Mambo\n\n"
                + "Kudavira & Chorus:\n\n"
                + "S: Kristo anokunda --- anotonga,\nKristo ndiye Mambo\n\n"
                + "B: Kristo anokunda, Kristo anotonga,\nKristo ndiye Mambo\n\n"
                + "Madetembo:\n\n"
                + "1. Rumbidza Mwari wako, iwe Siyoni\n\n"
                + "2. Nokuti wakasimbisa zvihuri zvomisuwo yako \n\n"
                + "3. Vakakomborerwa vana vako mukati mako \n\n"
                + "4. Anoisa rugare, munyika yako \n\n"
                + "5. Anogutisa nechidyo chakanaka \n\n"
                + "6. Anotema mirayiro, panyika yake \n\n"
                + "7. Shoko rake rinoenda kwose \n\n"
                + "8. Anozivisa Yakobo, shoko rake \n\n"
                + "9. NaIsraeri mitemo yake, nezvaakatonga \n\n"
                + "10. Haana kutongoitira, rumwe rudzi saizvozvo \n\n"
                + "11. Kana nezvaakatonga, havana kuzviziva\n";

        SpannableStringBuilder spannableHymn = new SpannableStringBuilder(hymnLyrics);
        //Number and titles
        spannableHymn.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Bold 0–29 is "209. Kristo Anokunda Anotonga"; 29–31 is " – ", so italic 32–49 holds only
        // the author credit.
        spannableHymn.setSpan(new StyleSpan(Typeface.ITALIC), 32, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the first line, indices 0 to 49, to 1.3 times the base text size.
        spannableHymn.setSpan(new RelativeSizeSpan(1.3f), 0, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Italics
        spannableHymn.setSpan(new StyleSpan(Typeface.ITALIC), 103, 246, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The text set here also carries italic 103–246, which starts at the newline before
        // "Kudavira & Chorus:" and ends right after "Madetembo:\n\n", so the S and B refrain lines
        // are slanted and the numbered verses are not. Editing any earlier text invalidates these
        // counts.
        hymnTextView.setText(spannableHymn);
        // Gives the TextView built-in scrolling for lyrics longer than the visible area.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // Long presses on the lyrics will open the menu built in onCreateContextMenu.
        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu contextMenu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(contextMenu, v, menuInfo);
        // Item ids in this resource must match the copy_hymn and share_hymn checks below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, contextMenu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Any other item is left to the superclass default, which reports it as not handled.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(@NonNull SharedPreferences sharedPreferences, @Nullable String key) {
        // The helper is told which key changed and which root view to update.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister call in onPause so preference callbacks only reach a resumed,
        // attached fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Also reapplies settings when none changed, because the view may have been recreated or
        // settings may have changed during the pause.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same default preferences instance as in onResume; a different one would leave the
        // listener registered.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
