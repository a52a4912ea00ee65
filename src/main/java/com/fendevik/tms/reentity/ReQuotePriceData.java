/*
 * Carries a quote for one biddingNo and orderNo as a list of PricesEntity entries, each with its
 * own numbers, a price type and two price texts.
 */
package com.fendevik.tms.reentity;

import java.util.List;

public class ReQuotePriceData extends BaseRequestData
{
	public String biddingNo;

	public String orderNo;

	/**
	 * The setter stores the caller's list reference. Each entry repeats biddingNo and orderNo, and
	 * nothing here fills them in from the top-level fields or checks them against those fields.
	 */
	public List<PricesEntity> prices;

	public String getBiddingNo()
	{
		return biddingNo;
	}

	public void setBiddingNo(String biddingNo)
	{
		this.biddingNo = biddingNo;
	}

	public String getOrderNo()
	{
		return orderNo;
	}

	public void setOrderNo(String orderNo)
	{
		this.orderNo = orderNo;
	}

	public List<PricesEntity> getPrices()
	{
		return prices;
	}

	public void setPrices(List<PricesEntity> prices)
	{
		this.prices = prices;
	}

	public static class PricesEntity
	{
		public String biddingNo;

		/**
		 * priceStr and totalPriceStr are text; nothing here parses them or checks that the total
		 * agrees with the price.
		 */
		public String priceStr;

		public String orderNo;

		/**
		 * An int, so it reads 0 until set.
		 */
		public int priceType;

		public String totalPriceStr;

		public String getBiddingNo()
		{
			return biddingNo;
		}

		public void setBiddingNo(String biddingNo)
		{
			this.biddingNo = biddingNo;
		}

		public String getPriceStr()
		{
			return priceStr;
		}

		public void setPriceStr(String priceStr)
		{
			this.priceStr = priceStr;
		}

		public String getOrderNo()
		{
			return orderNo;
		}

		public void setOrderNo(String orderNo)
		{
			this.orderNo = orderNo;
		}

		public int getPriceType()
		{
			return priceType;
		}

		public void setPriceType(int priceType)
		{
			this.priceType = priceType;
		}

		public String getTotalPriceStr()
		{
			return totalPriceStr;
		}

		public void setTotalPriceStr(String totalPriceStr)
		{
			this.totalPriceStr = totalPriceStr;
		}
	}
}
