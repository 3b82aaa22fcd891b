/*
 * Shows one hymn as styled, scrollable text and lets the user copy or share it from a long-press
 * menu. onCreateView builds the lyrics string and keeps it and the inflated root in fields. It
 * then wraps the string in spans for the title, the chorus and the closing credit. The
 * context-menu callbacks hand the plain string to the shared Common helpers. The preference
 * listener is registered in onResume and removed in onPause, so it passes the stored root view to
 * ScreenAppearanceHelper only while the fragment is resumed.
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

public class KayibongweINkosiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
	/**
	 * Root view kept so onResume and the preference callback can restyle the page after
	 * onCreateView returns.
	 */
	private View view;
	/**
	 * Unstyled lyrics, reused as the text that the context menu copies or shares.
	 */
	private String hymnLyrics;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

		final TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

		hymnLyrics = "243. Kayibongwe INkosi (206)\n\nChorus: Kayibongwe iNkosi \n" +
				"uNkulunkulu womhlaba, \n" +
				"Ngoba yasithumela \n" +
				"uMkhululi olamandla. \n\n" +
				"1. Njengoba yathembisa, \n" +
				"kubaprofethi endulo, \n" +
				"ukuba sikhululwe, \n" +
				"emandleni ababi. \n\n" +
				"2. Wabalesihawu, \n" +
				"ngenxa yothando lwakhe, \n" +
				"ukuba siyikhonze, \n" +
				"singelakwesaba. \n\n" +
				"3. Langob\u2019uNgcwele, \n" +
				"zonke insuku, \n" +
				"langokulunga, \n" +
				"empilweni yethu. \n\n" +
				"4. Uzathiwa lumntwana, \n" +
				"ungumprofethi, \n" +
				"uzalungisa, \n" +
				"indlela yeNkosi. \n\n" +
				"5. Ngokuthethelelwa, \n" +
				"kwezono zethu, \n" +
				"lokusiph\u2019ulwazi, \n" +
				"lokusiliswa. \n\n" +
				"6. Akubakhanyisele, \n" +
				"abahlezi emnyameni, \n" +
				"lasethunzini, \n" +
				"lokufa kwaphakade. \n\n" +
				"7. Lokusikhokhela, \n" +
				"endleleni yayo, \n" +
				"eyokuthula, \n" +
				"kuze kube nini. \n\n" +
				"8. Udumo kuwe Baba, \n" +
				"kuwe Mdali wethu, \n" +
				"lakuNdodana, \n" +
				"lakuMoya oNgcwele. \n\n" +
				"(c/f Luka 1, 68-79) \n" +
				"M. Chifana";

		// The span offsets below are counted by hand against this exact string, so any edit to the
		// lyrics means recounting them; setSpan throws if a range runs past the text.
		final SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

		// 0 to 28 is the title line: "243. " is 5 chars, "Kayibongwe INkosi " is 18 more and
		// "(206)" is 5, ending just before the first newline.
		builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 30 skips the two newlines after the title; the range runs through the chorus to the
		// space after "olamandla.", stopping before its newline at 120.
		builder.setSpan(new StyleSpan(Typeface.ITALIC), 30, 120, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The last 31 chars are the 19-char scripture reference, its trailing space and newline
		// (2), and the 10-char credit line.
		builder.setSpan(new StyleSpan(Typeface.ITALIC), builder.length() - 31, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		builder.setSpan(new RelativeSizeSpan(1.3f), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		hymnTextView.setText(builder);

		// Lets the TextView scroll its own content by touch when the text is taller than the view.
		hymnTextView.setMovementMethod(new ScrollingMovementMethod());

		// From here on, a long press on the lyrics raises onCreateContextMenu.
		registerForContextMenu(hymnTextView);
		return view;
	}

	@Override
	public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);

		// The items come from the shared floating menu resource, and onContextItemSelected matches
		// them by id.
		requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
	}

	@Override
	public boolean onContextItemSelected(@NonNull MenuItem item)
	{
		// Returning true marks the click as handled; any other id falls through to the superclass.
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
		// Runs only between onResume and onPause, so view has already been inflated by the time
		// this is called.
		ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Registered here and removed in onPause, so a paused fragment receives no preference
		// callbacks.
		PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

		// Reapplies the saved settings, which covers changes made while this page was paused and
		// unregistered.
		ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
	}

	@Override
	public void onPause()
	{
		super.onPause();

		PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
	}
}
