package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Shows one hymn as styled, scrollable text with copy and share actions in its context menu. It
 * follows the appearance settings while it is in the foreground.
 */
public class YesuNdiyeNziraYeduFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * The plain lyrics, kept apart from the styled text so copy and share send the words without
     * any spans.
     */
    private String hymnLyrics;
    /**
     * Kept so the appearance helper can restyle the page later, from onResume and from the
     * preference listener.
     */
    private View view;

    public YesuNdiyeNziraYeduFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the page. The spans use fixed character offsets into hymnLyrics, so editing the text
     * before or inside a span means recounting them.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        //setting hymn lyrics.
        hymnLyrics = "1177. Yesu Ndiye Nzira Yedu – C. Tarwirei\n" +
                "\n" +
                "M: Yesu ndiye nzira yedu\n" +
                "\n" +
                "V: All: Ndiyo nzira yedu \n" +
                "Yesu yakanangisa kudenga \n" +
                "kumusha wedu mukuru\n" +
                "kwatichafara tose narini\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Upenyu hwedu hupfupi \n" +
                "hunopfupikiswa norufu\n" +
                "\n" +
                "2. Rufu musuwo wedenga \n" +
                "inzira yokuupenyu\n" +
                "\n" +
                "3. Inzira yokuupenyu isingatyiwi \n" +
                "nouyo anofa nenzira kwayo\n" +
                "\n" +
                "4. Mhodzi inotanga yafa kana \n" +
                "ichida kumera isu tinotanga \n" +
                "tafa kana tichida kumuka\n" +
                "\n" +
                "5. Isu tinotanga tafa \n" +
                "kana tichida kumuka\n" +
                "\n" +
                "6. Tiri venyu pano pasi \n" +
                "patakavaka tumatumba twedu\n" +
                "\n" +
                "7. Ngatiende kuuzuru \n" +
                "kumusha usina matumba\n" +
                "\n" +
                "8. Denga musha wakanaka \n" +
                "musha wavatsvene voga\n" +
                "\n" +
                "9. Haupindi vakaipa vane zvivi\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Kufa murawo waMwari \n" +
                "hauna waunosiya, ngatigadzirire \n" +
                "tose nguva isati yasvika tirege \n" +
                "kuzovhunduka musi watichadaidzwa\n" +
                "\n" +
                "B: Kufa waMwari kufa waunosiya, \n" +
                "ngatigadzirire tose nguva isati \n" +
                "yasvika tirege kuzovhunduka \n" +
                "musi watichadaidzwa\n";
        //formatting the hymn title to bold and the composer to italics.
        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);
        // The title "1177. Yesu Ndiye Nzira Yedu" has 6 + 21 = 27 characters.
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, 27,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//hymn title.
        // Starts after the 3 characters " – ". "C. Tarwirei" has 11 characters, so the span runs
        // from 30 to 41.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 30,41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//composer.
        // Enlarges the title and composer together, from 0 to 41.
        sb.setSpan(new RelativeSizeSpan(1.3f), 0,41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//sizing the hymn title text.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 166,178, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//formatting the verses heading.
        // The end bound must not pass the text length, or setSpan throws.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 637,888, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//formatting chorus text.
        hymnLyricsTextView.setText(sb);//add hymn lyrics to text view.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());//to enable scrolling.
        // Without this, a long press on the lyrics does not open the copy and share menu.
        registerForContextMenu(hymnLyricsTextView);//register the floating context menu for the lyrics view.
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Any other item goes to super and is not marked as handled.
        if (item.getItemId() == R.id.copy_hymn){
            //copying hymn to clip board.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;//indicating that we have handled this option.
        }else if (item.getItemId() == R.id.share_hymn){
            //sharing hymn to other apps.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;//indicating that we have handled this option.
        }
        return super.onContextItemSelected(item);
    }

    //this method registers the listener to listen for preference changes to make changes if they occur so that they
    //are reflected.
    @Override
    public void onResume() {
        super.onResume();
        // This is paired with the unregister call in onPause and passes the same instance, so the
        // listener lives only while the fragment is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(YesuNdiyeNziraYeduFragment.this);
        // Applies settings changed while the fragment was paused, since the listener was not
        // registered then.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
        //restoring appearance when the user returns to this fragment to ensure that the
        //setting changes are reflected all the time.
    }

    //this method gets called when a shared preference we registered for above is changed, for example
    //when the user changes a setting on the preferences screen.
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //we are doing this so that the user can change setting and immediately see these changes reflected.
        //the changes made in this method are for when the user changes appearance setting.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    //de-registering the preference change listener while the fragment is not in the foreground.
    @Override
    public void onPause() {
        // Must match the registration in onResume. Otherwise the preferences would keep a
        // reference to this fragment after it leaves the foreground.
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(YesuNdiyeNziraYeduFragment.this);
    }
}
