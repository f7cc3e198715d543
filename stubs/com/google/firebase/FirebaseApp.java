// Stand-in for com.google.firebase.FirebaseApp of Firebase (firebase-common, not served by any registry):
// the two members the analytics copy (analytics.firebase.AnalyticsProvider) asks of the default app.
package com.google.firebase;

public class FirebaseApp {

    public boolean isDefaultApp() {
        return true;
    }

    public boolean isDataCollectionDefaultEnabled() {
        return true;
    }
}
