/*
 * Shows hymn 322, a short hymn with one voice part and four verses, in the shared lyrics layout,
 * styled by spans at fixed offsets and scrollable, with copy and share offered on long-press. The
 * fields set in onCreateView are read later by the menu handler and by the appearance callbacks.
 * Preference changes restyle the page only between onResume and onPause, and onResume also
 * reapplies the saved appearance.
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

public class MamboNdimiMakati2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated page, kept for ScreenAppearanceHelper in onResume and
     * onSharedPreferenceChanged.
     */
    private View view;
    /**
     * Lyrics without spans. This is what copy and share hand to Common.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "322. Mambo Ndimi Makati – J. Gomwe\n" +
                "\n" +
                "M: Mambo ndimi Makati Ndimi Makati\n" +
                "\n" +
                "V: All: Umambo hwedenga humambo \n" +
                "ndohwepwere Mambo \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Umambo hwedenga hwakamisirwa pwere\n" +
                "\n" +
                "2. Ngavauye kwandiri\n" +
                "\n" +
                "3. Tauya navo Mambo ndivava vatakabata \n" +
                "\n" +
                "4. Vagamuchirei nhasi vave venyu nguva dzose\n";

        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);
        // Offsets 0 to 23 are "322. Mambo Ndimi Makati".
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// set bold
        // Offsets 26 to 34 are "J. Gomwe". Offset 34 is the first newline, so the enlarged range
        // below ends at 34 too.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 26, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// set italic
        sb.setSpan(new RelativeSizeSpan(1.3f), 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offset 123 is the newline that ends "ndohwepwere Mambo " and 124 is a blank line, so 123
        // to 136 italicises "Madetembo:" through the newline after it.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 123, 136, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// set italic

        textView.setText(sb);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long-press on the lyrics open the menu that onCreateContextMenu fills.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable @org.jetbrains.annotations.Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == R.id.copy_hymn) {
            // Returns true once the copy is made, so the item is treated as handled.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Anything other than copy or share goes to the default handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reached only while the listener is registered, so requireContext has an attached
        // fragment.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // register to listen to preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restores the saved look after listening starts, which covers changes made while the page
        // was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Ends listening as the page pauses. The resume after this registers the listener again.
        super.onPause();
        // unregister
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
