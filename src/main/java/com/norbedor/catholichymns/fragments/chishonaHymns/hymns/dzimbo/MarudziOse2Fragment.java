/*
 * Shows a hymn in a scrollable, styled TextView and lets a long-press copy or share its plain
 * text. onCreateView builds the spans over the lyrics string and stores both the string and the
 * root view. The menu handler reads the stored lyrics. onResume attaches this fragment as a
 * preference listener and restores the saved appearance, and onPause detaches it.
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

public class MarudziOse2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain copy of the lyrics, assigned in onCreateView and read by the copy and share actions.
     */
    private String hymnLyrics;
    /**
     * Root view retained for the appearance helper after creation.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView layout = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Every span below is a character offset into this string.
        hymnLyrics = "421. Marudzi Ose – K. R. Pennant\n\nM: Marudzi ose-e\n\nV: S/A: Marudzi ose achauya pamberi penyu \nozvirigira pasi pamberi penyu\n\nB: --- Achauya pamberi penyu pasi pamberi penyu\n\nMadetembo:\n\n1. Ndiani angakwira mugomo raMambo ndiani \nangamira panzvimbo yake tsvene \n\n2. Uyo anamaoko akachena nomwoyo wakanaka\n\n3. Mwari ngaasimuke vavengi vake ngavaparadzwe\n\n4. Vachadzingwa sokudzingwa kwoutsi vachiita \nsokunanauka kwenamo pamoto \n\n5. Vakarurama ngavafare kwazvo nokuti Mambo achauya\n\n6. Imbirai Mambo nziyo dzokurumbidza \nachazviratidza pamusoro pamakore \n\n7. Vakudzwe Baba noMwanakomana naMweya Mutsvene...\n\nChorus:\n\nS/A: Ose ose achauya ozvirigira pamberi penyu\n\nB: --- Ose achauya ozvirigira pamberi penyu\n";
        SpannableStringBuilder text = new SpannableStringBuilder(hymnLyrics);
        // 0–16 covers "421." (4), " Marudzi" (to 12) and " Ose" (to 16).
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the space, dash and space at 16–18, the 13-character credit spans 19 to 32.
        text.setSpan(new StyleSpan(Typeface.ITALIC), 19, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the heading, title and credit, to 1.3x.
        text.setSpan(new RelativeSizeSpan(1.3f), 0, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic runs at fixed positions within the lyrics; changing any earlier line shifts what
        // they cover.
        text.setSpan(new StyleSpan(Typeface.ITALIC), 174, 186, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Ends at 706, so the string must stay at least that long or setSpan throws.
        text.setSpan(new StyleSpan(Typeface.ITALIC), 605, 706, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        layout.setText(text);

        // Without this the TextView would not scroll text longer than its height.
        layout.setMovementMethod(new ScrollingMovementMethod());

        // Long-press on the lyrics leads to onCreateContextMenu.
        registerForContextMenu(layout);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the shared menu whose copy and share ids are handled below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // The shared or copied text is the unstyled field, so formatting is lost.
        if (id == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (id == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Unhandled ids go to the superclass.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Each changed key is passed through with the stored view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Listens only while resumed; onPause removes it.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Restores saved appearance that may have changed while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removing the listener stops preference changes from reaching this fragment while it is
        // paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
