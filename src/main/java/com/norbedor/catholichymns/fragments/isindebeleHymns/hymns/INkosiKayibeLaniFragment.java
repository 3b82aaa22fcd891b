/*
 * Displays hymn 301 as styled, scrollable text and lets the user copy or share the plain lyrics
 * from a long-press menu. onCreateView builds the styled text, keeps the inflated root in a field
 * and registers the text view for the context menu. onCreateContextMenu and onContextItemSelected
 * then handle that long press. While the fragment is resumed it listens to the default shared
 * preferences: onResume registers and reapplies the saved appearance, onSharedPreferenceChanged
 * passes each changed key to ScreenAppearanceHelper with the stored root view, and onPause
 * unregisters.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.annotation.SuppressLint;
import android.content.Context;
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
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

@SuppressWarnings("ConstantConditions")
public class INkosiKayibeLaniFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain title and lyrics set in onCreateView; the copy and share actions pass on this string,
     * so they carry none of the bold, italic or size spans.
     */
    private String hymnLyrics;

    /**
     * Root of the inflated layout, kept so the preference callback and onResume can restyle the
     * hymn page after onCreateView has returned.
     */
    private View view;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Hymn title followed by the lyrics, shown in the text view.
        hymnLyrics = "301. INkosi Kayibe Lani (613)\n\nINkosi kayibe lani \nKayibe lawe njalo \nPhakamisani, inhliziyo zenu \nSiziphakamisele eNkosini \nAsibongeni iNkosi uNkulunkulu wethu \nKufanele, kulungile \nUmpristi: \n\n1. Ngempela kufanele, njalo kulungile, \nukuba ngezikhathi zonke lasezindaweni \nzonke Ngempela, kufanele, \nnjalo kulungile, \nukuba, sikudumise lanininini. \n\n2. Sikubonge, sikudumise Baba, \nngoJesu Kristu iNkosi yethu. \n\n3. Ngamandla kaMoya oNgcwele waba \nnguMuntu, wazalwa liVirigo uMariya. \n\n4. Ngenxa yethu welula izingalo zakhe \neSiphambanweni, wanqoba ukufa, \nwabonakalisa amandla okuvuka ekufeni. \n\n5. Ngalesosenzo waphelelisa iNtando yakho, \nwakumisela isizwe esingcwele. \n\n6. Ngakho-ke, sihlanganyela lezithunywa \nzasezulwini, ndawonye labangcwele bonke, \nsihubela ubukhosi sisithi. \n\nBonke: Ngempela, kufanele, \nnjalo kulungile, \nukuba, sikudumise laninini-ni. \n\nA. Mabaso";
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // The title "301. INkosi Kayibe Lani (613)" is 29 characters, so 0 to 29 bolds exactly the
        // title; the two line breaks sit at 29 and 30, which is why the next span starts at 31.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These offsets are fixed numbers tied to this exact string, so editing the lyrics means
        // recounting them; an end beyond the text length makes setSpan throw.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 31, 194, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counting back from the end keeps this span on the closing name "A. Mabaso", which is 9
        // characters long, wherever it falls in the string.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), stringBuilder.length()-9, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the same 29-character title to 1.3 times the normal text size.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(stringBuilder);
        // Lets the text view scroll its own content when the lyrics are taller than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // After this, a long press on the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    /**
     * Fills the long-press menu from floating_context_menu using the host activity's inflater;
     * requireActivity throws if the fragment is not attached.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        FragmentActivity activity = requireActivity();
        MenuInflater menuInflater = activity.getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copy and share both get the plain hymnLyrics text, and returning true marks the item as
     * handled; any other item goes to the default Fragment handling.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        Context context = requireContext();
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(context, hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(context, hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Runs for each change to the default shared preferences while this fragment is registered,
     * and passes the changed key and the stored root view to the helper.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Context context = requireContext();
        ScreenAppearanceHelper.changeHymnPageAppearance(context, view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        Context context = requireContext();

        /* registers this fragment as a listener
           in order to listen for user setting changes
        */
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Registering here and unregistering in onPause means changes arrive only while the
        // fragment is resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // re-apply the saved appearance settings to the hymn page
        ScreenAppearanceHelper.restoreHymnPageAppearance(context, view);

    }

    /**
     * Undoes the registration made in onResume, so no preference callback reaches this fragment
     * while it is paused or after it is gone.
     */
    @Override
    public void onPause() {
        super.onPause();
        Context context = requireContext();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
