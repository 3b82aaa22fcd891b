/*
 * Shows hymn 152 as a scrollable page whose title is bold and enlarged and whose closing credit
 * line is italic. A long press opens a menu that copies or shares the plain lyric string. The page
 * view kept from onCreateView is styled by ScreenAppearanceHelper when the fragment resumes and
 * whenever a default shared preference changes. The preference listener is only registered between
 * onResume and onPause.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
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

public class WozaniniLonkeKuJesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics, including the trailing credit line, which the copy and share actions send
     * unchanged and without styling.
     */
    private String hymnLyrics;
    /**
     * Saved root view; the appearance callbacks need it and rely on onCreateView running before
     * onResume.
     */
    private View view;

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        view = layoutInflater.inflate(R.layout.fragment_hymns_layout, viewGroup, false);
        // Lyrics go into the common container TextView of the shared hymn layout.
        TextView text = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "152. Wozanini Lonke KuJesu (90)\n" +
                "\n" +
                "1. Wozani, wozani, \n" +
                "wozanini lonke kuJesu.  (2x)\n" +
                "Yen’uJesu, yen’uJesu, \n" +
                "yen’uJesu, yen’uJesu \n" +
                "kabancitsh’abacelayo.  (2x)\n" +
                "\n" +
                "2. Thandanan’ thandanani, \n" +
                "thandanani lonke kuJesu.  (2x)\n" +
                "Njengokuba, njengokuba, \n" +
                "njengokuba, njengokuba \n" +
                "wasifel’es’phambanweni. \n" +
                "\n" +
                "3. Celanin’, celanini, \n" +
                "celanini lonke kuJesu. \n" +
                "Konk’okuhle, konk’okuhle, \n" +
                "okumnandi, okumnandi, \n" +
                "sikuphiwa nguy’uJesu. \n" +
                "\n" +
                "4. Khulekan’, khulekani \n" +
                "khulekani lonke kuJesu.  (2x)\n" +
                "Ngomkhuleko, ngomkhuleko, \n" +
                "ngomkhuleko, ngomkhuleko \n" +
                "sizanqob’ekulingweni.  (2x) \n" +
                "\n" +
                "P. Mahlangu";

        // Builder over the lyric string; the title and credit spans are attached here while the
        // field stays plain.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        /* Title */
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        /* Author */
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), stringBuilder.length() - 11, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        /* Title size*/
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Title offsets 0 to 31 match "152. Wozanini Lonke KuJesu (90)". The italic range is
        // counted back from length() by 11, exactly the characters of the final credit line after
        // the last blank line, so it stays correct when earlier verses change but not if that
        // line's length changes.
        text.setText(stringBuilder);
        /*Make the lyrics scrollable*/
        text.setMovementMethod(new ScrollingMovementMethod());
        // Long pressing the lyrics now opens the menu from onCreateContextMenu.
        registerForContextMenu(text);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Menu items come from the shared floating menu resource, whose ids the selection handler
        // below checks.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share each consume the selection by returning true; other items fall through to
        // super.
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
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Runs only while registered and forwards the changed key and stored view to the helper.
        // requireContext throws if the fragment is detached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, preferences, key);
    }

    /**
     * The listener is registered on each resume and then the saved appearance is reapplied,
     * covering changes made while the page was paused and not listening.
     */
    @Override
    public void onResume() {
        super.onResume();
        /* Register the listener*/
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        /* Restore the page appearance */
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Balances the registration in onResume so the preferences stop calling back into this
        // fragment while it is paused.
        super.onPause();
        /* Unregister the listener*/
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }

}
