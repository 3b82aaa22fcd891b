/*
 * Shows hymn 31, with its verse sections, in the shared hymn layout, styled with spans and
 * scrollable, plus copy and share actions in a long-press menu. onCreateView sets up the TextView
 * once and stores the plain lyrics and the root view in fields. ScreenAppearanceHelper later reads
 * that root view on resume and on each preference change. The listener goes on in onResume and
 * comes off in onPause, so appearance updates reach the view only while the fragment is resumed.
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

public class AnotiMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view for ScreenAppearanceHelper. It is null before onCreateView runs.
     */
    private View view;
    /**
     * Unspanned lyric text that the copy and share actions receive.
     */
    private String hymnLyrics;

    public AnotiMamboFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView display_lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics =
                "31. Anoti Mambo – N. Karivanhu Mudzimbe " +
                "\n\nM: S/A Anoti Mambo\n\n" +
                "V: S/A Ndinoda rudo kwete muteuro " +
                "\n--- Kana vava mukutambudzika " +
                "\nvachanditsvaga --- Uyai tidzokere " +
                "\nkuna Mambo --- Ndiye wakatimwaura " +
                "\n--- asi achatiporesa, achatidzorera " +
                "\nhupenyu kuti tigorarama tava vake chose. " +
                "\n\nB: Ndinoda rudo kwete muteuro, Mambo " +
                "\na-no-ti --- mukutambudzika vachanditsvaga, " +
                "\nHuyai --- tidzokere kuna Mambo, " +
                "\nNokuti ndiye wakatimwaura, " +
                "\nNyakutirova --- achatiporesa, " +
                "\nachatidzorera hupenyu kuti " +
                "\ntigorarama tava vake chose. " +
                "\n\nMadetembo:\n\n" +
                "1. Rudo rwenyu runenge gore ramangwanani. " +
                "\n\n2. Runenge dova rinokurumidza kuomeswa nezuva. " +
                "\n\n3. Ndosaka ndakavarova namaoko amaporofita. " +
                "\n\n4. Ndakava-u-ra-ya namazwi omuromo wangu. " +
                "\n\n5. Nokuti ndinoda rudo kwete miteuro. " +
                "\n\n6. Ndinoda ruzivo rwezvaMwari kwete mipiro inopiswa.\n";
        SpannableStringBuilder spannableText = new SpannableStringBuilder(hymnLyrics);
        // "31. Anoti Mambo" fills 0 to 14, so bold ends at 15. The composer name "N. Karivanhu
        // Mudzimbe" starts at 18, after a space, an en dash and a space.
        spannableText.setSpan(new StyleSpan(Typeface.BOLD), 0, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Title bold
        // The name has 21 chars, 18 to 38, so the italic ends at 39. The trailing space at 39 and
        // the following newlines are left unstyled.
        spannableText.setSpan(new StyleSpan(Typeface.ITALIC), 18, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Composer italic
        // Enlarges the whole title and composer, 0 to 39, by 1.3 relative to the TextView's text
        // size, so it tracks size changes from the appearance helper.
        spannableText.setSpan(new RelativeSizeSpan(1.3f), 0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Title
        // Indices 507 and 508 are the newlines after "chose. ", so 509 to 518 is "Madetembo:".
        // This fixed offset moves out of place if any text before it is edited, and setSpan throws
        // if an end exceeds the string length.
        spannableText.setSpan(new StyleSpan(Typeface.ITALIC), 509, 519, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Madetembo heading italic


        // Applied after all spans so the TextView shows the fully styled text.
        display_lyrics.setText(spannableText);
        // Lets the long lyrics scroll inside the TextView itself.
        display_lyrics.setMovementMethod(new ScrollingMovementMethod());
        // Opens the menu built in onCreateContextMenu on a long press.
        registerForContextMenu(display_lyrics);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        // Fills the menu with the copy and share items matched by id below.
        menuInflater.inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // A handled copy or share returns true. Any other item goes to the superclass.
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only runs while registered, between onResume and onPause, when the fragment is attached,
        // so requireContext is valid.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register preference listener when fragment is visible
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Matched by the unregister in onPause, so callbacks stop once the fragment is paused.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Restore last saved appearance settings
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
