/*
 * Renders one hymn from a hard-coded string. onCreateView inflates the shared hymn layout, styles
 * the string with spans at counted character offsets, and registers the text for a long-press
 * menu. Copy and share pass the raw string to common helpers. Appearance follows the default
 * SharedPreferences: it is restored on each resume and updated through a listener that is attached
 * in onResume and removed in onPause.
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

public class MwariBabaMakatiitaVanaVenyuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Kept from onCreateView so the appearance helper can restyle the page when a preference
     * changes.
     */
    private View view;
    /**
     * Assigned in onCreateView before the menu is registered, so the menu handlers always see a
     * non-null string.
     */
    private String hymnLyrics;

    public MwariBabaMakatiitaVanaVenyuFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Character offsets in the setSpan calls depend on this text exactly. Any wording change
        // before a styled range requires recounting its start and end.
        hymnLyrics = "537. Mwari Baba Makatiita Vana Venyu – J. Manyepa\n\n"+
                "M: S/A: Mwari Baba makatiita vana venyu \n" +
                "Makatiita vana venyu\n\n" +
                "V: S/A: Mwari Baba pabhapatisimo makatiita \n" +
                "Vana venyu – zvino pachisimbiso\n" +
                "Matizadza nomweya wenyu Mambo\n" +
                "Kuti tive vashandiri venyu vatsvene-e\n\n"+
                "B: Baba pabhapatisimo-o – vana\n" +
                "Vemhuri yenyu – pachisimbiso \n" +
                "matizadza nomweya wenyu Mambo\n" +
                "Tive vashandiri venyu vatsvene-e\n\n"+
                "Madetembo:\n\n" +
                "1. Zvinotifadza sei kuti nesimba renyu \n" +
                "tava vatenderi vanowana kuzvichengeta \n\n" +
                "2. Tinotenda chose zvinoshamisa zvamakatiitira\n\n" +
                "3. Zvinotikudza sei kupinzwa mubasa \n" +
                "roumambo hwenyu\n\n" +
                "4. Mweya wenyu unotiudza kuti takashanangurwa nemi-i\n\n" +
                "5. Sezvatinorarama, zvino namweya \n" +
                "ngatifambe tichidzokera kwamuri\n\n" +
                "Chorus:\n\n" +
                "S/A: Matizadza nomweya wenyu Mambo\n" +
                "Kuti tive vashandiri venyu vatsvene-e \n\n" +
                "B: Matizadza nomweya wenyu Mambo\n" +
                "Tive vashandiri venyu vatsvene-e\n";
        SpannableStringBuilder textViewContent = new SpannableStringBuilder(hymnLyrics);
        // The title spans 0 to 36: "537. " is 5 characters and "Mwari Baba Makatiita Vana Venyu"
        // is 31.
        textViewContent.setSpan(new StyleSpan(Typeface.BOLD), 0, 36,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The credit follows the space-dash-space at 36 to 38 and is 10 characters long, giving 39
        // to 49.
        textViewContent.setSpan(new StyleSpan(Typeface.ITALIC), 39, 49,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the first line only; the second newline begins at 49, outside this range.
        textViewContent.setSpan(new RelativeSizeSpan(1.3f), 0, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Two more italic ranges lower down, both fixed offsets; an end beyond the text length
        // would make setSpan throw IndexOutOfBoundsException.
        textViewContent.setSpan(new StyleSpan(Typeface.ITALIC), 382, 394,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textViewContent.setSpan(new StyleSpan(Typeface.ITALIC), 698, 849,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(textViewContent);
        // Scrolling is handled by the TextView's movement method, so long lyrics can be read
        // inside the fixed view.
        textView.setMovementMethod(new ScrollingMovementMethod());
        //Show menu Item when user presses and holds the lyrics
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // requireActivity throws IllegalStateException if the fragment is detached, which cannot
        // happen while its own view is showing a menu.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // A true result stops further handling of the item; unknown ids fall back to the
        // superclass and return false.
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
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // requireContext would throw if detached, but onPause removes this listener before the
        // fragment can detach.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        //register/attach a SharedPreference change listener
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Applies stored settings each time the page comes back, since changes made while paused
        // were not delivered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the registration in onResume, so callbacks stop while the page is not in the
        // foreground.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
