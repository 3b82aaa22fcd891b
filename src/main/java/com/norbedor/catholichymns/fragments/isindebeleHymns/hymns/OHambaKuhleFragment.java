/*
 * Shows one hymn as a scrollable TextView whose only styling is a bold, enlarged title. The plain
 * text is kept in a field for the copy and share items of a long-press menu, which hand it to
 * Common. While resumed, the fragment listens to the default SharedPreferences and passes each
 * change, with its root view, to ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import static android.graphics.Typeface.BOLD;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.MovementMethod;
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Acts as its own preference listener, registered in onResume and removed in onPause.
 */
public class OHambaKuhleFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;
    private String hymnLyrics;

    public OHambaKuhleFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsInfo = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The title span below counts characters in this string, so changing the first line means
        // changing that offset too.
        hymnLyrics = "558. O! Hamba Kuhle\n" + "\n" +
                "1. O! hamba kuhle, \n" +
                "sihlobo sethu, usuphumile,\n" +
                "osizini lwalumhlaba; \n" +
                "suye ekhaya, le ezulwini,\n" +
                "kuBaba wethu okubizileyo.\n" + "\n" +
                "2. O! Siyakhala izinyembezi, \n" +
                "sesibuhlungu, \n" +
                "ngoba sesikwemukiwe; \n" +
                "kodwa intando kaBaba wethu, \n" +
                "ayidunyiswe zonk’izikhathi.\n" + "\n" +
                "3. O! hamba kuhle, \n" +
                "sihlobo sethu, usubuyele,\n" +
                "lapho owavela khona, \n" +
                "sal’usulele, laph’elibeni, \n" +
                "uze uvuke, ngelokucina.\n" + "\n" +
                "4. Sesicelela wena, sihlobo, \n" +
                "kuNkulunkulu wethu, \n" +
                "onguMninimusa wonke; \n" +
                "Akuhawukele akungenise, \n" +
                "ekukhanyeni, kwasezulwini.";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // The title "558. O! Hamba Kuhle" is 19 characters, so 0 to 19 bolds just the first line;
        // unlike the other hymn pages, no italic spans follow.
        spannableStringBuilder.setSpan(new StyleSpan(BOLD), 0, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the same 19 characters to 1.3 times the base text size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsInfo.setText(spannableStringBuilder);

        MovementMethod movementMethod = new ScrollingMovementMethod();
        // Gives the TextView its own scrolling for text longer than the screen.
        lyricsInfo.setMovementMethod(movementMethod);

        // The long-press menu is attached to the lyrics view only.
        registerForContextMenu(lyricsInfo);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both handled items use the plain string and return true; any other id is passed to the
        // default handling.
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
        // Uses the view kept from onCreateView, which is already inflated whenever this is
        // registered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Called each time after registering, so the page gets the helper's restore step even when
        // preferences changed while the listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the register in onResume so the preferences stop calling back once the
        // fragment is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
