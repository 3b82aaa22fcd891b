/*
 * Displays the lyrics of hymn 985 in the shared hymn layout, with bold, italic and enlarged spans
 * whose positions are fixed character offsets into the text. The lyrics field feeds both the
 * display and the copy and share actions of the long-press menu. The kept root view is restyled by
 * ScreenAppearanceHelper on resume and on each preference change, and preference change events
 * arrive only between onResume and onPause.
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

public class TokukwazisaiMununuriFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Root view from onCreateView, reused by the appearance helper calls in onResume and
     * onSharedPreferenceChanged.
     */
    private View view;
    /**
     * Shared between display and the menu actions, but only the SpannableStringBuilder copy
     * carries styling.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "985. Tokukwazisai Mununuri – P. Gunyeku\n\nM: S/A: Tokukwazisai mununuri\n\nV: S/A: Mununuri tokukwazisai – i-mi \nmwana waMwari mwoyo ye-du inozofara\n– tichiombera imi\n\nB: --- Imi mwana waMwari tokukwazisai\n – mwana waMwari mwoyo yedu-u\ninozofara tichiombera i-mi\n\nMadetembo:\n\n1. I-su tose takarasika pasi pano na-rini\n\n2. Asi ma-kazvarirwa-su makava murombo\n\n3. Muku-dzwe muomberwe mununuri wapa-si\n\n4. Tinokudza tokukwazisai savangere vede-nga\n\nChorus:\n\nS/A: Yesu we-du wadiwa muri shamwari \n– yedu – bhenedhikai mwoyo yedu oYesu\n\nB: --- Wadiwa muri shamwari yedu \n– bhenedhikai mwoyo yedu Yesu\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 26 is "985. Tokukwazisai Mununuri": five characters of prefix, twelve, a space,
        // then eight.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the dash at 26 to 28, 29 to 39 is the ten characters of "P. Gunyeku".
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 29, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 260 to 272 is the "Madetembo:" label. It depends on every character before it staying
        // unchanged.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 260, 272, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the chorus section near the end. An end offset beyond the text length would
        // make setSpan throw IndexOutOfBoundsException.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 442, 593, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        textView.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        if (item.getItemId() == R.id.copy_hymn)
        {
            // Hands over the plain lyrics String, not the styled builder.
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
        // The key is passed through so the helper can react to whichever setting changed, using
        // the view kept from onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
