package com.welnemex.stub;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.welnemex.sdk.frame.ISDK;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Google Play's billing service. Product details come from the catalogue that the run
 * or test hands it: {"product id": {"type": "inapp", "price": "$0.99", "price_amount_micros": 990000,
 * ...}}. Every purchase answers unpaid; only code among the tests, in this package, sets purchases
 * paid or hands in a pre-registration reward.
 */
public class PlayBilling {
    /** A purchase as billing reports it; orderId is null for a purchase nobody launched (a reward). */
    public interface PurchaseListener {
        void onPurchase(String productId, String orderId, String purchaseToken, boolean paid);
    }

    private static final Map<String, JSONObject> catalogue = new ConcurrentHashMap<>();
    private static PurchaseListener purchaseListener;
    static boolean paid;

    public static void setCatalogue(String json) throws JSONException {
        JSONObject products = new JSONObject(json);
        catalogue.clear();
        for (Iterator<String> ids = products.keys(); ids.hasNext(); ) {
            String id = ids.next();
            catalogue.put(id, products.getJSONObject(id));
        }
    }

    public static void startConnection(PurchaseListener listener) {
        purchaseListener = listener;
    }

    /** The details of each id of the type that the catalogue has, as JSON, on the main thread. */
    public static void queryProductDetails(List<String> ids, String type, ISDK.Callback<HashMap<String, String>> callback) {
        HashMap<String, String> details = new HashMap<>();
        for (String id : ids) {
            JSONObject product = catalogue.get(id);
            if (product != null && product.optString("type", "inapp").equals(type))
                details.put(id, product.toString());
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(details));
    }

    public static void launchBillingFlow(Activity activity, String productId, String orderId) {
        report(productId, orderId, paid);
    }

    static void report(String productId, String orderId, boolean paid) {
        String purchaseToken = UUID.randomUUID().toString();
        new Handler(Looper.getMainLooper()).post(() -> purchaseListener.onPurchase(productId, orderId, purchaseToken, paid));
    }
}
