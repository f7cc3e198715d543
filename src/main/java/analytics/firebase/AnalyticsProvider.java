package analytics.firebase;

import analytics.MeasurementClient;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.h_2;
import com.google.android.gms.internal.measurement.u2_2;

import datacollection.DataCollectionChange;

import events.EventSubscriber;

import java.util.concurrent.ConcurrentHashMap;

public class AnalyticsProvider implements AnalyticsApi {
    private static volatile AnalyticsApi instance;
    final MeasurementClient client;

    AnalyticsProvider(MeasurementClient client) {
        h_2.i(client);
        this.client = client;
        new ConcurrentHashMap<>();
    }

    public static AnalyticsApi getInstance(com.google.firebase.a_2 app, Context context, EventSubscriber publisher) {
        h_2.i(app);
        h_2.i(context);
        h_2.i(publisher);
        h_2.i(context.getApplicationContext());
        if (instance == null) {
            synchronized (AnalyticsProvider.class) {
                if (instance == null) {
                    Bundle bundle = new Bundle(1);
                    if (app.r()) {
                        publisher.subscribe(DataCollectionChange.class, Runnable::run, event -> {
                            boolean enabled = ((DataCollectionChange) event.getPayload()).enabled;
                            synchronized (AnalyticsProvider.class) {
                                ((AnalyticsProvider) h_2.i(instance)).client.setDataCollectionEnabled(enabled);
                            }
                        });
                        bundle.putBoolean("dataCollectionDefaultEnabled", app.q());
                    }
                    instance = new AnalyticsProvider(u2_2.t(context, null, null, null, bundle).q());
                }
            }
        }

        return instance;
    }
}
