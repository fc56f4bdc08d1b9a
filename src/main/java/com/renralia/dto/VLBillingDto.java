package com.renralia.dto;

/**
 * 課金に関するDTOクラス
 */
public class VLBillingDto {

	/** ガチャ種別ID */
	private String gstoryTypeId;
	
	/** 商品コード */
	private String productNumber;

	/** アイテム番号 */
	private String itemId;

	/**
	 * @return gstoryTypeId
	 */
	public String getGstoryTypeId() {
		// Returns null until the setter has been called; no default value is ever assigned.
		return gstoryTypeId;
	}

	/**
	 * @param gstoryTypeId セットする gstoryTypeId
	 */
	public void setGstoryTypeId(String gstoryTypeId) {
		// Stored as given, so null or an empty string is kept unchanged.
		this.gstoryTypeId = gstoryTypeId;
	}

	/**
	 * @return productNumber
	 */
	public String getProductNumber() {
		return productNumber;
	}

	/**
	 * @param productNumber セットする productNumber
	 */
	public void setProductNumber(String productNumber) {
		this.productNumber = productNumber;
	}

	/**
	 * @return itemId
	 */
	public String getItemId() {
		// Returns null until setItemId has been called.
		return itemId;
	}

	/**
	 * @param itemId セットする itemId
	 */
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
}
