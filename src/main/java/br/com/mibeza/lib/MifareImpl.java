/*
 * Implements Mifare by calling the card service bound in the constructor. The binding callbacks
 * set and clear a volatile service reference. Every operation copies that reference once and goes
 * through call(), which turns a missing service or a RemoteException into ERROR_SERVICE.
 * Sector-relative block numbers become absolute ones through block(). detectCards must succeed
 * before authenticateSector, because it stores the card serial that authentication sends.
 */
package br.com.mibeza.lib;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import br.com.mibeza.api.mifare.CardReaderInfo;
import br.com.mibeza.api.mifare.Mifare;
import br.com.mibeza.api.mifare.MifareCardCallback;
import br.com.mibeza.posservice.IMifareService;

import java.util.ArrayList;
import java.util.List;

/**
 * MIFARE Classic over the terminal's card service, which it binds by IMifareService.BIND_ACTION and
 * BIND_PACKAGE. Sector s holds blocks 4s to 4s+3. Until the service is bound, and when a call to it
 * fails, operations return ERROR_SERVICE.
 */
public class MifareImpl implements Mifare {
    /**
     * Returned when the service is not bound or the remote call threw RemoteException.
     */
    public static final int ERROR_SERVICE = -7;
    /**
     * Passed to the detection callback only when cancelDetection ended the polling.
     */
    public static final int ERROR_DETECTION_CANCELLED = -6;
    /**
     * With a 100 ms poll, detection sleeps 300 times. It then polls once more at waited 30000 and
     * reports that poll's error code.
     */
    private static final long DETECT_TIMEOUT_MS = 30000;
    private static final long DETECT_POLL_MS = 100;

    /**
     * Static, so the last powerOff result is shared across all instances.
     */
    private static volatile int powerOffReturn;

