/*
 * Implements HymnDatabase on Room for a single table, bookmarked_hymns_table. createOpenHelper
 * supplies the callbacks that create the table on a fresh database, check its columns on every
 * open and drop it on a destructive migration. createInvalidationTracker registers the same table,
 * so observers of queries on it hear of writes, and clearAllTables empties it. The DAO is made
 * lazily, once per database object, and shared by every caller.
 */
package com.norbedor.catholichymns.infrastructure.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.norbedor.catholichymns.infrastructure.dao.HymnDao;
import com.norbedor.catholichymns.infrastructure.dao.HymnDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HymnDatabase_Impl extends HymnDatabase {
  // Volatile so the first, unlocked check in hymnDao sees a fully built DAO that another thread
  // published.
  private volatile HymnDao _hymnDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version, and it must match version = 1 on
    // HymnDatabase. The same identity string is written into room_master_table below and passed as
    // the expected value, so a later open can compare the two.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The columns must match the TableInfo built in onValidateSchema exactly, or every later
        // open fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bookmarked_hymns_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hymnName` TEXT, `extraHymnIdKey` TEXT, `extraHymnIdValue` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under this id even if the statement runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '561ef833c5c928a1641b2dfa6d6e0a1d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the table before telling callbacks of the destructive migration, so they see the
        // schema already gone.
        _db.execSQL("DROP TABLE IF EXISTS `bookmarked_hymns_table`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before the invalidation tracker and the callbacks run, since both work through
        // the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected table, with id the only primary key column and id and extraHymnIdValue
      // not null, and compares it with what TableInfo.read finds on disk.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsBookmarkedHymnsTable = new HashMap<String, TableInfo.Column>(4);
        _columnsBookmarkedHymnsTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarkedHymnsTable.put("hymnName", new TableInfo.Column("hymnName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarkedHymnsTable.put("extraHymnIdKey", new TableInfo.Column("extraHymnIdKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarkedHymnsTable.put("extraHymnIdValue", new TableInfo.Column("extraHymnIdValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookmarkedHymnsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookmarkedHymnsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookmarkedHymnsTable = new TableInfo("bookmarked_hymns_table", _columnsBookmarkedHymnsTable, _foreignKeysBookmarkedHymnsTable, _indicesBookmarkedHymnsTable);
        final TableInfo _existingBookmarkedHymnsTable = TableInfo.read(_db, "bookmarked_hymns_table");
        if (! _infoBookmarkedHymnsTable.equals(_existingBookmarkedHymnsTable)) {
          // A mismatch returns a failed result carrying both the expected and the found table, so
          // opening stops with a message that shows the difference.
          return new RoomOpenHelper.ValidationResult(false, "bookmarked_hymns_table(com.norbedor.catholichymns.infrastructure.models.Hymn).\n"
                  + " Expected:\n" + _infoBookmarkedHymnsTable + "\n"
                  + " Found:\n" + _existingBookmarkedHymnsTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "561ef833c5c928a1641b2dfa6d6e0a1d", "561ef833c5c928a1641b2dfa6d6e0a1d");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder's configuration, so the helper here only supplies the
    // name and the callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views, so the tracker follows bookmarked_hymns_table alone.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "bookmarked_hymns_table");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, since the delete, checkpoint and VACUUM below all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The delete runs in a transaction, and endTransaction sits in finally so a failed delete
      // still closes it and rolls back.
      _db.execSQL("DELETE FROM `bookmarked_hymns_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after the transaction has ended; SQLite cannot VACUUM inside
      // a transaction, hence the inTransaction check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps HymnDao to whatever converter classes HymnDao_Impl lists as required.
    _typeConvertersMap.put(HymnDao.class, HymnDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public HymnDao hymnDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check under the lock stops two threads from each building one.
    if (_hymnDao != null) {
      return _hymnDao;
    } else {
      synchronized(this) {
        if(_hymnDao == null) {
          _hymnDao = new HymnDao_Impl(this);
        }
        return _hymnDao;
      }
    }
  }
}
