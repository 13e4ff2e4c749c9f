// Stand-in for the terminal OS's service binding: under Robolectric, binds a stand-in service's binder
// to the intent a client binds with, as the OS would.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.robolectric.RuntimeEnvironment;

public final class Services {
    private Services() {
    }

    public static void register(String action, String packageName, IBinder binder) {
        Intent intent = new Intent(action).setPackage(packageName);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(packageName, binder.getClass().getName()), binder);
    }

    /**
     * Binds the service for intent action/packageName as a client would, and returns the binder the
     * client's connection receives.
     */
    public static IBinder connect(String action, String packageName) {
        IBinder[] bound = new IBinder[1];
        RuntimeEnvironment.getApplication().bindService(new Intent(action).setPackage(packageName), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                bound[0] = service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                bound[0] = null;
            }
        }, Context.BIND_AUTO_CREATE);
        MainLooper.run(10);
        return bound[0];
    }

    /**
     * A binder for the service as another process would see it: it finds no local interface, so the
     * client talks through the Proxy and every call crosses a Parcel both ways.
     */
    public static IBinder remote(Binder service) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return service.transact(code, data, reply, flags);
            }
        };
    }
}
