/*
 * Displays one hymn with a chorus and a psalm reference. onCreateView inflates the shared lyrics
 * layout and sets spans on the lyrics string at fixed offsets. The title is bold and enlarged, the
 * chorus is italic, and the closing reference and credit are italic. It then puts the text into a
 * scrolling TextView that offers copy and share on long press. While resumed, the fragment passes
 * each default SharedPreferences change to ScreenAppearanceHelper with the saved root view.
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

public class HlabelelaniINkosiMhlabaWonkeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Saved inflated root. onSharedPreferenceChanged and onResume pass it to the appearance
     * helper, so neither should run before onCreateView.
     */
    private View view;
    /**
     * Span-free lyrics that the copy and share actions send.
     */
    private String hymnLyrics;


    /**
     * The fragment framework instantiates this class through a public no-argument constructor.
     */
    public HlabelelaniINkosiMhlabaWonkeFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "230. Hlabelelani INkosi Mhlaba Wonke\n" +
                "\n" +
                "Chorus: Hlabelelani iNkosi, \n" +
                "Hlabelelani\u2019iNkosi mhlaba wonke \n" +
                "Ikhonzeni iNkosi, \n" +
                "ikhonzen\u2019iNkosi ngokujabula. \n" +
                "\n" +
                "1. Ngoba yiyo, \n" +
                "Eyasenzayo singabantu bayo, \n" +
                "singabayo lezimvu zedlelo layo. \n" +
                "\n" +
                "2. INkosi iyabusa, iphakeme phezu \n" +
                "kwezizwe zonke, Zidumis\u2019ibizo layo, \n" +
                "zidumis\u2019ibizo lay\u2019elingcwele. \n" +
                "\n" +
                "3. Zonke zithi, ingcwele ingcwele \n" +
                "iNkosi yamabandla, izulu lomhlaba \n" +
                "kugcwele inkazimulo yayo. \n" +
                "\n" +
                "4. UMose loSamuyeli, \n" +
                "babe phakathi kwabakhulekayo. \n" +
                "Ebizweni leNkosi. \n" +
                "Bakhulek\u2019eNkosini yabaphendula. \n" +
                "\n" +
                "5. Yakhuluma yakhuluma labo iphakathi \n" +
                "kwelifu, Nkosi khumbul\u2019endulo \n" +
                "uthele umusa wakho. \n" +
                "\n" +
                "(Hubo 100) \n" +
                "C. Zikhali";


        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);

        int hymnNumberStartIndex = 0;
        // "230. Hlabelelani INkosi Mhlaba Wonke" is 36 characters long, so the bold span covers
        // exactly the title line.
        int hymnNumberEndIndex = 36;
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), hymnNumberStartIndex,
                hymnNumberEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The two newlines after the title sit at 36 and 37, so the chorus label starts at 38.
        int chorusStartIndex = 38;
        int chorusEndIndex = 148;
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), chorusStartIndex,
                chorusEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // "(Hubo 100) " plus its newline is 12 characters and "C. Zikhali" is 10. Counting back 22
        // therefore makes both closing lines italic.
        int hymnCreatorStartIndex = spannableString.length() - 22;
        int hymnCreatorEndIndex = spannableString.length();
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), hymnCreatorStartIndex,
                hymnCreatorEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Draws the title range at 1.3 times the normal size.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, hymnNumberEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnTextView.setText(spannableString);

        // Lets long lyrics scroll inside the TextView itself.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // Required for a long press to open the menu built in onCreateContextMenu.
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

        // The copy and share branches return true to consume the selection. Every other id goes to
        // the superclass.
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
        // Reaches the fragment only between onResume and onPause, because that is when it is
        // registered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Reapplies the stored appearance when the page becomes active again, catching changes
        // that were made while it was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Matches the registration in onResume, so a paused page ignores preference changes.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
