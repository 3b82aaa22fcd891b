/*
 * Renders one hymn's lyrics in a scrollable TextView with a styled title, an italic heading and an
 * italic later section, and offers copy and share on long press. onCreateView inflates the common
 * hymn layout, formats the lyric literal with spans at hard-coded character offsets, and saves the
 * literal and the root view in fields. The copy and share handlers send the saved plain literal
 * through Common. Appearance is restored on each resume and adjusted per changed preference
 * through ScreenAppearanceHelper, using the saved root view. The preference listener is added in
 * onResume and removed in onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class ZuvaRogarogaMamboNdanetaKuchemaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Unformatted lyrics kept for copy and share, assigned each time onCreateView runs.
     */
    private String hymnLyrics;
    /**
     * Inflated root kept for later restyling. onCreateView assigns it before the lifecycle reaches
     * onResume, which is where the helper first uses it.
     */
    private View view;


    /**
     * Required by the framework, which recreates fragments through a public constructor with no
     * arguments.
     */
    public ZuvaRogarogaMamboNdanetaKuchemaFragment()
    {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // Spans and scrolling set below go on this TextView from the shared hymn layout.
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "1209. Zuva Rogaroga Mambo Ndaneta Kuchema \u2013 P. Gunyeku\n" +
                "\n" +
                "M: Zuva roga roga \n" +
                "Mambo ndaneta kuchema\n" +
                "\n" +
                "V: S/A: Imi Tenzi wangu \n" +
                "nditsiureiwo norudo, \n" +
                "musandirange nehasha dzenyu, \n" +
                "musandirangewo nehasha, \n" +
                "ndinokumbira kuitirwa tsitsi, \n" +
                "kuitirwawo tsitsi nemi\n" +
                "\n" +
                "B: Imi Tenzi wa-ngu nditsiureiwo \n" +
                "norudo --- musandirange --- \n" +
                "nehasha dzenyu mu-sa-ndirange \n" +
                "nehasha --- ndinokumbira \n" +
                "kuitirwawo tsitsi nemi\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndichatambura kusvika riniko \n" +
                "Tenzi kusvika rini Tenzi\n" +
                "\n" +
                "2. Tenzi handina simba ndakarukutika \n" +
                "ndiporesei handina rugare Tenzi \n" +
                "\n" +
                "3. Ndanetseka pamwe nokuchema \n" +
                "nokuda kwemhandu dzangu\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Zvichasvika riniko zvakadaro \n" +
                "Tenzi zvichasvika rini \n" +
                "Tenzi dzokai Tenzi\n" +
                "mununure mweya wangu\n" +
                "\n" +
                "B: --- Riniko, riniko, rini \n" +
                "Tenzi --- Tenzi wangu \n" +
                "mununure mweya wangu\n";

        // Bold, enlarged title with the composer in italics, then italic section headings
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // Counting the title: "1209. Zuva Rogaroga Mambo Ndaneta Kuchema" is 41 characters, so
        // bold runs 0 to 41. Space, en dash and space take 41 to 43, and "P. Gunyeku" fills 44 to
        // 54. Changing the title changes all three of these ranges.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 44, 54, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The factor is relative to the TextView's current size, so the title stays 1.3 times the
        // base size chosen in settings.
        builder.setSpan(new RelativeSizeSpan(1.3F), 0, 54, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The heading and the longer italic range after it are absolute positions in the whole
        // string. Every character above them, including each en dash and each trailing space,
        // counts toward them.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 398, 410, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 597, 780, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(builder);
        // Lets the long lyrics scroll within the TextView.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Registering the TextView routes long presses on it to onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Entries inflated here are delivered back through onContextItemSelected when the user
        // picks one.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }


    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        // Returning true consumes the copy and share choices. Any other id falls back to the
        // superclass, which returns false unless overridden.
        if (item.getItemId() == R.id.copy_hymn)
        {
            // requireContext throws IllegalStateException if the fragment is detached when this
            // runs.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn)
        {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }


//  Method that runs when a preference gets changed
//  -----------------------------------------------
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Called only while the listener is registered, when view is already set. The key lets the
        // helper apply just the changed setting.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }


    @Override
    public void onResume()
    {
        // Each resume registers the listener and then restores every appearance setting, so
        // changes made while paused, when nothing was listening, still show.
        super.onResume();

        // Register to listen for any preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Apply the appearance preferences to the page
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }


    @Override
    public void onPause()
    {
        // Removing the listener on pause matches the registration in onResume and stops appearance
        // callbacks while the fragment is not resumed.
        super.onPause();

        // Unregister to listen for any preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
