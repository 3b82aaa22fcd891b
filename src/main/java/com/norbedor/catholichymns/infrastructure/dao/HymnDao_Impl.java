/*
 * Implements HymnDao on top of a RoomDatabase. The constructor builds three reusable statement
 * holders: one for insert, one for delete by id and one for delete-all. Each write method wraps
 * one of them in its own transaction. Reads go through the invalidation tracker, so the returned
 * LiveData re-runs its query whenever the bookmarked hymns table changes. Rows are mapped back to
 * Hymn by column name, and nullable text columns are read as null.
 */
package com.norbedor.catholichymns.infrastructure.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norbedor.catholichymns.infrastructure.models.Hymn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HymnDao_Impl implements HymnDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Hymn> __insertionAdapterOfHymn;

  private final EntityDeletionOrUpdateAdapter<Hymn> __deletionAdapterOfHymn;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBookmarkedHymns;

  public HymnDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHymn = new EntityInsertionAdapter<Hymn>(__db) {
      @Override
      public String createQuery() {
        // The id is bound through nullif(?, 0), so a Hymn still at id 0 is inserted with a NULL
        // id, while any other id is inserted as given. OR ABORT makes a constraint conflict abort
        // the statement.
        return "INSERT OR ABORT INTO `bookmarked_hymns_table` (`id`,`hymnName`,`extraHymnIdKey`,`extraHymnIdValue`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Hymn value) {
        stmt.bindLong(1, value.getId());
        // Name and key may be null; they are bound as SQL NULL rather than passed to bindString.
        if (value.getHymnName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHymnName());
        }
        if (value.getExtraHymnIdKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getExtraHymnIdKey());
        }
        stmt.bindLong(4, value.getExtraHymnIdValue());
      }
    };
    // Deletion matches on id alone, so the other fields of the Hymn passed in play no part.
    this.__deletionAdapterOfHymn = new EntityDeletionOrUpdateAdapter<Hymn>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `bookmarked_hymns_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Hymn value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAllBookmarkedHymns = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BOOKMARKED_HYMNS_TABLE";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Hymn note) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the write back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHymn.insert(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Hymn note) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfHymn.handle(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllBookmarkedHymns() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so it is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBookmarkedHymns.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllBookmarkedHymns.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Hymn>> getAllBookmarkedHymns() {
    final String _sql = "SELECT * FROM BOOKMARKED_HYMNS_TABLE ORDER BY id DESC";
    // The query has zero bind arguments. The same RoomSQLiteQuery is reused on every re-run of the
    // Callable and released only when the Callable is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name array tells the tracker which table's changes invalidate the LiveData; false
    // means the Callable does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"BOOKMARKED_HYMNS_TABLE"}, false, new Callable<List<Hymn>>() {
      @Override
      public List<Hymn> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHymnName = CursorUtil.getColumnIndexOrThrow(_cursor, "hymnName");
          final int _cursorIndexOfExtraHymnIdKey = CursorUtil.getColumnIndexOrThrow(_cursor, "extraHymnIdKey");
          final int _cursorIndexOfExtraHymnIdValue = CursorUtil.getColumnIndexOrThrow(_cursor, "extraHymnIdValue");
          // Columns are looked up by name once before the loop, and getColumnIndexOrThrow fails
          // fast if the result lacks one of them.
          final List<Hymn> _result = new ArrayList<Hymn>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Hymn _item;
            final String _tmpHymnName;
            if (_cursor.isNull(_cursorIndexOfHymnName)) {
              _tmpHymnName = null;
            } else {
              _tmpHymnName = _cursor.getString(_cursorIndexOfHymnName);
            }
            final String _tmpExtraHymnIdKey;
            if (_cursor.isNull(_cursorIndexOfExtraHymnIdKey)) {
              _tmpExtraHymnIdKey = null;
            } else {
              _tmpExtraHymnIdKey = _cursor.getString(_cursorIndexOfExtraHymnIdKey);
            }
            final int _tmpExtraHymnIdValue;
            _tmpExtraHymnIdValue = _cursor.getInt(_cursorIndexOfExtraHymnIdValue);
            // Hymn is built from name, key and value; the stored id is applied afterwards through
            // setId.
            _item = new Hymn(_tmpHymnName,_tmpExtraHymnIdKey,_tmpExtraHymnIdValue);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // No type converters are needed, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
