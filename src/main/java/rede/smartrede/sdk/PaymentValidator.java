/*
 * Checks a Payment before it is sent: the payment type is present, the amount is in range, the
 * installment count fits the type and, when sub-merchant data is present, every one of its fields
 * passes. Sub-merchant text is normalized first, with accents and punctuation stripped. The
 * payment's sub-merchant data is then replaced by that normalized copy, so length and digit checks
 * apply to the stripped text and the caller's payment changes as a side effect. Checking stops at
 * the first failure, which is raised as a RedePaymentValidationError built by getException.
 */
package rede.smartrede.sdk;

import java.text.Normalizer;
import java.util.HashMap;
import java.util.Map;

import static rede.smartrede.sdk.ValidationError.*;

class PaymentValidator {
    private static final int ZEROED_AMOUNT = 0;

    /**
     * Inclusive upper bound on the amount: 999999999 passes and 1000000000 fails.
     */
    static final int MAX_TRANSACTION_VALUE = 999999999;
    static final int MAX_INSTALLMENTS_NUMBER = 99;
    private static final int MIN_INSTALLMENTS_NUMBER = 1;

    private static final int SUB_MERCHANT_COMPANY_NAME_MAX_SIZE = 27;
    private static final int SUB_MERCHANT_STATE_MAX_SIZE = 2;
    private static final int SUB_MERCHANT_ADDRESS_MAX_SIZE = 48;
    private static final int SUB_MERCHANT_SUB_MERCHANT_ID_MAX_SIZE = 15;
    private static final int SUB_MERCHANT_PAYMENT_FACILITATOR_ID_MAX_SIZE = 11;
    private static final int SUB_MERCHANT_SOFT_DESCRIPTOR_MAX_SIZE = 22;
    private static final int SUB_MERCHANT_CEP_MAX_SIZE = 8;
    private static final int SUB_MERCHANT_CITY_MAX_SIZE = 13;
    private static final int SUB_MERCHANT_MCC_MAX_SIZE = 4;
    /**
     * Matches any non-ASCII character or any punctuation character. Letters, digits, whitespace
     * and ASCII symbols that are not punctuation remain.
     */
    public static final String TEXT_WITH_ASCII_AND_PUNCTUATION = "[^\\p{ASCII}]|\\p{P}";
    static final int UNFORMATTED_CNPJ_MAX_SIZE = 14;

    /**
     * Checks run in a fixed order (type, amount, installments, then sub-merchant data), so a
     * payment with several problems reports only the first.
     */
    static void validatePayment(Payment payment) throws RedePaymentValidationError {

        FlexTipoPagamento paymentType = payment.getPaymentType();
        long amount = payment.getAmount();
        int installments = payment.getInstallments();

        // Type is checked first because the switch below cannot run on a null enum.
        if (paymentType == null) {
            throw new RedePaymentValidationError(ValidationError.MISSING_PAYMENT_TYPE);
        }
        if (amount <= ZEROED_AMOUNT) {
            throw getException(PAYMENT_AMOUNT_NOT_POSITIVE, amount);
        }
        if (amount > MAX_TRANSACTION_VALUE) {
            throw getException(PAYMENT_AMOUNT_TOO_BIG, amount);
        }

        // Payment types not listed here skip the installment check entirely.
        switch (paymentType) {
            case DEBITO:
            case VOUCHER:
            case PIX:
            case CREDITO_A_VISTA:
                // For example, DEBITO with 1 installment passes and with 2 fails. Values below 1
                // cannot occur, because Payment.setInstallments stores them as 1.
                if (installments > MIN_INSTALLMENTS_NUMBER) {
                    throw getException(INSTALLMENTS_NUMBER_INVALID, paymentType + " - " + installments);
                }
                break;

            case CREDITO_PARCELADO:
            case CREDITO_PARCELADO_EMISSOR:
                // Split credit needs 2 to 99: 1 raises INSTALLMENTS_NUMBER_INVALID, and 100 raises
                // INSTALLMENTS_NUMBER_TOO_BIG.
                if (installments <= MIN_INSTALLMENTS_NUMBER) {
                    throw getException(INSTALLMENTS_NUMBER_INVALID, paymentType + " - " + installments);
                }
                if (installments > MAX_INSTALLMENTS_NUMBER) {
                    throw getException(INSTALLMENTS_NUMBER_TOO_BIG, installments);
                }
                break;
        }

        // Normalizing before validating changes what is measured: a CEP given as "01310-100" loses
        // its hyphen and becomes "01310100", which passes the 8-character and numeric checks.
        treatTextSubMerchantData(payment);
        validateSubMerchantData(payment.getSubMerchantData());
    }

