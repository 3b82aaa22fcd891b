/*
 * Displays a single hard-coded hymn with a bold, enlarged title and an italic chorus, bass part
 * and credit, and lets a long press copy or share the words. Styling is applied once in
 * onCreateView by character offsets, and the inflated root is stored so ScreenAppearanceHelper can
 * restyle it later. While resumed, the fragment listens on the default SharedPreferences, and each
 * resume also restores the saved look.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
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

public class KhothamisaAmazuluAkhoNkosiFragment extends Fragment implements OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics, the text handed to the clipboard and share helpers.
     */
    private String hymnLyrics;
    /**
     * Root view reused by onSharedPreferenceChanged and onResume.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainerTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =
                "2. Khothamis’amazulu Akho Nkosi (501)\n" +
                        "\n" +
                        "Chorus: Khothamisa amazulu \n" +
                        "\t\t\t\t\t\takho, Nkosi;   (3x) \n" +
                        "\n" +
                        "Bass: Akho Nkosi   (3x)\n" +
                        "\t\t\t\t Wehlele phansi kithi. \n" +
                        "\n" +
                        "1. Nkosi bona ubumnyama, \n" +
                        "obusemhlabeni wonke. \n" +
                        "Akuthume uMkhanyisi, \n" +
                        "oza kusikhanyisela.\n" +
                        "\n" +
                        "2. Bheka nansi isithunywa, \n" +
                        "sindizela ngasendlini, \n" +
                        "kuMariya eguqile, \n" +
                        "sath’ekuhl’othandiweyo. \n" +
                        "\n" +
                        "3. Ulenhlanhl’enkulu wena, \n" +
                        "ngoba  nanku ukhethiwe. \n" +
                        "Ngezwi likaNkulunkulu, \n" +
                        "wob’uNina wakhe Wena. \n" +
                        "\n" +
                        "4. Wathi ukub’ezwe lawo \n" +
                        "mazwi, uMariya emangele \n" +
                        "wathobel’uNkulunkulu, \n" +
                        "wath’akwenzeke kimi phela. \n" +
                        "\n" +
                        "5. Jabulani zizwe zonke, \n" +
                        "ngoba nanku kusondele, \n" +
                        "isikhathi sokufika, \n" +
                        "koMsindisi womhlaba wonke. \n" +
                        "\n" +
                        " C. Lwazini";

        // The spans below use literal indexes into this text; if the lyrics change length before
        // those points, the spans land on the wrong text, or setSpan throws if an end passes the
        // length.
        SpannableStringBuilder hymnLyricsSpannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // The title '2. Khothamis’amazulu Akho Nkosi (501)' is 37 characters, and the curly
        // apostrophe counts as one char.
        hymnLyricsSpannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The span starts at 39, after the title newline and the blank line. The chorus line, its
        // (3x) line, the blank line and the bass line take 28 + 27 + 1 + 24 = 80 characters.
        // Another 26 characters of the tabbed line reach 'kithi.', so 145 stops before the
        // trailing space.
        hymnLyricsSpannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 39, 145, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The final 11 characters are ' C. Lwazini', including its leading space.
        hymnLyricsSpannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), hymnLyricsSpannableStringBuilder.length() - 11, hymnLyricsSpannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This covers the same 0 to 37 range as the bold span, scaled to 1.3 times the text size.
        hymnLyricsSpannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainerTextView.setText(hymnLyricsSpannableStringBuilder);

        // The TextView scrolls its own text through this movement method.
        hymnLyricsContainerTextView.setMovementMethod(new ScrollingMovementMethod());

        // Hooks the lyrics view to onCreateContextMenu on long press.
        registerForContextMenu(hymnLyricsContainerTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Inflates the menu whose ids onContextItemSelected compares.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returns true for copy or share to mark the selection as consumed.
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

        // Registered here and removed in onPause, so changes apply only while the page is in
        // front.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Reapplies the saved appearance for changes made while no listener was active.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
