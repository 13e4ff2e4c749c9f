/*
 * Connects React Native to a Rede payment SDK entirely through reflection, so the module loads and
 * degrades where the SDK classes are absent. Payment, reversal and reprint each launch an SDK
 * activity under their own request code. The activity listener routes the result back by that code
 * to a handler that settles the single shared pending promise and frees it. A separate printing
 * path lazily builds and caches an SDK printer object, installs a no-op callback once per
 * instance, and prints text rendered to bitmaps around a QR code on a background thread. SDK
 * lookup is lazy and needs a current activity.
 */
package com.telreno.pdvmobile.rede;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.lang.reflect.Method;

public class RedePaymentModule extends ReactContextBaseJavaModule {

    /**
     * These codes tell the three SDK activities apart in onActivityResult. The listener ignores
     * results that carry any other code.
     */
    private static final int PAYMENT_REQUEST_CODE = 1001;
    private static final int REVERSAL_REQUEST_CODE = 1002;
    private static final int REPRINT_REQUEST_CODE = 1003;

    /**
     * One slot is shared by payment, reversal and reprint. It is set before an activity is
     * launched and cleared once a result settles it or the launch fails. While it is set, another
     * of these calls is rejected with OPERATION_IN_PROGRESS.
     */
    private Promise currentPromise;
    /**
     * Set together by ensureSdkInitialized. Every launch call requires sdkAvailable true and
     * redePayments non-null before it goes on.
     */
    private boolean sdkAvailable = false;
    private Object redePayments;

    public RedePaymentModule(ReactApplicationContext context) {
        super(context);
        // The listener field is initialised before this constructor body runs, so it is non-null
        // when registered. Results for activities started here reach the handlers only through
        // this registration.
        context.addActivityEventListener(activityEventListener);
        // NAO inicializar o SDK aqui — fazer lazy quando necessario
    }

    /**
     * Inicializa o SDK da Rede sob demanda (lazy).
     * Chamado pelos metodos publicos que usam o SDK.
     */
    private synchronized void ensureSdkInitialized() {
        // Returns early only after a successful lookup. A failed or skipped attempt leaves the
        // flag false, so the lookup is tried again on the next call.
        if (sdkAvailable && redePayments != null) {
            return; // ja inicializado
        }

        try {
            Activity activity = getCurrentActivity();
            // With no activity, returns without touching state. On a first call isAvailable then
            // reports false, and a later call can still succeed.
            if (activity == null) {
                return;
            }

            Class<?> redePaymentsClass = Class.forName("rede.smartrede.sdk.RedePayments");
            Method getInstance = redePaymentsClass.getMethod("getInstance", Context.class);
            // getInstance is static, so it is invoked with a null receiver, and the activity
            // serves as the Context argument.
            redePayments = getInstance.invoke(null, activity);
            sdkAvailable = (redePayments != null);
        } catch (Exception e) {
            // SDK nao esta no classpath ou nao e dispositivo Rede — modo degradado
            sdkAvailable = false;
            redePayments = null;
        }
    }

    @Override
    public String getName() {
        return "RedePaymentModule";
    }

    /**
     * Verifica se o SDK Rede esta disponivel neste dispositivo.
     */
    @ReactMethod
    public void isAvailable(Promise promise) {
        // Resolves with whatever the lazy attempt left in the flag and does not reject.
        ensureSdkInitialized();
        promise.resolve(sdkAvailable);
    }

