/*
 * Keeps one shared Google Play BillingClient in static state and uses it to connect, load product
 * details, load owned in-app purchases and launch purchases. connect() must run first. When setup
 * succeeds it queries owned purchases, and that result resets the unlock flags stored in the app's
 * SharedPreferences and rewrites them from the purchases Play returns. Purchase updates arrive
 * through the client listener and get the same processing; purchases not yet acknowledged are then
 * acknowledged, which initialises a launch counter. The UI only hears response codes through the
 * two registered callbacks, where a null code means the client was not ready.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import info.thana.thaidictchinese.App;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.data.DictionaryRepository;

/*
 * This class calls Google Play methods.
 * */
public class BillingManager{

    /*
     * client lib related variables.
     * */
    private static BillingClient billingClient;
    /**
     * Product details from the last successful query, in the order returned except unlock_all,
     * which is held back and appended last. The synchronized wrapper makes single calls atomic,
     * but iterating it still needs a lock on the list.
     */
    public static final List<SkuDetails> skuDetailsList = Collections.synchronizedList(new ArrayList<>());
    /**
     * Cleared before each full owned-purchase query and then updated purchase by purchase in
     * processPurchase.
     */
    public static final Set<String> ownedSkus = Collections.synchronizedSet(new HashSet<>());

    /**
     * Set by setRefreshRequested and read and cleared by takeRefreshRequest, so each request is
     * consumed once.
     */
    private static boolean refreshRequested = false;

    private static boolean restoreRequested = false;

    /*
     * registered callback listeners.
     * */
    public static PurchaseCallback purchaseListener;
    /**
     * Notified after SKU queries, owned-purchase queries and purchases, on failure as well as
     * success, so the UI can stop waiting.
     */
    public static InventoryCallback inventoryListener;

    /*
     * setup BillingClient and wait for ready.
     * */
    public static void connect(){
        // Only one client exists at a time. It stays non-null until a repeated disconnect or a
        // failed reconnect clears it, which lets a later connect() build a new one.
        if(billingClient != null) return;
        // Without a network nothing is built and billingClient stays null, so the query methods
        // report null codes until a later connect() succeeds.
        if(!App.isNetworkConnected) return;

        // Pending purchases are enabled, so purchases can arrive in the pending state that
        // processPurchase handles. Every purchase update goes to purchasesUpdatedListener.
        billingClient = BillingClient.newBuilder(App.getAppContext())
                .enablePendingPurchases()
                .setListener(purchasesUpdatedListener)
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Setup codes other than 0 are dropped without notifying any listener.
                onSetupResult(billingResult);
            }

