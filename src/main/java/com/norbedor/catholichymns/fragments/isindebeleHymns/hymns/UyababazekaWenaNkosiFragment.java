/*
 * Renders a hymn with a bold, enlarged title, an italic chorus and an italic last line in a
 * scrollable text view, and serves copy and share from a long-press menu. The plain lyrics string
 * and the root view are kept in fields: the menu handler uses the first, and the preference
 * callback and onResume restyle the second. The preference listener is attached on resume and
 * removed on pause.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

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

public class UyababazekaWenaNkosiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private View view;
    private String hymnLyrics;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The numeric span bounds below depend on the exact characters here, newlines and trailing
        // spaces included, and must be recounted after any change to the title, chorus or last
        // line.
        hymnLyrics = "381. Uyababazeka Wena Nkosi\n" +
                "\n" +
                "Chorus: Uyababazeka wena, Nkosi, \n" +
                "udumiseka kuze kube laphakade. \n" +
                "\n" +
                "1. Wasinika isinkwa sasezulwini, \n" +
                "esilobumnandi bonke. \n" +
                "\n" +
                "2. Wathi: Thathani lidle, \n" +
                "lokhu kunguMzimba wami, \n" +
                "thathani linathe, \n" +
                "lokhu kuliGazi lami. \n" +
                "\n" +
                "3. Wathi: Odla iNyama yami, \n" +
                "anathe iGazi lami, \n" +
                "uzaphila kuze kube laphakade. \n" +
                "\n" +
                "4. Siyakubonga Nkosi Baba wasezulwini, \n" +
                "siyavuma phambi kwabantu bonke \n" +
                "ngoba usenzela isihawu sakho. \n" +
                "\n" +
                "5. Dumisani iNkosi lina zithunywa \n" +
                "zasezulwini, liyibabaze \n" +
                "kuze kube laphakade. \n" +
                "\n" +
                "6. Dumisani iNkosi lina zizwe zonke, \n" +
                "liyibabaze lina bantu lonke. \n" +
                "\n" +
                "7. Udumo alube kuYise, \n" +
                "beleNdodana loMoya oNgcwele. \n" +
                "\n" +
                "8. Njengoba kwakunjalo ekuqaleni, \n" +
                "kusenjalo lakhathesi, \n" +
                "kuzakuba njalo kuze kube laphakade.\n" +
                "Amen.\n" +
                "\n" +
                "K. Tembar";
        //Bold hymn title, italic chorus and author
        Spannable spannableLyrics = new SpannableStringBuilder(hymnLyrics);
        // "381. Uyababazeka Wena Nkosi" is 27 characters, so 0 to 27 stops at its newline; the
        // blank line follows at 28 and the chorus starts at 29.
        spannableLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, SPAN_EXCLUSIVE_EXCLUSIVE);
        // The two chorus lines are 34 and 32 characters with their newlines, so 29 plus 66 gives
        // 95, and the italic span ends after the chorus's closing newline.
        spannableLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 29, 95, SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last line is 9 characters with no trailing newline, so it starts at length minus 9.
        spannableLyrics.setSpan(new StyleSpan(Typeface.ITALIC), spannableLyrics.length() - 9, spannableLyrics.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        //Set the appearance for hymn title
        spannableLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 27,SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextView.setText(spannableLyrics);
        // Makes the text view scroll its own content, since the lyrics can run longer than the
        // visible area.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        //Register view for floating action menu which contains copy and share buttons
        registerForContextMenu(hymnLyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu resource supplies the copy_hymn and share_hymn items checked in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if((item.getItemId()) == R.id.copy_hymn){
            // Hands over the unstyled string; true tells the framework the item was consumed.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if((item.getItemId()) == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Any other item goes to the base Fragment, which returns false by default.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Passes the changed key and the stored root view to the helper; this only fires while the
        // fragment is registered as a listener.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance on each resume, since changes made while the listener was
        // off were not delivered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register call in onResume so the listener is never attached while the
        // fragment is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
