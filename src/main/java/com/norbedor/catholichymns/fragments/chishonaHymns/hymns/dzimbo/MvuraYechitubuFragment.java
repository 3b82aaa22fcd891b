/*
 * Shows hymn 513, laid out in two parts that each have verses and a chorus, as a scrollable styled
 * page with copy and share on long press. onCreateView produces the view and fills two fields: the
 * root view, later passed to ScreenAppearanceHelper, and the raw lyrics, later passed to Common.
 * Appearance follows the default shared preferences only while the fragment is resumed, because
 * the listener is added in onResume and removed in onPause.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * This Fragment shows hymn "513. Mvura Yechitubu" with Chishona hymn number 513.
 */
public class MvuraYechitubuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;

    /**
     * Set in onCreateView and read by the copy and share actions; it holds the text free of spans.
     */
    private String hymnLyrics;

    public MvuraYechitubuFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymn_container = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The offsets in the setSpan calls below are counted in this string, so its two parts must
        // keep their current lengths for the spans to stay where they are.
        hymnLyrics = "513. Mvura Yechitubu – P. Masamba\n" +
                "\n" +
                "M: Mvura yechitubu\n" +
                "\n" +
                "V: All: Mvura yechitubu inoti tonho ichipedza nyota, \n" +
                "mvura yechitubu inopedza nyota yomuviri chete\n" +
                "\n" +
                "Part 1: \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mambo ndimi chitubu chezvikomborero zvose-e\n" +
                "\n" +
                "2. Ndimi chitubu chezvikomborero zvose-e kudaro \n" +
                "nyota yomweya wangu Mambo inopedzwa nemi chete\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Kuda kufunga nokurangarira kwangu kose \n" +
                "kunofanira kunanga imi mooga zvikuru \n" +
                "ndichirongedzera kukugamuchirai\n" +
                "\n" +
                "B: --- Kuda – nokurangarira kwangu kose kunofanira \n" +
                "kunanga i-mi zvikuru ndichirongedzera – gamuchirai\n" +
                "\n" +
                "Part 2: \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ini pachangu hapana chandingagona kuita asi \n" +
                "ndichibatsirwa nemi-i-i Mambo hapana chandingatadza\n" +
                "\n" +
                "2. Moyo wangu ungazopisa-a uchisuwira imi-i-i \n" +
                "mumisi yose yorupenyu rwangu\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Vesai Mambo vesai moto-o vesai Mambo \n" +
                "vesai moto wechido-o-o mumoyo mangu\n" +
                "\n" +
                "B: --- Mambo vesai moto Mambo vesai \n" +
                "Mambo vesai-i-i mumoyo mangu\n";

        Spannable startHymnBoldedText = new SpannableStringBuilder(hymnLyrics);
        // "513. Mvura Yechitubu" ends at index 19, so the exclusive end 20 bolds exactly the
        // number and title.
        startHymnBoldedText.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Indexes 23 to 33 hold "P. Masamba", the ten characters after "– "; index 33 is where the
        // title line ends.
        startHymnBoldedText.setSpan(new StyleSpan(Typeface.ITALIC), 23, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Grows the first line to 1.3 times the normal size while the bold and italic spans stay
        // in place.
        startHymnBoldedText.setSpan(new RelativeSizeSpan(1.3f), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // This and the two italic ranges after it are fixed positions in hymnLyrics, so each is
        // only right while the text before it is unchanged; none may end past the string length or
        // setSpan throws.
        startHymnBoldedText.setSpan(new StyleSpan(Typeface.ITALIC), 155, 178, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        startHymnBoldedText.setSpan(new StyleSpan(Typeface.ITALIC), 321, 573, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        startHymnBoldedText.setSpan(new StyleSpan(Typeface.ITALIC), 752, 906, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymn_container.setText(startHymnBoldedText);

        // Scrolling is handled by the text view itself.
        hymn_container.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(hymn_container);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Builds the menu from the floating_context_menu resource, which supplies the copy_hymn
        // and share_hymn ids checked in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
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
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Passes the changed key and the preferences along with the stored view; what gets
        // restyled is decided by ScreenAppearanceHelper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Changes made while paused reached no listener, so this brings the page up to date.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the registration in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
