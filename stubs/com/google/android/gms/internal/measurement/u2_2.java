// Stand-in for the Google Analytics for Firebase measurement client behind AppMeasurementSdk
// (com.google.android.gms.internal.measurement.zzef of play-services-measurement-sdk-api, an obfuscated
// internal class not served by any registry), under the name the copies analytics.MeasurementClient and
// analytics.firebase.AnalyticsProvider call it by, with the members they call. It measures nothing:
// calls are dropped and queries answer empty.
package com.google.android.gms.internal.measurement;

import analytics.MeasurementClient;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class u2_2 {

    // zzef.zza(Context, String, String, String, Bundle): the measurement client.
    public static u2_2 t(Context context, String origin, String appIdOrigin, String appId, Bundle params) {
        return new u2_2();
    }

    // The AppMeasurementSdk of this client.
    public MeasurementClient q() {
        return new MeasurementClient(this);
    }

    // beginAdUnitExposure
    public void F(String adUnitId) {
    }

    // logEvent
    public void G(String origin, String name, Bundle params) {
    }

    // endAdUnitExposure
    public void H(String adUnitId) {
    }

    // generateEventId
    public long o() {
        return 0L;
    }

    // getAppInstanceId
    public String v() {
        return null;
    }

    // getGmpAppId
    public String w() {
        return null;
    }

    // getConditionalUserProperties
    public List<Bundle> A(String name, String prefix) {
        return Collections.emptyList();
    }

    // getCurrentScreenName
    public String x() {
        return null;
    }

    // getCurrentScreenClass
    public String y() {
        return null;
    }

    // getAppIdOrigin
    public String z() {
        return null;
    }

    // getMaxUserProperties
    public int n(String origin) {
        return 0;
    }

    // getUserProperties
    public Map<String, Object> B(String origin, String prefix, boolean includeInternal) {
        return Collections.emptyMap();
    }

    // clearConditionalUserProperty
    public void I(String origin, String name, Bundle params) {
    }

    // performAction / performActionWithResponse
    public Bundle p(Bundle params, boolean withResponse) {
        return null;
    }

    // setConditionalUserProperty
    public void b(Bundle params) {
    }

    // setConsent
    public void c(Bundle params) {
    }

    // setCurrentScreen
    public void d(Activity activity, String screenName, String screenClass) {
    }

    // setUserProperty
    public void f(String origin, String name, Object value, boolean isApp) {
    }

    // setMeasurementEnabled (data collection)
    public void e(boolean enabled) {
    }
}