    /**
     * Inicia uma transacao de pagamento via SDK Rede.
     * Usa reflexao para chamar o SDK.
     */
    @ReactMethod
    public void startPayment(String tipoPagamento, int amountCents, int installments, Promise promise) {
        // Checks run in a fixed order: activity, SDK, then busy slot. The promise is stored only
        // after all three pass, so an early rejection leaves any pending operation untouched.
        Activity activity = getCurrentActivity();

        if (activity == null) {
            promise.reject("NO_ACTIVITY", "Activity nao disponivel");
            return;
        }

        ensureSdkInitialized();

        if (!sdkAvailable || redePayments == null) {
            promise.reject("SDK_NOT_AVAILABLE", "SDK Rede nao disponivel neste dispositivo");
            return;
        }

        if (currentPromise != null) {
            promise.reject("OPERATION_IN_PROGRESS", "Outra operacao Rede em andamento");
            return;
        }

        // The slot is claimed before the intent is built, so an overlapping call sees it as busy.
        // Any reflection failure below frees it in the catch.
        this.currentPromise = promise;

        try {
            Class<?> flexTipoPagamentoClass = Class.forName("rede.smartrede.sdk.FlexTipoPagamento");
            // tipoPagamento must exactly match a constant name of the SDK enum. Otherwise
            // Enum.valueOf throws IllegalArgumentException, which is reported as PAYMENT_ERROR.
            Object tipoPagamentoEnum = Enum.valueOf(
                (Class<Enum>) flexTipoPagamentoClass, tipoPagamento
            );

            Method intentForPaymentBuilder = redePayments.getClass().getMethod(
                "intentForPaymentBuilder", flexTipoPagamentoClass, long.class
            );
            // The cents amount is only widened to long, so 1999 is passed as 1999L with no unit
            // conversion here.
            Object paymentBuilder = intentForPaymentBuilder.invoke(redePayments, tipoPagamentoEnum, (long) amountCents);

            // Installments are set only for CREDITO_PARCELADO with more than one.
            // ("CREDITO_PARCELADO", 3) sets 3, while ("CREDITO_PARCELADO", 1) or any other type
            // with 3 builds without the call. The returned builder replaces the old reference.
            if ("CREDITO_PARCELADO".equals(tipoPagamento) && installments > 1) {
                Method setInstallments = paymentBuilder.getClass().getMethod("setInstallments", int.class);
                paymentBuilder = setInstallments.invoke(paymentBuilder, installments);
            }

            Method build = paymentBuilder.getClass().getMethod("build");
            Intent intent = (Intent) build.invoke(paymentBuilder);

            // The promise stays pending until onActivityResult hands PAYMENT_REQUEST_CODE to
            // handlePaymentResult.
            activity.startActivityForResult(intent, PAYMENT_REQUEST_CODE);

        } catch (Exception e) {
            // The slot is freed before rejecting so the next payment, reversal or reprint is not
            // blocked.
            currentPromise = null;
            promise.reject("PAYMENT_ERROR", e.getMessage());
        }
    }

    /**
     * Inicia um estorno (reversal) via SDK Rede.
     */
    @ReactMethod
    public void startReversal(String requestId, Promise promise) {
        Activity activity = getCurrentActivity();

        if (activity == null) {
            promise.reject("NO_ACTIVITY", "Activity nao disponivel");
            return;
        }

        ensureSdkInitialized();

        if (!sdkAvailable || redePayments == null) {
            promise.reject("SDK_NOT_AVAILABLE", "SDK Rede nao disponivel neste dispositivo");
            return;
        }

        if (currentPromise != null) {
            promise.reject("OPERATION_IN_PROGRESS", "Outra operacao Rede em andamento");
            return;
        }

        this.currentPromise = promise;

        try {
            Method intentForReversal = redePayments.getClass().getMethod("intentForReversal");
            // The SDK method takes no arguments. The result returns under REVERSAL_REQUEST_CODE
            // and is settled by handleReversalResult.
            Intent intent = (Intent) intentForReversal.invoke(redePayments);
            activity.startActivityForResult(intent, REVERSAL_REQUEST_CODE);
        } catch (Exception e) {
            currentPromise = null;
            promise.reject("REVERSAL_ERROR", e.getMessage());
        }
    }

