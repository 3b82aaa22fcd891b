/*
 * Displays one hymn's lyrics. onCreateView inflates the hymn layout, fills its TextView with fixed
 * text styled by character-index spans, makes it scrollable and registers it for a context menu.
 * The menu items copy or share the plain hymnLyrics string through Common. Between onResume and
 * onPause the fragment is a listener on the default SharedPreferences and forwards each change,
 * with the stored view, to ScreenAppearanceHelper. onResume also calls the helper's restore method
 * for that view.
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

/**
 * Serves as its own SharedPreferences listener, so preference events reach the instance holding
 * the page view.
 */
public class UyaiMununuriFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Lyrics without styling, filled in onCreateView and later given to the copy and share
     * helpers.
     */
    private String hymnLyrics;
    /**
     * Saved root view. The appearance helpers receive it in onResume and
     * onSharedPreferenceChanged, after onCreateView has set it.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView tvHymnLyric;
        tvHymnLyric = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The setSpan offsets below depend on every character of this literal, so editing the text
        // means recounting them.
        hymnLyrics = "1019. Uyai Mununuri – R. Tonganai\n" +
                "\n" +
                "M: Uyai mununuri\n" +
                "\n" +
                "V: All: Makanakisa mununuri Yesu \n" +
                "uyai mununuri mununuri wedu Yesu \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Uyai tisunungureii uyai\n" +
                "\n" +
                "2. Takachenjedzwa nadiyabhore uyai\n" +
                "\n" +
                "3. Takamutsa hasha dzenyu-u uyai\n" +
                "\n" +
                "4. Takakusuwai chingo kare uyai\n" +
                "\n" +
                "5. Takaita zvakaipa-ha uyai\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Yesu makanakisa uyai munuri wedu\n";

        // Heading trace: "1019. " is 6 characters and "Uyai Mununuri" 13 more, so the bold span
        // stops at 19. The " – " separator takes 19 to 21, and the 11-character "R. Tonganai"
        // fills 22 to 33. The 1.3 size span from 0 to 33 then scales the entire first line,
        // layered over the bold and italic spans. SPAN_EXCLUSIVE_EXCLUSIVE means text inserted at
        // a span's edges would not take its style.
        SpannableStringBuilder spannableStringBuilder =
                new SpannableStringBuilder(hymnLyrics);

        // Bold hymn number and title
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                19,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Italicise composer name
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                22,
                33,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Set heading line at appropriate font size
        spannableStringBuilder.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                33,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Italicise the verses heading
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                121,
                133,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Italicise the chorus
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                293,
                340,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        tvHymnLyric.setText(spannableStringBuilder);
        // The TextView handles its own scrolling through this movement method, so long lyrics
        // remain reachable.
        tvHymnLyric.setMovementMethod(new ScrollingMovementMethod());
        // Registers the lyrics for a long-press menu, which onCreateContextMenu builds and
        // onContextItemSelected handles.
        registerForContextMenu(tvHymnLyric);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the menu resource into the supplied menu each time it opens. Its item ids drive
        // the branches in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // A matched id returns true to stop further handling. Unknown ids go to the superclass,
        // which returns false by default.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the changed key, the preferences and the saved view. The callback comes from
        // the registration made in onResume, so requireContext() has an attached fragment.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),
                view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the unregister call in onPause, this limits callbacks to the resumed period.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Runs on every resume, since changes made while paused produce no callback here.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Undoes the onResume registration so that preference changes stop reaching the fragment
        // once it leaves the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
