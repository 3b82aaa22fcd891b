/*
 * Renders hymn 144 in the shared hymn layout with a larger bold and italic heading and further
 * italic passages. It also lets a long press copy or share the lyrics. The unstyled text is kept
 * for the menu handlers. The root view is kept so ScreenAppearanceHelper can restyle it, both on
 * each preference change while resumed and once on every resume.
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

public class ImiMwariMuneNgoniFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private View view;
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The spans below index into this literal by fixed character positions. Any edit to the
        // text above a span's start means recounting that span.
        hymnLyrics = "144. Imi Mwari Mune Ngoni – O. Mutyanda\n" +
                "\nM: Imi Mwari mune ngoni\n" +
                "\nV: S/A: Mukutambudzika ndinochema \nkuna Tenzi, nezuva rokutambudzika \nkwangu, ndinochema ndinochema \nndichifunga Mwari, ndichitsvaga Tenzi\n" +
                "\nB: Mukutambudzika ndinochema kuna Tenzi, \nnezuva rokutambudzika kwangu, ndinochema \n--- ndinochema, ndichitsvaga Tenzi\n" +
                "\nMadetembo:\n" +
                "\n1. Munosunungura vanhu venyu \nTenzi noruoko rune simba \n" +
                "\n2. Tinorangarira zvishamiso zvenyu, \nnamabasa enyu Tenzi \n" +
                "\n3. Makaratidza ndudzi dzavanhu vose, \nsimba renyu Tenzi \n" +
                "\nChorus:\n" +
                "\nS/A: Mwari mweya wangu unoramba kunyaradzwa, \ningorerekai nzeve dzenyu kwandiri, \nndinotambudzika ndichitsvaga Tenzi \n" +
                "\nB: Mwari mweya wangu, mweya wangu --- \nkunyaradzwaa, kwandiri ndinotambudzika \nndichitsvaga Tenzi\n";

        // The builder holds its own copy of the text for spans, so hymnLyrics stays plain. setSpan
        // throws if a range ends past the text length.
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // "144. " is 5 characters and the title 20, so 0 to 25 bolds exactly the number and title.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The space, dash and space occupy 25 to 27. The 11-character attribution then spans 28 to
        // 39, just before the newline.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 28, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The size span covers 0 to 39, both the bold and the italic part, so the heading scales
        // as one line.
        str.setSpan(new RelativeSizeSpan(1.3f),0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 325, 337, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 511, 737, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnContainer.setText(str);
        // Lets the TextView scroll its own text when the lyrics are taller than the view.
        hymnContainer.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The floating menu supplies the copy and share items that onContextItemSelected looks
        // for.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true ends handling for copy and share. Other ids go to the superclass, which
        // returns false by default so other handlers can take them.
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
        // Called for every changed key in the default preferences while registered. The helper
        // gets the key and the stored root view. requireContext throws if the fragment is
        // detached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
