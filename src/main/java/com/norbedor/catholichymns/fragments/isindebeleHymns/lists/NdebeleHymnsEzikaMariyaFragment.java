/*
 * Displays the ezikaMariya hymn titles in a RecyclerView and launches
 * NdebeleHymnsEzikaMariyaActivity for the tapped title, carrying its number under
 * EXTRA_HYMN_ID_37. onCreateView inflates fragment_hymns_lists, gives the RecyclerView a vertical
 * LinearLayoutManager and calls setUpAdapter. setUpAdapter connects onItemClickListener to a new
 * adapter; the listener derives the number from the row's title index in
 * NdebeleHymnNamesData.ezikaMariya plus 487. onResume rebuilds the adapter when
 * ScreenAppearanceHelper reports changed preferences, then restyles the list each time.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.lists;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzikaMariyaActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzikaMariyaListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

public class NdebeleHymnsEzikaMariyaFragment extends Fragment {
	/**
	 * Intent extra key holding the chosen hymn number as an int.
	 */
	public static final String EXTRA_HYMN_ID_37 = "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_37";

	/**
	 * Stored in onCreateView and reused by onResume, so onResume depends on onCreateView having
	 * already run.
	 */
	private View view;
	private RecyclerView recyclerView;

	/**
	 * Fragment recreation by Android needs this public constructor with no arguments.
	 */
	public NdebeleHymnsEzikaMariyaFragment() {
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);

		recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
		// Fixed size means adapter content changes do not resize the RecyclerView itself.
		recyclerView.setHasFixedSize(true);

		setUpAdapter();

		return view;
	}

	/**
	 * Builds a fresh adapter each time, so calling it again discards the current rows and binds
	 * them anew with the same click listener.
	 */
	private void setUpAdapter() {
		NdebeleHymnsEzikaMariyaListAdapter adapter = new NdebeleHymnsEzikaMariyaListAdapter();

		adapter.setItemClickListener(onItemClickListener);
		recyclerView.setAdapter(adapter);
	}

	/**
	 * Set up during construction, so it exists before setUpAdapter first runs; the cast on
	 * v.getTag() relies on the adapter storing each row's ViewHolder as the tag.
	 */
	private final View.OnClickListener onItemClickListener = v -> {
		Intent intent = new Intent(requireContext(), NdebeleHymnsEzikaMariyaActivity.class);
		// getAbsoluteAdapterPosition gives the row's index in the adapter, used directly as the
		// array index.
		int hymnPosition = ((RecyclerView.ViewHolder) v.getTag()).getAbsoluteAdapterPosition();
		String hymnName = NdebeleHymnNamesData.ezikaMariya[hymnPosition];
		// indexOf returns the first entry equal to the title, and 487 is added: position 0 gives
		// 487, position 26 gives 513.
		int hymnNo = Arrays.asList(NdebeleHymnNamesData.ezikaMariya).indexOf(hymnName) + 487;

		// Only 487 to 513 reach a case that puts the number and starts the activity; any other
		// value matches nothing and no activity opens.
		switch (hymnNo) {
			case 487:
				intent.putExtra(EXTRA_HYMN_ID_37, 487);
				startActivity(intent);
				break;
			case 488:
				intent.putExtra(EXTRA_HYMN_ID_37, 488);
				startActivity(intent);
				break;
			case 489:
				intent.putExtra(EXTRA_HYMN_ID_37, 489);
				startActivity(intent);
				break;
			case 490:
				intent.putExtra(EXTRA_HYMN_ID_37, 490);
				startActivity(intent);
				break;
			case 491:
				intent.putExtra(EXTRA_HYMN_ID_37, 491);
				startActivity(intent);
				break;
			case 492:
				intent.putExtra(EXTRA_HYMN_ID_37, 492);
				startActivity(intent);
				break;
			case 493:
				intent.putExtra(EXTRA_HYMN_ID_37, 493);
				startActivity(intent);
				break;
			case 494:
				intent.putExtra(EXTRA_HYMN_ID_37, 494);
				startActivity(intent);
				break;
			case 495:
				intent.putExtra(EXTRA_HYMN_ID_37, 495);
				startActivity(intent);
				break;
			case 496:
				intent.putExtra(EXTRA_HYMN_ID_37, 496);
				startActivity(intent);
				break;
			case 497:
				intent.putExtra(EXTRA_HYMN_ID_37, 497);
				startActivity(intent);
				break;
			case 498:
				intent.putExtra(EXTRA_HYMN_ID_37, 498);
				startActivity(intent);
				break;
			case 499:
				intent.putExtra(EXTRA_HYMN_ID_37, 499);
				startActivity(intent);
				break;
			case 500:
				intent.putExtra(EXTRA_HYMN_ID_37, 500);
				startActivity(intent);
				break;
			case 501:
				intent.putExtra(EXTRA_HYMN_ID_37, 501);
				startActivity(intent);
				break;
			case 502:
				intent.putExtra(EXTRA_HYMN_ID_37, 502);
				startActivity(intent);
				break;
			case 503:
				intent.putExtra(EXTRA_HYMN_ID_37, 503);
				startActivity(intent);
				break;
			case 504:
				intent.putExtra(EXTRA_HYMN_ID_37, 504);
				startActivity(intent);
				break;
			case 505:
				intent.putExtra(EXTRA_HYMN_ID_37, 505);
				startActivity(intent);
				break;
			case 506:
				intent.putExtra(EXTRA_HYMN_ID_37, 506);
				startActivity(intent);
				break;
			case 507:
				intent.putExtra(EXTRA_HYMN_ID_37, 507);
				startActivity(intent);
				break;
			case 508:
				intent.putExtra(EXTRA_HYMN_ID_37, 508);
				startActivity(intent);
				break;
			case 509:
				intent.putExtra(EXTRA_HYMN_ID_37, 509);
				startActivity(intent);
				break;
			case 510:
				intent.putExtra(EXTRA_HYMN_ID_37, 510);
				startActivity(intent);
				break;
			case 511:
				intent.putExtra(EXTRA_HYMN_ID_37, 511);
				startActivity(intent);
				break;
			case 512:
				intent.putExtra(EXTRA_HYMN_ID_37, 512);
				startActivity(intent);
				break;
			case 513:
				intent.putExtra(EXTRA_HYMN_ID_37, 513);
				startActivity(intent);
				break;
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// The static flag is only read here, not cleared, so a rebuild happens on each resume
		// while it stays true.
		if (ScreenAppearanceHelper.isPreferencesChanged) {
			setUpAdapter();
		}
		// Runs on every resume, after a possible rebuild, so the current appearance settings reach
		// the view and list.
		ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
	}
}
