/*
 * Robolectric test of UpgradeActivity opened with kid set to hsk. It first expects the empty
 * message while the static BillingManager.skuDetailsList holds nothing. The list is then filled
 * and onSkuQueryDone is called directly, as the Play billing answer would be, and the rows are
 * checked.
 */
package info.thana.thaidictchinese.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.billing.BillingManager;
import info.thana.thaidictchinese.R;

/** The Upgrade screen opens, says so when nothing could be loaded, and lists the products Play answers. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeActivityTest {

    private static UpgradeActivity open() {
        Intent intent = new Intent().putExtra("kid", "hsk");
        UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static SkuDetails product(String sku, String title, String price) throws Exception {
        // Builds SkuDetails from the JSON Play would send; the title gets a " (Thai Dict)" suffix
        // that the row text is expected to drop.
        return new SkuDetails("{\"productId\":\"" + sku + "\",\"type\":\"inapp\",\"title\":\"" + title
                + " (Thai Dict)\",\"description\":\"" + title + " for ever\",\"price\":\"" + price + "\"}");
    }

    @After
    public void clear() {
        // The product list is static and outlives the activity, so it is emptied after each test
        // to let later tests start from nothing.
        BillingManager.skuDetailsList.clear();
    }

    @Test
    public void saysSoWhenNothingLoadedThenListsTheProductRows() throws Exception {
        UpgradeActivity activity = open();
        ListView list = activity.findViewById(R.id.listView);
        assertEquals(0, list.getAdapter().getCount());
        TextView empty = activity.findViewById(R.id.upgrade_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(activity.getString(R.string.upgrade_empty), empty.getText().toString());

        BillingManager.skuDetailsList.add(product("hsk", "HSK Lists", "฿35.00"));
        BillingManager.skuDetailsList.add(product("unlock_all", "Unlock All", "฿99.00"));
        // Called by hand after the list is filled, then idled so that the adapter update and the
        // hiding of the empty view run.
        activity.onSkuQueryDone(BillingClient.BillingResponseCode.OK);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, empty.getVisibility());
        View row = list.getAdapter().getView(0, null, list);
        // The title "HSK Lists (Thai Dict)" is shown with a leading symbol and without the suffix,
        // leaving a trailing space; the price string passes through as given.
        assertEquals("\ud83d\udd13 HSK Lists ", ((TextView) row.findViewById(R.id.textView)).getText().toString());
        assertEquals("฿35.00", ((TextView) row.findViewById(R.id.textView3)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.buttonContainer).getVisibility());
    }
}