    private static void treatTextSubMerchantData(Payment payment) {
        if(payment.getSubMerchantData() != null) {
            SubMerchantData subMerchantData = payment.getSubMerchantData();

            // Every text field is normalized; isNewPat is not text and is passed through
            // unchanged.
            payment.setSubMerchantData(subMerchantData.copy(
                    normalizeString(subMerchantData.getSoftDescriptor()),
                    normalizeString(subMerchantData.getCity()),
                    getNormalizePaymentFacilitatorIdMap(subMerchantData.getPaymentFacilitatorIdMap()),
                    normalizeString(subMerchantData.getSubMerchantID()),
                    normalizeString(subMerchantData.getMcc()),
                    normalizeString(subMerchantData.getAddress()),
                    normalizeString(subMerchantData.getState()),
                    normalizeString(subMerchantData.getCep()),
                    normalizeString(subMerchantData.getCnpj()),
                    subMerchantData.isNewPat(),
                    normalizeString(subMerchantData.getCompanyName())
            ));
        }
    }

    /**
     * Builds a new HashMap instead of editing the given one, keeping each key and normalizing its
     * value.
     */
    static Map<CardIssuer, String> getNormalizePaymentFacilitatorIdMap(Map<CardIssuer, String> map){
        Map<CardIssuer, String> normalizedMap = new HashMap<>();
        map.forEach((cardIssuer, paymentFacilitatorId) -> {
            normalizedMap.put(cardIssuer, normalizeString(paymentFacilitatorId));
        });
        return normalizedMap;
    }

    private static void validateSubMerchantData(SubMerchantData subMerchantData) {
        if(subMerchantData != null) {
            validateSoftDescriptor(subMerchantData.getSoftDescriptor());
            validateCity(subMerchantData.getCity());
            validatePaymentFacilitatorID(subMerchantData.getPaymentFacilitatorIdMap());
            validateSubMerchantID(subMerchantData.getSubMerchantID());
            validateMcc(subMerchantData.getMcc());
            validateAddress(subMerchantData.getAddress());
            validateState(subMerchantData.getState());
            validateCEP(subMerchantData.getCep());
            validateCNPJ(subMerchantData.getCnpj());
            validateCompanyName(subMerchantData.getCompanyName());
        }
    }

    /**
     * The private validators throw RedePaymentValidationError without declaring it, which the
     * language allows only for an unchecked exception.
     */
    private static void validateCompanyName(String companyName) {
        if (StringUtils.isFieldEmpty(companyName)) {
            throw getException(SUB_MERCHANT_EMPTY_FIELD, "company name");
        }
        if (companyName.length() > SUB_MERCHANT_COMPANY_NAME_MAX_SIZE) {
            throw getException(SUB_MERCHANT_DATA_COMPANY_NAME_LENGTH, companyName);
        }
    }

    /**
     * A new DocumentValidator is created for each call, and it alone decides what a valid CNPJ is.
     */
    private static void validateCNPJ(String cnpj) {
        DocumentValidator documentValidator = new DocumentValidator();
        documentValidator.validateCnpj(cnpj);
    }

    /**
     * At most 2 characters after normalization; blank input fails as empty before the length
     * check.
     */
    private static void validateState(String state) {
        if(StringUtils.isEmptyOrBlank(state)) {
            throw getException(SUB_MERCHANT_EMPTY_FIELD, "state");
        }
        if (state.length() > SUB_MERCHANT_STATE_MAX_SIZE) {
            throw getException(SUB_MERCHANT_DATA_STATE_LENGTH, state);
        }
    }

    private static void validateAddress(String address) {
        if(StringUtils.isEmptyOrBlank(address)) {
            throw getException(SUB_MERCHANT_EMPTY_FIELD, "address");
        }
        if(address.length() > SUB_MERCHANT_ADDRESS_MAX_SIZE) {
            throw getException(SUB_MERCHANT_DATA_ADDRESS_LENGTH, address);
        }
    }

    private static void validateSubMerchantID(String subMerchantID) {
        if(StringUtils.isFieldEmpty(subMerchantID)){
            throw getException(SUB_MERCHANT_EMPTY_FIELD, "sub merchant id");
        }
        if(subMerchantID.length() > SUB_MERCHANT_SUB_MERCHANT_ID_MAX_SIZE) {
            throw getException(SUB_MERCHANT_DATA_SUB_MERCHANT_ID_LENGTH, subMerchantID);
        }
    }

