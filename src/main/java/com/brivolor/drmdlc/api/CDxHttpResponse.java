/*
 * Holds a received HTTP response in memory: a status code, one value per header name and the full
 * body bytes. initwithHttpReader fills all three from an HttpDataReader. The accessors then expose
 * them by index, as "Name: value" strings or as a byte copy.
 */
package com.brivolor.drmdlc.api;

import com.brivolor.drmdlc.api.exceptions.DrmCommunicationFailureException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

class CDxHttpResponse {
	/**
	 * Stays -1 until setResult or initwithHttpReader stores a status.
	 */
	private int mResult=-1;
	private Map<String, List<String>> mHeaders;
	private ByteArrayOutputStream mBody=new ByteArrayOutputStream();

	public CDxHttpResponse() {
		mHeaders=new HashMap<String, List<String>>();
	}

	public void setResult(int result) {
		mResult=result;
	}

	public int getHttpResult() {
		return mResult;
	}

	public int getNumOfHttpHeaders() {
		return mHeaders.size();
	}

	public void addHeader(String key, String val) {
		// Replaces any earlier value for the same name, keeping only this single value.
		mHeaders.put(key, Arrays.asList(val));
	}

	/**
	 * Order follows the map's iteration, so it matches getHeaderAtIndex while the map is
	 * unchanged.
	 */
	public String[] getHeadersAsArray() {
		String[] headers=new String[getNumOfHttpHeaders()];
		int idx=0;
		for(Entry<String, List<String>> entry:mHeaders.entrySet()) {
			headers[idx]=entry.getKey();
			headers[idx]=headers[idx].concat(": ");
			headers[idx]=headers[idx].concat(entry.getValue().get(0));
			idx++;
		}
		
		return headers;
	}
	
	/**
	 * Walks the map to the index-th entry in its iteration order and returns null when index is
	 * past the end.
	 */
	public Entry<String,List<String>> getHeaderAtIndex(int index) {
		int j=0;
		for(Entry<String, List<String>> entry:mHeaders.entrySet()) {
			if(j==index)
				return entry;
			j++;
		}
		
		return null;
	}

	/**
	 * Returns false only for a null reader; read failures throw. The body is buffered whole in
	 * memory in 4 KB chunks until read returns -1. With no stream, the body stays empty.
	 */
	public boolean initwithHttpReader(HttpDataReader reader)
			throws DrmCommunicationFailureException {
		if(reader==null)
			return false;
		
		setResult(reader.getHttpResult());
		for(Entry<String, List<String>> hdr:reader.getHeaders().entrySet())
			addHeader(hdr.getKey(), hdr.getValue().get(0));
		
		InputStream stream=reader.getDataStream();
		if(stream!=null) {
			mBody=new ByteArrayOutputStream();
			int bufferSize=4*1024;
			byte[] buffer=new byte[bufferSize];
			while(true) {
				int numRead;
				try {
					numRead=stream.read(buffer);
				} catch (IOException e) {
					throw new DrmCommunicationFailureException();
				}
				if(numRead<0) {
					break;
				}
				mBody.write(buffer, 0, numRead);
			}
		}

		return true;
	}

	/**
	 * The caller's array must hold at least GetHttpBodySize bytes; a larger array keeps its extra
	 * bytes unchanged.
	 */
	public void ReadHttpBody(byte[] body) {
		byte[] bodyBA=mBody.toByteArray();
		if(bodyBA!=null) {
			for(int i=0;i<bodyBA.length;i++)
				body[i]=bodyBA[i];
		}
	}

	public int GetHttpBodySize() {
		return mBody.size();
	}

}
