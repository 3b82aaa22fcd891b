/*
 * Presents the lyrics of hymn 986 in the common hymn layout. Spans at fixed offsets make the title
 * bold, italicise the name after the dash, enlarge the first line, and italicise the "Madetembo:"
 * and chorus sections. Long-pressing the text opens a menu that copies or shares the plain lyrics.
 * The root view is kept for the appearance helper, which restyles it on resume and on preference
 * changes received while the fragment is resumed.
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

public class ToseTakapapatidzwaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Root view set in onCreateView and handed to ScreenAppearanceHelper later.
     */
    private View view;
    /**
     * The plain String is used for copy and share, so the spans never leave the screen.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "986. Tose Takapapatidzwa – D. T. Zavazava\n\nM: Tose takapapatidzwa\n\nV: S: Takapapatidzwa namweya mumwe \nchete --- isu takapapatidzwa\n\nB: Takapapatidzwa namweya mumwe \nchete isu tose takapapatidzwa\n\nMadetembo:\n\n1. Vanababa vatenderi\n\n2. Vamai vatenderi\n\n3. Vakomana vatenderi\n\n4. Vasikana vatenderi\n\n5. Masista ose ose\n\n6. Mabrada ose ose\n\n7. Vatenderi vose vose\n\nChorus:\n\nAll: Namweya mumwe chete\n\nM: Takapapatidzwa\n\nAll: Kuti tive muviri mumwe chete\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 24 is "986. Tose Takapapatidzwa": a five-character prefix, four, a space, then
        // fourteen.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 27 to 41 is the fourteen characters of "D. T. Zavazava", after the spaced dash at 24 to
        // 26.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 27, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 196, 208, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 361 to 449 covers the chorus block to the end of the text. Because the offsets are
        // fixed, inserting text above shifts this span onto other words.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 361, 449, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        textView.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Supplies the copy_hymn and share_hymn items that onContextItemSelected checks.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        if (item.getItemId() == R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn)
        {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else
            return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the stored appearance each time the page resumes, after the listener is
        // registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Unregisters the listener, so a preference change made while the page is paused reaches
        // it only through the restore on the next resume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
