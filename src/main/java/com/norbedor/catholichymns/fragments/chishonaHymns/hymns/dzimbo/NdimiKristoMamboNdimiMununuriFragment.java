/*
 * Shows hymn 712 as styled, scrollable text and lets the user copy or share it from a long-press
 * menu. onCreateView inflates the shared hymn layout, builds the lyrics, adds bold, italic and
 * size spans at fixed character offsets, and keeps the plain string and the root view in fields.
 * The context-menu handler later reads the string, and the preference callback reads the view.
 * That callback is registered in onResume and removed in onPause, so appearance changes reach the
 * page only while it is resumed.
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

public class NdimiKristoMamboNdimiMununuriFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics with no spans. Set in onCreateView and read by the copy and share actions, so
     * it is null until the view has been created.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so the appearance helper can restyle the page from
     * onResume and from the preference callback.
     */
    private View view;

    /**
     * Empty public constructor, needed because the framework recreates fragments through a
     * no-argument constructor.
     */
    public NdimiKristoMamboNdimiMununuriFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnDisplay = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset below counts chars from index 0 of this literal, so changing any
        // earlier text shifts what each span covers. The heading line is 58 chars (indices 0 to
        // 57), followed by two newlines.
        hymnLyrics = "712. Ndimi Kristo Mambo Ndimi Mununuri – Br. Farai Chikowa\n\n" +

                "M: Ndimi Kristo Mambo ndimi mununuri\n\n" +

                "Kudavira & Chorus:\n\n" +

                "S: Ndimi Kristo Mambo ndimi \n" +
                "mununurihi ndimi Kristo makatiponesa \n\n" +

                "B: Ndimi Kristo --- mununuri ndimi \n" +
                "Kristo makatiponesa\n\n" +

                "Madetembo:\n\n" +

                "1. Ndimi Kristo mwanakomana waMwari \n" +
                "mupenyu ndimi inzwi akava munhu akagara nesu\n\n" +

                "2. Ndimizve mwanakomana mumwechete \n" +
                "waBaba Mambo chaiye wakafa akamuka muvafi\n\n" +

                "3. Ndimi Kristo agere kurudyi rwaMwari \n" +
                "Baba mwana waMwari wakangoenzanawo naMwari\n\n" +

                "4. Ndimi nzira ndimi zvirokwazvo ndimi \n" +
                "rupenyu makapiwa simba rose rokutonga naMwari\n\n" +

                "5. Ndimi Yesu Kristo mufudzi wedu \n" +
                "wakanaka makatifira mukanunura vanhu vose \n\n" +

                "6. Ndimi Mwari Emanuere agere matiri \n" +
                "mutungamiriri nomutariri wavanhu vose\n";

        // The builder carries the spans, while hymnLyrics stays a plain String. Tracing the
        // heading: 0 to 38 is exactly "712. Ndimi Kristo Mambo Ndimi Mununuri". The separator " –
        // " takes 38 to 40, and 41 to 58 is "Br. Farai Chikowa".
        SpannableStringBuilder spannableContent = new SpannableStringBuilder(hymnLyrics);

        // bold the hymn title
        spannableContent.setSpan(new StyleSpan(Typeface.BOLD), 0, 38,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // italicise the composer
        spannableContent.setSpan(new StyleSpan(Typeface.ITALIC), 41, 58,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // enlarge the heading line
        spannableContent.setSpan(new RelativeSizeSpan(1.3f), 0, 58,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Index 97 is the newline before "Kudavira & Chorus:". The heading and the 36-char M line
        // end at 95, and "Kudavira" starts at 98. The end, 254, falls just after the "Madetembo:"
        // heading, so the chorus block is italic and the numbered verses are not. setSpan throws
        // IndexOutOfBoundsException if an end passes the text length.
        spannableContent.setSpan(new StyleSpan(Typeface.ITALIC), 97, 254,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnDisplay.setText(spannableContent);

        // Lets the TextView scroll its own content when the lyrics are taller than it.
        hymnDisplay.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now opens the menu built in onCreateContextMenu.
        registerForContextMenu(hymnDisplay);

        return view;
    }

    /**
     * Fills the long-press menu from the floating_context_menu resource; its item ids are matched
     * in onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Passes the unstyled hymnLyrics, so no bold or italic formatting is copied or shared.
     * Returning true marks the item handled; any other id goes to super, which returns false so
     * another handler can take it.
     */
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
    public void onSharedPreferenceChanged(SharedPreferences pref, String key) {
        // Runs only while registered, between onResume and onPause, when the fragment is attached,
        // so requireContext has a context to return.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, pref, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registering before the restore means changes made from now on also reach the page.
        defaultSharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance, including any setting changed while the fragment was
        // paused and not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes the same instance added in onResume, so a paused page gets no callbacks.
        defaultSharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
