/*
 * Presents hymn 388 as a scrollable page of lyrics with a larger bold heading. A long press offers
 * a menu that copies or shares the words. The lyric text is built once in onCreateView and kept as
 * a plain string for the menu actions. The inflated view is kept so that appearance changes from
 * shared preferences, observed only while the fragment is resumed, can be reapplied through
 * ScreenAppearanceHelper.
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

public class WozaniniBantuBamiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain string of the full hymn, including the "(2x)" repeat marks; this exact text is what
     * the copy and share actions pass on.
     */
    private String hymnLyrics;
    /**
     * Stored root view; onResume and onSharedPreferenceChanged depend on onCreateView having set
     * it first.
     */
    private View view;

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        view = layoutInflater.inflate(R.layout.fragment_hymns_layout, viewGroup, false);
        // Looks the TextView up inside the freshly inflated layout rather than the activity, so it
        // always belongs to this fragment's page.
        TextView text = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "388. Wozanini Bantu Bami\n" +
                "\n" +
                "1. Wozanini, Bantu bami, \n" +
                "liyadubeka kulumhlaba. \n" +
                "Wozanini, lingabophuza, \n" +
                "ngilinike ukuthaba, \n" +
                "Kalingazi kaliboni, \n" +
                "ngiseduze lani lonke. \n" +
                "Konk’okumnandi kukhona kimi, \n" +
                "kakupheli laphakade.  (2x) \n" +
                "\n" +
                "2. Liyesaba, Iilovalo, \n" +
                "liphambekile, liyakhala. \n" +
                "Ngikhohliwe izono zenu, \n" +
                "buyanini, ngilomusa; \n" +
                "ngiyadinga into inye, \n" +
                "inhliziyo elothando. \n" +
                "Angithabeli ukufa kwenu, \n" +
                "lingabami ngingowenu. \n" +
                "\n" +
                "3. Ngiyahlala endlwaneni \n" +
                "yeAlithare: ngilimela. \n" +
                "Sondelani lingesabi likhulume, \n" +
                "ngilizwe kuhle. \n" +
                "Celanini igrasiya, \n" +
                "lona lodwa lilamandla. \n" +
                "Okwami konke ngizakulipha \n" +
                "sithandane sithokoze.  (2x)";
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Offsets 0 to 24 span "388. Wozanini Bantu Bami" exactly and exclude the following
        // newline; a longer title would leave its tail unstyled.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3f factor scales the title relative to the TextView's own text size, so it follows
        // any size the appearance helper sets.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Sets the styled builder, not hymnLyrics, so the display keeps its spans while the field
        // stays plain.
        text.setText(stringBuilder);
        /*Make the lyrics scrollable*/
        text.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press menu on the lyrics; onCreateContextMenu runs each time it opens.
        registerForContextMenu(text);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the shared floating menu into the menu supplied by the framework; super is
        // called first so default entries are kept.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Either recognised item returns true so no other handler processes the selection;
        // otherwise the superclass result is returned.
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
        // The helper gets the context, the stored root view, the preferences and the changed key,
        // and applies the matching appearance change.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, preferences, key);
    }

    /**
     * Registers on every resume so the listener exists only while the page is active, then
     * restores the saved appearance onto the view in case it changed while paused.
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
        // Counterpart to onResume; the same default SharedPreferences instance must be used to
        // remove the listener.
        super.onPause();
        /* Unregister the listener*/
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
