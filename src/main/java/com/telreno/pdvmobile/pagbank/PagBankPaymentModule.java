/*
 * Bridges React Native calls to the PlugPag card payment SDK and loads every SDK class by
 * reflection, so a missing SDK shows up as a rejected promise or a false result instead of a load
 * failure. Each bridge method that talks to the SDK starts a worker thread, gets the shared
 * PlugPag instance from getPlugPag, builds SDK data objects through constructor lookup, calls the
 * SDK method and turns its result into a WritableMap or a boolean for the promise. Printing draws
 * tagged text lines and an optional QR code into a PNG bitmap in the app files directory, then
 * passes that file's path to printFromFile. SDK results are read through invoke, which yields null
 * on any failure, so mapped fields fall back to empty strings or zero.
 */
package com.telreno.pdvmobile.pagbank;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Módulo nativo React Native para o PlugPag SDK (PagBank).
 *
 * Características:
 * - Acessa as classes do SDK via Reflection (Class.forName), de forma que o app
 *   compile e inicie mesmo se o SDK estiver ausente.
 * - Devolve respostas com os campos status, nsu, authorizationCode,
 *   cardBrand, transactionCode, transactionId, installments, ...
 */
public class PagBankPaymentModule extends ReactContextBaseJavaModule {

    /**
     * Prefix joined to simple class names for every Class.forName lookup of SDK classes; changing
     * it redirects all of them at once.
     */
    private static final String PKG = "br.com.uol.pagseguro.plugpagservice.wrapper.";
    /**
     * Code that getResult must return, as an Integer, for an operation to count as success; any
     * other value, null or a non-Integer means failure.
     */
    private static final int RET_OK = 0;

    /**
     * SDK numeric codes for PlugPagPaymentData; mapTipo pairs one payment type with one
     * installment type from the constants below.
     */
    private static final int TYPE_CREDITO = 1;
    private static final int TYPE_DEBITO = 2;
    private static final int TYPE_VOUCHER = 3;
    private static final int TYPE_PIX = 5;
    private static final int INST_A_VISTA = 1;
    private static final int INST_PARC_VENDEDOR = 2;
    private static final int INST_PARC_COMPRADOR = 3;
    private static final int VOID_PAYMENT = 1;

    /**
     * Lower bound for the printer step argument; printBitmapFile sends Math.max(70, 120), which is
     * 120.
     */
    private static final int MIN_PRINTER_STEPS = 70;

    // Instância reutilizada do PlugPag (criada no primeiro uso)
    private Object plugPag;

