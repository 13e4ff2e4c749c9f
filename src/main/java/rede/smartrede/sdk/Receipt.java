/*
 * Holds the details of one completed transaction as a mutable bean that callers fill through
 * setters and read through getters. Most setters store their argument as given, but a few parse
 * receipt text: the date and time from DD/MM/YYYY and HH:MM strings, the installment count from
 * text before an "X", and the installment amount from text after "R$". The String form of
 * setInstallmentValue falls back to the current value field, so setValue should run before it.
 * equals, hashCode and toString each cover every field. Two pairs of accessors share one field.
 */
package rede.smartrede.sdk;

import java.util.Calendar;
import java.util.Objects;

/**
 * Informações da transação concluída
 */
@SuppressWarnings("unused")
public class Receipt {

    /**
     * Starts as null. setDate always replaces it with a new Calendar, even when both of its
     * arguments are null.
     */
    private Calendar date;
    private String storeName;
    /**
     * Primitive, so it reads 0.0 until setValue runs. setInstallmentValue(String) copies it when
     * its text has no "R$".
     */
    private double value;
    /**
     * Backs both getIssueName/setIssueName and getIssuerName/setIssuerName, so a write through
     * either pair is seen by both.
     */
    private String issueName;
    /**
     * Backs both getFlag/setFlag and getCardHolderName/setCardHolderName, so the two pairs read
     * and write this same value.
     */
    private String flag;
    private String hostMessage;
    private String AUTO;
    private String NSU;
    private String terminalNumber;
    private String CV;
    private String AID;
    private String ARQC;
    /**
     * Stays 0 until a setter runs. The String setter stores 1 when it finds no count.
     */
    private int installments;
    private double installmentValue;
    private String CNPJ;
    private String operationType;
    private String maskedPan;
    private String pixTransactionId;
    private CardEntryMode entryMode;
    private String rfalVersion;
    private DCCData dccData;
    private String cardApplicationLabel;
    private PixData pixData;
    private String clientHolderName;
    private String clientHolderNameExtended;
    private String tcLabel;
    /**
     * This flag and isAssinatura are primitives, so both read false until their setters run.
     */
    private boolean isSenha;
    private boolean isAssinatura;
    private QrCodeData qrCodeData;
    private CellphoneData cellphoneData;
    private String numEstabelecimento;
    private DetailedInterestData detailedInterestData;
    private SubMerchantData subMerchantData;
    private String saldoDisponivel;
    private String issuerHostMessage;

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * Returns the stored Calendar instance itself, so changing it through the returned reference
     * changes this receipt.
     */
    public Calendar getDate() {
        return date;
    }

    /**
     * Starts from a Calendar for the current moment and overwrites only the fields it can parse. A
     * null date keeps today's day, month and year, and a null time keeps the current hour and
     * minute. Seconds and milliseconds always stay those of the moment of the call, and equals
     * compares this Calendar, so two receipts set from the same strings at different moments are
     * not equal.
     */
    public void setDate(String txtDate, String txtTime) {
        Calendar date = Calendar.getInstance();

        // Reads fixed positions: characters 0-1 as day, 3-4 as month and 6-9 as year, skipping the
        // separators at 2 and 5 unread. The month has 1 subtracted because Calendar months are
        // zero-based, so "03" is stored as 2. A shorter string throws
        // StringIndexOutOfBoundsException and non-digits throw NumberFormatException.
        if (txtDate != null) {
            //Set day from DD/MM/YYYY
            date.set(Calendar.DAY_OF_MONTH, Integer.valueOf(txtDate.substring(0, 2)));
            //Set month from DD/MM/YYYY
            date.set(Calendar.MONTH, Integer.valueOf(txtDate.substring(3, 5)) - 1);
            //Set year from DD/MM/YYYY
            date.set(Calendar.YEAR, Integer.valueOf(txtDate.substring(6, 10)));
        }

        // Reads characters 0-1 as hour of day and 3-4 as minute. Calendar.getInstance gives a
        // lenient calendar, so a number out of range rolls over into the next unit rather than
        // failing.
        if (txtTime != null) {
            //Set hour from HH:MM
            date.set(Calendar.HOUR_OF_DAY, Integer.valueOf(txtTime.substring(0, 2)));
            //Set minute from HH:MM
            date.set(Calendar.MINUTE, Integer.valueOf(txtTime.substring(3, 5)));
        }

        this.date = date;
    }

