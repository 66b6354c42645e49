/*
 * Has the same shape as VoucherModel, except that Credential holds an Upacp object with mode and
 * tn in place of appId and nonceStr. The top level carries errorCode, errorMessage, requestId and
 * the Result.
 */
package com.melmelin.gtl.models;

public class YinLianPayModel {
    public class Result {
        public class Credential {
            public String object;
            /**
             * It is reached as result.credential.upacp, and each link in that chain is null until
             * assigned.
             */
            public class Upacp {
                public String mode;
                public String packageValue;
                public String partnerId;
                public String prepayId;
                public String sign;
                public String timeStamp;
                 public String tn;
            }
            public Upacp upacp;
        }
        public class extra {}
        public class metadata {}
        public class Refunds {
            public String[] data;
            public boolean hasMore;
            public String object;
            public String uRL;
        }
        /**
         * The amounts are plain int, so values above Integer.MAX_VALUE cannot be held, and
         * timeExpire is the only long field.
         */
        public int amount;
        public int amountRefunded;
        public int amountSettle;
        public String app;
        public String body;
        public String channel;
        public String clientIp;
        public int created;
        public Credential credential;
        public String currency;
        public extra extra;
        public String id;
        public boolean livemode;
        public String object;
        public String orderNo;
        public boolean paid;
        public boolean refunded;
        public Refunds refunds;
        public String subject;
        public long timeExpire;
    }

    public String errorCode;
    public String errorMessage;
    public String requestId;
    public Result result;

}
