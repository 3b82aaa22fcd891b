/*
 * Renders hymn 308 as a scrollable lyrics page with an enlarged bold title and a long-press menu
 * that copies or shares the text. onCreateView builds the string and the spans. Both menu handlers
 * read the plain hymnLyrics field. The inflated view is kept in a field so that preference
 * changes, received only between onResume and onPause, can be forwarded to ScreenAppearanceHelper
 * with it.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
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

public class WozaniSihlabeleFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled copy of the lyrics that the copy and share actions send, so bold and size spans are
     * not part of what leaves the app.
     */
    private String hymnLyrics;
    /**
     * Set in onCreateView and read by the appearance callbacks; the fragment lifecycle runs
     * onCreateView before onResume, so it is non-null there.
     */
    private View view;

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        view = layoutInflater.inflate(R.layout.fragment_hymns_layout, viewGroup, false);
        TextView text = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "308. Wozani Sihlabele\n" +
                "\n" +
                "1. Wozani, sihlabele, ingoma yezithunywa,\n" +
                "simbonge ophezulu, simkhonze sonke sithi:\n" +
                "Alub‘udumo kuye. ONgcwele ngobeNgcwele,\n" +
                "iNkosi yamakhosi, ophezu kwakho konke.\n" +
                "\n" +
                "2. Siphinda nansi enye, yezithunywa sithi:\n" +
                "Ukuthula emhlabeni kubantu bakhe bonke.\n" +
                "E! Mvan’elungileyo, esus’izono zethu,\n" +
                "O! Jesu, sihawukele, usiph’uxolo lwakho.";
        /* Make the title bold */
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Offsets 0 to 21 are exactly "308. Wozani Sihlabele", with no number in brackets, and end
        // before the newline. The range must be recounted whenever the title changes.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // SPAN_EXCLUSIVE_EXCLUSIVE means text inserted at either edge would not grow the span,
        // though this text is never edited after setText.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(stringBuilder);
        /* Make the lyrics scrollable*/
        text.setMovementMethod(new ScrollingMovementMethod());
        // Registers the lyrics view so that a long press opens the menu built in
        // onCreateContextMenu.
        registerForContextMenu(text);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // requireActivity throws IllegalStateException if the fragment is detached when the menu
        // is built.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both return true to mark the item as handled; unknown ids go to the
        // superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Passes the changed key and the stored page view to the helper, which decides what on the
        // page to update.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, preferences, key);
    }

    /**
     * The listener is added on each resume and removed on each pause, so it never outlives the
     * visible page. The restore call then reapplies appearance that may have changed while no
     * listener was active.
     */
    @Override
    public void onResume() {
        super.onResume();
        /* Register the listener*/
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        /* Restore the page appearance */
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Must balance the registration in onResume; otherwise the preferences would keep calling
        // back into a paused fragment.
        super.onPause();
        /* Unregister the listener*/
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
