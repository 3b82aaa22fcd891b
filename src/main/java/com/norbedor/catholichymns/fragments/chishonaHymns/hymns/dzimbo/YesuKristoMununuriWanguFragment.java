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

/**
 * Displays a single hymn. Text, offsets and appearance handling follow the pattern of the sibling
 * hymn fragments.
 */
public class YesuKristoMununuriWanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    // UI components
    private View view;
    private TextView hymnView;

    // Hymn text content
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Get reference to fragment layout
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // Get reference to TextView which will display the hymn content
        hymnView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Changing any character here moves the later offsets. An end past the string length makes
        // setSpan throw.
        hymnLyrics = "1143. Yesu Kristo Mununuri Wangu \u2013 F. G. Chikombwe\n\n" +
                "M: Yesu Kristo mununuri wangu\n\n" +
                "V: All: Makabaiwa mukabvisa \n" +
                "matadzo edu ose, donatsai \n" +
                "mweya womutadzi uno\n" +
                "\u2013 uve mutsvene kwazvo\n\n" +
                "Madetembo:\n\n" +
                "1. Ndipeiwo kuteerera \n" +
                "nokuchengeta mitemo yenyu \n" +
                "\u2013 ndigoita zvamunoda zvoga \n\n" +
                "2. Svinudzai meso angu ndione \n" +
                "kuti rudo rwenyu rwakwanda sei\n\n" +
                "3. Itai kuti ndirege kuputirwa \n" +
                "nemifaro yapasi pano inopfuura \n" +
                "isina nechimuko chese\n\n" +
                "4. Mukufara muutambudzika, \n" +
                "ivai neni Mambo\n\n" +
                "5. Ndinoda kufira mumaoko \n" +
                "enyu ndive wenyu kwete \n" +
                "zvino chete asi zvisingaperi \n\n" +
                "Chorus:\n\n" +
                "All: Donatsai mweya womutadzi \n" +
                "uno \u2013 uve mutsvene kwazvo\n";

        // Apply formatting to hymn lyrics string using SpannableStringBuilder
        SpannableStringBuilder lyricsBuilder = new SpannableStringBuilder(hymnLyrics);
        // Bold the hymn number and title
        lyricsBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the composer's name
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 35, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Make the title line slightly larger (multiply original text size by a float)
        lyricsBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the "Madetembo:" heading
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 180, 192, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the chorus
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 549, 615, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Set the formatted hymn lyrics as text content of TextView
        hymnView.setText(lyricsBuilder);

        // Make TextView scrollable
        hymnView.setMovementMethod(new ScrollingMovementMethod());

        // Register TextView to the fragment's context menu
        registerForContextMenu(hymnView);

        // Return the fragment's root view
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Inflate context menu
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * The plain string is shared, so formatting never leaves the app.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Falling through to the superclass, false by default, leaves unmatched items to other
            // handlers.
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Runs only while the listener is registered, so the fragment is attached.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper
                .changeHymnPageAppearance(requireContext(),
                        view,
                        sharedPreferences,
                        key);
    }

    /**
     * Preference callbacks are missed while paused. The restore call brings the view up to date
     * with the saved settings.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Get reference to shared preferences used by the app
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Register the shared preference listener
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper
                .restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Counterpart to the registration in onResume. Without it, callbacks outlive the visible page.
     */
    @Override
    public void onPause() {
        super.onPause();

        // Get reference to shared preferences used by the app
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Un-register the shared preference listener
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
