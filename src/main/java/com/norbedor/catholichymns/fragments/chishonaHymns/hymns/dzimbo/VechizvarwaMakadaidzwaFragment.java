/*
 * Shows hymn 1102 in a scrollable TextView, with bold and italic spans on the heading, an italic
 * Madetembo label and an italic chorus, and offers copy and share through a long-press menu. The
 * lyric string and root view built in onCreateView are kept in fields: the string feeds the menu
 * actions and the view feeds ScreenAppearanceHelper. Preference updates are handled only while the
 * fragment is resumed, because the listener is added in onResume and removed in onPause.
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

/**
 * A simple {@link Fragment} subclass.
 */
public class VechizvarwaMakadaidzwaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root, reused by onResume and the preference callback to change how the page looks.
     */
    private View view;

    /**
     * The framework needs this no-argument public constructor to recreate the fragment.
     */
    public VechizvarwaMakadaidzwaFragment() {
        // Required empty public constructor
    }

    /**
     * Holds the unformatted lyrics; copy and share send this text, so they carry no formatting.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Passing false leaves attaching the view to the fragment manager.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container,
                false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Character positions in this literal drive all span ranges below; adding or removing even
        // one character ahead of a range moves it onto the wrong text.
        hymnLyrics = "1102. Vechizvarwa Makadaidzwa – M.J.P.N. Mushuku\n\n" +
                "M: Vechizvarwa makadaidzwa (x2)\n\n" +
                "V: All: Paridzai mabasa ouyo \n" +
                "wakakudaidzai kuti mubude murima (x2) \n\n" +
                "Madetembo:\n\n" +
                "1. Vapriste vokumba huru\n\n" +
                "2. Vorudzi rwakazviteketerera\n\n" +
                "3. Rwakazviteketerera kuna Mwari\n\n"+
                "4. Kuti mugonzi naMwari muri vangu\n\n" +
                "5. Kuti muparidze mabasa anokudzikana\n\n" +
                "Chorus:\n\nAll: Mupinde muruvheneko rwake \n" +
                "kuti mubude murima\n";

        // Example: in "1102. Vechizvarwa Makadaidzwa – M.J.P.N. Mushuku" the bold range 0–29 stops
        // before the space at 29, the dash is at 30, and the italic range 32–48 ends at the
        // newline at 48, which also closes the 1.3× size range.
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);

        //Set hymn number and title to bold
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 29,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Set composer name to italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 32, 48,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Set the heading line to relative size (enlarge it)
        ssb.setSpan(new RelativeSizeSpan(1.3F), 0, 48,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Set madetembo label to italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 152, 164,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Set chorus to italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 330, 391,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Displays the spanned copy; the field keeps the plain text.
        textView.setText(ssb);

        // Making the text container scrollable
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Needed so that a long press on the lyrics triggers onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // Inflated from the activity's inflater, which throws IllegalStateException through
        // requireActivity if the fragment is detached.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Matches the two ids from floating_context_menu and returns true once one is handled.
        if (item.getItemId() == R.id.copy_hymn) {
            copyHymnToClipboard();
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            shareHymn();
            return true;
        }

        // Items from other menus get the default handling.
        return super.onContextItemSelected(item);
    }

    // Copying hymns to clipboard
    private void copyHymnToClipboard() {
        // Copies the plain lyric string; requireContext throws if the fragment is detached at that
        // moment.
        Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
    }

    // Sharing hymns
    private void shareHymn() {
        // Passes the same plain string to the share helper.
        Common.shareHymn(requireContext(), hymnLyrics);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Receives each changed key and hands it to the helper together with the stored root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Starts listening only while the page is in the foreground.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Restores appearance on every resume, since changes made while paused were not delivered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops listening so a paused fragment's view is not updated in the background.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
