package com.elvovia.rh.sdk.b;

/**
 * A channel pay result, handed to IElvoViaOverallCallInter.onPayResult.
 */
public class ElvoViaChPayBean {
}
