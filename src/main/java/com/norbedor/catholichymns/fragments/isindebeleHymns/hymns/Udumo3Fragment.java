/*
 * Shows one hymn as a styled, scrollable page and lets the reader copy or share its plain text
 * from a long-press menu. onCreateView builds the styled text and stores the inflated root in view
 * and the raw string in hymnLyrics; the later callbacks read both fields. Appearance settings
 * arrive through the default SharedPreferences. onResume registers this fragment as a listener and
 * reapplies the saved look, and onPause unregisters it, so live changes reach the page only while
 * it is resumed.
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

public class Udumo3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled copy of the lyrics that copy and share hand out, so the bold, italic and size spans
     * stay on screen only.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so the appearance helper can restyle the page after
     * creation; it is null until onCreateView runs.
     */
    private View view;

    public Udumo3Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "569. Udumo\n\nUdumo alube kuNkulunkulu \n- kuNkulunkulu\nkweliphezulu \nUkuthula kakube eMhlabeni, \neMhlabeni ebantwini \nbakhe.   (2x)\n\n1. Nkosi Nkulunkulu, \nNkosi yasezulwini, \nNkulunkulu\nBaba Somandla\nNkulunkulu osezulwini, \nNkulunkulu Baba\nSomandla. \nSiyakubabaza, siyakwazisa, \nsiyakuguqela, sikudumisa.\nBabaza, siyakwazisa, \nsiyakuguqela, sikudumisa\nSiyakubonga, ngenxa yobukhosi,\nyobukhosi bakh\u2019obukhulu\nBonga, ngobukhosi, \nngobukhosi bakho obukhulu.\n\n2. Nkosi Jesu Kristu, \nNdodana ezelwe yodwa,\nNkosi Nkulunkulu\nJesu Kristu, ozelwe uwedwa, \nNkosi Nkulunkulu\nMvana kaNkulunkulu, \nNdodana kaNkulunkulu,\nwena osusa izono zomhlaba.\nNkulunkulu, Ndodana kaYise, \nWena osusa izono zomhlaba,\nSihawukele, Sihawukele, \nSihawukele, \nSihawukele.    (2x)\n\n3. Wena ohlezi, \nkwesokunene sikaYihlo,\nzwan\u2019ukukhala kwethu.\nUhlezi loYihlo, \nzwan\u2019ukukhala, \nukukhala kwethu.\nNgoba nguwe wedwa \noNgcwele nguwewedwa\noyiNkosi Nguwe wedwa oNgcwele, \nnguwe wedwa oyiNkosi. \nUngoPhezukonke, \nWena Jesu Kristu, \nUndawonye loMoy\u2019oNgcwele.\nUphezukonke Jesu Kristu, \nNdawonye loMoy\u2019oNgcwele. \nEbukhosini, bukaNkulunkulu,\nuBaba Amen. \nKhosini bukaNkulunkulu, \nuBaba\nAmen.\n\nK. Mabaleka";

        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        StyleSpan boldTypeFaceSpan = new StyleSpan(Typeface.BOLD);
        // End offset 10 is the length of the title line "569. Udumo", so only the number and title
        // are bold; changing the title means recounting this index and the size span's.
        builder.setSpan(boldTypeFaceSpan, 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan italicTypeFaceSpan = new StyleSpan(Typeface.ITALIC);
        // Offset 12 skips the title and its two newlines to reach the chorus, and 130 ends after
        // its "(2x)" line and the blank line that follows; an end past the text length makes
        // setSpan throw IndexOutOfBoundsException.
        builder.setSpan(italicTypeFaceSpan, 12, 130, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan latinLanguageItalicTypeFaceSpan = new StyleSpan(Typeface.ITALIC);
        // Counting back from builder.length() keeps this span on the 11-character closing
        // attribution line even when verses above it change length.
        builder.setSpan(latinLanguageItalicTypeFaceSpan, builder.length() - 11, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarges the title to 1.3 times the view's text size, over the same 0–10 range as the
        // bold span.
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan((float) 1.3);
        builder.setSpan(sizeSpan, 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(builder);

        //Enable scrolling
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now calls onCreateContextMenu below.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the copy and share entries whose ids onContextItemSelected compares against.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both handled items use hymnLyrics rather than the styled builder and return true to
        // consume the click; any other id goes to the superclass, whose default returns false.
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
        // Runs for each changed key while registered, handing the key and the stored root view to
        // the helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering here rather than in onCreateView pairs it with the unregister in onPause, so
        // no callback reaches a page that is off screen.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Reapplies the saved appearance on every resume, which also covers settings changed while
        // the listener was unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops callbacks while paused; one arriving after the fragment detached would make
        // requireContext throw IllegalStateException.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
