/*
 * Checks Utilities' static price and comma-list helpers, its shared badge counter, and
 * App.showToast against fixed inputs and expected results.
 */
package com.bradenex.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.Toast;

import com.bradenex.AppTest;

import java.util.Arrays;

import org.junit.Test;

public class UtilitiesTest extends AppTest {

    @Test
    public void pricesAndCommaListsFollowTheirRules() {
        assertEquals("12.50", Utilities.getTwoDigitConversion("12.5"));
        assertNull(Utilities.getTwoDigitConversion("abc"));
        // Spaces around each comma are trimmed, so "a , b,c" gives a, b and c.
        assertEquals(Arrays.asList("a", "b", "c"), Utilities.convertStringToCommaSeparated("a , b,c"));
        assertNull(Utilities.convertStringToCommaSeparated(null));
        // "1.9" becomes 1, so each value is expected to be cut down to an int. In "3,x,4" the list
        // stops at the first part that does not parse, so 4 is dropped along with x.
        assertEquals(Arrays.asList(1, 2), Utilities.convertStringToCommaDouble("1.9, 2"));
        assertEquals(Arrays.asList(3), Utilities.convertStringToCommaDouble("3,x,4"));
    }

    @Test
    public void badgeCountsUpAndNeverBelowZero() {
        // A decrement from zero stays at 0 rather than going negative; the counts below follow
        // from that starting value.
        assertEquals(0, Utilities.decrementBadegeCount());
        assertEquals(1, Utilities.updateBadgeCount());
        assertEquals(2, Utilities.updateBadgeCount());
        assertEquals(1, Utilities.decrementBadegeCount());
    }

    @Test
    public void showToastShowsTheLatestMessage() {
        App.getInstance().showToast("Saved", Toast.LENGTH_SHORT);
        App.getInstance().showToast("Saved again", Toast.LENGTH_LONG);
        assertEquals("Saved again", latestToast());
    }
}
