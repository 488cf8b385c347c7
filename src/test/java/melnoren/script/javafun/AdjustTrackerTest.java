/*
 * Robolectric tests that drive AdjustTracker through the Adjust SDK while a recording proxy serves
 * as its package handler. setUp sets the private static app token by reflection, grants INTERNET,
 * installs the proxy and then calls initAdjust. Each test then polls the shared received list
 * through await for the entry it expects.
 */
package melnoren.script.javafun;

import static org.junit.Assert.*;

import android.app.Activity;
import com.adjust.sdk.*;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.locks.LockSupport;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AdjustTrackerTest {
    // What the SDK hands its package handler, which sends nothing.
    private static final List<Object> received = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        var appToken = AdjustTracker.class.getDeclaredField("appToken");
        appToken.setAccessible(true);
        appToken.set(null, "abcdefghijkl");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.INTERNET");
        // No-argument calls log their name, three-argument calls log the class of their second
        // argument, and other calls log the parameter map of their first argument cast to
        // ActivityPackage.
        AdjustFactory.setPackageHandler((IPackageHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IPackageHandler.class}, (proxy, method, args) -> {
                    received.add(args == null ? method.getName() : args.length == 3 ? args[1].getClass()
                            : ((ActivityPackage) args[0]).getParameters());
                    return null;
                }));
        AdjustTracker.initAdjust();
    }

    private static Map<?, ?> await(String key, Object value) {
        // Scans up to 100 times with a 50 ms park after each pass, about five seconds in all,
        // before failing.
        for (int i = 0; i < 100; i++, LockSupport.parkNanos(50_000_000)) {
            for (Object o : received) {
                // A direct match, such as a method name or a class, returns null; a map is
                // returned only when its entry under key equals value.
                if (o.equals(value)) return null;
                if (o instanceof Map && value.equals(((Map<?, ?>) o).get(key))) return (Map<?, ?>) o;
            }
        }
        throw new AssertionError(value);
    }

    @Test
    public void start() {
        assertSame(GlobalApplication.getInstance(), RuntimeEnvironment.getApplication());
        assertSame(GlobalApplication.getInstance(), AppContextHolder.context);
    }

    @Test
    public void initAdjust() {
        var activity = Robolectric.buildActivity(Activity.class).setup();
        await(null, "resumeSending");
        await(null, GlobalApplication.class);
        assertEquals("abcdefghijkl", await("environment", "production").get("app_token"));
        // Clearing makes the pause check see only what is recorded after this point.
        received.clear();
        activity.pause();
        await(null, "pauseSending");
    }

    @Test
    public void trackEvent() {
        AdjustTracker.trackEvent("ev1");
        await("event_token", "ev1");
    }

    @Test
    public void trackCustomEvent() {
        AdjustTracker.trackCustomEvent("ev2", "1.99");
        var event = await("event_token", "ev2");
        assertEquals("1.99", event.get("event_callback_id"));
        assertNull(event.get("revenue"));
    }

    @Test
    public void trackAdRevenue() {
        AdjustTracker.trackAdRevenue("ev3", 3, "EUR");
        var event = await("event_token", "ev3");
        // A revenue of 3 reaches the package as "3.00000", with five decimal places.
        assertEquals("3.00000", event.get("revenue"));
        assertEquals("EUR", event.get("currency"));
    }
}
