package br.com.mibeza.api.mifare;

/**
 * The outcome of a card detection: the card found, or the card service's error code.
 */
public interface MifareCardCallback {
    void onSuccess(CardReaderInfo cardReaderInfo);

    void onError(int errorCode);
}
