/*
 * Renders one hymn as scrollable styled text, with bold, italic and size spans placed at fixed
 * offsets in a literal lyrics string. Unlike a version with a chorus, only four spans are set:
 * title, composer, title-line size and verse heading. A long-press menu copies or shares the plain
 * string through Common. Appearance settings are applied by ScreenAppearanceHelper, restored on
 * resume and updated through a preference listener registered only while resumed.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * A simple {@link Fragment} subclass.
 */
public class YesuWanguNdidzidziseiwoFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Lyrics without formatting. They are filled in onCreateView before the context menu exists,
     * so copy and share always receive the full text.
     */
    private String hymnLyrics;
    /**
     * Inflated root kept for the appearance helper, which needs it outside onCreateView.
     */
    private View view;

    public YesuWanguNdidzidziseiwoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnText = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The offsets used below point into this literal. Changing characters ahead of a range
        // moves that range, and an end beyond the length makes setSpan throw.
        hymnLyrics = "1188. Yesu Wangu Ndidzidziseiwo – S. T. Chari" + "\n\n" + "M: Yesu wangu " +
                "ndidzidziseiwo" + "\n\n" + "V: S/A: Yesu wangu wadiwa \nndidzidzisewo kuita " +
                "moyo \nchena nokuwa muranda wenyu \nchaiye kuti ndizvipire " +
                "kunemi \nkunyangwe zvakaoma sei \nndirwire chitendero changu, \nndirwire chitendero" +
                " ndisingatyi \nmarwadzo angandiwire Yesu \nwangu ndidzidziseiwo." +
                "\n\n" + "B: --- Wadiwa ndidzidziseiwo \nkuita moyo chena nokuwa \nmuranda wenyu chaiye" +
                " kuti \nndizvipire knemi kunyangwe \nzvakaoma sei ndirwire chitendero \nchange ndirwire " +
                "chitendero \nndisingatyi marwadzo angandiwire \nYesu ndidzidziseiwo." +
                "\n\n" + "Madetembo:\n\n" + "1. Ndibate basa renyu ndisingatsvagi \nkuzorodzwa ndikusevenzerei " +
                "\nndisingakumbiri mubairo\n\n" + "2. Kusiya izvi chete kwekuti ndiri kuita \nkuda kwenyu Mambo" +
                " wangu naMwari wangu\n";
        // The spans are attached to this builder, not to hymnLyrics. For example, "1188. Yesu
        // Wangu Ndidzidziseiwo – S. T. Chari" is 45 characters: bold 0..31 ends before the space
        // ahead of the dash, and italic 34..45 is "S. T. Chari". End indexes are exclusive.
        Spannable spannableString = new SpannableStringBuilder(hymnLyrics);
        //Hymn number and name
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),0, 31,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Composer
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 34,
                45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the whole 45-character title line by 1.3. The verse heading range 552..564 is
        // absolute, so it must be recounted if earlier lyric lines change.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0,
                45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Verses heading
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 552,
                564, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnText.setText(spannableString);
        // The TextView scrolls its own content, because the lyrics can be longer than the screen.
        hymnText.setMovementMethod(new ScrollingMovementMethod());
        // Registers the lyrics view so that a long-press opens the menu inflated in
        // onCreateContextMenu.
        registerForContextMenu(hymnText);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu resource must supply the copy_hymn and share_hymn ids that
        // onContextItemSelected compares against.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true once copy or share has run; any other item goes to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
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
        // Runs only while resumed, since registration happens in onResume and removal in onPause,
        // so view is already inflated here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Restoring on each resume catches settings changed while the listener was unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener from the same default preferences object, ending updates until the
        // next onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
