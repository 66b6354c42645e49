package com.melmelin.gtl.models;

/**
 * Display holder for one position; the comments give where each value sits on the card.
 */
public class ModelInfo {
    public String diffMoney ;    //盈亏金额      左上角
    public String diffRate;      //盈亏比率      中间左边
    public String nowPrice ;     //现在的价格 心中的那个价格     右下角
    public String totalMoney ;   //总价格        左下角
    public String stockTotal ;   //持有数量      左中间
    public String stockNum ;     //剩余数量     右中间
    public String mccbj ;        //买卖操作     左下角
    public String code    ;      //商品代码      中间左下角
    public String zqname ;       //证券名称，例如，万科
    /**
     * entrustPrice is the order price, while nowPrice is the current price; both are Strings.
     */
    public String entrustPrice;  //委托价格，即下单价
    public String mcyke;  //持仓浮动盈亏，左上角 name
    public String stockCode;
}
