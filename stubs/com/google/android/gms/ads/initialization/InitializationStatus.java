package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the Google Mobile Ads SDK's InitializationStatus, which no registry here serves: it
 * holds no adapter states.
 */
public class InitializationStatus {
}
