// Stand-in for com.google.firebase.DataCollectionDefaultChange of Firebase (firebase-common, not served by
// any registry): the event payload telling whether data collection is enabled by default.
package datacollection;

public class DataCollectionChange {
    public final boolean enabled;

    public DataCollectionChange(boolean enabled) {
        this.enabled = enabled;
    }
}
