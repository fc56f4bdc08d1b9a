/*
 * Describes server CGI requests. Each constant supplies its own request parameters, while every
 * constant shares the URL, retry limit and timeout read from stored CGI preferences.
 * getUrlWithParam joins the base URL with the parameter map of the constant it is called on.
 */
package com.renralia.define;

import com.renralia.preference.VLBillingPref;
import com.renralia.preference.VLCgiPref;
import com.renralia.preference.VLUserPref;
import com.renralia.util.VLStringUtil;

import java.util.EnumMap;
import java.util.Map;

/**
 * CGI
 *
 */
public enum VLCgi implements IVLCgi {
	
	/* 共通 */
	/** ACK送信 */
	CONFIRM_RECEIPT() {
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		public Map<VLCgiParam, Object> getParamMap() {
			
			// An EnumMap iterates in VLCgiParam declaration order, so entries come out as
			// DLAP_UID, ORDER_ID, RECEIPT_DATA. The values are read from preferences on each call.
			Map<VLCgiParam, Object> paramMap = new EnumMap<VLCgiParam, Object>(VLCgiParam.class);
			paramMap.put(VLCgiParam.DLAP_UID, VLUserPref.getDlapUid());
			paramMap.put(VLCgiParam.ORDER_ID, VLBillingPref.getOrdeId());
			paramMap.put(VLCgiParam.RECEIPT_DATA, VLBillingPref.getReceiptData());
			
			return paramMap;
		}
	},
	
	;

	private VLCgi() {
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getUrl() {

		return VLCgiPref.getUrl();
	}
	
	/**
	 * {@inheritDoc}
	 * */
	@Override
	public String getUrlWithParam() {

		// getParamMap dispatches to the constant's override, so CONFIRM_RECEIPT appends its three
		// parameters. A constant without an override gets the empty default map.
		return VLStringUtil.concatenateCgiParam(getUrl(), getParamMap());
	}
	
	/**
	 * デフォルトのパラメーターは保持しないので空のマップを返す.
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public Map<VLCgiParam, Object> getParamMap() {

		// A new map is returned on each call, so callers may add to it without affecting other
		// requests.
		return new EnumMap<VLCgiParam, Object>(VLCgiParam.class);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getRetryLimit() {

		return VLCgiPref.getRetryLimit();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getTimeout() {

		return VLCgiPref.getTimeout();
	}
}
