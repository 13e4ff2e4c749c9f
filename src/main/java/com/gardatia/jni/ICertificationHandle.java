package com.gardatia.jni;

/**
 * The handle a certification run registers with the kernel; the kernel calls nothing on it here.
 */
public interface ICertificationHandle {
}
