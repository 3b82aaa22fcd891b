/*
 * Presents one hymn with a long opening chorus, formatted and scrollable, plus a long-press menu
 * for copying or sharing the text. onCreateView sets the two fields, the view and the raw lyrics,
 * that every later callback depends on. Menu actions use the unstyled string.
 * ScreenAppearanceHelper gets the view in onResume and again for each preference change while the
 * listener is registered, that is, between onResume and onPause.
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

/**
 * Implements the preference listener so this object can register itself on resume and remove
 * itself on pause.
 */
public class HosanaHosanaUbusisiweOdlayoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView, which the appearance helper updates; it is null until the view
     * is created.
     */
    private View view;
    /**
     * Lyrics without spans; copy and share use this, so formatting never leaves the app.
     */
    private String hymnLyrics;

    public HosanaHosanaUbusisiweOdlayoFragment() {
        // Required empty public constructor
    }

    /**
     * Creates the hymn page: it inflates the layout, builds and applies the formatted lyrics, and
     * wires up scrolling and the long-press menu.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds this view to container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView mTxtView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        /* Hymn lyrics */
        hymnLyrics = "347. Hosana, Hosana, Ubusisiwe Odlayo (156)\n" +
                "\n" +
                "Chorus: Hosana, hosana hosana, \n" +
                "hosana, kweliphezulu!   (2x) \n" +
                "Ubusisiwe, ubusisiwe odlayo, \n" +
                "uMzimba, uMzimba weNkosi! \n" +
                "Ubusisiwe, ubusisiw’onathayo, \n" +
                "iGazi, iGazi leNkosi! \n" +
                "Dlanini lokhu, nguMzimba wami. \n" +
                "Nathani lokhu, liGazi lami. \n" +
                "Yenzani lokhu, lingikhumbula. \n" +
                "Yenzani lokhu, ngize ngibuye. \n" +
                "UMzimba wami ungokudliwayo; \n" +
                "leGazi lami lingokunathwayo. \n" +
                "\n" +
                "1. UJesu wathi kubaJuda: \n" +
                "Mina ngiyiSinkwa esehla \n" +
                "sivela ezulwini, \n" +
                "Hosana... \n" +
                "\n" +
                "2. Wathi: Uba umuntu esidla \n" +
                "lesiSinkwa uzakuphila kokuphela, \n" +
                "Hosana... \n" +
                "\n" +
                "3. Wathi: Odla iNyama yami, \n" +
                "anathe iGazi lami uhlala kimi \n" +
                "lami ngihlala kuye, \n" +
                "Hosana... \n" +
                "\n" +
                "4. Wathi: iNyama yami iyikudla sibili, \n" +
                "leGazi lami lingokunathwayo sibili, \n" +
                "Hosana... \n" +
                "\n" +
                "5. Wathi: Uba lingadli iNyama \n" +
                "yeNdodana yomuntu, linganathi \n" +
                "iGazi layo kalilakuphila \n" +
                "phakathi kwenu, \n" +
                "Hosana... \n" +
                "\n" +
                "6. Wathi: Odla iNyama yami anathe \n" +
                "iGazi lami ngizakumvusa \n" +
                "ngosuku lokucina, \n" +
                "Hosana...\n" +
                "\n" +
                "B. Ndlovu";

        /* Formatting hymns */
        SpannableStringBuilder hymnsSpannable = new SpannableStringBuilder(hymnLyrics);

        /* Bold the hymns number and title */
        hymnsSpannable.setSpan(
                new StyleSpan(Typeface.BOLD),
                0, // Range start
                43, // Range end
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        /* Italic the chorus */
        hymnsSpannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                45, // Range start
                399, // Range end
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        /* Italic the author */
        hymnsSpannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                hymnsSpannable.length() - ("B. Ndlovu").length(),
                hymnsSpannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        /* Increase hymn title size */
        hymnsSpannable.setSpan(
                new RelativeSizeSpan(1.3f), // Increase hymn title size by 30%
                0, // Range start
                43, // Range end
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // The title "347. Hosana, Hosana, Ubusisiwe Odlayo (156)" is 43 characters, so 0 to 43
        // styles it without its newline. The newline at 43 and the blank line at 44 put "Chorus:"
        // at 45, the chorus span's start, and 399 marks its end. Changing the title or chorus text
        // means recounting these numbers. The author span is length minus the 9 characters of its
        // literal, so it follows the end of the string.
        mTxtView.setText(hymnsSpannable);

        // Allows touch scrolling of the long lyrics inside the TextView.
        mTxtView.setMovementMethod(new ScrollingMovementMethod());

        // Ties long-press on the lyrics to onCreateContextMenu below.
        registerForContextMenu(mTxtView);

        return view;
    }

    /**
     * Adds the floating_context_menu items to the menu opened on the lyrics view; selection is
     * handled in onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // requireActivity throws IllegalStateException when no activity is attached.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copy and share consume the click by returning true; every other id is left to the
     * superclass.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Called for any changed preference key while registered; the helper receives the key and
     * decides what to restyle.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * super.onResume runs first, then registration, then a full restore of saved settings on the
     * view, so the page matches preferences even if they changed while it was paused.
     */
    @Override
    public void onResume() {
        super.onResume();

        /* Listen for appearance preference changes while visible */
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        /* Restore text page appearance settings */
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Unregistering pairs with onResume so only a resumed fragment reacts to preference edits.
     */
    @Override
    public void onPause() {
        super.onPause();

        /* Stop listening for preference changes */
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
