package com.norbedor.catholichymns.fragments.chishonaHymns.lists;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnCategoriesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnAlphabetListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

/**
 * A fragment to display the listing of the alphabet used in Shona hymns
 */
public class ShonaHymnAlphabetFragment extends Fragment {


    /**
     * Kept so onResume can apply the appearance settings to the same root view.
     */
    private View view;

    private RecyclerView recyclerView;


    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached to its Activity.
     */
    private ShonaHymnAlphabetFragmentListener shonaHymnAlphabetFragmentListener;


    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Shares its layout with the hymn name list, so both lists use the same RecyclerView id
        // and appearance helper.
        view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);

        //referencing the RecyclerView and setting it up
        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setHasFixedSize(true);
        setUpAdapter();

        return view;
    }


    /**
     * Sets up the RecyclerView adapter
     */
    private void setUpAdapter() {
        //initializing the Adapter and setting the ClickListener
        ShonaHymnAlphabetListAdapter listAdapter = new ShonaHymnAlphabetListAdapter();
        // The click listener relies on the adapter storing each row's ViewHolder as the view's
        // tag.
        listAdapter.setItemClickListener(onItemClickListener);
        //setting the adapter on the RecyclerView
        recyclerView.setAdapter(listAdapter);
    }


    /**
     * onClickListener for handling clicks on RecyclerView items
     */
    private final View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //obtaining the View's position in the RecyclerView
            int position = ((RecyclerView.ViewHolder) view.getTag()).getAbsoluteAdapterPosition();
            //obtaining the letter for the position
            String letter = ShonaHymnCategoriesData.shonaHymnAlphabetLetters[position];

            //checking the letter's index to know which letter was selected
            switch (Arrays.asList(ShonaHymnCategoriesData.shonaHymnAlphabetLetters).indexOf(letter)) {

                // The letter sent depends only on the row's index, not on the text in
                // shonaHymnAlphabetLetters. The array order must match these cases.
                case 0:
                    //passing the selected character to the hosting Activity
                    shonaHymnAlphabetFragmentListener.onCharacterReceived('A');
                    break;


                case 1:
                    shonaHymnAlphabetFragmentListener.onCharacterReceived('B');
                    break;


                case 2:
                    shonaHymnAlphabetFragmentListener.onCharacterReceived('C');
                    break;


                case 3:
                    shonaHymnAlphabetFragmentListener.onCharacterReceived('D');
                    break;


                case 4:
                    shonaHymnAlphabetFragmentListener.onCharacterReceived('E');
                    break;


                case 5:
                    shonaHymnAlphabetFragmentListener.onCharacterReceived('F');
                    break;


                case 6:
                    shonaHymnAlphabetFragmentListener.onCharacterReceived('G');
                    break;


                case 7:
                    shonaHymnAlphabetFragmentListener.onCharacterReceived('H');
                    break;


                case 8:
                    shonaHymnAlphabetFragmentListener.onCharacterReceived('I');
                    break;


                case 9:
                    shonaHymnAlphabetFragmentListener.onCharacterReceived('J');
                    break;


                case 10:
                    shonaHymnAlphabetFragmentListener.onCharacterReceived('K');
                    break;


                case 11:
                    shonaHymnAlphabetFragmentListener.onCharacterReceived('L');
                    break;


                case 12:
                    shonaHymnAlphabetFragmentListener.onCharacterReceived('M');
                    break;


                case 13:
                    shonaHymnAlphabetFragmentListener.onCharacterReceived('N');
                    break;


                case 14:
                    shonaHymnAlphabetFragmentListener.onCharacterReceived('O');
                    break;


                case 15:
                    shonaHymnAlphabetFragmentListener.onCharacterReceived('P');
                    break;


                // Index 16 maps to 'R' because no case sends 'Q'. From here on, each index is one
                // behind its position in the English alphabet.
                case 16:
                    shonaHymnAlphabetFragmentListener.onCharacterReceived('R');
                    break;


                case 17:
                    shonaHymnAlphabetFragmentListener.onCharacterReceived('S');
                    break;


                case 18:
                    shonaHymnAlphabetFragmentListener.onCharacterReceived('T');
                    break;


                case 19:
                    shonaHymnAlphabetFragmentListener.onCharacterReceived('U');
                    break;


                case 20:
                    shonaHymnAlphabetFragmentListener.onCharacterReceived('V');
                    break;


                case 21:
                    shonaHymnAlphabetFragmentListener.onCharacterReceived('W');
                    break;


                // Index 22 maps to 'Y' because no case sends 'X'.
                case 22:
                    shonaHymnAlphabetFragmentListener.onCharacterReceived('Y');
                    break;


                // Index 23 is the last case. Rows past it match no case and send nothing to the
                // Activity.
                case 23:
                    shonaHymnAlphabetFragmentListener.onCharacterReceived('Z');
                    break;
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();

        //updating the RecyclerView adapter if the user has made changes in the Settings screen
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            setUpAdapter();
        }

        //restoring the screen's appearance according to the user's preferences
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(
                requireContext(), view, recyclerView);
    }


    /**
     * Fails as soon as the fragment is attached, so a host without the listener is caught before
     * any click.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        //checking if the hosting Activity implements the listener. If not, it throws an exception
        if (context instanceof ShonaHymnAlphabetFragmentListener) {
            shonaHymnAlphabetFragmentListener = (ShonaHymnAlphabetFragmentListener) context;
        } else {
            // The message includes the context's toString so the offending host class can be
            // identified.
            throw new RuntimeException(
                    context + " must implement ShonaHymnAlphabetFragmentListener");
        }
    }


    /**
     * Clearing the reference stops the fragment from holding on to a finished Activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        //deinitializing objects
        shonaHymnAlphabetFragmentListener = null;
    }


    /**
     * Listener for communication between this Fragment and its hosting Activity
     */
    public interface ShonaHymnAlphabetFragmentListener {

        /**
         * A method for receiving information from the Fragment
         *
         * @param character the character that was selected by the user
         */
        void onCharacterReceived(char character);
    }
}
