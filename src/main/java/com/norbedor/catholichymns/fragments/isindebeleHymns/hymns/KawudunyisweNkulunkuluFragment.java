/*
 * Shows one hymn as styled, scrollable text and offers copy and share from a long-press menu.
 * onCreateView styles the title and the author line at fixed offsets and keeps both the plain
 * lyrics and the root view in fields. The menu handlers send the plain lyrics through Common. The
 * preference callback and onResume send the saved view through ScreenAppearanceHelper, with the
 * listener held only from onResume to onPause.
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
 * The fragment is its own preference listener, so register and unregister both use this instance.
 */
public class KawudunyisweNkulunkuluFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics used by copy and share, so no span formatting leaves the page.
     */
    private String hymnLyrics;
    /**
     * Kept so the appearance helper can restyle the page after creation; it is null before
     * onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the view to the container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The title and final line set the span offsets below, so edits to either need the numbers
        // recounted; verse edits leave them valid.
        hymnLyrics = "441. Kawudunyiswe Nkulunkulu (205)\n" +
                "\n" +
                "1. Kawudunyiswe Nkulunkulu \n" +
                "wabokhokho bethu. \n" +
                "Ubatshazwe uphakanyiswe, \n" +
                "kuze kube, \n" +
                "kuze kube nini, \n" +
                "kuze kube nini lanini. \n" +
                "\n" +
                "2. Kalidunyiswe iBizo \n" +
                "lakho eliNgcwele, \n" +
                "Libatshazwe liphakanyiswe, \n" +
                "kuze kube... \n" +
                "\n" +
                "3. Lina mimoy\u2019evunguzayo, \n" +
                "dumisani iNkosi, \n" +
                "Liyihubele liyiphakamise, \n" +
                "kuze kube... \n" +
                "\n" +
                "4. Dumisani iNkosi \n" +
                "zidalwa zeNkosi, \n" +
                "Liyihlabelele indumiso, \n" +
                "kuze kube... \n" +
                "\n" +
                "5. Lina zithunywa zeNkosi \n" +
                "dumisani iNkosi, \n" +
                "Liyibabaze lihlabelele, \n" +
                "kuze kube... \n" +
                "\n" +
                "6. Lina bapristi beNkosi, \n" +
                "idumiseni iNkosi, \n" +
                "Liyihlabelele, \n" +
                "liyiphakamise, \n" +
                "kuze kube... \n" +
                "\n" +
                "7. Lina zikhonzi zeNkosi, \n" +
                "idumiseni iNkosi, \n" +
                "Liyihlabelele liyiphakamise, \n" +
                "kuze kube... \n" +
                "\n" +
                "N. Mthembu";


        // Styling the text into a spannable string
        SpannableStringBuilder contentString = new SpannableStringBuilder(hymnLyrics);
        // "441. " is 5 characters and "Kawudunyiswe Nkulunkulu (205)" is 29, so 34 is the title's
        // newline and bold stops there.
        contentString.setSpan(
                new StyleSpan(Typeface.BOLD), 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // There is no chorus block to italicise, only the 10 characters of "N. Mthembu" at the
        // end.
        contentString.setSpan(
                new StyleSpan(Typeface.ITALIC),
                contentString.length() - 10,
                contentString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Making the hymn number a little larger
        contentString.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                34,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Setting hymn text
        lyricsTextView.setText(contentString);

        // Allowing for scrolling on text view
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Registering for a floating context menu
        registerForContextMenu(lyricsTextView);

        return view;
    }

    // Leveraging on copy and share features by use of a floating context menu
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        // Base behaviour runs before the copy and share items are inflated.
        super.onCreateContextMenu(menu, v, menuInfo);
        // Displaying the floating context menu on longPress
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Ids come from the context menu inflated above.
        if (item.getItemId() == R.id.copy_hymn) {
            // Copying hymn to clip board if copy option in menu is selected
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            // Returning true ends handling of this selection.
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            //Sharing hymn if share option in menu is selected
            Common.shareHymn(requireContext(), hymnLyrics);
            // Handled like copy, but through the share helper.
            return true;
        }

        // Anything else is left to the base class.
        return super.onContextItemSelected(item);
    }

    // Methods used to manage the page appearance preferences
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The helper gets the changed key, so only that setting is reapplied to the saved root.
        ScreenAppearanceHelper.changeHymnPageAppearance(
                requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the removal in onPause, so updates arrive only while the page is resumed.
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Applies the current settings on every resume, including changes made while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes the instance registered in onResume.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
