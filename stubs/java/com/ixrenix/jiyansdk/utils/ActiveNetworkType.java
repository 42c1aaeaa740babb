// Stand-in for the carrier one-click login SDK's utils.ActiveNetworkType: the kind of the
// device's active network.
package com.ixrenix.jiyansdk.utils;

public enum ActiveNetworkType {
    UNKNOW,
    WIFI,
    MOBILE
}
