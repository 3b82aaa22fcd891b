/*
 * Shows hymn 1027 as a scrollable page with a bold, enlarged title, an italic composer name and an
 * italic verses heading, and offers copy and share from a long-press menu. onCreateView builds the
 * lyrics, places styling spans at fixed character offsets and registers the text view for the
 * menu, whose callbacks act on the plain string in hymnLyrics. ScreenAppearanceHelper restyles the
 * inflated layout kept in view when the page resumes and when a preference changes. The listener
 * is added in onResume and removed in onPause, so it only hears changes while the page is in the
 * foreground.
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

public class UyaiTiimbireHosiYedengaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreateView, which runs before onResume, so the appearance calls in onResume and
     * onSharedPreferenceChanged receive the inflated layout.
     */
    private View view;
    /**
     * Plain text handed to copy and share, so the spans never travel with it; every offset below
     * counts characters in this exact string.
     */
    private String hymnLyrics;

    public UyaiTiimbireHosiYedengaFragment() {
        // Empty constructor is required for Fragment subclasses
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // Find the text view that holds the lyrics
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Each "\n" and the dash "–" count as one character, so any edit before a styled part
        // moves that part and its offsets must be recounted.
        hymnLyrics = "1027. Uyai Tiimbire Hosi Yedenga – F. Nyamasoka" +
                "\n\n" +
                "M: Uyai tiimbire Hosi yedenga" +
                "\n\n" +
                "V: S/A: Tiimbire hosi yedu " +
                "\nyedenga ndivo amai vomununuri" +
                "\nAmai vedu vadiwa – Uyai mose tiimbire." +
                "\n\n" +
                "B:--- Tiimbire Hosi yedu yedenga " +
                "\nndivo amai vomununuri vedu vadiwa " +
                "\n–" +
                " uyai mose tiimbire." +
                "\n\n" +
                "Madetembo:" +
                "\n\n" +
                "1. Mwoyo yedu inopfura tichikudza " +
                "\nMaria makanaka makanakisa." +
                "\n\n" +
                "2. Maria musine mhaka makwaziswa " +
                "\nnaAngere vati Ave Ave Maria. " +
                "\n\n" +
                "3. Mwoyo wenyu woutsvene wasarudzwa " +
                "\nnaMwari matorwa musina mhaka. " +
                "\n\n" +
                "4. Vanhu vose vakatapwa imi makakurira " +
                "\ntsoka yenyu yakatsika musoro wadiabore.\n";

        // Style the title, the composer and the verses heading
        SpannableStringBuilder paragraphs = new SpannableStringBuilder(hymnLyrics);

        // "1027. " fills 0–5 and "Uyai Tiimbire Hosi Yedenga" fills 6–31, so the exclusive end 32
        // is the space before the dash at 33; the composer therefore starts at 33 + 2 = 35 on the
        // "F", and "F. Nyamasoka" ends at 46, giving 47.
        int firstParagraphStartIndex = 0;
        int firstParagraphEndIndex = 32;
        int secondParagraphStartIndex = 33 + 2;
        int secondParagraphEndIndex = 47;
        // Counting on through the verse lines, the two newlines before "Madetembo:" sit at 268 and
        // 269 and the word fills 270–279, so the span from 269 to 281 covers the word plus one
        // newline on each side.
        int chorusStartIndex = 270 - 1;
        int chorusEndIndex = 283 - 2;

        // Make the title bold
        paragraphs.setSpan(new StyleSpan(Typeface.BOLD), firstParagraphStartIndex, firstParagraphEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicise the composer's name
        paragraphs.setSpan(new StyleSpan(Typeface.ITALIC), secondParagraphStartIndex, secondParagraphEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Scale the title and the composer's name by a factor 1.3
        paragraphs.setSpan(new RelativeSizeSpan(1.3f), 0, secondParagraphEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicise the verses heading
        paragraphs.setSpan(new StyleSpan(Typeface.ITALIC), chorusStartIndex, chorusEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Set text view with the styled lyrics
        textView.setText(paragraphs);

        // Allow text scrolling
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Register the text view to show contextual menu
        registerForContextMenu(textView);

        return view;
    }

    /**
     * Runs when the text view registered in onCreateView is long-pressed; the items inflated here
     * come back by id to onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Only the copy and share ids are handled, and each returns true to consume the selection;
        // any other id gets the superclass result.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else
            return super.onContextItemSelected(item);
    }

    /**
     * Fires for a change to any key in the default preferences, and the key is forwarded with it.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // This method is called when a preference value changes to dynamically change appearances
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register the OnSharedPreferenceChangeListener to listen for preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Changes made while paused were not heard, so the saved appearance is reapplied on each
        // resume once the listener is back.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Mirrors the registration in onResume; without it, callbacks could arrive after
        // detachment, where requireContext throws.
        super.onPause();
        // Unregister the OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
