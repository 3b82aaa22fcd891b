/*
 * Presents a single hymn that has a chorus and a closing psalm reference. onCreateView inflates
 * the common lyrics layout and marks the lyrics string with spans at hard-coded offsets: a bold,
 * enlarged title, an italic chorus and an italic tail. The result goes into a scrolling TextView
 * whose long-press menu copies or shares the plain text. From onResume to onPause,
 * SharedPreferences changes go to ScreenAppearanceHelper along with the stored root view.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class HlabelelaniINkosiNgokuthabaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Holds the inflated root so the appearance helper can restyle it later. It is null before
     * onCreateView.
     */
    private View view;
    /**
     * Plain lyrics, with no styling, used by the copy and share actions.
     */
    private String hymnLyrics;


    /**
     * Kept public and empty so the framework can recreate the fragment after a configuration
     * change.
     */
    public HlabelelaniINkosiNgokuthabaFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "229. Hlabelelani, INkosi Ngokuthaba (202)\n" +
                "\n" +
                "Chorus: Hlabelelani, \n" +
                "iNkosi ngokuthaba, \n" +
                "hlabelelani, lina bantu \n" +
                "bomhlaba wonke.  (2x) \n" +
                "\n" +
                "1. Ikhonzeni iNkosi, ngokujabula, \n" +
                "lize phambi kwayo, ngokuhlabela. \n" +
                "\n" +
                "2. Yazini ukuthi\u2019iNkosi, \n" +
                "nguNkulunkulu, \n" +
                "yiyo eyasenzayo, singabayo. \n" +
                "\n" +
                "3. Ngenani emasangweni, \n" +
                "ethempeli lakhe, \n" +
                "lasemagumeni, alo ngokudumisa. \n" +
                "\n" +
                "4. Bongani lidumise, ibizo layo, \n" +
                "ibongeni iNkosi, ngob\u2019ilungile. \n" +
                "\n" +
                "5. Uthando lwayo, alulakuphela, \n" +
                "lobuqotho bayo, kuzizukulwane. \n" +
                "\n" +
                "6. Udumo alube kuYise, beleNdodana. \n" +
                "Udumo alube kuMoya oyiNgcwele. \n" +
                "\n" +
                "7. Njengoba kwakunjalo, \n" +
                "ekuqaleni, kusenjalo lakhathesi, \n" +
                "kuzakuba njalo laphakade. \n" +
                "\n" +
                "(Hubo 100) \n" +
                "A. Gwenelo";

        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);

        int hymnNumberStartIndex = 0;
        // "229. Hlabelelani, INkosi Ngokuthaba (202)" is 41 characters, so bold ends right at the
        // first newline.
        int hymnNumberEndIndex = 41;
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), hymnNumberStartIndex,
                hymnNumberEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The title is followed by two newlines at 41 and 42, so 43 is where "Chorus:" begins.
        int chorusStartIndex = 43;
        // The chorus lines are 22, 20, 25 and 23 characters with their newlines. 43 + 22 + 20 + 25
        // = 110, and 110 + 22 = 132 ends just before the final chorus newline.
        int chorusEndIndex = 132;
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), chorusStartIndex,
                chorusEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // "(Hubo 100) " plus its newline is 12 characters and "A. Gwenelo" is 10. Counting back 23
        // therefore starts at the blank-line newline before "(Hubo", so both closing lines end up
        // italic.
        int hymnCreatorStartIndex = spannableString.length() - 23;
        int hymnCreatorEndIndex = spannableString.length();
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), hymnCreatorStartIndex,
                hymnCreatorEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Scales the title range to 1.3 times the base size.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, hymnNumberEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnTextView.setText(spannableString);

        // Makes the TextView scroll its content when the lyrics overflow it.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // Connects long presses on the lyrics to the floating menu from onCreateContextMenu.
        registerForContextMenu(hymnTextView);

        return view;
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater menuInflater = requireActivity().getMenuInflater();

        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // The copy and share branches return true to consume the selection. Other ids go to the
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
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while the fragment is registered, which is from onResume to onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Reapplies stored settings every time the fragment resumes, since no callbacks arrive
        // while it is paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the registration in onResume, so preference callbacks stop while the page is
        // paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
