/*
 * Builds a styled page for hymn 262 in a scrolling TextView, offers copy and share through a
 * long-press menu, and keeps the page's look in step with the default shared preferences.
 * onCreateView must run first, because it fills the view and hymnLyrics fields that every later
 * callback reads. onResume registers the fragment as a preference listener and reapplies saved
 * appearance, and onPause unregisters it, so onSharedPreferenceChanged fires only between those
 * two calls.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.annotation.SuppressLint;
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
 * The class is its own preference listener, which is why onResume and onPause pass `this` to
 * register and unregister.
 */
public class UJesuWathiKuboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled lyrics that the copy and share helpers receive. Because the field is a String, the
     * spans added in onCreateView never go with it.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so the appearance helpers can restyle the page after
     * creation. It stays null until onCreateView runs.
     */
    private View view;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every character here counts toward the span offsets below, including each \n and
        // trailing space, so editing text before an offset shifts what it styles.
        hymnLyrics = "262. UJesu Wathi Kubo (226)\n\n" +
                "Chorus: UJesu, uJesu wathi kubo, \n" +
                "lina, lina lithi ngingubani? \n\n" +
                "1. USimoni Phetro waphendula wathi, \n" +
                "unguKristu, unguKristu, \n" +
                "iNdodana kaNkulunkulu ophilayo, \n" +
                "ophilayo. \n\n" +
                "2. Ubusisiwe wena Simoni kaJona, \n" +
                "ngoba inyama legazi akukwembulelanga, \n" +
                "kodwa uBaba osezulwini, \n" +
                "kodwa uBaba osezulwini. \n\n" +
                "3. Lamike, ngithi kuwe, wena unguPhetro, \n" +
                "okuyikuthi idwala okuyikuthi idwala. \n" +
                "Phezu kwalelidwala ngizakwakha \n" +
                "iBandla lami. \n\n" +
                "4. Amasango endawo yaba\ufb01leyo, \n" +
                "kawayikulahlula, ngizakunika amakhiye, \n" +
                "ombuso wezulu. \n\n" +
                "5. Lokho ozakubopha emhlabeni, \n" +
                "kuzakuba kubotshiwe lasezulwini, \n" +
                "ozakukhulula emhlabeni \n" +
                "kuzakukhululwa lasezulwini. \n\n" +
                "(c/f Mat 16, 13-19) \n" +
                "S. Dube";

        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);
        // Bold only (Typeface.BOLD). A StyleSpan instance is attached once per Spannable, and
        // setting it again would move it, so each range needs its own object.
        StyleSpan boldItalic = new StyleSpan(Typeface.BOLD);
        StyleSpan italic = new StyleSpan(Typeface.ITALIC);
        // 0 to 27 is exactly "262. UJesu Wathi Kubo (226)". The newlines at 27 and 28 stay plain,
        // so the chorus span starts at 29.
        sb.setSpan(boldItalic, 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus lines take 34 characters and then 30 (with the first trailing newline), so 29
        // + 64 = 93 ends just past the second chorus line.
        sb.setSpan(italic, 29, 93, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicize the reference and composer's name at the end
        sb.setSpan(new StyleSpan(Typeface.ITALIC), sb.length() - 29, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the same 0–27 title range to 1.3 times the TextView's text size, so it must
        // change together with the bold span if the title changes.
        sb.setSpan(new RelativeSizeSpan(1.3f), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(sb);

        // Lets the TextView scroll its own text when the lyrics are taller than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // From here on, long-pressing the lyrics reaches onCreateContextMenu below.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Fills the menu from a shared resource whose copy_hymn and share_hymn items are matched
        // in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item as handled. Any other id goes to the default handling.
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
        // Hands the changed key and the stored root view to the helper, which picks the setting to
        // apply. This runs only while the listener is registered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Uses the app's default preferences, the same file onPause unregisters from.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Appearance is reapplied on each resume because changes made while paused never reached
        // onSharedPreferenceChanged.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the registration in onResume, so a paused fragment gets no change callbacks
        // that would touch its view.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
