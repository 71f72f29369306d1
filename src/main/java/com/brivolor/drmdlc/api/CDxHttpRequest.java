/*
 * Turns a flat array of byte arrays into an HTTP request. Element 0 is the method, element 1 is
 * the URL, the middle elements are "Name: value" header lines and the last element is the body.
 * Headers keep one value per name in a hash map, so the index-based accessor walks them in the
 * map's iteration order.
 */
package com.brivolor.drmdlc.api;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

class CDxHttpRequest {
	private EDxHttpMethod mMethod;
	private String mUrl;
	private Map<String, List<String>> mHeaders;
	private byte[] mBody;

	public CDxHttpRequest(byte[][] requestArray) {
		// Any method text other than GET, compared case-insensitively, becomes POST.
		if(new String(requestArray[0]).equalsIgnoreCase("GET")) {
			mMethod=EDxHttpMethod.DX_HTTP_METHOD_GET;
		} else {
			mMethod=EDxHttpMethod.DX_HTTP_METHOD_POST;
		}
		
		mUrl=new String(requestArray[1]);
		mHeaders=new HashMap<String, List<String>>();
		// The last element is the body, so a four-element array has one header, at index 2. Each
		// header must contain ": ", and a repeated name keeps its last value.
		for(int i=2;i<requestArray.length - 1;i++) {
			String header = new String(requestArray[i]);
			String hdrName=header.substring(0,header.indexOf(": "));
			String hdrVal=header.substring(header.indexOf(": ") + 2);
			mHeaders.put(hdrName, Arrays.asList(hdrVal));
		}
		
		mBody=requestArray[requestArray.length - 1];
	}
	
	public void addHeader(String name,String value) {
		if(mHeaders.containsKey(name)) {
			mHeaders.remove(name);
		}
		
		mHeaders.put(name,Arrays.asList(value));
	}
	
	public EDxHttpMethod getHttpMethod() {
		return mMethod;
	}

	public String getHttpUrl() {
		return mUrl;
	}
	
	public int getNumOfHttpHeaders() {
		return mHeaders.size();
	}

	public void GetHttpHeader(int index, StringBuffer hdrName,
			StringBuffer hdrValue) {
		int j=0;
		for(Entry<String, List<String>> entry:mHeaders.entrySet()) {
			if(j++==index) {
				hdrName.append(entry.getKey());
				hdrValue.append(entry.getValue().get(0));
				break;
			}
		}

	}
	
	public Map<String, List<String>> getHttpHeaders(){
		Map<String, List<String>> headers=new HashMap<String, List<String>>();
		headers.putAll(mHeaders);
		return headers;
	}

	public boolean readHttpBody(byte[] buffer) {
		if(buffer.length < mBody.length)
			return false;
		
		for(int i=0;i<mBody.length;i++)
			buffer[i]=mBody[i];
		
		return true;
	}

	public long getHttpBodySize() {
		return mBody.length;
	}

}
