/*
 * Renders a single Shona hymn with a styled heading, an italic section heading and an italic
 * chorus, inside a scrollable text view. The lyrics string is built once in onCreateView and
 * shared with the context menu, which copies or shares it through Common. The root view is shared
 * with the preference listener, which is active only from onResume to onPause. It hands appearance
 * changes to ScreenAppearanceHelper.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Yesu Moyo Wangu Wakasviba
 */
public class YesuMoyoWanguWakasvibaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics kept apart from the spanned builder, so copy and share work on text alone.
     */
    private String hymnLyrics;
    /**
     * Saved root view; onResume and the preference callback both pass it to
     * ScreenAppearanceHelper.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflates without attaching, since the fragment manager places the returned view in
        // parent.
        view = inflater.inflate(R.layout.fragment_hymns_layout, parent, false);
        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        //region Yesu Moyo Wangu Wakasviba Lyrics
        hymnLyrics = "1156. Yesu Moyo Wangu Wakasviba – P. O. Katsukunya\n" +
                "\n" +
                "M: Yesu moyo wangu wakasviba\n" +
                "\n" +
                "V: All Hazvigoni Yesu Mambo kuti mupinde \n" +
                "mumoyo mangu makasviba namatadzo\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndinorwarira nokupfidza \n" +
                "kukutadzirai kwandakaita \n" +
                "\n" +
                "2. Ndinorwarira matadzo \n" +
                "angu nyangwe madiki hawo \n" +
                "\n" +
                "3. Nokuti zvino ndokudai nomoyo wose\n" +
                "\n" +
                "4. Chiwanai mandiri ugaro hunofadza\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Chenesaiwo chenesaiwo \n" +
                "wakasviba namatadzo \n" +
                "\n" +
                "B: Chenesaiwo moyo wangu \n" +
                "wakasviba namatadzo\n";
        // The builder wraps the same characters as hymnLyrics, so every index below refers to that
        // string. Editing the lyrics without recounting moves the styles onto the wrong words.
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 31 bolds "1156. Yesu Moyo Wangu Wakasviba": 6 characters of number and spacing plus
        // a 25-character title.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 34 to 50 is exactly "P. O. Katsukunya", 16 characters after the spaced dash.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 34, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the heading line, 0 to 50, by 1.3 so it stands out above the verses.
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 158 is where "Madetembo:" starts, and the 12 characters run through its newline and the
        // blank line after it.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 158, 170, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the chorus, from the line breaks before Chorus: through to the end of the
        // text.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 350, 457, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsTextView.setText(builder);
        //endregion
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Without this call a long press would not raise the copy and share menu.
        registerForContextMenu(lyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The superclass runs first, then the shared floating menu resource is added to the same
        // menu.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Only the copy and share ids are consumed here; other items fall through to the
        // superclass result.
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
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Runs only while registered, from onResume to onPause, so the fragment is attached when
        // requireContext is called.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The default preferences are the store watched for display settings.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // onCreateView always runs before onResume, so view is already set when the saved
        // appearance is restored here.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters from the same default preferences used in onResume, so the listener is not
        // left attached.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
