/*
 * Stores and reads DBProducts rows through a Room database. The constructor builds three statement
 * adapters and one shared DELETE statement, all tied to the same RoomDatabase, and each DAO method
 * reuses one of them. Every write method follows the same order: begin a transaction, run the
 * statement, mark it successful, then end it in finally, so a throw rolls the whole call back.
 * fetchAllData returns LiveData that reruns its SELECT whenever Room's invalidation tracker
 * reports that DBProducts changed, so writes made through this class reach observers with no extra
 * call. Each bind method fills placeholders in the exact order of the column list in its SQL
 * string.
 */
package com.bradenex.dbaccess;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class DaoAccess_Impl implements DaoAccess {
  /**
   * Database whose transactions and invalidation tracker every method below uses; the adapters
   * compile their statements against it.
   */
  private final RoomDatabase __db;

  /**
   * Shared by all three insert methods, so single, varargs and list inserts write the same ten
   * columns with the same rules.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDBProducts;

  /**
   * Matches rows by slNo alone; every other field of the passed object is ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDBProducts;

  /**
   * Rewrites all ten columns of the row whose slNo equals the object's slNo.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDBProducts;

  /**
   * Pooled statement for deleteAllRecords; it must be acquired and released around each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRecords;

  public DaoAccess_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBProducts = new EntityInsertionAdapter<DBProducts>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends NULL when slNo is 0, so an unset slNo lets SQLite pick the key if
        // slNo is an INTEGER PRIMARY KEY. OR ABORT makes a constraint clash, such as a duplicate
        // slNo, throw and undo this statement.
        return "INSERT OR ABORT INTO `DBProducts`(`slNo`,`productDesc`,`productId`,`productImageCount`,`productImages`,`productName`,`productPrice`,`productGrms`,`productSpec`,`quantity`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBProducts value) {
        // Placeholder 1 pairs with slNo; indexes are 1-based and follow the column list, so
        // reordering either side silently shifts data between columns.
        stmt.bindLong(1, value.getSlNo());
        // Each String field is checked so a null value is bound as SQL NULL rather than passed to
        // bindString.
        if (value.getProductDesc() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProductDesc());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProductId());
        }
        if (value.getProductImageCount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProductImageCount());
        }
        if (value.getProductImages() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProductImages());
        }
        if (value.getProductName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProductName());
        }
        if (value.getProductPrice() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getProductPrice());
        }
        if (value.getProductGrms() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getProductGrms());
        }
        if (value.getProductSpec() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProductSpec());
        }
        // quantity is read as a primitive int, so it needs no null check.
        stmt.bindLong(10, value.getQuantity());
      }
    };
    this.__deletionAdapterOfDBProducts = new EntityDeletionOrUpdateAdapter<DBProducts>(__db) {
      @Override
      public String createQuery() {
        // A slNo that matches no row deletes nothing and raises no error.
        return "DELETE FROM `DBProducts` WHERE `slNo` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBProducts value) {
        stmt.bindLong(1, value.getSlNo());
      }
    };
    this.__updateAdapterOfDBProducts = new EntityDeletionOrUpdateAdapter<DBProducts>(__db) {
      @Override
      public String createQuery() {
        // Eleven placeholders: ten for the SET list and the eleventh for the WHERE match on slNo.
        return "UPDATE OR ABORT `DBProducts` SET `slNo` = ?,`productDesc` = ?,`productId` = ?,`productImageCount` = ?,`productImages` = ?,`productName` = ?,`productPrice` = ?,`productGrms` = ?,`productSpec` = ?,`quantity` = ? WHERE `slNo` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBProducts value) {
        stmt.bindLong(1, value.getSlNo());
        if (value.getProductDesc() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProductDesc());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProductId());
        }
        if (value.getProductImageCount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProductImageCount());
        }
        if (value.getProductImages() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProductImages());
        }
        if (value.getProductName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProductName());
        }
        if (value.getProductPrice() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getProductPrice());
        }
        if (value.getProductGrms() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getProductGrms());
        }
        if (value.getProductSpec() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProductSpec());
        }
        stmt.bindLong(10, value.getQuantity());
        // Binding the same slNo to placeholders 1 and 11 keeps the key unchanged; if no row has
        // that slNo the update touches nothing and does not fail.
        stmt.bindLong(11, value.getSlNo());
      }
    };
    this.__preparedStmtOfDeleteAllRecords = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in DBProducts is removed.
        final String _query = "DELETE FROM DBProducts";
        return _query;
      }
    };
  }

  @Override
  public void insertMultipleRecord(DBProducts... model) {
    // endTransaction commits only if setTransactionSuccessful ran; if insert throws, the finally
    // block rolls back, so for several objects either all rows are stored or none.
    __db.beginTransaction();
    try {
      // The adapter runs the compiled INSERT once per element; an empty varargs array inserts
      // nothing and still commits.
      __insertionAdapterOfDBProducts.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMultipleListRecord(List<DBProducts> productsModelData) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDBProducts.insert(productsModelData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOnlySingleRecord(DBProducts productsModel) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDBProducts.insert(productsModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRecord(DBProducts productsModel) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfDBProducts.handle(productsModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateRecord(DBProducts productsModel) {
    __db.beginTransaction();
    try {
      // Any exception from the update, such as an ABORT conflict, skips setTransactionSuccessful
      // and rolls back.
      __updateAdapterOfDBProducts.handle(productsModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllRecords() {
    // Acquired before the transaction and released in finally after endTransaction, so the
    // statement goes back to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRecords.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllRecords.release(_stmt);
    }
  }

  @Override
  public LiveData<List<DBProducts>> fetchAllData() {
    // The query has no arguments, hence 0 bind slots; the same RoomSQLiteQuery object is kept for
    // the life of the LiveData and released in finalize.
    final String _sql = "SELECT * FROM DBProducts";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<DBProducts>>() {
      // Created on the first compute call and held in this field so the weakly registered observer
      // stays reachable while this ComputableLiveData is.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<DBProducts> compute() {
        // The null check registers the observer once; later recomputes reuse it instead of adding
        // another.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("DBProducts") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Marks the cached list stale so ComputableLiveData calls compute again and posts a
              // fresh list to active observers.
              invalidate();
            }
          };
          // A weak registration means the tracker alone does not keep this LiveData alive.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up once before the row loop; a missing column throws
          // IllegalArgumentException.
          final int _cursorIndexOfSlNo = _cursor.getColumnIndexOrThrow("slNo");
          final int _cursorIndexOfProductDesc = _cursor.getColumnIndexOrThrow("productDesc");
          final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
          final int _cursorIndexOfProductImageCount = _cursor.getColumnIndexOrThrow("productImageCount");
          final int _cursorIndexOfProductImages = _cursor.getColumnIndexOrThrow("productImages");
          final int _cursorIndexOfProductName = _cursor.getColumnIndexOrThrow("productName");
          final int _cursorIndexOfProductPrice = _cursor.getColumnIndexOrThrow("productPrice");
          final int _cursorIndexOfProductGrms = _cursor.getColumnIndexOrThrow("productGrms");
          final int _cursorIndexOfProductSpec = _cursor.getColumnIndexOrThrow("productSpec");
          final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("quantity");
          // Presized to the row count; an empty table yields an empty list, never null.
          final List<DBProducts> _result = new ArrayList<DBProducts>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DBProducts _item;
            _item = new DBProducts();
            final int _tmpSlNo;
            _tmpSlNo = _cursor.getInt(_cursorIndexOfSlNo);
            _item.setSlNo(_tmpSlNo);
            final String _tmpProductDesc;
            _tmpProductDesc = _cursor.getString(_cursorIndexOfProductDesc);
            _item.setProductDesc(_tmpProductDesc);
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _item.setProductId(_tmpProductId);
            final String _tmpProductImageCount;
            _tmpProductImageCount = _cursor.getString(_cursorIndexOfProductImageCount);
            _item.setProductImageCount(_tmpProductImageCount);
            final String _tmpProductImages;
            _tmpProductImages = _cursor.getString(_cursorIndexOfProductImages);
            _item.setProductImages(_tmpProductImages);
            final String _tmpProductName;
            _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            _item.setProductName(_tmpProductName);
            final String _tmpProductPrice;
            _tmpProductPrice = _cursor.getString(_cursorIndexOfProductPrice);
            _item.setProductPrice(_tmpProductPrice);
            final String _tmpProductGrms;
            _tmpProductGrms = _cursor.getString(_cursorIndexOfProductGrms);
            _item.setProductGrms(_tmpProductGrms);
            final String _tmpProductSpec;
            _tmpProductSpec = _cursor.getString(_cursorIndexOfProductSpec);
            _item.setProductSpec(_tmpProductSpec);
            final int _tmpQuantity;
            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
            _item.setQuantity(_tmpQuantity);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even when a column lookup throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query only when this object is garbage-collected, since compute may
        // run it again on any later invalidation.
        _statement.release();
      }
    }.getLiveData();
  }
}
