/*
 * Provides one process-wide AnalyticsApi backed by a MeasurementClient, created lazily with
 * double-checked locking on the class object. For the default FirebaseApp it also puts the app's
 * default data-collection flag into the creation bundle. It then subscribes to
 * DataCollectionChange events and forwards each new enabled value to the singleton's client.
 */
package analytics.firebase;

import analytics.MeasurementClient;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.u2_2;
import com.google.firebase.FirebaseApp;

import datacollection.DataCollectionChange;

import events.EventSubscriber;

import java.util.concurrent.ConcurrentHashMap;

public class AnalyticsProvider implements AnalyticsApi {
    /**
     * volatile lets threads that read the field outside the synchronized block see a fully built
     * provider.
     */
    private static volatile AnalyticsApi instance;
    final MeasurementClient client;

    AnalyticsProvider(MeasurementClient client) {
        Preconditions.checkNotNull(client);
        this.client = client;
        new ConcurrentHashMap<>();
    }

    public static AnalyticsApi getInstance(FirebaseApp app, Context context, EventSubscriber publisher) {
        Preconditions.checkNotNull(app);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(publisher);
        // The arguments are checked on every call, but only the first call that finds instance
        // null uses them. Later calls return the existing singleton, even for a different app or
        // context.
        Preconditions.checkNotNull(context.getApplicationContext());
        if (instance == null) {
            synchronized (AnalyticsProvider.class) {
                if (instance == null) {
                    Bundle bundle = new Bundle(1);
                    if (app.isDefaultApp()) {
                        // Runnable::run runs the handler directly on the publisher's dispatching
                        // thread. The handler locks the class object so it cannot interleave with
                        // singleton creation, and checkNotNull throws if it runs before instance
                        // is assigned.
                        publisher.subscribe(DataCollectionChange.class, Runnable::run, event -> {
                            boolean enabled = ((DataCollectionChange) event.getPayload()).enabled;
                            synchronized (AnalyticsProvider.class) {
                                ((AnalyticsProvider) Preconditions.checkNotNull(instance)).client.setDataCollectionEnabled(enabled);
                            }
                        });
                        // Only the default app contributes this key. For any other app the bundle
                        // is passed empty.
                        bundle.putBoolean("dataCollectionDefaultEnabled", app.isDataCollectionDefaultEnabled());
                    }
                    instance = new AnalyticsProvider(u2_2.t(context, null, null, null, bundle).q());
                }
            }
        }

        return instance;
    }
}
