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

/**
 * Shows one hymn's lyrics in a scrolling text view, restyles the page when appearance preferences
 * change, and offers copy and share from a long-press context menu.
 */
public class MunaMasimbaOseMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept so that preference callbacks and onResume can pass the inflated layout to
     * ScreenAppearanceHelper after onCreateView has returned.
     */
    private View view;
    /**
     * Held as a field because the context menu handlers copy and share this plain string, without
     * the bold, italic and size spans.
     */
    private String hymnLyrics;

    /**
     * This method sets the lyrics to the hymn, creates a formatted(bold, italics) spannable string out of the hymn lyrics
     * and binds it to the {@link TextView}.
     *
     * @return the inflated layout view holding the {@link TextView} with the hymn's lyrics.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot lets the fragment manager attach the layout itself;
        // attaching here as well would add it to the container twice.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView tvLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every setSpan offset below is a character index into this exact string. Any edit before
        // a styled range shifts that range, so the numbers must be recounted.
        hymnLyrics = "465. Muna Masimba Ose Mwari – M. Mauto\n\n" +
                "M: Muna masimba ose Mwari\n\n" +
                "V: S: Mwari muna masimba ose uyaizve kuzotinunura, \n" +
                "uyaizve kuzotinunura, uyaizve kuzotinunura \n\n" +
                "A: Mwari muna masimba ose Mwari muna masimba \n" +
                "osee uyaizvee uyaizve-e Mwari muna masimba ose\n\n" +
                "B: Mwari muna masimba osee Mwari muna masimba \n" +
                "osee uyai kuzotinunura Mwari muna masimba ose\n\n" +
                "Madetembo:\n\n" +
                "1. Batai moyo wangu Mambo, ndigotya zita renyu\n\n" +
                "2. Rudzi rwenyu ruchakuteurirai zvipo \n" +
                "zvomupiro nomufaro\n\n" +
                "3. Imi mugere pamusoro pamakore muzviratidze \n" +
                "kurudzi rwenyu \n\n" +
                "4. Ndinokumirira kubva mangwanani kusvika \n" +
                "manheru nokuti ndimi mununuri wangu\n\n" +
                "5. Penyesai chiso chenyu tigoponeswwa\n\n" +
                "Chorus:\n\n" +
                "S/A: Uyai nesimba nembiri uyai vanhu \n" +
                "vose vachazokuonai\n\n" +
                "B: Nesimba nembiri nesimba nembiri \n" +
                "uyai vanhu vose vachazokuonai\n";

        //The code below bolds the title, italicizes the composer and later sections, and enlarges the heading.
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(hymnLyrics);
        // Bold covers indices 0 to 27. "465. " is 5 characters, and "Muna Masimba Ose Mwari" is 22
        // more, so the bold stops just before the dash.
        strBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 30 to skip the three characters " – " after the title. "M. Mauto" is 8
        // characters, so the italic ends at 38.
        strBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 30, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The size span covers title, dash and composer (0 to 38). It lies over the bold and
        // italic spans and combines with them.
        strBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This italic range is 12 characters wide. If the text grows past an end index, setSpan
        // throws IndexOutOfBoundsException and the view is never created.
        strBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 351, 363, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // EXCLUSIVE_EXCLUSIVE means text inserted later at either edge of a range is not styled.
        // Ranges are fixed at the moment they are set.
        strBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 652, 785, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvLyricsContainer.setText(strBuilder);
        // Without a movement method, a plain TextView does not scroll lyrics longer than the
        // screen.
        tvLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics then calls onCreateContextMenu and, on selection,
        // onContextItemSelected.
        registerForContextMenu(tvLyricsContainer);
        return view;
    }

    /**
     * This method inflates the context menu. (Default Android code for inflating the context menu).
     *
     * @param menu     the menu to be inflated.
     * @param v the View the menu will be shown on.
     * @param menuInfo extra information about the view item the menu will be shown on.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Every hymn fragment inflates the same menu resource, so the ids copy_hymn and share_hymn
        // are checked in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * This method is responsible for handling the user's clicking on a menu item.
     * @param item the menu item clicked.
     * @return whether the click was handled.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true ends dispatch. Any other id goes to super, which returns false so other
        // fragments or the activity may handle it.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * This method is implemented for when user changes screen appearance settings when fragment is in view.
     *
     * @param sharedPreferences                the preferences of the app to be changed.
     * @param key                              the name of the preference to be changed.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Calls requireContext(), which throws if the fragment is detached. The listener is
        // registered only between onResume and onPause, so that case does not arise.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * This method registers for preference changes and restores the hymn page's screen appearance.
     */
    @Override
    public void onResume() {
        // The listener is registered here, not in onCreate, so appearance changes are applied only
        // while this page is visible.
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance on each resume, because preferences may have changed
        // while the page was paused and no callback was received.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Must pair with the registration in onResume. If it is skipped, the preferences would keep
     * calling a fragment that is off screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
