/*
 * Shows one hymn as styled, scrollable text with copy and share actions on long press.
 * onCreateView builds the lyrics and marks the title bold and larger. It italicises the chorus and
 * the author line at fixed offsets and keeps the plain string and root view in fields. The menu
 * handlers use the plain string. ScreenAppearanceHelper restyles the saved view on each resume
 * and, while the listener is registered between onResume and onPause, on each preference change.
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
 * Serves as its own preference listener, so this instance is what gets registered and removed.
 */
public class KayibongweFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics for copy and share; the spans are applied only to the builder copy.
     */
    private String hymnLyrics;
    /**
     * Root view kept for the appearance helper; it is null before onCreateView runs.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment framework attaches the returned view, so attachToRoot is false.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets rely on this exact title and chorus text, so editing either needs the
        // offsets recounted.
        hymnLyrics = "442. Kayibongwe (632)\n" +
                "\n" +
                "Chorus: Kayibongwe \n" +
                "Kayibongwe iNkosi kule \n" +
                "indlu yomusa wayo. \n" +
                "\n" +
                "1. Nkosi, wena omise ilanga phezulu, \n" +
                "iBizo lakho alidunyiswe, \n" +
                "kule indlu yakho, \n" +
                "ulalele lokukhala kwethu phambi kwakho.\n" +
                "\n" +
                "2. Amehlo akho kawakhangele kule indlu, \n" +
                "yomusa wakho, \n" +
                "Lapho usizwa, Jesu Kristu, \n" +
                "sisize usithethelele. \n" +
                "\n" +
                "3. Loba sihlutshwa yikuph\u2019ukufa, \n" +
                "sivuswa zihlupheko losizi, \n" +
                "siphakamisela izandla zethu kulindlu, \n" +
                "akusizwe. \n" +
                "\n" +
                "4. Amazwi okukhuleka kwethu \n" +
                "phambi kweNkosi, \n" +
                "uNkulunkulu, abeseduze layo \n" +
                "emini lebusuku. \n" +
                "\n" +
                "5. Ngoba iBizo lakho likhulu, \n" +
                "lesandla sakho silamandla, \n" +
                "lengalo yakho ilamandla, \n" +
                "Jesu Kristu Nkosi yethu. \n" +
                "\n" +
                "6. Ngakho inhliziyo zeth\u2019azibeku \n" +
                "Jesu iNkosi yethu \n" +
                "ngokupheleleyo sihambe ngezimiso \n" +
                "zayo kuze kube nininini. \n" +
                "\n" +
                "G. Ngwenya";

        // Styling the text into a spannable string
        SpannableStringBuilder contentString = new SpannableStringBuilder(hymnLyrics);
        // "442. " is 5 characters and "Kayibongwe (632)" is 16, so bold covers 0 to 21 and ends
        // before the title's newline.
        contentString.setSpan(
                new StyleSpan(Typeface.BOLD), 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The chorus lines take 20, 24 and 20 characters with newlines, so 23 plus 64 gives 87.
        // Unlike spans that stop before a newline, this one includes the chorus's last newline and
        // stops at the blank line.
        contentString.setSpan(
                new StyleSpan(Typeface.ITALIC), 23, 87, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // "G. Ngwenya" is 10 characters, so counting from the end italicises only the author line.
        contentString.setSpan(
                new StyleSpan(Typeface.ITALIC),
                contentString.length() - 10,
                contentString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Making the hymn number a little larger
        contentString.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                21,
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
        // The base class runs first, then the shared menu is inflated into it.
        super.onCreateContextMenu(menu, v, menuInfo);
        // Displaying the floating context menu on longPress
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Compares against the ids from the inflated context menu.
        if (item.getItemId() == R.id.copy_hymn) {
            // Copying hymn to clip board if copy option in menu is selected
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            // True marks the selection as handled.
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            //Sharing hymn if share option in menu is selected
            Common.shareHymn(requireContext(), hymnLyrics);
            // Same as copy, through the share helper.
            return true;
        }

        // Unmatched ids go to the base implementation.
        return super.onContextItemSelected(item);
    }

    // Methods used to manage the page appearance preferences
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reapplies only the changed setting, identified by key, to the saved view.
        ScreenAppearanceHelper.changeHymnPageAppearance(
                requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Matched by the removal in onPause, so changes are tracked only while resumed.
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Brings the page up to date with settings changed while it was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The removal uses the same instance that onResume registered.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
