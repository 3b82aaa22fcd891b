/*
 * Renders hymn 325 in the shared hymn layout, with a bold, enlarged title, an italic author and an
 * italic verse heading, and lets a long-press copy or share the lyrics. The root view and the
 * lyrics string kept by onCreateView are reused by the menu handlers and the preference callbacks.
 * Listening to preference changes is switched on in onResume and off in onPause, so page styling
 * follows the settings only while the page is shown.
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

public class MamboNdiMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Held so that onSharedPreferenceChanged and onResume restyle the same page that onCreateView
     * returned.
     */
    private View view;
    /**
     * Kept as the plain string rather than the SpannableStringBuilder, so the clipboard and share
     * text carry no styles.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "325. Mambo NdiMwari – T. Chikore\n" +
                "\n" +
                "M: Mambo ndi-i-Mwari\n" +
                "Ndi-Mwari\n" +
                "\n" +
                "V: S/A: Mwari mukudzei hongu Alleluya\n" +
                "\n" +
                "B: --- Mambo mukudzei Alleluya\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Tarirai Ishe naMambo anouya \n" +
                "nokukunda nohumambo, Ma-mbo --- \n" +
                "\n" +
                "2. Nokuti zvose zviri kudenga \n" +
                "nezviri pasi ndezvenyu, \n" +
                "Ma-mbo ---\n\n" +
                "3. Ukuru ndohwenyu nesimba nembiri \n" +
                "munobata umambo pamusoro pazvose, \n" +
                "Mambo ---\n" +
                "\n" +
                "4. Makakudzwa muri pamusoro pazvose \n" +
                "paruoko rwenyu pane simba nohumambo, \n" +
                "Mambo ---\n";

        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);
        // Offsets 0 to 19 are "325. Mambo NdiMwari", the number and title.
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// set bold
        // Offsets 22 to 32 are "T. Chikore". The first newline sits at 32, so this span and the
        // size span below both end there.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 22, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// set italic
        // Scales the title and the author together to 1.3 times the TextView's text size. For
        // example, 16sp text shows the first line at 20.8sp.
        sb.setSpan(new RelativeSizeSpan(1.3f), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offset 135 is the newline that ends the bass line and 136 is a blank line, so the range
        // 135 to 147 italicises "Madetembo:" and stops at its newline at 147.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 135, 147, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// set italic

        textView.setText(sb);
        // Lets the TextView scroll lyrics that are taller than its own height.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Ties the lyrics to onCreateContextMenu, so a long-press opens the copy and share menu.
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
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Ids that match neither item fall through to the default handling instead of being
        // claimed here.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // register to listen to preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restores the saved look each time the page resumes, because changes made while it was
        // paused were not delivered to this listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Drops the listener that onResume registered, so a paused page receives no change
        // callbacks.
        super.onPause();
        // unregister
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
