/*
 * Exposes bookmarked hymns to the screen that lists them and forwards bookmark changes to a
 * repository built from the application. The hymn list is fetched once at construction, so later
 * inserts and deletes reach observers only through that same LiveData.
 */
package com.norbedor.catholichymns.infrastructure.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.repository.BookmarkedHymnsRepository;

import java.util.List;

public class BookmarksActivityViewModel extends AndroidViewModel {

    private BookmarkedHymnsRepository repository;
    private LiveData<List<Hymn>> allBookmarkedHymns;

    public BookmarksActivityViewModel(@NonNull Application application) {
        super(application);
        repository = new BookmarkedHymnsRepository(application);
        // Caching this LiveData means every call to getAllBookmarkedHymns returns the same
        // instance.
        allBookmarkedHymns = repository.getAllBookmarkedHymns();
    }



    public void insert(Hymn hymn) {
            repository.insert(hymn);
    }


    public void delete(Hymn hymn) {
        repository.delete(hymn);
    }

    /**
     * Observers of allBookmarkedHymns are not cleared here.
     */
    public void deleteAllBookmarkedHymns() {
        repository.deleteAllBookmarkedHymns();
    }

    public LiveData<List<Hymn>> getAllBookmarkedHymns() {
        return allBookmarkedHymns;
    }

}
