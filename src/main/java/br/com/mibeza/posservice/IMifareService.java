/*
 * Declares a cross-process Binder contract for card operations: opening a session, detecting a
 * card, fetching its info, authenticating, reading and writing blocks, running block operations,
 * exchanging APDU or raw command bytes, and closing. A client turns an IBinder into this interface
 * with Stub.asInterface, which returns the local object when the service is in the same process
 * and a Proxy otherwise. Each Proxy method writes the interface token and its arguments into a
 * Parcel, sends them under its TRANSACTION_ code, and reads the int status plus any output list or
 * Bundle in the same order that Stub.onTransact writes them. On the service side, onTransact reads
 * the arguments, calls the concrete implementation and writes the reply. When the remote side
 * reports a code as unhandled, a Proxy falls back to a process-wide implementation registered once
 * through setDefaultImpl, such as the zero-returning Default.
 */
package br.com.mibeza.posservice;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every call either returns its value or throws RemoteException. Methods that take a List or
 * Bundle use it only as an output: the proxy never sends it and fills it from the reply instead.
 */
public interface IMifareService extends android.os.IInterface
{
	//Default Version 1
	public static final int VERSION = 1;
	
	public static final String BIND_PACKAGE = "br.com.mibeza.systemservice";
	public static final String BIND_ACTION = "br.com.mibeza.posservice.BIND";

	//Transmit/Receive Bundle
	public static final String BUNDLE_RESULT = "result";
	
	/**
	 * Key strings for card details. Nothing in this interface's marshalling reads them, so they
	 * only matter to callers and implementations that agree on them.
	 */
	public static final String INFO_CARD_TYPE = "card_type";
	public static final String INFO_CARD_CHANNEL = "card_channel";
	public static final String INFO_CARD_SERIAL = "card_serial";
	public static final String INFO_CARD_ATTRIBUTES = "card_attributes";

	//Card types
	public static final int CARD_TYPE_NONE = 0 << 0;
	/**
	 * Each card type is a distinct bit (1, 2, 4, 8) and NONE is zero, so values can be ORed into a
	 * mask and tested with AND. For example, ULTRALIGHT | DESFIRE = 1 | 8 = 9, and 9 &
	 * CARD_TYPE_MIFARE_CLASSIC = 0.
	 */
	public static final int CARD_TYPE_MIFARE_ULTRALIGHT = 1 << 0;
	public static final int CARD_TYPE_MIFARE_CLASSIC = 1 << 1;
	public static final int CARD_TYPE_MIFARE_PLUS = 1 << 2;
	public static final int CARD_TYPE_MIFARE_DESFIRE = 1 << 3;
	
	/**
	 * Selectors for operType in operate and operateWithBuffer. They travel as a plain int, so only
	 * the receiving implementation decides which values it accepts.
	 */
	public static final int OPERATE_TYPE_ADD = 0x002B;
	public static final int OPERATE_TYPE_SUBSTRACT = 0x002D;
	public static final int OPERATE_TYPE_TRANSFER = 0x003E;
	
	/**
	 * Mode values for detectWithMode, sent unchanged as a single int.
	 */
	public static final int DETECT_MODE_M = 0x004D;
	public static final int DETECT_MODE_N = 0x004E;
	public static final int ETECT_MODE_X = 0x0058;
	
	/**
	 * Selectors for the keyType argument of authenticate.
	 */
	public static final int AUTH_KEY_TYPE_CLASSIC_A = 0x41;
	public static final int AUTH_KEY_TYPE_CLASSIC_B = 0x42;

    public int open() throws android.os.RemoteException;
  
    /**
     * cardType crosses the process boundary as one int, so a combined CARD_TYPE_ mask fits without
     * any extra encoding.
     */
    public int openForType(int cardType) throws android.os.RemoteException;

	// Conversation with the card
	public int detect() throws android.os.RemoteException;

	public int detectWithMode(int opMode) throws android.os.RemoteException;
	
