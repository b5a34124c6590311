/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that
 * the app calls. It asks no ad server; the banner is a plain placeholder.
 */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
