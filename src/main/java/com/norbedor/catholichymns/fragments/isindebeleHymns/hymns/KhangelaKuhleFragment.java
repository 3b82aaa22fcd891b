/*
 * Renders one hymn with a bold, enlarged title, an italic block for the bass part and chorus, and
 * an italic closing credit. A long-press menu lets the user copy or share the lyrics. onCreateView
 * fills two fields, the root view and the raw lyrics, which the later callbacks depend on. Display
 * settings flow from the default shared preferences through onSharedPreferenceChanged to
 * ScreenAppearanceHelper. That happens only between onResume, which registers the listener and
 * restores the saved appearance, and onPause, which removes it.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class KhangelaKuhleFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
	/**
	 * Root of the inflated hymn layout and the target of every appearance update.
	 */
	private View view;
	/**
	 * Plain text without spans; this is what Common copies or shares.
	 */
	private String hymnLyrics;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

		final TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

		hymnLyrics = "329. Khangela Kuhle (612)\n\n" +
				"1. Khangela kuhle, \n" +
				"kangaka kumnandi, \n" +
				"ukub\u2019abazalwane. \n\n" +
				"Bass: Amen, kangaka, \n" +
				"kumnandi amen, Amen \n" +
				"bahlale ndawonye, \n" +
				"kufane lamazolo, \n" +
				"aseHermoni, awela entabeni, \n" +
				"zaseZiyoni, iNkosi yalaya, \n" +
				"khona isibusiso, esiyikuphila, \n" +
				"kwalaphakade. \n\n" +
				"Chorus: " +
				"Bongan\u2019iNkosi, \n" +
				"ngoba ilungile, \n" +
				"uthando lwayo lumi, \n" +
				"kuze kube ninini \n" +
				"Bongan\u2019uNkulunkulu, \n" +
				"Nkulunkulu wabokhokho, \n" +
				"uthando lwakhe lumi, \n" +
				"kuze kube nininini.   (2x) \n\n" +
				"2. Bazalwane thandanani, \n" +
				"kufane lamafutha, \n" +
				"athelw\u2019ekhanda, \n" +
				"ehlele phansi.\n" +
				"INkos\u2019 ilibusise, \n" +
				"eyenz\u2019izulu lomhlaba, \n" +
				"ngob\u2019 ilikhethile, \n" +
				"ukuba ngabayo. \n\n" +
				"3. Inhle ngokuphakama, \n" +
				"intaba yaseZiyoni, \n" +
				"iyikuthokoza, \n" +
				"kuwo wonke umhlaba. \n" +
				"Zwan\u2019amazwi ami, \n" +
				"Nkosi ngikhuleka kuwe, \n" +
				"ekuseni uyalizwa, \n" +
				"ilizwi lami. \n\n" +
				"C. Zikhali";

		// The hand-counted offsets below refer to this exact string, so editing any earlier line
		// shifts them.
		final SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

		// 25 ends the title: "329. " (5) + "Khangela Kuhle " (15) + "(612)" (5).
		builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Starts at 84, the last newline before "Bass:" (which begins at 85). It ends at 444, just
		// after the space that follows the chorus's "(2x)", so the bass part and the whole chorus
		// are italic.
		builder.setSpan(new StyleSpan(Typeface.ITALIC), 84, 444, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The final 10 characters are exactly "C. Zikhali", so only the credit line is italic.
		builder.setSpan(new StyleSpan(Typeface.ITALIC), builder.length() - 10, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// Enlarges only the title, using the same range as the bold span.
		builder.setSpan(new RelativeSizeSpan(1.3f), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		hymnTextView.setText(builder);

		// Allows scrolling inside the TextView, which this longer hymn needs.
		hymnTextView.setMovementMethod(new ScrollingMovementMethod());

		// A long press on the lyrics opens the floating menu.
		registerForContextMenu(hymnTextView);
		return view;
	}

	@Override
	public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);

		requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
	}

	@Override
	public boolean onContextItemSelected(@NonNull MenuItem item)
	{
		// Each matched id returns true to consume the event; other ids are left to the superclass.
		if (item.getItemId() == R.id.copy_hymn)
		{
			Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
			return true;
		}
		else if (item.getItemId() == R.id.share_hymn)
		{
			Common.shareHymn(requireContext(), hymnLyrics);
			return true;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
	{
		// Applies each changed preference to the stored root view.
		ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// This registration is paired with the removal in onPause.
		PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

		// Catches up on settings that changed while no listener was registered.
		ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
	}

	@Override
	public void onPause()
	{
		super.onPause();

		PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
	}
}