	/**
	 * The map goes through Parcel.writeMap and readHashMap, so its keys and values must be types a
	 * Parcel can write. A null map comes back as null.
	 */
	public Map getCardInfo() throws android.os.RemoteException;
 
    /**
     * Unlike getCardInfo, the Bundle form sends a presence flag first, which lets a null result
     * arrive as null.
     */
    public Bundle getCardInfoBundle() throws android.os.RemoteException;
   
    /**
     * keyType and blkNo are sent first, then keyBuf and then serialNum as byte arrays. A null
     * array reaches the service as null rather than as an empty array.
     */
    public int authenticate(int keyType, int blkNo, byte[] keyBuf, byte[] serialNum) throws android.os.RemoteException;
    
    /**
     * rspBuf is never sent. The service fills a fresh list, and the proxy adds its items to the
     * caller's list after the reply, so entries already in a reused list stay in front.
     */
    public int read(int blkNo, List rspBuf) throws android.os.RemoteException;
    
    /**
     * rspBundle is output only: the proxy overwrites its contents from the reply with
     * Bundle.readFromParcel.
     */
    public int readBundle(int blkNo, Bundle rspBundle) throws android.os.RemoteException;

    public int write(int blkNo, byte[] wrtBuf) throws android.os.RemoteException;
   
    /**
     * Sends operType, srcBlkNo, dstBlkNo and then the operand as one int. operateWithBuffer sends
     * the same first three and carries the operand as a byte array.
     */
    public int operate(int operType,   int srcBlkNo,   int dstBlkNo,  int dataVal
			) throws android.os.RemoteException;
 
    public int operateWithBuffer(int operType, int srcBlkNo, int dstBlkNo, byte[] buffer
			) throws android.os.RemoteException;
    
    /**
     * The List and Bundle forms of both the APDU and the raw command exchange send the same
     * request bytes. They differ only in how the response comes back.
     */
    public int transmitApdu(byte[] inBuf,List rspBuf) throws android.os.RemoteException;
    public int transmitApduBundle(byte[] inBuf,Bundle rspBundle) throws android.os.RemoteException;

    public int transmitRawCmd(byte[] reqBuf,List rspBuf) throws android.os.RemoteException;
    public int transmitRawCmdBundle(byte[] inBuf,Bundle rspBundle) throws android.os.RemoteException;
	
    public int close() throws android.os.RemoteException;

    /**
     * Returns 0 or null from every method and null from asBinder, and touches no output argument.
     * If registered through Stub.setDefaultImpl, an unhandled remote call returns 0 and leaves the
     * caller's list or Bundle unchanged.
     */
    public static class Default implements br.com.mibeza.posservice.IMifareService
    {
        @Override
        public android.os.IBinder asBinder() {
            // A local fallback object has no binder of its own to hand out.
            return null;
        }

        @Override
        public int authenticate(int keyType, int blkNo, byte[] keyBuf, byte[] serialNum) throws android.os.RemoteException {
            return 0;
        }

        @Override
        public int close() throws android.os.RemoteException {
            return 0;
        }

        @Override
        public int detect() throws android.os.RemoteException {
            return 0;
        }

        @Override
        public int detectWithMode(int opMode) throws android.os.RemoteException {
            return 0;
        }

        @Override
        public Map getCardInfo() throws android.os.RemoteException {
            return null;
        }

        /**
         * Null here matches what the proxy yields when the service sends a zero presence flag.
         */
        @Override
        public Bundle getCardInfoBundle() throws android.os.RemoteException {
            return null;
        }

        @Override
        public int open() throws android.os.RemoteException {
            return 0;
        }

        @Override
        public int openForType(int cardType) throws android.os.RemoteException {
            return 0;
        }

        @Override
        public int operate(int operType, int srcBlkNo, int dstBlkNo, int dataVal) throws android.os.RemoteException {
            return 0;
        }

        @Override
        public int operateWithBuffer(int operType, int srcBlkNo, int dstBlkNo, byte[] buffer) throws android.os.RemoteException {
            return 0;
        }

