/*
 * Displays one hymn's lyrics in a scrollable text view, with a bold, enlarged heading and an
 * italic chorus and closing line, and offers copy and share through a long-press menu.
 * onCreateView builds the styled text and stores the inflated view and the plain lyric string in
 * fields. onResume applies the saved page appearance to that view and listens for preference
 * changes until onPause stops it. The menu actions read only the unstyled string.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class DumisaniLibongeINkosiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private View view;
    /**
     * Unstyled lyrics; copy and share pass this string, so the shared text carries no bold,
     * italics or sizing.
     */
    private String hymnLyrics;

    public DumisaniLibongeINkosiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymn_container = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below are counted positions in this literal and must be recounted after
        // any edit; the heading is 33 characters, so bold and size end at 33.
        hymnLyrics = "428. Dumisani Libong’iNkosi (517)\n\nChorus: Dumisani libong’iNkosi. \nDumisani, \ndumisani lilokuthaba.  (2x) \n\n1. Ngoba yembeth’ubukhosi lodumo; \nyembatha lokukhanya njengengubo. \n\n2. Ihlengil’abantu bayo ezonweni; \nyabahlanza ngeGazi layo elilamandla. \n\n3. Inisel‘izulu zonke izidalwa zayo; \niziphe ukudla ngesikhathi esifaneleyo. \n\n4. Umusa wayo umiselwe abangabayo; \nlabaphendukayo bayakuyifumana. \n\n5. Abamnen’izabaph’intokozo yaphakade; \nlokuhlupheka abasayikukubona. \n\n6. Izizwe zonke azihlokome zijabule; \nngoba ubukhosi bayo bumi kokuphela. \n\nM. Mkandla";
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 35 skips the two newlines after the heading, and 107 ends just after the chorus's "(2x)
        // ", so only the chorus block is italic.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 35, 107, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Measured from the end, so it covers the last 10 characters, the attribution line, even
        // if the verses above change length.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), ssb.length() - 10, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The heading is drawn at 130% of the view's text size; exclusive-exclusive flags keep
        // text inserted at either edge from taking the style.
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymn_container.setText(ssb);
        hymn_container.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now opens the menu inflated in onCreateContextMenu.
        registerForContextMenu(hymn_container);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true consumes the selection; any id other than copy or share goes to the
        // superclass.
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
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, preferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered only while resumed, so onSharedPreferenceChanged runs while the view and
        // context exist.
        preferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
