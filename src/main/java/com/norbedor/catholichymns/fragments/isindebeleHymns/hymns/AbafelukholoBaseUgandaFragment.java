/*
 * Displays the lyrics of hymn 514 in one scrollable TextView, with spans styling the title and
 * chorus. A long-press context menu lets the user copy or share the plain lyrics. onCreateView
 * builds the styled text and registers the TextView for that menu. onCreateContextMenu and
 * onContextItemSelected supply and handle the menu items. While resumed, the fragment listens to
 * the default SharedPreferences and forwards each change to ScreenAppearanceHelper, and onPause
 * removes that listener.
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

public class AbafelukholoBaseUgandaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Root view, kept so the preference listener and onResume can restyle the page after
	 * onCreateView has returned.
	 */
	private View view;
	/**
	 * Unstyled lyrics. Copy and share send this String, so the spans built in onCreateView never
	 * reach the clipboard or the share target.
	 */
	private String hymnLyrics;
	
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
		TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
		hymnLyrics = "514. Abafelukholo BaseUganda\n\nChorus:\na: Lisikhulekele, \n" +
				"lisihlangabeze siye ekhaya\n" +
				"likaNkulukulu.\n\n" +
				"b: Usikhulekele, \n" +
				"usihlangabeze siye ekhaya\n" +
				"likaNkulunkulu.\n\n" +
				"1. Bafelukholo abangcwele,\n" +
				"balandeli bakaJesu uMsindisi, \n" +
				"owahluphekayo.\n\n" +
				"2. Bafelukholo abangcwele,\n" +
				"lina elanqoba bonke ubunzima, \n" +
				"ngobuqhwa benu.\n\n" +
				"3. Charles Lwanga oNgcwele,\n" +
				"Mmeli wentanga entsha eAfrika, \n" +
				"lamaKhatholika.\n\n" +
				"4. Mathias Malumba oNgcwele,\n" +
				"Mholi oqotho lomlandeli kaKristu, \n" +
				"owazithobayo.\n\n" +
				"5. Josef\u2019Mkhasa ongcwele,\n" +
				"mfelukholo wokuqala eUganda,\n" +
				"was\u2019khuthaz\u2019eBandleni.\n\n" +
				"6. Dionysius Ssebugwawo ongcwele,\n" +
				"mtshisekeli wokholo lobukristu, \n" +
				"wawulenhlonipho.\n\n" +
				"7. Pontianus Ngodwe ongcwele,\n" +
				"wethembeka waze walangazela, \n" +
				"abafelukholo.\n\n" +
				"8. Andreas Kaggwa ongcwele,\n" +
				"sibonelo sabatshumayeli, \n" +
				"labafundisayo.\n\n" +
				"9. Athanasius Bazzekuketta - ongcwele, \n" +
				"malusi othembekileyo, \n" +
				"wamagug\u2019eNkosi.\n\n" +
				"10. Gonzaga Gonza ongcwele,\n" +
				"owabalozwelo ngezibotshwa, \n" +
				"labalosizini.\n\n" +
				"11. Nowa Mawagali ongcwele,\n" +
				"sisebenzi esithobekileyo, \n" +
				"lomthandi weVangeli.\n\n" +
				"12. Luka Banabakintu ongcwele,\n" +
				"owahlupheka njengoJesu, \n" +
				"ngokufel\u2019ukholo.\n\n" +
				"13. Jakobe Buzabulyawo ongcwele,\n" +
				"butho elithembekileyo, \n" +
				"selizwe lakini.\n\n" +
				"14. Gyavira ongcwele,\n" +
				"sibonelo sokuthethelela, \n" +
				"bonk\u2019abasonayo.\n\n" +
				"15. Ambrosius Kibuka ongcwele,\n" +
				"wawugcwele amadlabuzane, \n" +
				"lokuthand\u2019umakhelwane.\n\n" +
				"16. Anatole Kirigwajjo ongcwele,\n" +
				"wazithoba njalo wazidela, \n" +
				"wahloniph\u2019umhlaba.\n\n" +
				"17. Achilles Kiwanuka ongcwele,\n" +
				"uKristu wakwehlukanisa, \n" +
				"ukukholwa okulize.\n\n" +
				"18. Kizitho ongcwele,\n" +
				"oyibumhlophe benhliziyo, \n" +
				"lentokozo yobuKristu.\n\n" +
				"19. Mbanga ongcwele,\n" +
				"owakheth\u2019ukufa lokunqandwa; \n" +
				"yinsiselelo yabazali.\n\n" +
				"20. Mugagga ongcwele,\n" +
				"nsizwa eliqhawe lobumhlophe, \n" +
				"benhliziyo yakho.\n\n" +
				"21. Mukhasa ongcwele,\n" +
				"mtshisekeli wokufundel\u2019ukholo, \n" +
				"wombhabhathizo weGazi.\n\n" +
				"22. Adolf Ludigo ongcwele,\n" +
				"walandel\u2019iNkosi yethu, \n" +
				"wazidela ngenxa yethu.\n\n" +
				"23. Bruno Serunkuma ongcwele, \n" +
				"sibonelo sokuzinqabela, \n" +
				"lokuzisola kwethu.\n\n" +
				"24. Johannes Muzeyi ongcwele, \n" +
				"meluleki ohlakaniphileyo, \n" +
				"ngob\u2019ulesihawu.\n\n" +
				"25. Lina lonke bafelukholo abangcwele,\n" +
				"zibonelo zenhlanzeko lokucoleka, \n" +
				"lobumhlophe benhliziyo.\n\n" +
				"26. Lina lonke bafelukholo abangcwele,\n" +
				"elabambelela eBandleni, \n" +
				"likaJesu Kristu.";
		
		// The span offsets below are fixed character positions in hymnLyrics. Editing any text
		// before offset 160 moves the styling off the words it is meant to cover.
		SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
		// The title "514. Abafelukholo BaseUganda" is exactly 28 characters. The range 0 to 28
		// covers it and stops before the two newlines at 28 and 29.
		ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Starts at 30, on "Chorus:". The chorus lines add up as 30+8+19+27+16+19+26 = 145, and
		// the last line "likaNkulunkulu." is 15 characters and ends at 160. So the italics cover
		// the whole chorus and none of verse 1.
		ssb.setSpan(new StyleSpan(Typeface.ITALIC), 30, 160, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Uses the same range as the bold span and enlarges the title to 1.3 times the TextView's
		// text size.
		ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		hymnLyricsTextView.setText(ssb);
		
		// Lets the TextView scroll its own lines of text.
		hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
		// A long press on the lyrics then reaches onCreateContextMenu below.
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
		// Copy and share each return true to mark the item as handled. Any other item is passed to
		// the superclass.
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
		// Called for each change to the default preferences while registered. It passes the root
		// view, the preferences and the changed key on to the helper.
		ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		PreferenceManager
				.getDefaultSharedPreferences(requireContext())
				.registerOnSharedPreferenceChangeListener(this);
		
		// Reapplies the saved appearance on every resume, which covers changes made while the
		// listener was unregistered.
		ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the registration in onResume, so the listener, which calls requireContext,
		// does not run while the fragment is paused.
		PreferenceManager
				.getDefaultSharedPreferences(requireContext())
				.unregisterOnSharedPreferenceChangeListener(this);
	}
}
