// Stand-in for the PlugPag SDK (PagBank terminals; not served by a registry), which PagBankPaymentModule
// loads by reflection: the calling app's name and version.
package br.com.uol.pagseguro.plugpagservice.wrapper;

public class PlugPagAppIdentification {
    public final String name;
    public final String version;

    public PlugPagAppIdentification(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
