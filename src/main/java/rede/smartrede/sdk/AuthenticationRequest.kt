/*
 * Parcelable request carrying an amount, an optional authentication type and a description.
 * createFromParcel reads the fields in the same order that writeToParcel writes them, and an int
 * flag marks whether the type is present.
 */
package rede.smartrede.sdk

import android.os.Parcel
import android.os.Parcelable

data class AuthenticationRequest(val amount: Long,
                                 val authenticationType: AuthenticationType?,
                                 val description: String) : Parcelable {

    companion object CREATOR : Parcelable.Creator<AuthenticationRequest> {
        override fun createFromParcel(parcel: Parcel): AuthenticationRequest {
            return AuthenticationRequest(
                parcel.readLong(),
                if (parcel.readInt() == 0) null
                else AuthenticationType.valueOf(parcel.readString()),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<AuthenticationRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(amount)
        // Writes 1 and then the enum name, or only 0 when the type is null. The reader checks this
        // flag before calling valueOf.
        authenticationType?.also {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
        parcel.writeString(description)
    }
}
