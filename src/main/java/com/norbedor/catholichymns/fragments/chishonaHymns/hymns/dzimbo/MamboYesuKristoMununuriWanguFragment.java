/*
 * Presents one multi-part hymn as a scrolling TextView with its title, credit and some sections
 * styled by fixed character offsets. The plain lyrics are stored in a field and handed to Common
 * when the user picks copy or share from the long-press menu. The fragment registers as a
 * shared-preference listener in onResume and removes itself in onPause. In between, each change is
 * passed with the inflated root view to ScreenAppearanceHelper, which also restores the saved
 * appearance on every resume.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MamboYesuKristoMununuriWanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Holds the inflated layout so appearance changes can be applied after creation.
     */
    private View view;
    /**
     * Plain text given to the copy and share helpers; it has none of the display styling.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // The fragment manager attaches the returned view, so attachToRoot stays false.
        view = inflater.inflate(R.layout.fragment_hymns_layout,container,false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The offsets below index into this string exactly, so changing any character before a
        // span moves that span.
        hymnLyrics = "385. Mambo Yesu Kristo Mununuri Wangu – Sr. Margareta B. Tsvaku (SJI)\n" +
                "\n" +
                "M: Mambo Yesu Kristo mununuri wangu\n" +
                "\n" +
                "V: S/A: Makabaiwa mukabvisa matadzo edu ose, \n" +
                "zvino muchiri mukati mangu donatsai mweya \n" +
                "womutadzi uno kuti ave mutsvene kwazvo.\n" +
                "\n" +
                "T: Makabaiwa mukabvisa matadzo edu-u, \n" +
                "muchiri mukati mangu donatsai-i mweya \n" +
                "womutadzi-i ave mutsvene kwazvo.\n" +
                "\n" +
                "B: Makabaiwa mukabvisa matadzo edu ose, \n" +
                "zvino muchiri mukati mangu donatsai \n" +
                "mweya womutadzi uno kuti ave mutsvene kwazvo.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndipeiwo kuteerera nokuchengeta \n" +
                "mitemo yenyu-u\n" +
                "\n" +
                "2. Ndingoita zvamunoda zvoga, \n" +
                "ndingoita zvamunoda zvoga \n" +
                "\n" +
                "3. Svinudzai meso angu-u kuti ndione \n" +
                "kuti rudo rwenyu rwakawanda sei \n" +
                "\n" +
                "4. Mukufara kana mukutambudzika \n" +
                "kana mukufa ivai neni Mambo \n" +
                "\n" +
                "5. Ndinoda kufira-a mumaoka enyu, \n" +
                "ndive wenyu kwete zvino chete asi \n" +
                "zvisingazopera\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "B: Itai kuti kuputirwa nemifaro yapasi \n" +
                "pano inopfuura isina nechimuko chose  (x2)\n" +
                "\n" +
                "S/A: --- Ndirege kuputirwa nemifaro \n" +
                "yapasi pano inopfuura isina \n" +
                "nechimiko chose  (x2)\n" +
                "\n" +
                "T: --- Itai kuti kuputirwa nemifaro \n" +
                "isina nechimuko chose (x2)\n";

        SpannableStringBuilder spannableSB = new SpannableStringBuilder(hymnLyrics);
        // "385. " is 5 characters, "Mambo Yesu Kristo " reaches 23, "Mununuri " 32, and "Wangu"
        // ends at 37, the bold range.
        spannableSB.setSpan(new StyleSpan(Typeface.BOLD),0,37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the space, dash and space at 37 to 39, the 29-character credit, parenthesised
        // suffix included, fills 40..69.
        spannableSB.setSpan(new StyleSpan(Typeface.ITALIC),40,69, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the whole title line by 1.3 up to the newline at index 69.
        spannableSB.setSpan(new RelativeSizeSpan(1.3f),0,69, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A fixed index into the lyrics, valid only while the earlier text stays the same length.
        spannableSB.setSpan(new StyleSpan(Typeface.ITALIC),473,485, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This range has to end within the text length, otherwise setSpan throws when the view is
        // created.
        spannableSB.setSpan(new StyleSpan(Typeface.ITALIC),817,1065, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableSB);
        // The lyrics are long enough to need in-view scrolling.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Long presses on the lyrics then reach onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the copy and share items from the shared menu resource.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // The copied text is the plain String, so the clipboard receives no styling.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            // Sends the same plain lyrics to the share helper.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Returns the base Fragment result for items not handled here.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // view is set before onResume, so it is available whenever this callback runs.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering on resume limits callbacks to the time the page is visible.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restores the stored look even if no preference changes while resumed.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registration made in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