    /**
     * Reimprimir o ultimo comprovante via SDK Rede.
     */
    @ReactMethod
    public void reprintReceipt(Promise promise) {
        Activity activity = getCurrentActivity();

        if (activity == null) {
            promise.reject("NO_ACTIVITY", "Activity nao disponivel");
            return;
        }

        ensureSdkInitialized();

        if (!sdkAvailable || redePayments == null) {
            promise.reject("SDK_NOT_AVAILABLE", "SDK Rede nao disponivel neste dispositivo");
            return;
        }

        if (currentPromise != null) {
            promise.reject("OPERATION_IN_PROGRESS", "Outra operacao Rede em andamento");
            return;
        }

        this.currentPromise = promise;

        try {
            Method intentForReprint = redePayments.getClass().getMethod("intentForReprint");
            Intent intent = (Intent) intentForReprint.invoke(redePayments);
            // The result returns under REPRINT_REQUEST_CODE, and handleReprintResult resolves it
            // to a boolean.
            activity.startActivityForResult(intent, REPRINT_REQUEST_CODE);
        } catch (Exception e) {
            currentPromise = null;
            promise.reject("REPRINT_ERROR", e.getMessage());
        }
    }

    // ==========================================
    // IMPRESSORA INTEGRADA VIA SDK REDE
    // Usa printBitmap com texto como bitmap e printQRCode para o QR Code.
    // Cache a instancia do printer para reutilizar entre chamadas.
    // ==========================================

    private volatile Object printerWithCallback = null;

