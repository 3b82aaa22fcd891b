/*
 * Presents hymn 184 as a styled lyrics page that scrolls and offers copy and share through a
 * long-press menu. onCreateView inflates the shared hymn layout, composes the lyrics, marks the
 * heading bold, italic and enlarged, and italicises the Detembo label and the chorus block by
 * hard-coded character ranges. The view and unstyled text are saved in fields for the menu handler
 * and the preference callbacks. Each resume restores stored appearance settings and starts
 * listening for preference changes, and each pause stops listening.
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

public class JobhoAivaMunhuAityaMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView; the appearance helper works on it, so it must be set before
     * onResume or a preference callback uses it.
     */
    private View view;
    /**
     * Lyrics kept as a plain string, without spans, for the copy and share actions.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        TextView lyricsTextView;
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span offsets below index into this string character by character, newlines included, so
        // any edit before a styled range moves that range and every one after it.
        hymnLyrics = "184. Jobho Aiva Munhu Aitya Mwari - C. Teguru\n\nM: S/A: Jobho aiva munhu aitya Mwari\n" +
                "Aiva munhu aitya Mwari\n\n" +
                "V: S/A: Akanga ari mutsvene – tsvene \nakanga akarurama achinzvenga zvakaipa \n--- " +
                "akawirwa nenhamo nematambudziko \n--- pakuparadzwa kwepfuma yake --- \n" +
                "kwaiva kukuru kwazvo akatsungirira\n\n" +
                "T/B: Mutsvene – tsvene Jobho akarurama \nachinzvenga zvakaipa --- akawirwa\n" +
                "nenhamo --- nematambudziko --- \npakuparadzwa kwepfuma yake kwaiva\n" +
                "kukuru kwazvo --- akatsungirira\n\n" +
                "Detembo:\n\n" +
                "S/A: Satani akaedza Jobho akarwadzisa \nJobho namaronda, maronda akaipa \n\n" +
                "Chorus:\n\n" +
                "All: Akatora chaenga chaaizvikwenya \nnacho akazvikwenga-kwenga nacho \nakazvikwenya nacho\n\n" +
                "Madetembo:\n\n" +
                "1. Kwakauya nhume kuna Jobho ichiti; mombe, \nngamera, madhongi vaSebhiya " +
                "vakazvipamba \nvakauraya varanda namapakatwa\n\n" +
                "2. Kwakauya nhume kuna Jobho ichiti; \nvanakomana navanasikana venyu \nvakanga " +
                "vari pakudya nokunwa waini \ndutu guru ndokuvhuvhuta rikavaparadza\n\n" +
                "3. Shamwari dzake dzakauya kwaari \ndzichindomubata maoko nokumunyaradza \n\n" +
                "4. Mwari akazopembedza Jobho \nnokumudzorera hutano, upfumi nevana\n";

        // The title "184. Jobho Aiva Munhu Aitya Mwari" has 33 characters, giving bold 0 to 33.
        // The " - " separator fills 33 to 35, and the nine-character "C. Teguru" runs 36 to 45.
        SpannableStringBuilder lyrics = new SpannableStringBuilder(hymnLyrics);
        //Hymn number and title
        lyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Composer
        lyrics.setSpan(new StyleSpan(Typeface.ITALIC), 36, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the full heading, title and composer, by 30 percent; overlapping spans are
        // drawn together.
        lyrics.setSpan(new RelativeSizeSpan((float) 1.30), 0, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Detembo heading
        lyrics.setSpan(new StyleSpan(Typeface.ITALIC), 466, 475, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Chorus
        lyrics.setSpan(new StyleSpan(Typeface.ITALIC), 549, 660, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Shows the styled text; the span objects travel with it into the TextView.
        lyricsTextView.setText(lyrics);
        // Gives the TextView its own touch scrolling for lyrics longer than the screen.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        //setting the context menu
        registerForContextMenu(lyricsTextView);

        return view;
    }

    /**
     * Adds the copy and share items to the menu opened by a long press on the registered lyrics
     * view.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);

    }


    /**
     * Both menu actions use the plain hymnLyrics field; true ends handling, while unknown items go
     * to the superclass.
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
            return super.onContextItemSelected(item);
        }
    }


    /**
     * Forwards each changed preference key and the root view to the helper, which updates the page
     * for that setting.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * The listener is attached only while the fragment is resumed, so stored settings are
     * reapplied here to catch changes made in the meantime.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    /**
     * Detaches the listener added in onResume so callbacks do not reach a fragment that is not in
     * front.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);

    }
}
