/*
 * Groups ranking items per ListEntity and, through getListList, turns them into a list of lists
 * after copying each item's sjbrsy into sjsy.
 */
package com.melmelin.gtl.models;

import java.util.ArrayList;
import java.util.List;

public class CattleRankModel {


    public List<ListEntity> list;

    public String errorCode;
    public String errorMsg;

    public List<List<RankingListItemModel>> listList;
    /**
     * Builds a new listList on every call and mutates the items in place; null list gives an empty
     * result, every brList must be non-null, and inner lists are the same objects, so sizes 3 and
     * 0 yield two inner lists of 3 and 0.
     */
    public List<List<RankingListItemModel>> getListList() {
        listList=new ArrayList<>();
        if (list!=null) {
            for (int p = 0; p < list.size(); p++) {
                for (int i = 0; i < list.get(p).brList.size(); i++) {
                    list.get(p).brList.get(i).sjsy = list.get(p).brList.get(i).sjbrsy;
                }
                listList.add(list.get(p).brList);
            }
        }
        return listList;
    }

    public static class ListEntity {

        public String id;
        public String sjName;

        public int index=1;
        public List<RankingListItemModel> brList;
    }
}
