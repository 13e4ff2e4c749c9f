// Stand-in for the PlugPag SDK (PagBank terminals; not served by a registry), which PagBankPaymentModule
// loads by reflection: the pinpad's activation code.
package br.com.uol.pagseguro.plugpagservice.wrapper;

public class PlugPagActivationData {
    public final String activationCode;

    public PlugPagActivationData(String activationCode) {
        this.activationCode = activationCode;
    }
}
