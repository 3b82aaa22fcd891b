/*
 * Displays one hymn in a scrollable TextView, formatted with spans whose start and end offsets are
 * hard-coded against the lyric string: a larger bold and italic title line, an italic "Madetembo:"
 * heading and an italic chorus. A long press opens a menu whose copy and share items give the
 * plain lyric text to Common. While resumed, the fragment is a listener on the default
 * SharedPreferences and sends each changed key with its root view to ScreenAppearanceHelper;
 * onResume also reapplies the stored appearance.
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

public class NzvimboInoInoeraFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view from onCreateView; the preference callback and onResume use it, so they assume the
     * view was created first.
     */
    private View view;
    /**
     * Plain text for copying and sharing, without the formatting applied to the builder.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment manager inserts the returned view, and container only
        // provides layout parameters.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span offsets below are character indices into this exact text, counting each "\n"
        // and trailing space, so any edit before a span moves what it covers.
        hymnLyrics =
                "833. Nzvimbo Ino Inoera – I. T. Mapanzure\n" +
                "\n" +
                "M: Nzvi-mbo ino inzvimbo inoera-aa\n" +
                "\n" +
                "V: All: Nzvimbo ino inzvimbo-o inoera-a, \n" +
                "inoera imba yaMwari nomusuwo-o \n" +
                "nomusuwo wedenga-a-a\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mwari Mambo-o, Mwari wamapfumo-o, \n" +
                "ndinodisa sei ndinodisa sei \n" +
                "kuva kwamunogara-a.\n" +
                "\n" +
                "2. Ndinosuruvara-a kudzamara nditi \n" +
                "ndasvika-a ndasvika pamba penyu-u \n" +
                "Mambo-o.\n" +
                "\n" +
                "3. Iyo nzvimbo-o tsve-ene-e \n" +
                "yowokumusorosoro-o Mwari anogara, \n" +
                "anogara ne-esu-u hatichazunguniswi-i.\n" +
                "\n" +
                "4. Imbirai Mambo wedu nziyo dzokurumbidza-a \n" +
                "mupemberere, mupemberere-e nomufaro-o \n" +
                "mupemberere nomufaro-o.\n" +
                "\n" +
                "5. Takafunga unyoro hwenyu Mambo \n" +
                "mukati meimba yenyu-u.\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Mwari wedenga ndimi-i munoremekedzwa \n" +
                "kwazvo-o munoremekedzwa kwazvo-o \n" +
                "munzvimbo yenyu inoera-a\n" +
                "\n" +
                "B: Mwari wedenga ndimi-i munoremekedzwa \n" +
                "kwazvo-o munoremekedzwa kwazvo-o \n" +
                "munzvimbo yenyu ino inoera-a\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Used for one span each; later italics need new objects since re-setting an attached span
        // only moves it.
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
        // Bold 0–23 is "833. Nzvimbo Ino Inoera"; after the " – " at 23–25, the italic 26–41
        // covers the fifteen characters after the dash up to the first "\n" at 41.
        spannableStringBuilder.setSpan(boldSpan, 0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(italicSpan, 26, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 1.3x size across the whole title line, 0–41, layered over the bold and italic spans.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 173–185 takes the newline ending the last opening line, the blank line, and
        // "Madetembo:".
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 173, 185, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 624 is the newline closing verse 5, just before the blank line and "Chorus:"; the string
        // has 842 characters, so 841 stops short of the final newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 624, 841, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        // Makes the TextView scroll its content by touch when the lyrics exceed its height.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics now triggers onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    /**
     * Builds the floating menu from floating_context_menu through the activity's MenuInflater.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * The copy and share ids are consumed by returning true; other ids fall through to the
     * superclass.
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
     * Called only while registered, so the fragment is attached and view is non-null when
     * requireContext() runs.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Paired with onPause so the listener exists only while the fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplied on each resume, since changes made while paused were not delivered to the
        // listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Unregisters the listener added in onResume from the same default preferences.
     */
    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
