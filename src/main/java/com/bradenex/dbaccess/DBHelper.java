/*
 * Room database over the single DBProducts table at schema version 1, exposing DaoAccess.
 */
package com.bradenex.dbaccess;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

@Database(entities = {DBProducts.class}, version = 1)
public abstract class DBHelper extends RoomDatabase {
    public abstract DaoAccess daoAccess();
}
