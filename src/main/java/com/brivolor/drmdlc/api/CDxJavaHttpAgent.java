/*
 * Sends one HTTP GET or POST at a time over HttpURLConnection and keeps the response status,
 * headers and body stream for the caller. getUrl and sendRequest each call init to get a fresh
 * connection and header-tracking map, then set headers, then call doRequest. doRequest adds Basic
 * authorization when credentials are set and reads the response. The connection, the header map
 * and the response fields are shared instance state that each request overwrites, so the getters
 * report only the latest request. closeResponse closes the body stream and disconnects.
 */
package com.brivolor.drmdlc.api;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.brivolor.drmdlc.api.exceptions.DrmCommunicationFailureException;
import com.brivolor.drmdlc.api.exceptions.DrmGeneralFailureException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CDxJavaHttpAgent {
	private static final String TAG = "CDxJavaHttpAgent";
	private HttpURLConnection mConnection;
	/**
	 * Connect timeout in seconds; init multiplies it by 1000, so 60 becomes 60000 ms.
	 */
	private int mHttpTimeoutInSec;
	private int mStatusCode=0;
	private InputStream mResponseBody=null;
	private Map<String, List<String>> mResponseHeaders=null;
	private String mHttpUser;
	private String mHttpPass;
	
	public CDxJavaHttpAgent(int httpTimeoutInSec) {
		mConnection=null;
		mResponseBody=null;
		mResponseHeaders=null;
		mHttpTimeoutInSec=httpTimeoutInSec;
	}

	/**
	 * setRequestMethod is never called here, so HttpURLConnection's default method applies. Caller
	 * headers go first, then defaults for a missing User-Agent or x-wap-profile.
	 */
	public void getUrl(String url, 
	                               Map<String, List<String>> headers)
	throws DrmGeneralFailureException,DrmCommunicationFailureException {
		// A null URL is rejected before any connection is opened.
		if (url == null) {
			throw new DrmGeneralFailureException(
					EDxDrmStatus.DX_ERROR_BAD_ARGUMENTS);		
		}
		
		init(url);
		
		if (headers != null) {
			Set<Entry<String, List<String>>> entries=headers.entrySet();
			
			if (!entries.isEmpty()) {
				Iterator<Entry<String, List<String>>> iter = entries.iterator();
				while (iter.hasNext()) {
					Entry<String, List<String>> ent = iter.next();
					
					// Names already set are skipped, so the first value for a name wins; names
					// match exactly and case-sensitively.
					if(!headersAdded.containsKey(ent.getKey()))	{
						String val=IDxDataReader.concatenateHeaders(ent.getValue());
						Log.d(TAG, "header added: " + ent.getKey() + " = " + val);
						mConnection.setRequestProperty(ent.getKey(), val);
						headersAdded.put(ent.getKey(), 1);
					}				
				}					
			}					
		}
		
		// Defaults are applied only when no earlier source supplied these names.
		if(!headersAdded.containsKey(DX_USER_AGENT_HDR)) {
			mConnection.setRequestProperty(
					DX_USER_AGENT_HDR,
					"Mozilla/5.0 (Linux; U; Android 0.5; en-us) AppleWebKit/522+ (KHTML, like Gecko) Safari/419.3");
		}
		
		if(!headersAdded.containsKey(DX_X_WAP_PROFILE_HDR)) {
			mConnection.setRequestProperty(
					DX_X_WAP_PROFILE_HDR,
					"http:///www.example.com");
		}

		doRequest();
	}

	/**
	 * Clears the previous response fields and the set of added header names before opening the new
	 * connection.
	 */
	private void init(String url) throws DrmGeneralFailureException {
		mResponseBody=null;
		mResponseHeaders=null;
		try {
			URL stUrl=new URL(url);
			headersAdded=new HashMap<String, Integer>();
			
			// The connection goes direct unless an application context exists and the
			// http.proxyHost system property is set; in that case http.proxyPort gives the proxy
			// port.
			Proxy proxy=Proxy.NO_PROXY;
			
			Context ctx=DxPlatformUtils.getContext();
			String proxyHost=System.getProperty("http.proxyHost");
			
			if(ctx!=null && proxyHost!=null) {
				String proxyPort=System.getProperty("http.proxyPort");
				proxy=new Proxy(Proxy.Type.HTTP,
						new InetSocketAddress(proxyHost, Integer.parseInt(proxyPort)));
				mConnection=(HttpURLConnection) stUrl.openConnection(proxy);
			}
			else
				mConnection=(HttpURLConnection) stUrl.openConnection(proxy);
			mConnection.setConnectTimeout(mHttpTimeoutInSec * 1000);			
		} catch (MalformedURLException e) { 
			DrmGeneralFailureException exc = 
			  new DrmGeneralFailureException(
					  EDxDrmStatus.DX_ERROR_BAD_ARGUMENTS);
			exc.initCause(e);
			throw exc;
		} catch (IOException e) {
			DrmGeneralFailureException exc = 
			  new DrmGeneralFailureException(
					  EDxDrmStatus.DX_ERROR_BAD_ARGUMENTS);
			exc.initCause(e);
			throw exc;							
		}		
	}
	
	/**
	 * Copies the request's own headers by index through GetHttpHeader and records each name so
	 * later sources cannot override it.
	 */
	private void addHeaders(CDxHttpRequest request) throws DrmGeneralFailureException {
		long numOfHeaders=request.getNumOfHttpHeaders();
		for(int i=0;i<numOfHeaders;i++) {
			StringBuffer key=new StringBuffer();
			StringBuffer val=new StringBuffer();
			request.GetHttpHeader(i, key, val);
			if(!headersAdded.containsKey(key.toString())) {
				mConnection.addRequestProperty(key.toString(), val.toString());
				headersAdded.put(key.toString(), 1);			
			}	
		}
	}
	
	/**
	 * Writes a body only for POST with a non-empty body. setDoOutput must come before
	 * getOutputStream, and the write must come before doRequest because reading the response code
	 * sends the request.
	 */
	private void writeDataToRequest(CDxHttpRequest request) throws DrmGeneralFailureException {
		if (request.getHttpMethod() != EDxHttpMethod.DX_HTTP_METHOD_POST)
			return;
		
		long size=request.getHttpBodySize();
		if(size==0)
			return;
		
		byte[] data=new byte[(int) size];
		
		if (!request.readHttpBody(data))
			throw new DrmGeneralFailureException();
		
		mConnection.setDoOutput(true);
		try {
			mConnection.getOutputStream().write(data);
		} catch (IOException e) {
			e.printStackTrace();
		} 
	}
	
	public static final String DX_X_WAP_PROFILE_HDR="x-wap-profile";
	public static final String DX_USER_AGENT_HDR="User-Agent";
	public static final String DX_WWW_AUTHENTICATE_HDR="WWW-Authenticate";
	/**
	 * Names already set on the current connection; init recreates this map for each request.
	 */
	private Map<String,Integer> headersAdded;
	
	public void sendRequest( CDxHttpRequest request,
	                                     Map<String, List<String>> headers) 
	throws DrmGeneralFailureException,DrmCommunicationFailureException {
		String url=request.getHttpUrl();
		
		// Unlike getUrl, a null URL here is reported as a general failure.
		if (url == null) {
			throw new DrmGeneralFailureException(
					EDxDrmStatus.DX_ERROR_GENERAL_FAILURE);
		}
		
		init(url);
		
		if (request.getHttpMethod() == EDxHttpMethod.DX_HTTP_METHOD_GET)	{
			try {
				mConnection.setRequestMethod("GET");
			} catch (ProtocolException e) {
				DrmGeneralFailureException exc = 
					new DrmGeneralFailureException(
							EDxDrmStatus.DX_ERROR_BAD_ARGUMENTS);
				exc.initCause(e);
				throw exc;				
			}
		} else if (request.getHttpMethod() == EDxHttpMethod.DX_HTTP_METHOD_POST) {
			try {
				mConnection.setRequestMethod("POST");
			} catch (ProtocolException e) {
				DrmGeneralFailureException exc = 
					new DrmGeneralFailureException(
							EDxDrmStatus.DX_ERROR_BAD_ARGUMENTS);
				exc.initCause(e);
				throw exc;				
			}			
		} else {
			throw new DrmGeneralFailureException(
					EDxDrmStatus.DX_ERROR_GENERAL_FAILURE);						
		}
		
		// Request headers are added before the caller's map, so on a name clash the request's
		// value is kept.
		addHeaders(request);
		
		if ( (headers != null) && (headers.size() > 0) ) {
			Set<Entry<String, List<String>>> entries=headers.entrySet();
			
			if (!entries.isEmpty()) {
				Iterator<Entry<String, List<String>>> iter = entries.iterator();
				while (iter.hasNext()) {
					Entry<String, List<String>> ent = iter.next();
					
					if(!headersAdded.containsKey(ent.getKey()))	{
						String val=IDxDataReader.concatenateHeaders(ent.getValue());
						Log.d(TAG, "header added: " + ent.getKey() + " = " + val);
						mConnection.setRequestProperty(ent.getKey(), val);
						headersAdded.put(ent.getKey(), 1);
					}				
				}					
			}					
		}
		
		if(!headersAdded.containsKey(DX_USER_AGENT_HDR)) {
			mConnection.setRequestProperty(
					DX_USER_AGENT_HDR, 
				    "Mozilla/5.0 (Linux; U; Android 0.5; en-us) AppleWebKit/522+ (KHTML, like Gecko) Safari/419.3");
		}
		
		if(!headersAdded.containsKey(DX_X_WAP_PROFILE_HDR)) {
			mConnection.setRequestProperty(
					DX_X_WAP_PROFILE_HDR, 
					"http:///www.example.com");
		}
		
		// The body is written after all headers, because headers cannot be changed once the output
		// stream has opened the connection.
		writeDataToRequest(request);
		
		doRequest();
		
	}

	private void doRequest() throws DrmCommunicationFailureException {
		try {
			// Credentials from setHttpCredentials are sent as a Basic header; for example, user u
			// and password p give the Base64 of "u:p" with no line breaks.
			if (mHttpUser != null && mHttpPass != null) {
			    String userpass = mHttpUser + ":" + mHttpPass;
			    String basicAuth = "Basic " + new String(Base64.encode(userpass.getBytes(), Base64.NO_WRAP));
			    mConnection.setRequestProperty ("Authorization", basicAuth);
			}

			// getResponseCode sends the request if needed and blocks for the status; any
			// IOException along the way becomes a cannot-connect failure.
			mStatusCode=mConnection.getResponseCode();
			Map<String, List<String>> responseHeaders=
				mConnection.getHeaderFields();
			mResponseHeaders=new HashMap<String, List<String>>();
			for(Entry<String,List<String>> header : responseHeaders.entrySet()){
				// The entry without a name carries the HTTP status line
				if (header.getKey() == null) {
					// Status lines such as "HTTP/1.1 200 OK" are stored under the name "Status
					// Message" instead of under a null key.
					Pattern ptn = Pattern.compile("^HTTP/[0-9]\\.[0-9] [0-9]{3} .*$");
					Matcher mtcr = ptn.matcher(header.getValue().get(0));
					if (mtcr.find())
						mResponseHeaders.put("Status Message", header.getValue());
					else
						mResponseHeaders.put(header.getKey(), header.getValue());
				} else {
				    mResponseHeaders.put(header.getKey(), header.getValue());
				}
			}
			
			mResponseBody=null;
			// Any status other than 200 reads the error stream, which HttpURLConnection may return
			// as null when there is no error body.
			if (mStatusCode != 200) {
				mResponseBody=mConnection.getErrorStream();				
			} else {
	    		mResponseBody=mConnection.getInputStream();	    		
	    	}	    	
		} catch (IOException e) {
			throw new DrmCommunicationFailureException(
					EDxDrmStatus.DX_ERROR_CANNOT_CONNECT_TO_SERVER);
		}
    	
	}

	public int getHttpResult() {
		return mStatusCode;
	}
	
	public Map<String, List<String>> getResponseHeaders() {
		return mResponseHeaders;
	}
	
	public InputStream getResponseBody() {
		return mResponseBody;
	}

	/**
	 * Does nothing when no request was made or no body stream exists; errors while closing are
	 * ignored.
	 */
	public void closeResponse() {
		if (mConnection == null || mResponseBody == null)
			return;
		
		try {
            mResponseBody.close();
		    mConnection.disconnect();
		} catch (Exception ignore) {}            
	}

	public void setHttpCredentials(String realm, String usr, String psw) {
		this.mHttpUser = usr;
		this.mHttpPass = psw;
	}
	
	public String getHost() {
		return mConnection == null ? null : mConnection.getURL().getHost(); 
	}
	
	public String getRealm() {
		return null;
	}
}
