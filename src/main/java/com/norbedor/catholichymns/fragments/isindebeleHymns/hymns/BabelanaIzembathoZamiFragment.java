/*
 * Builds one hymn page. onCreateView inflates the shared hymn layout, fills its lyrics TextView
 * with a hard-coded hymn string styled through character-offset spans, makes the text scroll and
 * registers it for a long-press menu. The copy and share actions in that menu pass on the same
 * plain string, so neither carries the styling. Display settings come from the default
 * SharedPreferences: onResume reapplies the stored appearance to the inflated view and starts
 * listening for changes, and onPause stops listening, so live updates arrive only while the page
 * is resumed.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Acts as its own preference listener, so this same instance must be both registered in onResume
 * and unregistered in onPause; unregistering any other object would leave this one attached.
 */
public class BabelanaIzembathoZamiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Assigned in onCreateView and read by the copy and share actions, which are reached only
     * through the menu on the view created there.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so onResume and onSharedPreferenceChanged can hand the
     * page's widgets to the appearance helper; the lifecycle runs onCreateView before onResume, so
     * it is set by then.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; a view returned already attached would fail when it is added.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        /*
          Generate the hymn lyrics to display into the activity's main hymn lyrics container.
         */
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Every span below is placed by character index into this exact string. An edit to the
        // title or chorus lines shifts those indexes, and they must be recounted. The closing span
        // is counted back from the end, so its length must change whenever the last two lines
        // change.
        hymnLyrics = "36. Babelana Izembatho Zami (21)\n\n" +
                "Chorus: Babelana, babelana, \n" +
                "izembatho Zami, \n" +
                "benz’inkatho, benzi \n" +
                "inkatho ngesigqoko Sami. \n\n" +
                "1. Nkulunkulu wami, \n" +
                "Nkulunkulu wami \n" +
                "ungitshiyelani na? \n" +
                "Kungan’ukhatshana lokungisiza, \n" +
                "ukhatshana lamazw’okububula \n" +
                "kwami na? \n\n" +
                "2. Nkulunkulu wami \n" +
                "ngiyakhala emini, \n" +
                "kodwa kawungiphenduli. \n" +
                "Lasebusuku angila kuthula, \n" +
                "kodwa Wena ungoNgcwele, \n" +
                "uhlezi udunyiswa nguIsrayeli. \n\n" +
                "3. Okhokho babethemba kuwe, \n" +
                "Bathemba Wena, \n" +
                "wabakhulula. \n" +
                "Bakhala kuwe, bakhululwa, \n" +
                "bathemba kuwe kabaze \n" +
                "bayangeka. \n\n" +
                "4. Kodwa mina ngiyimpethu, \n" +
                "kangisimuntu, \n" +
                "ngiyisithuko sabantu \n" +
                "ngiyisidelelo sabantu. \n" +
                "Bonke abangibonayo, \n" +
                "bayangihleka, \n" +
                "bekhamisa imilomo, \n" +
                "benikina amakhanda besithi: \n" +
                "Wathemba kuNkulunkulu, \n" +
                "Nkulunkulu kamsindise \n" +
                "nxa emthanda. \n\n" +
                "5. Impela nguwe owangikhupha \n" +
                "esiswini, wangimunyisa \n" +
                "amabele kamama, \n" +
                "ngaba sezandleni zakho \n" +
                "kusukela ekuzalweni kwami, \n" +
                "unguNkulunkulu wami kusukela \n" +
                "ekuzalweni kwami ngumama. \n" +
                "Ungabi khatshana lami, \n" +
                "ngoba inhlupheko iseduze, \n" +
                "kakho losizayo. \n" +
                "Umhlambi wenkunzi ungihanqile, \n" +
                "Inkunzi ezilamandla zaseBashani, \n" +
                "zingizingelezele. \n" +
                "Zingikhamisele imilomo yazo, \n" +
                "njengezilwane eziphangayo \n" +
                "lezibhongayo. \n" +
                "Ngichithwe njengamanzi, \n" +
                "wonke amathambo ami enyele, \n" +
                "inhliziyo yami injengengcino, \n" +
                "ngincibilikile phakathi kwami. \n" +
                "Umlomo wami womile njengodengezi, \n" +
                "lolimi lwami lunamathele \n" +
                "olwangeni lwami, \n" +
                "ungitshiya othulini lokufa, \n" +
                "Izinja ziyangibunganela. \n" +
                "Leqembu lababi lingihanqile, \n" +
                "Izandla zami lenyawo zami, \n" +
                "bazibhobozile, ngingabala \n" +
                "wonke amathambo ami. \n" +
                "Bayangijolozela bengiklolodela. \n" +
                "Babelana izembatho zami, \n" +
                "benza inkatho ngesembatho sami. \n\n" +
                "(Hubo 22) \n" +
                "K. Mabena";
        // hymnLyrics is an immutable String, so the spans go only on this builder, and copy or
        // share still receive unstyled text.
        SpannableStringBuilder hymnSpannableStrings = new SpannableStringBuilder(hymnLyrics);
        // Format the hymn number and title
        StyleSpan hymnNumberTitleSpan = new StyleSpan(Typeface.BOLD);
        // The title is 32 characters, indexes 0 to 31, so end index 33 also takes in the first of
        // the two newlines after it; the 1.3x size span set below reuses the same 0 to 33 range.
        hymnSpannableStrings.setSpan(hymnNumberTitleSpan, 0, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Format the hymn refrain
        StyleSpan hymnRefrainSpan = new StyleSpan(Typeface.ITALIC);
        hymnSpannableStrings.setSpan(hymnRefrainSpan, 34, 125, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Format the hymn composer and biblical reference
        hymnSpannableStrings.setSpan(new StyleSpan(Typeface.ITALIC), hymnSpannableStrings.length() - 21, hymnSpannableStrings.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Make the hymn title stand out
        hymnSpannableStrings.setSpan(new RelativeSizeSpan(1.3f), 0, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // RelativeSizeSpan multiplies whatever text size the TextView currently has, so under any
        // text size later set on the view the title stays 1.3 times the body.
        hymnLyricsContainer.setText(hymnSpannableStrings);
        // Lets the TextView scroll its own content by touch rather than depending on a scrolling
        // parent.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Without this registration the long press opens no menu, and neither copy nor share can
        // be reached.
        registerForContextMenu(hymnLyricsContainer);
        return view;
    }

    /**
     * Builds the long-press menu from the shared floating menu resource, using the host activity's
     * MenuInflater; requireActivity throws if the fragment is not attached.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuItemInflater = requireActivity().getMenuInflater();
        menuItemInflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returning true consumes the selection. Any other id falls to the Fragment default, which
     * returns false and leaves the item to other handlers.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int menuItemId = item.getItemId();

        if(menuItemId == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if(menuItemId == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Runs once for each changed key while registered; the key is forwarded unchanged, and the
     * helper decides what to update on the stored view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, preferences, key);
    }

    /**
     * No listener is attached while paused, so restoring here also applies any setting that
     * changed in that time.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Set a listener for shared preferences
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Restore the hymn page changes
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Balances the registration in onResume, so no preference callback reaches the page while it
     * is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Remove the listener that listens for shared preferences
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
