/*
 * Immutable pay request holding a unit id, a name and a total, which BaseZenranexSDK.pay turns
 * into order form fields.
 */
package com.zenranex.sdk;

public class PayRequest {

	private String unitID, unitName;
	private int total;

	/** total 单位为分 */
	public PayRequest(String unitID, String unitName, int total) {
		this.unitID = unitID;
		this.unitName = unitName;
		this.total = total;
	}

	public String getUnitID() {
		return unitID;
	}

	public String getUnitName() {
		return unitName;
	}

	public int getTotal() {
		return total;
	}
}