    /**
     * Pre-inicializa a impressora (IRedeSdk + callback).
     */
    @ReactMethod
    public void warmUpPrinter(final Promise promise) {
        // With no activity this resolves false rather than rejecting, unlike printReceipt.
        final Activity activity = getCurrentActivity();
        if (activity == null) {
            promise.resolve(false);
            return;
        }

        // Runs off the calling thread. getPrinter is synchronized, so threads racing on an empty
        // cache do not each build a printer.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Object printer = getPrinter(activity.getApplicationContext());

                    // Definir callback UMA UNICA VEZ
                    if (printerWithCallback != printer) {
                        // The callback is installed once per printer instance, so a rebuilt
                        // printer gets its own even while another thread clears the cache.
                        Class<?> printerCallbackClass = Class.forName("rede.smartrede.commons.callback.IPrinterCallback");
                        // The proxy answers every IPrinterCallback method with null, so callbacks
                        // are accepted and dropped. Success is judged only by whether the
                        // reflective calls throw.
                        Object callback = java.lang.reflect.Proxy.newProxyInstance(
                            printerCallbackClass.getClassLoader(),
                            new Class<?>[]{printerCallbackClass},
                            new java.lang.reflect.InvocationHandler() {
                                @Override
                                public Object invoke(Object proxy, java.lang.reflect.Method method, Object[] args) {
                                    return null;
                                }
                            }
                        );
                        Method setPrinterCallback = printer.getClass().getMethod("setPrinterCallback", printerCallbackClass);
                        setPrinterCallback.invoke(printer, callback);
                        // Recorded only after setPrinterCallback returned. If it threw, the catch
                        // clears both caches instead.
                        printerWithCallback = printer;
                    }

                    promise.resolve(true);
                } catch (Exception e) {
                    // Resetar cache para tentar de novo na proxima
                    cachedPrinter = null;
                    // Clearing both fields makes the next call rebuild the printer through
                    // IRedeSdk and reinstall the callback.
                    printerWithCallback = null;
                    promise.resolve(false);
                }
            }
        }).start();
    }

    /**
     * Written inside synchronized getPrinter and cleared by the failure paths of the print
     * methods. Being volatile, a clear is seen by other threads.
     */
    private volatile Object cachedPrinter = null;

    /**
     * Walks IRedeSdk.newInstance(context), then getTerminalFunctions(), then
     * getConnectorPrinter(), and caches the last result. A missing class or method throws out of
     * here and leaves the cache empty for the next try.
     */
    private synchronized Object getPrinter(Context context) throws Exception {
        // Reutilizar instancia cacheada
        if (cachedPrinter != null) {
            return cachedPrinter;
        }

        Class<?> iRedeSdkClass = Class.forName("rede.smartrede.sdk.api.IRedeSdk");
        Method newInstance = iRedeSdkClass.getMethod("newInstance", Context.class);
        // newInstance is static and is invoked with a null receiver.
        Object instance = newInstance.invoke(null, context);

        Method getTerminalFunctions = instance.getClass().getMethod("getTerminalFunctions");
        Object terminalFunctions = getTerminalFunctions.invoke(instance);

        Method getConnectorPrinter = terminalFunctions.getClass().getMethod("getConnectorPrinter");
        cachedPrinter = getConnectorPrinter.invoke(terminalFunctions);

        return cachedPrinter;
    }

    /**
     * Imprime texto + QR Code na impressora integrada da Rede.
     * Converte o texto para bitmap.
     */
    @ReactMethod
    public void printReceipt(String textBefore, String qrCodeContent, String textAfter, Promise promise) {
        // Unlike warmUpPrinter, a missing activity rejects with NO_ACTIVITY.
        final Activity activity = getCurrentActivity();
        if (activity == null) {
            promise.reject("NO_ACTIVITY", "Activity nao disponivel");
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Usar instancia da impressora
                    Object printer = getPrinter(activity.getApplicationContext());

                    // Definir callback UMA UNICA VEZ
                    if (printerWithCallback != printer) {
                        // This is the same one-time callback installation as in warmUpPrinter, so
                        // a print without a prior warm-up still installs one.
                        Class<?> printerCallbackClass = Class.forName("rede.smartrede.commons.callback.IPrinterCallback");
                        Object callback = java.lang.reflect.Proxy.newProxyInstance(
                            printerCallbackClass.getClassLoader(),
                            new Class<?>[]{printerCallbackClass},
                            new java.lang.reflect.InvocationHandler() {
                                @Override
                                public Object invoke(Object proxy, java.lang.reflect.Method method, Object[] args) {
                                    return null;
                                }
                            }
                        );
                        Method setPrinterCallback = printer.getClass().getMethod("setPrinterCallback", printerCallbackClass);
                        setPrinterCallback.invoke(printer, callback);
                        printerWithCallback = printer;
                    }

                    // Tentar usar printBitmapWithAttributes se disponivel
                    // Fallback para printBitmap simples
                    java.util.HashMap<String, Object> attributes = new java.util.HashMap<>();
                    // One map serves both text bitmaps, and its entries are passed through
                    // unchanged.
                    attributes.put("key_attributes_marginleft", 0);
                    attributes.put("key_attributes_marginright", 0);
                    attributes.put("key_attributes_align", 0);

                    // If the lookup fails, the variable stays null and the plain printBitmap is
                    // chosen. printBitmap is looked up regardless, and its absence fails the whole
                    // print.
                    Method printBitmapWithAttributes = null;
                    try {
                        printBitmapWithAttributes = printer.getClass().getMethod(
                            "printBitmapWithAttributes", Bitmap.class, java.util.Map.class);
                    } catch (Exception ignored) {
                        // metodo ausente nesta versao do SDK
                    }

                    Method printBitmap = printer.getClass().getMethod("printBitmap", Bitmap.class);

                    // 1. Imprimir texto ANTES do QR Code (como bitmap)
                    if (textBefore != null && !textBefore.isEmpty()) {
                        // Null or empty sections are skipped. For example, textBefore "" with a QR
                        // code prints only the QR code, the trailing text and the paper feed.
                        Bitmap textBitmap = renderTextToBitmap(textBefore);
                        if (printBitmapWithAttributes != null) {
                            printBitmapWithAttributes.invoke(printer, textBitmap, attributes);
                        } else {
                            printBitmap.invoke(printer, textBitmap);
                        }
                    }

                    // 2. Imprimir QR Code
                    if (qrCodeContent != null && !qrCodeContent.isEmpty()) {
                        // Looked up only when there is QR content, so a printer without this
                        // method can still print text-only receipts.
                        Method printQRCode = printer.getClass().getMethod(
                            "printQRCode", String.class, int.class, int.class);
                        printQRCode.invoke(printer, qrCodeContent, 1, 400);
                    }

                    // 3. Imprimir texto DEPOIS do QR Code (como bitmap)
                    if (textAfter != null && !textAfter.isEmpty()) {
                        Bitmap textBitmap = renderTextToBitmap(textAfter);
                        if (printBitmapWithAttributes != null) {
                            printBitmapWithAttributes.invoke(printer, textBitmap, attributes);
                        } else {
                            printBitmap.invoke(printer, textBitmap);
                        }
                    }

                    // 4. Alimentar papel
                    Method printBlankLines = printer.getClass().getMethod("printBlankLines", int.class);
                    // The four blank lines are fed even when all three sections were empty.
                    printBlankLines.invoke(printer, 4);

                    // Resolves once every reflective call has returned. With the no-op callback,
                    // no completion signal from the printer is awaited.
                    promise.resolve(true);
                } catch (Exception e) {
                    // Resetar cache para forcar rebind na proxima tentativa
                    cachedPrinter = null;
                    // Clearing both caches means the next warm-up or print starts from a fresh SDK
                    // printer.
                    printerWithCallback = null;
                    promise.reject("PRINT_ERROR", e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Converte texto para Bitmap.
     * Calcula a largura maxima da linha e escala a fonte para preencher a largura.
     * Utiliza <BIG>, <MED>, <BOLD>, <SMALL> e texto padrao.
     */
    private Bitmap renderTextToBitmap(String text) {
        // Lays lines out on a 384-pixel-wide canvas. Each line is first measured at its tag's base
        // size, then the scale is 382 divided by the widest width, clamped to 0.6–2.4. A widest
        // line of 191 px gives 2.0, and one of 764 px gives 0.5, raised to 0.6.
        int width = 384;
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);

        // split drops trailing empty strings, so trailing newlines add no height. Blank lines in
        // the middle still take the default 27 × scale.
        String[] lines = text.split("\n");
        // Starts at 1, so text whose lines all measure 0 gives 382, clamped to 2.4, rather than
        // dividing by zero.
        float maxLineWidth = 1f;
        for (String line : lines) {
            float[] info = getLineSizeInfo(line);
            paint.setTextSize(info[0]);
            // Measurement uses the same typeface choice as drawing, so the measured widths match
            // what is drawn.
            paint.setTypeface(info[2] > 0 ? Typeface.create(Typeface.MONOSPACE, Typeface.BOLD) : Typeface.MONOSPACE);
            float lw = paint.measureText(stripMarkup(line));
            if (lw > maxLineWidth) maxLineWidth = lw;
        }
        float scale = 382f / maxLineWidth;
        if (scale < 0.6f) scale = 0.6f;
        if (scale > 2.4f) scale = 2.4f;

        // The height is 4 plus the scaled line heights, plus 4 more after truncation. Two default
        // lines at scale 1 give 4 + 27 + 27 = 58, so the bitmap is 62 px high.
        float totalHeight = 4;
        for (String line : lines) {
            float[] info = getLineSizeInfo(line);
            totalHeight += info[1] * scale;
        }
        int height = (int) totalHeight + 4;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        // Each line's scaled height is added before drawing, so the y passed to drawText is that
        // slot's baseline. x is 0, so lines are left aligned.
        float currentY = 0;
        for (String line : lines) {
            float[] info = getLineSizeInfo(line);
            boolean isBold = info[2] > 0;

            paint.setTextSize(info[0] * scale);
            paint.setTypeface(isBold ? Typeface.create(Typeface.MONOSPACE, Typeface.BOLD) : Typeface.MONOSPACE);

            String cleanLine = stripMarkup(line);
            currentY += info[1] * scale;
            canvas.drawText(cleanLine, 0, currentY, paint);
        }

        return bitmap;
    }

    /**
     * Retorna [textSize, lineHeight, bold] para a linha,
     * com base nas tags <BIG>, <MED>, <BOLD>, <SMALL> ou padrao.
     */
    private float[] getLineSizeInfo(String line) {
        // The array holds text size, line height and 1 for bold, 0 otherwise. Only a tag at the
        // very start counts, and only one per line. For example, "<BIG>TOTAL" gives 32, 38, bold,
        // and "TOTAL <BIG>" falls to the default.
        if (line.startsWith("<BIG>")) return new float[]{32f, 38f, 1};
        if (line.startsWith("<MED>")) return new float[]{26f, 32f, 1};
        if (line.startsWith("<BOLD>")) return new float[]{22f, 27f, 1};
        if (line.startsWith("<SMALL>")) return new float[]{16f, 20f, 0};
        return new float[]{22f, 27f, 0}; // padrao (nao bold)
    }

    private String stripMarkup(String line) {
        // The cut lengths 5, 5, 6 and 7 match the tags tested in getLineSizeInfo, so a tag is
        // removed exactly when it also set the size.
        if (line.startsWith("<BIG>")) return line.substring(5);
        if (line.startsWith("<MED>")) return line.substring(5);
        if (line.startsWith("<BOLD>")) return line.substring(6);
        if (line.startsWith("<SMALL>")) return line.substring(7);
        return line;
    }

    /**
     * Returns early when nothing is pending. RESULT_OK with data is parsed, and cancel resolves
     * with a CANCELLED map rather than rejecting. Anything else rejects, including RESULT_OK with
     * null data, which fails the first test and is not RESULT_CANCELED.
     */
    private void handlePaymentResult(int resultCode, Intent data) {
        if (currentPromise == null) return;

        if (resultCode == Activity.RESULT_OK && data != null) {
            try {
                Class<?> redePaymentsClass = Class.forName("rede.smartrede.sdk.RedePayments");
                Method getPaymentFromIntent = redePaymentsClass.getMethod("getPaymentFromIntent", Intent.class);
                // getPaymentFromIntent is static, so it is invoked with a null receiver.
                Object payment = getPaymentFromIntent.invoke(null, data);

                if (payment != null) {
                    WritableMap result = new WritableNativeMap();

                    Method getStatus = payment.getClass().getMethod("getStatus");
                    Object status = getStatus.invoke(payment);
                    // The status enum's toString is reported, and FAILED is used when the SDK
                    // returns no status.
                    result.putString("status", status != null ? status.toString() : "FAILED");

                    Method getReceipt = payment.getClass().getMethod("getReceipt");
                    Object receipt = getReceipt.invoke(payment);

                    if (receipt != null) {
                        // safeGet returns "" for a missing getter or null value, so these ten
                        // string keys are set whenever a receipt exists.
                        result.putString("nsu", safeGet(receipt, "getNSU"));
                        result.putString("authorizationCode", safeGet(receipt, "getAUTO"));
                        result.putString("cardBrand", safeGet(receipt, "getCardApplicationLabel"));
                        result.putString("maskedPan", safeGet(receipt, "getMaskedPan"));
                        result.putString("terminalNumber", safeGet(receipt, "getTerminalNumber"));
                        result.putString("operationType", safeGet(receipt, "getOperationType"));
                        result.putString("cardHolderName", safeGet(receipt, "getCardHolderName"));
                        result.putString("storeName", safeGet(receipt, "getStoreName"));
                        result.putString("entryMode", safeGet(receipt, "getEntryMode"));
                        result.putString("cnpj", safeGet(receipt, "getCNPJ"));

                        try {
                            Method getInstallments = receipt.getClass().getMethod("getInstallments");
                            // The cast unboxes the result as an Integer. A missing method or any
                            // other return type lands in the catch and reports 0.
                            result.putInt("installments", (int) getInstallments.invoke(receipt));
                        } catch (Exception e) {
                            result.putInt("installments", 0);
                        }

                        try {
                            Method getInstallmentValue = receipt.getClass().getMethod("getInstallmentValue");
                            // The result must be a boxed Double. Any other type or a missing
                            // method reports 0.0.
                            result.putDouble("installmentValue", (double) getInstallmentValue.invoke(receipt));
                        } catch (Exception e) {
                            result.putDouble("installmentValue", 0.0);
                        }

                        try {
                            Method getValue = receipt.getClass().getMethod("getValue");
                            result.putDouble("value", (double) getValue.invoke(receipt));
                        } catch (Exception e) {
                            result.putDouble("value", 0.0);
                        }
                    } else {
                        // Without a receipt, only these two empty strings accompany status, and
                        // the numeric keys are absent.
                        result.putString("nsu", "");
                        result.putString("authorizationCode", "");
                    }

                    currentPromise.resolve(result);
                } else {
                    currentPromise.reject("PAYMENT_NULL", "Retorno de pagamento nulo");
                }
            } catch (Exception e) {
                currentPromise.reject("PAYMENT_PARSE_ERROR", "Erro ao processar retorno: " + e.getMessage());
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            WritableMap result = new WritableNativeMap();
            result.putString("status", "CANCELLED");
            result.putString("errorMessage", "Pagamento cancelado");
            currentPromise.resolve(result);
        } else {
            currentPromise.reject("PAYMENT_FAILED", "Pagamento falhou");
        }

        // Reached after every branch, including rejections and parse errors, so the shared slot
        // always opens for the next operation.
        currentPromise = null;
    }

    /**
     * Follows the same flow as handlePaymentResult, but copies only status, nsu and
     * authorizationCode. Without a receipt, status is the only key.
     */
    private void handleReversalResult(int resultCode, Intent data) {
        if (currentPromise == null) return;

        if (resultCode == Activity.RESULT_OK && data != null) {
            try {
                Class<?> redePaymentsClass = Class.forName("rede.smartrede.sdk.RedePayments");
                Method getPaymentFromIntent = redePaymentsClass.getMethod("getPaymentFromIntent", Intent.class);
                Object payment = getPaymentFromIntent.invoke(null, data);

                if (payment != null) {
                    WritableMap result = new WritableNativeMap();

                    Method getStatus = payment.getClass().getMethod("getStatus");
                    Object status = getStatus.invoke(payment);
                    result.putString("status", status != null ? status.toString() : "FAILED");

                    Method getReceipt = payment.getClass().getMethod("getReceipt");
                    Object receipt = getReceipt.invoke(payment);

                    if (receipt != null) {
                        result.putString("nsu", safeGet(receipt, "getNSU"));
                        result.putString("authorizationCode", safeGet(receipt, "getAUTO"));
                    }

                    currentPromise.resolve(result);
                } else {
                    currentPromise.reject("REVERSAL_NULL", "Retorno de estorno nulo");
                }
            } catch (Exception e) {
                currentPromise.reject("REVERSAL_PARSE_ERROR", "Erro ao processar retorno: " + e.getMessage());
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            WritableMap result = new WritableNativeMap();
            result.putString("status", "CANCELLED");
            result.putString("errorMessage", "Estorno cancelado");
            currentPromise.resolve(result);
        } else {
            currentPromise.reject("REVERSAL_FAILED", "Estorno falhou");
        }

        currentPromise = null;
    }

    /**
     * Any code other than RESULT_OK, including cancel, resolves false rather than rejecting, and
     * the intent is not read.
     */
    private void handleReprintResult(int resultCode, Intent data) {
        if (currentPromise == null) return;

        if (resultCode == Activity.RESULT_OK) {
            currentPromise.resolve(true);
        } else {
            currentPromise.resolve(false);
        }

        currentPromise = null;
    }

    /**
     * Calls a no-argument getter by name and returns its toString. A null value or any exception,
     * such as a missing method, yields "".
     */
    private String safeGet(Object obj, String methodName) {
        try {
            Method method = obj.getClass().getMethod(methodName);
            Object result = method.invoke(obj);
            return result != null ? result.toString() : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Only the three request codes are handled. Results for other activities leave currentPromise
     * untouched.
     */
    private final ActivityEventListener activityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            if (requestCode == PAYMENT_REQUEST_CODE) {
                handlePaymentResult(resultCode, data);
            } else if (requestCode == REVERSAL_REQUEST_CODE) {
                handleReversalResult(resultCode, data);
            } else if (requestCode == REPRINT_REQUEST_CODE) {
                handleReprintResult(resultCode, data);
            }
        }
    };
}
