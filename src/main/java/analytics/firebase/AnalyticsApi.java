package analytics.firebase;

// The analytics connector AnalyticsProvider hands out (Firebase's AnalyticsConnector).
public interface AnalyticsApi {
}
