/*
 * Shows one numbered hymn with its writer as a styled, scrollable page, and lets the reader copy
 * or share it from a long-press menu. onCreateView inflates the shared hymn layout and builds the
 * lyrics string. It wraps the string in a SpannableStringBuilder with bold, italic and size spans
 * at fixed character offsets, then puts it in a TextView registered for a context menu. The copy
 * and share actions hand the plain lyrics string to Common. From onResume to onPause the fragment
 * listens to the default SharedPreferences and passes each change, with the stored root view, to
 * ScreenAppearanceHelper.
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

public class JesuAkakokwaKuzodyaKwaSimonFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, kept so the appearance helper can restyle the page after
     * onCreateView has returned.
     */
    private View view;
    /**
     * Lyrics without spans, set in onCreateView and read later by the copy and share actions, so
     * those actions hand out unstyled text.
     */
    private String hymnLyrics;


    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflaterInstance, ViewGroup containerView, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // the container is passed so layout parameters can resolve.
        view = layoutInflaterInstance.inflate(R.layout.fragment_hymns_layout, containerView, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset below counts characters of this exact literal, so an edit before or
        // inside a styled range shifts what each span covers, and an end past the string length
        // makes setSpan throw.
        hymnLyrics = "178. Jesu Akakokwa Kuzodya KwaSimon – Rev. K. Tafara\n\n" +

                "M: Jesu akakokwa kuzodya kwaSimon \n" +
                "Mufarisei, mudzimai mutadzi akageza \n" +
                "tsoka dzake nemisodzi --- \n" +
                "dai aiva svikiro raMwari\n\n" +

                "V: B: Saimoni akadaro --- kuti \n" +
                "mukadzi anomubata mutadzi\n\n" +

                "S/A: --- Angadai aiziva kuti \n" +
                "mukadzi uyuhu mutadzi\n\n" +

                "Chorus 1:\n\n" +

                "M: Jesu akabva apindura achiti\n\n" +

                "V: S/A: Saimoni Saimoni ndine shoko newe\n\n" +

                "B: --- Saimoni Saimoni Saimoni ndine shoko newe\n\n" +

                "Madetembo:\n\n" +

                "1. Taurai zvenyu mudzidzisi taurai zvenyu\n\n" +

                "2. Ndapinda mumba makoo hauna kundipa \n" +
                "mvura yokugeza tsoka dzangu \n\n" +

                "3. Asika mudzimai uyu anyorovesa, \n" +
                "anyorovesa tsoka dzangu nemisodzi \n\n" +

                "4. Onaka mudzimai uyu apukuta, apukuta \n" +
                "tsoka dzangu nevhudzi rake \n\n" +

                "Chorus 2:\n\n" +

                "B: Kutenda kwako kwakururamisaa \n" +
                "chienda hako norugare\n\n" +

                "S/A: --- Kutenda kwako kwakururamisaa \n" +
                "chienda hako norugare \n\n" +

                "Madetembo:\n\n" +

                "1. Zvitadzo zvako zvaregererwa\n\n" +

                "2. Ane rudo rukuru\n";

        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);

        // Bold hymn title
        StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
        // Offsets 0 to 35 cover "178. Jesu Akakokwa Kuzodya KwaSimon", which is 5 characters for
        // the number and 30 for the title words, so the exclusive end stops before the " – "
        // separator.
        sb.setSpan(boldStyle,0,35,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the hymn writer
        StyleSpan boldItalicsStyle = new StyleSpan(Typeface.ITALIC);
        // The separator fills indexes 35 to 37, so the writer starts at 38, and "Rev. K. Tafara"
        // is 14 characters, which gives the end 52.
        sb.setSpan(boldItalicsStyle,38,52,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Change text size
        RelativeSizeSpan textSize = new RelativeSizeSpan(1.3f);
        // A single size span over 0 to 52 makes the title, the separator and the writer 1.3 times
        // the TextView's text size.
        sb.setSpan(textSize,0,52,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize a section of the lyrics
        StyleSpan italicStyle = new StyleSpan(Typeface.ITALIC);
        // These lyric ranges are raw offsets into hymnLyrics with nothing tying them to the words
        // they style, so they must be recounted whenever the text changes.
        sb.setSpan(italicStyle,290,436,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize a section of the lyrics
        StyleSpan italicStyle2 = new StyleSpan(Typeface.ITALIC);
        sb.setSpan(italicStyle2,688,831,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(sb);
        // Lets the TextView scroll its own content when the lyrics are taller than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // After this call, a long press on the lyrics opens the menu that onCreateContextMenu
        // builds.
        registerForContextMenu(textView);

        return view;
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        // Fills the menu from floating_context_menu using the activity's inflater; the copy_hymn
        // and share_hymn ids it must contain are handled in onContextItemSelected.
        MenuInflater inflater = requireActivity().getMenuInflater();

        inflater.inflate(R.menu.floating_context_menu, menu);

    }


    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Each handled id returns true to mark the selection consumed; any other id goes to the
        // Fragment default.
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

        // This runs only while the listener is registered, from onResume to onPause, so
        // requireContext and the view field are ready here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);

    }

    // Listen for appearance preference changes and restore the saved appearance
    @Override
    public void onResume() {

        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Together with the unregister call in onPause, this limits preference callbacks to the
        // time the page is in the foreground.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Runs on every resume, so changes saved while the listener was unregistered are still
        // shown.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {

        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Must mirror the register call in onResume, otherwise a paused fragment would keep
        // receiving preference changes.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
