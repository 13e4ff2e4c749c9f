/*
 * Exposes two promise-based React Native calls that each open a raw TCP socket to a network
 * printer on a new background thread. sendBytes converts a JS number array to bytes, writes them
 * and settles with a typed error code on failure. testConnection only checks that a connection can
 * be made and resolves a boolean. Nothing is shared between calls, since each creates and closes
 * its own socket.
 */
package com.telreno.pdvmobile.printer;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;

import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class NetworkPrinterModule extends ReactContextBaseJavaModule {

  public NetworkPrinterModule(ReactApplicationContext context) {
    super(context);
  }

  @Override
  public String getName() {
    return "NetworkPrinterModule";
  }

  /**
   * Enviar bytes RAW via Socket TCP puro.
   */
  @ReactMethod
  public void sendBytes(String ip, int port, ReadableArray bytes, Promise promise) {
    // The bridge call returns at once, and the promise is settled later from this worker thread.
    new Thread(new Runnable() {
      @Override
      public void run() {
        Socket socket = null;
        try {
          // Converter ReadableArray para byte[]
          int len = bytes.size();
          byte[] data = new byte[len];
          for (int i = 0; i < len; i++) {
            // JS numbers arrive as ints, and masking keeps only the low eight bits: 255 and -1
            // both become 0xFF, while 256 becomes 0x00.
            data[i] = (byte) (bytes.getInt(i) & 0xFF);
          }

          socket = new Socket();
          // A connect that takes longer than 5000 ms throws SocketTimeoutException and maps to
          // PRINTER_TIMEOUT. A refused connection throws ConnectException and maps to
          // PRINTER_OFFLINE.
          socket.connect(new InetSocketAddress(ip, port), 5000);
          socket.setSoTimeout(5000);

          OutputStream out = socket.getOutputStream();
          out.write(data);
          out.flush();

          // Aguardar impressora processar antes de fechar
          try { Thread.sleep(120); } catch (InterruptedException ignored) {}
          out.close();

          promise.resolve(null);
        } catch (SocketTimeoutException e) {
          promise.reject("PRINTER_TIMEOUT", "Timeout ao conectar/enviar para a impressora " + ip + ":" + port);
        } catch (ConnectException e) {
          promise.reject("PRINTER_OFFLINE", "Impressora nao encontrada em " + ip + ":" + port);
        } catch (Exception e) {
          promise.reject("PRINTER_ERROR", "Erro ao imprimir: " + e.getMessage());
        } finally {
          // Runs on every path, including after out.close(). Close errors are ignored so they
          // cannot replace the outcome already given to the promise.
          if (socket != null) {
            try { socket.close(); } catch (Exception ignored) {}
          }
        }
      }
    }).start();
  }

  /**
   * Testar conexao TCP com a impressora.
   */
  @ReactMethod
  public void testConnection(String ip, int port, Promise promise) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        Socket socket = null;
        try {
          socket = new Socket();
          socket.connect(new InetSocketAddress(ip, port), 4000);
          promise.resolve(true);
        } catch (Exception e) {
          // An unknown host, a refusal or the 4000 ms timeout all resolve false instead of
          // rejecting, so callers only test the boolean.
          promise.resolve(false);
        } finally {
          if (socket != null) {
            try { socket.close(); } catch (Exception ignored) {}
          }
        }
      }
    }).start();
  }
}
