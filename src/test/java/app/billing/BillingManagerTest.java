/*
 * Checks that each purchase handed to BillingManager's private purchasesUpdatedListener sets only
 * the preference of its own product, and that "unlock_all" sets every gate. Under Robolectric
 * there is no Play Store, so the test reaches the listener by reflection. It calls the listener
 * with an OK result and a single purchase built from JSON.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;

import app.data.DictionaryRepository;
import info.thana.thaidictchinese.App;

/** Purchases reach the app only through BillingManager's purchase listener; each unlocks its own gate. */
@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    /**
     * The preference keys a purchase may set. The products bought below, "hsk" and "unlock_all",
     * use the same names.
     */
    private static final String[] GATES = {"no_ads", "hsk", "vocab", "affix", "unlock_all"};

    private SharedPreferences prefs;

    @Before
    public void connect() {
        App.isNetworkConnected = true;
        BillingManager.connect(); // no Play Store here: the client never becomes ready
        // The gates are read from the preferences file named by DictionaryRepository.prefsName.
        prefs = App.getAppContext().getSharedPreferences(DictionaryRepository.prefsName, Context.MODE_PRIVATE);
    }

    private static void handPurchase(String sku) throws Exception {
        Field f = BillingManager.class.getDeclaredField("purchasesUpdatedListener");
        f.setAccessible(true);
        // The productId carries the sku, and it is the only field that differs between calls apart
        // from the token, so it alone decides which gate opens.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.0000-0000-0000-00000\",\"packageName\":\"info.thana.thaidictchinese\","
                + "\"productId\":\"" + sku + "\",\"purchaseTime\":1700000000000,\"purchaseState\":0,"
                + "\"purchaseToken\":\"token-" + sku + "\",\"acknowledged\":false}", "signature");
        ((PurchasesUpdatedListener) f.get(null)).onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(purchase));
    }

    @Test
    public void purchaseUnlocksOnlyItsGateAndUnlockAllEveryGate() throws Exception {
        // Every gate starts closed, so each true seen later comes from the purchases made here.
        for (String gate : GATES) assertFalse(gate, prefs.getBoolean(gate, false));

        handPurchase("hsk");
        for (String gate : GATES) assertEquals(gate, gate.equals("hsk"), prefs.getBoolean(gate, false));

        handPurchase("unlock_all");
        for (String gate : GATES) assertEquals(gate, true, prefs.getBoolean(gate, false));
    }
}
