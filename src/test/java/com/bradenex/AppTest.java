package com.bradenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradenex.application.App;
import com.bradenex.application.PRPrefs;
import com.bradenex.dbaccess.DBProducts;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ShopApiStub;
import standin.Stubs;

/**
 * Runs the app under Robolectric against the stand-ins from stubs/, with helpers to wait for
 * replies, follow started activities and read the cart as the app stores it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startStandIns() {
        Stubs.start();
    }

    @After
    public void serveAgain() {
        ShopApiStub.setFailing(0);
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }

    /** A signed-in user, as LoginActivity stores one. */
    public static void signIn(String email) {
        PRPrefs prefs = App.getInstance().getPrefs();
        prefs.setName("Asha");
        prefs.setsetEmail(email);
        prefs.setMobileNumber("5550100123");
    }

    /** Opens the activity that the app started last, with the intent it gave. */
    public static <T extends Activity> T openStarted(Class<T> type) {
        Intent intent = shadowOf(App.getInstance()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the call off the main thread, as Room requires, and rethrows what it threw. */
    public static void inBackground(Runnable call) throws Throwable {
        Throwable[] thrown = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        thread.start();
        thread.join();
        if (thrown[0] != null) {
            throw thrown[0];
        }
    }

    /** The cart's rows, read through the app's DAO. */
    public static List<DBProducts> cartRows() {
        LiveData<List<DBProducts>> data = App.getInstance().getRoomDB().daoAccess().fetchAllData();
        List<List<DBProducts>> box = new ArrayList<>();
        data.observeForever(box::add);
        waitUntil(() -> !box.isEmpty());
        return box.get(0);
    }

    /** The TextView below the view that shows the text, or null. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
