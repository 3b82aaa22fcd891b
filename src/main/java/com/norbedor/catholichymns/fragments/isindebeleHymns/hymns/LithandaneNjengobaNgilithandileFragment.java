/*
 * Shows a hymn with a one-line chorus, six verses and two lettered sub-stanzas as scrollable
 * styled text, and copies or shares its plain text on a long press. onCreateView writes the lyrics
 * and view fields. onContextItemSelected reads the lyrics, while onResume and
 * onSharedPreferenceChanged hand the view to ScreenAppearanceHelper. The preference listener is
 * added in onResume and removed in onPause, so it is live only while the page is resumed.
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

@SuppressWarnings("ConstantConditions")
public class LithandaneNjengobaNgilithandileFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated hymn layout. It is null before onCreateView, and the appearance calls
     * rely on that method having run.
     */
    private View view;

    private String LithandaneNjengobaNgilithandile;

    public LithandaneNjengobaNgilithandileFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Tab characters indent the lettered sub-stanza lines. They sit after the chorus, so they
        // do not move the span offsets.
        LithandaneNjengobaNgilithandile = "78. Lithandane Njengoba Ngilithandile\n\n" +
                "Chorus: Lithandane njengoba ngilithandile. \n\n" +
                "1. Lapho kulothando lomusa, \n" +
                "uNkulunkulu ukhona laye. \n\n" +
                "2. Ngakho-ke, nxa sibuthene, \n" +
                "asiqapheleni, \n" +
                "ukuba singabandlululani. \n\n" +
                "3. Akuphele phakathi kwethu \n" +
                "ukuxabana lokuphithizela, \n" +
                "uKristu iNkosi yethu ahlale \n" +
                "phakathi kwethu. \n\n" +
                "4. Lapho kulothando lomusa, \n" +
                "uNkulunkulu ukhona laye. \n\n" +
                "5. Angathi singabona ubuso \n" +
                "lodumo lwakho Kristu \n" +
                "Nkosi yethu, \n" +
                "sikanye labangcwele bakho. \n\n" +
                "6. Sibe lenjabulo epheleleyo, \n" +
                "kuze kube nini lanini. \n" +
                "a. Uthando lukaKristu \n" +
                "\t luyasihlanganisa sibe munye, \n" +
                "\t kasijabuleni sithokoze kuye. \n" +
                "b. Kasimesabeni sithande uNkulunkulu \n" +
                "\t ophilayo lathi sithandane \n" +
                "\t ngenhliziyo eziqotho. \n\n" +
                "(c/f Joha 13, 34)";

        SpannableStringBuilder hymnBuilder = new SpannableStringBuilder(LithandaneNjengobaNgilithandile);

        // The title "78. Lithandane Njengoba Ngilithandile" is 37 characters, so the bold span and
        // the size span both use 0 to 37.
        hymnBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus starts at 39, after the title's two newlines. "Chorus: Lithandane njengoba
        // ngilithandile." is 42 characters, so 39 + 42 = 81 ends on the period and leaves the
        // space and blank line unstyled.
        hymnBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 39, 81, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "(c/f Joha 13, 34)" is exactly 17 characters, so this italic span starts at its opening
        // bracket.
        hymnBuilder.setSpan(new StyleSpan(Typeface.ITALIC), hymnBuilder.length() - 17, hymnBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnBuilder.setSpan(new RelativeSizeSpan(1.30f), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        textView.setText(hymnBuilder);
        textView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Copy and share each send the unstyled lyrics and return true; the IDs come from
        // floating_context_menu, inflated in onCreateContextMenu.
        if (item.getItemId() == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(), LithandaneNjengobaNgilithandile);
            return true;

        } else if (item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), LithandaneNjengobaNgilithandile);
            return true;

        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Passes every changed key and the stored view straight to the helper; no key filtering
        // happens in this fragment.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so preference changes stop reaching this
        // fragment once it leaves the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
