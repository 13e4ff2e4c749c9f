// Stand-in for the PlugPag SDK (PagBank terminals; not served by a registry), which PagBankPaymentModule
// loads by reflection: the terminal's payment service. Payments need the pinpad activated with a
// six-digit code; the card in the reader is a VISA card; amounts above the card's limit are declined, and so are installments on a one-off
// type. Approved payments are numbered and kept for void and reprint. printFromFile decodes the image
// and prints it to a PNG file.
package br.com.uol.pagseguro.plugpagservice.wrapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlugPag {
    public static final int CARD_LIMIT = 500000;
    public static final int ERROR = -1;
    private static final int TYPE_PIX = 5;

    /** What printFromFile printed, copied to PNG files under target/printed. */
    public static final List<File> PRINTED = new CopyOnWriteArrayList<>();
    private final List<PlugPagTransactionResult> approved = new ArrayList<>();
    private boolean activated;
    private int sequence = 7000;

    /**
     * Both arguments are ignored and no service is bound here, whereas the SDK's PlugPag uses the
     * context to reach the terminal's payment service.
     */
    public PlugPag(Context context, PlugPagAppIdentification appIdentification) {
    }

    public PlugPagResult initializeAndActivatePinpad(PlugPagActivationData data) {
        activated = data.activationCode != null && data.activationCode.matches("\\d{6}");
        return new PlugPagResult(activated ? 0 : ERROR, activated ? "Terminal ativado" : "Codigo de ativacao invalido");
    }

    public synchronized PlugPagTransactionResult doPayment(PlugPagPaymentData data) {
        if (!activated) {
            return PlugPagTransactionResult.error(ERROR, "Terminal nao ativado");
        }
        if (data.installmentType == 1 && data.installments != 1) {
            return PlugPagTransactionResult.error(ERROR, "Parcelamento invalido para o tipo de venda");
        }
        if (data.amount > CARD_LIMIT) {
            return PlugPagTransactionResult.error(ERROR, "Transacao negada: saldo insuficiente");
        }
        // The NSU and authorization code come from a counter that starts at 7000 and from the
        // amount, not from an acquirer. For example, the first payment of 1000 gets NSU 7001 and
        // code (7000 + 7001) % 1000000, shown as "014001".
        sequence++;
        Date now = new Date();
        PlugPagTransactionResult result = new PlugPagTransactionResult(0, "Transacao aprovada", String.valueOf(sequence),
                String.format(Locale.ROOT, "%06d", (data.amount * 7L + sequence) % 1000000), data.type == TYPE_PIX ? "PIX" : "VISA",
                "TC" + sequence, "ID" + sequence + "-" + data.userReference, data.installments,
                new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(now), new SimpleDateFormat("HH:mm:ss", Locale.ROOT).format(now));
        approved.add(result);
        return result;
    }

    public synchronized PlugPagTransactionResult getLastApprovedTransaction() {
        return approved.isEmpty() ? null : approved.get(approved.size() - 1);
    }

    public synchronized PlugPagTransactionResult voidPayment(PlugPagVoidData data) {
        for (PlugPagTransactionResult payment : approved) {
            if (payment.getTransactionCode().equals(data.transactionCode)
                    && (data.transactionId.isEmpty() || payment.getTransactionId().equals(data.transactionId))) {
                approved.remove(payment);
                sequence++;
                return new PlugPagTransactionResult(0, "Estorno aprovado", String.valueOf(sequence), payment.getAutoCode(),
                        payment.getCardBrand(), payment.getTransactionCode(), payment.getTransactionId(),
                        payment.getInstallments(), payment.getDate(), payment.getTime());
            }
        }
        return PlugPagTransactionResult.error(ERROR, "Transacao nao encontrada: " + data.transactionCode);
    }

    public PlugPagResult reprintCustomerReceipt() {
        return reprint("cliente");
    }

    public PlugPagResult reprintStablishmentReceipt() {
        return reprint("estabelecimento");
    }

    private synchronized PlugPagResult reprint(String copy) {
        return approved.isEmpty() ? new PlugPagResult(ERROR, "Nenhuma transacao para reimprimir")
                : new PlugPagResult(0, "Via do " + copy + " reimpressa");
    }

    /**
     * printerQuality and steps are ignored here, and nothing reaches a printer.
     */
    public PlugPagResult printFromFile(PlugPagPrinterData data) {
        Bitmap image = BitmapFactory.decodeFile(data.filePath);
        if (image == null) {
            return new PlugPagResult(ERROR, "Arquivo de impressao invalido: " + data.filePath);
        }
        File copy = new File(new File(System.getProperty("project.build.directory", "target"), "printed"),
                "pagbank-" + (PRINTED.size() + 1) + ".png");
        copy.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(copy)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return new PlugPagResult(ERROR, e.getMessage());
        }
        PRINTED.add(copy);
        return new PlugPagResult(0, "Impressao concluida");
    }
}
