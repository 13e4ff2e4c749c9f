package br.com.mibeza.api.mifare;

/**
 * MIFARE Classic operations on the card in the field. Each returns the card service's result code,
 * 0 on success; blocks are numbered within their sector.
 */
public interface Mifare {
    void detectCards(MifareCardCallback callback);

    void cancelDetection();

    int activateCard();

    int authenticateSector(int keyType, byte[] key, byte sector);

    int readBlock(byte sector, byte block, byte[] data);

    int writeBlock(byte sector, byte block, byte[] data);

    int incrementValue(byte sector, byte block, byte value);

    int decrementValue(byte sector, byte block, byte value);

    int backupBlock(byte sector, byte sourceBlock, byte destinationBlock);

    int restoreBlock(byte sector, byte sourceBlock, byte destinationBlock);

    int powerOff();
}
