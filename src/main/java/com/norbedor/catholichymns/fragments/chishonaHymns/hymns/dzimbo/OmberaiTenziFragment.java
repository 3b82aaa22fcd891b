/*
 * Puts one hymn's lyrics into a scrollable TextView, styled by fixed offsets: the title line is
 * enlarged, its first part bold and the part after the dash italic, and the "Madetembo:" heading
 * and the chorus are italic. The TextView's long-press menu copies or shares the plain lyric
 * string through Common. Between onResume and onPause the fragment listens to the default
 * SharedPreferences, passing each changed key and its root view to ScreenAppearanceHelper.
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

public class OmberaiTenziFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view from onCreateView, used later by onResume and the preference callback.
     */
    private View view;
    /**
     * Plain lyrics for copy and share; formatting is held by the builder alone.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot false because the fragment manager adds the view; container only sets
        // layout parameters.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // All span offsets below index this exact text, including every "\n" and trailing space,
        // so edits before a span shift it.
        hymnLyrics =
                "837. Omberai Tenzi – A. Shamu Maurunge\n" +
                "\n" +
                "M: Omberai Tenzi...\n" +
                "\n" +
                "V: All: Omberai Tenzi --- imi omberai Tenzi\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mumba make mutsvene \n" +
                "\n" +
                "2. Denga riri\n" +
                "\n" +
                "3. Chigaro chesimba rake \n" +
                "\n" +
                "4. Nokuda kwemibato\n" +
                "\n" +
                "5. Yake inoshamisa \n" +
                "\n" +
                "6. Zvaana masimba \n" +
                "\n" +
                "7. Masimba noukuru\n" +
                "\n" +
                "8. Nokurira kwamabhosvo \n" +
                "\n" +
                "9. Nemitengeranwa\n" +
                "\n" +
                "10. Mitengeranwa nembira \n" +
                "\n" +
                "11. Nengoma nokudzana \n" +
                "\n" +
                "12. Nedimbwa nenyere \n" +
                "\n" +
                "13. Nedzimbo nenziyo \n" +
                "\n" +
                "14. Nefemo roga roga\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "B: Omberai Tenzi --- imi omberai Tenzi\n" +
                "\n" +
                "S: Omberai Omberai Omberai \n" +
                "Omberai Omberai Tenzi\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Attached once each; the later italics need new objects because calling setSpan again
        // with an attached span moves it.
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
        // Bold 0–18 is "837. Omberai Tenzi"; " – " takes 18–20, so the italic 21–38 runs from
        // after the dash to the "\n" at 38.
        spannableStringBuilder.setSpan(boldSpan, 0, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(italicSpan, 21, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 1.3x size over the full title line, 0–38.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 105–117 is the blank line's newline, "Madetembo:" and the newline after it.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 105, 117, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 430 is the blank line before "Chorus:"; the string is 530 characters, so ending at 529
        // italicises the chorus without its final newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 430, 529, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        // Lets the TextView scroll its text by touch when it overflows.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Hooks the lyrics up to the long-press menu from onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    /**
     * Inflates floating_context_menu with the host activity's inflater.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true when copy or share handled the item; other ids go to the superclass.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Invoked only while registered, when the fragment is attached and view is set.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Paired with onPause so preferences are observed only while resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Runs on every resume since changes made while paused were never delivered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Removes the listener registered in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
