// Stand-in for React Native's host, under Robolectric: it makes the ReactApplicationContext over a
// resumed activity, takes the modules from a ReactPackage, calls @ReactMethods by name with JS values
// as the bridge does, and hands the results of the activities they start back to the context.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableNativeMap;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ReactHost {
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final ReactApplicationContext context = new ReactApplicationContext(activity.getApplication());
    private final Map<String, NativeModule> modules = new HashMap<>();

    public ReactHost(ReactPackage reactPackage) {
        context.onHostResume(activity);
        for (NativeModule module : reactPackage.createNativeModules(context)) {
            modules.put(module.getName(), module);
        }
    }

    /**
     * Calls module.method(args..., promise) and waits (running the main thread's queue) until the
     * promise is settled.
     */
    public JsPromise call(String module, String method, Object... args) throws Exception {
        JsPromise promise = start(module, method, args);
        promise.await();
        return promise;
    }

    /**
     * Calls module.method(args..., promise) without waiting.
     */
    public JsPromise start(String module, String method, Object... args) throws Exception {
        NativeModule target = modules.get(module);
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.isAnnotationPresent(ReactMethod.class)) {
                JsPromise promise = new JsPromise();
                Object[] all = new Object[args.length + 1];
                System.arraycopy(args, 0, all, 0, args.length);
                all[args.length] = promise;
                m.invoke(target, all);
                return promise;
            }
        }
        throw new NoSuchMethodException(module + "." + method);
    }

    /**
     * Hands the activity a module started to the terminal's payment app, and the app's answer back to
     * the context's listeners, as React Native does with onActivityResult.
     */
    public void answerStartedActivity(TerminalPaymentApp app) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        TerminalPaymentApp.Answer answer = app.answer(started.intent);
        context.onActivityResult(activity, started.requestCode, answer.resultCode, answer.data);
    }

    /** A JS promise: its resolve value, or its reject code and message. */
    public static class JsPromise implements Promise {
        private final CountDownLatch settled = new CountDownLatch(1);
        public volatile Object value;
        public volatile String code;
        public volatile String message;

        @Override
        public void resolve(Object value) {
            this.value = value instanceof WritableNativeMap ? ((WritableNativeMap) value).toHashMap() : value;
            settled.countDown();
        }

        @Override
        public void reject(String code, String message) {
            this.code = code;
            this.message = message;
            settled.countDown();
        }

        public boolean isSettled() {
            return settled.getCount() == 0;
        }

        @SuppressWarnings("unchecked")
        public Map<String, Object> map() {
            return (Map<String, Object>) value;
        }

        void await() throws InterruptedException {
            for (int i = 0; i < 3000 && !settled.await(10, TimeUnit.MILLISECONDS); i++) {
                MainLooper.run(10);
            }
            MainLooper.run(10);
            if (!isSettled()) {
                throw new AssertionError("promise not settled");
            }
        }

        @Override
        public String toString() {
            return code == null ? "resolved " + value : "rejected " + code + ": " + message;
        }
    }
}
