package com.brivolor.drmdlc.api;

import com.brivolor.drmdlc.api.exceptions.DrmCommunicationFailureException;
import com.brivolor.drmdlc.api.exceptions.DrmGeneralFailureException;

import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Abstract class representing a generic stream data reader, of any type
 * (File, HTTP, etc.)
 * Each class derived from this class must implement every method declared
 * within this class.
 */
abstract class IDxDataReader
{
   // HTTP status ok
   public static final int DX_HTTP_STATUS_OK                        = 200;
   
   // Concatenate list of headers' values as a single string
   public static String concatenateHeaders(List<String> headers)
   {
      // An empty list yields "". For example, ["a", "b", "c"] yields "a;b;c". A null list throws
      // NullPointerException.
      String res = "";
      
      // For each header in list
      Iterator<String> it = headers.iterator();
      
      if (it.hasNext())
         res += it.next();         
      
      while (it.hasNext())
      {
         res += ";" + it.next();         
      }      
      
      return res;
   }
   
   public abstract InputStream getDataStream();
    
   // Get data from HTTP response or file
   public abstract void init(Map<String, List<String>> headers) throws DrmGeneralFailureException, 
   	DrmCommunicationFailureException;
   
   // Get mime type from HTTP headers.
   public abstract String getMimeType();
    
   // Get a HTTP result
   public int getHttpResult()
   {
      // Readers with no HTTP exchange report 200. HttpDataReader overrides this with the real
      // status.
      return DX_HTTP_STATUS_OK;
   }

   // Get HTTP header by name
   public String getHeaderByName(String headerName)
   {
      String res = null;
      
       if (headerName == null)
       {
          // A null name is reported as IllegalStateException.
          throw new IllegalStateException();
       }       
       
       // Returns null when the header is absent. Key matching is whatever the map from getHeaders
       // does.
       List<String> headers = getHeaders().get(headerName);
       
       if (headers != null)
       {
          res = concatenateHeaders(headers);
       }
       
       return res;
   }
   
   // Return all headers
   public abstract Map<String, List<String>> getHeaders();

   public abstract void close();

   /**
    * Readers that are not HTTP have no realm or host, so both defaults return null.
    */
   public String getRealm() { 
      return null;
   }
   
   public String getHost() {
      return null;   
   }
}
