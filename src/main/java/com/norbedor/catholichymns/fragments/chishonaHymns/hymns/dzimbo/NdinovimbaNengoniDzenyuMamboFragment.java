/*
 * Presents hymn 754, with its voice parts and five verses, as scrollable styled text and offers
 * copy and share from a long-press menu. The raw lyrics built in onCreateView are kept in
 * hymnLyrics for those actions. A spanned copy with fixed-offset bold, italic and 1.3x size spans
 * is what the screen shows. While resumed, the fragment is registered on the default
 * SharedPreferences. It then forwards each changed key and its stored root view to
 * ScreenAppearanceHelper, which also restores the saved appearance on every resume.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NdinovimbaNengoniDzenyuMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from inflation, kept for the appearance helper calls in onResume and
     * onSharedPreferenceChanged.
     */
    private View view;
    /**
     * Unstyled hymn text for the copy and share actions; null before onCreateView runs.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The first line packs number, title and composer credit together, and the first three
        // spans below are counted from its characters, so rewording it means recounting those
        // offsets.
        hymnLyrics = "754. Ndinovimba Nengoni Dzenyu Mambo – Sr. Veronika Dube (Holy Cross)\n" +
                "\n" +
                "M: Ndinovimba nengoni dzenyu Mambo\n" +
                "\n" +
                "V: S: Ndimi makandibatsira ndinovimba \n" +
                "nengoni dzenyu Mambo, ndimi, ndimi \n" +
                "makandibatsira\n" +
                "\n" +
                "B: --- Mambo makandibatsira nengoni dzenyu \n" +
                "Mambo --- Mambo ndimi makandibatsira\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Moyo wangu unoimba, \n" +
                "nokuti makandiitira zvakanaka. \n" +
                "Ndinovimba... \n" +
                "\n" +
                "2. Ndinokudai Mambo, ndinoimbira Mwari. \n" +
                "Ndinovimba...\n" +
                "\n" +
                "3. Ndimi runyararo rwokuponesa \n" +
                "ndimi shongwe yangu yakakwirira. \n" +
                "Ndinovimba... \n" +
                "\n" +
                "4. Ndichadana kunemi Mwari, \n" +
                "munofanira kurumbidzwa. \n" +
                "Ndinovimba... \n" +
                "\n" +
                "5. Naizvozvo ndichaponeswa, \n" +
                "kuna vavengi vangu. \n" +
                "Ndinovimba...\n";

        // The spans are applied only to this builder, so the copied or shared text never includes
        // formatting.
        SpannableStringBuilder sb1 = new SpannableStringBuilder(hymnLyrics);
        //Making title bold and composer italic
        sb1.setSpan(new StyleSpan(Typeface.BOLD), 0, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "754. Ndinovimba Nengoni Dzenyu Mambo" is 36 characters, so bold is 0 to 36,
        // end-exclusive. The " – " separator takes 36 to 38, and the 30-character composer credit
        // spans 39 to 69, the full first line, also covered by the size span.
        sb1.setSpan(new StyleSpan(Typeface.ITALIC), 39, 69, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Making title 1.3 times bigger
        sb1.setSpan(new RelativeSizeSpan(1.3f), 0, 69, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Making verses heading italic
        sb1.setSpan(new StyleSpan(Typeface.ITALIC), 280, 292, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The view shows the spanned builder; any offset past the string length would already have
        // made setSpan throw IndexOutOfBoundsException before this point.
        textView.setText(sb1);
        // Makes the TextView scroll internally so all five verses stay reachable.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Without this registration a long press on the lyrics would show no copy or share menu.
        registerForContextMenu(textView);

        return view;
    }

    //Inflating a customised context menu
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Fills the menu from floating_context_menu, which supplies the copy_hymn and share_hymn
        // items handled below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    //Implementing functionality for the custom menu items:
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both return true to consume the event; unmatched items fall back to the
        // Fragment implementation.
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
        // Reached only between onResume and onPause, when view has been set; the key tells the
        // helper which setting changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is tied to the resumed state, so settings changed elsewhere while this page
        // was hidden are picked up by the restore call next.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Brings the page up to date with the stored settings after any changes made while it was
        // paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the callbacks started in onResume, so a paused fragment is not restyled in the
        // background.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
