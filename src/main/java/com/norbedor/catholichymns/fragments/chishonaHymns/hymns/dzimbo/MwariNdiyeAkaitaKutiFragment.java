/*
 * Displays hymn 600 in the shared hymn layout and offers copy and share through a long-press menu.
 * onCreateView stores the plain lyrics and the root view in fields. It sets a styled copy of the
 * lyrics on the TextView, using spans at hard-coded indices for the title, the author and the
 * verse label. Preference changes between onResume and onPause are forwarded with the stored view
 * to ScreenAppearanceHelper, and each resume also restores the page appearance. This hymn has no
 * chorus section, so it sets one fewer span than hymn 599.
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

public class MwariNdiyeAkaitaKutiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreateView and read by the appearance calls in onResume and
     * onSharedPreferenceChanged.
     */
    private View view;
    /**
     * Plain text used by the copy and share actions, without any of the styling spans.
     */
    private String hymnLyrics;

    /**
     * Needed by the framework to rebuild the fragment after a configuration change or process
     * restart.
     */
    public MwariNdiyeAkaitaKutiFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span indices that follow are tied to this text character for character, so editing
        // the heading or any line before the verse label means recounting them.
        hymnLyrics = "600. Mwari Ndiye Akaita Kuti – P. J. Mubako\n\n" +
                "M: Mwari ndiye akaita kuti\n\n" +
                "V: S: Nzvimbo ino iti Mwari ari pano Alleluya \n" +
                "aripano akaita kuti nzvimbo ino iti \n" +
                "Mwari ari pano.\n\n" +
                "B: Nzvimbo ino iti Mwari ari pano Alleluya \n" +
                "aripano akaita kuti nzvimbo ino Mwari ari pano.\n\n" +
                "Madetembo:\n\n" +
                "1. Ndichakunamatai mutembere yenyu inoera, \n" +
                "ndimo mandichaimbira zita renyu \n\n" +
                "2. Imba yaMwari yakavakwa paruware \n" +
                "rusingazunguziki ndosaka yakasimba kwazvo\n";

        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        int start;
        int end;

        // Make hymn title bold
        StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
        // "600. Mwari Ndiye Akaita Kuti" occupies 0 to 27, so the exclusive end is 28.
        start = 0;
        end = 28;
        int flag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
        ssb.setSpan(boldStyle, start, end, flag);

        // Make author's name italic
        StyleSpan italicStyle = new StyleSpan(Typeface.ITALIC);
        // After the three-character separator at 28 to 30, the author's name starts at 31 and its
        // last character is 42, giving an exclusive end of 43.
        start = 31;
        end = 43;
        // The next span enlarges 0 to 43 by 1.3 relative to the view's text size, and the italic
        // range 266 to 278 is a fixed position further into the lyrics.
        ssb.setSpan(italicStyle, start, end, flag);

        // Increase hymn title and author's name font size
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 43, flag);

        // Make verses' label italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 266, 278, flag);

        // Only the TextView sees the spans; the scrolling movement method lets long lyrics scroll
        // within it.
        textView.setText(ssb);
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Enables the long-press menu on the lyrics, built in onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu comes from the floating_context_menu resource, and the choice is routed to
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share each consume the event by returning true; unknown ids go to the
        // superclass.
        if (item.getItemId() == R.id.copy_hymn) {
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
        // Called with the changed key only while the listener is registered between onResume and
        // onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here pairs with the removal in onPause; restoreHymnPageAppearance takes
        // only the context and view, with no change key.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops callbacks once the fragment leaves the resumed state.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
