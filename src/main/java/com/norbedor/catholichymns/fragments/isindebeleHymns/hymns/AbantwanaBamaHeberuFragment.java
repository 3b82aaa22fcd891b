/*
 * Shows hymn 66's lyrics in a scrollable TextView, with a bold, enlarged title and an italic
 * chorus, reference and author line. A long-press context menu copies or shares the plain lyrics
 * String, not the styled text. onCreateView builds the spans at fixed and end-relative offsets.
 * The fragment listens to the default SharedPreferences only between onResume and onPause and
 * hands each change to ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class AbantwanaBamaHeberuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Root view, used after onCreateView by the preference callback and by onResume.
	 */
	private View view;
	/**
	 * Unstyled lyrics that the copy and share actions send.
	 */
	private String hymnLyrics;
	
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
		TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
		
		hymnLyrics = "66. Abantwana BamaHeberu (37)\n\n" +
				"Chorus: Abantwana bamaHeberu, \n" +
				"bendlal\u2019impahla zabo endleleni, \n" +
				"bememeza besithi: \n" +
				"Hosan\u2019eNdodaneni kaDavida, \n" +
				"ubusisiwe oza ngebizo leNkosi. \n\n" +
				"1. Tshayani izandla lina \n" +
				"zizwe zonke, \n" +
				"hlokomelani iNkosi ngelizwi \n" +
				"lokuhalalisa. \n\n" +
				"2. Ngoba iNkosi enguPhezukonke \n" +
				"iyesabeka, \n" +
				"iyiNkosi enkul\u2019ephezu \n" +
				"komhlaba wonke. \n\n" +
				"3. Ifaka abantu ngaphansi kwethu, \n" +
				"lezizwe ngaphansi kwenyawo zethu. \n\n" +
				"4. Isikhethela ilifa lethu, \n" +
				"udumo lukaJakobe amthandayo. \n\n" +
				"5. INkosi iyenyuka ngokuhlokoma, \n" +
				"iNkosi ngokukhala kwetolopito. \n\n" +
				"6. Hubelani iNkosi, hubani, \n" +
				"hubelani iNkosi yethu, hubani. \n\n" +
				"7. Ngoba iNkosi inguMbusi \n" +
				"womhlaba wonke, hubani ihubo. \n\n" +
				"8. INkosi iyabusa izizwe, \n" +
				"iNkosi ihlezi esihlalweni \n" +
				"sayo sobukhosi. \n\n" +
				"9. Izikhulu zabantu zibuthene, \n" +
				"lesizwe sikaNkulunkulu kaAbrahama. \n\n" +
				"10. Ngoba izihlangu zomhlaba \n" +
				"ngezikaNkulunkulu, \n" +
				"ophakeme kakhulu. \n\n" +
				"(c/f Mat 21, 9) \n" +
				"M. Tshuma";
		
		SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
		// "66. Abantwana BamaHeberu (37)" is 29 characters, so the range 0 to 29 covers exactly
		// the title.
		ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Starts at 31, past the two newlines, on "Chorus:". The chorus lines add up as
		// 31+31+33+19+28 = 142, and "ubusisiwe oza ngebizo leNkosi." is 30 characters, so the span
		// ends at 172, just before the trailing space. Editing text earlier than this shifts the
		// styling.
		ssb.setSpan(new StyleSpan(Typeface.ITALIC), 31, 172, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The last 27 characters are the newline before "(c/f Mat 21, 9) " (16 characters), that
		// line's newline, and "M. Tshuma" (9). This makes both closing lines italic whatever the
		// verses above contain.
		ssb.setSpan(
				new StyleSpan(Typeface.ITALIC),
				ssb.length() - 27,
				ssb.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
		);
		
		// Scales the title range by 1.3 on top of the bold.
		ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		hymnLyricsTextView.setText(ssb);
		
		// Lets the TextView scroll its own content.
		hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
		registerForContextMenu(hymnLyricsTextView);
		return view;
	}
	
	@Override
	public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View view, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);
		requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
	}
	
	@Override
	public boolean onContextItemSelected(@NonNull MenuItem item) {
		// Copy and share return true once handled. Any other menu item goes to the superclass.
		if (item.getItemId() == R.id.copy_hymn) {
			Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
			return true;
		} else if (item.getItemId() == R.id.share_hymn) {
			Common.shareHymn(requireContext(), hymnLyrics);
			return true;
		} else
			return super.onContextItemSelected(item);
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// The helper receives the root view together with the changed preferences and key.
		ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		PreferenceManager
				.getDefaultSharedPreferences(requireContext())
				.registerOnSharedPreferenceChangeListener(this);
		
		// Reapplies the saved appearance on each resume, covering changes made while the fragment
		// was paused.
		ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the registration in onResume, so a paused page stops receiving preference
		// changes.
		PreferenceManager
				.getDefaultSharedPreferences(requireContext())
				.unregisterOnSharedPreferenceChangeListener(this);
	}
}
