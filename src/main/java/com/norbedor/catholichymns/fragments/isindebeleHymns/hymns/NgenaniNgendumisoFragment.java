/*
 * Shows a five-verse hymn with no chorus: only the title is bold and enlarged, and the closing
 * attribution is italicised. onCreateView builds the plain lyrics, formats a span copy for the
 * shared hymn layout, and registers a long-press menu. That menu's copy and share items pass the
 * plain string to Common. Between onResume and onPause the fragment listens to the default shared
 * preferences and hands each change to ScreenAppearanceHelper, after first restoring the stored
 * appearance on resume.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

/**
 * Acts as the shared-preference listener for itself while it is resumed.
 */
public class NgenaniNgendumisoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics kept for the copy and share actions; the screen shows a styled copy instead.
     */
    private String hymnLyrics;
    /**
     * Retained root view that the appearance helper needs on resume and on each preference change.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here, because the fragment manager places it in the container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "176. Ngenani Ngendumiso (103)\n" +
                "\n" +
                "1. Ngenani, ngenani ngendumiso, \n" +
                "ngendumiso, emnyango kaNkulunkulu, \n" +
                "Nkulunkulu, sondelani ngenjabulo, \n" +
                "emthunzini wendlu yakhe. \n" +
                "\n" +
                "2. Sondelani, sondelani Bantu lonke, \n" +
                "Bantu lonke, kulinkonzo ezothileyo, \n" +
                "zothileyo, sondelani ngendumiso, \n" +
                "sondelani ngokuthaba. \n" +
                "\n" +
                "3. Usekade, usekade laph’uKristu, \n" +
                "laph’uKristu, ongumnini wayo lindlu, \n" +
                "wayo lindlu, sinikezwa kuye manje, \n" +
                "ngalinkonzw’esiyenzayo. \n" +
                "\n" +
                "4. Amakholwa, amakholwa amanengi, \n" +
                "amanengi, kawazalwe kuyo lindlu, \n" +
                "kuyo lindlu, ngokutshunyayelwa kwezwi, \n" +
                "elimnandi losindiso. \n" +
                "\n" +
                "5. Nxa sehlelwa, \n" +
                "nxa sehlelwa zinhlupheko, \n" +
                "zinhlupheko, kuvaleke lezulu, \n" +
                "lezulu, \n" +
                "kasikhulekeni kul’indlu, \n" +
                "umenzi uyosiphendula. \n" +
                "\n" +
                "M. Khumalo";

        // There is no chorus here, so the spans touch only the title and the last line.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // The title line is 29 characters, so 0 to 29 bolds all of it and excludes its newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The closing attribution is 10 characters, so length minus 10 italicises only that line.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilder.length() - 10, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarges the title range 0 to 29 to 1.3 times the base size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan((float) 1.3), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);

        // Gives the TextView touch scrolling for lyrics taller than the screen.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Long-press on the lyrics now leads to onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The item ids in floating_context_menu are the ones tested in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {

            // The plain field is copied, not the spanned text.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        } else if (item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);

            // True stops further dispatch of this menu selection.
            return true;
        }
        // Other items get Fragment's default, which does not handle them here.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reached only while resumed, so requireContext and the stored view are valid here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Reapplies the saved appearance, since any change made while paused was missed.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Undoes the onResume registration, so only a resumed fragment reacts to preference
        // changes.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
