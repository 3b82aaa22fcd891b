/*
 * Displays hymn 64, a three-verse hymn, as one scrollable TextView whose title line is bold and
 * enlarged. A long press opens a floating menu whose copy and share actions pass the unstyled
 * lyric string to Common. The fragment also acts as a shared-preference listener: onResume
 * registers it and reapplies the saved page appearance, each change is forwarded to
 * ScreenAppearanceHelper with the stored view, and onPause unregisters it.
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

public class WozaniSisondeleFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Holds the text exactly as built in onCreateView; the context menu actions read it later, so
     * it must be assigned before any menu can open.
     */
    private String hymnLyrics;
    /**
     * Root view from onCreateView, shared with onSharedPreferenceChanged and onResume so that the
     * helper can find the page's widgets.
     */
    private View view;

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        view = layoutInflater.inflate(R.layout.fragment_hymns_layout, viewGroup, false);
        // The lyrics container id comes from the shared hymn layout; every hymn page fills the
        // same TextView.
        TextView text = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "64. Wozani Sisondele (35)\n" +
                "\n" +
                "1. Wozani sisondele, \n" +
                "ngasesiphambanweni; \n" +
                "simbone uMsindisi \n" +
                "obethelelwe thina. \n" +
                "Bonan’umzimba wakhe, \n" +
                "utshaywe kabuhlungu; \n" +
                "usumanxebanxeba, \n" +
                "uphum’iGazi wonke! \n" +
                "\n" +
                "2. Ikhanda liqheliswe, \n" +
                "ngameva abuhlungu; \n" +
                "izandla lezinyawo lazoke \n" +
                "zibethelwe. \n" +
                "Kant’uyabekezela, \n" +
                "uhluphekela thina, \n" +
                "ufel’esiphambanweni, \n" +
                "ngothando olukhulu. \n" +
                "\n" +
                "3. Msindisi weth’omuhle, \n" +
                "ngubani olecala, \n" +
                "lokufa kwakho lokho? \n" +
                "Yithi abayizoni! \n" +
                "O! Jes’othandekayo, \n" +
                "angathi ngingakhala \n" +
                "ngezono zami zonke, \n" +
                "owafa ngenxa yazo.";
        // Wraps the plain string so spans can be attached without changing hymnLyrics itself.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Offsets 0 to 25 match the 25 characters of "64. Wozani Sisondele (35)", so the bold
        // stops at the title's newline.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses the same 0 to 25 range so that the bold and the 1.3 times size always mark the same
        // title text.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(stringBuilder);
        /*Make the lyrics scrollable*/
        text.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the text now leads to onCreateContextMenu; without this call the copy and
        // share menu could not be reached.
        registerForContextMenu(text);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu resource supplies the ids copy_hymn and share_hymn that onContextItemSelected
        // checks.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Each branch hands the plain lyrics and a context to Common and returns true, which ends
        // the menu dispatch; other ids fall back to super.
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
        // Invoked for any key in the default preferences while registered; the helper receives the
        // key and decides whether it affects this page.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, preferences, key);
    }

    /**
     * Register, then restore: the listener covers changes from now on, and the restore picks up
     * anything changed while the page was paused and unregistered.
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
        // Removing the listener here keeps it from firing while the page is hidden, where
        // requireContext could fail if the fragment were detached.
        super.onPause();
        /* Unregister the listener*/
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
