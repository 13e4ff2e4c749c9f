/*
 * Parcelable authentication result holding a status, track two data, a tag map and one or two
 * encrypted passwords. writeToParcel and createFromParcel must keep the same field order. The map
 * is written as its size followed by alternating key and value strings, and the status travels as
 * its enum name.
 */
package rede.smartrede.sdk

import android.os.Parcel
import android.os.Parcelable

data class AuthenticationResponse(val status: AuthorizationStatus,
                                  val trackTwoData: String,
                                  val tagList: Map<String, String>,
                                  val encryptedPwd: String,
                                  var secondEncryptedPwd: String? = null) : Parcelable {

    companion object CREATOR : Parcelable.Creator<AuthenticationResponse> {
        override fun createFromParcel(parcel: Parcel): AuthenticationResponse {

            val status = AuthorizationStatus.valueOf(parcel.readString())
            val trackTwoData = parcel.readString()
            val tagList = with (parcel) {
                // This is the count written by writeToParcel. A size of 0 makes 1..0 an empty
                // range, so the map stays empty.
                val size = readInt()
                val tagsMap = mutableMapOf<String, String>()

                (1..size).forEach { tagsMap[readString()] = readString() }

                return@with tagsMap
            }

            val encryptedPwd = parcel.readString()
            // Read last because it is written last. A null written by writeString comes back as
            // null here.
            val secondEncryptedPwd = parcel.readString()

            return AuthenticationResponse(
                status,
                trackTwoData,
                tagList,
                encryptedPwd,
                secondEncryptedPwd)
        }

        override fun newArray(size: Int): Array<AuthenticationResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with (parcel) {
            writeString(status.name)
            writeString(trackTwoData)

            writeInt(tagList.size)

            for ((key, value) in tagList) {
                writeString(key)
                writeString(value)
            }

            writeString(encryptedPwd)
            writeString(secondEncryptedPwd)
        }
    }


}
