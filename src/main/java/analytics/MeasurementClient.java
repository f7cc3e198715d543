/*
 * Wraps a u2_2 delegate and forwards each instance method to exactly one delegate call, passing
 * arguments through unchanged except where a fixed flag is appended. It keeps no state of its own
 * beyond the final delegate field and adds no checks. Instances come either from the constructor
 * or from the static factory.
 */
package analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.u2_2;

import java.util.List;
import java.util.Map;

public class MeasurementClient {
    private final u2_2 delegate;

    public MeasurementClient(u2_2 delegate) {
        this.delegate = delegate;
    }

    /**
     * The client returned here is the result of calling q on what u2_2.t builds, not an object
     * made by this class's constructor.
     */
    public static MeasurementClient create(Context context, String origin, String label, String appId, Bundle params) {
        return u2_2.t(context, origin, label, appId, params).q();
    }

    public void beginSession(String name) {
        this.delegate.F(name);
    }

    public void logEvent(String origin, String name, Bundle params) {
        this.delegate.G(origin, name, params);
    }

    public void endSession(String name) {
        this.delegate.H(name);
    }

    public long getCurrentTimeMillis() {
        return this.delegate.o();
    }

    public String getAppInstanceId() {
        return this.delegate.v();
    }

    public String getGmpAppId() {
        return this.delegate.w();
    }

    public List<Bundle> getConditionalUserProperties(String name, String prefix) {
        return this.delegate.A(name, prefix);
    }

    public String getCurrentScreenName() {
        return this.delegate.x();
    }

    public String getCurrentScreenClass() {
        return this.delegate.y();
    }

    public String getCurrentScreenId() {
        return this.delegate.z();
    }

    public int getMaxUserProperties(String origin) {
        return this.delegate.n(origin);
    }

    public Map<String, Object> getUserProperties(String origin, String prefix, boolean includeInternal) {
        return this.delegate.B(origin, prefix, includeInternal);
    }

    public void setConditionalUserProperty(String origin, String name, Bundle params) {
        this.delegate.I(origin, name, params);
    }

    /**
     * This method and getDefaultEventParameters call the same delegate method p. The flag false
     * here drops its return value, while the getter passes true and returns the result.
     */
    public void setDefaultEventParameters(Bundle params) {
        this.delegate.p(params, false);
    }

    public Bundle getDefaultEventParameters(Bundle params) {
        return this.delegate.p(params, true);
    }

    public void putEventParameters(Bundle params) {
        this.delegate.b(params);
    }

    public void removeEventParameters(Bundle params) {
        this.delegate.c(params);
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClass) {
        this.delegate.d(activity, screenName, screenClass);
    }

    /**
     * Always passes true as the fourth argument to f, so callers of this wrapper cannot choose
     * another value.
     */
    public void setUserProperty(String origin, String name, Object value) {
        this.delegate.f(origin, name, value, true);
    }

    /**
     * Declared final, unlike the other forwarding methods. AnalyticsProvider calls it whenever a
     * data-collection event arrives.
     */
    public final void setDataCollectionEnabled(boolean enabled) {
        this.delegate.e(enabled);
    }
}
