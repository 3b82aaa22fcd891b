/*
 * Renders one hymn page with a bold, 1.3× title, an italic chorus and an italic author line. It
 * also offers a long-press menu that copies or shares the plain lyrics. onCreateView creates the
 * text and its spans and stores the inflated view. onResume and the preference listener then hand
 * that view to ScreenAppearanceHelper. The listener is registered in onResume and removed in
 * onPause, so appearance changes apply live only while the page is in the foreground.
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

public class MosesFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view kept for the appearance helper; null before onCreateView.
     */
    private View view;
    /**
     * Unstyled copy of the lyrics; copy and share use this rather than the span builder.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);


        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The hard-coded span offsets below depend on every character here, including the trailing
        // spaces before each newline.
        hymnLyrics = "527. Moses (273)" +
                "\n\n1. UMoses wayeyisikhonzi " +
                "\nsikaNkulunkulu esikhethiweyo." +
                "\n\nChorus: Asimlandele othandiweyo " +
                "\nokhethiweyo kaNkulunkulu." +
                "\n\n2. UAbrahama... " +
                "\n\n3. UMariya... " +
                "\n\n4. UElizabethi..." +
                "\n\n5. UBernardi... " +
                "\n\n6. ULazaro..." +
                "\n\n7. UMagadalena..." +
                "\n\n8. UCeciliya... " +
                "\n\n9. UPius..." +
                "\n\nK. Dalemo";

        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);

        // Make the title bold
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, 16,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Make Chorus italic
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 75, 133,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Counted from the end: "K. Dalemo" is 9 characters, so only the author name is italic.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), sb.length() - 9, sb.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same title range as the bold span.
        sb.setSpan(new RelativeSizeSpan(1.3f), 0, 16,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(sb);

        //Make the lyrics scrollable
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        //Enable openContextMenu() method of the view
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Long press on the lyrics opens this menu, because the TextView was registered in
        // onCreateView.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Returning true stops further handling; other ids go to super.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(
                    requireContext(),
                    hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(
                    requireContext(),
                    hymnLyrics);
            return true;
        }


        return super.onContextItemSelected(item);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only invoked while resumed, so the stored view exists when it is passed on.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),
                view,
                sharedPreferences,
                key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Restores saved appearance on every return to the page, including changes made while the
        // listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),
                view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Balances the onResume registration so the listener is never added twice.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
