/*
 * Shows hymn 629 with a styled heading, an italic verses heading and an italic chorus, in a
 * scrollable TextView that offers copy and share on long-press. onCreateView is where the layout,
 * the lyrics string and the spans are set up; it stores the root view and the raw string in fields
 * that later callbacks use. The context-menu handler passes the raw string to Common. The
 * preference listener is registered in onResume and removed in onPause, and it sends each changed
 * key to ScreenAppearanceHelper along with the stored view.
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
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwariUyaiKuzondibatsiraFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root, needed by the appearance helper outside onCreateView; null until the view is
     * created.
     */
    private View view;
    /**
     * Lyrics without formatting; the same string is shown, copied and shared.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics =
                "629. Mwari Uyai Kuzondibatsira – M.J.P.N. Mushuku\n" +
                        "\n" +
                        "M: Mwari uyai\n" +
                        "\n" +
                        "V: All: Chimbidzai Mwari kuzondibatsira \n" +
                        "uyai uyai Mambo, mundinunure \n" +
                        "\n" +
                        "Madetembo:\n" +
                        "\n" +
                        "1. Itai kuti vanyare\n" +
                        "\n" +
                        "2. Nokudzimaidzwa\n" +
                        "\n" +
                        "3. Avo vanoda kuparadza\n" +
                        "\n" +
                        "4. Rupenyu rwangu\n" +
                        "\n" +
                        "5. Vadzokere kwavabva\n" +
                        "\n" +
                        "6. Vazere nenyadzi\n" +
                        "\n" +
                        "Chorus:\n" +
                        "\n" +
                        "All: Chimbidzai Mwarii mundinunure\n";

        // Span ranges are fixed character indices into hymnLyrics, with the end exclusive. Traced:
        // "629. Mwari Uyai Kuzondibatsira" is 30 characters, so bold ends at 30 and " – " takes 30
        // to 32. "M.J.P.N. Mushuku" (16 characters) then spans 33 to 49. The verses heading uses
        // 136 to 148 and the chorus uses 277 to 322. Any edit to the text shifts every later
        // range, and an end beyond the length makes setSpan throw.
        Spannable hymnLyricsTextViewAppearance = new SpannableStringBuilder(hymnLyrics);
        //Set the appearance of the hymn number
        hymnLyricsTextViewAppearance.setSpan(
                new StyleSpan(Typeface.BOLD), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Set the appearance of the hymn composer
        hymnLyricsTextViewAppearance.setSpan(
                new StyleSpan(Typeface.ITALIC), 33, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Set the hymn number and composer relative size
        hymnLyricsTextViewAppearance.setSpan(
                new RelativeSizeSpan(1.3f), 0, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Set the verses heading in italics
        hymnLyricsTextViewAppearance.setSpan(
                new StyleSpan(Typeface.ITALIC), 136, 148, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Set the chorus in italics
        hymnLyricsTextViewAppearance.setSpan(
                new StyleSpan(Typeface.ITALIC), 277, 322, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Shows the styled copy; hymnLyrics itself carries no spans.
        hymnLyricsTextView.setText(hymnLyricsTextViewAppearance);

        //Make the TextView scrollable
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        //Register TextView for a context menu
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    /**
     * Inflates the shared floating menu through the host activity; requireActivity throws
     * IllegalStateException if the fragment is detached.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        //Inflate the context menu
        FragmentActivity fragmentActivity = requireActivity();
        MenuInflater menuInflater = fragmentActivity.getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    //Give each context menu item an action
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        int menuItemID = item.getItemId();

        // true tells the framework the selection was consumed; anything else goes to the base
        // method.
        if (menuItemID == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (menuItemID == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Each preference change while resumed restyles the page through the helper, using the
        // view saved in onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        //Setup Preference changed listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // The listener misses changes made while paused, so the stored settings are reapplied
        // here.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Unregisters, pairing with onResume so changes are handled only while this page is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        //Unregister Preference changed listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
