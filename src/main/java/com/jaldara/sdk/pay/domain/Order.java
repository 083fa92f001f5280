/*
 * Write-only holder for a payment order's product id and name, order id, extra string and amount,
 * which is handed to the core's doPay.
 */
package com.jaldara.sdk.pay.domain;

public class Order {

	private String productid, productname, orderid, extern;
	private int money;

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public void setProductname(String productname) {
		this.productname = productname;
	}

	/** 元 */
	public void setMoney(int money) {
		this.money = money;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public void setExtern(String extern) {
		this.extern = extern;
	}
}