    /**
     * An empty map is rejected; otherwise each facilitator id longer than 11 characters fails.
     * forEach stops at the first id that throws, and HashMap iteration order is unspecified, so
     * when several ids are too long, the one reported can vary.
     */
    private static void validatePaymentFacilitatorID(Map<CardIssuer, String> paymentFacilitatorIdMap) {
        if (paymentFacilitatorIdMap.isEmpty()) {
            throw getException(SUB_MERCHANT_EMPTY_FIELD, "payment facilitator id map");
        }

        paymentFacilitatorIdMap.forEach((issuer, paymentFacilitatorID) -> {
            if (paymentFacilitatorID.length() > SUB_MERCHANT_PAYMENT_FACILITATOR_ID_MAX_SIZE)
                throw getException(SUB_MERCHANT_DATA_PAYMENT_FACILITATOR_ID_LENGTH, paymentFacilitatorID);
        });
    }

    /**
     * Length is counted after normalization, so "São Paulo" counts as "Sao Paulo", 9 characters,
     * within the limit of 13.
     */
    private static void validateCity(String city) {
        if(StringUtils.isEmptyOrBlank(city)) {
            throw getException(SUB_MERCHANT_EMPTY_FIELD, "city");
        }
        if(city.length() > SUB_MERCHANT_CITY_MAX_SIZE) {
            throw getException(SUB_MERCHANT_DATA_CITY_LENGTH, city);
        }
    }

    private static void validateSoftDescriptor(String softDescriptor) {
        if(StringUtils.isEmptyOrBlank(softDescriptor)){
            throw getException(SUB_MERCHANT_EMPTY_FIELD, "soft descriptor");
        }
        if(softDescriptor.length() > SUB_MERCHANT_SOFT_DESCRIPTOR_MAX_SIZE) {
            throw getException(SUB_MERCHANT_DATA_SOFT_DESCRIPTOR_LENGTH, softDescriptor);
        }
    }

    /**
     * The 8-character cap keeps any all-digit CEP within int range (at most 99999999), so a parse
     * failure signals non-numeric text, not overflow.
     */
    private static void validateCEP(String cep) {
        if (StringUtils.isFieldEmpty(cep)) {
            throw getException(SUB_MERCHANT_EMPTY_FIELD, "cep");
        }
        if (cep.length() > SUB_MERCHANT_CEP_MAX_SIZE) {
            throw getException(SUB_MERCHANT_DATA_CEP_LENGTH, cep);
        }
        // Any exception from parsing is reported as a non-numeric CEP.
        try {
            Integer.parseInt(cep);
        } catch (Exception e) {
            throw getException(SUB_MERCHANT_DATA_CEP_NON_NUMERIC, cep);
        }
    }

    /**
     * Same pattern as the CEP check, with a 4-character cap, which also keeps the parse within int
     * range.
     */
    private static void validateMcc(String mcc) {
        if(StringUtils.isFieldEmpty(mcc)){
            throw getException(SUB_MERCHANT_EMPTY_FIELD, "mcc");
        }
        if(mcc.length() > SUB_MERCHANT_MCC_MAX_SIZE) {
            throw getException(SUB_MERCHANT_DATA_MCC_LENGTH, mcc);
        }
        try {
            Integer.parseInt(mcc);
        } catch (Exception e) {
            throw getException(SUB_MERCHANT_DATA_MCC_NON_NUMERIC, mcc);
        }
    }

    /**
     * Returns the exception rather than throwing it, so callers write throw getException(...). The
     * message is the error's text, then ": ", then the offending value; an amount of 0 gives the
     * PAYMENT_AMOUNT_NOT_POSITIVE text followed by ": 0".
     */
    static RedePaymentValidationError getException(ValidationError validationError, Object errorValue) {
        String message = validationError.getMessage() + ": " + errorValue;
        return new RedePaymentValidationError(validationError, message);
    }

    // Strips accents (after NFD decomposition) and punctuation
    private static String normalizeString(String str) {
        // Null passes through as null, so the empty-field checks still see the field as missing.
        // Otherwise NFD splits "ã" into "a" plus a combining tilde, which the pattern drops as
        // non-ASCII ("São" becomes "Sao"), and "R. Augusta, 10" becomes "R Augusta 10".
        if(str != null) {
            return Normalizer.normalize(str, Normalizer.Form.NFD).replaceAll(TEXT_WITH_ASCII_AND_PUNCTUATION, "");
        }
        return null;
    }
}
