// Stand-in for the terminal's Cipurse card service (ICipurseService): open, detect and close a card
// with plain state, its card info, and APDUs answered with the command echoed back followed by the
// status word 9000 (6700 for one shorter than a 4-byte header; -1 when no card was detected).
package stubs;

import android.os.Bundle;

import br.com.mibeza.posservice.ICipurseService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CipurseServiceStub extends ICipurseService.Stub {
    private final byte[] serial;
    private boolean open;
    private boolean detected;
    private int operations;

    public CipurseServiceStub(byte[] serial) {
        this.serial = serial;
    }

    @Override
    public int open() {
        open = true;
        return 0;
    }

    @Override
    public int detect() {
        detected = open;
        operations++;
        return detected ? 0 : -1;
    }

    @Override
    public int detectWithMode(String mode) {
        return "CIPURSE".equals(mode) ? detect() : -2;
    }

    @Override
    public Map getCardInfo() {
        if (!detected) {
            return null;
        }
        Map<String, Object> info = new HashMap<>();
        info.put(INFO_CARD_TYPE, "CIPURSE");
        info.put(INFO_CARD_SERIAL, serial);
        return info;
    }

    @Override
    public Bundle getCardInfoBundle() {
        if (!detected) {
            return null;
        }
        Bundle info = new Bundle();
        info.putString(INFO_CARD_TYPE, "CIPURSE");
        info.putByteArray(INFO_CARD_SERIAL, serial);
        return info;
    }

    /** How many card operations ran since the service started. */
    @Override
    public int getCurrentOperation() {
        return operations;
    }

    @Override
    public int transmitApdu(byte[] inBuf, List rspBuf) {
        byte[] response = respond(inBuf);
        if (response != null) {
            rspBuf.add(response);
        }
        return response == null ? -1 : 0;
    }

    @Override
    public int transmitApduBundle(byte[] inBuf, Bundle rspBuf) {
        byte[] response = respond(inBuf);
        rspBuf.putByteArray(BUNDLE_RESULT, response);
        return response == null ? -1 : 0;
    }

    @Override
    public int transmitRawCmd(byte[] reqBuf, List rspBuf) {
        return transmitApdu(reqBuf, rspBuf);
    }

    @Override
    public int transmitRawCmdBundle(byte[] reqBuf, Bundle rspBuf) {
        return transmitApduBundle(reqBuf, rspBuf);
    }

    private byte[] respond(byte[] command) {
        if (!detected || command == null) {
            return null;
        }
        operations++;
        if (command.length < 4) {
            return new byte[]{0x67, 0x00};
        }
        // Arrays.copyOf pads with zeros, so only the 0x90 byte needs setting: a 5-byte command
        // returns 7 bytes ending 90 00. A real card answers with its own data rather than this
        // echo.
        byte[] response = Arrays.copyOf(command, command.length + 2);
        response[command.length] = (byte) 0x90;
        return response;
    }

    @Override
    public int close() {
        boolean wasOpen = open;
        open = detected = false;
        return wasOpen ? 0 : -1;
    }
}
