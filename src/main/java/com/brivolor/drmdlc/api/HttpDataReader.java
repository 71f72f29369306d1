/*
 * Fetches HTTP data for the DRM agent from either a plain URL or a prepared request. The
 * constructors only store the target, headers and timeout, and init does the network work: it
 * builds a fresh agent, applies credentials if both user and password were set, merges extra
 * headers, then runs a GET or sends the request and saves the status code. The stream, header,
 * host and realm accessors read from the agent that init creates.
 */
package com.brivolor.drmdlc.api;

import android.net.Uri;

import com.brivolor.drmdlc.api.exceptions.DrmCommunicationFailureException;
import com.brivolor.drmdlc.api.exceptions.DrmGeneralFailureException;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Data reader of HTTP type
class HttpDataReader extends IDxDataReader {
	// HTTP agent handling the request
    private CDxJavaHttpAgent mHttpAgent; 
    
    // Save parameters until needed
    private String mUrl;
    private CDxHttpRequest mHttpRequest;

    // HTTP headers
    private Map<String, List<String>> mHttpHeaders;
    
    // Credentials
    private String mHttpUser;
    private String mHttpPass;
    private int mHttpResult;
    
    // HTTP timeout
    private int mHttpTimeoutInSec;
    
    // Realm
    private String mRealm;

    public HttpDataReader(Uri url, int httpTimeoutInSec) {
        // The URL path leaves mHttpRequest null, so init takes the GET branch.
        mUrl = url.toString();
        mHttpResult = 0;
        mHttpRequest = null;
        mHttpHeaders = new HashMap<String, List<String>>();
        mHttpTimeoutInSec = httpTimeoutInSec;
    }
    
    @Override
    protected void finalize() {  
    	close();    	
    }
    
    public HttpDataReader(CDxHttpRequest request, Map<String, List<String>> headers, int httpTimeoutInSec) {
        mHttpRequest = request;
        mHttpResult = 0;
        // The headers are copied, so the putAll in init never changes the caller's map.
        mHttpHeaders = new HashMap<String, List<String>>(headers);
        mHttpTimeoutInSec = httpTimeoutInSec;
    }
    
    @Override
    public void init(Map<String, List<String>> headers) throws DrmGeneralFailureException, 
    	DrmCommunicationFailureException {
       // Each init call builds a new agent with the stored timeout.
       mHttpAgent = new CDxJavaHttpAgent(mHttpTimeoutInSec);
            
       // Credentials are applied only when both user and password are set
       if ((mHttpPass != null) && (mHttpUser != null)) {
          mHttpAgent.setHttpCredentials(mRealm, mHttpUser, mHttpPass);
       }
       
       if (headers != null) {
          // Headers given here replace stored headers of the same name.
          mHttpHeaders.putAll(headers);
       }

       if (mUrl != null) {
    	   mHttpAgent.getUrl(mUrl, mHttpHeaders);
       } else if (mHttpRequest != null) {
    	   mHttpAgent.sendRequest(mHttpRequest, mHttpHeaders);
       } else {
           throw new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_BAD_ARGUMENTS);
       }
       
       // Stored so getHttpResult can answer later; it stays 0 until init finishes.
       mHttpResult = mHttpAgent.getHttpResult();
    }

    public String getMimeType() {
        // Returns null before init; multiple Content-Type values are joined with ";".
        if (mHttpAgent == null) return null;
        
        return getHeaderByName("Content-Type");
    }
    
    public InputStream getDataStream() {
    	return mHttpAgent.getResponseBody();
    }
    
    public int getHttpResult() {
    	return mHttpResult;
    }
    
    public Map<String, List<String>> getHeaders() {
    	return mHttpAgent.getResponseHeaders();
    }
    
    public void close() {
    	if (mHttpAgent != null)
    		mHttpAgent.closeResponse();
    }

    /**
     * Only takes effect if called before init.
     */
    public void setHttpCredentials(String realm, String user, String pass) {
         mHttpUser = user;
         mHttpPass = pass;
         mRealm = realm;         
    }
    
    public String getHost() {
       return mHttpAgent.getHost();
    }
    
    public String getRealm() {
       return mHttpAgent.getRealm();
    }
}