    public double getValue() {
        return value;
    }

    /**
     * Unboxes the Double, so a null argument throws NullPointerException.
     */
    public void setValue(Double value) {
        this.value = value;
    }

    public String getAUTO() {
        return AUTO;
    }

    public void setAUTO(String AUTO) {
        this.AUTO = AUTO;
    }

    public String getNSU() {
        return NSU;
    }

    public void setNSU(String NSU) {
        this.NSU = NSU;
    }

    @Deprecated
    public String getIssueName() {
        return issueName;
    }

    @Deprecated
    public void setIssueName(String issueName) {
        this.issueName = issueName;
    }

    /**
     * Reads the same field as the deprecated getIssueName.
     */
    public String getIssuerName() {
        return issueName;
    }

    public void setIssuerName(String issueName) {
        this.issueName = issueName;
    }

    @Deprecated
    public String getFlag() {
        return flag;
    }

    @Deprecated
    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Returns the flag field, the same value getFlag gives.
     */
    public String getCardHolderName() {
        return flag;
    }

    public void setCardHolderName(String cardHolderName) {
        this.flag = cardHolderName;
    }

    public String getTerminalNumber() {
        return terminalNumber;
    }

    public void setTerminalNumber(String terminalNumber) {
        this.terminalNumber = terminalNumber;
    }

    public String getCV() {
        return CV;
    }

    public void setCV(String CV) {
        this.CV = CV;
    }

    public String getAID() {
        return this.AID;
    }

    public void setAID(String aid) {
        this.AID = aid;
    }

    public String getARQC() {
        return this.ARQC;
    }

    public void setARQC(String arqc) {
        this.ARQC = arqc;
    }

    public int getInstallments() {
        return this.installments;
    }

    public void setInstallments(int installments) {
        this.installments = installments;
    }

    /**
     * Takes the text before the first uppercase "X" and trims spaces, so "3X" gives 3 and " 10 X"
     * gives 10. Null text, or text with no uppercase "X" such as "3x", stores 1. A prefix that
     * isn't a whole number, including the empty one in "X", throws NumberFormatException and
     * leaves the field unchanged.
     */
    public void setInstallments(String txtInstallments) {
        int qtd = 1;

        if (txtInstallments != null) {
            int idx = txtInstallments.indexOf("X");
            if (idx >= 0) {
                qtd = Integer.valueOf(txtInstallments.substring(0, idx).trim());
            }
        }

        this.installments = qtd;
    }

    public double getInstallmentValue() {
        return this.installmentValue;
    }

    /**
     * Unboxes the Double, so a null argument throws NullPointerException.
     */
    public void setInstallmentValue(Double installmentValue) {
        this.installmentValue = installmentValue;
    }

    /**
     * Parses a Brazilian-formatted amount after the first "R$": dots are removed as thousand
     * separators and the comma becomes the decimal point, so "R$ 1.234,56" becomes "1234.56" and
     * stores 1234.56. Null text, or text with no "R$", stores the current value field instead,
     * which is 0.0 if setValue has not run. An empty or unparseable remainder throws
     * NumberFormatException.
     */
    public void setInstallmentValue(String txtInstallmentValue) {
        double valor = this.getValue();

        if (txtInstallmentValue != null) {
            int idx = txtInstallmentValue.indexOf("R$");
            if (idx >= 0) {
                valor = Double.valueOf(txtInstallmentValue.substring(idx + 2, txtInstallmentValue.length()).trim().replace(".", "").replace(",", "."));
            }
        }

        this.installmentValue = valor;
    }

    public String getCNPJ() {
        return CNPJ;
    }

