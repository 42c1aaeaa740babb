// Stand-in for the MSA OAID SDK's interfaces.IdSupplier: the device identifiers handed to an
// IIdentifierListener.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