        @Override
        public int read(int blkNo, List rspBuf) throws android.os.RemoteException {
            return 0;
        }

        @Override
        public int readBundle(int blkNo, Bundle rspBundle) throws android.os.RemoteException {
            return 0;
        }

        @Override
        public int transmitApdu(byte[] inBuf, List rspBuf) throws android.os.RemoteException {
            return 0;
        }

        @Override
        public int transmitApduBundle(byte[] inBuf, Bundle rspBundle) throws android.os.RemoteException {
            return 0;
        }

        @Override
        public int transmitRawCmd(byte[] reqBuf, List rspBuf) throws android.os.RemoteException {
            return 0;
        }

        @Override
        public int transmitRawCmdBundle(byte[] inBuf, Bundle rspBundle) throws android.os.RemoteException {
            return 0;
        }

        @Override
        public int write(int blkNo, byte[] wrtBuf) throws android.os.RemoteException {
            return 0;
        }
    }

	/**
	 * Base for the service object: a subclass supplies the interface methods, and each incoming
	 * call reaches them through onTransact.
	 */
	public static abstract class Stub extends android.os.Binder implements br.com.mibeza.posservice.IMifareService
    {
        /**
         * Interface token that every proxy call writes first and that enforceInterface checks on
         * the service side. Both ends must use the same string, or the call is rejected.
         */
        private static final String DESCRIPTOR = "br.com.mibeza.posservice.IMifareService";

