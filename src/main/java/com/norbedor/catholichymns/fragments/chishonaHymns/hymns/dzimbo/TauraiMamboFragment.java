/*
 * Displays a single hymn's lyrics with the title line enlarged, the title bold, the author italic
 * and the verse heading italic. The text scrolls, and a long press opens a menu that copies or
 * shares the plain lyrics. The inflated view and the lyrics string are kept in fields, so the
 * lifecycle and menu callbacks can reach them after onCreateView returns. A preference listener is
 * attached in onResume and removed in onPause.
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

public class TauraiMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept so that onResume and onSharedPreferenceChanged can restyle the same view that
     * onCreateView inflated.
     */
    private View view;

    /**
     * Plain text handed to the copy and share helpers. The styled builder is used only for
     * display.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Offsets in the setSpan calls index into this literal, so any change to the text means
        // recounting them.
        hymnLyrics = "907. Taurai Mambo – J. K. Dzingai\n\nM: Taurai Mambo\n\nV: S/A: Mambo taurai muranda wenyu \nanoteerera, wakakomborerwa, \nanofamba munzira dzaMambo\n\nB/T: Taurai Mambo, muranda wenyu, \nMambo, anoteerera hake anofamba \nmunzira dzaMambo\n\nMadetembo:\n\n1. Tarirai ndauya ndinofara kwazvo \nkuita chamunoda, taurai Mambo\n\n2. Mabasa enyu mazhinji anoshamisa, \nhapana angaenzaniswa nemi, taurai Mambo\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);
        StyleSpan italicStyleSpan = new StyleSpan(Typeface.ITALIC);
        RelativeSizeSpan largerTextSizeSpan = new RelativeSizeSpan(1.3f);

        // [0,17) makes "907. Taurai Mambo" bold.
        spannableStringBuilder.setSpan(boldStyleSpan, 0, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // [20,33) is "J. K. Dzingai". The dash and the spaces at 17 to 19 stay plain.
        spannableStringBuilder.setSpan(italicStyleSpan, 20, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges [0,33), the whole title line, to 1.3 times the current text size.
        spannableStringBuilder.setSpan(largerTextSizeSpan, 0, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // [229,241) covers the break at 229, "Madetembo:" at 230 to 239, and the break at 240. It
        // needs its own StyleSpan, because re-adding italicStyleSpan would only move that span.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 229, 241, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);

        // Lets the lyrics scroll inside the TextView itself.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Hooks the lyrics view up to the long-press menu built in onCreateContextMenu.
        registerForContextMenu(textView);

        return view;

    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater menuInflater = requireActivity().getMenuInflater();
        // The menu is inflated with the activity's inflater. Its copy and share items are handled
        // in onContextItemSelected.
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Both the copy and share branches pass the unstyled hymnLyrics and return true to consume
        // the click.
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
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Listens only while resumed, which pairs with the unregister call in onPause.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Reapplies appearance each time the fragment comes back, because changes made while it
        // was paused were never delivered to the listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Without this, the preferences would keep notifying the fragment while it is paused, and
        // requireContext in the callback throws once the fragment is detached.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }


}