    public PagBankPaymentModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // Name under which the JavaScript side finds this module in NativeModules, so it must
        // match the JS code.
        return "PagBankPaymentModule";
    }

    // ============================================
    // REFLECTION HELPERS
    // ============================================

    private synchronized Object getPlugPag() throws Exception {
        // Synchronized, so overlapping calls on separate worker threads wait here and all get the
        // one cached instance; if construction throws, the field stays null and the next call
        // tries again.
        if (plugPag != null) {
            return plugPag;
        }

        Activity activity = getCurrentActivity();
        // Uses the application context either way, taking it from the current activity when one is
        // attached and from the React context otherwise, so calls work with no activity in the
        // foreground.
        Context ctx = activity != null ? activity.getApplicationContext() : getReactApplicationContext().getApplicationContext();

        Class<?> plugPagClass = Class.forName(PKG + "PlugPag");

        // Tries the two-argument constructor first; any Throwable there, including a missing
        // identification class, falls back to the Context-only constructor, whose own failure
        // propagates to the caller.
        try {
            // Construtor PlugPag(Context, PlugPagAppIdentification)
            Class<?> appIdClass = Class.forName(PKG + "PlugPagAppIdentification");
            Object appId = appIdClass.getConstructor(String.class, String.class).newInstance("OrangePDV", "1.0.0");
            Constructor<?> ctor = plugPagClass.getConstructor(Context.class, appIdClass);
            plugPag = ctor.newInstance(ctx, appId);
        } catch (Throwable t) {
            // Fallback: PlugPag(Context)
            Constructor<?> ctor = plugPagClass.getConstructor(Context.class);
            plugPag = ctor.newInstance(ctx);
        }

        return plugPag;
    }

    /**
     * Calls a public no-argument method by name; a null target or any lookup or invocation failure
     * returns null, so nested calls such as invoke(invoke(...)) stay null-tolerant and callers
     * must read null as unknown.
     */
    private Object invoke(Object target, String method) {
        if (target == null) {
            return null;
        }
        try {
            Method m = target.getClass().getMethod(method);
            return m.invoke(target);
        } catch (Throwable t) {
            return null;
        }
    }

    private String str(Object o) {
        // Keeps null out of the bridge maps by turning it into an empty string.
        return o != null ? o.toString() : "";
    }

    /**
     * Walks to the innermost cause, because reflective calls wrap SDK exceptions in
     * InvocationTargetException, whose own message is usually null; if the innermost message is
     * null too, the class simple name is returned.
     */
    private String rootMessage(Throwable t) {
        Throwable c = t;
        while (c.getCause() != null) {
            c = c.getCause();
        }
        String msg = c.getMessage();
        return msg != null ? msg : c.getClass().getSimpleName();
    }

    // ============================================
    // AVAILABILITY
    // ============================================

    @ReactMethod
    public void isAvailable(Promise promise) {
        try {
            // Only checks that the class loads; it builds no instance, so true does not guarantee
            // getPlugPag will succeed.
            Class.forName(PKG + "PlugPag");
            promise.resolve(true);
        } catch (Throwable t) {
            // SDK ausente
            promise.resolve(false);
        }
    }

    // ============================================
    // PAYMENT
    // ============================================

    @ReactMethod
    public void startPayment(final String paymentType, final int amountInCents,
                             final int installments, final Promise promise) {
        // doPayment blocks until the transaction ends, so it runs off the bridge thread, and the
        // promise is settled from this worker.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Object plugPag = getPlugPag();

                    int[] sdk = mapTipo(paymentType);
                    int type = sdk[0];
                    int instType = sdk[1];
                    // Example: CREDITO_PARCELADO with installments 0 sends 1 from max(1, 0);
                    // DEBITO with installments 6 sends 1, because cash-type installments are
                    // forced to 1.
                    int installNum = instType == INST_A_VISTA ? 1 : Math.max(1, installments);

                    Class<?> dataClass = Class.forName(PKG + "PlugPagPaymentData");
                    Constructor<?> ctor = dataClass.getConstructor(
                        int.class, int.class, int.class, int.class, String.class);
                    // Argument order must match the five-int-and-string constructor: type, amount
                    // in cents, installment type, installment count, then a fixed string.
                    Object data = ctor.newInstance(type, amountInCents, instType, installNum, "ORANGEPDV");

                    // Looked up on the runtime class of the instance; a missing method or an SDK
                    // exception reaches the catch and rejects with PAYMENT_ERROR and the root
                    // message.
                    Method doPayment = plugPag.getClass().getMethod("doPayment", dataClass);
                    Object result = doPayment.invoke(plugPag, data);

                    // A declined transaction still resolves, with status FAILED; only exceptions
                    // reject.
                    promise.resolve(mapTransactionResult(result));
                } catch (Throwable t) {
                    promise.reject("PAYMENT_ERROR", rootMessage(t));
                }
            }
        }).start();
    }

    // ============================================
    // REVERSAL (void)
    // ============================================

    @ReactMethod
    public void startReversal(final String transactionCode, final Promise promise) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Object plugPag = getPlugPag();

                    String code = transactionCode;
                    String txId = "";

                    // With no code given, the reversal targets the SDK's last approved
                    // transaction, taking both its code and id; with a code given, txId stays
                    // empty. If no last transaction exists, the null or empty code is sent as is.
                    if (code == null || code.isEmpty()) {
                        Object last = invoke(plugPag, "getLastApprovedTransaction");
                        if (last != null) {
                            code = str(invoke(last, "getTransactionCode"));
                            txId = str(invoke(last, "getTransactionId"));
                        }
                    }

                    Class<?> voidClass = Class.forName(PKG + "PlugPagVoidData");
                    Object voidData;
                    // The four-argument form is tried first, with receipt printing off and the
                    // payment void type; only NoSuchMethodException falls back to the two-argument
                    // form, so other construction errors reject.
                    try {
                        // (transactionCode, transactionId, printReceipt, voidType)
                        Constructor<?> ctor = voidClass.getConstructor(String.class, String.class, boolean.class, int.class);
                        voidData = ctor.newInstance(code, txId, false, VOID_PAYMENT);
                    } catch (NoSuchMethodException e) {
                        // Fallback: (transactionCode, transactionId)
                        Constructor<?> ctor = voidClass.getConstructor(String.class, String.class);
                        voidData = ctor.newInstance(code, txId);
                    }

                    Method voidPayment = plugPag.getClass().getMethod("voidPayment", voidClass);
                    Object result = voidPayment.invoke(plugPag, voidData);

                    // Reversal maps carry only status, nsu, authorizationCode and, on failure,
                    // errorMessage.
                    promise.resolve(mapReversalResult(result));
                } catch (Throwable t) {
                    promise.reject("REVERSAL_ERROR", rootMessage(t));
                }
            }
        }).start();
    }

    @ReactMethod
    public void getLastApprovedTransaction(final Promise promise) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Object plugPag = getPlugPag();
                    // A missing transaction and a failed lookup both give null here, so JavaScript
                    // receives null for either; only a getPlugPag failure rejects.
                    Object tx = invoke(plugPag, "getLastApprovedTransaction");
                    promise.resolve(tx != null ? mapTransactionResult(tx) : null);
                } catch (Throwable t) {
                    promise.reject("LAST_TX_ERROR", rootMessage(t));
                }
            }
        }).start();
    }

    // ============================================
    // PINPAD ACTIVATION
    // ============================================

    @ReactMethod
    public void activatePinpad(final String activationCode, final Promise promise) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Object plugPag = getPlugPag();

                    Class<?> dataClass = Class.forName(PKG + "PlugPagActivationData");
                    Constructor<?> ctor = dataClass.getConstructor(String.class);
                    Object data = ctor.newInstance(activationCode);

                    Method activate = plugPag.getClass().getMethod("initializeAndActivatePinpad", dataClass);
                    Object result = activate.invoke(plugPag, data);

                    Object code = invoke(result, "getResult");
                    // A null result object or a non-Integer code resolves false rather than
                    // rejecting.
                    boolean ok = code instanceof Integer && (Integer) code == RET_OK;
                    promise.resolve(ok);
                } catch (Throwable t) {
                    promise.reject("ACTIVATE_ERROR", rootMessage(t));
                }
            }
        }).start();
    }

    // ============================================
    // REPRINT
    // ============================================

    @ReactMethod
    public void reprintReceipt(Promise promise) {
        reprint("reprintCustomerReceipt", promise);
    }

    @ReactMethod
    public void reprintMerchantReceipt(Promise promise) {
        // The method name is passed exactly as written, since reprint finds it by string.
        reprint("reprintStablishmentReceipt", promise);
    }

    /**
     * Shared by both reprint calls; because invoke swallows lookup failures, an absent SDK method
     * resolves false instead of rejecting.
     */
    private void reprint(final String methodName, final Promise promise) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Object plugPag = getPlugPag();
                    Object result = invoke(plugPag, methodName);
                    Object code = result != null ? invoke(result, "getResult") : null;
                    boolean ok = code instanceof Integer && (Integer) code == RET_OK;
                    promise.resolve(ok);
                } catch (Throwable t) {
                    promise.reject("REPRINT_ERROR", rootMessage(t));
                }
            }
        }).start();
    }

    // ============================================
    // PRINTING
    // ============================================

    @ReactMethod
    public void warmUpPrinter(Promise promise) {
        // Nada a fazer; sempre resolve true.
        promise.resolve(true);
    }

    @ReactMethod
    public void printReceipt(final String textBeforeQr, final String qrCodeContent,
                             final String textAfterQr, final Promise promise) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The QR code is drawn by the renderer below all text, after textAfterQr as
                    // well, not between the two parts.
                    StringBuilder text = new StringBuilder();
                    if (textBeforeQr != null) {
                        text.append(textBeforeQr);
                    }
                    // Example: before "A\nB" and after "C" give "A\nB\nC"; an empty or null after
                    // part adds no newline.
                    if (textAfterQr != null && !textAfterQr.isEmpty()) {
                        text.append("\n").append(textAfterQr);
                    }

                    // A null QR argument becomes an empty string, which makes the renderer skip
                    // the QR block.
                    boolean ok = printBitmapFile(text.toString(), qrCodeContent != null ? qrCodeContent : "");
                    promise.resolve(ok);
                } catch (Throwable t) {
                    promise.reject("PRINT_ERROR", rootMessage(t));
                }
            }
        }).start();
    }

    @ReactMethod
    public void printText(final ReadableArray lines, final Promise promise) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder text = new StringBuilder();
                    // Entries are joined with single newlines, one bitmap line per entry, and each
                    // may start with a size tag.
                    for (int i = 0; i < lines.size(); i++) {
                        if (i > 0) {
                            text.append("\n");
                        }
                        text.append(lines.getString(i));
                    }
                    boolean ok = printBitmapFile(text.toString(), "");
                    promise.resolve(ok);
                } catch (Throwable t) {
                    promise.reject("PRINT_ERROR", rootMessage(t));
                }
            }
        }).start();
    }

    /**
     * Impressão via arquivo (printFromFile): renderiza o conteúdo em bitmap com passos mínimos.
     */
    private boolean printBitmapFile(String textContent, String qrCodeContent) throws Exception {
        // Getting the SDK instance first means a missing SDK fails before any rendering or file
        // writing.
        Object plugPag = getPlugPag();
        Context ctx = getReactApplicationContext().getApplicationContext();

        Bitmap bitmap = renderReceiptToBitmap(textContent, qrCodeContent);

        // Fixed name in the app's internal files directory, so each print overwrites the previous
        // image.
        File file = new File(ctx.getFilesDir(), "pagbank_recibo.png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }

        Class<?> printerDataClass = Class.forName(PKG + "PlugPagPrinterData");
        Constructor<?> ctor = printerDataClass.getConstructor(String.class, int.class, int.class);
        // Passes the absolute path plus two ints; the last is 120 from Math.max(MIN_PRINTER_STEPS,
        // 120).
        Object printerData = ctor.newInstance(file.getAbsolutePath(), 4, Math.max(MIN_PRINTER_STEPS, 120));

        Method printFromFile = plugPag.getClass().getMethod("printFromFile", printerDataClass);
        Object result = printFromFile.invoke(plugPag, printerData);

        Object code = result != null ? invoke(result, "getResult") : null;
        // Same success rule as payments: an Integer result equal to RET_OK.
        return code instanceof Integer && (Integer) code == RET_OK;
    }

    // ============================================
    // MAPPING
    // ============================================

    private WritableMap mapTransactionResult(Object result) {
        WritableMap map = new WritableNativeMap();

        Object resultCode = invoke(result, "getResult");
        // A null result makes every getter return null, so the map gets FAILED with empty strings
        // and zero installments.
        boolean approved = resultCode instanceof Integer && (Integer) resultCode == RET_OK;

        map.putString("status", approved ? "AUTHORIZED" : "FAILED");
        map.putString("nsu", str(invoke(result, "getNsu")));
        map.putString("authorizationCode", str(invoke(result, "getAutoCode")));
        map.putString("cardBrand", str(invoke(result, "getCardBrand")));
        map.putString("maskedPan", "");
        map.putString("terminalNumber", "");
        map.putString("operationType", "");
        map.putString("transactionCode", str(invoke(result, "getTransactionCode")));
        map.putString("transactionId", str(invoke(result, "getTransactionId")));

        Object installments = invoke(result, "getInstallments");
        // A non-Integer or null installment count becomes 0.
        map.putInt("installments", installments instanceof Integer ? (Integer) installments : 0);
        map.putDouble("installmentValue", 0.0);
        map.putString("transactionDate", str(invoke(result, "getDate")));
        map.putString("transactionTime", str(invoke(result, "getTime")));
        map.putDouble("value", 0.0);

        // errorMessage is present only on failure, so JavaScript should check status before
        // reading it.
        if (!approved) {
            map.putString("errorMessage", str(invoke(result, "getMessage")));
        }

        return map;
    }

    private WritableMap mapReversalResult(Object result) {
        WritableMap map = new WritableNativeMap();

        Object resultCode = invoke(result, "getResult");
        boolean approved = resultCode instanceof Integer && (Integer) resultCode == RET_OK;

        map.putString("status", approved ? "AUTHORIZED" : "FAILED");
        map.putString("nsu", str(invoke(result, "getNsu")));
        map.putString("authorizationCode", str(invoke(result, "getAutoCode")));

        if (!approved) {
            map.putString("errorMessage", str(invoke(result, "getMessage")));
        }

        return map;
    }

    // Retorna int[] {paymentType, installmentType}
    private int[] mapTipo(String paymentType) {
        // Null and any unrecognised string both fall back to credit paid at once, with no error
        // raised.
        if (paymentType == null) {
            return new int[]{TYPE_CREDITO, INST_A_VISTA};
        }
        switch (paymentType) {
            case "CREDITO_A_VISTA": return new int[]{TYPE_CREDITO, INST_A_VISTA};
            case "CREDITO_PARCELADO": return new int[]{TYPE_CREDITO, INST_PARC_VENDEDOR};
            case "CREDITO_PARCELADO_EMISSOR": return new int[]{TYPE_CREDITO, INST_PARC_COMPRADOR};
            case "DEBITO": return new int[]{TYPE_DEBITO, INST_A_VISTA};
            case "PIX": return new int[]{TYPE_PIX, INST_A_VISTA};
            case "VOUCHER": return new int[]{TYPE_VOUCHER, INST_A_VISTA};
            default: return new int[]{TYPE_CREDITO, INST_A_VISTA};
        }
    }

    // ============================================
    // BITMAP RENDERING
    // ============================================

    // largura do bitmap em pixels
    private static final int BITMAP_WIDTH = 384;

    private String stripMarkup(String line) {
        // Removes only a tag at the very start; the substring lengths 5, 5, 6 and 7 equal the tag
        // lengths, and tags anywhere else print literally. The tag checks must stay in step with
        // getLineSizeInfo.
        if (line.startsWith("<BIG>")) return line.substring(5);
        if (line.startsWith("<MED>")) return line.substring(5);
        if (line.startsWith("<BOLD>")) return line.substring(6);
        if (line.startsWith("<SMALL>")) return line.substring(7);
        return line;
    }

    /** Retorna [textSize, lineHeight, isBold(1/0)] */
    private float[] getLineSizeInfo(String line) {
        // Example: "<BIG>TOTAL" gives text size 32, a 38 px advance and bold; an untagged line
        // gives 22, 27 and regular.
        if (line.startsWith("<BIG>")) return new float[]{32, 38, 1};
        if (line.startsWith("<MED>")) return new float[]{26, 32, 1};
        if (line.startsWith("<BOLD>")) return new float[]{22, 27, 1};
        if (line.startsWith("<SMALL>")) return new float[]{16, 20, 0};
        return new float[]{22, 27, 0};
    }

    private Bitmap renderReceiptToBitmap(String content, String qrPayload) {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);

        String safe = content == null ? "" : content;
        // split drops trailing empty strings, so trailing newlines add no height, while empty
        // content still yields one empty line of 27 px.
        String[] lines = safe.split("\n");
        boolean hasQr = qrPayload != null && !qrPayload.isEmpty();
        int qrSize = hasQr ? 240 : 0;

        // Height is 8 + the sum of line heights + 264 when a QR is present + 48, and the bitmap
        // adds 8 more; two plain lines with a QR give 8 + 54 + 264 + 48 = 374, making a 382 px
        // tall bitmap.
        float totalH = 8;
        for (String l : lines) {
            totalH += getLineSizeInfo(l)[1];
        }
        if (hasQr) totalH += qrSize + 24;
        totalH += 48;

        Bitmap bmp = Bitmap.createBitmap(BITMAP_WIDTH, (int) totalH + 8, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);

        // y is advanced before drawing because drawText takes the baseline, so the first line's
        // baseline sits at its own line height.
        float y = 0;
        for (String line : lines) {
            float[] info = getLineSizeInfo(line);
            paint.setTextSize(info[0]);
            paint.setTypeface(info[2] > 0 ? Typeface.create(Typeface.MONOSPACE, Typeface.BOLD) : Typeface.MONOSPACE);
            y += info[1];
            // Drawn at x=0 with no wrapping. Text wider than the bitmap is clipped.
            canvas.drawText(stripMarkup(line), 0, y, paint);
        }

        if (hasQr) {
            try {
                Bitmap qr = generateQrBitmap(qrPayload, qrSize);
                if (qr != null) {
                    // Centred horizontally at (384 - 240) / 2 = 72, starting 12 px below the last
                    // baseline inside the 24 px reserved for it. Any QR failure, including missing
                    // ZXing, is swallowed and leaves that space blank.
                    canvas.drawBitmap(qr, (BITMAP_WIDTH - qrSize) / 2f, y + 12, null);
                }
            } catch (Throwable e) {
                // falha ao gerar QR -> imprime sem QR
            }
        }

        return bmp;
    }

    private Bitmap generateQrBitmap(String content, int size) throws Exception {
        // ZXing is also loaded by reflection, so its absence only makes this method throw, and the
        // caller catches that.
        Class<?> writerClass = Class.forName("com.google.zxing.MultiFormatWriter");
        Class<?> formatClass = Class.forName("com.google.zxing.BarcodeFormat");
        Object writer = writerClass.getConstructor().newInstance();
        // Uses a raw Enum cast because the enum class is known only at runtime.
        Object qrFmt = Enum.valueOf((Class<Enum>) formatClass, "QR_CODE");

        Method encode = writerClass.getMethod("encode", String.class, formatClass, int.class, int.class);
        // Asks for a size by size matrix so each matrix cell maps to one bitmap pixel with no
        // scaling.
        Object bitMatrix = encode.invoke(writer, content, qrFmt, size, size);

        Method get = bitMatrix.getClass().getMethod("get", int.class, int.class);
        Bitmap qr = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // get is called reflectively for every pixel, 240 × 240 = 57,600 calls for a
                // receipt QR; a true cell becomes black.
                boolean bit = (boolean) get.invoke(bitMatrix, x, y);
                qr.setPixel(x, y, bit ? Color.BLACK : Color.WHITE);
            }
        }
        return qr;
    }
}
