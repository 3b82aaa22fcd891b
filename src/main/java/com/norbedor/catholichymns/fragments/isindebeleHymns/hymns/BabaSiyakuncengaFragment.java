/*
 * Shows hymn 182 as scrollable styled text with a bold, enlarged title, an italic chorus and an
 * italic credit, and offers copy and share from a long-press menu. onCreateView builds the spans,
 * stores the root view and the plain lyrics, and registers the text view for the menu. From
 * onResume to onPause the fragment listens to the default shared preferences and forwards each
 * change with the stored view to ScreenAppearanceHelper, after first restoring the saved
 * appearance on resume.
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

public class BabaSiyakuncengaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Unstyled lyrics used by the copy and share actions; it is only set once onCreateView has
     * run.
     */
    private String hymnLyrics;

    /**
     * Kept after inflation so the appearance helper can restyle this layout on preference changes.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textViewLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "182. Baba Siyakuncenga (584)\n\nChorus: Baba siyakuncenga, \nHlambulula imizimba yethu \nBass: Ibengcwele, \nNgoba ilithempeli lakho.   (2x) \n\n1. Ezonweni zethu, Nkosi,\nSihlambulule, \nSihlambulule Sibe ngcwele.\nOh siyakuncenga, Baba, \nSihlambulule, Sihlambulule, \nSibe ngcwele. \nUs’khulul’ezonweni zethu, \nSihlambulule, Sihlambulule, \nSibe ngcwele. \n\n2. Ebubini bethu Nkosi...\n\n3. Enhliziyweni zethu Nkosi...\n\nC. Nyoni";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 28 spans the whole title "182. Baba Siyakuncenga (584)": 4 + 1 + 4 + 1 + 12 + 1 + 5
        // characters.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 30, skipping the two newlines after the title, so italics begin at "Chorus:".
        // The chorus lines start at 30, 58, 85 and 104, and "(2x)" sits at 131 to 134, so the
        // exclusive end 135 stops right after it. Any edit to the title or chorus shifts these
        // fixed indexes.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 30, 135, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 11 characters from the end cover "C. Nyoni" (8) plus the two newlines and the last dot
        // before it; measuring from the end keeps the span on the credit when the verses change
        // length.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilder.length() - 11 , spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3F), 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textViewLyrics.setText(spannableStringBuilder);
        // Lets the text view scroll its own content.
        textViewLyrics.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(textViewLyrics);
        return view;
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copy and share both consume the selection by returning true; unknown items go to the
     * superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn)
        {

            // Copy hymn to clipboard.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        }else if(item.getItemId() == R.id.share_hymn)
        {

            // Share hymn.
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Runs for any key in the default preferences; ScreenAppearanceHelper picks the change to
     * apply from the key.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Restoring after registering means changes made while the fragment was paused, and so not
     * heard, still reach the layout.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Register OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Restore shared preferences.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    /**
     * Undoes the registration made in onResume, so listening stops before the fragment leaves the
     * foreground.
     */
    @Override
    public void onPause() {
        super.onPause();

        // Unregister OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }

}
