/*
 * Shows one list of Ndebele hymns in a RecyclerView and opens the hymn screen when a row is
 * tapped. onCreateView inflates the shared list layout, sets up the RecyclerView and calls
 * setUpAdapter, which builds a fresh adapter wired to onItemClickListener. The listener turns the
 * tapped row's position into a hymn number from 108 upward and sends it to
 * NdebeleHymnsEzikaMoyaONgcweleActivity as an intent extra. onResume rebuilds the adapter when the
 * shared preferences flag is set, and reapplies the list appearance on every resume.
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
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzikaMoyaONgcweleActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzikaMoyaONgcweleListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

public class NdebeleHymnsEzikaMoyaOngcweleFragment extends Fragment
{
	/**
	 * Intent extra key for the hymn number; the opened activity has to read it under this same
	 * key.
	 */
	public static final String EXTRA_HYMN_ID_8="com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_8";
	/**
	 * Both fields are null until onCreateView assigns them, so setUpAdapter and onResume must run
	 * after it.
	 */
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
		// Must come after recyclerView is assigned, since setUpAdapter attaches the adapter to it.
		setUpAdapter();

		return view;
	}

	/**
	 * Each call makes a new adapter that replaces the current one, and it gets the same shared
	 * listener.
	 */
	private void setUpAdapter()
	{
		NdebeleHymnsEzikaMoyaONgcweleListAdapter ezikaMoyaOngcweleAdapter=new NdebeleHymnsEzikaMoyaONgcweleListAdapter();
		ezikaMoyaOngcweleAdapter.setItemClickListener(onItemClickListener);
		recyclerView.setAdapter(ezikaMoyaOngcweleAdapter);
	}

	/**
	 * Inside this lambda, view is the tapped row, not the fragment's root view field, which it
	 * shadows.
	 */
	private final View.OnClickListener onItemClickListener=view->
	{
		// create new intent to start a new activity
		Intent intent=new Intent(requireContext(),NdebeleHymnsEzikaMoyaONgcweleActivity.class);

		// The cast only works if the row's tag holds its ViewHolder.
		RecyclerView.ViewHolder viewHolder=(RecyclerView.ViewHolder)view.getTag();
		int absoluteAdapterPosition=viewHolder.getAbsoluteAdapterPosition();
		String hymnName=NdebeleHymnNamesData.ezikaMoyaOngcwele[absoluteAdapterPosition];
		// indexOf gives the first match, so this equals the row position unless a name appears
		// twice in the array.
		int clickedHymnPosition=(Arrays.asList(NdebeleHymnNamesData.ezikaMoyaOngcwele)).indexOf(hymnName);

		// hymns of this list are numbered from 108
		switch(108+clickedHymnPosition)
		{
			// The cases cover 108 to 126, which is 19 rows; a position past 18 matches no case, so
			// no activity starts.
			case 108:
				intent.putExtra(EXTRA_HYMN_ID_8, 108);
				startActivity(intent);
				break;
			case 109:
				intent.putExtra(EXTRA_HYMN_ID_8, 109);
				startActivity(intent);
				break;
			case 110:
				intent.putExtra(EXTRA_HYMN_ID_8, 110);
				startActivity(intent);
				break;
			case 111:
				intent.putExtra(EXTRA_HYMN_ID_8, 111);
				startActivity(intent);
				break;
			case 112:
				intent.putExtra(EXTRA_HYMN_ID_8, 112);
				startActivity(intent);
				break;
			case 113:
				intent.putExtra(EXTRA_HYMN_ID_8, 113);
				startActivity(intent);
				break;
			case 114:
				intent.putExtra(EXTRA_HYMN_ID_8, 114);
				startActivity(intent);
				break;
			case 115:
				intent.putExtra(EXTRA_HYMN_ID_8, 115);
				startActivity(intent);
				break;
			case 116:
				intent.putExtra(EXTRA_HYMN_ID_8, 116);
				startActivity(intent);
				break;
			case 117:
				intent.putExtra(EXTRA_HYMN_ID_8, 117);
				startActivity(intent);
				break;
			case 118:
				intent.putExtra(EXTRA_HYMN_ID_8, 118);
				startActivity(intent);
				break;
			case 119:
				intent.putExtra(EXTRA_HYMN_ID_8, 119);
				startActivity(intent);
				break;
			case 120:
				intent.putExtra(EXTRA_HYMN_ID_8, 120);
				startActivity(intent);
				break;
			case 121:
				intent.putExtra(EXTRA_HYMN_ID_8, 121);
				startActivity(intent);
				break;
			case 122:
				intent.putExtra(EXTRA_HYMN_ID_8, 122);
				startActivity(intent);
				break;
			case 123:
				intent.putExtra(EXTRA_HYMN_ID_8, 123);
				startActivity(intent);
				break;
			case 124:
				intent.putExtra(EXTRA_HYMN_ID_8, 124);
				startActivity(intent);
				break;
			case 125:
				intent.putExtra(EXTRA_HYMN_ID_8, 125);
				startActivity(intent);
				break;
			case 126:
				intent.putExtra(EXTRA_HYMN_ID_8, 126);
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
		// Runs on every resume, after any rebuild, so the appearance is applied to the adapter
		// that is currently attached.
		ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(),view,recyclerView);
	}
}
