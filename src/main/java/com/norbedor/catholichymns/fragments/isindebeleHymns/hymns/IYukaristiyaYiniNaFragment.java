/*
 * Renders one hymn with a long repeated chorus in the shared hymn page layout. The title is made
 * bold and larger, and the chorus and the final credit line are italicized. onCreateView keeps the
 * inflated root and the plain lyrics in fields. The context menu uses the lyrics to copy or share
 * them. The preference listener and onResume use the root to apply the user's appearance settings.
 * The listener is registered in onResume and removed in onPause, so appearance changes are applied
 * live only while the fragment is resumed.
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

public class IYukaristiyaYiniNaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain text of the hymn, including the "(2x)" repeat markers as written; copy and share send
     * it without any styling.
     */
    private String hymnLyrics;
    /**
     * Inflated root, reused by the appearance helper after onCreateView; null before that.
     */
    private View view;

    /**
     * Empty public constructor required for the framework to recreate the fragment; the state is
     * built in onCreateView instead.
     */
    public IYukaristiyaYiniNaFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span offsets that follow are counted against this text, so they must be recounted
        // after any edit to the title or chorus.
        hymnLyrics =
                "348. IYukaristiya Yini Na? (638)\n\n" +

                        "Chorus: IYukaristiya yini na? \n" +
                        "YiSidlo esiNgcwele. (2x) \n" +
                        "LinguMhlatshelo wokubonga \n" +
                        "LinguMthethelo wesikhumbuzo \n" +
                        "YiSidlo esiNgcwele. (2x) \n\n" +

                        "1. NgoLwesine lokucina, \n" +
                        "uJesu wamisa, lesiSidlo; \n" +
                        "wathatha isinkwa, \n" +
                        "wasibusisa wabapha wathi: \n" +
                        "Dlanini lokhu, \n" +
                        "nguMzimba wami;   (2x)\n" +
                        "Yenzani lokhu, lingikhumbula \n" +
                        "Yenzani lokhu, ngize ngibuye.\n" +
                        "Wathatha lenkezo, wayibusisa, \n" +
                        "wabapha wathi: \n" +
                        "Nathani lokhu, \n" +
                        "liGazi lami;    (2x) \n" +
                        "Yenzani lokhu, lingikhumbula \n" +
                        "Yenzani lokhu, ngize ngibuye. \n\n" +

                        "2. Odlayo lesiSinkwa, \n" +
                        "ulokuphila kwalaphakade; \n" +
                        "lonathayo linkezo, \n" +
                        "ulokuphila kwalaphakade, \n" +
                        "ngoba wathi: Dlanini lokhu... \n\n" +

                        "3. Uma lisabelana, \n" +
                        "les’iSidlo esinguKristu,\n" +
                        "libobusisana, lixolelane, \n" +
                        "ngokuthandana, \n" +
                        "ngoba wathi: Dlanini lokhu... \n" +
                        "Wathatha lenkenzo, wayibusisa \n" +
                        "wabapha wathi: Nathani lokhu... \n\n" +

                        "4. Libe lokumanyana, \n" +
                        "kulesiSidlo lokuthandana. \n" +
                        "Lingakhohlw’abayanga, abaswelayo, \n" +
                        "ngoMzimba wakhe, ngoba wathi: \n" +
                        "Nathani lokhu... \n" +
                        "IYukaristiya yini na? \n\n" +

                        "K. Dubeleni";

        // The builder copies the characters so spans can be attached, while hymnLyrics itself
        // stays plain.
        SpannableStringBuilder hymnSpannable = new SpannableStringBuilder(hymnLyrics);

        // The title "348. IYukaristiya Yini Na? (638)" is 32 characters, so 0 to 32 bolds exactly
        // that line.
        hymnSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Indices 32 and 33 are the blank-line newlines, so the chorus starts at 34. Its five
        // lines run to the space after the last "(2x)" at 171, so 172 stops just before that
        // line's newline.
        hymnSpannable.setSpan(new StyleSpan(Typeface.ITALIC), 34, 172, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The final 11 characters are exactly the credit line, so only it is italicized. Counting
        // from the end keeps this right if verses change, but not if the credit line changes
        // length.
        hymnSpannable.setSpan(new StyleSpan(Typeface.ITALIC), hymnSpannable.length() - 11, hymnSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Shares the title range, so the 1.3 times enlargement applies to the title alone.
        hymnSpannable.setSpan(new RelativeSizeSpan(1.3f), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnContainer.setText(hymnSpannable);
        // Gives the TextView its own scrolling, which this long hymn needs on smaller screens.
        hymnContainer.setMovementMethod(new ScrollingMovementMethod());
        // Registering the lyrics view is what makes a long press reach onCreateContextMenu.
        registerForContextMenu(hymnContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the copy and share entries from the shared floating context menu.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true once a copy or share is done so the selection is consumed; unknown ids go
        // to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only while registered, between onResume and onPause, so requireContext and the
        // stored view are both available.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        //Register shared preference observer to listen to user appearance changes
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Uses the same default preferences instance as onPause, so the later unregister removes
        // this exact registration.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Applies the saved appearance on every resume, so the page is correct even if settings
        // changed while the fragment was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        //Unregister shared preference observer to stop listening user appearance changes
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes the listener registered in onResume; without this, callbacks could arrive after
        // the fragment is detached and requireContext would throw.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }


}
