/*
 * Formats Unix timestamps given in seconds, either as a relative age such as "3小时前" or as a
 * calendar date in the device's time zone.
 */
package com.melmelin.gtl.unti;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil
{
	/* 转换时间 */
	public static String converTime(long timestamp)
	{
		String k;
		long currentSeconds = System.currentTimeMillis() / 1000;
		// Each branch below needs a strictly greater gap: 90000 seconds gives "1天前", exactly 3600
		// gives "60分钟前", and exactly 60 or a future timestamp gives "刚刚".
		long timeGap = currentSeconds - timestamp;// 与现在时间相差秒数

		if (timeGap > 24 * 60 * 60)
		{// 1天以上
			k = timeGap / (24 * 60 * 60) + "天前";
		} else if (timeGap > 60 * 60)
		{// 1小时-24小时
			k = timeGap / (60 * 60) + "小时前";
		} else if (timeGap > 60)
		{// 1分钟-60分钟
			k = timeGap / 60 + "分钟前";
		} else
		{// 60秒以内
			k = "刚刚";
		}
		return k;
	}

	public static String getStandardTime(long time)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		// The input is in seconds, so it is multiplied by 1000 to get the milliseconds that Date
		// expects.
		long lcc_time = Long.valueOf(time * 1000);
		Date date = new Date(lcc_time);
		sdf.format(date);
		return sdf.format(date);
	}
	public static String getStandardTimehh(long time)
	{
		// "HH" is the 24-hour clock, so 15:00 displays as 15:00.
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
		long lcc_time = Long.valueOf(time * 1000);
		Date date = new Date(lcc_time);
		sdf.format(date);
		return sdf.format(date);
	}
}
