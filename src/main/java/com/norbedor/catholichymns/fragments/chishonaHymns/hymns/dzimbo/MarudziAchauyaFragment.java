/*
 * Renders one hymn's lyrics with a bold title, an italic credit and a larger heading, and handles
 * copy and share from a long-press menu. onCreateView fills the lyrics and view fields that the
 * later callbacks depend on. Preference changes reach ScreenAppearanceHelper only while the
 * fragment is resumed. onResume also restores the saved appearance, covering edits made while the
 * fragment was paused.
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

public class MarudziAchauyaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Lyrics without styling; the menu actions read it after onCreateView has set it.
     */
    private String hymnLyrics;
    /**
     * Stored root view, used by the appearance helper calls in onResume and the listener.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView layout = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Span positions below count characters of this string.
        hymnLyrics = "419. Marudzi Achauya – J. Fischer\n\nM: Marudzi achauya\n\nV: S/A: Achauya ozozvirigira pamberi penyu, \nmarudzi ose-ose achauya pamberi\npenyu ozozvirigira-ha, ozozvirigira pasi\n\nB: Marudzi ose achauya achauya-ha pamberi \npenyu ozozvirigira pasi ozozvirigira pasi\n\nMadetembo:\n\n1. Ndiani angakwira mugomo raMambo, \nndiani angamira panzvimbo yake tsvene \n\n2. Uyo ana maoko akachena nomwoyo wakanaka\n\n3. Mwari ngaasimuke vavengi vake vaparadzwe\n";
        SpannableStringBuilder text = new SpannableStringBuilder(hymnLyrics);
        // 0–20 holds "419." (4), " Marudzi" (to 12) and " Achauya" (to 20).
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Credit of 10 characters starts after the space, dash and space, so it runs from 23 to
        // 33.
        text.setSpan(new StyleSpan(Typeface.ITALIC), 23, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Heading from 0 to 33 drawn at 1.3 times normal size.
        text.setSpan(new RelativeSizeSpan(1.3f), 0, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The only italic run inside the lyrics body here, at a fixed offset that moves if earlier
        // text changes.
        text.setSpan(new StyleSpan(Typeface.ITALIC), 260, 272, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        layout.setText(text);

        // Scrolls the TextView's own text by touch.
        layout.setMovementMethod(new ScrollingMovementMethod());

        // Hooks the lyrics view into the fragment's context-menu callbacks.
        registerForContextMenu(layout);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Menu resource with the copy_hymn and share_hymn items handled below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // Copies the plain lyrics field, not the styled builder.
        if (id == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (id == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Falls back to default handling for items not matched here.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs for each preference key changed while registered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registration here pairs with removal in onPause.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies saved appearance to the stored view on each resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Detaches so the helper is not invoked while the fragment is paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
