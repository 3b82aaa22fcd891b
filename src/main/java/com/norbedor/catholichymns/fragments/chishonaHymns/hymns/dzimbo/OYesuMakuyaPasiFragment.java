/*
 * Presents one hymn in a scrollable TextView styled by hard-coded character ranges: the title line
 * is enlarged with bold and italic parts, and the "Madetembo:" heading and the chorus are italic.
 * Long-pressing opens a menu that copies or shares the plain lyrics through Common. While the
 * fragment is resumed it is registered on the default SharedPreferences and forwards every change,
 * with its root view, to ScreenAppearanceHelper.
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

public class OYesuMakuyaPasiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view set in onCreateView; onResume and the preference callback depend on it.
     */
    private View view;
    /**
     * Plain lyric text for copy and share, free of the spans applied below.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment manager attaches the returned view, so attachToRoot is false; container
        // only gives layout parameters.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The offsets below are indices into this exact string, counting newlines and trailing
        // spaces; any earlier edit shifts the spans.
        hymnLyrics =
                "836. O Yesu Makuya Pasi – B. P. Mukoko\n" +
                "\n" +
                "M: O Yesu makauya pasi-i\n" +
                "\n" +
                "V: All: O Yesu makauya pasi-i nokuva \n" +
                "munhu makatiponesa O Yesu makauya pasi-i\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Makakunda satani norufu rwenyu-u \n" +
                "\n" +
                "2. Tinokuteverai ndimi nzira \n" +
                "\n" +
                "3. Zvishamiso zvizhinji zvakaitika \n" +
                "\n" +
                "4. Nezuva retatu makamukazve \n" +
                "\n" +
                "5. Tinokutenderai ndimi chokwadi \n" +
                "\n" +
                "6. Munogara nesu musakaramende \n" +
                "\n" +
                "7. Munotibatsira mazuva ose \n" +
                "\n" +
                "8. Tinoda imi, ndimi rupenyu-u \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: O Yesu O Yesu O Yesu makauya pasi-i\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Each span object is attached once; later italics use new objects because reusing an
        // attached span only moves it.
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
        // Bold 0–23 is "836. O Yesu Makuya Pasi"; " – " occupies 23–25, and the italic 26–38
        // covers the text after the dash up to the "\n" at 38.
        spannableStringBuilder.setSpan(boldSpan, 0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(italicSpan, 26, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The whole title line, 0–38, is drawn at 1.3x over both style spans.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 145–157 covers the blank line, "Madetembo:" and its newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 145, 157, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 424 is the newline ending verse 8, just before the blank line and "Chorus:"; the string
        // has 476 characters, so 475 leaves out only the final newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 424, 475, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        // Touch scrolling inside the TextView for lyrics taller than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    /**
     * Populates the menu from floating_context_menu via the activity's MenuInflater.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copy and share return true to consume the event; anything else goes to the superclass.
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
     * Only delivered while registered, so requireContext() succeeds and view is non-null.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Registration here is undone in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplied each resume because preference changes made while paused were not observed.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Unregisters the listener added in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
