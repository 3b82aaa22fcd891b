/*
 * Renders one hymn with bold, enlarged title lines and an italic chorus in a scrollable text view,
 * with copy and share actions on a long press. The lyrics string is built in onCreateView, kept
 * plain in hymnLyrics for the menu actions, and styled through fixed-offset spans for display. The
 * inflated root is kept in view so that ScreenAppearanceHelper can update it on resume and
 * whenever a default preference changes between onResume and onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
 * A simple {@link Fragment} subclass.
 */
public class KutendaKuvaNechokwadiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain text handed to Common by the copy and share items, free of the spans shown on screen.
     */
    private String hymnLyrics;
    /**
     * Inflated root shared with the appearance helper; onCreateView sets it before any resume
     * runs.
     */
    private View view;

    /**
     * The fragment machinery adds the returned root to the container, which is why inflate is
     * called with attachToRoot false.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The offsets in the setSpan calls count characters of this string, newlines included, so
        // they must be recomputed whenever earlier text is changed.
        hymnLyrics = "234. Kutenda Kuva Nechokwadi – C. Mukucha\n\n" +
                "M: S/A: Kutenda kuva nechokwadi \n" +
                "chezvinhu zvatisingaoni\n\n" +
                "V: S/A: Kutenda kuva nechokwadi chokuti \n" +
                "tichawana zvinhu zvatakatarisira kutenda \n" +
                "kuva nechokwadi chezvinhu zvatisingaoni.\n\n" +
                "B: Kutenda kuva nechokwadi-i tichawana \n" +
                "zvinhu zvatakatarisira kutenda kuva \n" +
                "nechokwadi chezvinhu zvatisingaoni.\n\n" +
                "Chorus:\n\n" +
                "S/A: Nokutenda ngativei sa-Nowa akateerera \n" +
                "nyevero yaMwari yezvinhu zvaizoitika \n" +
                "zvaakanga asingaoni.\n\n" +
                "B: Nokutenda ngativei sa-Nowa nyevero \n" +
                "yaMwari nyevero zvaizoitika \n" +
                "zvaakanga – asingaoni.\n\n" +
                "Madetembo:\n\n" +
                "1. Kutenda ndiko – kwakaita kuti vanhu \n" +
                "vekare vaitirwe zvavaida naMwari-i. \n\n" +
                "2. Hapana munhu angagona kufadza Mwari \n" +
                "kana asingatendi.\n\n" +
                "3. Munhu anouya kuna Mwari anofanira \n" +
                "kutenda kuti Mwari ariko. \n\n" +
                "4. Nokutenda tinonzwisisa kuti \n" +
                "nyika yakasikwa nezwi raMwari.\n";

        // Adding bold, italic and larger font size features to text
        final Spannable hymnLyricsSpan = new SpannableStringBuilder(hymnLyrics);

        // Worked offsets: "234. " is 5 characters, "Kutenda" ends at 12, " Kuva" at 17 and "
        // Nechokwadi" at 28, which is the exclusive end of the bold title. " – " takes 28 to 30,
        // and the 10-character composer fills 31 to 40, so its span ends at 41.
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spanned.SPAN_POINT_MARK); // title (+ number) text
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.ITALIC), 31, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // composer
        // RelativeSizeSpan scales against the TextView's current size, so the first line stays 1.3
        // times larger if the appearance settings change that size.
        hymnLyricsSpan.setSpan(new RelativeSizeSpan(1.3f), 0, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // title + composer
        // The single italic range 338 to 556 covers the chorus block. An end beyond the text
        // length makes setSpan throw IndexOutOfBoundsException, so shortening the lyrics requires
        // recomputing this range.
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.ITALIC), 338, 556, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // hymn chorus
        // The TextView shows the Spannable, while hymnLyrics stays the unstyled source.
        hymnLyricsTextView.setText(hymnLyricsSpan);

        // makes the textview scrollable
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // register the textview to have a context menu for context menu events
        registerForContextMenu(hymnLyricsTextView);

        // The root stored in view is returned, so helper updates reach the views on screen.
        return view;
    }

    /**
     * Fills the long-press menu of the lyrics view from the shared floating context menu resource;
     * requireActivity throws if the fragment is detached.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Get MenuInflater from a non-null Activity object
        final MenuInflater menuInflater = requireActivity().getMenuInflater();

        // Get the MenuItems (from floating_context_menu.xml in res/menu folder)
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copy and share are consumed with true; anything else falls through to the superclass, which
     * returns false by default.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.copy_hymn) {
            // is the action when user selects/clicks the copy_hymn button from the context menu
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            // share the hymn
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Runs only between onResume and onPause and passes the changed key and the stored root to the
     * helper.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }

    /**
     * Listener registration comes before the stored appearance is reapplied to view, so both
     * settings changed while paused and later changes are covered.
     */
    @Override
    public void onResume() {
        super.onResume();

        // registering onSharedPreferenceChangeListener to our preferences
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // restores screen appearance changes performed by user
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    /**
     * Removing the listener here pairs with its registration in onResume, so the callback's
     * requireContext call is not reached while the page is paused.
     */
    @Override
    public void onPause() {
        super.onPause();

        // unregistering onSharedPreferenceChangeListener to preferences
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
