/*
 * Android Parcelable error pair whose two strings are written and read back in the same fixed
 * order.
 */
package rede.smartrede.sdk

import android.os.Parcel
import android.os.Parcelable

data class PaymentErrorResponse(
    val errorCode: String,
    val errorDescription: String
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // createFromParcel reads in this order, and its !! fails if either string was null.
        out.writeString(errorCode)
        out.writeString(errorDescription)
    }

    /**
     * Naming the companion CREATOR provides the field that Parcelable lookups expect.
     */
    companion object CREATOR : Parcelable.Creator<PaymentErrorResponse> {
        override fun createFromParcel(parcel: Parcel): PaymentErrorResponse {
            return PaymentErrorResponse(
                errorCode = parcel.readString()!!,
                errorDescription = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PaymentErrorResponse?> {
            return arrayOfNulls(size)
        }
    }
}
