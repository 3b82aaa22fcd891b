/*
 * Shows hymn 67's lyrics in a scrollable TextView with a bold, enlarged title and an italic author
 * line. A long-press context menu offers copy and share. The plain lyrics String stays in a field
 * for those menu actions, while the TextView receives a styled copy. A default-SharedPreferences
 * listener is added in onResume and removed in onPause, and each preference change restyles the
 * page through ScreenAppearanceHelper.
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

public class AbantwanaBamaHeberu2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Root view, needed by the preference callback and by onResume.
	 */
	private View view;
	/**
	 * Plain text used by copy and share. The styled text exists only in the TextView.
	 */
	private String hymnLyrics;
	
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
		TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
		
		hymnLyrics = "67. Abantwana BamaHeberu (38)\n\n" +
				"1. Abantwana bamaHeberu, \n" +
				"bepheth\u2019ingatsha zamalala, \n" +
				"bahlangabeza iNkosi, \n" +
				"bamemeza besithi: \n" +
				"Hosanna kweliphezulu. \n\n" +
				"2. Umhlaba ngoweNkosi lakho \n" +
				"konke okugcwele kiwo, \n" +
				"ilizwe labobonke abahlala kilo. \n\n" +
				"3. Ngoba yawusekela phezu kwezilandlwe, \n" +
				"yawumisa phezu kwemifula.\n\n" +
				"4. Phakamisani lina masango \n" +
				"izinhloko zenu, \n" +
				"lani minyango yaphakade, \n" +
				"phakamani ukuba iNkosi \n" +
				"yobukhosi ingene. \n\n" +
				"5. Ingubani liNkosi yobukhosi na? \n" +
				"YiNkosi elamandla, eliqhawe, \n" +
				"yiNkosi eliqhawe ekulweni. \n\n" +
				"6. Phakamisani lina masango \n" +
				"izinhloko zenu, \n" +
				"lani minyango yaphakade, \n" +
				"phakamani ukuba iNkosi yobukhosi \n" +
				"ingene. \n\n" +
				"7. Ingubani liNkosi yobukhosi na? \n" +
				"INkosi yamaxuku, \n" +
				"yiyo eyiNkosi yobukhosi. \n\n" +
				"M. Tshuma";
		
		SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
		// "67. Abantwana BamaHeberu (38)" is 29 characters, so the range 0 to 29 covers the whole
		// title.
		ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Measured from the end: "M. Tshuma" is 9 characters, so length minus 9 lands on its first
		// letter. This keeps the span correct when verses above change, as long as the author line
		// stays last.
		ssb.setSpan(
				new StyleSpan(Typeface.ITALIC),
				ssb.length() - 9,
				ssb.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
		);
		
		// Enlarges the same title range to 1.3 times the base size.
		ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		hymnLyricsTextView.setText(ssb);
		
		hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
		// Attaches the floating copy and share menu to the lyrics.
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
		// Both handled items return true. Other items fall through to the superclass.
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
		ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Registered only while the fragment is resumed. onPause removes it again.
		PreferenceManager
				.getDefaultSharedPreferences(requireContext())
				.registerOnSharedPreferenceChangeListener(this);
		
		// Restores the saved text appearance each time the page becomes visible.
		ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		PreferenceManager
				.getDefaultSharedPreferences(requireContext())
				.unregisterOnSharedPreferenceChangeListener(this);
	}
}
