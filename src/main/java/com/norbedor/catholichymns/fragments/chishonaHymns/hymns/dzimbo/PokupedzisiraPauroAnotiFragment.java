/*
 * Presents one long hymn as formatted text in the common hymn layout. A long-press menu copies or
 * shares the lyrics. The lyrics string is assembled once in onCreateView. Fixed index ranges then
 * receive spans: bold title, italic author credit, 1.3 times size for both, and italic for the
 * verses heading and the chorus block. The plain string and the root view are stored in fields for
 * later callbacks. Resuming registers a default-preferences listener and reapplies the saved look.
 * Pausing removes the listener.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.annotation.SuppressLint;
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
 * HF: 860:Pokupedzisira Pauro Anoti
 */

public class PokupedzisiraPauroAnotiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled copy of the lyrics that the menu actions hand to Common, so copied or shared text
     * carries no spans.
     */
    private String hymnLyrics;
    private View view;
    
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span ranges below depend on every character here. "860. Pokupedzisira Pauro Anoti" has
        // 30 characters, giving bold 0 to 30. After the space, en dash and space at 30 to 32, the
        // 25-character author credit fills 33 to 58. The size span reuses 0 to 58 to cover both.
        // Changing earlier text requires recounting all later ranges, including the chorus range
        // ending at 1267. A range past the end throws in setSpan.
        hymnLyrics = "860. Pokupedzisira Pauro Anoti \u2013 Sr. R. E. Chinyani (LCBL)\n\n" +

                "M: S/A: Pokupedzisira Pauro anoti-i-i\n\n" +

                "M: S/A: Simbai kwazvo muna Tenzi-i-i \n" +
                "simbiswai namasimba ake pachake-e-\n" +
                "pfekaii zvokurwisa zvose-e-e-e \n" +
                "zvamunopihwa naMwari-i kuti-i \u2013 \n" +
                "muzogonawo kurwisana namazano akaipa-ha \n" +
                "adhiyabhori \u2013 muchirwa nawo-o.\n\n" +

                "B: --- Kwazvo muna Tenzi simbai-ii \n" +
                "namasimba ake pachake \u2013 pfekai zvombo \n" +
                "zvokurwisa zvose-e zvamunopihwa-a \n" +
                "naMwari kuti muzogonawo-o asatani akaipahaa \n" +
                "dhiyabhori muchirwa muchirwa nawoho.\n\n" +

                "Madetembo:\n\n" +

                "1. Nokuti hatisi kurwisana navanhu \n" +
                "asi nomweya ine ukurukuru neyeushe \n" +
                "nemweya inotonga pasi pose-e.\n\n" +

                "2. Mashoko akanaka orugare nokuparidzwa \n" +
                "kwawo ngaave seshangu dzamunopfeka-a.\n\n" +

                "3. Tiri kurwisana nehondo dzomweya \n" +
                "youipi iri mumatenga-a mumatenga umu. \n\n" +

                "4. Mozotora kutenda muchikuita muchikuita \n" +
                "nho-o huru yamunogona kudzimura \n" +
                "nayo miseve yasatani.\n\n" +

                "5. Mozotora shoko raMwari muchiriita \n" +
                "ngowani yamunopfeka-a.\n\n" +

                "6. Rambai muchingonamata muchinamata \n" +
                "zvokunamata zviya muchinyengetera.\n\n" +

                "Chorus: \n\n" +

                "S/A: Naizvozvo mirai makagadzirira-a-a \n" +
                "chokwadi ngachisunge chiuno chenyu-u \n" +
                "kururama ngakuite senho-o \n" +
                "inodzikatira pamaditi enyu.\n\n" +

                "B: --- Mirai makagadzirira mirai-i \n" +
                "ngachisunge chiuno chenyu sebande \n" +
                "ngakuite senhoo inodzikatira pamaditi enyu.\n";

        //Spannable class allows formatting of individual substrings - containing style, color etc.
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);

        //make the hymn title bold
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //make the hymn author italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 33, 58, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //increase size of hymn title and author
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 58, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        //make the verses heading italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 502, 514, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //make the chorus italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 1008, 1267, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsView.setText(ssb);
        // Makes the long lyrics scrollable inside the TextView itself.
        hymnLyricsView.setMovementMethod(new ScrollingMovementMethod());

        // Without this registration, a long press would not open the copy and share menu.
        registerForContextMenu(hymnLyricsView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        // The base call runs first, then the shared menu resource adds its items to the same menu.
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Item ids are compared in turn. A match handles the action and returns true. Other ids
        // fall through to the base implementation, which returns its own result.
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
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restores the saved appearance every time the fragment returns to the foreground, besides
        // listening for further changes.
        avoidNightScreenAndRegisterForChanges();
    }

    @Override
    public void onPause() {
        super.onPause();

        stopRegisterForChanges();
    }

    private void stopRegisterForChanges() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the registration in onResume. The same instance is removed, so no callback
        // reaches the fragment while paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    private void avoidNightScreenAndRegisterForChanges() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Changes that happened while paused raised no callback, so the restore below brings the
        // view up to date.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        //restore the saved page appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }
}
