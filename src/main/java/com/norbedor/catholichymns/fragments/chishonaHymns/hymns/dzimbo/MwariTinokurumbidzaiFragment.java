/*
 * Shows one Shona hymn with a chorus as styled, scrollable text, and lets a long-press copy or
 * share its plain lyrics. onCreateView wraps a hardcoded lyrics string in a SpannableStringBuilder
 * with bold, italic and size spans at fixed char offsets, then keeps the root view and string in
 * fields. onResume restores the saved page appearance and listens for preference changes, passing
 * each to ScreenAppearanceHelper until onPause stops listening.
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

public class MwariTinokurumbidzaiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view from onCreateView, restyled by the appearance helper; null before the view is
     * created.
     */
    private View view;
    /**
     * Plain lyrics kept for copy and share; the spans apply only to the builder made from it.
     */
    private String hymnLyrics;

    public MwariTinokurumbidzaiFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        final TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "626. Mwari Tinokurumbidzai – E.N.M. Dhliwayo Chimuti\n\n" +
                "M: S: Mwari tinokurumbidzai Tinokurumbidzai\n\n" +
                "V: All: Mwari makatipa rupenyu rutsva \n" +
                "nemvura naMweya Mutsvene A-re-ruya \n\n" +
                "Madetembo:\n\n" +
                "1. Mweya wangu une nyota yaMwari \n\n" +
                "2. YaMwari mupenyu \n\n" +
                "3. Mweya wangu unotakwairira \n\n" +
                "4. Unotakwairira imi Mwari \n\n" +
                "5. Senondo inotakwairira \n\n" +
                "6. Hova dzemvura \n\n" +
                "7. Une nyota yaMwari \n\n" +
                "8. YaMwari mupenyu \n\n" +
                "9. Ndichasvika riniko \n\n" +
                "10. Ndionekwe naMwari \n\n" +
                "11. Ndinovimba naMwari \n\n" +
                "12. Ndiye ruponeso rwechiso changu \n\n" +
                "13. NaMwari wangu \n\n" +
                "Chorus: \n\n" +
                "V: All: Tinokurumbidzai Mwari imi makatipa rupenyu\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Indices count chars in hymnLyrics, the en dash being one: 0–26 is "626. Mwari
        // Tinokurumbidzai" and 29–52 is "E.N.M. Dhliwayo Chimuti". Editing text before an offset
        // moves it, and an end past the string length makes setSpan throw
        // IndexOutOfBoundsException.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 29, 52, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the whole title line, 0–52, to 1.3 times the base text size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 52, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 174–186 covers "Madetembo:" at 175–184 with a newline on each side.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 174, 186, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 522–583 runs from the newline before "Chorus:" to the end of the last line; the string
        // is 584 chars, so the trailing newline at 583 is left out. Adding or removing a verse
        // moves both offsets.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 522, 583, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics opens the menu from onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Fills the menu from floating_context_menu; onContextItemSelected acts on its copy_hymn
        // and share_hymn items.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unmatched items fall through to the superclass.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Fires only while the listener is registered between onResume and onPause; the helper
        // uses the key to apply just that setting.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view ,sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribing here and unsubscribing in onPause keeps callbacks to the time the fragment
        // is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restores appearance settings saved while the fragment was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