    public void setCNPJ(String CNPJ) {
        this.CNPJ = CNPJ;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getMaskedPan() {
        return maskedPan;
    }

    public void setMaskedPan(String maskedPan) {
        this.maskedPan = maskedPan;
    }

    public String getPixTransactionId() {
        return pixTransactionId;
    }

    public void setPixTransactionId(String pixTransactionId) {
        this.pixTransactionId = pixTransactionId;
    }

    public CardEntryMode getEntryMode() {
        return entryMode;
    }

    public void setEntryMode(CardEntryMode entryMode) {
        this.entryMode = entryMode;
    }

    public String getRfalVersion() {
        return rfalVersion;
    }

    public void setRfalVersion(String rfalVersion) {
        this.rfalVersion = rfalVersion;
    }

    public DCCData getDccData() {
        return this.dccData;
    }

    public void setDccData(DCCData dccData) {
        this.dccData = dccData;
    }

    public String getCardApplicationLabel() {
        return this.cardApplicationLabel;
    }

    public void setCardApplicationLabel(String cardApplicationLabel) {
        this.cardApplicationLabel = cardApplicationLabel;
    }

    public PixData getPixData() {
        return this.pixData;
    }

    public void setPixData(PixData pixData) {
        this.pixData = pixData;
    }

    public String getClientHolderName() {
        return this.clientHolderName;
    }

    public void setClientHolderName(String clientHolderName) {
        this.clientHolderName = clientHolderName;
    }

    public String getClientHolderNameExtended() {
        return this.clientHolderNameExtended;
    }

    public void setClientHolderNameExtended(String clientHolderNameExtended) {
        this.clientHolderNameExtended = clientHolderNameExtended;
    }

    public String getTcLabel() {
        return this.tcLabel;
    }

    public void setTcLabel(String tcLabel) {
        this.tcLabel = tcLabel;
    }

    public boolean isSenha() {
        return this.isSenha;
    }

    public void setSenha(boolean isSenha) {
        this.isSenha = isSenha;
    }

    public boolean isAssinatura() {
        return this.isAssinatura;
    }

    public void setAssinatura(boolean assinatura) {
        this.isAssinatura = assinatura;
    }

    public QrCodeData getQrCodeData() {
        return qrCodeData;
    }

    public void setQrCodeData(QrCodeData qrCodeData) {
        this.qrCodeData = qrCodeData;
    }

    public CellphoneData getCellphoneData() {
        return cellphoneData;
    }

    public void setCellphoneData(CellphoneData cellphoneData) {
        this.cellphoneData = cellphoneData;
    }

    public String getNumEstabelecimento() {
        return this.numEstabelecimento;
    }

    public void setNumEstabelecimento(String numEstabelecimento) {
        this.numEstabelecimento = numEstabelecimento;
    }

    public DetailedInterestData getDetailedInterestData() {
        return detailedInterestData;
    }

    public void setDetailedInterestData(DetailedInterestData detailedInterestData) {
        this.detailedInterestData = detailedInterestData;
    }

    public SubMerchantData getSubMerchantData() {
        return subMerchantData;
    }

    public void setSubMerchantData(SubMerchantData subMerchantData) {
        this.subMerchantData = subMerchantData;
    }

    public String getHostMessage() {
        return hostMessage;
    }

    public void setHostMessage(String hostMessage) {
        this.hostMessage = hostMessage;
    }

    public String getSaldoDisponivel() {
        return saldoDisponivel;
    }

    public void setSaldoDisponivel(String saldoDisponivel) {
        this.saldoDisponivel = saldoDisponivel;
    }

    public String getIssuerHostMessage() {
        return issuerHostMessage;
    }

    public void setIssuerHostMessage(String issuerHostMessage) {
        this.issuerHostMessage = issuerHostMessage;
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a plain Receipt.
     * The double fields go through Double.compare, under which NaN equals NaN but 0.0 and -0.0
     * differ. The object fields use Objects.equals, so two nulls match; otherwise each field's own
     * equals decides.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        Receipt receipt = (Receipt) object;
        return Double.compare(receipt.value, value) == 0 &&
                installments == receipt.installments &&
                Double.compare(receipt.installmentValue, installmentValue) == 0 &&
                isSenha == receipt.isSenha &&
                isAssinatura == receipt.isAssinatura &&
                Objects.equals(storeName, receipt.storeName) &&
                Objects.equals(date, receipt.date) &&
                Objects.equals(AUTO, receipt.AUTO) &&
                Objects.equals(NSU, receipt.NSU) &&
                Objects.equals(issueName, receipt.issueName) &&
                Objects.equals(flag, receipt.flag) &&
                Objects.equals(terminalNumber, receipt.terminalNumber) &&
                Objects.equals(CV, receipt.CV) &&
                Objects.equals(AID, receipt.AID) &&
                Objects.equals(ARQC, receipt.ARQC) &&
                Objects.equals(CNPJ, receipt.CNPJ) &&
                Objects.equals(operationType, receipt.operationType) &&
                Objects.equals(maskedPan, receipt.maskedPan) &&
                Objects.equals(pixTransactionId, receipt.pixTransactionId) &&
                Objects.equals(entryMode, receipt.entryMode) &&
                Objects.equals(rfalVersion, receipt.rfalVersion) &&
                Objects.equals(dccData, receipt.dccData) &&
                Objects.equals(cardApplicationLabel, receipt.cardApplicationLabel) &&
                Objects.equals(pixData, receipt.pixData) &&
                Objects.equals(clientHolderName, receipt.clientHolderName) &&
                Objects.equals(clientHolderNameExtended, receipt.clientHolderNameExtended) &&
                Objects.equals(tcLabel, receipt.tcLabel) &&
                Objects.equals(qrCodeData, receipt.qrCodeData) &&
                Objects.equals(cellphoneData, receipt.cellphoneData) &&
                Objects.equals(numEstabelecimento, receipt.numEstabelecimento) &&
                Objects.equals(detailedInterestData, receipt.detailedInterestData) &&
                Objects.equals(subMerchantData, receipt.subMerchantData) &&
                Objects.equals(hostMessage, receipt.hostMessage) &&
                Objects.equals(saldoDisponivel, receipt.saldoDisponivel) &&
                Objects.equals(issuerHostMessage, receipt.issuerHostMessage);
    }

    /**
     * Hashes the same fields that equals compares, so equal receipts get equal hashes.
     * Objects.hash boxes the primitives, and Double.hashCode agrees with Double.compare for value
     * and installmentValue.
     */
    @Override
    public int hashCode() {
        return Objects.hash(
                storeName,
                date,
                value,
                AUTO,
                NSU,
                issueName,
                flag,
                terminalNumber,
                CV,
                AID,
                ARQC,
                installments,
                installmentValue,
                CNPJ,
                operationType,
                maskedPan,
                pixTransactionId,
                entryMode,
                rfalVersion,
                dccData,
                cardApplicationLabel,
                pixData,
                clientHolderName,
                clientHolderNameExtended,
                tcLabel,
                isSenha,
                isAssinatura,
                qrCodeData,
                cellphoneData,
                numEstabelecimento,
                detailedInterestData,
                subMerchantData,
                hostMessage,
                saldoDisponivel,
                issuerHostMessage
        );
    }

    /**
     * Lists every field under its Java name, so the issuer name shows as issueName and the card
     * holder name as flag. Strings are quoted, while nested objects and the Calendar print through
     * their own toString.
     */
    @Override
    public String toString() {
        return "Receipt{" +
                "storeName='" + storeName + '\'' +
                ", date=" + date +
                ", value=" + value +
                ", AUTO='" + AUTO + '\'' +
                ", NSU='" + NSU + '\'' +
                ", issueName='" + issueName + '\'' +
                ", flag='" + flag + '\'' +
                ", terminalNumber='" + terminalNumber + '\'' +
                ", CV='" + CV + '\'' +
                ", AID='" + AID + '\'' +
                ", ARQC='" + ARQC + '\'' +
                ", installments=" + installments +
                ", installmentValue=" + installmentValue +
                ", CNPJ='" + CNPJ + '\'' +
                ", operationType='" + operationType + '\'' +
                ", maskedPan='" + maskedPan + '\'' +
                ", pixTransactionId='" + pixTransactionId + '\'' +
                ", entryMode=" + entryMode +
                ", rfalVersion='" + rfalVersion + '\'' +
                ", dccData=" + dccData +
                ", cardApplicationLabel='" + cardApplicationLabel + '\'' +
                ", pixData=" + pixData +
                ", clientHolderName='" + clientHolderName + '\'' +
                ", clientHolderNameExtended='" + clientHolderNameExtended + '\'' +
                ", tcLabel='" + tcLabel + '\'' +
                ", isSenha=" + isSenha +
                ", isAssinatura=" + isAssinatura +
                ", qrCodeData=" + qrCodeData +
                ", cellphoneData=" + cellphoneData +
                ", numEstabelecimento='" + numEstabelecimento + '\'' +
                ", detailedInterestData=" + detailedInterestData +
                ", subMerchantData=" + subMerchantData +
                ", hostMessage='" + hostMessage + '\'' +
                ", saldoDisponivel='" + saldoDisponivel + '\'' +
                ", issuerHostMessage='" + issuerHostMessage + '\'' +
                '}';
    }
}
