/*
 * Checks the cart's Room DAO: a batch insert keeps all of its rows or none, deleting everything
 * empties the cart, and a LiveData query sees rows stored after it began observing. Writes go
 * through inBackground, and rows are read back with cartRows.
 */
package com.bradenex.dbaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteConstraintException;

import com.bradenex.AppTest;
import com.bradenex.application.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DaoAccessTest extends AppTest {

    private static DBProducts row(int slNo, String name) {
        DBProducts row = new DBProducts();
        row.setSlNo(slNo);
        row.setProductName(name);
        row.setQuantity(1);
        return row;
    }

    @Test
    public void batchInsertsKeepAllOrNoneAndDeleteAllEmptiesTheCart() throws Throwable {
        DaoAccess dao = App.getInstance().getRoomDB().daoAccess();
        // Both rows carry slNo 0, and two rows are expected, so 0 lets the database assign each
        // key.
        inBackground(() -> dao.insertMultipleListRecord(Arrays.asList(row(0, "Turmeric"), row(0, "Cardamom"))));
        assertEquals(2, cartRows().size());
        int taken = cartRows().get(0).getSlNo();
        try {
            // The second row reuses a stored key, so the call must fail with a constraint error.
            // Because the count stays 2, the Chilli row before it must not be kept either.
            inBackground(() -> dao.insertMultipleRecord(row(0, "Chilli"), row(taken, "Duplicate")));
            fail("a duplicate key was inserted");
        } catch (SQLiteConstraintException expected) {
            assertEquals(2, cartRows().size());
        }
        inBackground(dao::deleteAllRecords);
        assertEquals(0, cartRows().size());
    }

    @Test
    public void anObservedCartFollowsRowsThatTheAppStoresLater() throws Throwable {
        List<List<DBProducts>> seen = new ArrayList<>();
        App.getInstance().getRoomDB().daoAccess().fetchAllData().observeForever(seen::add);
        waitUntil(() -> seen.size() == 1);
        inBackground(() -> App.getInstance().getRoomDB().daoAccess().insertOnlySingleRecord(row(0, "Turmeric")));
        // More than one emission may arrive after the insert, so the check uses at least two
        // emissions and looks at the last one, which must hold the single inserted row.
        waitUntil(() -> seen.size() >= 2 && seen.get(seen.size() - 1).size() == 1);
    }
}
