/*
 * Carries a requestId and a list of ResultBean records beside the status fields and isSuccess
 * check inherited from BaseModel.
 */
package com.melmelin.gtl.models;

import java.util.List;

/**
 * 直播间-----我的藏品-----察看评论
 */

public class LiveGalleryCommentModel extends BaseModel {

    public String requestId;
    public List<ResultBean> result;

    /**
     * Static nested, so it can be created without an enclosing model; all eight fields are
     * Strings, null until set.
     */
    public static class ResultBean {

        public String chestBoxId;
        public String boxEvaluateId;
        public String boxEvaluateContext;
        public String boxEvaluateBuyerID;
        public String boxEvaluateTime;
        public String boxEvaluateBuyerName;
        public String chsetBoxTitle;
        public String boxEvaluateBuyerImage;
    }
}
