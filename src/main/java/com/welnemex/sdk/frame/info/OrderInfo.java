/*
 * Carries one purchase, fixed at construction, from the pay call or the game's reward answer to
 * the order-creation request. UnlockGame builds it, reads the store product id from it to launch
 * billing once the server has created the order, and calls putTo on a request that already holds
 * the user id; createOrder then posts the request that putTo returns.
 */
package com.welnemex.sdk.frame.info;

import com.welnemex.sdk.core.data.entity.BaseRequest;

import java.util.Currency;

/**
 * 订单信息: what the game buys, for whom and at what price.
 */
public class OrderInfo {
    private final double price;
    private final Currency currency;
    private final String gameName;
    private final String serverId;
    private final String serverName;
    private final String roleId;
    private final String roleName;
    private final int roleLevel;
    private final String itemId;
    private final String itemName;
    private final String itemDes;
    /**
     * The store's product id: billing's flow is launched with it, and the server receives it as
     * product_id.
     */
    private final String googlePlayId;
    private final String productName;
    private final String cpOrderId;
    private final String extension;

    public OrderInfo(double price, Currency currency, String gameName, String serverId, String serverName, String roleId,
                     String roleName, int roleLevel, String itemId, String itemName, String itemDes, String googlePlayId,
                     String productName, String cpOrderId, String extension) {
        this.price = price;
        this.currency = currency;
        this.gameName = gameName;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.itemId = itemId;
        this.itemName = itemName;
        this.itemDes = itemDes;
        this.googlePlayId = googlePlayId;
        this.productName = productName;
        this.cpOrderId = cpOrderId;
        this.extension = extension;
    }

    public String getGooglePlayId() {
        return googlePlayId;
    }

    /** Puts the order's fields on the request that creates it. */
    public BaseRequest putTo(BaseRequest request) {
        // Numbers go through String.valueOf, so a price of 0.99 is sent as "0.99" and a level of 3
        // as "3"; the currency goes as its ISO 4217 code, such as USD, and a null currency throws
        // here.
        return request.put("price", String.valueOf(price)).put("currency", currency.getCurrencyCode())
                .put("game_name", gameName).put("server_id", serverId).put("server_name", serverName)
                .put("role_id", roleId).put("role_name", roleName).put("role_level", String.valueOf(roleLevel))
                .put("item_id", itemId).put("item_name", itemName).put("item_des", itemDes)
                .put("product_id", googlePlayId).put("product_name", productName)
                .put("cp_order_id", cpOrderId).put("extension", extension);
    }
}
