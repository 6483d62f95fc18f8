/*
 * Bundles the request behind a full image update with whether any image was low quality and how
 * many images lacked a date.
 */
package com.fenrorex.network.response;

import com.fenrorex.network.request.UpdateAllItemsRequest;

/**
 * 이미지 전체 업데이트 결과
 */
public class UpdateAllItemsResponse {
	/**
	 * Final, so the request cannot be reassigned, while the two result fields stay mutable.
	 */
	final public UpdateAllItemsRequest request;
	public boolean isContainLowQuality;
	public int noDateImageCount;

	public UpdateAllItemsResponse(UpdateAllItemsRequest request, boolean isContainLowQuality, int noDateImageCount) {
		this.request = request;
		this.isContainLowQuality = isContainLowQuality;
		this.noDateImageCount = noDateImageCount;
	}
}
