package com.norbedor.catholichymns.infrastructure.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.norbedor.catholichymns.infrastructure.dao.HymnDao;
import com.norbedor.catholichymns.infrastructure.models.Hymn;

/**
 * The app's Room database of bookmarked hymns, built once and shared by every screen.
 */
@Database(entities = {Hymn.class}, version = 1, exportSchema = false)
public abstract class HymnDatabase extends RoomDatabase {

    // Set only inside getInstance, under the class lock.
    private static HymnDatabase instance;

    public abstract HymnDao hymnDao();

    /**
     * Builds the database on first use from the application context, so no Activity is kept.
     */
    public static synchronized HymnDatabase getInstance(Context context) {
        // Synchronized, so two threads calling at once never build two databases.
        if (instance == null) {
            // Renaming "hymn_database" opens a different file, and saved bookmarks would not
            // appear.
            instance = Room.databaseBuilder(context.getApplicationContext(), HymnDatabase.class,
                    "hymn_database").build();
        }
        return instance;
    }
}
