/*
 * Describes a response of errorCode, errorMessage, requestId and a Result that nests three inner
 * classes deep, where Result holds a Credential, which holds a WX object of seven String fields.
 * The amount fields and created are int, timeExpire is long, and paid, refunded and livemode are
 * booleans.
 */
package com.melmelin.gtl.models;

public class VoucherModel {
    public class Result {
        public class Credential {
            public String object;
            /**
             * This is the deepest level, so building one with new needs a Credential, which in
             * turn needs a Result and a VoucherModel.
             */
            public class WX {
                public String appId;
                public String nonceStr;
                public String packageValue;
                public String partnerId;
                public String prepayId;
                public String sign;
                public String timeStamp;
            }
            public WX wx;
        }
        public class extra {}
        public class metadata {}
        public class Refunds {
            public String[] data;
            public boolean hasMore;
            public String object;
            public String uRL;
        }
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
        /**
         * The field and its type share the name extra, which Java allows because field and type
         * names live in separate namespaces.
         */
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
