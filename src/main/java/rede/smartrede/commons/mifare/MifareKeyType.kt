package rede.smartrede.commons.mifare

import br.com.mibeza.posservice.IMifareService

enum class MifareKeyType {
    KEY_A,
    KEY_B;

    /**
     * The key type as the card service takes it.
     */
    fun toMifareObject() = if (this == KEY_A) IMifareService.AUTH_KEY_TYPE_CLASSIC_A else IMifareService.AUTH_KEY_TYPE_CLASSIC_B
}
