// Stand-in for React Native's bridge: a module registered with the JS side under its name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
