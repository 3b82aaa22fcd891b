/*
 * Shows hymn D75 as a scrollable page from the shared Dzimbo Sande layout. The header shows the
 * hymn code, and the lyrics view gets hymnLyrics with only the title line enlarged and bolded;
 * none of the five verses is italicized. The long-press menu copies or shares the plain lyrics
 * through Common. Between onResume and onPause, default preference changes go to
 * ScreenAppearanceHelper along with the root view saved in onCreateView, which therefore has to
 * run first.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class VaGandamiVarwiKwavoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Lyrics without spans; copy and share read this after onCreateView has set it, and it is null
     * before that.
     */
    private String hymnLyrics;
    /**
     * Root view kept for appearance updates that arrive after onCreateView.
     */
    private View view;


    /**
     * The fragment manager recreates fragments by reflection, so a public no-argument constructor
     * must exist.
     */
    public VaGandamiVarwiKwavoFragment() {
        // Required empty public constructor
    }



    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);

        TextView textViewTitle = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView textViewContent = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        // Only the hymn code goes in the header; the title is the first line of the lyrics.
        textViewTitle.setText("D75");

        // The lyric lines are joined with line breaks, and the whole string, trailing spaces
        // included, is both displayed and copied.
        hymnLyrics = "VaGandami Varwi Kwavo\n" +
                "\n" +
                "VaGandami varwi kwavo \n" +
                "Zvino mofara kudenga \n" +
                "Onai Mwari wakutorai \n" +
                "Kudenga kuzokutusai \n" +
                "Mutikumbirire isu\n" +
                "\n" +
                "Iwe Kizito mwana wedu \n" +
                "Ko zvawanga uri mupwere \n" +
                "Wakawanepi masimba \n" +
                "Nokutsunga kwakadaro \n" +
                "Chitikumbirira isu\n" +
                "\n" +
                "Mwari wakakusarudza \n" +
                "Kupamidza panyika ino \n" +
                "Nenji regirasiya rake \n" +
                "Chipo chaMwari kunesu \n" +
                "Mwenje wavana vadiki\n" +
                "\n" +
                "Iwe Kizito mudikizve \n" +
                "Wakatorwa pakarepo \n" +
                "Hauzakachema here \n" +
                "Kwete wazadzisa basa \n" +
                "Napasi ponamatewe\n" +
                "\n" +
                "Nomoto worufu rwako \n" +
                "Tofundiswa katekisimo \n" +
                "Sezvawakafundiswa \n" +
                "Haruna kuzombopinda \n" +
                "Rutadzo runouraya\n";

        SpannableStringBuilder content = new SpannableStringBuilder(hymnLyrics);
        // Both title spans cover 0 to 21, the length of "VaGandami Varwi Kwavo"; a mismatch with
        // the first lyric line would style the wrong characters.
        content.setSpan(new StyleSpan(Typeface.BOLD), 0, "VaGandami Varwi Kwavo".length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new RelativeSizeSpan(1.3f), 0, "VaGandami Varwi Kwavo".length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

        textViewContent.setText(content);
        // Lets the lyrics scroll within the TextView.
        textViewContent.setMovementMethod(new ScrollingMovementMethod());
        // The header and the lyrics both open the floating menu on a long press.
        registerForContextMenu(textViewTitle);
        registerForContextMenu(textViewContent);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu items come from floating_context_menu, through the host activity's inflater.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both actions pass the plain string, so the spans are left behind; returning true stops
        // further dispatch.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }

        // Other item ids go to the default Fragment handling, which returns false.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called once per changed key while registered; the key tells the helper which appearance
        // setting to apply.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view,sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Applies the saved appearance on every resume, since no change callback fires for values
        // stored earlier.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters from the same default preferences as onResume, so a paused page gets no
        // callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
