/*
 * Displays one Isindebele hymn, whose chorus is followed by six short verses, as styled,
 * scrollable text in a fragment. onCreateView sets the lyrics string, applies bold, italic and
 * size spans at fixed character offsets, and registers the text for a copy/share context menu. The
 * plain string goes to Common for copying and sharing. Appearance settings are applied through
 * ScreenAppearanceHelper: restored on each resume and updated per changed key while the fragment
 * listens between onResume and onPause.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class EndliniYakhoNkosiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root view, reused after creation by the appearance helper calls.
     */
    private View view;

    /**
     * Lyrics without spans, used as the payload for copy and share.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView endliniYakhoLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The offsets in the setSpan calls are character counts on this text, so they must be
        // recounted after any edit to it.
        hymnLyrics = "171. Endlini Yakho Nkosi (550)"
                + "\n\nChorus: Endlini yakho Nkosi, \n" +
                "ngizimisele, ngizakuwenza \n" +
                "umsebenzi wakho.  (2x) " +
                "\n\n1. Mina inceku yakho, \n" +
                "akungiphathise Baba Somandla. \n" +
                "Okhethiweyo wakho, \n" +
                "akungiphathise Baba Somandla. " +
                "\n\n2. Emsebenzini wakho, \n" +
                "Ebunzimeni bonke. " +
                "\n\n3. Ekulingweni kwami, \n" +
                "Ekuhambeni kwami. " +
                "\n\n4. Ekukholweni kwami, \n" +
                "Ekukuthembeni kwami. " +
                "\n\n5. Ekukhulekeni kwami, \n" +
                "Emicabangweni yami. " +
                "\n\n6. Ekutshumayeleni kwami, \n" +
                "ekukhulekeni kwami. " +
                "\n\nB. Tandi";

        Spannable endliniYakhoSpannableText = new SpannableStringBuilder(hymnLyrics);

        // '171. Endlini Yakho Nkosi (550)' is 4 + 1 + 7 + 1 + 5 + 1 + 5 + 1 + 5 = 30 characters,
        // giving the bold range 0..30.
        endliniYakhoSpannableText.setSpan(new StyleSpan(Typeface.BOLD), 0, 30,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // After line breaks at 30 and 31, the chorus lines of 30, 27 and 23 characters cover
        // 32..111, so the end of 111 leaves out only the trailing space after '(2x)'.
        endliniYakhoSpannableText.setSpan(new StyleSpan(Typeface.ITALIC), 32, 111,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 'B. Tandi' is 8 characters, so the last 8 are the credit.
        endliniYakhoSpannableText.setSpan(new StyleSpan(Typeface.ITALIC), endliniYakhoSpannableText.length() - 8,
                endliniYakhoSpannableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarges the same 30-character title by 1.3 times.
        endliniYakhoSpannableText.setSpan(new RelativeSizeSpan(1.3f), 0, 30,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        endliniYakhoLyrics.setText(endliniYakhoSpannableText);

        endliniYakhoLyrics.setMovementMethod(new ScrollingMovementMethod());

        // Long-press on the lyrics triggers onCreateContextMenu below.
        registerForContextMenu(endliniYakhoLyrics);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the shared menu whose copy and share ids are matched in onContextItemSelected.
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
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only reached while registered, that is between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Brings the page in line with preferences that may have changed while it was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the callbacks so none arrive while the page is in the background.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
