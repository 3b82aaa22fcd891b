package com.norbedor.catholichymns.infrastructure.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.norbedor.catholichymns.infrastructure.dao.HymnDao;
import com.norbedor.catholichymns.infrastructure.database.HymnDatabase;
import com.norbedor.catholichymns.infrastructure.models.Hymn;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads and writes the bookmarked hymns through HymnDao; writes run off the main thread.
 */
public class BookmarkedHymnsRepository {

    // One thread, so writes run in the order they were asked for (a delete before its undo).
    private static final ExecutorService writeExecutor = Executors.newSingleThreadExecutor();

    private final HymnDao hymnDao;
    private final LiveData<List<Hymn>> allBookmarkedHymns;

    /**
     * The write thread is static, so writes from every instance of this repository share one queue
     * and stay ordered.
     */
    public BookmarkedHymnsRepository(Application application) {
        hymnDao = HymnDatabase.getInstance(application).hymnDao();
        // This is fetched once per repository, so every caller of getAllBookmarkedHymns gets the
        // same LiveData.
        allBookmarkedHymns = hymnDao.getAllBookmarkedHymns();
    }

    public void insert(Hymn hymn) {
        // This returns before the row is written. Callers see the change only through the
        // LiveData.
        writeExecutor.execute(() -> hymnDao.insert(hymn));
    }

    public void delete(Hymn hymn) {
        writeExecutor.execute(() -> hymnDao.delete(hymn));
    }

    public void deleteAllBookmarkedHymns() {
        writeExecutor.execute(hymnDao::deleteAllBookmarkedHymns);
    }

    public LiveData<List<Hymn>> getAllBookmarkedHymns() {
        return allBookmarkedHymns;
    }
}
