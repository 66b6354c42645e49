/*
 * Nests a full quote response in private fields that are reached only through getters and setters.
 * The top level holds a result code, error text and a body. The body holds chart URLs
 * (KPicEntity), one stock's quote (StockMarketEntity), its own result code, a remark and a list of
 * index entries (IndexListEntity). Each field has one setter, which overwrites it without checks,
 * and one getter, which returns the stored value or reference as is. Object fields start null and
 * int fields start 0, so reading a part that was never set gives null or 0.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class ActualWarShenMaModel {

	/**
	 * Defaults to 0 when never set, which looks the same as a code of 0 that was actually
	 * received.
	 */
	private int showapi_res_code;
	private String showapi_res_error;

	/**
	 * Null until setShowapi_res_body runs; check it before reaching into the nested parts.
	 */
	private ShowapiResBodyEntity showapi_res_body;

	/**
	 * Plain overwrite with no range check on the code.
	 */
	public void setShowapi_res_code(int showapi_res_code) {
		this.showapi_res_code = showapi_res_code;
	}

	public void setShowapi_res_error(String showapi_res_error) {
		this.showapi_res_error = showapi_res_error;
	}

	public void setShowapi_res_body(ShowapiResBodyEntity showapi_res_body) {
		this.showapi_res_body = showapi_res_body;
	}

	public int getShowapi_res_code() {
		return showapi_res_code;
	}

	public String getShowapi_res_error() {
		return showapi_res_error;
	}

	/**
	 * Returns the stored body itself, so changes made through it show up in this model.
	 */
	public ShowapiResBodyEntity getShowapi_res_body() {
		return showapi_res_body;
	}

	/**
	 * Static nested, so it can be created without an ActualWarShenMaModel instance. It bundles the
	 * chart, quote, index and status parts of the response.
	 */
	public static class ShowapiResBodyEntity {

		private KPicEntity k_pic;

		private StockMarketEntity stockMarket;
		/**
		 * Separate from the outer showapi_res_code; both default to 0.
		 */
		private int ret_code;
		private String remark;

		/**
		 * Kept by reference: setIndexList stores the caller's list and getIndexList hands back
		 * that same list, so edits on either side are shared.
		 */
		private List<IndexListEntity> indexList;

		public void setK_pic(KPicEntity k_pic) {
			this.k_pic = k_pic;
		}

		public void setRet_code(int ret_code) {
			this.ret_code = ret_code;
		}

		public void setStockMarket(StockMarketEntity stockMarket) {
			this.stockMarket = stockMarket;
		}

		public void setIndexList(List<IndexListEntity> indexList) {
			this.indexList = indexList;
		}

		public KPicEntity getK_pic() {
			return k_pic;
		}

		public int getRet_code() {
			return ret_code;
		}

		public StockMarketEntity getStockMarket() {
			return stockMarket;
		}

		public List<IndexListEntity> getIndexList() {
			return indexList;
		}

		/**
		 * The remark has no fixed format here; it is stored and returned unchanged.
		 */
		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String getRemark() {
			return remark;
		}

		/**
		 * Four text fields, minurl, dayurl, weekurl and monthurl. None of them is checked to be a
		 * URL or to be non-empty.
		 */
		public static class KPicEntity {
			private String minurl;
			private String dayurl;
			private String weekurl;
			private String monthurl;

			/**
			 * Setters accept null and empty strings alike.
			 */
			public void setMinurl(String minurl) {
				this.minurl = minurl;
			}

			public void setDayurl(String dayurl) {
				this.dayurl = dayurl;
			}

			public void setWeekurl(String weekurl) {
				this.weekurl = weekurl;
			}

			public void setMonthurl(String monthurl) {
				this.monthurl = monthurl;
			}

			public String getMinurl() {
				return minurl;
			}

			public String getDayurl() {
				return dayurl;
			}

			public String getWeekurl() {
				return weekurl;
			}

			public String getMonthurl() {
				return monthurl;
			}
		}

		/**
		 * Thirty-seven text fields for one stock's quote, each with one setter and one getter.
		 * Twenty of them are the buy and sell levels 1 to 5, each in an _m and an _n form.
		 */
		public static class StockMarketEntity {
			/**
			 * The fields are not grouped by level, and the setters and getters below follow the
			 * same declaration order.
			 */
			private String date;
			private String code;
			private String buy1_m;
			private String buy2_n;
			private String buy5_n;
			private String buy5_m;
			private String sell4_n;
			private String buy3_n;
			private String buy1_n;
			private String sell2_n;
			private String sell2_m;
			private String competSellPrice;
			private String openPrice;
			/**
			 * Numeric-looking values are kept as strings, so a getter may return null, empty or
			 * non-numeric text; parse and check before doing arithmetic.
			 */
			private String nowPrice;
			private String sell3_m;
			private String sell3_n;
			private String time;
			private String sell5_n;
			/**
			 * diff_rate and diff_money are stored as given; nothing here derives them from
			 * openPrice, closePrice or nowPrice.
			 */
			private String diff_rate;
			private String buy4_n;
			private String closePrice;
			private String diff_money;
			private String sell1_m;
			private String sell5_m;
			private String name;
			/**
			 * todayMax and todayMin are not checked against each other or against nowPrice.
			 */
			private String todayMax;
			private String todayMin;
			private String sell4_m;
			private String tradeNum;
			private String buy3_m;
			private String competBuyPrice;
			private String sell1_n;
			private String buy2_m;
			private String buy4_m;
			private String swing;
			private String tradeAmount;
			private String market;

			/**
			 * Each setter overwrites one field and returns void, so calls cannot be chained.
			 */
			public void setDate(String date) {
				this.date = date;
			}

			public void setCode(String code) {
				this.code = code;
			}

			public void setBuy1_m(String buy1_m) {
				this.buy1_m = buy1_m;
			}

			public void setBuy2_n(String buy2_n) {
				this.buy2_n = buy2_n;
			}

			public void setBuy5_n(String buy5_n) {
				this.buy5_n = buy5_n;
			}

			public void setBuy5_m(String buy5_m) {
				this.buy5_m = buy5_m;
			}

			public void setSell4_n(String sell4_n) {
				this.sell4_n = sell4_n;
			}

			public void setBuy3_n(String buy3_n) {
				this.buy3_n = buy3_n;
			}

			public void setBuy1_n(String buy1_n) {
				this.buy1_n = buy1_n;
			}

			public void setSell2_n(String sell2_n) {
				this.sell2_n = sell2_n;
			}

			public void setSell2_m(String sell2_m) {
				this.sell2_m = sell2_m;
			}

			public void setCompetSellPrice(String competSellPrice) {
				this.competSellPrice = competSellPrice;
			}

			public void setOpenPrice(String openPrice) {
				this.openPrice = openPrice;
			}

			public void setNowPrice(String nowPrice) {
				this.nowPrice = nowPrice;
			}

			public void setSell3_m(String sell3_m) {
				this.sell3_m = sell3_m;
			}

			public void setSell3_n(String sell3_n) {
				this.sell3_n = sell3_n;
			}

			public void setTime(String time) {
				this.time = time;
			}

			public void setSell5_n(String sell5_n) {
				this.sell5_n = sell5_n;
			}

			public void setDiff_rate(String diff_rate) {
				this.diff_rate = diff_rate;
			}

			public void setBuy4_n(String buy4_n) {
				this.buy4_n = buy4_n;
			}

			public void setClosePrice(String closePrice) {
				this.closePrice = closePrice;
			}

			public void setDiff_money(String diff_money) {
				this.diff_money = diff_money;
			}

			public void setSell1_m(String sell1_m) {
				this.sell1_m = sell1_m;
			}

			public void setSell5_m(String sell5_m) {
				this.sell5_m = sell5_m;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setTodayMax(String todayMax) {
				this.todayMax = todayMax;
			}

			public void setTodayMin(String todayMin) {
				this.todayMin = todayMin;
			}

			public void setSell4_m(String sell4_m) {
				this.sell4_m = sell4_m;
			}

			public void setTradeNum(String tradeNum) {
				this.tradeNum = tradeNum;
			}

			public void setBuy3_m(String buy3_m) {
				this.buy3_m = buy3_m;
			}

			public void setCompetBuyPrice(String competBuyPrice) {
				this.competBuyPrice = competBuyPrice;
			}

			public void setSell1_n(String sell1_n) {
				this.sell1_n = sell1_n;
			}

			public void setBuy2_m(String buy2_m) {
				this.buy2_m = buy2_m;
			}

			public void setBuy4_m(String buy4_m) {
				this.buy4_m = buy4_m;
			}

			public void setSwing(String swing) {
				this.swing = swing;
			}

			public void setTradeAmount(String tradeAmount) {
				this.tradeAmount = tradeAmount;
			}

			public void setMarket(String market) {
				this.market = market;
			}

			/**
			 * Each getter returns its field as stored, or null if its setter has never run.
			 */
			public String getDate() {
				return date;
			}

			public String getCode() {
				return code;
			}

			public String getBuy1_m() {
				return buy1_m;
			}

			public String getBuy2_n() {
				return buy2_n;
			}

			public String getBuy5_n() {
				return buy5_n;
			}

			public String getBuy5_m() {
				return buy5_m;
			}

			public String getSell4_n() {
				return sell4_n;
			}

			public String getBuy3_n() {
				return buy3_n;
			}

			public String getBuy1_n() {
				return buy1_n;
			}

			public String getSell2_n() {
				return sell2_n;
			}

			public String getSell2_m() {
				return sell2_m;
			}

			public String getCompetSellPrice() {
				return competSellPrice;
			}

			public String getOpenPrice() {
				return openPrice;
			}

			public String getNowPrice() {
				return nowPrice;
			}

			public String getSell3_m() {
				return sell3_m;
			}

			public String getSell3_n() {
				return sell3_n;
			}

			public String getTime() {
				return time;
			}

			public String getSell5_n() {
				return sell5_n;
			}

			public String getDiff_rate() {
				return diff_rate;
			}

			public String getBuy4_n() {
				return buy4_n;
			}

			public String getClosePrice() {
				return closePrice;
			}

			public String getDiff_money() {
				return diff_money;
			}

			public String getSell1_m() {
				return sell1_m;
			}

			public String getSell5_m() {
				return sell5_m;
			}

			public String getName() {
				return name;
			}

			public String getTodayMax() {
				return todayMax;
			}

			public String getTodayMin() {
				return todayMin;
			}

			public String getSell4_m() {
				return sell4_m;
			}

			public String getTradeNum() {
				return tradeNum;
			}

			public String getBuy3_m() {
				return buy3_m;
			}

			public String getCompetBuyPrice() {
				return competBuyPrice;
			}

			public String getSell1_n() {
				return sell1_n;
			}

			public String getBuy2_m() {
				return buy2_m;
			}

			public String getBuy4_m() {
				return buy4_m;
			}

			public String getSwing() {
				return swing;
			}

			public String getTradeAmount() {
				return tradeAmount;
			}

			public String getMarket() {
				return market;
			}
		}

		/**
		 * Ten text fields for one index entry. The names match ActualWarIndexResBodyModel.Model,
		 * but nothing here converts between the two.
		 */
		public static class IndexListEntity {
			private String maxPrice;
			private String minPrice;
			private String name;
			private String nowPrice;
			private String code;
			private String time;
			/**
			 * todayOpenPrice and yestodayClosePrice sit alongside nowPrice, but no change between
			 * them is computed here.
			 */
			private String todayOpenPrice;
			private String tradeAmount;
			private String tradeNum;
			private String yestodayClosePrice;

			/**
			 * Setters overwrite without validation, and the getters below return the stored text.
			 */
			public void setMaxPrice(String maxPrice) {
				this.maxPrice = maxPrice;
			}

			public void setMinPrice(String minPrice) {
				this.minPrice = minPrice;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setNowPrice(String nowPrice) {
				this.nowPrice = nowPrice;
			}

			public void setCode(String code) {
				this.code = code;
			}

			public void setTime(String time) {
				this.time = time;
			}

			public void setTodayOpenPrice(String todayOpenPrice) {
				this.todayOpenPrice = todayOpenPrice;
			}

			public void setTradeAmount(String tradeAmount) {
				this.tradeAmount = tradeAmount;
			}

			public void setTradeNum(String tradeNum) {
				this.tradeNum = tradeNum;
			}

			public void setYestodayClosePrice(String yestodayClosePrice) {
				this.yestodayClosePrice = yestodayClosePrice;
			}

			public String getMaxPrice() {
				return maxPrice;
			}

			public String getMinPrice() {
				return minPrice;
			}

			public String getName() {
				return name;
			}

			public String getNowPrice() {
				return nowPrice;
			}

			public String getCode() {
				return code;
			}

			public String getTime() {
				return time;
			}

			public String getTodayOpenPrice() {
				return todayOpenPrice;
			}

			public String getTradeAmount() {
				return tradeAmount;
			}

			public String getTradeNum() {
				return tradeNum;
			}

			public String getYestodayClosePrice() {
				return yestodayClosePrice;
			}
		}
	}
}
