/*
 * Renders a hymn whose chorus follows the first verse, using spans to bold and enlarge the title
 * and to italicise the chorus line, inside a scrollable text view. A long press offers copy or
 * share, both working on the unstyled lyrics string that onCreateView stores. While resumed, the
 * fragment forwards shared-preference changes and the stored view to ScreenAppearanceHelper.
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

public class HambaLayeKuNkulunkuluFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Raw lyrics without spans. It is assigned in onCreateView and read by the context-menu
     * handler.
     */
    private String hymnLyrics;
    /**
     * The page's root view, kept for the appearance helper after inflation.
     */
    private View view;

    public HambaLayeKuNkulunkuluFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView tvLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Because the span offsets below are fixed numbers counted on this string, any change to
        // the wording requires recounting them.
        hymnLyrics = "543. Hamba Laye KuNkulunkulu\n\n" +
                     "1. Mariya oNgcwele \nnangu umntanakho.\n\n" +
                     "Chorus: Hamba laye kuNkulunkulu.\n\n" +
                     "2. Wena mngcwele wakhe, \nlawe sithunywa sakhe \nesimlondolozayo, \nnangu umuntu wenu...\n\n" +
                     "3. Lina zithunywa \nlabangcwele bonke, \nnanso isinini senu...\n\n" +
                     "4. Lina bokhokho bakaYise \nabasitshiyayo, \nnangu umntanenu...\n\n" +
                     "5. Lina bokhokho bakhe \nlaboyisemkhulu bakhe bonke, \nlazo zonke izihlobo \nzikaYise ezafayo,\nnangu umntanenu...\n\n" +
                     "6. Lina abakonina wakhe \nbonke abafayo, \nnangu umntanenu...\n\n" +
                     "7. Lina lonke bomalumakhe, \nlabogogo labokhulu\nbabokhulu bakhe, \nnangu umntanenu...\n\n" +
                     "8. Lina zihlobo zakhe zonke \nlabangane bakhe bonke, \nabafayo nansi \nisihlobo senu...";

        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // "543. Hamba Laye KuNkulunkulu" has 28 characters, so 0 to 28 is the title line and stops
        // before its newlines.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Indexes 0 to 67 hold the title, verse 1 and one newline. The range 68 to 101 takes the
        // next newline and the whole chorus line, up to its full stop at 100.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 68, 101, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title range is also scaled to 1.3 times the base text size.
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 28,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // set size

        tvLyrics.setText(ssb);
        // Lets the text view scroll its own content instead of relying on a parent scroll
        // container.
        tvLyrics.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics now calls onCreateContextMenu.
        registerForContextMenu(tvLyrics);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // The clipboard receives the plain string, not the styled text shown on screen.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Anything other than copy or share is left to Fragment, which does not handle it.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The listener is only registered from onResume to onPause, which guarantees an attached
        // context and an already inflated view here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Listening only while resumed mirrors the unregister in onPause, and the helper is called
        // on each resume so the view is passed to it again.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
