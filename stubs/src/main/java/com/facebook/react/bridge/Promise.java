// Stand-in for React Native's bridge (not served by Maven Central): the JS promise a @ReactMethod settles.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);
}
