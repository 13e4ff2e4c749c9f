// Stand-in for React Native's bridge: a JS array handed to a @ReactMethod.
package com.facebook.react.bridge;

public interface ReadableArray {
    int size();

    int getInt(int index);

    String getString(int index);
}
