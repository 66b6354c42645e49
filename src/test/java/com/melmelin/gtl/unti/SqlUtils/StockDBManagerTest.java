/*
 * Opens the app's stock dictionary through StockDBManager, then checks exact lookups by code and
 * by name, a code that is not found, a partial query that gives at least three matches, and that a
 * query containing a quote gives null instead of a list.
 */
package com.melmelin.gtl.unti.SqlUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StockDBManagerTest {

    @Test
    public void copiesTheDictionaryAndFindsStocksByCodeNameAndPart() {
        StockDBManager manager = new StockDBManager(RuntimeEnvironment.getApplication());
        // The DB_PATH folder must exist before openSQLiteDatabase is called.
        new File(manager.DB_PATH).mkdirs();
        manager.openSQLiteDatabase();

        assertEquals("贵州茅台", manager.queryStockByCode("600519").name);
        assertEquals("600036", manager.queryStockByName("招商银行").code);
        assertNull(manager.queryStockByCode("999999"));
        List<StockDBManager.CoralChooseCityInfo> found = manager.likeQuery("yh");
        assertTrue(found.size() >= 3);
        // A single quote in the query gives null, not an empty list, so callers must check for
        // null.
        assertNull(manager.likeQuery("a'b"));
        manager.closeDatabase();
    }
}
