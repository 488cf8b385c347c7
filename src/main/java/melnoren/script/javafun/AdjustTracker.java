/*
 * Wraps the Adjust SDK in static helpers for event and revenue tracking. initAdjust must run
 * before any tracking: it builds a production config from AppContextHolder.context, starts the
 * SDK, and registers lifecycle callbacks on GlobalApplication so the SDK hears of each activity
 * pause and resume. Each track method builds an AdjustEvent from the given token and sends it.
 */
package melnoren.script.javafun;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;

public class AdjustTracker {
    /**
     * Read only by initAdjust, which passes it into the SDK config.
     */
    private static String appToken = "YOUR_ADJUST_APP_TOKEN";

    /*
     * 跟踪自定义事件
     */
    public static void trackCustomEvent(String token, String dollars) {
        Log.i("CustomEvent ", "key:" + token);

        AdjustEvent event = new AdjustEvent(token);
        // The dollars argument goes out as the event's callback id, not as a revenue amount.
        event.setCallbackId(dollars);
        Adjust.trackEvent(event);
    }

    /*
     * 跟踪广告收入
     */
    public static void trackAdRevenue(String token, int revenue, String currency) {
        Log.i("Ad_Revenue ", "key:" + token + ", num: " + revenue + ", cy: " + currency);
        AdjustEvent event = new AdjustEvent(token);
        // The int revenue widens to a double here, so 5 is sent as 5.0 in the given currency.
        event.setRevenue(revenue, currency);
        Adjust.trackEvent(event);
    }

    /*
     * 跟踪事件
     */
    public static void trackEvent(String token) {
        Adjust.trackEvent(new AdjustEvent(token));
    }

    /*
     * 初始化
     */
    public static void initAdjust() {
        Log.i("AdjustMrg ", "Adjust_AppToken：" + appToken);
        // The SDK only logs warnings and worse.
        AdjustConfig config = new AdjustConfig(AppContextHolder.context, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION);
        config.setLogLevel(LogLevel.WARN);
        Adjust.onCreate(config);
        // Each call to initAdjust registers another callbacks object, so calling it twice reports
        // every pause and resume twice.
        GlobalApplication.getInstance().registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
    }

    /**
     * Only the paused and resumed callbacks reach the SDK; the rest do nothing.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Log.i("AdjustMrg ", "onActivityPaused");
            Adjust.onPause();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Log.i("AdjustMrg ", "onActivityResumed");
            Adjust.onResume();
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }
    }
}
