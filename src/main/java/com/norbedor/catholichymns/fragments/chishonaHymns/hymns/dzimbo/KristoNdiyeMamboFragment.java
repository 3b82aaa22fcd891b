/*
 * Shows hymn 216 as formatted, scrollable lyrics and supports copying or sharing them from a
 * floating context menu. onCreateView prepares the view and the text, and stores both in fields.
 * The context-menu and preference callbacks read these fields, so they assume the view already
 * exists. Appearance preferences are restored on each resume and then tracked through a listener
 * that lives only between onResume and onPause.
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

public class KristoNdiyeMamboFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;
    /**
     * Unstyled lyrics, reused as-is by the copy and share actions.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView =
                view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =
                "216. Kristo Ndiye Mambo – S. P. Chigodo\n\n" +
                "M: Kristo ndiye Mambo\n\n" +
                "V: S/A: Kristo ndiye Mambo \n" +
                "anokunda Kristo anotonga Kristo \n" +
                "ndiye Mambo anokunda\n\n" +
                "B: --- Ndiye Mambo anokunda --- \n" +
                "anotonga --- ndiye Mambo anokunda\n\n" +
                "Madetembo:\n\n" +
                "1. Rumbidza Mambo iwe Yerusarema \n" +
                "rumbidza Mwari wako iwe ziyoni \n\n" +
                "2. Nokuti wakasimbisa zvihuri \n" +
                "zvemisuwo yako vakakomborerwa \n" +
                "vana vako mukati mako\n\n" +
                "3. Anoisa rugare munyika yako \n" +
                "anogutisa nechidyo chakanaka \n\n" +
                "4. Anotema mirairo yake panyika \n" +
                "shoko rake rinoenda kwose \n\n" +
                "5. Anozivisa Jakobo shoko rake \n" +
                "naIsrayeri mutemo yake nezvaakatonga \n\n" +
                "6. Haana kutongoitira rumwe rudzi \n" +
                "saizvozvo kana nezvaakatonga \n" +
                "havana kuzviziva\n";

        SpannableStringBuilder spannableStringBuilder =
                new SpannableStringBuilder(hymnLyrics);

        // "216." fills 0-3 and "Mambo" ends at 22, so 0..23 bolds the number and title. The
        // attribution after the dash runs from 26 to the first newline at 39, so 26..39 italicises
        // it, and 0..39 enlarges the whole line.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 23,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 26, 39,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 39,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // After the B part, newlines sit at 213 and 214, so 215..227 covers "Madetembo:" (215-224)
        // and both newlines after it.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 215, 227,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(spannableStringBuilder);

        // Allows the lyrics to scroll inside the TextView.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
            ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        // Requires an attached activity. The menu is only built after registerForContextMenu and a
        // long press.
        MenuInflater menuInflater = requireActivity().getMenuInflater();

        menuInflater.inflate(R.menu.floating_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // The copy and share branches return true to consume the selection. Other items fall back
        // to Fragment's default.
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

        // Forwards both the preferences and the changed key, so only the affected setting needs
        // updating.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Runs after registration, so a change made during or after this restore still reaches
        // onSharedPreferenceChanged.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregisters the listener to match onResume, so the callback and its requireContext()
        // call cannot run on a detached fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);

    }
}
