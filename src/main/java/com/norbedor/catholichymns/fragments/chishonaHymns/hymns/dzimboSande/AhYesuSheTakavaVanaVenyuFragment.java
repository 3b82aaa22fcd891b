/*
 * Shows one hymn page. onCreateView inflates the shared Dzimbo Sande layout, puts the label "D1"
 * in the header TextView, and puts the full lyrics, title first, in the lyrics TextView, with bold
 * and size spans on the title. Both TextViews open a floating context menu whose copy and share
 * items pass the plain lyrics string to Common. While the fragment is resumed it listens to the
 * default SharedPreferences and forwards each change, with the view inflated earlier, to
 * ScreenAppearanceHelper. The hymnLyrics and view fields are filled in onCreateView and read by
 * every later callback, so that method has to run first.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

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
 * Implements the preference listener itself so that onResume and onPause can pass this to register
 * and unregister.
 */
public class AhYesuSheTakavaVanaVenyuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Full hymn text, title line included; it is set in onCreateView and sent unstyled by both
     * copy and share.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so the preference callbacks can restyle the page after
     * onCreateView has returned.
     */
    private View view;

    /**
     * Public no-argument constructor, which the fragment framework needs to recreate the fragment.
     */
    public AhYesuSheTakavaVanaVenyuFragment(){

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // attachToRoot is false: the container only supplies layout parameters, and the fragment
        // manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);
        TextView hymnTitle = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView hymnText = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);


        // The header holds only the short label; the hymn's name is the first line of the lyrics
        // text instead.
        hymnTitle.setText("D1");

        // The title line before the first blank line is what the spans below style, so rewording
        // it means changing the end offset 29 in both setSpan calls.
        hymnLyrics = "Ah Yesu She Takava Vana Venyu\n\n" +
                "Ah Yesu She takava vana venyu \n" +
                "Tinodazve kuzvinyorera patsva \n" +
                "Mumwoyo menyu Yesu wadiwa \n" +
                "Tindova venyu zvino narini \n" +
                "Mumwoyo menyu Yesu wadiwa \n" +
                "Mutinyorere uno pakare" +
                "\n\n" +
                "Rairayi She rairayi vatenderi\n" +
                "Rairayi She rairayi vatenderi\n" +
                "Munemi moga munoponesa\n" +
                "Rairayi vose vagoteerera\n" +
                "Muvakwevere kumwoyo wenyu\n" +
                "Vazvinyorere umo pakare" +
                "\n\n" +
                "Tarirayi She mufudzi wakanaka\n" +
                "Tarirai hwai yakarasika kare\n" +
                "Muitevere muinunure\n" +
                "Pfundunurai zviteyo zvayo\n" +
                "Muikwevere kumwoyo wenyu\n" +
                "Idziye uko imuterere" +
                "\n\n" +
                "Vana verima vasingatenderi\n" +
                "Yeukayi She navo makafira\n" +
                "Zvavane mweyazve isingafi\n" +
                "Vatarire nourombo hwenyu\n" +
                "Muvakwevere kumwoyo wenyu\n" +
                "Vafunde uko chido chitsva" +
                "\n\n";

        //Wrap the lyrics so the title can be styled
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        //Make it a title and enlarge it by 30%
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // Offsets 0 to 29 cover exactly the title: "Ah Yesu She Takava Vana Venyu" is 29
        // characters, so the two line breaks after it stay unstyled. EXCLUSIVE_EXCLUSIVE stops the
        // span from growing over text inserted at either edge.
        spannableStringBuilder.setSpan(boldSpan, 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The TextView gets the styled builder, while hymnLyrics stays a plain String for copy and
        // share.
        hymnText.setText(spannableStringBuilder);

        //Make the hymn scrollable
        hymnText.setMovementMethod(new ScrollingMovementMethod());

        // A long press on either the label or the lyrics opens the same menu built in
        // onCreateContextMenu.
        registerForContextMenu(hymnTitle);
        registerForContextMenu(hymnText);

        return view;
    }

    /**
     * Create floating context menu
     *
     * @param menu - menu
     * @param hymn - hymn
     * @param menuInfo - menu Information
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View hymn, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, hymn, menuInfo);
        // The menu is inflated into the one the framework passes in; the pressed view is not
        // checked, so both registered views get identical items.
        requireActivity()
                .getMenuInflater()
                .inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Item selected in floating context menu
     *
     * @param item - item selected
     * @return - boolean
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Both handled items use the whole hymnLyrics string, whichever view was pressed, and
        // return true to mark the selection consumed; any other id goes to the base class.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs for each changed key while the listener is registered; the helper receives the key
        // and the stored root view to decide what to restyle.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(),
                                                                view,
                                                                sharedPreferences,
                                                                key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so changes are applied only while the page is
        // resumed; the restore call that follows runs on every resume, because changes made while
        // paused reached no listener.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        //Call method to restore page's shared preferences
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(),
                                                                    view);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters from the same default SharedPreferences used in onResume, so a paused page
        // stops handling changes.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
