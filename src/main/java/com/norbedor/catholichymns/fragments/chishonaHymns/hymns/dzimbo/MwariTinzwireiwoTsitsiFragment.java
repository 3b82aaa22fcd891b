/*
 * Shows hymn 627 on a scrollable page, with bold, italic and enlarged spans laid over the lyrics
 * at fixed offsets and a long-press menu to copy or share the plain text. onCreateView creates the
 * view and both fields; the menu and preference callbacks depend on those fields. The fragment
 * listens to the default SharedPreferences only while resumed. On each change it passes the key
 * and its root view to ScreenAppearanceHelper, and on every resume it restores the saved
 * appearance, because changes made while paused are not heard.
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

public class MwariTinzwireiwoTsitsiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreateView and read by the preference callbacks, which run only after it has been
     * set in the normal lifecycle.
     */
    private View view;
    /**
     * Unstyled lyrics shared by onCreateView and the copy and share actions.
     */
    private String hymnLyrics;

    /**
     * Builds the page each time the fragment's view is created, so the spans and context-menu
     * registration are redone for each new view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics =
                "627. Mwari Tinzwireiwo Tsitsi – E.N.M. Dhliwayo Chimuti\n" +
                        "\n" +
                        "M: S: Mwari tinzwireiwo tsitsi \n" +
                        "Tinzwireiwo tsitsi\n" +
                        "\n" +
                        "V: All: Mwari tinzwireiwo tsitsi \n" +
                        "nokuda kwounyoro hwenyu \n" +
                        "\n" +
                        "Madetembo:\n" +
                        "\n" +
                        "1. Mambo hamudi kuti mutadzi afe \n" +
                        "\n" +
                        "2. Munoda kuti atendeuke ararame \n" +
                        "\n" +
                        "3. Dzimai zvikanganiso zvedu\n" +
                        "\n" +
                        "4. Nokuda kwengoni dzenyu\n" +
                        "\n" +
                        "5. Isai mwoyo wakachena mukati medu\n" +
                        "\n" +
                        "6. Muvandudze mweya wakarurama mukati medu \n" +
                        "\n" +
                        "7. Dzoseraizve kwatiri mufaro woruponeso rwenyu \n" +
                        "\n" +
                        "8. Titsigire nomweya kuti ude zvakanaka\n" +
                        "\n" +
                        "9. Musatipa sezvafanira matadzo edu\n" +
                        "\n" +
                        "10. Mutinunure nokuda kwezita renyu \n" +
                        "\n" +
                        "11. Tinodaidzira kunemi Mwari \n" +
                        "\n" +
                        "12. Tererai kuteterera kwedu \n" +
                        "\n" +
                        "13. Ngatitendeukire kuna Mwari \n" +
                        "\n" +
                        "14. Nemwoyo yedu yose\n" +
                        "\n" +
                        "Chorus:\n" +
                        "\n" +
                        "All: Tinzwireiwo tsitsi nokuda kwounyoro hwenyu\n";
        // Offsets below are fixed indices into hymnLyrics, with the end exclusive. Traced: "627.
        // Mwari Tinzwireiwo Tsitsi" is 29 characters, so bold ends at 29. The composer starts at
        // 32, after " – ". "E.N.M. Dhliwayo Chimuti" is 23 characters, so it ends at 55, which is
        // also where the 1.3x size span stops. This file also has a fifth span, for the chorus
        // (673 to 732). Changing any lyric line earlier in the string moves every later offset,
        // and setSpan throws if an end is past the string's length.
        Spannable hymnLyricsTextViewAppearance = new SpannableStringBuilder(hymnLyrics);
        //Set the appearance of the hymn number
        hymnLyricsTextViewAppearance.setSpan(
                new StyleSpan(Typeface.BOLD), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Set the appearance of the hymn composer
        hymnLyricsTextViewAppearance.setSpan(
                new StyleSpan(Typeface.ITALIC), 32, 55, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Set the hymn number and composer relative size
        hymnLyricsTextViewAppearance.setSpan(
                new RelativeSizeSpan(1.3f), 0, 55, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Set the verses heading in italics
        hymnLyricsTextViewAppearance.setSpan(
                new StyleSpan(Typeface.ITALIC), 167, 179, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Set the chorus in italics
        hymnLyricsTextViewAppearance.setSpan(
                new StyleSpan(Typeface.ITALIC), 673, 732, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Sets the styled builder; the String field stays unstyled for sharing.
        hymnLyricsTextView.setText(hymnLyricsTextViewAppearance);

        //Make the TextView scrollable
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        //Register TextView for a context menu
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    /**
     * Fills the menu from the activity's MenuInflater; requireActivity throws
     * IllegalStateException when the fragment has no activity.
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
        // Dispatches on the chosen item's id; copy and share both receive hymnLyrics and the
        // context from requireContext.
        int menuItemID = item.getItemId();

        if (menuItemID == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (menuItemID == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Ids from other menus are left to the base implementation, which returns false so
            // they can be handled elsewhere.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called once per changed preference key while registered; the helper decides from the key
        // what to restyle on the stored view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        //Setup Preference changed listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Applies the current settings on each return to the foreground, including settings
        // changed while this fragment was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Unregisters so the listener is active only between onResume and onPause.
     */
    @Override
    public void onPause() {
        super.onPause();
        //Unregister Preference changed listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