    /**
     * Written by the binding callbacks and read by callers on other threads. Each method reads it
     * once into a local, so the null check and the call use the same reference.
     */
    private volatile IMifareService service;
    private volatile boolean detectionCancelled;
    /**
     * Set by a successful detectCards and sent by authenticateSector. Before any successful
     * detection it is null.
     */
    private byte[] serialNum;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = IMifareService.Stub.asInterface(binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    public MifareImpl(Context context) {
        Intent intent = new Intent(IMifareService.BIND_ACTION);
        intent.setPackage(IMifareService.BIND_PACKAGE);
        // Binding completes asynchronously, so calls made right after construction see a null
        // service and return ERROR_SERVICE.
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * The result code of the last powerOff.
     */
    public static int getPowerOffReturn() {
        return powerOffReturn;
    }

    /**
     * Opens the reader for MIFARE Classic and polls for a card until one answers, cancelDetection is
     * called or DETECT_TIMEOUT_MS passes; the callback gets the card or the last error code.
     */
    @Override
    public void detectCards(MifareCardCallback callback) {
        // Cleared at the start, so a cancel made before this call does not stop the new detection.
        // Only a cancel made during polling does.
        detectionCancelled = false;
        IMifareService card = service;
        try {
            // A null card or a failed open leaves result non-zero, so the loop is skipped and
            // detect is never called on a null card.
            int result = card == null ? ERROR_SERVICE : card.openForType(IMifareService.CARD_TYPE_MIFARE_CLASSIC);
            // The loop runs only while result is 0. Setting result to an error code ends it, and a
            // successful detect leaves it with break.
            for (long waited = 0; result == 0; waited += DETECT_POLL_MS) {
                int detected = card.detect();
                if (detected == 0) {
                    break;
                } else if (detectionCancelled || waited >= DETECT_TIMEOUT_MS) {
                    // If cancelled, the code is ERROR_DETECTION_CANCELLED even when the timeout
                    // has also passed. Otherwise it is the last non-zero detect code.
                    result = detectionCancelled ? ERROR_DETECTION_CANCELLED : detected;
                } else {
                    Thread.sleep(DETECT_POLL_MS);
                }
            }
            if (result != 0) {
                callback.onError(result);
                return;
            }
            Bundle info = card.getCardInfoBundle();
            serialNum = info.getByteArray(IMifareService.INFO_CARD_SERIAL);
            callback.onSuccess(new CardReaderInfo(IMifareService.CARD_TYPE_MIFARE_CLASSIC,
                    info.getInt(IMifareService.INFO_CARD_TYPE), info.getInt(IMifareService.INFO_CARD_CHANNEL),
                    serialNum, info.getByteArray(IMifareService.INFO_CARD_ATTRIBUTES)));
        } catch (RemoteException | InterruptedException e) {
            // An interrupted sleep is reported the same way as a remote failure.
            callback.onError(ERROR_SERVICE);
        }
    }

    @Override
    public void cancelDetection() {
        detectionCancelled = true;
    }

    @Override
    public int activateCard() {
        return call(IMifareService::detect);
    }

    @Override
    public int authenticateSector(int keyType, byte[] key, byte sector) {
        // Authenticates against the sector's first block: sector 2 gives block 8.
        return call(card -> card.authenticate(keyType, block(sector, 0), key, serialNum));
    }

    /**
     * Copies the block read into data.
     */
    @Override
    public int readBlock(byte sector, byte block, byte[] data) {
        return call(card -> {
            List<Object> read = new ArrayList<>();
            int result = card.read(block(sector, block), read);
            if (result == 0 && !read.isEmpty()) {
                byte[] bytes = (byte[]) read.get(0);
                // Copies only as many bytes as both arrays hold. A shorter response leaves the
                // rest of data unchanged, and on failure data is not touched.
                System.arraycopy(bytes, 0, data, 0, Math.min(bytes.length, data.length));
            }
            return result;
        });
    }

    @Override
    public int writeBlock(byte sector, byte block, byte[] data) {
        return call(card -> card.write(block(sector, block), data));
    }

    @Override
    public int incrementValue(byte sector, byte block, byte value) {
        // The mask turns the signed byte into 0 to 255: (byte) 200 is -56 in Java, and the mask
        // gives 200.
        return operate(IMifareService.OPERATE_TYPE_ADD, block(sector, block), block(sector, block), value & 0xFF);
    }

    @Override
    public int decrementValue(byte sector, byte block, byte value) {
        return operate(IMifareService.OPERATE_TYPE_SUBSTRACT, block(sector, block), block(sector, block), value & 0xFF);
    }

    /**
     * Copies the value block sourceBlock to destinationBlock.
     */
    @Override
    public int backupBlock(byte sector, byte sourceBlock, byte destinationBlock) {
        // Uses the same transfer from source to destination as restoreBlock, so the two differ
        // only in which block the caller passes as source.
        return operate(IMifareService.OPERATE_TYPE_TRANSFER, block(sector, sourceBlock), block(sector, destinationBlock), 0);
    }

    /**
     * Copies a backup kept in sourceBlock back to destinationBlock.
     */
    @Override
    public int restoreBlock(byte sector, byte sourceBlock, byte destinationBlock) {
        return operate(IMifareService.OPERATE_TYPE_TRANSFER, block(sector, sourceBlock), block(sector, destinationBlock), 0);
    }

    @Override
    public int powerOff() {
        // The result is stored before it is returned, so getPowerOffReturn reports the same code.
        powerOffReturn = call(IMifareService::close);
        return powerOffReturn;
    }

    private int operate(int operType, int srcBlkNo, int dstBlkNo, int value) {
        return call(card -> card.operate(operType, srcBlkNo, dstBlkNo, value));
    }

    private interface CardCall {
        int on(IMifareService card) throws RemoteException;
    }

    private int call(CardCall call) {
        IMifareService card = service;
        try {
            return card == null ? ERROR_SERVICE : call.on(card);
        } catch (RemoteException e) {
            return ERROR_SERVICE;
        }
    }

    private static int block(byte sector, int block) {
        // Four blocks per sector: sector 2, block 1 gives 9. The byte sector is signed, so a value
        // above 127 gives a negative block number.
        return sector * 4 + block;
    }
}
