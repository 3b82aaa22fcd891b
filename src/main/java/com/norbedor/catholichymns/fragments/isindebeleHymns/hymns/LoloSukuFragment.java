/*
 * Displays one hymn as formatted, scrollable text in the shared hymn layout and offers copy and
 * share through a long-press context menu. onCreateView stores the lyrics, applies a bold and
 * enlarged title and an italic closing reference, then registers the TextView for the menu. The
 * menu handlers hand the unformatted lyrics to Common. Between onResume and onPause the fragment
 * is a listener on the default SharedPreferences, and it passes each change and its root view to
 * ScreenAppearanceHelper.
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
import android.view.MenuInflater;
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
 * Acts as its own SharedPreferences listener, so one instance is registered and later
 * unregistered.
 */
public class LoloSukuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Inflated root, assigned in onCreateView and reused by both ScreenAppearanceHelper calls;
     * before onCreateView it is null.
     */
    private View view;
    /**
     * Plain lyrics text, kept as a field so the menu handlers can copy or share it without the
     * spans applied for display.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // Looks the container up in the freshly inflated root, so it must exist in
        // fragment_hymns_layout.
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The title and the closing reference are repeated as literals in the span code below, and
        // their lengths fix the styled ranges, so both places must change together.
        hymnLyrics = "549. Lolo Suku (240)\n" +
                "\n" +
                "1. Lolo suku olumnyama, \n" +
                "luzakuphendul’umhlaba,\n" +
                "ub’ngumlotha wona wonke. \n" +
                "Konke kuza thuthumela, \n" +
                "nxa eﬁka uMthonisi, \n" +
                "ezehlolisisa konke.\n" +
                "\n" +
                "2. Amabhoso azabiza, \n" +
                "bonke abangcwatshiweyo, \n" +
                "beze phambi koMthonisi. \n" +
                "Zizaﬁka ngokwesaba, \n" +
                "izidalwa zonk’zomhlaba, \n" +
                "ziphendule amacala.\n" +
                "\n" +
                "3. Izakuvulwa incwadi, \n" +
                "okubhalwe kiyo konke,\n" +
                "okuswela ukuqunywa. \n" +
                "Konk’okuﬁhlakeleyo,\n" +
                "konke kuzakub’obala, \n" +
                "kungasali lokuncane.\n" +
                "\n" +
                "4. Ngingathini mina soni, \n" +
                "nxa sengimi phambi kwakho, \n" +
                "oyiNkosi yobuNgcwele? \n" +
                "Nkosi yobukhosi bonke, \n" +
                "uzungisindise ngomsa, \n" +
                "elangeni lenyembezi.\n" +
                "\n" +
                "5. Jesu wami, ukhumbule: \n" +
                "waba ngumuntu, ngenxa yami, \n" +
                "ube nguMsindisi wami. \n" +
                "Wen’owangihluphekela, \n" +
                "wangifela kabuhlungu, \n" +
                "ungavumi ngilahleke.\n" +
                "\n" +
                "6. Wena Mthethi, wamacala, \n" +
                "akungixolel’izono,\n" +
                "kungakabi lolusuku. \n" +
                "Sengikhala ngilusizi,\n" +
                "ngikhumbul’izono zami: \n" +
                "ngihawukele, Jesu wami.\n" +
                "\n" +
                "7. Wamhawukel’uMagadalena, \n" +
                "waxolela, njal’isela: \n" +
                "lami ngilethemba kuwe. \n" +
                "Loba, ngingakufanele, \n" +
                "ngisindise, kodwa Jesu, \n" +
                "emlilweni, waphakade. \n" +
                "\n" +
                "8. Nxa behlukaniswa bonke,\n" +
                "ungibeke, lami Jesu eceleni \n" +
                "lokunene. Nxa ababi, \n" +
                "bephoselwa, \n" +
                "emlilwen’ongacitshiyo, \n" +
                "ungibize, ngize kuwe.\n" +
                "\n" +
                "9. Sengincenga, ngithobile, \n" +
                "ngenhliziyo, elusizi,\n" +
                "ungisize, mhla ngifayo. \n" +
                "Elangeni, lokucina,\n" +
                "lapha bazavuka bonke, \n" +
                "ngingenise, ezulwini.\n" +
                "\n" +
                "10. Ikhulule, imimoya, \n" +
                "esekhona, emlilweni,\n" +
                "iphumule kuwe Jesu. \n" +
                "Ingenise, ezulwini,\n" +
                "ithokoze kanye lawe, \n" +
                "kuze kube laphakade.\n" +
                "\n" +
                "(c/f Zefaniya 1, 14-18)";

        // This hymn has no chorus, so only two ranges are styled. The title is 20 characters, so
        // bold and the 1.3 size span cover offsets 0 to 20, excluding the newline. The reference
        // is 23 characters, so the italic range is the final 23 characters of the lyrics and
        // covers only the reference line, because the suffix literal has no leading newline.
        // Because the end offset is exclusive, hymnLyrics.length() is a valid end.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);

        //set song title
        stringBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                0, "549. Lolo Suku (240)".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        //set scripture quote at the end
        stringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                hymnLyrics.length() - "(c/f Zefaniya 1, 14-18)".length(),
                hymnLyrics.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        //enlarge title
        stringBuilder.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                "549. Lolo Suku (240)".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // Setting the builder keeps its spans. The 1.3 size is relative to the view's text size,
        // so 20sp text would give a 26sp title.
        textView.setText(stringBuilder);
        // Gives the TextView its own scrolling, needed because ten verses can run past the visible
        // area.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now leads to onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    /**
     * Inflates floating_context_menu into the supplied menu through the activity's MenuInflater;
     * the resulting items are dispatched to onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Only copy_hymn and share_hymn are consumed, each with the plain lyrics and a true result.
     * Other items go to the Fragment default, which returns false so the event can still be
     * handled elsewhere.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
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

    /**
     * Invoked once per changed key while registered; it forwards the change with this page's root
     * view so the helper can restyle it.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * The listener is added on each resume and removed on each pause. That keeps requireContext in
     * the listener valid, because it throws when the fragment has no context. The helper call then
     * runs against the existing view each time the page becomes active again.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Unregisters exactly the instance onResume registered, ending preference callbacks while the
     * page is not in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
