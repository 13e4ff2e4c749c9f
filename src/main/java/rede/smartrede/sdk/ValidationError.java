/*
 * Lists the reasons a payment, authentication or sub-merchant request can fail validation, each
 * paired with a Portuguese message for display. Each message is fixed when its constant is created
 * and is read back through getMessage.
 */
package rede.smartrede.sdk;

public enum ValidationError {
    MISSING_PAYMENT_TYPE("tipo de pagamento não informado"),
    PAYMENT_AMOUNT_NOT_POSITIVE("valor do pagamento menor ou igual a zero"),
    PAYMENT_AMOUNT_TOO_BIG("valor do pagamento maior do que o permitido "),
    INSTALLMENTS_NUMBER_TOO_BIG("quantidade de parcelas maior do que o permitido"),
    INSTALLMENTS_NUMBER_INVALID("número de parcelas inválido para o tipo de venda"),
    PACKAGE_NAME_INVALID("aplicação consumidora não permitida para esse tipo de transação"),
    MISSING_AUTHENTICATION_TYPE("tipo de autenticação não informado"),
    AUTHENTICATION_AMOUNT_NOT_POSITIVE("valor da transação menor ou igual a zero"),
    AUTHENTICATION_AMOUNT_TOO_BIG("valor do transação maior do que o permitido "),

    /**
     * The sub-merchant constants below state field limits only in their message text, such as 22
     * characters for the soft descriptor and 48 for the address. Nothing in this enum checks a
     * value against them.
     */
    SUB_MERCHANT_EMPTY_FIELD("Campo obrigatório não preenchido"),
    SUB_MERCHANT_DATA_SOFT_DESCRIPTOR_LENGTH("O campo soft desciptor não pode ter mais que 22 caracteres"),
    SUB_MERCHANT_DATA_CITY_LENGTH("O campo cidade não pode ter mais que 13 caracteres"),
    SUB_MERCHANT_DATA_PAYMENT_FACILITATOR_ID_LENGTH("O campo id facilitador do pagamento não pode ter mais que 11 caracteres"),
    SUB_MERCHANT_DATA_SUB_MERCHANT_ID_LENGTH("O campo id sub adquirente não pode ter mais que 15 caracteres"),
    SUB_MERCHANT_DATA_MCC_LENGTH("O campo mcc não pode ter mais que 4 caracteres"),
    SUB_MERCHANT_DATA_MCC_NON_NUMERIC("O campo MCC deve conter apenas números"),
    SUB_MERCHANT_DATA_ADDRESS_LENGTH("O campo endereço não pode ter mais que 48 caracteres"),
    SUB_MERCHANT_DATA_STATE_LENGTH("O campo estado não pode ser mais que 2 caracteres"),
    SUB_MERCHANT_DATA_CEP_LENGTH("O campo CEP não pode ser mais que 8 caracteres"),
    SUB_MERCHANT_DATA_CEP_NON_NUMERIC("O campo CEP deve conter apenas números"),
    SUB_MERCHANT_DATA_CNPJ_LENGTH("O campo CNPJ não pode ser mais que 14 caracteres"),
    SUB_MERCHANT_DATA_CNPJ_INVALID("CNPJ inválido"),
    SUB_MERCHANT_DATA_COMPANY_NAME_LENGTH("O campo razão social não pode ter mais que 27 caracteres");


    private final String message;

    ValidationError(String message) {
        this.message = message;
    }

    /**
     * Returns the text passed to the constructor, which no code here changes after creation.
     */
    public String getMessage() {
        return message;
    }
}
