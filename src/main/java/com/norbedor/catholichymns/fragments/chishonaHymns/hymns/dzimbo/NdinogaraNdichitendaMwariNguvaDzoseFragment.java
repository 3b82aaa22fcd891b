/*
 * Renders hymn 733 in the shared lyrics layout, with bold and italic heading text and a scrollable
 * body, and adds a long-press menu that copies or shares the lyrics. onCreateView fills two
 * fields, the plain lyrics string and the root view, and every later callback depends on them. The
 * menu handler hands the string to Common. The preference listener and onResume hand the view to
 * ScreenAppearanceHelper. The listener is registered in onResume and removed in onPause, so
 * appearance updates reach only a resumed fragment.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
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

public class NdinogaraNdichitendaMwariNguvaDzoseFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled copy of the lyrics, kept apart from the spanned builder so copy and share send
     * plain text. Assigned in onCreateView.
     */
    private String hymnLyrics;

    /**
     * Inflated root view, reused by the appearance helper after creation. It stays null before
     * onCreateView.
     */
    private View view;

    /**
     * Needed by the framework to re-create this fragment, for example after a configuration
     * change.
     */
    public NdinogaraNdichitendaMwariNguvaDzoseFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "733. Ndinogara Ndichitenda Mwari Nguva Dzose – A. Musiwa\n" +
                "\n" +
                "M: Ndinogara ndichitenda Mwari nguva dzose\n" +
                "\n" +
                "V: S/A: Nokuda kwenyasha dzamakapiwa \n" +
                "naye muna Yesu Kristo-o nokuti kana \n" +
                "makabatana naKristo-o makapfumiswa \n" +
                "naye pazvinhu zvose-e, pakutaura kwose, \n" +
                "napakuziva kwo-o-se.\n" +
                "\n" +
                "B: Nokuda kwenyasha dzamakapiwa naye muna \n" +
                "Yesu Kristo-o kana makabatana naKristo-o \n" +
                "makapfumiswa naye pazvinhu zvose-e, \n" +
                "pakutaura kwose, napakuziva kwo-o-se.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mashoko aKristo akagadzikana \n" +
                "mamuri zvokuti hapana chipo \n" +
                "chenyasha chamunoshaya.\n" +
                "\n" +
                "2. Pakurindira kwamunoita kuonekwa \n" +
                "pachena kwaTenzi wedu Yesu Kristo-o. \n" +
                "\n" +
                "3. Iye achaku-chengetai zvakanaka-a \n" +
                "kusvikira pakuguma-a kuti muzoonekwa \n" +
                "musina-ha mhosva pazuva raTenzi \n" +
                "wedu Yesu Kristo-o.\n" +
                "\n" +
                "4. Mwari Baba vedu naTenzi Yesu \n" +
                "Kristo ngavakupei-i nyasha norugare.\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Mwari wamakadaidzwa naye-e \n" +
                "kuzowadzana nomwanakomana wake-he\n" +
                "Yesu Kristo Tenzi wedu ndiMwari \n" +
                "wakatendeka, ndiMwari wakatendeka \n" +
                "\n" +
                "B: Mwari wamakadaidzwa naye \n" +
                "kuzowadzana nomwanakomana wake-he\n" +
                "Yesu Kristo Tenzi wedu ndiMwari \n" +
                "wakatendeka, Tenzi wedu wakatendeka\n";

        // Every span below uses fixed offsets into the string above, so any change before an
        // offset moves the styled range. Worked for the title line: "733. Ndinogara Ndichitenda
        // Mwari Nguva Dzose" is 44 characters, so it is bold over 0 to 44. The three-character " –
        // " fills 44 to 46, so "A. Musiwa" is italic over 47 to 56. The 1.3x size span covers 0 to
        // 56, the full first line.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        //highlight title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 44, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        //highlight music score by
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 47, 56, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        //highlight the title and score
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 56, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        //highlight the verses heading
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 436, 448, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        //highlight the chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 810, 1088, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);

        //make text view scrollable
        textView.setMovementMethod(new ScrollingMovementMethod());

        //set up floating context menu
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Uses the activity's menu inflater to add the copy and share entries from the shared menu
        // resource.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Handles only the two ids it added and returns true for them. Anything else goes to the
     * superclass.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        //handle all the different menu options that appear on the context menu
        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if(item.getItemId() == R.id.share_hymn) {
            // Shares the plain string rather than the spanned text, so no styling travels with it.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Runs only between onResume and onPause, while this instance is registered, so requireContext
     * and the view field are both valid.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //changes screen appearance according to preference changes
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is added on each resume and removed in onPause, keeping the two calls
        // balanced across pause and resume cycles.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        //restore saved state

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registration from onResume using the same instance.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
