/*
 * Shows one hymn in the shared hymn page layout and lets a long press on the lyrics copy or share
 * them. onCreateView builds a styled copy of the text, with the title bold and 1.3 times larger
 * and the chorus in italics. It keeps the root view and the plain lyrics string in fields that the
 * context menu handler and the appearance callbacks read later. Between onResume and onPause the
 * fragment listens to the default shared preferences and hands each change, with the root view, to
 * ScreenAppearanceHelper. onResume also reapplies the stored appearance.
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

public class INkosiYangiphakamisaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics set in onCreateView; copy and share send this string, so the bold, italic and
     * size spans stay on screen only.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so preference callbacks and onResume can restyle the page;
     * it is null until onCreateView has run.
     */
    private View view;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one
     * stays empty and the state is built in onCreateView.
     */
    public INkosiYangiphakamisaFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span offsets below are counted against this exact text, so any edit to the title or
        // chorus means recounting them.
        hymnLyrics =
                "239. INkosi Yang‘iphakamisa\n\n" +

                        "Chorus: Woba ngoNgcwele - \n" +
                        "woba ngoNgcwele - \n" +
                        "njengoMose.      (2x) \n\n" +

                        "1. Ngizakuhlabela... \n" +
                        "ngothando lwakho olungapheliyo, \n" +
                        "Nkosi kuze kube nininini. \n\n" +

                        "2. Ngomlomo... \n" +
                        "ngizakwazisa, \n" +
                        "ubuqotho bakho \n" +
                        "kuzozonk’izizukulwane. \n\n" +

                        "3. Ngoba uthando lwakho... \n" +
                        "olungapheliyo, lumi kuze \n" +
                        "kube nini lanini. \n\n" +

                        "4. Izimangaliso - zakho, \n" +
                        "Nkosi, zidunyiswa ngamazulu. \n\n" +

                        "5. Kayibongwe iNkosi - \n" +
                        "kuze kube, nini lanini Amen.";

        SpannableStringBuilder hymnSpannable = new SpannableStringBuilder(hymnLyrics);

        // The title "239. INkosi Yang‘iphakamisa" is 27 characters, so the range 0 to 27 (end
        // exclusive) bolds exactly the title line.
        hymnSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Indices 27 and 28 hold the two newlines after the title, so the chorus starts at 29.
        // Index 97 is the space after "(2x)", so the chorus's final newline stays unstyled.
        hymnSpannable.setSpan(new StyleSpan(Typeface.ITALIC), 29, 97, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses the same range as the bold span, so only the title is enlarged to 1.3 times the
        // text size.
        hymnSpannable.setSpan(new RelativeSizeSpan(1.3f), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnContainer.setText(hymnSpannable);
        // Lets the TextView scroll its own text when the lyrics are taller than the view.
        hymnContainer.setMovementMethod(new ScrollingMovementMethod());
        // After this, a long press on the lyrics calls onCreateContextMenu.
        registerForContextMenu(hymnContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Fills the menu from the shared floating context menu resource, whose copy and share ids
        // are handled in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Each handled id returns true to consume the selection; any other id falls through to the
        // superclass.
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
        // The listener is registered only between onResume and onPause, so the fragment is
        // attached here and requireContext has a context to return.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        //Register shared preference observer to listen to user appearance changes
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Reapplies the saved settings to cover any change made while the listener was
        // unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        //Unregister shared preference observer to stop listening user appearance changes
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Matches the registration in onResume, so changes made while the fragment is paused are
        // picked up by the restore step on the next resume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }


}
