/*
 * Holds the data of one card payment, both as the request sent to the payment app and as the
 * result that comes back. It moves between processes as a Parcelable: writing turns the whole
 * object into JSON with Gson, compresses it, and writes a length followed by the bytes. Reading
 * takes them in the same order and rebuilds the object, yielding null instead of throwing when
 * anything fails. Only setInstallments applies a rule; every other setter stores its value as
 * given.
 */
package rede.smartrede.sdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.IOException;
import java.util.Objects;

public class Payment implements Parcelable {

    private static final String TAG = "Payment";

    private long amount;
    private PaymentStatus status;
    private String referenceId;
    private String transactionNumber;
    /**
     * Starts at 1, and the setter never stores less than 1, so a payment whose installments are
     * never set counts as a single payment.
     */
    private int installments = 1;
    private FlexTipoPagamento paymentType;
    private boolean debit;
    private Receipt receipt;
    private String packageName;
    private String deniedDescription;
    private String deniedCode;
    private SubMerchantData subMerchantData;

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public PaymentStatus getStatus() {
        return status;
    }

    public void setStatus(PaymentStatus status) {
        this.status = status;
    }

    public String getTransactionNumber() {
        return transactionNumber;
    }

    public void setTransactionNumber(String transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    public boolean isDebit() {
        return debit;
    }

    public void setDebit(boolean debit) {
        this.debit = debit;
    }

    /**
     * Rebuilds a Payment from the layout writeToParcel produces: an int count, then the byte
     * array.
     */
    public static final Parcelable.Creator<Payment> CREATOR = new Parcelable.Creator<Payment>() {

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }

        @Override
        public Payment createFromParcel(Parcel source) {
            try {
                // The count sizes the buffer. readByteArray throws a RuntimeException when the
                // count differs from the array length stored in the parcel, and a negative count
                // fails when the array is allocated; both cases land in the outer catch and give
                // null.
                int objectBytesSize = source.readInt();
                byte[] objectBytes = new byte[objectBytesSize];
                source.readByteArray(objectBytes);
                // Decompression or JSON errors are logged and give null, so callers must handle a
                // null payment.
                try {
                    // The parcel carries the payment as compressed JSON
                    String objectJson = Utils.decompress(objectBytes);
                    // Gson fills every instance field from the JSON, including the package name
                    // and the denial code and description, so these survive the trip even though
                    // equals and toString leave them out.
                    return Utils.getGsonObject().fromJson(objectJson, Payment.class);
                } catch (Exception e) {
                    Log.e(TAG, "Exception occured while unparceling Payment object", e);
                    return null;
                }
            } catch (RuntimeException ex) {
                Log.e(TAG, "Error while unparceling Payment object", ex);
                return null;
            }
        }
    };

    @Override

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            String objectJson = Utils.getGsonObject().toJson(this);
            byte[] objectBytes = Utils.compress(objectJson);
            dest.writeInt(objectBytes.length);
            dest.writeByteArray(objectBytes);
        } catch (IOException e) {
            Log.e(TAG, "Error while parceling Payment object", e);
        }
    }

    public int getInstallments() {
        return installments;
    }

    /**
     * Zero or negative counts become 1: setInstallments(0) and setInstallments(-3) both store 1,
     * while setInstallments(5) stores 5.
     */
    public void setInstallments(int installments) {
        if (installments > 0) {
            this.installments = installments;
        } else {
            this.installments = 1;
        }
    }

    public FlexTipoPagamento getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(FlexTipoPagamento paymentType) {
        this.paymentType = paymentType;
    }

    public Receipt getReceipt() {
        return receipt;
    }

    public void setReceipt(Receipt receipt) {
        this.receipt = receipt;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDeniedDescription() {
        return deniedDescription;
    }

    public void setDeniedDescription(String deniedDescription) {
        this.deniedDescription = deniedDescription;
    }

    public String getDeniedCode() {
        return deniedCode;
    }

    public void setDeniedCode(String deniedCode) {
        this.deniedCode = deniedCode;
    }

    @Override
    public String toString() {
        return "Payment{" +
                "amount=" + amount +
                ", paymentType=" + paymentType +
                ", installments=" + installments +
                ", referenceId='" + referenceId + '\'' +
                ", status=" + status +
                ", transactionNumber='" + transactionNumber + '\'' +
                ", debit=" + debit +
                ", receipt=" + receipt +
                ", subMerchantData = " + subMerchantData +
                '}';
    }

    public SubMerchantData getSubMerchantData() {
        return subMerchantData;
    }

    public void setSubMerchantData(SubMerchantData subMerchantData) {
        this.subMerchantData = subMerchantData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Payment payment = (Payment) o;
        return getAmount() == payment.getAmount()
                && getInstallments() == payment.getInstallments()
                && isDebit() == payment.isDebit()
                && getPaymentType() == payment.getPaymentType()
                && Objects.equals(getReferenceId(), payment.getReferenceId())
                && getStatus() == payment.getStatus()
                && Objects.equals(getTransactionNumber(), payment.getTransactionNumber())
                && Objects.equals(getReceipt(), payment.getReceipt())
                && Objects.equals(getSubMerchantData(), payment.getSubMerchantData());
    }

    @Override
    public int hashCode() {
        return Objects.hash(amount, paymentType, installments, referenceId, status, transactionNumber, debit, receipt);
    }
}
