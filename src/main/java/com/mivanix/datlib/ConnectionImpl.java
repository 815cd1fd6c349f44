/*
 * Connects to a device through a native protocol library and turns its asynchronous replies into
 * blocking calls and listener callbacks. Each request is a native call that returns a transaction
 * id. The caller then polls a one-slot queue for that id, while replies go through dispatchMessage
 * and notifyWithResult into the queue or out to listeners. Bytes arrive over either a stream pair
 * or a datagram channel, each read by its own reader thread, and are fed to lib_fromNet; sendToNet
 * carries outgoing bytes. Caller threads, the reader thread and one callback executor all share
 * the subscription maps, the listener maps and the cached firmware version.
 */
package com.mivanix.datlib;

import android.annotation.TargetApi;
import android.app.Application;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.google.protobuf.ByteString;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.security.auth.x500.X500Principal;

import proto.ConfigUpdateProto;
import app.core.MessageProtos;

/**
 * Holds one link at a time. Both connect paths first disconnect a live link, then refuse to go on
 * while readerThread is still set, so a non-null readerThread marks a session that has not been
 * fully torn down.
 */
final public class ConnectionImpl implements Connection
{
    final static CymlibLogger logger = new CymlibLogger();

    static {
        // Runs once when the class loads, before any instance exists, so the native methods below
        // are bound before the constructor first calls lib_fromNet. If one of these libraries
        // cannot be found, class initialisation fails with UnsatisfiedLinkError. The libraries are
        // loaded in the order written.
        CymlibLogger.setLevel(5);
        System.loadLibrary("mbedtls");
        System.loadLibrary("protobuf");

        System.loadLibrary("dongle");
        System.loadLibrary("dongles");
        System.loadLibrary("dat");
    }

    /**
     * The class is final and the constructor is protected, so only code in this package can create
     * an instance. A failure to find the Application or to load the key store is only printed,
     * which leaves appContext or keyStore null. performUpdateFromStreams checks appContext for
     * exactly this case.
     */
    protected ConnectionImpl()
    {
        try {
            appContext = getApplication();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The Android key store has no backing file, so load(null) is the required call to
            // make its entries readable before the token methods use keyStore.
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // As the last step of construction, after the key store is set up, this passes the native
        // receiver an empty buffer with a length of -1.
        lib_fromNet(new byte[0], -1);
    }

    static String stringOrNull(Object val)
    {
        return orDefault(val, "<null>");
    }

    /**
     * Single path from dispatchMessage and from_lib_notifyWithResult into notifyWithResult. It
     * returns the transaction id when the result was routed, and 0 when it was dropped, could not
     * be parsed, or had id 0.
     */
    private int deliverResult(int transactionId, Object result)
    {
        return notifyWithResult(transactionId, result);
    }

    /**
     * A null record gives back an empty DiagConfigReport rather than null. The nested value bytes
     * are decoded as UTF-8 to form the VIN string, and the five numeric fields are copied one for
     * one.
     */
    private DiagConfigReport buildDiagConfigReport(MessageProtos.Record log)
    {
        DiagConfigReport dcr = new DiagConfigReport();
        if (log != null) {
            dcr.setVersion(log.getPrimaryValue());
            dcr.setConfigResult(log.getSecondaryValue());
            dcr.setVin(log.getNestedValue().getValue().toStringUtf8());
            dcr.setDsEobd(log.getTertiaryValue());
            dcr.setDsDashboard(log.getQuaternaryValue());
            dcr.setDsUnknown(log.getQuinaryValue());
        }
        return dcr;
    }

    private Object awaitResponse(Integer slotId) throws CymlibException, InterruptedException
    {
        // Every request that does not pass its own timeout waits 3000 ms. sendPduInternal,
        // getDataObjectInternal and the three update steps pass longer waits.
        return awaitResponseWithTimeout(slotId, 3000L);
    }

    /**
     * Waits for the result of one transaction. The queue comes from getOrCreateQueue, which
     * notifyWithResult also uses, so either side may create it first and both still meet on the
     * same queue. Id 0 is the failure value of a native request and throws at once. If nothing
     * arrives in time, a CymlibExceptionOperation is thrown; a queued CymlibException is thrown
     * instead of returned; any other value is returned as it is.
     */
    private Object awaitResponseWithTimeout(Integer slotId, long timeoutMillis)
            throws CymlibException, InterruptedException
    {
        if (slotId.intValue() == 0)
            throw new CymlibException("Operation failed...");
        Object value;
        try {
            long startTime = System.currentTimeMillis();
            BlockingQueue<Object> queue = getOrCreateQueue(slotId);
            value = queue.poll(timeoutMillis, TimeUnit.MILLISECONDS);
            long endTime = System.currentTimeMillis();
            long kiloSecs = endTime - startTime;
            // The elapsed time in milliseconds becomes the exception code. For example, a 3000 ms
            // wait that ends after 3004 ms gives code 3004 and the message "Timeout (3004 ms >
            // 3000 ms)".
            int i = (int)kiloSecs;
            if (value == null) {
                throw new CymlibExceptionOperation(
                        CymlibExceptionOperation.OperationKind.OP_TIMEOUT, i,
                        String.format("Timeout (%d ms > %s ms)", kiloSecs, timeoutMillis));
            }
            if (value instanceof CymlibException) {
                throw (CymlibException)value;
            }
        } catch (InterruptedException e) {
            throw e;
        } finally {
            // The finally removes the queue whether the call timed out, got an error result or was
            // interrupted, so each wait consumes its id. Waiting again on the same id, as the
            // update session does, creates a fresh queue.
            releaseTransaction(slotId.intValue());
        }
        return value;
    }

    /**
     * Hashes the value's bytes in the default charset with SHA-1 and encodes the 20-byte digest in
     * Base64 with the URL-safe alphabet, which uses '-' and '_' in place of '+' and '/'. The token
     * store and load methods use the result as a file name under the app files directory, so the
     * alias text itself never appears in the path.
     */
    public static String sha1Base64(String value) throws NoSuchAlgorithmException, UnsupportedEncodingException
    {
        byte[] enc  = value.getBytes();
        MessageDigest mDigest = MessageDigest.getInstance("SHA-1");
        mDigest.update(enc, 0, enc.length);
        byte[] digest = mDigest.digest();
        String sha1_64 = Base64.encodeToString(digest, Base64.URL_SAFE);
        return sha1_64;
    }

    @Override
    public void addConnectionListener(final IConnectionListener listener)
    {
        // Duplicates are not filtered, so a listener added twice is called twice for every
        // connection event.
        synchronized (connectionListenersLock) {
            connectionListeners.add(listener);
        }
    }

    @Override
    public void addDataListener(IDataListener listener)
    {
        synchronized (dataListenersLock) {
            dataListeners.add(listener);
        }
        // The listener also joins the list of every object that already has a listener slot, so
        // pushes for existing subscriptions reach it. Slots created later get it through
        // flushPendingListeners. The calls here pass an IDataListener where an IDataObjectListener
        // is expected.
        replayDataListener(listener);
    }

    @Override
    public void addDataObjectListener(IDataObjectListener listener, int objId)
    {
        // The listener goes into the list for objId. If that object has no slot yet, the slot is
        // created and first filled with every registered data listener, and contains() keeps the
        // same listener from being added twice.
        addDataObjectListenerInternal(objId, listener);
    }

    @Override
    public void authenticateByPIN(String pin) throws IOException, CymlibException
    {
        // The one-argument form always authenticates under the token alias "default".
        authenticateByPIN("default", pin);
    }

    @Override
    public void authenticateByPIN(String tokenAlias, String pin) throws IOException, CymlibException
    {
        // A null PIN returns quietly without error. A real attempt does not return its outcome
        // here; the outcome arrives later through from_lib_onAuthenticateByPIN, which also fetches
        // and stores the token on success.
        if (pin == null)
            return;

        if (!checkConnected())
            throw new CymlibException("connect must be performed before authenticate");

        // The alias goes to the native side together with the PIN. The token stored after a
        // successful login is filed under tokenAlias_ as set by connect, not under this argument.
        lib_authenticateByPIN(tokenAlias, pin);
    }

    @Override
    public void authenticateByToken() throws IOException, CymlibException
    {
        authenticateByTokenInternal();
    }

    /**
     * Formats the first len bytes as upper-case hex pairs, each followed by a space. For example,
     * {0x0A, 0xFF} with len 2 gives "0A FF ". len must not be larger than data.length.
     */
    private String toHexString(byte[] data, int len)
    {
        StringBuffer sb = new StringBuffer(100);
        for (int i = 0; i < len; ++i) {
            sb.append(String.format("%02X", data[i] & 0xFF));
            sb.append(" ");
        }
        return sb.toString();
    }

    /**
     * Clears every object listener list and both subscription maps on the Java side only; no
     * unsubscribe request is sent to the device. Pushes with a positive id then find no
     * subscription and no single listener, so they fall through to the queue path in
     * notifyWithResult.
     */
    public void clearSubscriptions()
    {
        synchronized (dataObjectListenersLock) {
            dataObjectListeners.clear();
        }
        synchronized (this) {
            subscriptionIds.clear();
            reverseSubscriptionIds.clear();
        }
    }

    /**
     * Chooses the key store path by API level: from M onwards it uses the key made with
     * KeyGenParameterSpec, before M the one made with KeyPairGeneratorSpec. A failure of either is
     * logged with a length of -1 and rethrown unchanged.
     */
    public byte[] loadToken(String tokenAlias) throws Exception
    {
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                return loadTokenRsaM(tokenAlias);
            else
                return loadTokenRsaLegacy(tokenAlias);
        }
        catch (Exception e) {
            CymlibLogger.warn("TG", String.format("%s -> %d %s %s", e, -1, tokenAlias, "<null>"));
            throw e;
        }
    }

    @Override
    public void clearAllDataListeners()
    {
        // Subscriptions are cleared before the data listener list, so while this runs no object
        // list can be refilled from listeners that are about to be dropped.
        clearSubscriptions();
        synchronized (dataListenersLock) {
            dataListeners.clear();
        }
    }

    @Override
    public void clearConnectionListener()
    {
        synchronized (connectionListenersLock) {
            connectionListeners.clear();
        }
    }

    @Override
    public void connect(InputStream is, OutputStream os, String tokenAlias) throws IOException, CymlibException
    {
        // Starts a session over a stream pair. The alias names the key store entry used for token
        // login and token storage during this session.
        connectInternal(is, os, tokenAlias);
    }

    protected void connect2(SelectableChannel selch, InetSocketAddress arg) throws IOException, CymlibException
    {
        // Without an alias the session has no token: authenticateByTokenInternal then does
        // nothing, and fetchToken stores under a null alias.
        connect2(selch, arg, null);
    }