        public Stub()
        {
            // attachInterface registers this object under DESCRIPTOR. That is what lets
            // queryLocalInterface in asInterface return it directly to callers in the same
            // process, skipping parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A same-process binder registered under DESCRIPTOR is returned
         * as is. Any other binder is wrapped in a new Proxy on every call.
         */
        public static br.com.mibeza.posservice.IMifareService asInterface(android.os.IBinder obj)
        {
            if((obj==null)){
                return null;
            }
            android.os.IInterface iin = (android.os.IInterface)obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check stops a local object registered under this descriptor but not
            // implementing the interface from being cast; such an object falls through to a Proxy.
            if(((iin!=null)&&(iin instanceof br.com.mibeza.posservice.IMifareService))){
                return ((br.com.mibeza.posservice.IMifareService)iin);
            }
            return new br.com.mibeza.posservice.IMifareService.Stub.Proxy(obj);
        }

        public android.os.IBinder asBinder()
        {
            return this;
        }

        /**
         * Each case must read arguments in exactly the order the matching Proxy method writes
         * them, and write the reply in the order the Proxy reads it. Swapping two readInt calls
         * would silently pass one argument as another.
         */
        @Override
		public boolean onTransact(final int code, final android.os.Parcel data, android.os.Parcel reply,
				int flags) throws android.os.RemoteException {
            switch (code) {
            // Answers a descriptor query without calling into the implementation and without
            // checking an interface token.
            case INTERFACE_TRANSACTION:{
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_open:{
                // enforceInterface consumes the token the proxy wrote first, which leaves the
                // parcel positioned at the first argument.
                data.enforceInterface(DESCRIPTOR);
                final int _result = this.open();
                // writeNoException comes before the result so the proxy's readException finds the
                // status header where it expects it. If the implementation throws, the Binder
                // framework writes the exception instead, and this line is not reached.
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            // Reads one int as cardType, matching the single writeInt in Proxy.openForType.
            case TRANSACTION_openForType:{
                data.enforceInterface(DESCRIPTOR);
                final int _arg0_openForType;
                _arg0_openForType = data.readInt();
                final int _result = this.openForType(_arg0_openForType);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
			}
            case TRANSACTION_detect:{
                data.enforceInterface(DESCRIPTOR);
                final int _result = this.detect();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            // The mode int is forwarded unchanged, so a DETECT_MODE_ constant arrives exactly as
            // sent.
            case TRANSACTION_detectWithMode:{
                data.enforceInterface(DESCRIPTOR);
                final int _arg0;
                _arg0 = data.readInt();
                final int _result = this.detectWithMode(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            // writeMap accepts a null map, which readHashMap on the proxy turns back into null.
            case TRANSACTION_getCardInfo:{
                data.enforceInterface(DESCRIPTOR);
                final Map _result = this.getCardInfo();
                reply.writeNoException();
                reply.writeMap(_result);
                return true;
            }
            case TRANSACTION_getCardInfoBundle:{
                data.enforceInterface(DESCRIPTOR);
                final Bundle _result = this.getCardInfoBundle();
                reply.writeNoException();
                // A leading 1 or 0 tells the proxy whether a Bundle follows. Without it, a null
                // result could not be told apart from the start of a Bundle.
                if((_result!=null)){
                    reply.writeInt(1);
                    // PARCELABLE_WRITE_RETURN_VALUE marks the Bundle as a return value rather than
                    // an argument being written.
                    _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                }else{
                    reply.writeInt(0);
                }
                return true;
            }
            case TRANSACTION_authenticate:{
                data.enforceInterface(DESCRIPTOR);
                final int _arg0;
                _arg0 = data.readInt();
                final int _arg1;
                _arg1 = data.readInt();
                final byte[] _arg2;
                // createByteArray returns null when the proxy wrote a null array, so the
                // implementation can receive null for keyBuf or serialNum.
                _arg2 = data.createByteArray();
                final byte[] _arg3;
                _arg3 = data.createByteArray();
                final int _result = this.authenticate(_arg0, _arg1, _arg2, _arg3);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_read:{
                data.enforceInterface(DESCRIPTOR);
                final int _arg0;
                _arg0 = data.readInt();
                final List _arg1;
                // The caller's list never crosses over. The implementation fills this fresh empty
                // list, which is written after the status int.
                _arg1 = new ArrayList();
                final int _result = this.read(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                reply.writeList(_arg1);
                return true;
            }
            case TRANSACTION_readBundle:{
                data.enforceInterface(DESCRIPTOR);
                final int _arg0;
                _arg0 = data.readInt();
                // The same output pattern with a fresh Bundle. The 1 written next is always
                // present because this Bundle is never null, but the proxy still checks it,
                // keeping the layout the same as getCardInfoBundle.
                final Bundle _arg1 = new Bundle();
                final int _result = this.readBundle(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                reply.writeInt(1);
                _arg1.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                return true;
            }
            // blkNo comes before the data bytes, matching the write order in Proxy.write.
            case TRANSACTION_write:{
                data.enforceInterface(DESCRIPTOR);
                final int _arg0;
                _arg0 = data.readInt();
                final byte[] _arg1 = data.createByteArray();
                final int _result = this.write(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            // Reads four ints in the order operType, srcBlkNo, dstBlkNo, dataVal, matching
            // Proxy.operate.
            case TRANSACTION_operate: {
                data.enforceInterface(DESCRIPTOR);
                final int _arg0;
                _arg0 = data.readInt();
                final int _arg1;
                _arg1 = data.readInt();
                final int _arg2;
                _arg2 = data.readInt();
                final int _arg3;
                _arg3 = data.readInt();
                final int _result = this.operate(_arg0, _arg1, _arg2, _arg3);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            // Differs from operate only in the fourth argument, which is read as a byte array.
            case TRANSACTION_operateWithBuffer: {
                data.enforceInterface(DESCRIPTOR);
                final int _arg0;
                _arg0 = data.readInt();
                final int _arg1;
                _arg1 = data.readInt();
                final int _arg2;
                _arg2 = data.readInt();
                final byte[] _arg3 = data.createByteArray();
                final int _result = this.operateWithBuffer(_arg0, _arg1, _arg2, _arg3);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            // transmitApdu and transmitRawCmd share one wire layout: request bytes in, then the
            // status int and the list out.
            case TRANSACTION_transmitApdu:{
                data.enforceInterface(DESCRIPTOR);
                final byte[] _arg0;
                _arg0 = data.createByteArray();
                final List _arg1;
                _arg1 = new ArrayList();
                final int _result = this.transmitApdu(_arg0,_arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                reply.writeList(_arg1);
                return true;
            }
            // The Bundle variants reply with the status int, the presence flag 1, and then the
            // Bundle.
            case TRANSACTION_transmitApduBundle:{
	            data.enforceInterface(DESCRIPTOR);
	            final byte[] _arg0;
	            _arg0 = data.createByteArray();
                final Bundle _arg1 = new Bundle();
	            final int _result = this.transmitApduBundle(_arg0,_arg1);
	            reply.writeNoException();
	            reply.writeInt(_result);
                reply.writeInt(1);
                _arg1.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
	            return true;
            }
            case TRANSACTION_transmitRawCmd:{
                data.enforceInterface(DESCRIPTOR);
                final byte[] _arg0;
                _arg0 = data.createByteArray();
                final List _arg1;
                _arg1 = new ArrayList();
                final int _result = this.transmitRawCmd(_arg0,_arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                reply.writeList(_arg1);
                return true;
            }
            // Mirrors the APDU Bundle case under its own code. The two must stay separate cases
            // because the implementation methods differ.
            case TRANSACTION_transmitRawCmdBundle:{
	            data.enforceInterface(DESCRIPTOR);
	            final byte[] _arg0;
	            _arg0 = data.createByteArray();
                final Bundle _arg1 = new Bundle();
	            final int _result = this.transmitRawCmdBundle(_arg0,_arg1);
	            reply.writeNoException();
	            reply.writeInt(_result);
                reply.writeInt(1);
                _arg1.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
	            return true;
            }
            // close takes no arguments, so after the token check the reply carries only the status
            // int.
            case TRANSACTION_close:{
                data.enforceInterface(DESCRIPTOR);
                final int _result = this.close();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            }
            // Codes not handled above go to Binder.onTransact, which returns false for unknown
            // codes. The proxy sees that false and may fall back to the default implementation.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements br.com.mibeza.posservice.IMifareService
        {
            /**
             * Shared by every Proxy in the process and written only through Stub.setDefaultImpl.
             */
            public static br.com.mibeza.posservice.IMifareService sDefaultImpl;
            /**
             * The remote binder this proxy forwards to, fixed at construction.
             */
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote)
            {
                mRemote = remote;
            }

            public android.os.IBinder asBinder()
            {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

            @Override
			public int open() throws android.os.RemoteException {
				// Both parcels come from the pool via obtain and are returned in the finally
				// block. That also happens on the early fallback return and when readException
				// throws.
				final android.os.Parcel _data = android.os.Parcel.obtain();
                final android.os.Parcel _reply = android.os.Parcel.obtain();
                final int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes this a two-way call that waits for the reply. transact returns
                    // false when the service did not handle the code.
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_open, _data, _reply, 0);
                    // The call goes to the default only when the service reports the code
                    // unhandled and a default is registered. Otherwise execution continues to read
                    // the reply.
                    if(!_status&&getDefaultImpl()!=null){
                        return getDefaultImpl().open();
                    }
                    // readException rethrows an exception the service wrote in place of a result,
                    // so _result is read only after a normal return.
                    _reply.readException();
                    _result = _reply.readInt();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
			}
            
            @Override
			public int openForType(final int type) throws android.os.RemoteException {
				final android.os.Parcel _data = android.os.Parcel.obtain();
                final android.os.Parcel _reply = android.os.Parcel.obtain();
                final int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_openForType, _data, _reply, 0);
                    if(!_status&&getDefaultImpl()!=null){
                        return getDefaultImpl().openForType(type);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
			}
            
			/**
			 * Sends only the token, so the service's reply is the whole result.
			 */
			@Override
			public int detect() throws android.os.RemoteException {
				final android.os.Parcel _data = android.os.Parcel.obtain();
                final android.os.Parcel _reply = android.os.Parcel.obtain();
                final int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_detect, _data, _reply, 0);
                    if(!_status&&getDefaultImpl()!=null){
                        return getDefaultImpl().detect();
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
			}
            
            /**
             * mode is written after the token and forwarded unchanged, both to the service and to
             * the fallback.
             */
            @Override
			public int detectWithMode(final int mode) throws android.os.RemoteException {
				final android.os.Parcel _data = android.os.Parcel.obtain();
                final android.os.Parcel _reply = android.os.Parcel.obtain();
                final int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mode);
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_detectWithMode, _data, _reply, 0);
                    if(!_status&&getDefaultImpl()!=null){
                        return getDefaultImpl().detectWithMode(mode);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
			}
            
            @Override
			public Map getCardInfo() throws android.os.RemoteException {
				final android.os.Parcel _data = android.os.Parcel.obtain();
				final android.os.Parcel _reply = android.os.Parcel.obtain();
                final Map _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_getCardInfo, _data, _reply, 0);
                    if(!_status&&getDefaultImpl()!=null){
                        return getDefaultImpl().getCardInfo();
                    }
                    _reply.readException();
                    // readHashMap resolves any Parcelable or custom classes in the map with this
                    // class's loader. The result is null when the service returned null.
                    _result = _reply.readHashMap(this.getClass().getClassLoader());
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
			}
            
			@Override
			public Bundle getCardInfoBundle() throws android.os.RemoteException {
				final android.os.Parcel _data = android.os.Parcel.obtain();
				final android.os.Parcel _reply = android.os.Parcel.obtain();
                final Bundle _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_getCardInfoBundle, _data, _reply, 0);
                    if(!_status&&getDefaultImpl()!=null){
                        return getDefaultImpl().getCardInfoBundle();
                    }
                    _reply.readException();
                    // Reads the presence flag written by the service. A 0 yields null; otherwise a
                    // new Bundle is built from the remaining bytes.
                    if((0!=_reply.readInt())){
                        _result = android.os.Bundle.CREATOR.createFromParcel(_reply);
                    }else{
                        _result = null;
                    }
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
			}
            
			@Override
			public int authenticate(final int keyType, final int blkNo, final byte[] keyBuffer, final byte[] serialNumber) throws android.os.RemoteException {
				final android.os.Parcel _data = android.os.Parcel.obtain();
                final android.os.Parcel _reply = android.os.Parcel.obtain();
                final int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(keyType);
                    _data.writeInt(blkNo);
                    _data.writeByteArray(keyBuffer);
                    _data.writeByteArray(serialNumber);
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_authenticate, _data, _reply, 0);
                    if(!_status&&getDefaultImpl()!=null){
                        return getDefaultImpl().authenticate(keyType, blkNo, keyBuffer, serialNumber);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
			}
            
			/**
			 * Only blkNo is sent; rspBuffer stays on this side until the reply is unpacked into
			 * it.
			 */
			@Override
			public int read(final int blkNo, final List rspBuffer) throws android.os.RemoteException {
				final android.os.Parcel _data = android.os.Parcel.obtain();
                final android.os.Parcel _reply = android.os.Parcel.obtain();
                final int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(blkNo);
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_read, _data, _reply, 0);
                    if(!_status&&getDefaultImpl()!=null){
                        // On fallback, the caller's list goes straight to the default
                        // implementation, which may leave it unchanged.
                        return getDefaultImpl().read(blkNo, rspBuffer);
                    }
                    _reply.readException();
                    // The status is read before the list because the service writes it first.
                    _result = _reply.readInt();
					// Items are added to rspBuffer rather than replacing its contents, so it needs
					// to accept add and earlier entries stay in front.
					_reply.readList(rspBuffer,this.getClass().getClassLoader());
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
			}

			/**
			 * The Bundle counterpart of read: blkNo out, then status and Bundle back.
			 */
			@Override
			public int readBundle(final int blkNo, final Bundle rspBundle) throws android.os.RemoteException {
				final android.os.Parcel _data = android.os.Parcel.obtain();
                final android.os.Parcel _reply = android.os.Parcel.obtain();
                final int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(blkNo);
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_readBundle, _data, _reply, 0);
                    if(!_status&&getDefaultImpl()!=null){
                        return getDefaultImpl().readBundle(blkNo, rspBundle);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                    // The service always writes 1 here, but a 0 would leave rspBundle untouched.
                    if((0!=_reply.readInt())){   
                        // readFromParcel replaces rspBundle's contents with the Bundle from the
                        // reply.
                        rspBundle.readFromParcel(_reply);
                    }
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
			}

			/**
			 * blkNo and then wrtBuffer are written; a null buffer reaches the service as null.
			 */
			@Override
			public int write(final int blkNo, final byte[] wrtBuffer) throws android.os.RemoteException {
				final android.os.Parcel _data = android.os.Parcel.obtain();
                final android.os.Parcel _reply = android.os.Parcel.obtain();
                final int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(blkNo);
                    _data.writeByteArray(wrtBuffer);
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_write, _data, _reply, 0);
                    if(!_status&&getDefaultImpl()!=null){
                        return getDefaultImpl().write(blkNo, wrtBuffer);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
			}
			
            /**
             * The four ints are written in the order operType, srcBlkNo, dstBlkNo, dataVal, which
             * the operate case reads back in the same sequence.
             */
            @Override
			public int operate(final int operType, final int srcBlkNo, final int dstBlkNo, final int dataVal) throws android.os.RemoteException {
				final android.os.Parcel _data = android.os.Parcel.obtain();
                final android.os.Parcel _reply = android.os.Parcel.obtain();
                final int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(operType);
                    _data.writeInt(srcBlkNo);
                    _data.writeInt(dstBlkNo);
                    _data.writeInt(dataVal);
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_operate, _data, _reply, 0);
                    if(!_status&&getDefaultImpl()!=null){
                        return getDefaultImpl().operate(operType, srcBlkNo, dstBlkNo, dataVal);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
			}
            
			/**
			 * The buffer takes the place of dataVal as the fourth argument; a null buffer arrives
			 * as null.
			 */
			@Override
			public int operateWithBuffer(final int operType, final int srcBlkNo, final int dstBlkNo, final byte[] dataBuffer) throws android.os.RemoteException {
				final android.os.Parcel _data = android.os.Parcel.obtain();
                final android.os.Parcel _reply = android.os.Parcel.obtain();
                final int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(operType);
                    _data.writeInt(srcBlkNo);
                    _data.writeInt(dstBlkNo);
                    _data.writeByteArray(dataBuffer);
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_operateWithBuffer, _data, _reply, 0);
                    if(!_status&&getDefaultImpl()!=null){
                        return getDefaultImpl().operateWithBuffer(operType, srcBlkNo, dstBlkNo, dataBuffer);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
			}
            
			/**
			 * Only the request bytes are sent; rspBuf is filled from the reply after the status.
			 */
			@Override
			public int transmitApdu(byte[] inBuf, List rspBuf) throws android.os.RemoteException {
				final android.os.Parcel _data = android.os.Parcel.obtain();
                final android.os.Parcel _reply = android.os.Parcel.obtain();
                final int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(inBuf);
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_transmitApdu, _data, _reply, 0);
                    if(!_status&&getDefaultImpl()!=null){
                        return getDefaultImpl().transmitApdu(inBuf,rspBuf);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                    // As in read, returned items are appended to rspBuf, not swapped in for it.
                    _reply.readList(rspBuf,this.getClass().getClassLoader());
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
			}

			/**
			 * The Bundle form of transmitApdu: the same request layout, with the response unpacked
			 * into rspBundle.
			 */
			@Override
			public int transmitApduBundle(byte[] inBuf,Bundle rspBundle) throws android.os.RemoteException {
				final android.os.Parcel _data = android.os.Parcel.obtain();
                final android.os.Parcel _reply = android.os.Parcel.obtain();
                final int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(inBuf);
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_transmitApduBundle, _data, _reply, 0);
                    if(!_status&&getDefaultImpl()!=null){
                        return getDefaultImpl().transmitApduBundle(inBuf,rspBundle);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                    if((0!=_reply.readInt())){   
                        rspBundle.readFromParcel(_reply);
                    }
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
			}
            
			/**
			 * The same wire layout as transmitApdu under its own code, so the service can tell the
			 * two exchanges apart.
			 */
			@Override
			public int transmitRawCmd(byte[] reqBuf, List rspBuf) throws android.os.RemoteException {
				final android.os.Parcel _data = android.os.Parcel.obtain();
                final android.os.Parcel _reply = android.os.Parcel.obtain();
                final int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(reqBuf);
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_transmitRawCmd, _data, _reply, 0);
                    if(!_status&&getDefaultImpl()!=null){
                        return getDefaultImpl().transmitRawCmd(reqBuf,rspBuf);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
					_reply.readList(rspBuf,this.getClass().getClassLoader());
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
			}

			/**
			 * The Bundle form of transmitRawCmd. A zero presence flag would leave rspBundle as the
			 * caller passed it.
			 */
			@Override
			public int transmitRawCmdBundle(byte[] inBuf,Bundle rspBundle) throws android.os.RemoteException {
				final android.os.Parcel _data = android.os.Parcel.obtain();
                final android.os.Parcel _reply = android.os.Parcel.obtain();
                final int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(inBuf);
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_transmitRawCmdBundle, _data, _reply, 0);
                    if(!_status&&getDefaultImpl()!=null){
                        return getDefaultImpl().transmitRawCmdBundle(inBuf,rspBundle);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                    if((0!=_reply.readInt())){   
                        rspBundle.readFromParcel(_reply);
                    }
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
			}
            
			/**
			 * Ends with the same token-only request as open, and returns the service's status int.
			 */
			@Override
			public int close() throws android.os.RemoteException {
				final android.os.Parcel _data = android.os.Parcel.obtain();
                final android.os.Parcel _reply = android.os.Parcel.obtain();
                final int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_close, _data, _reply, 0);
                    if(!_status&&getDefaultImpl()!=null){
                        return getDefaultImpl().close();
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
			}
        }

        /**
         * Allows one registration per process. Once a default is set, any later call throws
         * IllegalStateException, even with null. Passing null while the slot is empty returns
         * false and leaves it empty, so a later call can still set it.
         */
        public static boolean setDefaultImpl(br.com.mibeza.posservice.IMifareService impl) {
            // The default implementation may only be set once.
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Read by every Proxy method when transact returns false. Null unless setDefaultImpl has
         * succeeded.
         */
        public static br.com.mibeza.posservice.IMifareService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
        
        /**
         * Call codes shared by Proxy and onTransact. Each must be unique and identical on both
         * ends. They are not consecutive, so a new method needs its own unused value plus a
         * matching case in onTransact.
         */
        static final int TRANSACTION_open = 2;
		static final int TRANSACTION_openForType = 3;
		static final int TRANSACTION_detect = 12;
		static final int TRANSACTION_detectWithMode = 13;
		static final int TRANSACTION_getCardInfo = 22;
		static final int TRANSACTION_getCardInfoBundle = 23;

		static final int TRANSACTION_authenticate = 32;
		
		static final int TRANSACTION_read = 42;
		static final int TRANSACTION_readBundle = 43;
		static final int TRANSACTION_write = 52;
		
		static final int TRANSACTION_operate= 62;
		static final int TRANSACTION_operateWithBuffer= 63;

		static final int TRANSACTION_transmitApdu = 72;
		static final int TRANSACTION_transmitApduBundle = 73;
		static final int TRANSACTION_transmitRawCmd = 74;
		static final int TRANSACTION_transmitRawCmdBundle = 75;
		
		static final int TRANSACTION_close = 82;
    }
}
