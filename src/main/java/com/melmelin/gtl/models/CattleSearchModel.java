/*
 * Standalone result holder, not a BaseModel, with error strings and a list of ranking items.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class CattleSearchModel{

    public String errorCode;
    public String errorMsg;
    public List<RankingListItemModel> list;

}
