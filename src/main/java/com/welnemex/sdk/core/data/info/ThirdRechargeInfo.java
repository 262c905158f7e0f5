/*
 * Holds recharge gift entries parsed from JSON. Only the nested RechargeItem carries data, and its
 * status and gift code stay mutable so that a claim can mark an entry in place.
 */
package com.welnemex.sdk.core.data.info;

import org.json.JSONObject;

/**
 * 三方充值: the recharge gift entries that the bulletin host lists.
 */
public class ThirdRechargeInfo {

    /**
     * One gift entry. Status: 1 claimable, 0 not claimable, others claimed.
     */
    public static class RechargeItem {
        private final String title;
        private final String endTime;
        private final String anniversaryId;
        private String status;
        private String giftCode;

        public RechargeItem(JSONObject json) {
            title = json.optString("title");
            endTime = json.optString("end_time");
            anniversaryId = json.optString("anniversary_id");
            // A missing status reads as "0", so an entry sent without one shows as not claimable.
            status = json.optString("status", "0");
            // An absent gift_code becomes an empty string; setGiftCode replaces it once a claim
            // returns a code.
            giftCode = json.optString("gift_code");
        }

        public String getTitle() {
            return title;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getAnniversaryId() {
            return anniversaryId;
        }

        public String getStatus() {
            return status;
        }

        /**
         * RechargeDialog.showGiftCode sets "2" here, which the status rule above counts as
         * claimed.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getGiftCode() {
            return giftCode;
        }

        public void setGiftCode(String giftCode) {
            this.giftCode = giftCode;
        }
    }
}
