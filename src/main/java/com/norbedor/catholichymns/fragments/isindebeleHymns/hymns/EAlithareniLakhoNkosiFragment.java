/*
 * Renders one hymn as scrollable text with a bold, enlarged heading and an italic closing line,
 * and exposes copy and share actions on long press. This hymn has no chorus range, so only the
 * start and end of the text are styled. The root view saved in onCreateView is reused by the
 * appearance helper on resume and on every preference change received while resumed.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class EAlithareniLakhoNkosiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private View view;
    /**
     * Plain text handed to copy and share; the spans live only in the builder shown on screen.
     */
    private String hymnLyrics;

    public EAlithareniLakhoNkosiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymn_container = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The heading is 34 characters, so the bold and size spans cover 0 to 34; these offsets
        // depend on this exact text.
        hymnLyrics = "281. EAlitharen’ Lakho Nkosi (523)\n\nB&S: EAlitharen’lakho Nkosi, \nsileth’izipho Iezi zethu,\n\nT: Nkulunkulu, Nkulunkulu, Nkulunkulu. \n    Baba. (2x) \n\nA: Nanzoke, Nanzoke, zemukele Baba.\n\nS: Ngokuthaba, langentokozo, langokubonga.\n\nB. Ndlovu";
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counted back from the length: the last 9 characters are the attribution line.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), ssb.length() - 9, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the same 0 to 34 heading to 1.3 times the base size; the exclusive flags keep
        // edge insertions unstyled.
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymn_container.setText(ssb);
        hymn_container.setMovementMethod(new ScrollingMovementMethod());

        // Hooks the lyrics view to onCreateContextMenu so a long press opens the floating menu.
        registerForContextMenu(hymn_container);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handled items return true to stop further dispatch, and anything else is left to the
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
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Reached only while the listener is registered, so requireContext and the stored view are
        // both available here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, preferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the unregister call in onPause, so this fragment never stays a listener after
        // it leaves the foreground.
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Restores saved appearance on every resume, which also catches changes made while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
