/*
 * Presents a single Chishona hymn as formatted text in a scrollable view, with a long-press menu
 * that copies or shares the plain lyrics. onCreateView inflates the hymn layout, saves the root
 * view and lyric string in fields, adds bold, italic and relative-size spans at fixed offsets, and
 * registers the text view for a context menu. onContextItemSelected reads the saved string, while
 * onSharedPreferenceChanged and onResume read the saved view. Listening to the default shared
 * preferences is switched on in onResume and off in onPause, and each change in between is handed
 * to the appearance helper.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.annotation.SuppressLint;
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class BabaNdinokumbiraUtsveneFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Lyrics without formatting, assigned in onCreateView and handed unchanged to the copy and
     * share helpers.
     */
    private String hymnLyrics;
    /**
     * Root view from onCreateView, needed afterwards by the preference callbacks; it stays null
     * until that method runs, which precedes onResume.
     */
    private View view;

    public BabaNdinokumbiraUtsveneFragment() {
        // Required empty public constructor
    }

    /**
     * Runs whenever the view is created; with attachToRoot false the container only lends layout
     * parameters, and the returned view is attached by the fragment manager.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // findViewById yields null if this id is missing from the layout, and setText below would
        // then throw.
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Each character of this string, newlines and the dash runs included, is counted by the
        // offsets below; editing text ahead of an offset shifts its span.
        hymnLyrics = "35. Baba Ndinokumbira Utsvene – V. Kudumba\n" +
                "\n" +
                "M: Baba ndinokumbira utsvene murupenyu rwangu. \n" +
                "\n" +
                "V: S/A: Ndipeiwo simba --- kuti ndigone \n" +
                "kuchengetedza utsvene nokuti utsvene \n" +
                "hunofadza Mwari, ndihwo ndaza nokusingaperi. \n" +
                "\n" +
                "B: Mwari Mambo --- ndipeiwo simba kuti \n" +
                "ndigone kuchengeta u-tsve-ne, \n" +
                "muuduku hwangu nomurupenyu rwangu rwose \n" +
                "--- ndaza inobwinya kwazvo nokusingaperi. \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mwenje woutsvene ngaurambe \n" +
                "uchingopfuta mandiri, nomunyika yose. \n" +
                "\n" +
                "2. Kana pasina mafuta egirasiya renyu, \n" +
                "mwenje ungadzimwa nemhepo yezviedzo. \n" +
                "\n" +
                "3. Satani anoziva chose kudzima \n" +
                "mwenje woutsvene mu-mu-nhu. \n" +
                "\n" +
                "4. Zvigova zvikukutu kuti amukezve, \n" +
                "murupenyu rwechitendero. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A/T: Ndibatsirei kuti ndirege kurasa utsvene \n" +
                "--- Ndinokumbira rubatsiro rwenyu, \n" +
                "muzita raJesu --- Mambo wedu. \n" +
                "\n" +
                "B: Ndibatsirei ndirege kurasa utsvene \n" +
                "ndinokumbira rubatsiro --- \n" +
                "Muzita raYesu Kristo Mambo wedu.\n";

        // Indexes are zero-based with an exclusive end. Worked example: "35. " is 4 characters and
        // "Baba Ndinokumbira Utsvene" is 25, so bold runs 0 to 29; the space, dash and space
        // occupy 29 to 31, so the composer starts at 32 and its 10 characters end at 42, the
        // newline's position. The size span over 0 to 42 covers both and combines with them.
        SpannableStringBuilder formattedHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // hymn title
        formattedHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 29,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // composer
        formattedHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 32, 42,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // title line size
        formattedHymnLyrics.setSpan(new RelativeSizeSpan(1.3F), 0, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // madetembo header
        formattedHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 375, 387,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // hymn chorus
        formattedHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 664, 888,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The TextView shows the spanned copy; hymnLyrics itself stays plain.
        textView.setText(formattedHymnLyrics);

        // Lets the TextView scroll its own content by touch when the lyrics are longer than it can
        // show.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // From here a long press on the lyrics triggers onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Items inflated here are told apart by id in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true stops further handling; unmatched ids go to the superclass, which returns
        // false unless overridden.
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
        // Gets every changed key while registered and forwards it, with the saved root view, to
        // the helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the unregister in onPause, so no preference callbacks reach a paused page.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Changes made while paused raised no callback, so the stored settings are reapplied on
        // each resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
