/*
 * Shows hymn 298 as styled, scrollable text in the shared hymn layout, and lets a long press copy
 * or share it. onCreateView builds the plain lyric string, wraps it in a SpannableStringBuilder
 * and lays bold, italic and size spans over fixed character ranges before handing it to the
 * TextView. The context-menu handlers give Common the plain string, not the styled one. The
 * inflated root is kept in a field so that, from onResume to onPause, ScreenAppearanceHelper can
 * restyle it on resume and on every preference change.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MamboMasikaVanhuVatsvaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyric text with no spans attached; set in onCreateView and read by
     * onContextItemSelected, so copy and share pass on the words without bold, italic or size
     * styling.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so the preference callback and onResume can restyle the
     * page after onCreateView has returned; it stays null until onCreateView runs.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's host attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView fragment_hymns_layout_lyrics_container = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset below counts UTF-16 characters in this exact string, so editing any
        // text before an offset shifts what that span covers; the en dash in the heading counts as
        // one character.
        hymnLyrics = "298." + " Mambo Masika Vanhu Vatsva – T. K. Dambo\n\nM: Mambo masika\n" +
                "\n" +
                "V: All: Vanhu vatsva – vatozvarwa\n" +
                "\n" +
                "M: Vatozvarwa-a\n" +
                "\n" +
                "V: All: Vatozvarwa nemvuraha – \n" +
                "mvura yoruponeso rwenyu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mweya wangu une nyota yaMwari \n" +
                "\n" +
                "2. YaMwari mupenyu \n" +
                "\n" +
                "3. Mweya wangu unotakwairira Mwari \n" +
                "\n" +
                "4. Senondo inotakwairira hova \n" +
                "\n" +
                "5. Hova dzemvura \n" +
                "\n" +
                "6. Une nyota yaMwari \n" +
                "\n" +
                "7. YaMwari mupenyu \n" +
                "\n" +
                "8. Ndichasvika riiniko \n" +
                "\n" +
                "9. Ndionekwe naMwari \n" +
                "\n" +
                "10. Ndinovimba naMwari \n" +
                "\n" +
                "11. Ndiye ruponeso rwechiso changu \n" +
                "\n" +
                "12. NaMwari wangu";

        //Add the hymn lyrics to a SpannableStringBuilder Object
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(hymnLyrics);

        // Bold covers 0 to 30, the number and title: "298." is 4 characters and " Mambo Masika
        // Vanhu Vatsva" is 26.
        ssbuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                30,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Italic starts at 33, skipping the space, en dash and space at 30 to 32, and ends at 44,
        // after the 11-character "T. K. Dambo" and just before the first newline.
        ssbuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                33,
                44,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Scales the whole heading line, 0 to 44, to 1.3 times; because the size is relative, the
        // heading stays larger than the body whatever text size the TextView is given.
        ssbuilder.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                44,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Italicises the stretch from 171 to 184 that holds the "Madetembo:" label; like every
        // span here it must end within the string's length, or setSpan throws.
        ssbuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                171,
                184,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );


        // The TextView receives the styled builder, while hymnLyrics keeps the unstyled copy.
        fragment_hymns_layout_lyrics_container.setText(ssbuilder);

        // Lets the TextView scroll its own text when the lyrics are taller than it.
        fragment_hymns_layout_lyrics_container.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now opens a context menu, which onCreateContextMenu fills.
        registerForContextMenu(fragment_hymns_layout_lyrics_container);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu entries come from floating_context_menu; their ids are the ones
        // onContextItemSelected checks.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        //Copy the hymn to your clipboard
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            // Returning true marks the selection as handled, so no further handler gets it.
            return true;
        }

        // Share the hymn with your friends
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Any other item falls through to Fragment's default, which reports it as unhandled.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while the listener is registered, between onResume and onPause, so view is
        // already inflated here; the helper gets the store and the changed key.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limits callbacks to the time the fragment
        // is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(MamboMasikaVanhuVatsvaFragment.this);
        // Reapplies the stored appearance to view, because changes made while paused never reached
        // this fragment.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must undo the onResume registration with the same instance, or the store keeps notifying
        // a paused fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(MamboMasikaVanhuVatsvaFragment.this);
    }
}