    public void connect2(SelectableChannel selch, InetSocketAddress arg, String tokenAlias) throws IOException, CymlibException
    {
        // The whole setup runs under the instance lock, so two connects cannot interleave. A live
        // link is disconnected first, and a reader thread left over from an earlier session makes
        // the call fail instead of starting a second reader.
        synchronized (this) {
            if (isConnected()) {
                disconnect();
            }

            if (readerThread != null) {
                CymlibLogger.error("connect2", "Previous execution still in progress");
                throw new CymlibException("Previous execution still in progress");
            }

            // sendToNet sends every outgoing datagram to remoteAddress. It only takes this path
            // when no output stream is set.
            remoteAddress = arg;
            channel = selch;
            tokenAlias_ = tokenAlias;

            // A new link starts with no subscriptions. Ids left in the maps would point at
            // transactions of the previous link.
            subscriptionIds.clear();
            reverseSubscriptionIds.clear();

            // A channel must be in non-blocking mode before it can be registered with a selector;
            // otherwise register throws IllegalBlockingModeException. The key is registered for
            // reads only.
            channel.configureBlocking(false);
            selector = Selector.open();
            channel.register(selector, (java.nio.channels.SelectionKey.OP_READ), (Object)channel);

            // The reader thread owns the selector and the channel for the rest of the session. It
            // only reads; sends happen on other threads through sendToNet.
            readerThread = new Thread(new Runnable() {
                @Override
                public void run()
                {
                    try {
                        while(true) {
                            // select blocks until a datagram can be read or the selector is woken.
                            // Interrupting a thread that is blocked in select wakes it, and the
                            // check below then closes the selector and channel and ends the loop;
                            // disconnectInternal and a failed lib_connect stop the reader this
                            // way.
                            selector.select();
                            if (Thread.currentThread().isInterrupted()) {
                                selector.close();
                                channel.close();
                                break;
                            }
                            Set<SelectionKey> selectedKeys = selector.selectedKeys();

                            Iterator<SelectionKey> iter = selectedKeys.iterator();
                            while(iter.hasNext()) {
                                SelectionKey key = iter.next();
                                // The key must be removed from the selected set. If it were left
                                // there, it would be reported again on the next pass as if new
                                // data were ready.
                                iter.remove();


                                SelectableChannel selch = key.channel();

                                if (key.isReadable()) {
                                    // Each datagram gets a fresh 1024-byte buffer.
                                    // DatagramChannel.receive discards bytes beyond the buffer's
                                    // space, so a longer datagram arrives cut to 1024 bytes.
                                    ByteBuffer buf = ByteBuffer.allocate(1024);
                                    ((Buffer)buf).clear();
                                    ((DatagramChannel)selch).receive(buf);
                                    // After receive, position is the number of bytes received, for
                                    // example 300 for a 300-byte datagram. The whole backing array
                                    // goes to the native side together with that count; flip does
                                    // not change what is passed.
                                    int size = buf.position();
                                    ((Buffer)buf).flip();
                                    byte[] bb = buf.array();
                                    lib_fromNet(bb, size);
                                }

                            }
                        }
                    } catch (Exception e) {
                        // On an exception the select loop ends, the selector and channel are
                        // closed, and the connection is torn down as closed on error.
                        e.printStackTrace();
                        try {
                            selector.close();
                            channel.close();
                            disconnectInternal(e);
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        } catch (CymlibException e1) {
                            e1.printStackTrace();
                        }
                    }
                    CymlibLogger.debug("run", "left...");
                }
            });

            readerThread.start();

            // lib_connect runs after the reader has started, so incoming bytes are already being
            // fed to lib_fromNet while it runs. If it fails, the reader is interrupted and
            // dropped, and a CymlibException without a message is thrown.
            boolean connected = lib_connect();
            if (!connected) {
                readerThread.interrupt();
                readerThread = null;
                throw new CymlibException();
            }

            // Listeners hear of success on the callback executor, after lib_connect has returned
            // true and still inside the instance lock.
            notifyConnectionSuccessful();
        }
    }

