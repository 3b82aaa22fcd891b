/*
 * Puts hymn 320 on screen with a bold, enlarged title, an italic author and an italic verse
 * heading, and supports copying or sharing the lyrics from a long-press menu. onCreateView
 * supplies both fields that the other callbacks depend on: the root view for restyling and the
 * plain lyrics for the menu actions. Preference listening starts in onResume, after which the
 * stored appearance is applied, and stops in onPause.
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

public class MamboNdimiMakandibatsiraFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the page. Both onResume and onSharedPreferenceChanged pass it to
     * ScreenAppearanceHelper, so it must be the view that onCreateView returned.
     */
    private View view;
    /**
     * Plain lyrics. The spans live only in the builder below, so the copy and share actions send
     * text without styling.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "320. Mambo Ndimi Makandibatsira – D. Mavesa\n" +
                "\n" +
                "M: Mambo ndimi makandibatsira\n" +
                "\n" +
                "V: S/A: Mambo makandibatsira,\n" +
                "ndinovimba nengoni dzenyu Mambo,\n" +
                "ndimi makandibatsira, ndinovimba\n" +
                "nengoni dzenyu\n" +
                "\n" +
                "B: Mambo makandibatsira ndinovimba\n" +
                "nengoni dzenyu Mambo, ndimi\n" +
                "makandibatsira Mambo,\n" +
                "Mambo ndinovimba nemi\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mwoyo wangu unoimba nokuti \n" +
                "makandiitira zvakanaka \n" +
                "\n" +
                "2. Ndinokudai Mambo ndinoimbira Mwari\n" +
                "\n" +
                "3. Ndimi runyanga rwokuponesa ndimi \n" +
                "shongwe yangu yakakwirira \n" +
                "\n" +
                "4. Ndichadana kunemi Mwari \n" +
                "munofanira kurumbidzwa \n" +
                "\n" +
                "5. Naizvozvo ndichaponeswa \n" +
                "kunavavengi vangu\n";

        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);
        // Offsets 0 to 31 are "320. Mambo Ndimi Makandibatsira". At 31, 32 and 33 come the space,
        // the dash and the space.
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// set bold
        // Offsets 34 to 43 are "D. Mavesa". Offset 43 is the first newline, where the size span
        // also stops.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 34, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// set italic
        // Scales the first line to 130 percent. The title and the author share this one span, so
        // both grow together.
        sb.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offset 295 is the newline after "Mambo ndinovimba nemi", so 295 to 307 takes in
        // "Madetembo:" and its closing newline. Any edit to the voice or bass lines above moves
        // this range.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 295, 307, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// set italic

        textView.setText(sb);
        // Lets the reader scroll the lyrics inside the TextView when they do not fit on the
        // screen.
        textView.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable @org.jetbrains.annotations.Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates floating_context_menu into the menu for the lyrics view that was registered in
        // onCreateView.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == R.id.copy_hymn) {
            // The copy and share branches each return true, so an item claimed here is not handled
            // again elsewhere.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Other items go to the default handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The changed key is forwarded, so the helper can restyle only the setting that changed on
        // the stored view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // register to listen to preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Done after registering, so a setting saved while this page was paused still shows when
        // it comes back.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Matches the registration in onResume, so the paused fragment stops reacting to
        // preference changes.
        super.onPause();
        // unregister
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
