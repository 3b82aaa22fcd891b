/*
 * Presents hymn 434 as a scrollable page with a large bold title and an italic closing reference,
 * and offers copy or share of its plain text from a long-press menu. onCreateView styles the text,
 * stores the root view and registers the lyrics view for that menu. onCreateContextMenu builds the
 * menu and onContextItemSelected acts on it with the stored string. From onResume to onPause the
 * fragment listens to the default shared preferences and passes each changed key and the root view
 * to ScreenAppearanceHelper.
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
public class INkosiUJesuYakhulumaYathiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics shared by copy and share, free of the spans applied to the displayed text.
     */
    private String hymnLyrics;

    /**
     * Root view saved in onCreateView for later appearance updates in onResume and the preference
     * listener.
     */
    private View view;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, leaving the fragment manager to add the view to the container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Hymn title followed by the lyrics, shown in the text view.
        hymnLyrics = "434. INkosi UJesu Yakhuluma Yathi (563)\n\n1. Umkhaleli: INkos\u2019uJesu \nyakhuluma yathi: \nBonke: Akusibo bonke, akusibo bonke \nBass: Watsh\u2019uJesu, watsh\u2019uJesu \nBonke: Abatshoyo kim\u2019ukuthi \nKim\u2019ukuthi \nNkosi, Nkosi, Abazakungena, \nAbazakungena - embusweni wezulu. \n\n2. Wasesithi kodwa kuphela \nOwenz\u2019intando kaBaba, \nowenz\u2019intando \nkaBaba nguye kuphela \nWatsh\u2019uJesu, watsh\u2019uJesu \nNguye kuphela \nNgoba akusibo, bonke abazakungena. \nAbazakungena - embuswen\u2019wezulu. \n\n3. Lizakubazi ngezithelo zabo \nIsihlahl\u2019esihle singethel\u2019okubi \nsingethel\u2019okubi lesihlahl\u2019esibi \nSingethel\u2019okuhle \nIsihlahl\u2019esibi singethel\u2019okuhle. \n\n(c/f Mat 7, 21-33) \nT. Mhlanga";
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "434. INkosi UJesu Yakhuluma Yathi (563)" is 39 characters, so 0 to 39 bolds exactly the
        // title line.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Unlike a page with a chorus, this one has no middle italic range; the last 31 characters
        // start at the line break before "(c/f Mat 7, 21-33)" and run through "T. Mhlanga".
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), stringBuilder.length()-31, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses the same 39-character title range at 1.3 times size, so the bold and size spans
        // must be recounted together if the title changes.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(stringBuilder);
        // Allows the long lyrics to scroll inside the text view.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics then calls onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    /**
     * Long-press menu items come from floating_context_menu via the activity's inflater;
     * requireActivity throws when the fragment is detached.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        FragmentActivity activity = requireActivity();
        MenuInflater menuInflater = activity.getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Both recognised items send the unstyled hymnLyrics and return true; anything else returns
     * what the default Fragment handling gives.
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
     * Called while registered for any key change in the default shared preferences; the helper
     * receives the key and the stored root view.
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
        // Listening only between onResume and onPause keeps callbacks away from a page that is not
        // on screen.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // re-apply the saved appearance settings to the hymn page
        ScreenAppearanceHelper.restoreHymnPageAppearance(context, view);

    }

    /**
     * Removes the listener added in onResume so the two calls stay balanced.
     */
    @Override
    public void onPause() {
        super.onPause();
        Context context = requireContext();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
