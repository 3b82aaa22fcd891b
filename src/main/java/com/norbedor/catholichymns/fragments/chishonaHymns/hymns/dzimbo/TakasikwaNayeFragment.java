/*
 * Presents hymn 900 in the shared lyrics layout, with the header, verses heading and chorus styled
 * through spans at fixed offsets. Long-pressing the text opens a menu whose copy and share items
 * send the unstyled hymnLyrics through Common. The root view kept from onCreateView is what
 * ScreenAppearanceHelper restyles, both on resume and when a preference changes. The preference
 * listener is live only between onResume and onPause.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class TakasikwaNayeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Kept separately from the spanned builder so that copied or shared text carries no
     * formatting.
     */
    private String hymnLyrics;
    /**
     * Needed after onCreateView, because the appearance helper works on this root rather than on
     * the TextView alone.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        //finding id
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        //change content of layout
        hymnLyrics = "900. Takasikwa Naye – W. C. Ringisai\n\nM: Takasikwa naye-e-e\n\nV: S/A: Vanhu vaMwari-i-i takasikwa \n" +
                "naye-e vanhu vaMwari-i-i tiri vanhu\n" +
                "vaMwari vanhu vaMwari-i takasikwa naye\n\n" +
                "B: Vanhu vaMwari-i ta-ka-sikwa naye \n" +
                "tiri vanhu vaMwari taksikwa naye tiri\n" +
                "vanhu vaMwari takasikwa naye\n\n" +
                "Madetembo:\n\n1. Moyo wangu unoimba unoimba \n" +
                "nokuti makandiitira zvakanaka \n\n" +
                "2. Ndinokudai Mambo ndinokudai \n" +
                "ndinoimbira Mwari\n\n" +
                "3. Ndichadana kunemi Mwari kunemi \n" +
                "Mwari munofanira kurumbidzwa \n\n" +
                "4. Naizvozvo ndichaponeswa-a \n" +
                "kuna vavengi vangu\n\n" +
                "Chorus: \n\nS/A: Ndimi runyanga-a runyanga \n" +
                "rwokuponesa shongwe ya-ngu \n" +
                "ya-kakwirira munofanira-a kurumbidzwa\n\nB: --- Mambo ndimi runyanga-a ndimi \n" +
                "runyanga ewokuponesa – ya-ngu \n" +
                "ya-kakwirira munofanira kurumbidzwa\n";

        // Offsets: bold 0–19 ends after "Naye", and italic 22–36 is "W. C. Ringisai", leaving " –
        // " at 19–21 plain. They are character counts, so any wording change before them shifts
        // what they mark.
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        // bold number and title, italicise composer
        builder.setSpan(new StyleSpan(Typeface.BOLD),0,19,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC),22,36,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //enlarge the title line
        float resizedTo1Point3=(float) 1.3;
        // The size span ends at 36, the end of the first line, so the composer grows with the
        // title.
        builder.setSpan(new RelativeSizeSpan(resizedTo1Point3),0,36,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //italicise verses heading and chorus
        builder.setSpan(new StyleSpan(Typeface.ITALIC),277,289,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A fixed range meant for the chorus at the end of hymnLyrics. Its end has to stay within
        // the string length, or setSpan throws.
        builder.setSpan(new StyleSpan(Typeface.ITALIC),519,734,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(builder);
        // Lets the TextView scroll by itself through lyrics longer than its height.
        textView.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The items come from the shared floating_context_menu resource, and onContextItemSelected
        // matches its copy_hymn and share_hymn ids.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId()==R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }else if (item.getItemId()==R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restores the saved appearance on each resume, because changes made while paused were not
        // delivered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistered here so that no preference callback reaches requireContext while the
        // fragment is not resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
