/*
 * Presents a hymn with a six-line chorus and three verses as scrollable text, and offers copy and
 * share from a long-press menu. onCreateView creates the plain lyrics, then marks the header bold
 * and larger and the chorus and lyricist italic, using fixed offsets into that string. The text
 * view is registered for the menu, whose handler passes the plain lyrics to Common. The default
 * shared preferences are watched only between onResume and onPause, and each change goes with the
 * root view to ScreenAppearanceHelper.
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

public class BayetheJesuNkosiYamakhosiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view held for the preference callback and onResume; null before onCreateView.
     */
    private View view;
    /**
     * Plain lyrics handed to copy and share, without any span styling.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Java unicode escapes in this literal count as one character each, but they all lie after
        // the chorus, so only the tail offset could be affected by them.
        hymnLyrics = "133. Bayethe Jesu Nkosi Yamakhosi (74)\n\nChorus: Bayethe, Jesu Nkosi \nyamakhosi.   (2x) \nSiyakudumisa, \nwena Qhawe lamaqhawe \nngempela Nkosi, \nuliQhawe lamaqhawe. \n\n1. Wena nzalo kaDavida, \nNgempela Nkosi...\nZibulo lokufa lokuphila, \nNgempela...\nUyindlela leqiniso, \nNgempela...\nKukhanya lokuphila, \nNgempela...\n\n2. Wena Mfeli wabobonke, \nNgempela...\nMnqobi wakho konk\u2019okubi, \nNgempela...\nWena Mbusi wababusi, \nNgempela...\nBayethe Nkosi yamakhosi, \nNgempela...\n\n3. Ngawe Nkosi sileqiniso, \nNgempela...\nKuwe kakukho okwehlulayo, \nNgempela...\nMhlengi wethu kawudunyiswe, \nNgempela...\nNgalokhu Nkosi siyabonga, \nNgempela...\n\nL. Ngwenya";

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "133. Bayethe Jesu Nkosi Yamakhosi (74)" is 38 characters, so 0 to 38 ends at the
        // closing bracket.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Hymn Header
        // The chorus starts at 40, after two newlines, and its six lines end near 161; changing
        // any chorus wording means recounting this end index.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 40, 161, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Chorus
        // "L. Ngwenya" is 10 characters, so the last 10 characters are exactly the lyricist
        // initials.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), stringBuilder.length()-10, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Lyricist
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Hymn Header

        textView.setText(stringBuilder);
        // The text view scrolls long lyrics on its own.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics then builds the menu in onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Copy and share each return true after handing the plain lyrics to Common; unmatched
        // items fall back to the superclass.
        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only between onResume and onPause, when the fragment is attached and view has
        // been inflated.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // The restore call runs on every resume because changes made while paused never reached
        // the listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the listener here matches the registration in onResume, so changes are only
        // handled while the fragment is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
