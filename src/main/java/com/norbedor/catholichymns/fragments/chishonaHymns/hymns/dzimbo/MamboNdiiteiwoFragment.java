/*
 * Displays hymn 319, which ends in a chorus, as a scrolling styled page and offers copy and share
 * from a long-press menu. onCreateView marks the title bold and enlarged and italicises the
 * author, the verse heading and the whole chorus by character offsets. The kept root view is
 * restyled by ScreenAppearanceHelper on resume and on each preference change received while the
 * page is resumed.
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

public class MamboNdiiteiwoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView. The preference callbacks restyle this view rather than looking
     * it up again.
     */
    private View view;
    /**
     * Unstyled lyrics, reused by copy and share so the shared text matches what is shown, minus
     * the styling.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "319. Mambo Ndiiteiwo – S.T.K.R. Tendeka\n" +
                "\n" +
                "M: Mambo ndiiteiwo\n" +
                "\n" +
                "V: All: Ndiiteiwo mudziyo worugare rwenyu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Panoruvengo ndigodyara chido\n" +
                "\n" +
                "2. Panokunyunyuta ndiuise chitendero\n" +
                "\n" +
                "3. Panokurasa mwoyo ndiuise chitarisiro\n" +
                "\n" +
                "4. Pane rima ndiuise chiedza\n" +
                "\n" +
                "5. Panokuchema ndiuise mufaro\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Itai kuti ndirege kuda\n" +
                "kunyaradzwa panokunyaradza vamwe\n";

        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);
        // Offsets 0 to 20 are "319. Mambo Ndiiteiwo".
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// set bold
        // Offsets 23 to 39 are "S.T.K.R. Tendeka", ending at the first newline.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 23, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// set italic
        sb.setSpan(new RelativeSizeSpan(1.3f), 0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets 103 to 115 cover the newline before "Madetembo:", the heading itself and the
        // newline after it.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 103, 115, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// set italic
        // Offset 288 is the newline before "Chorus:", and 359 is the full length of hymnLyrics, so
        // the chorus is italic to the very end. Shortening the text below 359 characters without
        // lowering this end makes setSpan throw IndexOutOfBoundsException, and text added after
        // the chorus stays plain.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 288, 359, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// set italic

        textView.setText(sb);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press menu on the lyrics, which is built in onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable @org.jetbrains.annotations.Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == R.id.copy_hymn) {
            // Both menu branches pass the plain string and the current context to Common, then
            // return true to mark the item handled.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // This fires only between onResume and onPause, while the fragment is attached, so
        // requireContext does not fail here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // register to listen to preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Ordered after registration, so the page shows the current settings when it resumes.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // unregister
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
