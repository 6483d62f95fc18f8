package com.fenrorex.network.detect_connect;

/**
 * Holds two pairs of mobile and Wi-Fi flags, all set together by setData, and compares the pairs
 * to tell whether connectivity or the connection type differs.
 */
public class ZXNetworkState {
	private final String TAG = "ZXNetworkState";
	
	public boolean isMobile;
	public boolean isWifi;
	
	public boolean bIsMobile;
	public boolean bIsWiFi;

	public ZXNetworkState(){
	}

	public boolean connectChanged(){
		// Each pair collapses to 1 if either of its flags is set; for example, bIsWiFi true and
		// isMobile true give 1 and 1, so this returns false.
		int first = bIsMobile || bIsWiFi ? 1 : 0;
		int last = isWifi || isMobile ? 1 : 0;
	
		if (first!=last)
			return true;
		else return false;
	}
	
	public boolean stateChanged(){
		// Compares flag by flag, so the same example returns true here.
		if (bIsWiFi != isWifi || bIsMobile != isMobile)
			return true;
		else return false;		
	}
	
	public boolean isMobile() {
		return isMobile;
	}

	public void setData(boolean _bIsMobile, boolean _bIsWiFi, boolean _isMobile, boolean _isWifi) {
		bIsMobile = _bIsMobile;
		bIsWiFi = _bIsWiFi;
		isMobile = _isMobile;
		isWifi = _isWifi;
	}
	
	public boolean isConnected(){
		return isWifi || isMobile;		
	}
	
	public String toString_(){
		return ", bIsWiFi=" + bIsWiFi
				+ ", bIsMobile=" + bIsMobile
				+ ", isWifi=" + isWifi
				+ ", isMobile=" + isMobile;
	}
}
