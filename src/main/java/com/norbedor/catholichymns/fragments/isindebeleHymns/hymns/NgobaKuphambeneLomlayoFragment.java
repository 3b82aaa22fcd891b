/*
 * Presents one hymn with a bold, enlarged heading, an italic chorus and an italic credit, and lets
 * the user copy or share the text from a long-press menu. onCreateView must run first, since it
 * sets the lyrics string the menu reads and the root view the appearance helper receives. The
 * preference listener is registered in onResume and removed in onPause.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class NgobaKuphambeneLomlayoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Raw lyrics. The copy and share actions use this string rather than the styled text.
     */
    private String hymnLyrics;
    private View view;

    /**
     * Builds the page from the fixed lyrics string; every styled range below depends on the exact
     * characters in that string.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView contentTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "400. Ngoba Kuphambene Lomlayo (185)\n\nChorus: Ngoba kuphambene \nlomlayo kaNkulunkulu, \nowadal’indoda yinye, \nlomfazi munye njalo,\nwabenza baba nyamanye, \nukuthatha njalo, \nowesibili loba, \nukwendela kwenye indoda,\numkakhw’esaphila.\n\n1. Lizimisel’ukugcin’izinjongo \nlezibopho zomtshado, \nlokuhlala lithandana, \nlingumzimba munye, \nlize ehlukaniswe yikufa na? \n\n2. Wena myeni, uzikhethele ngentando yakho, \nukutshada lomlobokazi lo olapha, \nkumbe usiselelwe na? \n\n3. Wena mlobokazi, \nuzikhethele ngentando yakho, \nukutshada lomyeni lo olapha, \nkumbe usiselelwe na? \n\n4. Uba uNkulunkulu elinik’abantwana, \nlizabemukela, \nlibakhulise njengokuthanda kwakhe na? \n\n5. Lina Bandla elilapha, \nlina zinini labangane babo angithi \nlizwile ukuthembisana kwabo na? \n\nR. Tembeka";
        // With fixed offsets, the title "400. Ngoba Kuphambene Lomlayo (185)" gives 5 + 5 + 1 + 10
        // + 1 + 7 + 1 + 5 = 35, so the heading spans end at 35 and the chorus italics start at 37,
        // after the two newlines.
        Spannable spannableText = new SpannableStringBuilder(hymnLyrics);
        // set the hymn number and hymn name to bold
        spannableText.setSpan(new StyleSpan(Typeface.BOLD), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // set the chorus and the author's name to italics
        spannableText.setSpan(new StyleSpan(Typeface.ITALIC), 37, 230, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 10 characters are the whole credit line, so this span stays on it even if the
        // verses change length.
        spannableText.setSpan(new StyleSpan(Typeface.ITALIC), spannableText.length() - 10, spannableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // increase size of hymn number and hymn name
        spannableText.setSpan(new RelativeSizeSpan(1.3f), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTextView.setText(spannableText);
        contentTextView.setMovementMethod(new ScrollingMovementMethod());
        // Without this registration, long presses would not open the copy and share menu.
        registerForContextMenu(contentTextView);
        return view;
    }

    /**
     * The menu content comes from the shared floating menu resource, inflated through the host
     * activity.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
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
     * Forwards each changed key together with the stored root view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Runs after onCreateView, so view is non-null when it is passed to the restore step.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