    /**
     * Sends one PDU request and waits up to 5000 ms for its result. transactionLock covers both
     * the request and the wait, so synchronous requests go out one at a time. The listener is
     * keyed by the transaction id before the wait. A response from from_lib_onPDUResponse with
     * that respID reaches the listener once, after which it is removed.
     */
    int sendPduInternal(int serviceId, PDUProtocol pduProtocol, int param, TPDUCommunicationParameter[] comParams, TPDURequest[] reqParams, boolean commit, IPDUListener pduListener) throws IOException, CymlibException
    {
        CymlibLogger.debug("ENTER", "sendPDU");
        Integer _i;
        Object response;
        synchronized (transactionLock) {
            _i = lib_sendPDU(serviceId, pduProtocol.getValue(), param, comParams, reqParams, commit);

            if (pduListener != null) {
                registerPduListener(_i, pduListener);
            }

            try {
                response = awaitResponseWithTimeout(_i.intValue(), 5000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // The interrupt flag is set again before converting to CymlibException, so the
                // caller's thread can still see that it was interrupted.
                Thread.currentThread().interrupt();
                throw new CymlibException("Operation interrupted");
            }
        }
        CymlibLogger.debug("LEAVE", "sendPDU");
        // Unboxes the queued value. A result of any other type raises ClassCastException here,
        // after the lock has been released.
        return ((Integer)response).intValue();
    }

    @Override
    public int sendPDU(int serviceId, PDUProtocol pduProtocol, int flags, TPDUCommunicationParameter[] comParams, TPDURequest[] reqParams, boolean commit) throws IOException, CymlibException
    {
        return sendPduInternal(serviceId, pduProtocol, flags, comParams, reqParams, commit, null);
    }

    @Override
    public int sendPDU(int serviceId, PDUProtocol pduProtocol, int flags, TPDUCommunicationParameter[] comParams, TPDURequest[] reqParams, boolean commit, IPDUListener pduListener) throws IOException, CymlibException {
        return sendPduInternal(serviceId, pduProtocol, flags, comParams, reqParams, commit, pduListener);
    }

    /**
     * Subscribes the device to pushes of an object at the given interval. The wait only consumes
     * the acknowledgement: a Boolean reaches the queue because the new id is not yet in
     * reverseSubscriptionIds. An interrupt is printed and the subscription is still recorded.
     */
    private void subscribeObjectSync(int objectID, int intervalMs, boolean includeTimestamp) throws IOException, CymlibException
    {
        CymlibLogger.debug("ENTER", "subscribeObject");
        Integer _i;
        synchronized (transactionLock) {
            _i = lib_subscribeObject(objectID, intervalMs, includeTimestamp);

            try {
                awaitResponse(_i);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        synchronized (this) {
            // Only the first subscription of an object is recorded. A repeat keeps the earlier id
            // in both maps, and the two maps are always changed together under the instance lock.
            Integer _j = subscriptionIds.get(objectID);
            if (_j == null)
            {
                subscriptionIds.put(objectID, _i);
                reverseSubscriptionIds.put(_i, objectID);

                // The slot is created at once and filled with all data listeners, so pushes can be
                // delivered before any object listener is added.
                ensureDataObjectSlot(objectID);
            }
        }
        CymlibLogger.debug("LEAVE", "subscribeObject");
    }

    @Override
    public void subscribeObject(int objCode, int intervalMs, boolean incTimestamp) throws IOException, CymlibException
    {
        subscribeObjectSync(objCode, intervalMs, incTimestamp);
    }

    /**
     * Runs on the callback executor. A listener that getDataObjectAsync registered for this id
     * comes first and is removed after its single call. Otherwise the id is mapped back to its
     * object code, and every listener of that object is called from a copy of the list, so
     * listeners may be added or removed while delivery is running.
     */
    private void notifyDataObject(final int subId, final DataObject dataObject) {
        callbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int objId=-1;
                IDataObjectListener singleListener = null;
                synchronized (this) {
                    singleListener = singleDataObjectListeners.get(subId);
                    if (singleListener == null) {
                        objId = reverseSubscriptionIds.get(subId).intValue();
                    }
                }
                if (singleListener != null) {
                    try {
                        singleListener.onData(dataObject);
                    } catch (Exception e) {
                        CymlibLogger.error("onData", "Callback failed.");
                    }
                    removeDataObjectListenerById(subId);
                } else {
                    ArrayList<IDataObjectListener> listeners = null;
                    synchronized (dataObjectListenersLock) {
                        // The list is copied under the lock and the callbacks run outside it, so a
                        // slow listener does not hold dataObjectListenersLock.
                        listeners = new ArrayList<IDataObjectListener>(dataObjectListeners.get(objId));
                    }

                    for (IDataObjectListener listener : listeners) {
                        try {
                            listener.onData(dataObject);
                        } catch (Exception e) {
                            CymlibLogger.error("onData", "Callback failed.");
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs on the callback executor. A PDU listener keyed by slotId gets the response first and is
     * then removed, so it fires at most once. After that, every data listener gets the same
     * response object, including any respID change made for the transaction listener.
     */
    private void notifyPduResponse(final int slotId, final PDUResponse pduResponse, final boolean restoreId)
    {
        callbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                IPDUListener transactionListener = null;
                synchronized (this) {
                    transactionListener = pduListeners.get(slotId);
                }

                if (transactionListener != null) {
                    if (restoreId) {
                        // restoreId is true only on the error path of from_lib_onPDUResponse,
                        // which has already set respID to -1. The response that the data listeners
                        // see then also carries -1.
                        pduResponse.respID = -1;
                    }
                    try {
                        transactionListener.onPDUresponse(pduResponse);
                    } catch (Exception e) {
                        CymlibLogger.error("onPDUresponse", "Callback failed.");
                    }
                    removePduListener(slotId);
                }

                ArrayList<IDataListener> listeners;
                synchronized (dataListenersLock) {
                    listeners = new ArrayList<IDataListener>(dataListeners);
                }

                for (IDataListener listener : listeners) {
                    try {
                        listener.onPDUresponse(pduResponse);
                    } catch (Exception e) {
                        CymlibLogger.error("onPDUresponse", "Callback failed.");
                    }
                }
            }
        });
    }

    /**
     * Sends a device status to every data listener on the callback executor, in listener order.
     * One failing listener is logged, and the rest are still called.
     */
    private void notifyDeviceStatus(final IDongleStatus status)
    {
        callbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<IDataListener> listeners;
                synchronized (dataListenersLock) {
                    listeners = new ArrayList<IDataListener>(dataListeners);
                }

                for (IDataListener listener : listeners) {
                    try {
                        CymlibLogger.info("onDeviceStatus", String.format("+++ calling onDeviceStatus(%s)", status.toString()));
                        listener.onDeviceStatus(status);
                    } catch (Exception e) {
                        CymlibLogger.error("onDeviceStatus", "Callback failed.");
                    }
                }
            }
        });
    }

    /**
     * Closes an update session by sending the signature, then waits up to 10000 ms. The reply must
     * equal UpdateState.UPDATE_COMPLETE.ordinal(), which is 3; any other value throws
     * CymlibExceptionOperation with that value as its code. An interrupt becomes the same kind of
     * exception with code -1.
     */
    private void sendUpdateComplete(int slotId, byte[] sig, int size) throws CymlibException
    {
        synchronized (transactionLock) {
            lib_completeUpdate(slotId, sig, size);

            int _slotId = slotId;
            CymlibLogger.debug("_sendComplete", String.format("%d > [ / %d]", slotId , size));

            Object response = null;
            try {
                response = awaitResponseWithTimeout(_slotId, 10000L);
                int r = ((Integer)response).intValue();
                if (r != UpdateState.UPDATE_COMPLETE.ordinal())
                {
                    throw new CymlibExceptionOperation(CymlibExceptionOperation.OperationKind.OP_CONFIGUPDATE_CLOSE, r, "Can't close configuration update session");
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                throw new CymlibExceptionOperation(CymlibExceptionOperation.OperationKind.OP_CONFIGUPDATE_CLOSE, -1, "Configuration update terminated on closing session");
            }
        }
    }

    /**
     * Sends one image chunk on the session id and waits up to 10000 ms for
     * UpdateState.UPDATE_CHUNK_SENT.ordinal(), which is 4. Only the first chunkSizet bytes of the
     * shared buffer are sent. chunkOffset is used only in the log line.
     */
    private void sendUpdateChunk(int updateSessionIndex, byte[] chunk, int chunkOffset, int chunkSizet) throws CymlibException
    {
        synchronized (transactionLock) {
            lib_sendUpdateData(updateSessionIndex, chunk, chunkSizet);

            int _slotId = updateSessionIndex;
            CymlibLogger.debug("_sendUpdateChunk", String.format("%d -> [%d / %d]", updateSessionIndex, chunkOffset, chunkSizet));

            Object response = null;
            try {
                response = awaitResponseWithTimeout(_slotId, 10000L);
                int r = ((Integer)response).intValue();
                if (r != UpdateState.UPDATE_CHUNK_SENT.ordinal())
                {
                    throw new CymlibExceptionOperation(CymlibExceptionOperation.OperationKind.OP_CONFIGUPDATE_SEND, r, String.format("Can't send configuration update chunk"));
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                throw new CymlibExceptionOperation(CymlibExceptionOperation.OperationKind.OP_CONFIGUPDATE_SEND, -1, "Configuration update terminated on sending chunk");

            }
        }
    }

    /**
     * Adds the listener to the list of every existing object. addDataObjectListenerInternal takes
     * dataObjectListenersLock again, and since Java monitors are reentrant, the nested lock works.
     */
    private void replayDataListener(IDataListener listener)
    {
        synchronized (dataObjectListenersLock) {
            for (Integer item : dataObjectListeners.keySet()) {
                addDataObjectListenerInternal(item, listener);
            }
        }
    }

    /**
     * Removes the listener from the list of every object. A listener missing from a list leaves it
     * unchanged, and the slots stay in place even when they become empty.
     */
    private synchronized void replayDataObjectListener(IDataObjectListener listener)
    {
        synchronized (dataObjectListenersLock) {
            for (Integer item : dataObjectListeners.keySet()) {
                removeDataObjectListenerFromList(item, listener);
            }
        }
    }

    /**
     * Returns the hardware revision string from the reply. An interrupt while waiting returns null
     * instead of throwing.
     */
    String fetchDongleHWRevision() throws IOException, CymlibException
    {
        CymlibLogger.debug("ENTER", "getDongleHWRevision");
        Object response;
        synchronized (transactionLock) {
            Integer _i = lib_getDongleHWRevision();
            try {
                response = awaitResponse(_i);
            } catch (InterruptedException e) {
                e.printStackTrace();
                response = null;
            }
        }
        CymlibLogger.debug("LEAVE", "getDongleHWRevision");
        return (String)response;
    }

    @Override
    public String getDongleHWRevision() throws IOException, CymlibException
    {
        return fetchDongleHWRevision();
    }

    /**
     * Same pattern as the hardware revision: a String reply, and null if the wait is interrupted.
     */
    String fetchDongleSerialNumber() throws IOException, CymlibException
    {
        CymlibLogger.debug("ENTER", "getDongleSerialNumber");
        Object response;
        synchronized (transactionLock) {
            Integer _i = lib_getDongleSerialNumber();
            try {
                response = awaitResponse(_i);
            } catch (InterruptedException e) {
                e.printStackTrace();
                response = null;
            }
        }
        CymlibLogger.debug("LEAVE", "getDongleSerialNumber");
        return (String)response;
    }

    @Override
    public String getDongleSerialNumber() throws IOException, CymlibException
    {
        return fetchDongleSerialNumber();
    }

    @Override
    public String getFirmwareLibraryVersion() throws CymlibException
    {
        // Besides returning the version, this call fills the firmwareVersion cache, because
        // dispatchMessage stores the alert reply there before routing it. getDiagConfigReport,
        // sendUpdate and notifyWithResult call it whenever the cache is null.
        Object response;
        synchronized (transactionLock) {
            CymlibLogger.debug("ENTER", "getFirmwareLibraryVersion");
            Integer _i = lib_getCymotiveVersion();
            try {
                response = awaitResponse(_i);
            } catch (InterruptedException e) {
                e.printStackTrace();
                response = null;
            }
            CymlibLogger.debug("getFirmwareLibraryVersion", stringOrNull(response));
        }
        return (String)response;
    }

    @Override
    public String getLibraryVersion()
    {
        // Asks the native library for its own version directly. There is no transaction and no
        // waiting, so it works without a connection.
        return lib_getLibVersion();
    }

    private ActivationStatus fetchActivationStatus() throws IOException, CymlibException
    {
        CymlibLogger.debug("ENTER", "_getActivationStatus");
        Object response;
        synchronized (transactionLock) {
            Integer _i = lib_getActivationStatus();
            try {
                response = awaitResponse(_i);
            } catch (InterruptedException e) {
                e.printStackTrace();
                response = null;
            }
        }
        // The reply is the whole envelope in bytes. Only its account part is used, and a reply
        // without one returns null without the LEAVE log line.
        MessageProtos.Envelope2 env = parseResponse((byte[])response);
        if (env.hasAccount()) {
            return new ActivationStatus(env.getAccount().getAccountId().getValue(), env.getAccount().getStatus().getCode());
        }
        CymlibLogger.debug("LEAVE", "_getActivationStatus");
        return null;
    }

    @Override
    public ActivationStatus getActivationStatus() throws IOException, CymlibException
    {
        return fetchActivationStatus();
    }

    private DiagnosticStatus fetchDiagStatus() throws IOException, CymlibException
    {
        CymlibLogger.debug("ENTER", "getDiagStatus");
        Object response;
        synchronized (transactionLock) {
            Integer _i = lib_getDiagStatus();
            try {
                response = awaitResponse(_i);
            } catch (InterruptedException e) {
                e.printStackTrace();
                response = null;
            }
        }
        MessageProtos.Envelope2 env = parseResponse((byte[])response);
        // The trailer status is mapped by position, so DiagnosticStatus must list its constants in
        // the same order as the protobuf status enum. For example, status ordinal 2 gives
        // DiagnosticStatus.values()[2].
        return DiagnosticStatus.values()[env.getTrailer().getStatus().ordinal()];
    }

    @Override
    public DiagnosticStatus getDiagStatus() throws IOException, CymlibException
    {
        return fetchDiagStatus();
    }

    /**
     * Reads one object synchronously with a 20000 ms wait and decodes it through parseDataObject.
     * An interrupted wait passes a null response on to be parsed.
     */
    DataObject getDataObjectInternal(int objCode, boolean isProperty) throws IOException, CymlibException
    {
        CymlibLogger.debug("ENTER", "getDataObject");
        Object response;
        synchronized (transactionLock) {
            Integer _i = lib_getDataObject(objCode, isProperty);
            try {
                response = awaitResponseWithTimeout(_i.intValue(), 20000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
                response = null;
            }
        }
        DataObject ret = parseDataObject((byte[])response);
        CymlibLogger.debug("LEAVE", "getDataObject");
        return ret;
    }

    /**
     * Sends the request and returns at once. The listener is stored under the new transaction id,
     * so notifyWithResult hands it the decoded reply once. With a null listener, the reply falls
     * through to the queue path, where nothing polls it.
     */
    @Override
    public void getDataObjectAsync(int objCode, boolean isProperty, IDataObjectListener objectListener) throws IOException, CymlibException
    {
        CymlibLogger.debug("ENTER", "getDataObject");
        Integer _i;
        synchronized (this) {
            _i = lib_getDataObject(objCode, isProperty);
            CymlibLogger.debug("getDataObject", String.format("_i = %d", _i));
            if (objectListener != null)
                registerDataObjectListener(_i, objectListener);
        }
        CymlibLogger.debug("LEAVE", "getDataObject");
    }

    @Override
    public DataObject getDataObject(int objCode, boolean isProperty) throws IOException, CymlibException
    {
        return getDataObjectInternal(objCode, isProperty);
    }

    @Override
    public DataObject getDataObject(int objCode) throws IOException, CymlibException
    {
        return getDataObjectInternal(objCode, false);
    }

    private IFWStatus fetchFirmwareStatus() throws IOException, CymlibException
    {
        CymlibLogger.debug("ENTER", "getFirmwareStatus");
        Object response;
        synchronized (transactionLock) {
            Integer _i = lib_getFirmwareStatus();
            try {
                response = awaitResponse(_i);
            } catch (InterruptedException e) {
                e.printStackTrace();
                response = null;
            }
        }
        MessageProtos.Envelope2 env = parseResponse((byte[])response);

        if (!env.hasBody()) {
            throw new CymlibException();
        }

        MessageProtos.DeviceConfig dc = env.getBody();
        CymlibLogger.debug("LEAVE", "getFirmwareStatus");
        return new FirmwareStatusImpl(dc);
    }

    @Override
    public IFWStatus getFirmwareStatus() throws IOException, CymlibException
    {
        return fetchFirmwareStatus();
    }

    @Override
    public boolean isAuthenticatedByPIN()
    {
        return lib_isAuthenticatedByPIN();
    }

    @Override
    public boolean isAuthenticatedByToken()
    {
        return lib_isAuthenticatedByToken();
    }

    @Override
    public boolean isConnected()
    {
        return checkConnected();
    }

    /**
     * Connection state comes only from the native side; no Java field holds it.
     */
    private boolean checkConnected()
    {
        return lib_isConnected();
    }

    /**
     * Drops the one-shot object listener for a transaction id. notifyDataObject calls it after the
     * single delivery.
     */
    private void removeDataObjectListenerById(final Integer subId)
    {
        synchronized (this) {
            singleDataObjectListeners.remove(subId);
        }
    }

    /**
     * An object code without a slot is ignored, and a listener missing from the list leaves it
     * unchanged.
     */
    private void removeDataObjectListenerFromList(Integer subId, IDataObjectListener listener)
    {
        synchronized (dataObjectListenersLock) {
            ArrayList<IDataObjectListener> dataObjectListener = dataObjectListeners.get(subId);
            if (dataObjectListener == null)
                return;
            dataObjectListener.remove(listener);
        }
    }

    /**
     * Asks the device to reset its token and waits for the acknowledgement. The result value is
     * not used, but an error reply still throws from awaitResponse.
     */
    void resetTokenInternal() throws IOException, CymlibException
    {
        CymlibLogger.debug("ENTER", "resetToken");
        synchronized (transactionLock) {
            Integer _i = lib_resetToken();
            try {
                awaitResponse(_i);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        CymlibLogger.debug("LEAVE", "resetToken");
    }

    @Override
    public void resetToken() throws IOException, CymlibException
    {
        resetTokenInternal();
    }

    /**
     * Decodes the reply into a list of parameter ids. Each byte of the key becomes one id, and
     * when a list is passed in, an id is also added to it if the byte at the same index in the
     * value is non-zero. For example, key {0x10, 0x20, 0x30} with value {1, 0} returns [16, 32,
     * 48] and adds only 16; index 2 has no enable byte.
     */
    private List<Integer> fetchAvailableDiagParameters(List<Integer> diagEnablesList) throws IOException, CymlibException
    {
        CymlibLogger.debug("ENTER", "getAvailableDiagParameters");
        Object response;
        synchronized (transactionLock) {
            Integer _i = lib_getAvailableDiagParameters();
            try {
                response = awaitResponse(_i);
            } catch (InterruptedException e) {
                e.printStackTrace();
                response = null;
            }
        }
        MessageProtos.Envelope2 env = parseResponse((byte[])response);
        List<Integer> ret = new ArrayList<Integer>();
        // A reply without the sync2 part only logs a warning and returns an empty list.
        if (env.hasSync2()) {
            MessageProtos.KeyValueBytes params = env.getSync2();
            if (params != null) {
                int keyLength = params.getKey().size();
                int enableLength = params.getValue().size();
                ret = new ArrayList<Integer>(keyLength);
                for (int i = 0; i < keyLength; ++i) {
                    ret.add(Integer.valueOf(params.getKey().byteAt(i)));
                    if ((diagEnablesList != null) && ((i < enableLength) && (params.getValue().byteAt(i) != 0)))
                        diagEnablesList.add(Integer.valueOf(params.getKey().byteAt(i)));
                }
            }
        } else {
            CymlibLogger.warn("Error", "getAvailableDiagParameters: Wrond type returned!");
        }
        CymlibLogger.debug("LEAVE", "getAvailableDiagParameters");
        return ret;
    }

    @Override
    public List<Integer> getAvailableDiagParameters() throws IOException, CymlibException
    {
        return fetchAvailableDiagParameters((List<Integer>)null);
    }

    @Override
    public List<Integer> getAvailableDiagParameters(List<Integer> diagEnablesList) throws IOException, CymlibException
    {
        return fetchAvailableDiagParameters(diagEnablesList);
    }

    /**
     * Same decoding as fetchAvailableDiagParameters, but with the first and second byte fields of
     * the link bytes part: the first give the ids and the second the enable flags.
     */
    private List<Integer> fetchSupportedDiagParameters(List<Integer> diagEnablesList) throws IOException, CymlibException
    {
        CymlibLogger.debug("ENTER", "getSupportedDiagParameters");
        Object response;
        Integer _i;
        _i = lib_getSupportedDiagParameters();
        try {
            response = awaitResponse(_i);
        } catch (InterruptedException e) {
            e.printStackTrace();
            response = null;
        }
        MessageProtos.Envelope2 env = parseResponse((byte[])response);
        List<Integer> ret = new ArrayList<Integer>();
        if (env.hasLinkBytes()) {
            MessageProtos.BytesMessage2 params = env.getLinkBytes();
            if (params != null) {
                int keyLength = params.getFirstBytes().size();
                int enableLength = params.getSecondBytes().size();
                ret = new ArrayList<Integer>(keyLength);
                for (int i = 0; i < keyLength; ++i) {
                    ret.add(Integer.valueOf(params.getFirstBytes().byteAt(i)));
                    if ((diagEnablesList != null) && ((i < enableLength) && (params.getSecondBytes().byteAt(i) != 0)))
                        diagEnablesList.add(Integer.valueOf(params.getFirstBytes().byteAt(i)));
                }
            }
        } else {
            CymlibLogger.warn("Error", "getSupportedDiagParameters: Wrond type returned!");
        }
        CymlibLogger.debug("LEAVE", "getSupportedDiagParameters");
        return ret;
    }

    @Override
    public List<Integer> getSupportedDiagParameters() throws IOException, CymlibException
    {
        return fetchSupportedDiagParameters((List<Integer>)null);
    }

    @Override
    public List<Integer> getSupportedDiagParameters(List<Integer> diagEnablesList) throws IOException, CymlibException
    {
        return fetchSupportedDiagParameters(diagEnablesList);
    }

    /**
     * Loads the firmware version if it is not cached yet. A version string that contains "2.0"
     * makes the call fail before any request is sent.
     */
    @Override
    public DiagConfigReport getDiagConfigReport() throws IOException, CymlibException
    {
        CymlibLogger.debug("ENTER", "getDiagConfigReport");
        if (firmwareVersion == null)
            getFirmwareLibraryVersion();
        synchronized (this) {
            if (firmwareVersion.contains("2.0")) {
                throw new CymlibException("getDiagConfigReport unsupported in dongle version 2.0");
            }
        }
        Object response;
        synchronized (transactionLock) {
            Integer _i = lib_getDiagConfigReport();
            try {
                response = awaitResponse(_i);
            } catch (InterruptedException e) {
                e.printStackTrace();
                response = null;
            }
        }
        // A reply without the log part returns null after a warning. Otherwise the record goes
        // through buildDiagConfigReport.
        MessageProtos.Envelope2 env = parseResponse((byte[])response);
        DiagConfigReport ret = null;
        if (env.hasLog()) {
            ret = buildDiagConfigReport(env.getLog());
        } else {
            CymlibLogger.warn("Error", "getDiagConfigReport: Wrond type returned!");
        }
        CymlibLogger.debug("LEAVE", "getDiagConfigReport");
        return ret;
    }

    /**
     * Routes one result by its transaction id. A positive id is first tried as a subscription,
     * then as a one-shot listener, and is finally queued for a waiting caller. A negative id is an
     * unsolicited message. Id 0 is refused. The return value is the id on success, or 0 when
     * parsing failed or the message was not handled.
     */
    private int notifyWithResult(int tId, Object data)
    {
        if (tId > 0) {
            try {
                Integer subId;
                synchronized (this) {
                    // check if common
                    subId = reverseSubscriptionIds.get(tId);
                }
                if (subId != null) {
                    // A Boolean is a subscribe or unsubscribe acknowledgement, which
                    // dispatchMessage builds from the two status parts. It goes to the queue even
                    // though the id belongs to a subscription.
                    if (data instanceof Boolean) {
                        final BlockingQueue<Object> queue = getOrCreateQueue(tId);
                        if (!queue.offer(data, 100, TimeUnit.MILLISECONDS)) {
                            CymlibLogger.warn("_notifyWithResult subscribe", String.format("Can't put results (already done?): %d", tId));
                        }
                        return tId;
                    } else {
                        // Any other payload on a subscription id is a pushed object. It is decoded
                        // only when the object has a listener slot; otherwise it falls through to
                        // the checks below.
                        synchronized (dataObjectListenersLock) {
                            ArrayList<IDataObjectListener> listeners = dataObjectListeners.get(subId);
                            if (listeners != null) {
                                try {
                                    notifyDataObject(tId, parseDataObject((byte[])data));
                                } catch (CymlibException e) {
                                    e.printStackTrace();
                                    return 0;
                                }
                                return tId;
                            }
                        }
                    }
                }
                IDataObjectListener singleListener = null;
                synchronized (this) {
                    // check single listener
                    singleListener = singleDataObjectListeners.get(tId);
                }
                // Replies to getDataObjectAsync are decoded here and sent to its listener, so they
                // never reach a queue.
                if (singleListener != null) {
                    try {
                        notifyDataObject(tId, parseDataObject((byte[])data));
                    } catch (CymlibException e) {
                        e.printStackTrace();
                        return 0;
                    }
                    return tId;
                }
                // async data listeners or interested slots
                final BlockingQueue<Object> queue = getOrCreateQueue(tId);
                // The offer waits up to 100 ms on the one-slot queue. A full queue means a result
                // for this id is already waiting, so the new one is dropped with a warning.
                if (!queue.offer(data, 100, TimeUnit.MILLISECONDS)) {
                    CymlibLogger.warn("_notifyWithResult", String.format("Can't put results (already done?): %d", tId));
                }
                return tId;
            }
            catch(InterruptedException e) {
                CymlibLogger.warn("_notifyWithResult", String.format("Impossible (1)... : %d", tId));
                e.printStackTrace();
                return 0;
            }
        }
        // Negative ids are unsolicited messages. dispatchMessage gives -1 to flag envelopes whose
        // count is 0.
        if (tId < 0) {
            if (firmwareVersion == null) {
                // The version reply is read on this thread, so the request is made on the
                // callback thread and the data is routed from there.
                final int pendingId = tId;
                final Object pendingData = data;
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            getFirmwareLibraryVersion();
                        } catch (CymlibException e) {
                            e.printStackTrace();
                            return;
                        }
                        // The message is handled again only if the version fetch filled the cache.
                        // With firmwareVersion set, the second pass takes the direct path below
                        // instead of being deferred again.
                        if (firmwareVersion != null)
                            notifyWithResult(pendingId, pendingData);
                    }
                });
                return tId;
            }
            try {
                if (firmwareVersion == null)
                    getFirmwareLibraryVersion();
                synchronized (this) {
                    // Only firmware whose version contains "2.0" gets unsolicited routing, and
                    // only for id -1. The object is matched to a subscription by its url, which
                    // parseDataObject fills from the item list count. For other versions the
                    // message is accepted but not delivered.
                    if (firmwareVersion.contains("2.0")) {
                        if (tId != -1) {
                            CymlibLogger.debug("notifyWithResult", String.format("Not handled (%d)!!!", tId));
                            return 0;
                        }
                        try {
                            DataObject srdo = parseDataObject((byte[])data);
                            Integer srdoSubId = subscriptionIds.get(srdo.getUrl());
                            if (srdoSubId != null)
                                notifyDataObject(srdoSubId.intValue(), srdo);
                        } catch (CymlibException e) {
                            e.printStackTrace();
                        }
                        return tId;
                    }
                }
            } catch (CymlibException e) {
                e.printStackTrace();
            }
            return tId;
        }
        assert(tId != 0);
        // Id 0 is never routed and returns 0.
        return 0;
    }

    void authenticateByTokenInternal() throws IOException, CymlibException
    {
        // With no alias for the session, as after connect2 without one or after a disconnect,
        // nothing is sent. If the token cannot be loaded, the error comes back as a
        // CymlibException carrying the original message. The outcome arrives through
        // from_lib_onAuthenticateByToken.
        synchronized (this) {
            CymlibLogger.debug("ENTER", "authenticateByToken");
            if (tokenAlias_ != null) {
                byte[] token = null;
                try {
                    token = loadToken(tokenAlias_);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new CymlibException(e.getMessage());
                }
                lib_authenticateByToken(token);
            }
            CymlibLogger.debug("LEAVE", "authenticateByToken");
        }
    }

    private void unsubscribeObjectInternal(int objCode) throws IOException, CymlibException
    {
        CymlibLogger.debug("ENTER", "unsubscribeObject");
        Integer _i;
        // Both maps are cleared before the request, so pushes that arrive during the unsubscribe
        // no longer match the object. An object that was never subscribed returns without any
        // native call.
        synchronized (this) {
            _i = subscriptionIds.remove(objCode);
            if (_i != null)
                reverseSubscriptionIds.remove(_i);
        }
        if (_i == null) {
            return;
        }
        synchronized (transactionLock) {
            int i_i = lib_unsubscribeObject(_i);
            try {
                // The wait is on the id that lib_unsubscribeObject returns. A 0 from it throws in
                // awaitResponseWithTimeout before anything is polled.
                awaitResponse(Integer.valueOf(i_i));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        CymlibLogger.debug("LEAVE", "unsubscribeObject");
    }

    @Override
    public void unsubscribeObject(int objCode) throws IOException, CymlibException
    {
        unsubscribeObjectInternal(objCode);
    }

    /**
     * Tears the link down in a fixed order: the chunk is flushed, the disconnecting flag is set,
     * the subscriptions are cleared, then the native link is closed, listeners are told, and the
     * reader is stopped. A null pipeError means a requested close; otherwise listeners get the
     * error. The flag is set back to false in the finally, also when the link was already down.
     */
    void disconnectInternal(Exception pipeError) throws IOException, CymlibException {
        CymlibLogger.debug("ENTER", "disconnect");
        synchronized (this) {
            // The chunk is flushed while the link still exists, before the native disconnect.
            flashChunk();
            synchronized (disconnecting) {
                // While this flag is true, the stream reader loop stops and sendUpdate leaves
                // between chunks.
                disconnecting = true;
            }

            subscriptionIds.clear();
            reverseSubscriptionIds.clear();

            try {
                // If the link is already down, the call returns early: the maps are cleared and
                // the flag is reset, but no listener is told.
                if (!isConnected()) {
                    CymlibLogger.debug("disconnect", "already disconnected");
                    CymlibLogger.debug("LEAVE", "disconnect");
                    return;
                }

                lib_disconnect();

                if ( pipeError == null )
                {
                    notifyConnectionClosed(true);
                }
                else
                {
                    notifyConnectionClosedOnError(pipeError);
                }

                if (readerThread != null) {
                    assert(readerThread.getId() != Thread.currentThread().getId());
                    // Interrupting the reader ends it. The stream reader sees the interrupt in its
                    // sleep, and the datagram reader is woken from select.
                    readerThread.interrupt();
                    readerThread = null;
                }

                // The version cache and the alias are cleared, so the next session fetches its own
                // version and tokens are not stored under an old alias.
                firmwareVersion = null;

                tokenAlias_ = null;
            } catch (Exception e) {
                e.printStackTrace();
            } finally
            {
                synchronized (disconnecting) {
                    disconnecting = false;
                }
            }
        }
        CymlibLogger.debug("LEAVE", "disconnect");
    }

    /**
     * Decodes one envelope and turns its part into the result for that transaction. Raw bytes are
     * passed on for parts that callers parse later, "" for a plain acknowledgement, an exception
     * object for an error code, a String for the version, the token bytes, an Integer, or a
     * Boolean status. A decode failure is printed and nothing is delivered, so the waiting caller
     * times out.
     */
    void dispatchMessage(Object data)
    {
        try {
            MessageProtos.Envelope2 env = parseResponse((byte[])data);
            if (env.hasTrace()) {
                deliverResult(env.getCount(), data);
            } else if (env.hasSync()) {
                // The sync part carries no value. The empty string gives the waiter a non-null
                // result, so the wait succeeds.
                deliverResult(env.getCount(), "");
            } else if (env.hasPayloadFifty()) {
                // An error reply becomes a CymlibExceptionCode with the enum's name and number.
                // awaitResponseWithTimeout throws it to the caller, provided it is a
                // CymlibException.
                deliverResult(env.getCount(), new CymlibExceptionCode(env.getPayloadFifty().getValue().toString(), env.getPayloadFifty().getValue().getNumber()));
            } else if (env.hasAlert()) {
                // Every version reply also updates the shared cache that the version checks
                // elsewhere read.
                firmwareVersion = env.getAlert().getValue();
                deliverResult(env.getCount(), firmwareVersion);
            } else if (env.hasPayloadTokenWrapper()) {
                MessageProtos.TokenWrapper token = env.getPayloadTokenWrapper();
                // A missing or empty token throws inside this method. The catch below only prints
                // it, so the fetchToken wait times out.
                if ((token == null) || (!token.isInitialized())) {
                    throw new CymlibException("Got no token in responce ...");
                }

                ByteString bytes = token.getPayload();
                if ((bytes == null) || (bytes.isEmpty())) {
                    throw new CymlibException("Empty tocken received ...");
                }

                deliverResult(env.getCount(), bytes.toByteArray());
            } else if (env.hasAlarm()) {
                Integer aInt = new Integer(env.getAlarm().getValue());
                deliverResult(env.getCount(), aInt);
            } else if (env.hasFlag()) {
                // include envelope due to later parse shall be performed
                if (env.getCount() != 0) {
                    deliverResult(env.getCount(), data);
                } else {
                    deliverResult(-1, data);
                }
            } else if (env.hasPayloadSixteen()) {
                // Converts the subscribe status into a Boolean: true only for OK.
                deliverResult(env.getCount(), env.getPayloadSixteen().getStatus() != MessageProtos.SubscribeResponse.Status.OK ? false : true);
            } else if (env.hasMetric()) {
                deliverResult(env.getCount(), env.getMetric().getStatus() != MessageProtos.UnsubscribeResponse.Status.OK ? false : true);
            } else if (env.hasLog()) {
                // include envelope due to later parse shall be performed
                deliverResult(env.getCount(), data);
            } else if (env.hasAccount()) {
                deliverResult(env.getCount(), data);
            } else if (env.hasNote()) {
                deliverResult(env.getCount(), data);
            }
        } catch (CymlibException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void disconnect() throws IOException, CymlibException {
        disconnectInternal(null);
    }

    @Override
    public void flashChunk()
    {
        // Forwards to the native side with no transaction and no waiting. disconnectInternal calls
        // it first.
        lib_flashChunk();
    }


    @Override
    public void performUpdateAsync(File dat, File signature, IUpdateProgressListener listener) throws CymlibException, IOException
    {
        // Returns as soon as the update is queued. Errors are reported through
        // listener.onUpdateFailed, not thrown to this caller.
        performUpdateInBackground(dat, signature, listener);
    }

    @Override
    public void performUpdateAsync(FileInputStream dat, FileInputStream signature, IUpdateProgressListener listener) throws IOException, CymlibException
    {
        performUpdateFromStreams(dat, signature, listener);
    }

    /**
     * The update runs as one task on the single callback executor. Listener notifications queued
     * behind it wait until the whole update has finished, while its own replies still arrive
     * through the reader thread.
     */
    private void performUpdateInBackground(final File dat, final File signature, final IUpdateProgressListener listener) throws CymlibException, IOException
    {
        callbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    sendUpdate(dat, signature, listener);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onUpdateFailed(e);
                    } catch (Exception e1) {
                        CymlibLogger.error("onUpdateFailed", "callback failed.");
                    }
                }
            }
        });
    }

    /**
     * Copies both streams into temporary files in the app cache directory and then starts the
     * file-based update. The copy runs on the caller's thread; only the sending is done in the
     * background. The passed-in streams are read to their end but not closed here.
     */
    private void performUpdateFromStreams(FileInputStream dat, FileInputStream signature, IUpdateProgressListener listener) throws IOException, CymlibException
    {
        File datFile;
        File sigFile;
        synchronized (this) {
            if (appContext == null) {
                throw new CymlibException("Can't find cache directory");
            }
            datFile = File.createTempFile("_tmp", ".dat", appContext.getCacheDir());
            sigFile = File.createTempFile("_tmp", ".sig", appContext.getCacheDir());
        }

        FileOutputStream datOut = new FileOutputStream(datFile);
        byte[] datBuf = new byte[1024];
        int read;
        while ((read = dat.read(datBuf)) != -1) {
            datOut.write(datBuf, 0, read);
        }
        datOut.flush();
        datOut.close();

        FileOutputStream sigOut = new FileOutputStream(sigFile);
        byte[] sigBuf = new byte[1024];
        while ((read = signature.read(sigBuf)) != -1) {
            sigOut.write(sigBuf, 0, read);
        }
        sigOut.flush();
        sigOut.close();

        // The temporary files are passed on as File objects built from their absolute paths.
        performUpdateAsync(new File(datFile.getAbsolutePath()), new File(sigFile.getAbsolutePath()), listener);
    }

    /**
     * Runs a configuration update: both files are parsed, the payload is chosen by firmware
     * version, a session is opened, the image is sent chunk by chunk, and the session is closed
     * with the signature. Any exception is printed and rethrown to performUpdateInBackground,
     * which reports it through onUpdateFailed.
     */
    private void sendUpdate(File dat, File signature, IUpdateProgressListener listener) throws CymlibException, IOException
    {
        try {
            CymlibLogger.debug("sendUpdate", "\n=======================================\nStart configuration update\n=======================================\n");
            ConfigUpdateProto.UpdateFile datFile;
            ConfigUpdateProto.UpdateFile sigFile;
            FileInputStream datIn = new FileInputStream(dat);
            try {
                // Each file holds one length-delimited UpdateFile message, and each stream is
                // closed in a finally even if parsing fails.
                datFile = ConfigUpdateProto.UpdateFile.parseDelimitedFrom(datIn);
            } finally {
                datIn.close();
            }
            FileInputStream sigIn = new FileInputStream(signature);
            try {
                sigFile = ConfigUpdateProto.UpdateFile.parseDelimitedFrom(sigIn);
            } finally {
                sigIn.close();
            }
            if (firmwareVersion == null)
                getFirmwareLibraryVersion();

            int imageSize;
            int sigSize;
            ByteArrayInputStream imageStream;
            ByteArrayInputStream sigStream;
            synchronized (this) {
                // Firmware whose version contains "2.0" takes the V20 payloads; one containing
                // "2.1" takes the V21 payloads. Any other version throws "invalid version" before
                // a session is opened.
                if (firmwareVersion.contains("2.0")) {
                    imageSize = datFile.getDataV20().size();
                    sigSize = sigFile.getDataV20().size();
                    imageStream = new ByteArrayInputStream(datFile.getDataV20().toByteArray());
                    sigStream = new ByteArrayInputStream(sigFile.getDataV20().toByteArray());
                } else {
                    if (!firmwareVersion.contains("2.1")) {
                        throw new CymlibException("invalid version");
                    }
                    imageSize = datFile.getDataV21().size();
                    sigSize = sigFile.getDataV21().size();
                    imageStream = new ByteArrayInputStream(datFile.getDataV21().toByteArray());
                    sigStream = new ByteArrayInputStream(sigFile.getDataV21().toByteArray());
                }
            }

            // The returned value is the session id, which every chunk and the final close reuse.
            int updateSessionIndex = startUpdate(imageSize);
            if (listener != null) {
                try {
                    listener.onUpdateStarted();
                } catch (Exception e) {
                    CymlibLogger.error("onUpdateStarted", "callback failed.");
                }
            }

            byte[] sig = new byte[sigSize];
            // The signature is read in one go from its in-memory stream.
            int readed = sigStream.read(sig, 0, sigSize);
            assert readed == sigSize;

            // the image is sent in chunks of at most 577 bytes
            byte[] chunk = new byte[577];
            int offset = 0;
            int chunksSent = 0;
            // The image goes out in slices of up to 577 bytes. For example, a 1200-byte image is
            // sent as 577, 577 and 46 bytes, and the log counts (1200 + 576) / 577 = 3 chunks.
            while (offset < imageSize) {
                synchronized (disconnecting) {
                    // A disconnect during the update ends the method between chunks, with no
                    // failure or success callback and no close of the session.
                    if (disconnecting) {
                        CymlibLogger.debug("sendUpdate", "disconnected in the middle of config update");
                        return;
                    }
                }
                int chunkSize = imageStream.read(chunk, 0, 577);
                sendUpdateChunk(updateSessionIndex, chunk, offset, chunkSize);
                offset += chunkSize;
                if (listener != null) {
                    try {
                        // Progress is the share of the image sent so far. After the first 577 of
                        // 1200 bytes it reports about 0.48, and after the last chunk it reports
                        // 1.0.
                        listener.onProgressChanged((float) offset / imageSize);
                    } catch (Exception e) {
                        CymlibLogger.error("onProgressChanged", "callback failed.");
                    }
                }
                chunksSent++;
                CymlibLogger.debug("sendUpdate", String.format("\n=======================================\nSent %d of %d chunk\n=======================================\n",
                        chunksSent, (imageSize + 577 - 1) / 577));
            }

            sendUpdateComplete(updateSessionIndex, sig, sigSize);
            if (listener != null) {
                try {
                    listener.onUpdateSuccess();
                } catch (Exception e) {
                    CymlibLogger.error("onUpdateSuccess", "callback failed.");
                }
            }
            CymlibLogger.debug("sendUpdate", "\n=======================================\nEnd configuration update\n=======================================\n");
            // After a successful update, all Java-side subscriptions and object listener lists are
            // cleared.
            clearSubscriptions();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Reads device memory into a file one chunk at a time, on the caller's thread, waiting for
     * each chunk in turn. An existing file is deleted and created again before the reads, and each
     * chunk is appended and flushed as it arrives.
     */
    @Override
    public void readMemoryAsync(int address, int sizeInBytes, File dumpFile) throws IOException, CymlibException
    {
        CymlibLogger.debug("ENTER", "readMemoryAsync address="+address+", size="+sizeInBytes+", dumpFile="+dumpFile.toString());
        final int MAX_CHUNK_SIZE = 512;

        // create new output file
        File raw_file = null;
        FileOutputStream fop = null;
        try {
            if (dumpFile.exists()) {
                String newpath = dumpFile.getAbsolutePath();
                dumpFile.delete();
                raw_file = new File(newpath);
                CymlibLogger.debug("readMemory EXI", "result="+dumpFile.createNewFile());
            } else {
                CymlibLogger.debug("readMemory NEW", "result="+dumpFile.createNewFile());
                raw_file = dumpFile;
            }
        } catch (Exception e) {
            CymlibLogger.debug("readMemory Exception", e.toString());
        }
        // raw_file stays null only if creating it threw. The exception was only logged, so this
        // check is what reports the failure.
        if (raw_file == null) {
            throw new CymlibException("Can't find/create file at" + dumpFile.toString());
        }

        fop = new FileOutputStream(raw_file, true);

        try {
        // loop through Chunk Transport
        for (int _currentAddress = address ; _currentAddress < (address + sizeInBytes) ; ) {
            int _trimmedChunkSize = 0;
            CymlibLogger.debug("readMemory BEGIN LOOP", "_currentAddress="+_currentAddress);
            // The last chunk is trimmed to what is left. For example, address 0 with size 1300
            // reads 512, 512 and then 276 bytes.
            if ( (_currentAddress + (MAX_CHUNK_SIZE)) > (address + sizeInBytes)) { // last chunk round
                _trimmedChunkSize = address + sizeInBytes - _currentAddress;
            } else {
                _trimmedChunkSize = MAX_CHUNK_SIZE;
            }
            CymlibLogger.debug("readMemoryLoop", "_trimmedChunkSize="+_trimmedChunkSize);

            Integer _i = lib_readMemoryAsync(_currentAddress, _trimmedChunkSize);
            Object response = null;
            try {
                response = awaitResponse(_i);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // The whole response array is written. An interrupted wait leaves response null.
            byte[] dat = (byte[])response;
            CymlibLogger.debug("readMemoryAsync", toHexString(dat, _trimmedChunkSize));
            fop.write(dat);
            fop.flush();
            _currentAddress += _trimmedChunkSize;
            CymlibLogger.debug("readMemory END LOOP", "_currentAddress="+_currentAddress);
        }
        } finally {
            fop.close();
        }
    }

    @Override
    public void removeConnectionListener(IConnectionListener listener) {

        synchronized (connectionListenersLock) {
            // Removes one occurrence of the listener from the connection list.
            this.connectionListeners.remove(listener);
        }
    }

    @Override
    public void removeDataListener(IDataListener listener)
    {
        // The listener leaves the global list and, through replayDataObjectListener, every
        // object's list. The cast treats the data listener as an object listener.
        synchronized (dataListenersLock) {
            dataListeners.remove(listener);
        }
        replayDataObjectListener((IDataObjectListener)listener);
    }

    @Override
    public void removeDataObjectListener(IDataObjectListener listener)
    {
        // Removes the listener from every object's list. Subscriptions and one-shot listeners are
        // left unchanged.
        replayDataObjectListener(listener);
    }

    @Override
    public void setChunkListener(IChunkListener listener)
    {
        // Only one chunk listener exists; a new one replaces the old, and null removes it.
        // notifyChunk reads it under the same lock.
        synchronized (chunkListenerLock)
        {
            this.chunkListener = listener;
        }
    }

    @Override
    public void setLevelLogger(int level)
    {
        // Sets the level on the Java logger and on the native logger.
        CymlibLogger.setLevel(level);
        lib_setLevelLogger(level);
    }

    @Override
    public void switchToServiceMode() throws IOException, CymlibException {
        // Goes straight to the native call. The transaction id it returns is not kept, and there
        // is no wait for a reply.
        lib_switchToServiceMode();
    }

    // structures

    enum UpdateState
    {
        /**
         * The update steps compare device replies with these ordinals: STARTED is 1, COMPLETE is 3
         * and CHUNK_SENT is 4. Reordering or inserting constants changes the values that are
         * expected.
         */
        UPDATE_NONE, UPDATE_STARTED, UPDATE_FAILED, UPDATE_COMPLETE, UPDATE_CHUNK_SENT
    }

    /**
     * An immutable snapshot of a device configuration reply, built once in the constructor. The
     * three version strings are formatted by formatVersion.
     */
    class FirmwareStatusImpl implements IFWStatus
    {
        public FirmwareStatusImpl(MessageProtos.DeviceConfig dc) {
            dbVersion = String.format("%d", dc.getIndex());
            // protocolId is used as an index into AppMode.values(); when it is absent, the mode is
            // USER_APP.
            currentAppMode = dc.hasProtocolId()?IFWStatus.AppMode.values()[dc.getProtocolId()]:IFWStatus.AppMode.USER_APP;

            serviceAppVersion = formatVersion(dc.getSecondaryLink().getValue());
            userAppVersion = formatVersion(dc.getPrimaryMessage().getValue());
            uLoaderVersion = formatVersion(dc.getExtraMessage().getValue());

            // Any non-zero count means an update is in progress.
            updateInProgress = dc.getCount() != 0;
        }

        /**
         * Joins up to the first four bytes as decimal numbers with dots between them. For example,
         * bytes {2, 1, 0} give "2.1.0", and an empty string of bytes gives "".
         */
        String formatVersion(com.google.protobuf.ByteString bs) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < bs.size() && i < 4; ++i) {
                sb.append(String.format(".%d", Byte.valueOf(bs.byteAt(i))));
            }
            return sb.length() > 0 ? sb.substring(1) : "";
        }
        @Override
        public IFWStatus.AppMode getCurrentAppMode() {
            return currentAppMode;
        }
        @Override
        public String getDbVersion() {
            return dbVersion;
        }
        @Override
        public String getServiceAppVersion() {
            return serviceAppVersion;
        }
        @Override
        public String getUserAppVersion() {
            return userAppVersion;
        }
        @Override
        public String getuLoaderVersion() {
            return uLoaderVersion;
        }
        @Override
        public boolean isUpdateInProgress() {
            return updateInProgress;
        }

        @Override
        public String toString()
        {
            return String.format("IFWStatusImpl -> { \n" +
                    "m_CurrentAppMode = %s;\n" +
                    "m_DbVersion = %s;\n" +
                    "m_ServiceAppVersion = %s;\n" +
                    "m_UserAppVersion = %s;\n" +
                    "m_uLoaderVersion = %s;\n" +
                    "m_isUpdateInProgress = %s;\n" +
                    "}", currentAppMode.toString(), dbVersion,
                    serviceAppVersion, userAppVersion, uLoaderVersion,
                    updateInProgress);
        }

        String userAppVersion;
        String uLoaderVersion;
        String dbVersion;
        IFWStatus.AppMode currentAppMode;
        String serviceAppVersion;
        boolean updateInProgress;
    }

    /**
     * A status pushed by the device: a raw device status code and an auth mode, both from
     * from_lib_onDeviceStatus.
     */
    class DongleStatusImpl implements IDongleStatus
    {

        int deviceStatus;
        int authMode;

        public DongleStatusImpl(int deviceStatus, int authMode)
        {
            this.deviceStatus = deviceStatus;
            this.authMode = authMode;
        }

        @Override
        public DiagnosticStatus getDiagnosticStatus()
        {
            // Matches the raw code against each constant's device status, checking them in the
            // order written. The first match wins.
            if( DiagnosticStatus.DEVICEISBUSY.getDeviceStatus() == deviceStatus ) {
                return DiagnosticStatus.DEVICEISBUSY;
            } else if( DiagnosticStatus.CONFIGURATIONVERIFYINPROGRESS.getDeviceStatus() == deviceStatus ) {
                return DiagnosticStatus.CONFIGURATIONVERIFYINPROGRESS;
            } else if( DiagnosticStatus.CONFIGUREDANDNOTCONNECTED.getDeviceStatus() == deviceStatus ) {
                return DiagnosticStatus.CONFIGUREDANDNOTCONNECTED;
            } else if( DiagnosticStatus.NOTCONFIGUREDANDEOBDCOMMUNICATION.getDeviceStatus() == deviceStatus ) {
                return DiagnosticStatus.NOTCONFIGUREDANDEOBDCOMMUNICATION;
            } else if( DiagnosticStatus.CONFIGUREDANDCONNECTED.getDeviceStatus() == deviceStatus ) {
                return DiagnosticStatus.CONFIGUREDANDCONNECTED;
            } else if( DiagnosticStatus.NOTCONFIGUREDANDNOTCONNECTED.getDeviceStatus() == deviceStatus ) {
                return DiagnosticStatus.NOTCONFIGUREDANDNOTCONNECTED;
            } else if( DiagnosticStatus.ERRORCORRUPTEDDEVICE.getDeviceStatus() == deviceStatus ) {
                return DiagnosticStatus.ERRORCORRUPTEDDEVICE;
            } else if( DiagnosticStatus.ERRORMEMORYPROBLEM.getDeviceStatus() == deviceStatus ) {
                return DiagnosticStatus.ERRORMEMORYPROBLEM;
            } else if( DiagnosticStatus.CONNECTIONRESET.getDeviceStatus() == deviceStatus ) {
                return DiagnosticStatus.CONNECTIONRESET;
            } else if( DiagnosticStatus.PROTOBUFDECODEERROR.getDeviceStatus() == deviceStatus ) {
                return DiagnosticStatus.PROTOBUFDECODEERROR;
            } else if( DiagnosticStatus.UNKNOWNERRORREASON.getDeviceStatus() == deviceStatus ) {
                return DiagnosticStatus.UNKNOWNERRORREASON;
            }
            // An unknown code fails the assertion only when assertions are enabled; otherwise it
            // falls through to UNKNOWNERRORREASON.
            assert(false);

            return DiagnosticStatus.UNKNOWNERRORREASON;
        }

        @Override
        public boolean isAuthenticatedByPIN()
        {
            // Auth mode 1 means PIN and 2 means token. Any other value reports neither.
            return authMode == 1;
        }

        @Override
        public boolean isAuthenticatedByToken()
        {
            return authMode == 2;
        }

        @Override
        public String toString()
        {
            return String.format("DeviceStatus -> {%s; %s; %s;}", getDiagnosticStatus().getStringValue(), isAuthenticatedByPIN(), isAuthenticatedByToken() );
        }

    }

    /**
     * Opens an update session for an image of the given size and waits up to 10000 ms for
     * UpdateState.UPDATE_STARTED.ordinal(), which is 1. The wait releases the queue, and the same
     * id is then reused as the session index, each later wait creating a new queue.
     */
    private int startUpdate(int imageSize) throws CymlibException {
        synchronized (transactionLock) {
            Integer _i = lib_startUpdate(imageSize);

            CymlibLogger.debug("_startUpdate", String.format("%d -> [ / %d ]", _i, imageSize));

            int _slotId = _i;
            Object response = null;
            try {
                response = awaitResponseWithTimeout(_slotId, 10000L);
                int r = ((Integer)response).intValue();
                if (r != UpdateState.UPDATE_STARTED.ordinal()) {
                    throw new CymlibExceptionOperation(CymlibExceptionOperation.OperationKind.OP_CONFIGUPDATE_OPEN, r, "Can't start configuration update session");
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                throw new CymlibExceptionOperation(CymlibExceptionOperation.OperationKind.OP_CONFIGUPDATE_OPEN, -1, "Configuration update terminated on openning session");
            }
            return _slotId;
        }
    }

    /**
     * Builds a DataObject from a flag envelope that has no note part; any other envelope yields an
     * empty DataObject. The item list count becomes the url, and each item becomes one element
     * from the first value type present, checked in the order bool, float, int, small int, bytes.
     * Items with none of these are logged and skipped.
     */
    private DataObject parseDataObject(byte[] data) throws CymlibException {
        MessageProtos.Envelope2 env = parseResponse(data);
        DataObject dataObject = new DataObject();
        if (!env.hasNote() && env.hasFlag()) {
            MessageProtos.ItemList itemList = env.getFlag().getItemList();
            if (itemList != null) {
                int qt = itemList.getItemsCount();
                dataObject.setUrl(itemList.getCount());
                for (int j = 0; j < qt; j++) {
                    String message;
                    MessageProtos.Payload2 cde = itemList.getItems(j);
                    if (cde != null)
                    {
                        // extra defaults to 0. For small int values it is the number of decimal
                        // places.
                        int extra = cde.hasExtra()?cde.getExtra(): 0;
                        if (cde.hasBoolValue()) {
                            DataElement dataElement = new DataElement(cde.getFirstNumber(), extra, cde.getBoolValue(), DataElement.ACTIVITY, cde.getSecondNumber(), "");

                            dataObject.addElement(dataElement);
                            continue;
                        }
                        if (cde.hasFloatValue()) {
                            DataElement dataElement = new DataElement(cde.getFirstNumber(), extra, cde.getFloatValue(), DataElement.ABSOLUTE, cde.getSecondNumber(), "");

                            dataObject.addElement(dataElement);
                            continue;
                        }
                        if (cde.hasIntValue()) {
                            DataElement dataElement = new DataElement(cde.getFirstNumber(), extra, cde.getIntValue(), DataElement.ABSOLUTE, cde.getSecondNumber(), "");

                            dataObject.addElement(dataElement);
                            continue;
                        }
                        if (cde.hasSmallIntValue()) {
                            // Places a decimal point extra digits from the right, padding with
                            // zeros first. For example, 5 with extra 2 becomes "005" and then
                            // "0.05", while 1234 with extra 2 becomes "12.34".
                            String sVal = String.valueOf(cde.getSmallIntValue());
                            if (extra > 0) {
                                if (sVal.length() <= extra) {
                                    String zeros = new String(new char[extra - sVal.length() + 1]).replace("\0", "0");
                                    sVal = zeros + sVal;
                                }
                                StringBuilder sb = new StringBuilder(sVal);
                                sb.insert(sVal.length() - extra, ".");
                                sVal = sb.toString();
                            }

                            DataElement dataElement = new DataElement(cde.getFirstNumber(), extra, sVal, DataElement.RELATIVE, cde.getSecondNumber(), "");

                            dataObject.addElement(dataElement);
                            continue;
                        }
                        if (cde.hasBytesValue()) {
                            try {
                                // The bytes are decoded as UTF-8, and the last character is
                                // dropped before the text is stored.
                                String sVal = new String(cde.getBytesValue().toByteArray(), "UTF-8");
                                int sz = sVal.length();
                                DataElement dataElement = new DataElement(cde.getFirstNumber(), extra, sVal.substring(0, sz - 1), DataElement.TEXT, cde.getSecondNumber(), "");

                                dataObject.addElement(dataElement);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            continue;
                        }
                        message = String.format("can't interpret DataObject!!!");
                    } else {
                        message = "null element in DO!!!";
                    }
                    CymlibLogger.warn("nbDataObject", message);
                }
            }
        }
        return dataObject;
    }

    private void registerDataObjectListener(final Integer slotId, final IDataObjectListener transactionListener)
    {
        // A later listener for the same id replaces the earlier one.
        synchronized (this) {
            singleDataObjectListeners.put(slotId, transactionListener);
        }
    }

    private void registerPduListener(final Integer slotId, final IPDUListener transactionListener)
    {
        synchronized (this) {
            // Keeps the first listener for an id and silently ignores any later one.
            IPDUListener pl = pduListeners.get(slotId);
            if (pl == null) {
                pduListeners.put(slotId, transactionListener);
            }
        }
    }

    /**
     * Reads one length-prefixed envelope from the start of the array. An IOException becomes a
     * CymlibException with its message. By protobuf behaviour, input that ends before any byte
     * gives null instead of an exception.
     */
    private MessageProtos.Envelope2 parseResponse(byte[] data) throws CymlibException
    {
        try {
            return MessageProtos.Envelope2.parseDelimitedFrom(new ByteArrayInputStream(data));
        } catch (IOException e) {
            e.printStackTrace();
            throw new CymlibException(e.getMessage());
        }
    }

    private void removePduListener(Integer id)
    {
        synchronized (this) {
            pduListeners.remove(id);
        }
    }

    /**
     * Chooses the key store path by API level and saves the token in encrypted form under the
     * alias. The store helpers catch their own exceptions, so failures from them are only printed;
     * this catch logs the token length but never its content.
     */
    private void storeToken(String tokenAlias, Object data)
    {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                storeTokenRsaM(tokenAlias, data);
            else
                storeTokenRsaLegacy(tokenAlias, data);
        } catch (Exception e) {
            String message;
            if (data != null) {
                byte[] token = (byte[])data;
                message = String.format("%s -> %d %s %s", e, token.length, tokenAlias, "<hidden>");
            } else {
                message = String.format("%s -> %d %s %s", e, -1, tokenAlias, "<null>");
            }
            CymlibLogger.warn("TS", message);
            throw e;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void storeTokenRsaM(String alias, Object data)
    {
        // Replaces any earlier key for the alias, makes a new RSA key pair in the Android key
        // store, encrypts the Base64 text of the token with the public key, and writes the result
        // to a file named by sha1Base64(alias). The private key never leaves the key store, so
        // only loadTokenRsaM on this device can read the file back.
        byte[] token = (byte[])data;
        try {
            synchronized (this) {
                if (keyStore.containsAlias(alias)) {
                    keyStore.deleteEntry(alias);
                }
            }
            // The resulting Calendar is not kept, so this line has no effect on the key.
            Calendar.getInstance().add(Calendar.YEAR, 1);
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
            generator.initialize(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_DECRYPT)
                    .setDigests("SHA-256", "SHA-512")
                    .setEncryptionPaddings("NoPadding")
                    .build());
            KeyPair pair = generator.generateKeyPair();
            String tokenPath = getApplication().getFilesDir().getAbsolutePath() + File.separator + sha1Base64(alias);
            Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, pair.getPublic());
            CipherOutputStream cipherOutputStream = new CipherOutputStream(new FileOutputStream(tokenPath), cipher);
            cipherOutputStream.write(Base64.encode(token, Base64.DEFAULT));
            cipherOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same scheme for devices before M: an RSA key of 2048 bits with a self-signed certificate
     * valid for one year from now is made under the alias, and the encrypted token text goes to
     * the same file path.
     */
    public void storeTokenRsaLegacy(String alias, Object data)
    {
        byte[] token = (byte[])data;
        try {
            synchronized (this) {
                if (keyStore.containsAlias(alias)) {
                    keyStore.deleteEntry(alias);
                }
            }
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            end.add(Calendar.YEAR, 1);
            KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(getApplication().getBaseContext())
                    .setAlias(alias)
                    .setKeyType("RSA")
                    .setKeySize(2048)
                    .setSubject(new X500Principal("CN=test"))
                    .setSerialNumber(BigInteger.ONE)
                    .setStartDate(start.getTime())
                    .setEndDate(end.getTime())
                    .build();
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
            generator.initialize(spec);
            RSAPublicKey publicKey = (RSAPublicKey)generator.generateKeyPair().getPublic();
            String tokenPath = getApplication().getFilesDir().getAbsolutePath() + File.separator + sha1Base64(alias);
            // The cipher comes from the AndroidOpenSSL provider, which can use the public key
            // returned by the key store.
            Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding", "AndroidOpenSSL");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            CipherOutputStream cipherOutputStream = new CipherOutputStream(new FileOutputStream(tokenPath), cipher);
            cipherOutputStream.write(Base64.encode(token, Base64.DEFAULT));
            cipherOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the token file back through a decrypting stream with the key store's private key. A
     * missing key throws "Bad keystore alias". The text is decoded from Base64 into the raw token.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private byte[] loadTokenRsaM(String alias) throws Exception
    {
        PrivateKey privateKey;
        synchronized (this) {
            privateKey = (PrivateKey)keyStore.getKey(alias, null);
        }
        if (privateKey == null) {
            throw new CymlibException(String.format("Bad keystore alias '%s'", alias));
        }

        String tokenPath = getApplication().getFilesDir().getAbsolutePath() + File.separator + sha1Base64(alias);
        Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        CipherInputStream cipherInputStream = new CipherInputStream(new FileInputStream(tokenPath), cipher);
        // Up to 1000 bytes of Base64 text are accepted. Reaching that limit before the end of the
        // stream throws "Bad token size".
        byte[] encoded = new byte[1000];

        int readed = 0;
        do {
            int aint = cipherInputStream.read();
            if (aint == -1) {
                return Base64.decode(encoded, 0, readed, Base64.DEFAULT);
            }
            encoded[readed] = (byte)aint;
            readed++;
        } while (readed < encoded.length);
        throw new CymlibException(String.format("Bad token size"));
    }

    /**
     * Before M, the key store entry is read as a PrivateKeyEntry; otherwise the read loop works as
     * in loadTokenRsaM, including the 1000-byte limit.
     */
    private byte[] loadTokenRsaLegacy(String alias) throws Exception
    {
        KeyStore.PrivateKeyEntry entry;
        synchronized (this) {
            entry = (KeyStore.PrivateKeyEntry)keyStore.getEntry(alias, null);
        }
        if (entry == null) {
            throw new CymlibException(String.format("Bad keystore alias '%s'", alias));
        }

        RSAPrivateKey tmpPriv = (RSAPrivateKey)entry.getPrivateKey();
        String tokenPath = getApplication().getFilesDir().getAbsolutePath() + File.separator + sha1Base64(alias);
        Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding", "AndroidOpenSSL");
        cipher.init(Cipher.DECRYPT_MODE, tmpPriv);
        CipherInputStream cipherInputStream = new CipherInputStream(new FileInputStream(tokenPath), cipher);
        int maxSize = 1000;
        byte[] encoded = new byte[maxSize];

        int readed = 0;
        do {
            int aint = cipherInputStream.read();
            if (aint == -1) {
                return Base64.decode(encoded, 0, readed, Base64.DEFAULT);
            }
            encoded[readed] = (byte)aint;
            readed++;
        } while (readed < encoded.length);
        throw new CymlibException(String.format("Bad token size"));
    }

    static String orDefault(Object val, String defaultValue) {
        // For example, null with "<null>" gives "<null>", and 42 gives "42".
        return val != null ? val.toString() : defaultValue;
    }

    // obtains the current Application through the hidden ActivityThread API
    public static Application getApplication() throws Exception
    {
        // Calls the static method by reflection, with no receiver and no arguments. A missing
        // class or method throws, and the constructor catches that.
        Class<?> activityThread = Class.forName("android.app.ActivityThread");
        Method method = activityThread.getMethod("currentApplication");
        Application app = (Application) method.invoke(null, (Object[]) null);
        return app;
    }


    /**
     * Creates the slot for an object only if it has none yet, and seeds a new slot with all data
     * listeners. An existing slot is left as it is.
     */
    private void ensureDataObjectSlot(int objId) {
        synchronized (dataObjectListenersLock) {
            ArrayList<IDataObjectListener> dataObjectListener = dataObjectListeners.get(objId);
            if (dataObjectListener == null) {
                dataObjectListener = new ArrayList<IDataObjectListener>();
                dataObjectListeners.put(objId, dataObjectListener);
                flushPendingListeners(objId);
            }
        }
    }

    /**
     * A new slot is seeded with the data listeners before the caller's listener is added, and
     * contains() stops that listener from being added twice if it is itself a registered data
     * listener.
     */
    private void addDataObjectListenerInternal(Integer objId, IDataObjectListener listener)
    {
        synchronized (dataObjectListenersLock) {
            ArrayList<IDataObjectListener> dataObjectListener = dataObjectListeners.get(objId);
            if (dataObjectListener == null) {
                dataObjectListener = new ArrayList<IDataObjectListener>();
                dataObjectListeners.put(objId, dataObjectListener);
                flushPendingListeners(objId);
            }
            if (!dataObjectListener.contains(listener)) {
                dataObjectListener.add(listener);
            }
        }
    }

    // adds every registered data listener to the listener list of the given object
    private void flushPendingListeners(Integer objId)
    {
        synchronized (dataListenersLock) {
            synchronized (dataObjectListenersLock) {
                ArrayList<IDataObjectListener> dataObjectListener = dataObjectListeners.get(objId);
                // Only a newly created, empty slot reaches this point, so the loop cannot add a
                // listener twice. A slot that was removed in the meantime is skipped.
                if (dataObjectListener != null && dataListeners.size() != 0) {
                    for (IDataListener listener : dataListeners) {
                        dataObjectListener.add(listener);
                    }
                }
            }
        }
    }

    /**
     * True only while disconnectInternal runs. The stream reader and sendUpdate read it to stop
     * early, and the finally in disconnectInternal sets it back to false.
     */
    private volatile Boolean disconnecting = false;

    /**
     * Held across each synchronous request and its wait, so at most one of these transactions is
     * in progress at a time. The async get and the native calls that do not wait do not take it.
     */
    private final Object transactionLock = new Object();
    private final Object dataListenersLock = new Object();
    private final Object connectionListenersLock = new Object();
    private final Object dataObjectListenersLock = new Object();
    private final Object chunkListenerLock = new Object();
    /**
     * Guards the creation and removal of queues, so the waiter, the router and the release in the
     * finally agree on which queue belongs to an id.
     */
    private final Object queueLock = new Object();

    /**
     * Version string reported by the device, set by dispatchMessage and cleared on disconnect and
     * on each stream connect. Several methods fetch it on first use.
     */
    private String firmwareVersion;
    /**
     * Alias of the current session for token login and token storage, or null when there is none.
     */
    private String tokenAlias_ = null;


    /**
     * One queue of capacity 1 per transaction id that is waiting for or holding a result.
     */
    private ConcurrentHashMap<Integer, BlockingQueue<Object> > pendingQueues = new ConcurrentHashMap<Integer, BlockingQueue<Object> >();
    /**
     * Object code to subscription transaction id; reverseSubscriptionIds is the inverse. The two
     * are always changed together under the instance lock.
     */
    private ConcurrentHashMap<Integer, Integer> subscriptionIds = new ConcurrentHashMap<Integer, Integer>();
    private ConcurrentHashMap<Integer, Integer> reverseSubscriptionIds = new ConcurrentHashMap<Integer, Integer>();
    /**
     * Object code to its listener list, guarded by dataObjectListenersLock. A slot exists once the
     * object is subscribed or has had a listener added.
     */
    private ConcurrentHashMap<Integer, ArrayList<IDataObjectListener> > dataObjectListeners = new ConcurrentHashMap<Integer, ArrayList<IDataObjectListener> >();
    /**
     * Transaction id to a one-shot PDU listener, removed after its first delivery.
     */
    private ConcurrentHashMap<Integer, IPDUListener > pduListeners = new ConcurrentHashMap<Integer, IPDUListener>();
    /**
     * Transaction id to a one-shot object listener from getDataObjectAsync, removed after its
     * first delivery.
     */
    private ConcurrentHashMap<Integer, IDataObjectListener> singleDataObjectListeners = new ConcurrentHashMap<Integer, IDataObjectListener>();
    /**
     * A plain list guarded by dataListenersLock. Every notifier copies it under that lock before
     * calling out.
     */
    private ArrayList<IDataListener> dataListeners = new ArrayList<IDataListener>();

    private List connectionListeners = Collections.synchronizedList(new ArrayList<IConnectionListener>());
    /**
     * One thread runs every listener callback, the deferred version fetch and background updates,
     * in the order they were submitted. A listener that blocks delays all later notifications.
     */
    private ExecutorService callbackExecutor = Executors.newSingleThreadScheduledExecutor();

    /**
     * Channel, peer address and selector of a datagram session; they are set only by connect2.
     */
    private java.nio.channels.SelectableChannel channel;
    private InetSocketAddress remoteAddress;
    private java.nio.channels.Selector selector;

    private Application appContext = null;
    private KeyStore keyStore = null;

    private Thread readerThread;

    private IChunkListener chunkListener;

    /**
     * Guards outputStream, so a write and the reset after a failed write cannot overlap.
     */
    private final Object outputLock = new Object();
    private OutputStream outputStream;

    /**
     * Read only by the stream reader thread of the session that set it.
     */
    private InputStream inputStream;

    // native requests return a transaction id; the result arrives through from_lib_onAnyMessage
    native int lib_sendPDU(int serviceId, int pduProtocol, int flags, TPDUCommunicationParameter[] comParams, TPDURequest[] reqParams, boolean commit);

    native int lib_subscribeObject(int objCode, int uTime, boolean timestampEnabled);

    native int lib_unsubscribeObject(int i);

    native int lib_getDataObject(int objCode, boolean isProperty);

    native boolean lib_isAuthenticatedByPIN();

    native boolean lib_isAuthenticatedByToken();

    /**
     * Queues one onConnectionSuccessful call for each listener, taken from a copy made on the
     * callback thread.
     */
    private void notifyConnectionSuccessful() {
        callbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<IConnectionListener> listeners;
                synchronized (connectionListenersLock) {
                    listeners = new ArrayList<IConnectionListener>(connectionListeners);
                }

                for (IConnectionListener listener : listeners) {
                    try {
                        listener.onConnectionSuccessful();
                    } catch (Exception e) {
                        CymlibLogger.error("onConnectionSuccessful", "Callback failed.");
                    }
                }
            }
        });
    }

    /**
     * Starts a session over a stream pair: a repeat connect on a live link is skipped, an old link
     * is closed, the streams and alias are stored, a polling reader is started, and then
     * lib_connect runs. On failure the reader is interrupted and a CymlibException is thrown.
     */
    private void connectInternal(InputStream stin, OutputStream stout, String tokenAlias) throws IOException, CymlibException {

        synchronized (this) {
            // A live link with the very same alias reference returns without doing anything; a
            // different alias object reconnects.
            if (isConnected() && tokenAlias == tokenAlias_) {
                return;
            }

            if (isConnected()) {
                disconnect();
            }

            if (readerThread != null) {
                CymlibLogger.error("connect", "Previous execution still in progress");
                throw new CymlibException("Previous execution still in progress");
            }

            synchronized (outputLock)
            {
                outputStream = stout;
            }

            inputStream = stin;
            tokenAlias_ = tokenAlias;
            // The version is cleared so that the new session's firmware is asked again on first
            // use.
            firmwareVersion = null;

            // Polls the input stream, feeding each read to the native receiver. It stops when
            // disconnecting is set, when it is interrupted, or when a read fails.
            readerThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    byte[] buf = new byte[1024];
                    try {
                        for (;;) {
                            synchronized (disconnecting) {
                                if (disconnecting)
                                    break;
                            }

                            // available() does not block. With no data the thread sleeps 1 ms,
                            // which lets interrupt() end it through InterruptedException.
                            if (inputStream.available() == 0) {
                                Thread.sleep(1);
                                continue;
                            }

                            int length = inputStream.read(buf);

                            synchronized (this) {
                                // Only the first length bytes of the shared buffer are valid for
                                // this call; the next read overwrites the buffer.
                                lib_fromNet(buf, length);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        try {
                            // A read error during a requested disconnect is expected and ends the
                            // thread quietly. Any other read error closes the link and reports the
                            // error to listeners.
                            synchronized(disconnecting) {
                                if (disconnecting) {
                                    return;
                                }
                            }
                            disconnectInternal(e);
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        } catch (CymlibException e1) {
                            e1.printStackTrace();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });

            readerThread.start();

            // lib_connect runs with the reader already polling, so bytes that arrive during the
            // native connect are fed in.
            boolean connected = lib_connect();

            if (!connected) {
                readerThread.interrupt();
                readerThread = null;
                throw new CymlibException();
            }

            notifyConnectionSuccessful();
        }
    }

    native boolean lib_connect();

    native boolean lib_isConnected();

    /**
     * On the callback executor, gives the chunk to every data listener and then to the single
     * chunk listener, if one is set. All of them get the same array.
     */
    private void notifyChunk(final byte[] value) {
        callbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<IDataListener> listeners;
                synchronized (dataListenersLock) {
                    listeners = new ArrayList<IDataListener>(dataListeners);
                }

                for (IDataListener listener : listeners) {
                    try {
                        listener.onChunk(value);
                    } catch (Exception e) {
                        CymlibLogger.error("onChunk", "Callback failed.");
                    }
                }

                synchronized (chunkListenerLock) {
                    if (chunkListener != null) {
                        try {
                            chunkListener.onChunk(value);
                        } catch (Exception e) {
                            CymlibLogger.error("onChunk", "Callback failed.");
                        }
                    }
                }
            }
        });
    }

    public void from_lib_onChunk(byte[] cd) {
            // The chunk is passed on without copying; notifyChunk delivers it on the callback
            // thread.
            notifyChunk(cd);
    }

    private int from_lib_notifyWithResult(int tId, Object data)
    {
        return deliverResult(tId, data);
    }

    public void from_lib_onAnyMessage(Object data)
    {
        // Every received message goes through dispatchMessage on the thread that calls this hook.
        dispatchMessage(data);
    }

    /**
     * On success, the token is first fetched and stored and the firmware version loaded, both on
     * the callback thread, before listeners hear the outcome. Failures of those two steps are only
     * printed, and listeners are told in any case.
     */
    public void from_lib_onAuthenticateByPIN(final boolean success)
    {
        callbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    try {
                        fetchToken();
                    } catch (CymlibException e) {
                        e.printStackTrace();
                    }
                    try {
                        getFirmwareLibraryVersion();
                    } catch (CymlibException e) {
                        e.printStackTrace();
                    }
                }

                ArrayList<IConnectionListener> listeners;
                synchronized (connectionListenersLock) {
                    listeners = new ArrayList<IConnectionListener>(connectionListeners);
                }

                for (IConnectionListener listener : listeners) {
                    try {
                        listener.onAuthenticateByPIN(success);
                    } catch (Exception e) {
                        CymlibLogger.error("onAuthenticateByPIN", "Callback failed.");
                    }
                }
            }
        });
    }

    public void from_lib_onAuthenticateByToken(final boolean success)
    {
        // The version is fetched whatever the outcome, and then every connection listener gets the
        // result.
        callbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    getFirmwareLibraryVersion();
                } catch (CymlibException e) {
                    e.printStackTrace();
                }

                ArrayList<IConnectionListener> listeners;
                synchronized (connectionListenersLock) {
                    listeners = new ArrayList<IConnectionListener>(connectionListeners);
                }

                for (IConnectionListener listener : listeners) {
                    try {
                        listener.onAuthenticateByToken(success);
                    } catch (Exception e) {
                        CymlibLogger.error("onAuthenticateByToken", "Callback failed.");
                    }
                }
            }
        });
    }

    public void from_lib_onDeviceStatus(int deviceStatus, int authMode)
    {
        // Wraps the two raw codes in a DongleStatusImpl for the data listeners.
        CymlibLogger.info("_onDeviceStatus", String.format("%d %d", deviceStatus, authMode));
        notifyDeviceStatus(new DongleStatusImpl(deviceStatus, authMode));
    }

    /**
     * Builds a PDUResponse from the native results and hands it to notifyPduResponse under respID.
     * Each fragment is an envelope that becomes one row, carrying index, timestamp, error code,
     * CAN id and a copy of the data bytes. A fragment that fails to decode stops the whole
     * response.
     */
    public void from_lib_onPDUResponse(int respID, int errorCode, Object[] fragments, int errorFlag)
    {
        try {
            PDUResponse response = new PDUResponse();
            response.ErrorCode = errorCode;
            response.FragmentID = -1;
            response.respID = respID;
            int length = fragments.length;
            // A positive error flag sends a response without rows and with respID -1. The listener
            // is still found by the original respID.
            if (errorFlag > 0) {
                response.respID = -1;
                notifyPduResponse(respID, response, true);
                return;
            }
            response.rows = new PDUResponse.PduRow[length];
            for (int k = 0; k < length; k++) {
                MessageProtos.Envelope2 env = parseResponse((byte[])fragments[k]);
                if (!env.hasPduFragment()) {
                    CymlibLogger.info("from_lib_onPDUResponse", "Received isn't PDUFragment!!!");
                    assert false;
                }
                MessageProtos.PduFragment fragment = env.getPduFragment();
                response.rows[k] = new PDUResponse.PduRow();
                response.rows[k].pduIndex = fragment.getId();
                response.rows[k].timestamp = fragment.getCode();
                response.rows[k].errorCode = fragment.getStatus();
                response.rows[k].canId = fragment.getFlags();
                int size = fragment.getData().size();
                response.rows[k].dataField = new byte[size];
                // Copies the bytes out of the ByteString, so the row owns its own array.
                fragment.getData().copyTo(response.rows[k].dataField, 0, 0, size);
            }
            notifyPduResponse(respID, response, false);
        } catch (CymlibException e) {
            e.printStackTrace();
        }
    }

    public void from_lib_onTokenStore(String tokenAlias, Object data)
    {
        // The native side picks the alias here; this does not have to be tokenAlias_.
        storeToken(tokenAlias, data);
    }

    public void from_lib_toNet(byte[] data)
    {
        sendToNet(data);
    }

    /**
     * Writes to the output stream when one is set; otherwise it sends one datagram to
     * remoteAddress. With neither set, the data is dropped without an error.
     */
    public void sendToNet(byte[] data)
    {
        try {
            synchronized (outputLock) {
                if (outputStream != null) {
                    CymlibLogger.debug("_from_lib_toNet", "want write to bluethooth");
                    try {
                        outputStream.write(data);
                        CymlibLogger.debug("_from_lib_toNet", "write to bluethooth");
                    } catch (IOException e) {
                        CymlibLogger.debug("_from_lib_toNet", "exception");
                        // The stream is cleared before disconnecting, so later sends on this link
                        // skip the failed stream.
                        outputStream = null;
                        disconnectInternal(e);
                        e.printStackTrace();
                    }
                    return;
                }
            }
            try {
                ByteBuffer buf = ByteBuffer.wrap(data);
                synchronized (this) {
                    if (channel != null) {
                        try {
                            ((DatagramChannel)channel).send(buf, remoteAddress);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                }
            } catch (Exception e) {
                CymlibLogger.info("from_lib_toNet", "error in ByteBuffer.wrap");
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    native int lib_getToken();

    /**
     * Asks the device for its token, waits for the bytes, and stores them under the session's
     * alias through storeToken. An empty or missing token makes dispatchMessage deliver nothing,
     * so the wait fails with a timeout exception.
     */
    private void fetchToken() throws CymlibException {
        CymlibLogger.debug("ENTER", "getToken");
        Object response;
        synchronized (transactionLock) {
            Integer _i = lib_getToken();
            try {
                response = awaitResponse(_i);
            } catch (InterruptedException e) {
                e.printStackTrace();
                response = null;
            }
        }
        assert(response != null);
        byte[] token = (byte[])response;

        synchronized (this) {
            storeToken(tokenAlias_, response);
        }
    }



    /**
     * Queues an onConnectionClosedOnError call for each listener with the read or write error that
     * ended the link.
     */
    private void notifyConnectionClosedOnError(final Exception pipeError) {

        callbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<IConnectionListener> listeners;
                synchronized (connectionListenersLock) {
                    listeners = new ArrayList<IConnectionListener>(connectionListeners);
                }

                for (IConnectionListener listener : listeners) {
                    try {
                        listener.onConnectionClosedOnError(pipeError);
                    } catch (Exception e) {
                        CymlibLogger.error("onConnectionClosedOnError", "Callback failed.");
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * The argument is passed to each listener as it is; disconnectInternal passes true for a close
     * it was asked to make.
     */
    private void notifyConnectionClosed(final boolean isRequestedByParty) {

        callbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<IConnectionListener> listeners;
                synchronized (connectionListenersLock) {
                    listeners = new ArrayList<IConnectionListener>(connectionListeners);
                }

                for (IConnectionListener listener : listeners) {
                    try {
                        listener.onConnectionClosed(isRequestedByParty);
                    } catch (Exception e) {
                        CymlibLogger.error("onConnectionClosed", "Callback failed.");
                    }
                }
            }
        });
    }

    /**
     * Returns the queue for the id and creates one of capacity 1 if none exists. putIfAbsent makes
     * the waiter and the router end up with the same queue whichever comes first. A new queue is
     * built on every call, even when an existing one is returned.
     */
    private BlockingQueue<Object> getOrCreateQueue(Integer slotId) {
        synchronized (queueLock) {
                BlockingQueue<Object> queue = new ArrayBlockingQueue<Object>(1);
                BlockingQueue<Object> prevQueue = pendingQueues.putIfAbsent(slotId, queue);
                if( null == prevQueue ) {
                    return queue;
                } else {
                    return prevQueue;
                }
        }
    }

    /**
     * Removes the queue for the id. A missing queue or a result left unread is only logged.
     */
    private void releaseTransaction(int slotId) {
        synchronized (queueLock) {
            BlockingQueue<Object> queue = pendingQueues.remove(Integer.valueOf(slotId));
            if (queue == null) {
                CymlibLogger.debug("freeSlot", String.format("No such transaction: %s", slotId));
                return;
            }
            int size = queue.size();
            if (size != 0) {
                CymlibLogger.debug("freeSlot", String.format("Transaction wasn't finished: %s (sz:%s)", slotId, size));
            }
        }
    }

    native int lib_sendUpdateData(int slotId, byte[] chunk, long chunkSize);

    native int lib_startUpdate(long imageSize);

    native int lib_completeUpdate(int slotId, byte[] sig, long sigSize);

    /**
     * Takes the received buffer and the count of valid bytes in it.
     */
    native void lib_fromNet(byte[] buffer, long readed);

    native int lib_resetToken();

    native int lib_getDongleHWRevision();

    native int lib_getDongleSerialNumber();

    native int lib_getActivationStatus();

    native int lib_getDiagStatus();

    native int lib_getCymotiveVersion();

    native String lib_getLibVersion();

    native int lib_getFirmwareStatus();

    native void lib_flashChunk();

    native int lib_getAvailableDiagParameters();

    native int lib_getSupportedDiagParameters();

    native int lib_getDiagConfigReport();

    native void lib_disconnect();

    native int lib_readMemoryAsync(int adress, int sizeInBytes);

    native int lib_switchToServiceMode();

    native void lib_setLevelLogger(int level);

    native int lib_authenticateByToken(byte[] token);

    native void lib_authenticateByPIN(String tokenAlias, String pin);

}