            @Override
            public void onBillingServiceDisconnected() {
                try {
                    /*
                     * reconnect once; a second disconnect drops the client.
                     * */
                    billingClient.startConnection(new BillingClientStateListener() {
                        @Override
                        public void onBillingSetupFinished(BillingResult billingResult) {
                            onSetupResult(billingResult);
                        }

                        @Override
                        public void onBillingServiceDisconnected() {
                            billingClient = null;
                        }
                    });
                } catch (Exception ignored) {
                    // An exception while restarting the connection also discards the client,
                    // leaving connect() free to build a fresh one.
                    billingClient = null;
                }
            }
        });
    }

    /**
     * Returns the flag and clears it in one call. For example, after setRefreshRequested the first
     * take gives true and a second take gives false.
     */
    public static boolean takeRefreshRequest(){
        boolean action = refreshRequested;
        refreshRequested = false;
        return action;
    }

    /**
     * A new list is built on each call, so callers may change it. The same five ids are hard-coded
     * as preference keys in savePurchasedSkus and clearPurchaseFlags, so a new product must be
     * added there as well.
     */
    public static List<String> getProductIds() {
        ArrayList<String> skuList = new ArrayList<>();
        skuList.add("no_ads");
        skuList.add("hsk");
        skuList.add("vocab");
        skuList.add("affix");
        skuList.add("unlock_all");
        return skuList;
    }

    /**
     * Purchases that are already acknowledged are skipped. Otherwise the result goes to
     * acknowledgeListener, which runs initLaunchCount whatever the result code is.
     */
    private static void acknowledgePurchase(Purchase purchase) {
        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
        }
    }

    /**
     * Returns null when the client is not ready, so callers must handle null as well as
     * BillingResult codes. The outcome of the purchase itself arrives later through
     * onPurchasesUpdated.
     */
    public static BillingResult launchPurchaseFlow(SkuDetails skuDetails, Activity activity){
        if(billingClient.isReady()){
            BillingFlowParams billingFlowParams = BillingFlowParams
                    .newBuilder()
                    .setSkuDetails(skuDetails)
                    .build();
            return billingClient.launchBillingFlow(activity, billingFlowParams);
        } else return null;
    }
    
    /**
     * Codes not listed, including 0, fall to default and come back as their decimal string, so 1
     * gives "1".
     */
    public static String getResponseMessage(int code){
        String result;
        switch(code){
            case -1:
                result = "Play Store service is not connected now - potentially transient state.";
                break;
            case 4:
                result = "Requested product is not available for purchase.";
                break;
            case 3:
                result = "Billing API version is not supported for the type requested.";
                break;
            case 5:
                result = "Invalid arguments provided to the API.";
                break;
            case 6:
                result = "Fatal error during the API action.";
                break;
            case 7:
                result = "Failure to purchase since item is already owned.";
                break;
            case 8:
                result = "Failure to consume since item is not owned.";
                break;
            case -3:
                result = " he request has reached the maximum timeout before Google Play responds.";
                break;
            case 2:
                result = "Network connection is down.";
                break;
            case -2:
                result = "Requested feature is not supported by Play Store on the current device.";
                break;
            default: result = String.valueOf(code);
        }
        return result;
    }

    /*
     * when BillingService is connected, we query owned purchases. Otherwise do nothing.
     * */
    private static void onSetupResult(BillingResult billingResult) {
        if(billingResult.getResponseCode() == 0) {
            queryInAppPurchases();
        }
    }

    /**
     * Sets a true flag for each purchased id, and unlock_all sets all five flags. Nothing is set
     * false here, so clearPurchaseFlags must run first for the stored flags to match Play.
     */
    private static void savePurchasedSkus(List<String> skuList){
        SharedPreferences appPrefs = App.getAppContext().getSharedPreferences(DictionaryRepository.prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appPrefs.edit();
        for (String sku: skuList){
            /*
             * special. Must update all respectively.
             * */
            if (sku.equals("unlock_all")) {
                editor.putBoolean("hsk", true);
                editor.putBoolean("no_ads", true);
                editor.putBoolean("vocab", true);
                editor.putBoolean("affix", true);
                editor.putBoolean("unlock_all", true);
            }else editor.putBoolean(sku, true);
            // The same editor is applied once per id, and each apply asynchronously writes every
            // change made so far.
            editor.apply();
        }
    }

    /**
     * In Purchase.PurchaseState, 1 is PURCHASED and 2 is PENDING. Only purchased items set flags
     * and get acknowledged, and any other state is ignored.
     */
    private static void processPurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == 1) {
            List<String> products =purchase.getSkus();
            for (String sku : products) {
                ownedSkus.remove(sku);
            }

            // Flags are stored before acknowledging, so the local unlock is kept even if the
            // acknowledge call reports an error.
            savePurchasedSkus(products);
            acknowledgePurchase(purchase);
        } else if (purchase.getPurchaseState() == 2) {
            ownedSkus.addAll(purchase.getSkus());
            //pending products are kept until they complete.
        }
    }

    /*
     * reset all purchase flags, to match exactly what's purchased on Google server.
     * */
    private static void onInAppPurchasesResult(BillingResult billingResult, List purchasesList) {
        int billingResponseCode = billingResult.getResponseCode();

        // Only a successful query resets state: flags and ownedSkus are wiped and rebuilt from the
        // returned list, so an item Play no longer returns loses its flag. On failure the stored
        // flags are left unchanged.
        if ( billingResponseCode== 0){
            clearPurchaseFlags();
            ownedSkus.clear();
            for (Purchase purchase : (List<Purchase>) purchasesList) {
                processPurchase(purchase);
            }
        }

        if (inventoryListener != null) inventoryListener.onInAppQueryDone(billingResponseCode);
    }
    /*
     * unlock_all is moved to the end of the list.
     * */
    private static void onSkuDetailsResult(BillingResult billingResult, List skuDetailsList) {
        int billingResponseCode = billingResult.getResponseCode();
        // A non-zero code or a null list keeps the previous contents. Example: a result of
        // [unlock_all, hsk, no_ads] is stored as [hsk, no_ads, unlock_all].
        if(billingResponseCode == 0 && skuDetailsList != null){
            SkuDetails last = null;
            // The parameter shadows the static field, so the field is reached through the class
            // name.
            BillingManager.skuDetailsList.clear();
            for (Object obj : skuDetailsList){
                SkuDetails sku = (SkuDetails) obj;
                if (sku.getSku().equals("unlock_all")) last = sku;
                else BillingManager.skuDetailsList.add(sku);
            }
            if (last != null) BillingManager.skuDetailsList.add(last);

        }
        if (inventoryListener != null) inventoryListener.onSkuQueryDone(billingResponseCode);
    }
    /*
     * Called by Google Play when purchases are updated.
     * */
    private static void onPurchasesUpdated(BillingResult billingResult, List purchasesList) {
        int billingResponseCode = billingResult.getResponseCode();
        // Purchases are processed only on a success code with a list. Cancellations and errors
        // still reach both listeners with their code.
        if (billingResponseCode == 0
                && purchasesList != null
        ) {
            for (Purchase purchase : (List<Purchase>) purchasesList) {
                processPurchase(purchase);
            }
        }
        // If the same object is registered as both listeners, it receives onPurchaseDone twice.
        if (purchaseListener != null) purchaseListener.onPurchaseDone(billingResponseCode);
        if (inventoryListener != null) inventoryListener.onPurchaseDone(billingResponseCode);
    }

    private static void onAcknowledgeResult(BillingResult billingResult){
        // The acknowledge result code is not checked.
        initLaunchCount();
    }
    /*
     * maximum 2kb for log.
     * */
    public static void appendLog(String text){
        SharedPreferences appPrefs = App.getAppContext().getSharedPreferences(DictionaryRepository.prefsName, Context.MODE_PRIVATE);
        String log = appPrefs.getString("ppe", "");
        if(log == null) log = "";
        // Once the log passes 2048 characters its first 1024 are dropped before the new entry is
        // added. For example, a 2100-character log shrinks to 1076 characters plus the new line.
        if (log.length() > 2048) log = log.substring(1024);
        if (text.length() > 256) text = text.substring(0, 255);
        // The stamp uses local time, and the yyyyMMdd_HHmmss layout sorts in time order.
        String ts = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        log = log.concat(ts).concat(": ").concat(text).concat("\n");
        SharedPreferences.Editor editor = appPrefs.edit();
        editor.putString("ppe", log);
        editor.apply();
    }

    /**
     * Codes are boxed Integers so the query methods of InventoryCallback can pass null when the
     * client was not ready.
     */
    public interface PurchaseCallback {
        void onPurchaseDone(Integer billingResult);
    }

    public interface InventoryCallback extends PurchaseCallback{
        void onSkuQueryDone(Integer billingResult);
        void onInAppQueryDone(Integer billingResult);
    }

    /**
     * Runs asynchronously and hands its result to onInAppPurchasesResult. A missing or unready
     * client gives the listener null at once instead of a code.
     */
    public static void queryInAppPurchases(){
        if(billingClient != null && billingClient.isReady()) {
            billingClient.queryPurchasesAsync("inapp", (responseCode, purchases) -> onInAppPurchasesResult(responseCode, purchases));
        }else{
            if (inventoryListener != null) inventoryListener.onInAppQueryDone(null);
        }
    }

    /**
     * Requests in-app details for all five product ids, and the results go to onSkuDetailsResult.
     * A missing or unready client gives the listener null at once.
     */
    public static void querySkuDetails() {
        if(billingClient != null && billingClient.isReady()) {
            List<String> skuList = getProductIds();
            SkuDetailsParams.Builder params = SkuDetailsParams
                    .newBuilder()
                    .setSkusList(skuList)
                    .setType("inapp");
            BillingManager.billingClient.querySkuDetailsAsync(params.build(), (responseCode, skuDetailsList) -> onSkuDetailsResult(responseCode, skuDetailsList));
        }else{
            if (inventoryListener != null) inventoryListener.onSkuQueryDone(null);
        }
    }

    /*
     * clear all purchase flags.
     * */
    public static void clearPurchaseFlags(){
        SharedPreferences appPrefs = App.getAppContext().getSharedPreferences(DictionaryRepository.prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appPrefs.edit();
        editor.putBoolean("hsk", false);
        editor.putBoolean("no_ads", false);
        editor.putBoolean("vocab", false);
        editor.putBoolean("affix", false);
        editor.putBoolean("unlock_all", false);
        editor.apply();
    }

    /**
     * Stores 1 under ppp when the value is missing or at most 1, and leaves larger values alone. A
     * missing value or 0 becomes 1, while 5 stays 5.
     */
    public static void initLaunchCount(){
        SharedPreferences appPrefs = App.getAppContext().getSharedPreferences(DictionaryRepository.prefsName, Context.MODE_PRIVATE);
        int count = appPrefs.getInt("ppp", 1);
        if(count <= 1){
            SharedPreferences.Editor editor = appPrefs.edit();
            editor.putInt("ppp", 1);
            editor.apply();
        }
    }

    /**
     * Static initialization completes before any static method can run from outside, so connect()
     * sees this listener even though it is declared near the end.
     */
    private static final PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchasesList) ->
            BillingManager.onPurchasesUpdated(billingResult, purchasesList);

    public static AcknowledgePurchaseResponseListener acknowledgeListener
            = billingResult -> onAcknowledgeResult(billingResult);

    public static void setRestoreRequested(){
        restoreRequested = true;
    }

    /**
     * Uses the same one-shot pattern as the refresh flag: the flag is returned and reset in one
     * call.
     */
    public static boolean takeRestoreRequested(){
        boolean action = restoreRequested;
        restoreRequested = false;
        return action;
    }

    public static void setRefreshRequested(){
        refreshRequested = true;
    }
}
