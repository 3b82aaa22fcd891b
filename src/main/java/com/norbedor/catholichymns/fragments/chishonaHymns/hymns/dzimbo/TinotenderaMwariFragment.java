/*
 * Renders a hymn page: the lyrics are built as one string, bolded, italicised and enlarged over
 * fixed index ranges, and shown in a TextView that scrolls its own text and opens a copy and share
 * menu on long press. The root view and plain text are held in fields so the later lifecycle and
 * menu callbacks can reach them. Appearance settings go through ScreenAppearanceHelper on resume
 * and, while resumed, on every preference change.
 */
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

public class TinotenderaMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private View view;
    private String hymnLyrics;
    /**
     * Kept empty because the framework recreates fragments through the no-argument constructor, so
     * all setup lives in onCreateView.
     */
    public TinotenderaMwariFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // This string is shown with styling and also handed, unstyled, to copy and share; the span
        // ranges below depend on its exact characters.
        hymnLyrics = "967. Tinotendera Mwari – C. T. Chinoda\n" +
                "\n" +
                "M: Tino-tendera...\n" +
                "\n" +
                "V: All: Mwari Baba noMwanakomanaha \n" +
                "noMwe-ya Mutsvene \n\n"+
                "Madetembo:\n\n" +
                "1. Baba vanamasimba ose, \n" +
                "musiki wedenga napasi.\n\n" +
                "2. Tinotendera Yesu Kristo, \n" +
                "mwanakomana wake.\n\n" +
                "3. Mwana mumwe chete Mambo wedu, \n" +
                "waMariya muvirigo nesimba ramweya mutsvene.\n\n" +
                "4. Akatongerwa kutambudzika naPonzio Pirato, \n" +
                "akarovererwa pachipiyaniso.\n\n" +
                "5. Akafa akavigwa, akaenda kuvafi, \n" +
                "zuva retatu akamuka.\n\n" +
                "6. Akakwira kudenga, kwaagere \n" +
                "kurudyi, kurudyi rwaMwari.\n\n" +
                "7. Achabvako kuzotonga, vapenyu navafi.\n\n" +
                "8. Tinotendera Mweya Mutsvene, \n" +
                "Kirike sande katorike, \n" +
                "kubatana kwavasande. \n\n" +
                "9. Kuregererwa kwamatadzo, \n" +
                "kumuka kwomuviri, \n" +
                "norupenyu rusingaperi.\n\n" +
                "10. Rusingaperi Amen.\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Mwari Musiki noMwanakomana noMweya Unoera\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "967. Tinotendera Mwari" runs 0 to 22; after the 3-character " – " separator, "C. T.
        // Chinoda" (13 characters) runs 25 to 38, giving the same header offsets as
        // TinotenderaMwari3Fragment.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),0,22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//hymn title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),25,38,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//composer
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f),0,38,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counting the lines above gives 116 as the start of "Madetembo:", so 115 to 127 covers
        // the heading with the newline on each side.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),115,127,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//verses heading
        // Fixed at 711 to 767; moving or rewording the closing block means recounting both ends.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),711,767,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//chorus at the end
        hymnLyricsContainer.setText(spannableStringBuilder);
        // ScrollingMovementMethod scrolls the TextView's own text on drag, so long lyrics stay
        // reachable within the view's bounds.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics then triggers onCreateContextMenu below.
        registerForContextMenu(hymnLyricsContainer);
        return view;
    }
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);
    }
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // key names the changed preference; ScreenAppearanceHelper receives it along with the view
        // stored in onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }
    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here stops the default preferences from calling into a page that is no
        // longer in the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
