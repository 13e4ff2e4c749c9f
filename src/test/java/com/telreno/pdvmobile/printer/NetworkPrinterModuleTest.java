/*
 * Checks how the network printer module reports connection failures: a refused connection and a
 * connection that is never accepted. Each case uses a real loopback ServerSocket, and the module's
 * rejection code must tell the two apart.
 */
package com.telreno.pdvmobile.printer;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.JavaOnlyArray;
import com.telreno.pdvmobile.PdvMobilePackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import stubs.ReactHost;
import stubs.ReactHost.JsPromise;

@RunWith(RobolectricTestRunner.class)
public class NetworkPrinterModuleTest {
    private final ReactHost host = new ReactHost(new PdvMobilePackage());

    @Test
    public void refusedConnectionRejectsOfflineAndTestsFalse() throws Exception {
        int port;
        // Binding to port 0 gets a free port, and closing it at once leaves a port where
        // connections are refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        JsPromise sent = host.call("NetworkPrinterModule", "sendBytes", "127.0.0.1", port, JavaOnlyArray.of(1));
        assertEquals("PRINTER_OFFLINE", sent.code);
        // testConnection resolves false on a refused port rather than rejecting.
        assertEquals(false, host.call("NetworkPrinterModule", "testConnection", "127.0.0.1", port).value);
    }

    @Test
    public void printerThatNeverAcceptsRejectsTimeout() throws Exception {
        List<Socket> waiting = new ArrayList<>();
        // A backlog of 1 with no accept call lets the queue fill up.
        try (ServerSocket busy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // fill the accept queue, so that the module's connection is never answered
            for (int i = 0; i < 3; i++) {
                Socket socket = new Socket();
                waiting.add(socket);
                try {
                    socket.connect(new InetSocketAddress(busy.getInetAddress(), busy.getLocalPort()), 300);
                } catch (Exception full) {
                    // A connect that times out means the queue is full, so stop adding sockets.
                    break;
                }
            }
            JsPromise sent = host.call("NetworkPrinterModule", "sendBytes", "127.0.0.1", busy.getLocalPort(), JavaOnlyArray.of(1));
            assertEquals("PRINTER_TIMEOUT", sent.code);
        } finally {
            // The client sockets are closed here because the try closes only the server socket.
            for (Socket socket : waiting) {
                socket.close();
            }
        }
    }
}
