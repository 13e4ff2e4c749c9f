/*
 * Validates a CNPJ string by throwing an exception built by PaymentValidator on any failure and
 * returning nothing on success. validateCnpj checks length, then blankness, then left-pads to 14
 * characters before running the numeric and check-digit tests, so shorter inputs are read as
 * having leading zeros.
 */
package rede.smartrede.sdk

import java.util.InputMismatchException
import rede.smartrede.sdk.StringUtils.isEmptyOrBlank
import rede.smartrede.sdk.StringUtils.isNumeric

class DocumentValidator {

    fun validateCnpj(cnpj: String) {
        if (cnpj.length > 14) throw PaymentValidator.getException(ValidationError.SUB_MERCHANT_DATA_CNPJ_LENGTH, cnpj)
        if (cnpj.isEmptyOrBlank()) throw PaymentValidator.getException(
            ValidationError.SUB_MERCHANT_EMPTY_FIELD,
            "cnpj"
        )
        // Example: "191" becomes "00000000000191".
        val paddedCnpj = cnpj.padStart(14, '0')
        // Because || short-circuits, the check-digit routine only runs on strings that isNumeric
        // accepts.
        if (!paddedCnpj.isNumeric() || !validateCnpjNumber(paddedCnpj))
            throw PaymentValidator.getException(ValidationError.SUB_MERCHANT_DATA_CNPJ_INVALID, cnpj)
    }

    // Checks the two mod-11 check digits of a 14-digit CNPJ
    private fun validateCnpjNumber(cnpj: String): Boolean {
        // Strings of one repeated digit are rejected before any arithmetic.
        if (cnpj == "00000000000000" ||
            cnpj == "11111111111111" ||
            cnpj == "22222222222222" ||
            cnpj == "33333333333333" ||
            cnpj == "44444444444444" ||
            cnpj == "55555555555555" ||
            cnpj == "66666666666666" ||
            cnpj == "77777777777777" ||
            cnpj == "88888888888888" ||
            cnpj == "99999999999999" ||
            cnpj.length != 14
        )
            return false

        return try {
            var sum = 0
            // Weights run 2 to 9 from the rightmost body digit leftwards, then wrap back to 2.
            var weight = 2
            (11 downTo 0).forEach {
                val number = (cnpj[it] - '0')
                require(number in 0..9) { "Input value contains non-numeric items" }
                sum += number * weight
                weight++
                if (weight == 10) weight = 2
            }
            // Example: 11222333000181 gives sum 102 and remainder 3, so the first digit is 11-3=8;
            // remainders 0 or 1 give '0'.
            val result = sum % 11
            val firstCheckIsZero = result == 0 || result == 1
            sum = 0
            weight = 2
            val firstCheckDigit = if (firstCheckIsZero) '0' else (11 - result + '0'.toInt()).toChar()
            (12 downTo 0).forEach {
                val number = (cnpj[it] - '0')
                sum += number * weight
                weight++
                if (weight == 10) weight = 2
            }
            val result2 = sum % 11
            val secondCheckIsZero = result2 == 0 || result2 == 1
            val secondCheckDigit = if (secondCheckIsZero) '0' else (11 - result2 + '0'.toInt()).toChar()

            firstCheckDigit == cnpj[12] && secondCheckDigit == cnpj[13]
        } catch (e: InputMismatchException) {
            false
        }
    }
}
