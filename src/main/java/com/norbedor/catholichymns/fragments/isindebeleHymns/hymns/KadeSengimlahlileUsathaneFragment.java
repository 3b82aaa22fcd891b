/*
 * Shows a hymn whose chorus comes after the first verse, so its italic range sits mid-string
 * rather than after the heading. Styling happens once in onCreateView with hardcoded offsets. The
 * plain lyrics back the copy and share actions of a long-press menu. The stored root view goes to
 * ScreenAppearanceHelper on resume and on each default-preference change while resumed.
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

public class KadeSengimlahlileUsathaneFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Plain lyrics read by the context menu handler. It is assigned before the menu is registered,
     * so the handler never sees it null.
     */
    private String hymnLyrics;

    private View view;

    public KadeSengimlahlileUsathaneFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        // Every span in this method is applied to this view's text.
        TextView hymnLyricsTv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Offsets match this exact string. "439. Kade Sengimlahlile Usathane" is 32 characters, so
        // bold and size cover 0 to 32. The italic range 139 to 212 starts just before "Chorus:",
        // after verse 1's four lines. It ends after "(2x)" and a space. The text closes with verse
        // 3, so there is no span counted from the end.
        hymnLyrics = "439. Kade Sengimlahlile Usathane\n\n1. Kade sengimlahlile uSathane, \nngokuba engumkhohlisi. \nUJesu yedwa ngimlandele; \nilizwi lakhe liqiniso. \n\nChorus: Izwi likaKristu \nngilondoloze, \nngisekhona ngize ngife;  (2x) \n\n2. Bantu lingabokhonza kowo mlilo, \nngokuba esizonda nje, \nefun’ukusithiya sonke, \nasingenise esonweni. \n\n3. UmDiyabholi ulamanga kuphela, \nukhohlisile uEva. \nUJesu yedwa simlandele, \nindlela yakhe iqondile.";

        //Format lyrics to bold hymn number and title
        SpannableStringBuilder hymnStyledLyrics = new SpannableStringBuilder(hymnLyrics);

        //Hymn number and title
        hymnStyledLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 32,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        //Italicize chorus
        hymnStyledLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 139, 212,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Enlarge font size of hymn title
        hymnStyledLyrics.setSpan(new RelativeSizeSpan(1.3f), 0,32,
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
     * The lyrics TextView was registered in onCreateView, so long-pressing it builds this menu
     * from the shared resource.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Both branches pass requireContext(), which is safe to call here because the menu exists
        // only while the view is shown.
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


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Each preference write while registered lands here. The helper receives the key so it can
        // act on the changed setting.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and removed in onPause, so callbacks never outlive the
        // resumed state.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Unregistering in onPause pairs with the registration in onResume.
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
