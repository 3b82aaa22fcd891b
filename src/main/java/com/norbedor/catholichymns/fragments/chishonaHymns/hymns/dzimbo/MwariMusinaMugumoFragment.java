/*
 * Shows the longest of these Chishona hymn pages, with a bold title, an italic composer, an italic
 * section marker and a large italic block near the end. Everything is built once in onCreateView
 * from one lyrics string, which is kept for the copy and share menu actions. The inflated root is
 * kept as well, so preference-driven styling can reach it. It is restored on each resume and
 * tracked per key through the listener until onPause removes it.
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

//This class displays the lyrics of the hymn "Mwari Musina Mugumo" in Chishona
public class MwariMusinaMugumoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Needed after onCreateView because onResume and onSharedPreferenceChanged both restyle this
     * root.
     */
    private View view;
    /**
     * Source of both the displayed text and the copied or shared text; only the on-screen copy
     * carries spans.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //Inflate the layout for this fragment and find the TextView
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView mwariMusinaMugumoTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        //Display the hymn lyrics(with diff. font type for chorus, hymn name and hymn group) and make the TextView scrollable
        hymnLyrics = "588. Mwari Musina Mugumo – J. V. Chinondo\n\n" +
                "M: S/A: Mwari musina mugumo\n\n" +
                "S/A: Mwari musina mugumo Mambo \n" +
                "wangu makandisika kuti ndikudei\n" +
                "ndigokuitiraiwo makandipa zvipo \n" +
                "zvakawanda makanditumira mwanakomana \n" +
                "wenyu Yesu Kristo kuti andiratidze \n" +
                "nzira yoruponeso nokundinunura \n" +
                "Mwari musina mugumo\n\n" +

                "B/T: Mambo wangu musina mugumo \n" +
                "makandisika ndigokuitirai makandipa \n" +
                "zvipo mukanditumira mawnakomana wenyu \n" +
                "Yesu Kristo kuti andiratidze \n" +
                "nzira yoruponeso nokundinunura \n" +
                "Mwari musina mugumo\n\n" +

                "Madetembo:\n\n" +
                "1. Asi ndinoona ndichinyara kuti \n" +
                "ndakaramba kuti ndakaramba rudo rwenyu \n" +
                "nokuzvidza kwandakaita mitemo yenyu\n\n" +
                "2. Ndakakanganisa kwazvo ndichikusiyai \n" +
                "nokutadza kwangu\n\n" +
                "3. Deno musingadi kundiregerera ndinga \n" +
                "deno ndichirasika\n\n" +
                "4. Nokutadza kwangu ndakachinyirawo \n" +
                "kirike renyu dzvene\n\n" +
                "5. Panzvimbo yokuratidza hama dzangu \n" +
                "makwara akanaka ndakadzigumburisa \n\n" +
                "6. Simbisai chitsidzo changu regai kundisiya Amen\n\n" +

                "Chorus:\n\n" +
                "S/A: Mwari wangu ndinzwireiwo tsitsi \n" +
                "pindutsai mwoyo wangu ndive nomwoyo \n" +
                "wakasimbarara unogona kukurira zviyedzo \n" +
                "nokupupurira chitendero netsika dzakarurama\n\n" +
                "B/T: Mambo wangu ndinzwireiwo tsitsi \n" +
                "ndinzwireiwo tsitsi ndive nomwoyo wakasimbarara\n" +
                "Unogona kukurira zviyedzo nokupupurira \n" +
                "chitendero netsika dzakarurama\n";

        // "588. Mwari Musina Mugumo" is 24 chars, so bold runs 0–24. " – ", with the en dash as
        // one char, takes 24–27, and "J. V. Chinondo" takes 27–41 in italics. Size 1.3× spans 0–41
        // for the full heading.
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 27, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        ssb.setSpan(relativeSizeSpan, 0, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These offsets assume the exact lyrics above. The last range ends at 1236, so if the text
        // shrinks below that length, setSpan throws IndexOutOfBoundsException, and if lines are
        // added earlier, the italics land on the wrong words.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 486, 498, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 909, 1236, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mwariMusinaMugumoTextView.setText(ssb);
        // Makes the long text scroll inside the TextView itself.
        mwariMusinaMugumoTextView.setMovementMethod(new ScrollingMovementMethod());

        //Register context menu for the hymn layout
        registerForContextMenu(mwariMusinaMugumoTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Built on each long-press from the shared floating menu, whose items are matched by id
        // below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share each return true once done, and unmatched ids defer to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called for each changed key while registered, which is only between onResume and
        // onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Runs on every resume to reapply settings that may have changed while the listener was
        // unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener added in onResume; the two calls have to stay paired.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
