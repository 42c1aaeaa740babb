// Stand-in for the MSA OAID SDK's interfaces.IIdentifierListener: receives whether the device
// gives out identifiers, and the identifiers.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
