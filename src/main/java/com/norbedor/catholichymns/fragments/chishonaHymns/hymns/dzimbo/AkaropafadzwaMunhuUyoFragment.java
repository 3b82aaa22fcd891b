/*
 * Displays one hymn's lyrics with title styling in a scrollable TextView and lets a long press
 * copy or share the plain text. The root view and lyrics stored in onCreateView are shared with
 * the menu handlers, the preference callback and onResume. Preference updates reach
 * ScreenAppearanceHelper only while the listener is registered, from onResume to onPause.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class AkaropafadzwaMunhuUyoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics used by copy and share. Null before onCreateView.
     */
    private String hymnLyrics;
    /**
     * Inflated root view, kept for later appearance updates.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The spans below index into this exact text. For example, the title line plus its two
        // newlines fills 0–58, so the "M:" line starts at 59.
        hymnLyrics = "7. Akaropafadzwa Munhu Uyo – Sr. Thomas Nyamakwere (HLMC)\n\n" +
                             "M: Akaropafadzwa munhu uyo. \n\n" +
                             "V: All: Akaropafadzwa akaropafadzwa \n" +
                             "muranda anomirira kusvika adzoka \n\n" +
                             "Madetembo:\n\n" +
                             "1. Ane ropa rakanaka munhu anotya \n" +
                             "Mwari anotarira zvikuru mirairo yake. \n\n" +
                             "2. Pfuma nezvakawanda zviri mumba \n" +
                             "make kururama kwake kunogara narini. \n\n" +
                             "3. Vana vake vachava nesimba rudzi \n" +
                             "rwavakarurama ruchakomborerwa-a. \n\n" +
                             "Chorus:\n\n" +
                             "All: Muranda anomirira kusvika adzoka.\n";

        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        // 0–26 is "7. Akaropafadzwa Munhu Uyo".
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0,
                26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 29–57 is exactly "Sr. Thomas Nyamakwere (HLMC)", after the three-character " – "
        // separator at 26–28.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 29,
                57, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Applies the 1.3 size to the same 0–57 range as the title and the credit together.
        builder.setSpan(new RelativeSizeSpan(1.3F), 0,
                57, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The "V:" lines end at 160, so 160–172 takes the newline before "Madetembo:" (161–170)
        // and the newline after it.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 160,
                172, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A 50-character italic run, 390–440, near the end of the lyrics.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 390,
                440, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);

        // Makes the lyrics scrollable within the TextView itself.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // After this, a long press on the lyrics calls onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Inflates the shared floating menu that provides the copy and share items.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // The copy and share branches each pass the plain hymnLyrics and return true.
        if(item.getItemId() == R.id.copy_hymn){

            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;

        } else if(item.getItemId() == R.id.share_hymn){

            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Items this page does not recognise go to the default handler.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Called only between onResume and onPause, while the listener is registered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Runs on every resume. Preference changes made while paused are not delivered, so this
        // call is how they reach the page.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Balances the registration in onResume, so callbacks stop once the page is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
