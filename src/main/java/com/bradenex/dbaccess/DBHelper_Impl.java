/*
 * Concrete Room database for DBHelper. Room calls createOpenHelper when the database is built, and
 * the callback's hooks run when the file is created, opened or migrated. Those hooks create, drop
 * and validate DBProducts. The stored identity hash lets Room tell when the on-disk schema no
 * longer matches. The class also clears table data and hands out one shared DaoAccess.
 */
package com.bradenex.dbaccess;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class DBHelper_Impl extends DBHelper {
  private volatile DaoAccess _daoAccess;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) carries the schema version, matching the version declared on DBHelper.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types and NOT NULL flags here mirror the expected shape in validateMigration;
        // changing one without the other makes the check fail.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DBProducts` (`slNo` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `productDesc` TEXT, `productId` TEXT, `productImageCount` TEXT, `productImages` TEXT, `productName` TEXT, `productPrice` TEXT, `productGrms` TEXT, `productSpec` TEXT, `quantity` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 of room_master_table stores the identity hash, which RoomOpenHelper compares on
        // open with the hash passed at the end of this constructor.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6fbf9ed417bdbf6eb0b7410ae9466d45\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `DBProducts`");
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
        // Stores the handle first, then starts the invalidation tracker, then calls each
        // registered callback's onOpen in list order.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected shape of DBProducts: each column's name, type, NOT NULL flag and primary-key
        // position (1 for slNo, 0 for the rest), with no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsDBProducts = new HashMap<String, TableInfo.Column>(10);
        _columnsDBProducts.put("slNo", new TableInfo.Column("slNo", "INTEGER", true, 1));
        _columnsDBProducts.put("productDesc", new TableInfo.Column("productDesc", "TEXT", false, 0));
        _columnsDBProducts.put("productId", new TableInfo.Column("productId", "TEXT", false, 0));
        _columnsDBProducts.put("productImageCount", new TableInfo.Column("productImageCount", "TEXT", false, 0));
        _columnsDBProducts.put("productImages", new TableInfo.Column("productImages", "TEXT", false, 0));
        _columnsDBProducts.put("productName", new TableInfo.Column("productName", "TEXT", false, 0));
        _columnsDBProducts.put("productPrice", new TableInfo.Column("productPrice", "TEXT", false, 0));
        _columnsDBProducts.put("productGrms", new TableInfo.Column("productGrms", "TEXT", false, 0));
        _columnsDBProducts.put("productSpec", new TableInfo.Column("productSpec", "TEXT", false, 0));
        _columnsDBProducts.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDBProducts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDBProducts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDBProducts = new TableInfo("DBProducts", _columnsDBProducts, _foreignKeysDBProducts, _indicesDBProducts);
        final TableInfo _existingDBProducts = TableInfo.read(_db, "DBProducts");
        // Any difference between the expected shape and the table read from disk throws, and the
        // message prints both for comparison.
        if (! _infoDBProducts.equals(_existingDBProducts)) {
          throw new IllegalStateException("Migration didn't properly handle DBProducts(com.bradenex.dbaccess.DBProducts).\n"
                  + " Expected:\n" + _infoDBProducts + "\n"
                  + " Found:\n" + _existingDBProducts);
        }
      }
    }, "6fbf9ed417bdbf6eb0b7410ae9466d45");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Room rejects this call on the main thread; the delete runs inside a transaction, so it
    // either fully applies or rolls back.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DBProducts`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Registers DBProducts as the observed table, so LiveData queries on it re-run after writes.
    return new InvalidationTracker(this, "DBProducts");
  }

  @Override
  public DaoAccess daoAccess() {
    // The volatile field lets the fast path skip the lock, and the second null check inside it
    // stops two threads from each creating a DaoAccess_Impl.
    if (_daoAccess != null) {
      return _daoAccess;
    } else {
      synchronized(this) {
        if(_daoAccess == null) {
          _daoAccess = new DaoAccess_Impl(this);
        }
        return _daoAccess;
      }
    }
  }
}
