/*
 * Declares the Room DAO for DBProducts: inserts, updates and deletes of entity rows, plus a live
 * read of every row and a bulk delete. DBHelper_Impl returns its implementation, DaoAccess_Impl.
 */
package com.bradenex.dbaccess;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface DaoAccess {

    @Insert
    void insertMultipleListRecord(List<DBProducts> list);

    @Insert
    void insertMultipleRecord(DBProducts... choiceItems);

    @Insert
    void insertOnlySingleRecord(DBProducts user);

    /**
     * Update and delete match the stored row by its primary key, slNo.
     */
    @Update
    void updateRecord(DBProducts user);

    @Delete
    void deleteRecord(DBProducts user);

    /**
     * The returned LiveData re-queries whenever DBProducts changes.
     */
    @Query("SELECT * FROM DBProducts")
    LiveData<List<DBProducts>> fetchAllData();

    @Query("DELETE FROM DBProducts")
    void deleteAllRecords();
}
