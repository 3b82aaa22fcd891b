/*
 * Presents one hymn as scrollable, spanned text: a bold, enlarged title and an italic chorus
 * placed after verse 1. Long-pressing the text opens a menu whose copy and share actions use the
 * unstyled lyrics saved in a field. The inflated root view is also saved, so that
 * ScreenAppearanceHelper can act on it at each resume and on each shared-preference change
 * received between onResume and onPause.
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

public class HambaLeNkosiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Lyrics as plain text. It is null before onCreateView and is the string handed to copy and
     * share.
     */
    private String hymnLyrics;
    /**
     * Root view kept for the appearance helper calls that follow creation.
     */
    private View view;

    public HambaLeNkosiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView tvLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // All three span ranges below are counted on this exact string.
        hymnLyrics = "544. Hamba LeNkosi (236)\n\n" +
                     "1. Hamba leNkosi nhliziyo yami.\n\n" +
                     "Chorus: Uhlale layo, Nkosi, \nuhlale layo, Nkosi,\nNkosi Nkos’elamandla.\n\n" +
                     "2. Hamba leNkosi lasekujabuleni.\n\n" +
                     "3. Hamba leNkosi lasosizini lwakho.\n\n" +
                     "4. Hamba leNkosi lasekuhluphekeni.\n\n" +
                     "5. Hamba leNkosi lasekuguleni.\n\n" +
                     "6. Hamba leNkosi lasekufeni kwakho.\n\n" +
                     "7. Hamba leNkosi mphefumulo wami.\n\n" +
                     "8. Hlala leNkosi kuze kube lanini.";

        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // "544. Hamba LeNkosi (236)" is 24 characters long, so 0 to 24 is exactly the title line.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title and verse 1 fill 0 to 56, and 57 is a newline. The span opens on the second
        // newline at 58 and ends at 130, just after the newline that closes "Nkos’elamandla." The
        // curly apostrophe counts as one character.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 58, 130, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title gets the 1.3 size increase on the same 0 to 24 range as the bold span.
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 24,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // set size

        tvLyrics.setText(ssb);
        tvLyrics.setMovementMethod(new ScrollingMovementMethod());
        // With this registration, a long press on the lyrics reaches onCreateContextMenu.
        registerForContextMenu(tvLyrics);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            // The share action also sends only the plain string, without the bold and italic
            // spans.
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Items this fragment does not recognise are passed to Fragment, which returns false.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Delivered only while the fragment is resumed, so requireContext() cannot fail here and
        // view has been inflated.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The listener is added on every resume and removed in onPause, so paused fragments get no
        // callbacks. The helper then runs once per resume.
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
