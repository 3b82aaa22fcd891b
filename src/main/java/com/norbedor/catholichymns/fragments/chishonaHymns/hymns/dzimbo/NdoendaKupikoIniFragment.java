/*
 * Displays hymn 778 in a scrolling TextView, bolding its number and title, italicising the author
 * credit and the Madetembo: heading, and enlarging the first line. A context menu on the lyrics
 * copies or shares the plain hymnLyrics string through Common. A preference listener, registered
 * in onResume and removed in onPause, forwards each changed key with the root view to
 * ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class NdoendaKupikoIniFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view from onCreateView; onResume follows onCreateView in the fragment lifecycle, so it
     * is set before the helper calls use it.
     */
    private View view;
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textViewHymnContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The offsets in the setSpan calls below are counted in this exact string.
        hymnLyrics = "778. Ndoenda Kupiko Ini – Sr. Jane Exampleton (LCBL)\n\n" +
                "M: Ndoenda kupikoo ini kana \nndiine nhamo kana ndichifara\n\n" +
                "V: S/A: Ndoenda kuna Mwari woga \nndiye anobvisa marwadzo anondipawo \n" +
                "mufaro ndiye mudiwa wangu\n\n" +
                "B: Ndoenda kuna Mwari woga ndiye \nanobvisa marwadzo anondipawo mufaro, \n" +
                "Mwari ndiye mudiwa wangu\n\n" +
                "Madetembo:\n\n" +
                "1. Ini ndingauye seiko asi somwana \nwenyu zvino ndinozviisa mumaoko enyu \n\n" +
                "2. Ini ndizere namatadzo Mwari \nndizere nokupfidza asi ndiani \n" +
                "pana vanhu anganzi mururami\n\n" +
                "3. Ini ndiri kutenda imi zvamakandipfavira \nimi makandidaidza kuti " +
                "mundiyamure \n\n" +
                "4. Ini zvino ndasimbiswa netsitsi \ndzakawanda zvino ndoyamurwa nengoni \n" +
                "dzenyu Mwari\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.3f);

        // Bold over 0 to 23: "778. " is 0 to 4 and "Ini" ends at 22, which leaves the dash out.
        spannableStringBuilder.setSpan(boldSpan, 0, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic from 26, after the space, dash and space at 23 to 25, through the closing
        // parenthesis at 51.
        spannableStringBuilder.setSpan(italicSpan, 26, 52, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3 size covers the whole first line and stacks with the bold and italic spans
        // inside it.
        spannableStringBuilder.setSpan(sizeSpan, 0, 52, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The heading "Madetembo:" starts at 307, so this 12-character range also takes one
        // newline before and after it; a fresh StyleSpan is needed because reusing italicSpan
        // would move it here.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 306, 318, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        textViewHymnContainer.setText(spannableStringBuilder);
        textViewHymnContainer.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now opens the menu built in onCreateContextMenu.
        registerForContextMenu(textViewHymnContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // copy_hymn and share_hymn both return true to consume the click; other items go to the
        // superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reached only while registered, between onResume and onPause, so the fragment is attached
        // and requireContext does not throw.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removing the listener in onPause pairs with onResume, so a paused page gets no change
        // callbacks.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
