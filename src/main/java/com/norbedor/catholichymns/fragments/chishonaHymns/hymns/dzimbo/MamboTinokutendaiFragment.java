/*
 * Shows hymn 351 in a scrolling TextView: an enlarged title with a bold name and italic composer,
 * plus an italic "Madetembo:" heading and chorus section. The raw lyrics string is stored in
 * hymnLyrics when the view is built, and the long-press copy and share actions use that string.
 * Between onResume and onPause the fragment listens to the default SharedPreferences and passes
 * each changed key and the saved view to ScreenAppearanceHelper.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MamboTinokutendaiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView, reused by the preference callback and onResume; it stays null
     * until the view is inflated.
     */
    private View view;

    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =
                "351. Mambo Tinokutendai – T. Murenga\n" +
                        "\n" +
                        "M: Mambo tinokutendai\n" +
                        "\n" +
                        "V: S/A: Tinokutendai Mambo tinokupai \n" +
                        "mupiro wedu, Mambo tinokutendai\n" +
                        "\n" +
                        "B: Tinokutendai Mambo Mwari tinokupai\n" +
                        "mupiro, Mambo tinokutendai\n" +
                        "\n" +
                        "Madetembo:\n" +
                        "\n" +
                        "1. Mabasa enyu mazhinji kwazvo makaaita \n" +
                        "ose nenjere\n" +
                        "\n" +
                        "2. Zvipenyu zvose zvinokumirirai kuti \n" +
                        "muzvipe zvekudya nenguva yakafanira \n" +
                        "\n" +
                        "3. Munotambanudza ruoko rwenyu \n" +
                        "Mambo vanhu vose ndokugutswa\n" +
                        "\n" +
                        "Chorus:\n" +
                        "\n" +
                        "S/A: Mbiri yaMwari ngaigare nokusingaperi \n" +
                        "Mambo ngaafarire mabasa ake \n" +
                        "\n" +
                        "B: Ngaigare nokusingaperi Mwari mabasa ake\n";

        final SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 26, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 196–208 runs from the line break after the last refrain line through "Madetembo:" at
        // 198–207, italicizing that heading.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 196, 208, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The lyrics are 528 chars long, so 401–527 starts on the line break just before the
        // "Chorus:" heading and stops before the closing newline, making the heading and every
        // chorus line italic. Adding or removing text above these points shifts all of them.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 401, 527, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymn.setText(str);

        hymn.setMovementMethod(new ScrollingMovementMethod());

        // Hooks the long press to onCreateContextMenu; hymnLyrics is already assigned by now.
        registerForContextMenu(hymn);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem menuItem) {
        // Copy and share both read the unstyled hymnLyrics; any other id goes to the base Fragment
        // handling.
        if (menuItem.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (menuItem.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(menuItem);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The listener lives only from here to onPause, so requireContext in
        // onSharedPreferenceChanged is reached only while the fragment is attached.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
