/*
 * Renders one Chishona hymn in a scrollable TextView and lets a long press copy or share its
 * words. onCreateView keeps the raw lyrics and the inflated root in fields. It then applies spans
 * for the title, composer, verse heading and chorus at hard-coded character positions. The raw
 * string feeds the context menu. The root feeds ScreenAppearanceHelper when a saved appearance is
 * restored in onResume. It also feeds the helper on preference changes, which arrive only until
 * onPause unregisters the listener.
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

public class NdakafaraNdakafaraFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The unformatted text handed to copy and share, so recipients get no styling.
     */
    private String hymnLyrics;
    /**
     * Root view kept for ScreenAppearanceHelper; stays null until onCreateView has run.
     */
    private View view;


    /**
     * A public no-argument constructor is needed for the framework to rebuild this fragment.
     */
    public NdakafaraNdakafaraFragment() { }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Passing false leaves attaching the view to the fragment manager.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every character here, including each \n and the en dash, counts toward the span offsets
        // below. The "---" runs are ordinary text and count too.
        hymnLyrics = "679. Ndakafara Ndakafara – J. Kaseke\n\n" +
                "M: S/A: Ndakafara-a, ndakafara vanhu \n" +
                "vachiti kwandiri\n\n" +
                "V: All: Handeyi kuimba yaTenzi ndiko \n" +
                "kunoenda marudzi emhuri dzaIsraeri ---\n" +
                "vachindovonga Tenzi sezvaakavaraira\n\n" +
                "Madetembo:\n\n" +
                "1. Nokuti ndiko kunotongerwa mhosva ndiko \n" +
                "kunogara Mambo achitonga vanhu vake\n\n" +
                "2. Kumbirirai Yerusarema kuti rive \n" +
                "norugare vanokuda ngavabudirire \n\n" +
                "3. Runyararo ngaruve norusvingo rwako \n" +
                "norugare ngaruve mumizinda yako \n\n" +
                "4. Pamusana pehama dzangu neshamwari \n" +
                "dzangu ndinoti rugare ngaruve mukatimako\n\n" +
                "5. Ndinokunamatira kuti ubudirire \n" +
                "pamusana peimba yaTenzi Mwari wedu \n\n" +
                "Chorus:\n\n" +
                "S/A: --- Tsoka dzedu dzatsika mumazambara \n" +
                "ako iwe, iwe Yerusarema guta rakadzorerwa \n" +
                "runako norugare, iwe Yerusarema guta \n" +
                "rakadzorerwa, ndafaraha tsoka dzedu dzatsika\n\n" +
                "B: Saka zvino --- dzatsika mumazambara \n" +
                "ako iwe Yerusarema guta rakadzorerwa \n" +
                "runako norugare, Yerusarema, guta \n" +
                "rakadzorerwa ndafaraha tsoka dzedu dzatsika\n";

        SpannableStringBuilder formattedLyrics = new SpannableStringBuilder(hymnLyrics);
        // Bold covers 0–24, "679. Ndakafara Ndakafara"; the " – " at 24–27 is left plain.
        formattedLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 27–36 is "J. Kaseke", ending before the title's trailing newlines.
        formattedLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 27, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // One size span over the whole title line, 0–36, so bold and italic parts grow equally.
        formattedLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the "Madetembo:" heading before the five numbered verses.
        formattedLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 207, 219, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The long 594–930 span italicises the chorus section, both the S/A and B parts. Its start
        // moves if any verse above is edited.
        formattedLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 594, 930, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(formattedLyrics);
        // Lets the TextView scroll its content by itself when the lyrics exceed its height.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Long presses on the lyrics will open the floating menu built below.
        registerForContextMenu(textView);

        return view;
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);
        // Menu items come from floating_context_menu via the activity's inflater; only copy_hymn
        // and share_hymn are acted on here.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }


    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Both known items return true to stop further dispatch; other ids go to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        else {
            return super.onContextItemSelected(item);
        }
    }


    /*
                SECTION ON THEME PREFERENCES
     */

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Reached only while registered in onResume; the key identifies which theme setting to
        // reapply to the stored view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }


    @Override
    public void onResume() {

        super.onResume();

        // Registering this fragment as a listener to the default preferences that contain theme settings
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered before restoring, so the restore sees current values and later changes come
        // through onSharedPreferenceChanged.
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Restore the last used appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {

        super.onPause();

        // Unregister this fragment as a listener from the default preferences that contain theme settings
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the registration in onResume so preference edits made elsewhere do not
        // restyle a hidden page.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
