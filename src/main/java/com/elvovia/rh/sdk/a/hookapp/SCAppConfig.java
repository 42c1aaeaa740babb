package com.elvovia.rh.sdk.a.hookapp;

/**
 * The sub-applications that an ElvoViaAppAdapter subclass hands to SCAppManager.
 */
public class SCAppConfig {
}
