package br.com.mibeza.api.mifare;

/**
 * A detected card as the card service describes it: the card category the reader was opened for,
 * its type and channel (IMifareService.INFO_CARD_*), serial number and attributes.
 */
public class CardReaderInfo {
    private final int category;
    private final int cardType;
    private final int cardChannel;
    private final byte[] serialNum;
    private final byte[] attribute;

    public CardReaderInfo(int category, int cardType, int cardChannel, byte[] serialNum, byte[] attribute) {
        this.category = category;
        this.cardType = cardType;
        this.cardChannel = cardChannel;
        this.serialNum = serialNum;
        this.attribute = attribute;
    }

    public int getCategory() {
        return category;
    }

    public int getCardType() {
        return cardType;
    }

    public int getCardChannel() {
        return cardChannel;
    }

    public byte[] getSerialNum() {
        return serialNum;
    }

    public byte[] getAttribute() {
        return attribute;
    }
}
