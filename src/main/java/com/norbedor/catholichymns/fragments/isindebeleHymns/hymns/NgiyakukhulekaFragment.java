/*
 * Presents one hymn of numbered verses only, in a scrollable text view whose title line alone is
 * bold and enlarged. Long-pressing the text opens a menu whose copy and share items pass the
 * stored plain lyrics to Common. While resumed, the fragment listens to the default
 * SharedPreferences and forwards each change, with its inflated view, to ScreenAppearanceHelper.
 * onResume also hands that view to the helper's restore call.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Objects;

public class NgiyakukhulekaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set once in onCreateView and passed to both ScreenAppearanceHelper calls; the lifecycle
     * creates it before onResume runs.
     */
    private View view;
    /**
     * Kept apart from the spanned copy so copy and share get plain text.
     */
    private String hymnLyrics;

    public NgiyakukhulekaFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Only the first 25 characters are styled below, so a new title must have its length
        // matched there.
        hymnLyrics = "453. Ngiyakukhuleka (215)\n" +
                "\n" +
                "1. Ngiyakukhuleka, \n" +
                "Nkosi ekuseni: \n" +
                "yenza ngikuthande, \n" +
                "ngenhliziyo lamhla. \n" +
                "\n" +
                "2. Ngiyabonga kuwe, \n" +
                "ngokulondoloza, \n" +
                "ongenzele khona, \n" +
                "lamhla ebusuku. \n" +
                "\n" +
                "3. Konk’engizakwenza, \n" +
                "ngifun’ukwenzela, \n" +
                "ukukudumisa, \n" +
                "lokuthanda wena. \n" +
                "\n" +
                "4. Konk’ukuhlupheka \n" +
                "okuzangehlela, \n" +
                "ngikubekezele, \n" +
                "ngenxa yakho Nkosi. \n" +
                "\n" +
                "5. Ungilondoloze, \n" +
                "lamhla Baba Nkosi, \n" +
                "ungisize phela, \n" +
                "ngingaphind’ukona. \n" +
                "\n" +
                "6. Londoloza futhi, \n" +
                "bonk’engifanele, \n" +
                "ukubacelela, \n" +
                "akubabusise. \n" +
                "\n" +
                "7. Ngiyacela lawe, \n" +
                "Mariya oNgcwele, \n" +
                "ungilondoloze mina \n" +
                "umntanakho. \n" +
                "\n" +
                "8. E! Sithunywa sami, \n" +
                "akuhlale kimi, \n" +
                "kuthi nxa ngilindwa nguwe, \n" +
                "ngingesabi lutho.";

        // '453. Ngiyakukhuleka (215)' is 25 characters long, so spans over 0 to 25 cover the whole
        // title and stop before its newline. Nothing else in this hymn gets a span.
        SpannableStringBuilder hymnLyricsSpannableString = new SpannableStringBuilder(hymnLyrics);

        /*set text style*/
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0,25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        /*set relative text size*/
        hymnLyricsSpannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        /*set lyrics text*/
        hymnLyricsTextView.setText(hymnLyricsSpannableString);

        /*Make the lyrics scrollable*/
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Needed for the long-press menu; onCreateContextMenu and onContextItemSelected are only
        // reached for registered views.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // requireActivity throws if the fragment is detached, so the menu is only inflated for an
        // attached fragment.
        MenuInflater inflater = Objects.requireNonNull(requireActivity()).getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Item ids are compared in turn, and a match consumes the selection with true.
     */
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // requireContext throws when detached, which cannot occur here because the listener is
        // removed in onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences preferences;
        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences;
        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the registration in onResume. The same instance must be removed, or changes
        // would still arrive while paused.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
