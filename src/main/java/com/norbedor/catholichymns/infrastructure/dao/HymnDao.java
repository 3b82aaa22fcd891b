/*
 * Room data-access contract for the bookmarked hymns table: insert or delete a single Hymn, clear
 * every row, and observe all rows newest id first as LiveData.
 */
package com.norbedor.catholichymns.infrastructure.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.norbedor.catholichymns.infrastructure.models.Hymn;

import java.util.List;

@Dao
public interface HymnDao {

    @Insert
    void insert(Hymn note);

    @Delete
    void delete(Hymn note);

    @Query("DELETE FROM BOOKMARKED_HYMNS_TABLE")
    void deleteAllBookmarkedHymns();

    @Query("SELECT * FROM BOOKMARKED_HYMNS_TABLE ORDER BY id DESC")
    LiveData<List<Hymn>> getAllBookmarkedHymns();
}
