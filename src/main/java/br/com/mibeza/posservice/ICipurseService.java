/*
 * Defines a Binder IPC contract for a card service offering open, detect, close, card-info queries
 * and APDU or raw command exchanges, most returning an int status. A client gets an implementation
 * from Stub.asInterface. In the same process this is the local object; across processes it is a
 * Proxy that packs arguments into a Parcel, calls transact with a numeric code and unpacks the
 * reply. On the service side Stub.onTransact maps the code to the abstract methods and writes
 * results in the exact order the Proxy reads them. A process-wide default implementation can
 * answer calls the remote side does not handle.
 */
package br.com.mibeza.posservice;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface ICipurseService extends IInterface {

    String BIND_ACTION = "br.com.mibeza.posservice.BINDCIPURSE";

    String BIND_PACKAGE = "br.com.mibeza.systemservice";

    String BUNDLE_RESULT = "result";

    String INFO_CARD_ATTRIBUTES = "card_attributes";

    String INFO_CARD_CHANNEL = "card_channel";

    String INFO_CARD_SERIAL = "card_serial";

    String INFO_CARD_TYPE = "card_type";

    int VERSION = 1;

    /**
     * Service implementations extend this class and supply the eleven operations; the Binder base
     * routes each incoming call to onTransact.
     */
    public static abstract class Stub extends Binder implements ICipurseService {

        /**
         * Token both sides must agree on: the Proxy writes the same text as its interface token,
         * and every handled code in onTransact except the descriptor query checks it with
         * enforceInterface, so changing it here without the Proxy's literals breaks every call.
         */
        private static final String DESCRIPTOR = "br.com.mibeza.posservice.ICipurseService";

        /**
         * Transaction codes are part of the wire contract; the Proxy and onTransact use these
         * numbers as literals instead of the constants, so renumbering one means changing all
         * three places.
         */
        static final int TRANSACTION_close = 52;

        static final int TRANSACTION_detect = 12;

        static final int TRANSACTION_detectWithMode = 13;

        static final int TRANSACTION_getCardInfo = 22;

        static final int TRANSACTION_getCardInfoBundle = 23;

        static final int TRANSACTION_getCurrentOperation = 32;

        static final int TRANSACTION_open = 2;

        static final int TRANSACTION_transmitApdu = 42;

        static final int TRANSACTION_transmitApduBundle = 43;

        static final int TRANSACTION_transmitRawCmd = 44;

        static final int TRANSACTION_transmitRawCmdBundle = 45;

        private static class Proxy implements ICipurseService {

            /**
             * Shared by every Proxy in the process and set only through Stub.setDefaultImpl; it is
             * consulted only when transact returns false.
             */
            public static ICipurseService sDefaultImpl;

            /**
             * The binder passed to asInterface; every call goes through it, and asBinder hands it
             * back.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public int close() throws RemoteException {
                // Both parcels come from the Parcel pool and are always recycled in finally, even
                // when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int close;
                try {
                    data.writeInterfaceToken("br.com.mibeza.posservice.ICipurseService");
                    // transact returns false when the remote side did not handle the code; only
                    // then, and only if a default implementation is set, the fallback answers
                    // instead of the reply.
                    if (!this.mRemote.transact(52, data, reply, 0) && ICipurseService.Stub.getDefaultImpl() != null) {
                        close = ICipurseService.Stub.getDefaultImpl().close();
                    } else {
                        // readException rethrows an exception recorded on the service side, so it
                        // must run before the status int is read or the read position would be
                        // wrong.
                        reply.readException();
                        close = reply.readInt();
                    }
                    return close;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int detect() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int detect;
                try {
                    data.writeInterfaceToken("br.com.mibeza.posservice.ICipurseService");
                    // Same pattern as close with code 12; only the interface token is sent.
                    if (!this.mRemote.transact(12, data, reply, 0) && ICipurseService.Stub.getDefaultImpl() != null) {
                        detect = ICipurseService.Stub.getDefaultImpl().detect();
                    } else {
                        reply.readException();
                        detect = reply.readInt();
                    }
                    return detect;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int detectWithMode(String mode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int detectWithMode;
                try {
                    data.writeInterfaceToken("br.com.mibeza.posservice.ICipurseService");
                    // writeString accepts null, and the Stub's readString then hands null on to
                    // detectWithMode.
                    data.writeString(mode);
                    if (!this.mRemote.transact(13, data, reply, 0) && ICipurseService.Stub.getDefaultImpl() != null) {
                        detectWithMode = ICipurseService.Stub.getDefaultImpl().detectWithMode(mode);
                    } else {
                        reply.readException();
                        detectWithMode = reply.readInt();
                    }
                    return detectWithMode;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Map getCardInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                Map cardInfo;
                try {
                    data.writeInterfaceToken("br.com.mibeza.posservice.ICipurseService");
                    if (!this.mRemote.transact(22, data, reply, 0) && ICipurseService.Stub.getDefaultImpl() != null) {
                        cardInfo = ICipurseService.Stub.getDefaultImpl().getCardInfo();
                    } else {
                        reply.readException();
                        // readHashMap rebuilds the map with this class's loader, which resolves
                        // any Parcelable values; the Stub writes it with writeMap right after the
                        // exception header.
                        cardInfo = reply.readHashMap(getClass().getClassLoader());
                    }
                    return cardInfo;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bundle getCardInfoBundle() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                Bundle cardInfoBundle;
                try {
                    data.writeInterfaceToken("br.com.mibeza.posservice.ICipurseService");
                    if (!this.mRemote.transact(23, data, reply, 0) && ICipurseService.Stub.getDefaultImpl() != null) {
                        cardInfoBundle = ICipurseService.Stub.getDefaultImpl().getCardInfoBundle();
                    } else {
                        reply.readException();
                        // A leading int tells whether a Bundle follows: 0 means the service
                        // returned null, any other value means the Bundle data comes next.
                        cardInfoBundle = reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
                    }
                    return cardInfoBundle;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Returns the same text as DESCRIPTOR.
             */
            public String getInterfaceDescriptor() {
                return "br.com.mibeza.posservice.ICipurseService";
            }

            @Override
            public int getCurrentOperation() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int currentOperation;
                try {
                    data.writeInterfaceToken("br.com.mibeza.posservice.ICipurseService");
                    // Code 32 is checked first in onTransact; the reply carries just the exception
                    // header and one int.
                    if (!this.mRemote.transact(32, data, reply, 0) && ICipurseService.Stub.getDefaultImpl() != null) {
                        currentOperation = ICipurseService.Stub.getDefaultImpl().getCurrentOperation();
                    } else {
                        reply.readException();
                        currentOperation = reply.readInt();
                    }
                    return currentOperation;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int open() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int open;
                try {
                    data.writeInterfaceToken("br.com.mibeza.posservice.ICipurseService");
                    // Code 2; like close, it sends nothing beyond the token.
                    if (!this.mRemote.transact(2, data, reply, 0) && ICipurseService.Stub.getDefaultImpl() != null) {
                        open = ICipurseService.Stub.getDefaultImpl().open();
                    } else {
                        reply.readException();
                        open = reply.readInt();
                    }
                    return open;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int transmitApdu(byte[] inBuf, List rspBuf) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int transmitApdu;
                try {
                    data.writeInterfaceToken("br.com.mibeza.posservice.ICipurseService");
                    // Only the request bytes go out; rspBuf is an out parameter that is never sent
                    // and is filled only from the reply.
                    data.writeByteArray(inBuf);
                    if (!this.mRemote.transact(42, data, reply, 0) && ICipurseService.Stub.getDefaultImpl() != null) {
                        // On the fallback path the caller's rspBuf goes to the default
                        // implementation directly, so whatever it stores there is what the caller
                        // sees.
                        transmitApdu = ICipurseService.Stub.getDefaultImpl().transmitApdu(inBuf, rspBuf);
                    } else {
                        reply.readException();
                        transmitApdu = reply.readInt();
                        // readList adds the reply's elements to the caller's list, so entries
                        // already in rspBuf stay ahead of the new ones.
                        reply.readList(rspBuf, getClass().getClassLoader());
                    }
                    return transmitApdu;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int transmitApduBundle(byte[] inBuf, Bundle rspBuf) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int transmitApduBundle;
                try {
                    data.writeInterfaceToken("br.com.mibeza.posservice.ICipurseService");
                    // Same layout as transmitApdu, but the response comes back as a Bundle guarded
                    // by a presence flag.
                    data.writeByteArray(inBuf);
                    if (!this.mRemote.transact(43, data, reply, 0) && ICipurseService.Stub.getDefaultImpl() != null) {
                        transmitApduBundle = ICipurseService.Stub.getDefaultImpl().transmitApduBundle(inBuf, rspBuf);
                    } else {
                        reply.readException();
                        transmitApduBundle = reply.readInt();
                        // The Stub always writes 1 here, so the reply's Bundle is normally read
                        // into rspBuf; a 0 would leave the caller's Bundle as it was.
                        if (reply.readInt() != 0) {
                            rspBuf.readFromParcel(reply);
                        }
                    }
                    return transmitApduBundle;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int transmitRawCmd(byte[] reqBuf, List rspBuf) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int transmitRawCmd;
                try {
                    data.writeInterfaceToken("br.com.mibeza.posservice.ICipurseService");
                    // Differs from transmitApdu on the wire only by code 44, so what separates a
                    // raw command from an APDU is decided by the service implementation.
                    data.writeByteArray(reqBuf);
                    if (!this.mRemote.transact(44, data, reply, 0) && ICipurseService.Stub.getDefaultImpl() != null) {
                        transmitRawCmd = ICipurseService.Stub.getDefaultImpl().transmitRawCmd(reqBuf, rspBuf);
                    } else {
                        reply.readException();
                        transmitRawCmd = reply.readInt();
                        reply.readList(rspBuf, getClass().getClassLoader());
                    }
                    return transmitRawCmd;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int transmitRawCmdBundle(byte[] reqBuf, Bundle rspBuf) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int transmitRawCmdBundle;
                try {
                    data.writeInterfaceToken("br.com.mibeza.posservice.ICipurseService");
                    data.writeByteArray(reqBuf);
                    if (!this.mRemote.transact(45, data, reply, 0) && ICipurseService.Stub.getDefaultImpl() != null) {
                        transmitRawCmdBundle = ICipurseService.Stub.getDefaultImpl().transmitRawCmdBundle(reqBuf, rspBuf);
                    } else {
                        reply.readException();
                        transmitRawCmdBundle = reply.readInt();
                        // Same presence-flag handling as transmitApduBundle, with the Stub again
                        // always writing 1.
                        if (reply.readInt() != 0) {
                            rspBuf.readFromParcel(reply);
                        }
                    }
                    return transmitRawCmdBundle;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
            // return it directly to callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. Otherwise it returns the local object when the binder
         * lives in this process and implements the interface, else a new Proxy. Example: a binder
         * from another process gives null from queryLocalInterface, so the caller gets a Proxy
         * wrapping it.
         */
        public static ICipurseService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface localInterface = obj.queryLocalInterface(DESCRIPTOR);
            return (localInterface == null || !(localInterface instanceof ICipurseService)) ? new Proxy(obj) : (ICipurseService) localInterface;
        }

        public static ICipurseService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Can install a value only once per process: a second successful install throws. A null
         * argument returns false and leaves the slot empty, so a later call can still set it.
         */
        public static boolean setDefaultImpl(ICipurseService impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl == null) {
                return false;
            }
            Proxy.sDefaultImpl = impl;
            return true;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Bundle rawCmdBundleRsp;
            if (code != 32) {
                if (code != 52) {
                    if (code != 1598968902) {
                        if (code != 22) {
                            if (code != 23) {
                                switch (code) {
                                    case 2:
                                        data.enforceInterface(DESCRIPTOR);
                                        int open = open();
                                        reply.writeNoException();
                                        reply.writeInt(open);
                                        return true;
                                    case 12:
                                        data.enforceInterface(DESCRIPTOR);
                                        int detect = detect();
                                        reply.writeNoException();
                                        reply.writeInt(detect);
                                        return true;
                                    case 13:
                                        data.enforceInterface(DESCRIPTOR);
                                        // The string is read in the same position the Proxy wrote
                                        // it, right after the token.
                                        int detectWithMode = detectWithMode(data.readString());
                                        reply.writeNoException();
                                        reply.writeInt(detectWithMode);
                                        return true;
                                    default:
                                        switch (code) {
                                            case 42:
                                                data.enforceInterface(DESCRIPTOR);
                                                // createByteArray returns null if the Proxy wrote a
                                                // null array, so implementations may receive a null
                                                // request.
                                                byte[] apduIn = data.createByteArray();
                                                // A fresh list serves as the out parameter; the
                                                // implementation fills it, and writeList sends its
                                                // elements, which the Proxy appends to the caller's
                                                // list.
                                                List apduRsp = new ArrayList();
                                                int transmitApdu = transmitApdu(apduIn, apduRsp);
                                                reply.writeNoException();
                                                reply.writeInt(transmitApdu);
                                                reply.writeList(apduRsp);
                                                return true;
                                            case 43:
                                                data.enforceInterface(DESCRIPTOR);
                                                byte[] apduBundleIn = data.createByteArray();
                                                Bundle apduBundleRsp = new Bundle();
                                                int transmitApduBundle = transmitApduBundle(apduBundleIn, apduBundleRsp);
                                                reply.writeNoException();
                                                reply.writeInt(transmitApduBundle);
                                                // The presence flag is always 1 because the Bundle
                                                // created above cannot be null.
                                                reply.writeInt(1);
                                                apduBundleRsp.writeToParcel(reply, 1);
                                                return true;
                                            case 44:
                                                data.enforceInterface(DESCRIPTOR);
                                                byte[] rawCmdIn = data.createByteArray();
                                                List rawCmdRsp = new ArrayList();
                                                int transmitRawCmd = transmitRawCmd(rawCmdIn, rawCmdRsp);
                                                reply.writeNoException();
                                                reply.writeInt(transmitRawCmd);
                                                // The status int must precede the list, matching the
                                                // Proxy's readInt then readList.
                                                reply.writeList(rawCmdRsp);
                                                return true;
                                            case 45:
                                                data.enforceInterface(DESCRIPTOR);
                                                byte[] rawCmdBundleIn = data.createByteArray();
                                                // A new Bundle per call, so nothing from an earlier
                                                // transaction leaks into this response.
                                                rawCmdBundleRsp = new Bundle();
                                                int transmitRawCmdBundle = transmitRawCmdBundle(rawCmdBundleIn, rawCmdBundleRsp);
                                                reply.writeNoException();
                                                reply.writeInt(transmitRawCmdBundle);
                                                reply.writeInt(1);
                                                rawCmdBundleRsp.writeToParcel(reply, 1);
                                                return true;
                                            default:
                                                // Binder's base handler covers the standard codes it
                                                // knows and returns false for the rest, which is
                                                // what makes a Proxy's transact return false.
                                                return super.onTransact(code, data, reply, flags);
                                        }
                                }
                            }
                            data.enforceInterface(DESCRIPTOR);
                            Bundle cardInfoBundle = getCardInfoBundle();
                            reply.writeNoException();
                            // A null Bundle is sent as flag 0 alone, which the Proxy turns back
                            // into null.
                            if (cardInfoBundle != null) {
                                reply.writeInt(1);
                                cardInfoBundle.writeToParcel(reply, 1);
                            } else {
                                reply.writeInt(0);
                            }
                            return true;
                        }
                        data.enforceInterface(DESCRIPTOR);
                        Map cardInfo = getCardInfo();
                        reply.writeNoException();
                        // writeMap sends every entry after the header; values of a type Parcel
                        // cannot write make it throw.
                        reply.writeMap(cardInfo);
                        return true;
                    }
                    // INTERFACE_TRANSACTION: report the descriptor
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Code 52, reached only after the code 32 check fails.
                data.enforceInterface(DESCRIPTOR);
                int close = close();
                reply.writeNoException();
                reply.writeInt(close);
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            int currentOperation = getCurrentOperation();
            reply.writeNoException();
            reply.writeInt(currentOperation);
            return true;
        }
    }

    /**
     * Across processes the int result travels as the first value after the exception header; its
     * meaning is set by the implementation.
     */
    int close() throws RemoteException;

    int detect() throws RemoteException;

    /**
     * mode may be null; it is passed through unchanged on both the Proxy and Stub paths.
     */
    int detectWithMode(String mode) throws RemoteException;

    /**
     * Across processes the map is rebuilt as a HashMap, whatever map type the service returned.
     */
    Map getCardInfo() throws RemoteException;

    /**
     * May return null; the null travels as a 0 presence flag.
     */
    Bundle getCardInfoBundle() throws RemoteException;

    int getCurrentOperation() throws RemoteException;

    int open() throws RemoteException;

    /**
     * rspBuf receives the response; on the Proxy path it is filled by appending the reply's
     * elements, not by sharing the caller's list with the service.
     */
    int transmitApdu(byte[] inBuf, List rspBuf) throws RemoteException;

    /**
     * rspBuf receives the response Bundle; on the Proxy path it is read from the reply when the
     * presence flag is non-zero.
     */
    int transmitApduBundle(byte[] inBuf, Bundle rspBuf) throws RemoteException;

    /**
     * Same contract as transmitApdu with the request in reqBuf; the list is filled by appending.
     */
    int transmitRawCmd(byte[] reqBuf, List rspBuf) throws RemoteException;

    /**
     * Same contract as transmitApduBundle, with the request in reqBuf.
     */
    int transmitRawCmdBundle(byte[] reqBuf, Bundle rspBuf) throws RemoteException;

    /**
     * Inert implementation: every method returns 0 or null, asBinder returns null and no IPC
     * happens. The transmit methods leave rspBuf untouched. It can be passed to setDefaultImpl so
     * that unhandled transactions give zero or null results instead of reading an empty reply.
     */
    class Default implements ICipurseService {
        @Override
        public IBinder asBinder() {
            // A null binder means this object cannot be handed across processes or wrapped by
            // asInterface.
            return null;
        }

        @Override
        public int close() throws RemoteException {
            return 0;
        }

        @Override
        public int detect() throws RemoteException {
            return 0;
        }

        @Override
        public int detectWithMode(String mode) throws RemoteException {
            return 0;
        }

        @Override
        public Map getCardInfo() throws RemoteException {
            // Null here is what a Proxy caller gets back on the fallback path, since that path
            // skips readHashMap.
            return null;
        }

        @Override
        public Bundle getCardInfoBundle() throws RemoteException {
            return null;
        }

        @Override
        public int getCurrentOperation() throws RemoteException {
            return 0;
        }

        @Override
        public int open() throws RemoteException {
            return 0;
        }

        @Override
        public int transmitApdu(byte[] inBuf, List rspBuf) throws RemoteException {
            // Returns 0 without adding to rspBuf, so a caller on the fallback path sees its list
            // unchanged.
            return 0;
        }

        @Override
        public int transmitApduBundle(byte[] inBuf, Bundle rspBuf) throws RemoteException {
            return 0;
        }

        @Override
        public int transmitRawCmd(byte[] reqBuf, List rspBuf) throws RemoteException {
            return 0;
        }

        @Override
        public int transmitRawCmdBundle(byte[] reqBuf, Bundle rspBuf) throws RemoteException {
            // Leaves rspBuf untouched, as the other transmit fallbacks do.
            return 0;
        }
    }
}
