/*
 * Renders one hymn into the shared lyrics layout. onCreateView builds the text, marks title,
 * chorus and credit with spans at fixed positions, and sets it in a scrollable TextView registered
 * for a context menu. Long-press choices copy or share the unstyled hymnLyrics string through
 * Common. Between onResume and onPause the fragment listens to the default SharedPreferences and
 * forwards each change, with the stored root view, to ScreenAppearanceHelper; onResume also
 * restores the saved appearance once.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class UJesuKristuUvukileFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain text used by copy and share; the spans exist only on the builder below.
     */
    private String hymnLyrics;
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics =
                "98. UJesu Kristu Uvukile (507)\n\n" +

                        "Chorus: UJesu Kristu, \n" +
                        "uvukile aleluya, \n" +
                        "Asimdumise, ngokuhlokoma \n" +
                        "langokuthokoza, \n" +
                        "aleluya.   (2x) \n\n" +

                        "1. Uyabusa Nkosi, \n" +
                        "ngob\u2019usunqobile; \n" +
                        "Uyikukhanya komhlaba wonke. \n\n" +

                        "2. Izizwe zonke zizakuza kuwe; \n" +
                        "Zikukhonze zikudumise. \n\n" +

                        "3. Abathandabuzayo, uyabakhokhela; \n" +
                        "Ubatshengise indlela yakho. \n\n" +

                        "4. Uyabusa Nkosi, Qhawe lamaqhawe; \n" +
                        "Ngiyakubabaza ngezenzo zakho. \n\n" +

                        "D. Pelno";

        SpannableStringBuilder string = new SpannableStringBuilder(hymnLyrics);
        // Title span: with a two-digit number, "98. UJesu Kristu Uvukile (507)" is 30 characters,
        // so 30 here is specific to this exact text.
        string.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Chorus italic from 32, after the title and two newlines, up to 131, ending right after
        // "(2x)" so the trailing space and newlines stay unstyled.
        string.setSpan(new StyleSpan(Typeface.ITALIC), 32, 131, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 8 matches the credit line's length, so only that line is italic.
        string.setSpan(new StyleSpan(Typeface.ITALIC),
                string.length() - 8,
                string.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Title grows to 1.3 times the base size over the same 0 to 30 range as the bold.
        string.setSpan(new RelativeSizeSpan(1.3f), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(string);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Long press on the lyrics now opens the floating context menu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu contextMenu, @NonNull View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        // Inflates into the menu passed in, so the copy and share ids checked below appear.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, contextMenu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Falls back to the default handling for items not handled here.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // The view set in onCreateView is restyled from stored settings on every resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
