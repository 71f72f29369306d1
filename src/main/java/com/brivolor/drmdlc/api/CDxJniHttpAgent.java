/*
 * Runs one HTTP exchange from a flat byte-array request and caches the result for later queries.
 * SendRequest parses the array into a CDxHttpRequest and performs it through HttpDataReader. It
 * copies the status, headers and body into a CDxHttpResponse and a byte array, then closes the
 * reader. The getters read that cached response and return 0 or null while none exists.
 */
package com.brivolor.drmdlc.api;

import com.brivolor.drmdlc.api.exceptions.DrmCommunicationFailureException;
import com.brivolor.drmdlc.api.exceptions.DrmGeneralFailureException;

import java.util.List;
import java.util.Map.Entry;

class CDxJniHttpAgent {
	private CDxHttpResponse m_httpResponse;
	private byte[] m_httpResponseBody=null;
	
	public CDxJniHttpAgent() {
		m_httpResponse=null;
	}

	public EDxDrmStatus SendRequest(byte[][] requestArray) {
		CDxHttpRequest request=new CDxHttpRequest(requestArray);

		HttpDataReader reader=new HttpDataReader(request, request.getHttpHeaders(),60);

		try {
			reader.init(request.getHttpHeaders());			
		} catch (DrmGeneralFailureException e) {
			return EDxDrmStatus.DX_ERROR_GENERAL_FAILURE;
		} catch (DrmCommunicationFailureException e) {
			return EDxDrmStatus.DX_ERROR_COMMUNICATION_FAILURE;
		}
		
		// The response is stored before it is filled, so after a body read failure the getters
		// still see the status and headers already copied.
		m_httpResponse=new CDxHttpResponse();
		try {
			m_httpResponse.initwithHttpReader(reader);
		} catch (DrmCommunicationFailureException e) {
			return EDxDrmStatus.DX_ERROR_COMMUNICATION_FAILURE;
		}

		// The body array is sized exactly to the buffered body, so ReadHttpBody fills it
		// completely.
		m_httpResponseBody=new byte[m_httpResponse.GetHttpBodySize()];
		m_httpResponse.ReadHttpBody(m_httpResponseBody);
			
		reader.close();
			
		
		return EDxDrmStatus.DX_DRM_SUCCESS;
	}

	public int GetHttpResult() {
		if(m_httpResponse==null)
			return 0;
		
		return m_httpResponse.getHttpResult();
	}

	/**
	 * Scans headers by index with an exact, case-sensitive name match and returns only the first
	 * value; the null-named entry never matches.
	 */
	public String GetResponseHeaderByName(String header) {
		if(m_httpResponse==null)
			return null;
		
		int numOfHdrs=m_httpResponse.getNumOfHttpHeaders();
		for(int i=0;i<numOfHdrs;i++) {
			Entry<String, List<String>> entry=m_httpResponse.getHeaderAtIndex(i);
			String hdrName=entry.getKey();
			if(hdrName!=null && hdrName.equals(header)) {
				return entry.getValue().get(0);
			}
		}
		
		return null;
	}
	
	public int GetNumOfResponseHeaders() {
		if(m_httpResponse==null)
			return 0;
		
		return m_httpResponse.getNumOfHttpHeaders();
	}

	public String GetResponseHeaderNameByIndex(int index) {		
		if(m_httpResponse==null)
			return null;
		
		if(index>=m_httpResponse.getNumOfHttpHeaders())
			return null;
		
		return m_httpResponse.getHeaderAtIndex(index).getKey();
	}
	
	public String GetResponseHeaderValueByIndex(int index) {
		if(m_httpResponse==null)
			return null;
		
		if(index>=m_httpResponse.getNumOfHttpHeaders())
			return null;
		
		return m_httpResponse.getHeaderAtIndex(index).getValue().get(0);
	}

	public byte[] GetBody() {
		return m_httpResponseBody;
	}

}
