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
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzobuPristiLezibizeloActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzobuPristiLezibizeloListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

/**
 * Shows the Ndebele hymns numbered 405 to 415 and opens the matching hymn activity for the tapped
 * row.
 */
public class NdebeleHymnsEzobuPristiLezibizeloFragment extends Fragment
{
	/**
	 * Extra key for the hymn number, which the receiving activity must read under this exact name.
	 */
	public static final String EXTRA_HYMN_ID_32="com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_32";
	private View view;
	private RecyclerView recyclerView;

	// onCreateView method is used to return a View element, which will be the root of the Fragment UI layout
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);
		recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
		recyclerView.setHasFixedSize(true);
		setUpAdapter();

		return view;
	}

	/**
	 * Builds and attaches a fresh adapter, so calling it again resets the list with the current
	 * appearance.
	 */
	private void setUpAdapter()
	{
		NdebeleHymnsEzobuPristiLezibizeloListAdapter ezobuPristiLezibizeloAdapter=new NdebeleHymnsEzobuPristiLezibizeloListAdapter();
		ezobuPristiLezibizeloAdapter.setItemClickListener(onItemClickListener);
		recyclerView.setAdapter(ezobuPristiLezibizeloAdapter);
	}

	/**
	 * Reads the row position from the ViewHolder stored as the clicked view's tag.
	 */
	private final View.OnClickListener onItemClickListener=view->
	{
		// create new intent to start a new activity
		Intent intent=new Intent(requireContext(),NdebeleHymnsEzobuPristiLezibizeloActivity.class);

		RecyclerView.ViewHolder viewHolder=(RecyclerView.ViewHolder)view.getTag();
		// An absolute position of NO_POSITION (-1) would make the array lookup below throw.
		int absoluteAdapterPosition=viewHolder.getAbsoluteAdapterPosition();
		String hymnName=NdebeleHymnNamesData.ezobuPristiLezibizelo[absoluteAdapterPosition];
		// With unique names this equals the row position; a repeated name maps to its first
		// occurrence.
		int clickedHymnPosition=(Arrays.asList(NdebeleHymnNamesData.ezobuPristiLezibizelo)).indexOf(hymnName);

		// hymns of this list are numbered from 405
		switch(405+clickedHymnPosition)
		{
			case 405:
				intent.putExtra(EXTRA_HYMN_ID_32, 405);
				startActivity(intent);
				break;
			case 406:
				intent.putExtra(EXTRA_HYMN_ID_32, 406);
				startActivity(intent);
				break;
			case 407:
				intent.putExtra(EXTRA_HYMN_ID_32, 407);
				startActivity(intent);
				break;
			case 408:
				intent.putExtra(EXTRA_HYMN_ID_32, 408);
				startActivity(intent);
				break;
			case 409:
				intent.putExtra(EXTRA_HYMN_ID_32, 409);
				startActivity(intent);
				break;
			case 410:
				intent.putExtra(EXTRA_HYMN_ID_32, 410);
				startActivity(intent);
				break;
			case 411:
				intent.putExtra(EXTRA_HYMN_ID_32, 411);
				startActivity(intent);
				break;
			case 412:
				intent.putExtra(EXTRA_HYMN_ID_32, 412);
				startActivity(intent);
				break;
			case 413:
				intent.putExtra(EXTRA_HYMN_ID_32, 413);
				startActivity(intent);
				break;
			case 414:
				intent.putExtra(EXTRA_HYMN_ID_32, 414);
				startActivity(intent);
				break;
			case 415:
				intent.putExtra(EXTRA_HYMN_ID_32, 415);
				startActivity(intent);
				break;
		}
	};

	// onResume re-adjusts the appearance of the fragment whenever it comes back to the foreground.
	@Override
	public void onResume()
	{
		super.onResume();

		/*
		If the user has changed any preferences from the SettingsActivity,
		we will need to update the appearance of this current fragment
		*/
		if(ScreenAppearanceHelper.isPreferencesChanged)
		{
			// rebuild the adapter so the list picks up the new preferences
			setUpAdapter();


		}
		// Called after the optional adapter rebuild so the styling is applied to the adapter now
		// showing.
		ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(),view,recyclerView);
	}
}
