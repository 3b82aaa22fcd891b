/*
 * Displays one hymn in the shared lyrics layout, with a bold, enlarged heading and italic chorus
 * and closing lines, all styled by hardcoded character ranges. The plain string is kept for the
 * copy and share items of a long-press menu on the lyrics view. The inflated root is stored so
 * ScreenAppearanceHelper can work on it in onResume and in the preference callback. That callback
 * is registered on resume and removed on pause.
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

public class KabakubongeFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Unstyled lyrics shared between onCreateView and the context menu handler, so copied or
     * shared text carries no formatting.
     */
    private String hymnLyrics;

    private View view;

    /**
     * Fragments are re-created by reflection when state is restored, which is why no arguments can
     * be taken here.
     */
    public KabakubongeFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        // All styling in this method targets this single TextView from the shared layout.
        TextView hymnLyricsTv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span ranges are tied to this string's layout. "241. Kabakubonge (126)" is 22 characters,
        // so bold and size cover 0 to 22. The chorus begins at 24 and ends at 100, just past
        // "(2x)" and one space. The closing italic takes the last 23 characters, reaching back to
        // the newline before "(Hubo 67)". That makes both the psalm reference and "B. Sithemba"
        // italic.
        hymnLyrics = "241. Kabakubonge (126)\n\nChorus: Kabakubonge, \nabantu Nkulunkulu \nkabakubonge, \nabantu bonke.   (2x) \n\n1. Nkulunkulu yiba lomusa \nkithi usibusise, \nkhanyisa ubuso \nbakho phezu kwethu. \n\n2. Ukuze indlela yakho yaziwe \nemhlabeni, losizo lwakho \nezizweni zonke. \n\n3. Izizwe kazijabule zihlabele \nngokuthokoza, \nngoba wena uyabehlulela \nabantu ngokulunga. \n\n4. Umhlaba uthelile izithelo zawo, \niNkosi uNkulukulu wethu usibusisile. \n\n5. UNkulunkulu ubusa izizwe emhlabeni, \nkayimesabe imikhawulo yonke yomhlaba. \n\n6. Udumo kalube kuYise leNdodana, \nlakuMoya oNgcwele. \n\n7. Njengoba kwakunjalo ekuqaleni, \nkusenjalo lakhathesi kuzakuba njalo \nkuze kube laphakade. \nAmen. \n\n(Hubo 67) \nB. Sithemba";

        //Format lyrics to bold hymn number and title
        SpannableStringBuilder hymnStyledLyrics = new SpannableStringBuilder(hymnLyrics);

        //Hymn number and title
        hymnStyledLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 22,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Italicize chorus
        hymnStyledLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 24, 100,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Italicize closing credit
        hymnStyledLyrics.setSpan(new StyleSpan(Typeface.ITALIC), hymnStyledLyrics.length()-23,
                hymnStyledLyrics.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Enlarge font size of hymn title
        hymnStyledLyrics.setSpan(new RelativeSizeSpan(1.3f), 0,22,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Display formatted lyrics in text view
        hymnLyricsTv.setText(hymnStyledLyrics);

        //Make text view scrollable
        hymnLyricsTv.setMovementMethod(new ScrollingMovementMethod());

        //Assign context menu to text view
        registerForContextMenu(hymnLyricsTv);


        return view;
    }

    /**
     * Runs on long-press of the TextView registered in onCreateView. It inflates the floating menu
     * into the supplied menu, and those item ids are matched in onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }else{
            return super.onContextItemSelected(item);
        }

    }

    /**
     * Fires for any key written to the default preferences while registered. The key and
     * preferences go on unfiltered to the helper along with the stored view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key );
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the listener on pause stops preference writes from calling into a fragment that
        // may no longer be attached.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
