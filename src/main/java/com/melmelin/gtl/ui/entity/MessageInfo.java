/*
 * Groups a name, a yield, a ranking and a person with a list of message contents.
 */
package com.melmelin.gtl.ui.entity;

import java.util.List;

/**
 * 消息中心
 */
public class MessageInfo {
    public String bondName;//债券名称
    public String earningsRate;//收益率
    public String ranking;//排名
    public String peopleName;
    public List<MessageContentInfo> listMessageContentInfo;
}
