// Stand-in for React Native: native view managers (this project has none).
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
