/*
 * Displays hymn 44 with a bold title, italic composer and italic section markers, and offers copy
 * and share through a context menu. The view is built once in onCreateView. The same lyrics string
 * then feeds the menu actions, and the root view feeds the appearance helper. A preference
 * listener is attached in onResume and removed in onPause, and onResume also restores the saved
 * look.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class BabaVanoRudoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain text of the hymn; Common receives this for copy and share, not the styled version.
     */
    private String hymnLyrics;
    /**
     * Kept so preference callbacks after onCreateView can restyle the same layout.
     */
    private View view;

    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span offsets below index into this literal, so text and offsets must be edited together.
        hymnLyrics = "44. Baba Vano Rudo – J. V. Chinondo\n\n" +
                "M: S/A: Baba vano rudo-o-o. \n\n" +
                "V: S/A: Muvavariro yenyu yekutizivisa \nnezveupenyu husingaperi makatuma \nmwanakomana wenyu Yesu Kristo kuti \nasvitse vanhu vose kuumambo hwenyu \n--- tinokukumbirisai kuti musimbaradze \nvanhu venyu mubasa ravo rokuparidza \ndama dama rakanaka kumarudzi ose \navanhu munyika yedu ino yeAfrica. \n\n" +
                "B/T: --- Muvavariro – muvavariro yenyu \nmakatuma mwanakomana kuti asvitse \nvanhu kuumambo hwenyu --- \ntinokumbirisa kuti musimbaradze \nvanhu venyu mubasa ravo nokuparidza \nda-a-ma rakanaka kumarudzi ose \navanhu munyika yedu ino yeAfrica. \n\n" +
                "Madetembo:\n\n" +
                "1. Pane kusaaziva mupe ruzivo. \n\n" +
                "2. Pane kutyaa mupe kushinga. \n\n" +
                "3. Pane udzvinyiriri mupe ruenzaniso. \n\n" +
                "4. Pane kurwisana mupe rugare. \n\n" +
                "5. Tinokukumirai izvi nomuna \nYesu Kristo Mambo wedu Amen. \n\n" +
                "Chorus:\n\n" +
                "S/A: Dai mweya mutsvene angotitungamirirawo \nmukugadzirira nzira dzokuparidza shoko \nraMwari kuti vanhu vose vomuno muAfrica \nvave vateveri venyu uye tivadzidzise \nkuti vazive vagokwanisa kutevedzea \nzvose zvamakati-tsidzira. \n\n" +
                "B/T: --- Dai Mweya mutsvene angotitungamirirawo \nnzira dzokuparidza shoko raMwari --- vanhu \nvomuno muAfrica vave vateveri venyu \ntivadzidzise kuti vazive vagokwanisa \nkutevedzera zvose zvamakatitsidzira. \n";

        SpannableStringBuilder hymnLyricsSpannable = new SpannableStringBuilder(hymnLyrics);
        // 0–18 is "44. Baba Vano Rudo"; 21–35 is "J. V. Chinondo" after the dash; 0–35 scales the
        // whole title line by 1.3 without touching the blank line after it.
        hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.ITALIC), 21, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsSpannable.setSpan(new RelativeSizeSpan(1.3f), 0, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 599–609 is exactly the ten characters of "Madetembo:", which starts after the two B/T
        // verse blocks.
        hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.ITALIC), 599, 609, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 810, where "Chorus:" begins, and covers the S/A and B/T chorus lines after it.
        hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.ITALIC), 810, 1251, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Spans stay on the displayed text only; hymnLyrics itself is unchanged.
        hymnLyricsTextView.setText(hymnLyricsSpannable);
        // Needed because the long chorus can exceed the layout's height.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Without this, onCreateContextMenu is never called for the lyrics view.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Uses the host activity's inflater, so it needs an attached activity.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Each branch returns true once it has handled its item, so the base Fragment never sees
        // copy or share.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        }

        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        // Any id other than copy or share is left to the superclass.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The key decides which setting the helper updates on the view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The listener lives only from here to onPause, keeping callbacks to the time the view
        // exists and is on screen.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Runs after registering, so the page shows current settings even if they changed while it
        // was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Must use the same default preferences object as onResume for the unregister to match.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
