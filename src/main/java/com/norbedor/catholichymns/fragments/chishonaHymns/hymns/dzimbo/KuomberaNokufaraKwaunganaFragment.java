/*
 * Shows hymn 229 in the shared hymn layout as spanned, scrollable text, and adds a long-press menu
 * that copies or shares the lyrics. onCreateView sets both fields: the menu handlers depend on
 * hymnLyrics and the appearance calls on view. Preference listening runs only between onResume and
 * onPause, and each changed key is passed to ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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

public class KuomberaNokufaraKwaunganaFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics assigned in onCreateView; the copy and share actions send this String, so none
     * of the bold, italic or size styling goes with it.
     */
    private String hymnLyrics;
    /**
     * Root view from onCreateView, reused by the appearance helper calls; it is null until the
     * view has been created.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        //Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // Declare a TextView
        TextView hymnLayoutContainer;

        //Find the layout by its id and assign that to the TextView
        hymnLayoutContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "229. Kuombera Nokufara Kwaungana – Sr. Martin Chikosha (LCBL)\n" +
                "\n" +
                "M: S/A: Kuombera nokufara kwaungana\n" +
                "\n" +
                "V: All: Kwaungana kuombera nokufara\n" +
                "kwaungana Vana veMoyo waYesu vaungana\n" +
                "Kuitira iwo moyoo vana vaungana –\n" +
                "vaungana....\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Moyo waYesu wadiwa wakatida kwazvo\n" +
                "wakatifira ukatipa rupenyu, vaungana\n" +
                "\n" +
                "2. Kana satani anouya kutifurira isu\n" +
                "tinoti, ibva una manomano, vaungana\n" +
                "\n" +
                "3. Yesu nomoyo wose tinoti tiri venyu,\n" +
                "tinosema zvakaipa, torega kukutadziraizve,\n" +
                "vaungana\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Vatenderi uyai mose, tinozvipira,\n" +
                "kune iwo moyoo, vana vaungana – vaungana\n";

        // The builder wraps the lyrics so that styling spans can be attached by character position
        // before the text is shown.
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // "229. Kuombera Nokufara Kwaungana" occupies offsets 0 to 32, end excluded. " – " follows
        // at 32 to 35, and "Sr. Martin Chikosha (LCBL)" runs 35 to 61.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0,32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // Hymn number and title
        str.setSpan(new StyleSpan(Typeface.ITALIC), 35,61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // Author
        // Enlarges the whole first line, 0 to 61, separator included, while the bold and italic
        // spans inside it still apply.
        str.setSpan(new RelativeSizeSpan(1.3f), 0,61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // Hymn number, title and author
        // 221 to 234 covers the newline after "vaungana....", the blank line, and "Madetembo:"
        // with its newline, putting that heading in italics.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 221,234, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The text is 566 characters long, so this end offset stays in range. Changing any earlier
        // line moves the block the span actually covers.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 474,564, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // Chorus

        //Paste the contents into the TextView
        hymnLayoutContainer.setText(str);
        // Lets the TextView scroll its own content by touch or keys.
        hymnLayoutContainer.setMovementMethod(new ScrollingMovementMethod());

        // Prepare the context menu
        registerForContextMenu(hymnLayoutContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Called on a long-press of the registered TextView; the entries are inflated from
        // floating_context_menu.
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // The item id picks the action: copy_hymn and share_hymn each consume the event, and
        // anything else goes to the superclass.
        if (item.getItemId() == R.id.copy_hymn){
            // Copy hymn lyrics to clipboard
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;

        }else if (item.getItemId() == R.id.share_hymn){
            // Share hymn lyrics
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Handler for shared preference changes

        ScreenAppearanceHelper.changeHymnPageAppearance
                (requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        // Registration is paired with the unregistration in onPause, so callbacks arrive only
        // while the page is resumed.
        super.onResume();
        // Register the OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Reapplies the saved appearance on every resume, because changes made while the listener
        // was off sent no callback.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregister the OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
