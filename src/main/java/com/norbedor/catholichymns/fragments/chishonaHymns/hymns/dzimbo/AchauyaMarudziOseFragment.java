/*
 * Renders one hymn's lyrics into a scrollable TextView, with spans at hard-coded offsets marking
 * the title, composer and verse heading. A long-press context menu copies or shares the stored
 * plain text. Display preferences are restored in onResume and tracked through a listener that is
 * active only between onResume and onPause.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class AchauyaMarudziOseFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The inflated layout, reused by the appearance helpers after creation.
     */
    private View view;
    /**
     * Kept as a field because the context menu callbacks need the lyrics after onCreateView has
     * returned.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "2. Achauya Marudzi Ose – Mupambwa\n\n" +
                "M: Achauya marudzi.\n\n" +
                "V: S: Achauya kuzozvirigira achauya \n" +
                "pamberi penyu marudzi marudzi ose \n" +
                "achauya ozozvirigira. \n\n" +
                "B: Ozozvirigira pasi marudzi ose \n" +
                "ose pamberi penyu ozozvirigira. \n\n" +
                "Madetembo:\n\n" +
                "1. Ndiani angakwira mugomo raMambo, \n" +
                "ndiani angamira panzvimbo yake tsvene.\n\n" +
                "2. Uyo ana maoko akachena nomwoyo wakanaka.\n\n" +
                "3. Mwari ngaasimuke vavengi vake vaparadzwe.\n\n" +
                "4. Vachadzingwa sokudzingwa kwoutsi vachiita \n" +
                "sokunanauka kwenamo pamoto. \n\n" +
                "5. Vakarurama ngavafare kwazvo, \n" +
                "nokuti Mambo achauya.\n\n" +
                "6. Imbirai Mambo nziyo dzokurumbidza, \n" +
                "achazviratidza pamusoro pamakore.\n";

        // The offsets used below count characters in hymnLyrics, so changing earlier text shifts
        // every later span.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // set the title bold
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // set the composer italic
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 25, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // set the verses heading italic
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 220, 230, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // set the title a little bit bigger
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3F), 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics.setText(spannableStringBuilder);

        // Enables scrolling inside the TextView.
        lyrics.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics opens the floating context menu.
        registerForContextMenu(lyrics);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater menuInflater = requireActivity().getMenuInflater();
        // Fills the context menu from the shared floating menu resource through the host activity.
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            // Consumes the event once the lyrics are copied.
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            // Consumes the event once the share has been started.
            return true;
        }

        // Anything unrecognised goes to the default handler.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Applies only the setting named by key to this page's view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Listens only while resumed, matching the unregister in onPause.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Brings the view in line with any setting changed while the listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops preference callbacks while paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
