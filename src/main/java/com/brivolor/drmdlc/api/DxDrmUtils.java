package com.brivolor.drmdlc.api;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.brivolor.drmdlc.api.exceptions.DrmNotProtectedException;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Vector;

/**
 * Static helpers for DRM URI handling, file-name parsing, MIME-to-intent mapping and text line
 * wrapping.
 */
class DxDrmUtils {
		public static final String FUSE_PATH ="/data/DxDrm/fuse";
		
		public static final String DX_NO_DECRYPT = "/noDecrypt";
		public static final String DX_PREPARE_TO_SEND = "/prepareToSend";
		public static final String DX_PART_ID = "/partId_";
	
	  
	/**
	 * Matches only these four authorities, exactly and case-sensitively. Null or any other value
	 * gives false.
	 */
	public static boolean isDrmAwareAuthority(String candidate) {
		
		if (candidate == null){
			return false;
		}
		if (candidate.equals("mms")){
			return true;
		}
		
		if (candidate.equals("media")){
			return true;
		}

		if (candidate.equals("com.android.email.attachmentprovider")){
			return true;
		}

		if (candidate.equals("com.android.email.provider")){
			return true;
		}

		return false;
	}
	
	/**
	 * Only the first five characters are compared, ignoring case. "image/png" gives DISPLAY,
	 * "audio/mp4" gives PLAY and "application/pdf" gives EXECUTE. Null or anything shorter than
	 * five characters falls back to PLAY.
	 */
	public static EDxIntent getIntentFromMimeType(String mimeType) {
		EDxIntent result = null;
		  
	  if(mimeType == null || mimeType.length()<5) {
		  return EDxIntent.DX_INTENT_PLAY;
	  }
	  
	  String mainType = mimeType.substring(0, 5);
		if(mainType == null) {
		  result = EDxIntent.DX_INTENT_PLAY;
	  } else if(mainType.equalsIgnoreCase("image")) {
		  result = EDxIntent.DX_INTENT_DISPLAY;
	  } else if(mainType.equalsIgnoreCase("audio")) {
		  result = EDxIntent.DX_INTENT_PLAY;
	  } else if(mainType.equalsIgnoreCase("video")) {
		  result = EDxIntent.DX_INTENT_PLAY;
	  } else {
	    result = EDxIntent.DX_INTENT_EXECUTE;
	  }
	  return result;
	}

	/**
	 * Read data column (the file path) of the content resolver 
	 * to discover the real file name,
	 * 
	 * When the given URI is a "file://" URI
	 * then the file path will simply be its path.  
	 * In any other case, the input URI is considered to be the actual file path.
	 * @param context Context to be used in the resolving process.
	 * @param uri     URI of the file.
	 * @return The file path.
	 * @throws FileNotFoundException In case the file could not be resolved.
	 */
	public static String resolveFile(Context context,Uri uri) throws FileNotFoundException {
		
		// When the URI is null, throw
		if (uri == null){
			
			throw new FileNotFoundException("Uri passed is null");
		}
		
		String filename = uri.toString();

		if (filename.startsWith("content://")) {

			Cursor c = null;
			// A null context gives null for content URIs rather than an exception, so callers must
			// handle both outcomes.
			if(context == null) {
				return null;
			}

			try {
				
				String id = uri.getLastPathSegment();
				
				// In case the last segment is null then return null
				if ((id == null) || (id.length() == 0)){
					return null;
				}
				// A non-numeric last segment throws NumberFormatException here, and the catch
				// below turns it into FileNotFoundException.
				int uriAsInt = Integer.parseInt(id);
		        
				// An invalid URI is represented by -1
				// Therefore, we return null
				if (uriAsInt == -1){
					return null;
				}

				// Try to resolve it as a regular file
				// Get actual full path name of the file
				c = context.getContentResolver().query
					(uri, new String[] { MediaStore.MediaColumns.DATA }, 
					 null, null, null);
				
			} catch(Exception e) {
				throw new FileNotFoundException("No entry for " + uri);
			}

			// Exactly one matching row is required. Zero rows and several rows are reported with
			// different messages, and the cursor is closed before either throw.
			int matches = (c != null ? c.getCount() : 0);
			if (matches != 1) {
				if (c != null){
					c.close();
				}
				if (matches == 0){
					throw new FileNotFoundException("No entry for " + uri);
				}else{
					throw new FileNotFoundException("Multiple items at " + uri);
				}
			}
        
			String file = null;
			c.moveToFirst();
			int i = c.getColumnIndex(MediaStore.MediaColumns.DATA);
			if (i >= 0) {
				file = c.getString(i);
			}
			c.close();
        
			if (file == null) {
				throw new FileNotFoundException("Column _data not found.");
			}
        
			filename = file;
		} else if (filename.startsWith("file://")) {
			filename = uri.getPath();
		}
		return filename;
	}

	/**
	 * Parses DRM file name and returns the file name without the query part.
	 * 
	 * The file to parse must be a file or content URI, otherwise, 
	 * the URI is considered to be of a "not protected" file.
	 * @param fileName URL of the file to parse.
	 * @return Valid URL string.
	 * @throws FileNotFoundException
	 * @throws DrmNotProtectedException
	 */
	public static String parsDrmFileName(String fileName)
	throws FileNotFoundException , DrmNotProtectedException
	{
		if (fileName == null){
			throw new FileNotFoundException();
		}

		String scheme = Uri.parse(fileName).getScheme();
		
		if ((scheme != null) && (!scheme.equals("file")) && (!scheme.equals("content"))){
			// fileName is neither a file: nor a content: URI,
			// therefore it is considered as "not protected"
			throw new DrmNotProtectedException();
		}

		String str;

		if ((fileName != null) && (fileName.lastIndexOf('?') != -1)) {
			str = fileName.substring(0, fileName.lastIndexOf('?'));
		} else {
			str = fileName;
		}

		return str;
	}

	/**
	* Check if the input extension is a DRM extension
	* Supported DRM extension are: .dcf, .o4a, .o4v, .odf
	* @param extension the extension
	* @return true if DRM extension, false otherwise
	*/
	public static boolean isDrmExtension( String extension) {
		if(extension == null) {
			return false;
		}
		if(extension.equalsIgnoreCase("dcf")) {
			return true;
		}
		if(extension.equalsIgnoreCase("o4a")) {
			return true;
		}
		if(extension.equalsIgnoreCase("o4v")) {
			return true;
		}
		if(extension.equalsIgnoreCase("odf")) {
			return true;
		}
		return false;
	}

	
	
	
	/**
	 * A newline at or before maxLineLength wins over width wrapping. Otherwise the text breaks at
	 * the last space, which is dropped, or is hard-cut with a trailing "-". With max 5,
	 * "abcdefghij" gives "abcd-", "efgh-", "ij". Each hard cut consumes maxLineLength - 1
	 * characters, so maxLineLength must exceed 1 for the loop to progress.
	 */
	public static String[] splitTextToLines(String text, int maxLineLength) {

		  if (text == null){
			  return null;
		  }

		  Vector<String> vl = new Vector<String>();

		  while (text.length() > 0) {
			  int num = text.indexOf('\n');
			  if (num > -1 && num <= maxLineLength) {
				  // substring from before '\n'
				  vl.add(text.substring(0,num));

				  // skip to after '\n'
				  text = text.substring(num + 1);
			  } else if (text.length() <= maxLineLength) {
				  vl.add(text);
				  break;
			  } else {
				  num = text.lastIndexOf(' ', maxLineLength);

				  if (num > -1) {
					  vl.add(text.substring(0,num));
					  text = text.substring(num + 1);
				  } else {
					  vl.add(text.substring(0, maxLineLength - 1) + "-");
					  text = text.substring(maxLineLength - 1);
				  }
			  }
		  } 


		  String arr[] = new String[vl.size()];

		  for (int i=0; i<arr.length; i++){
			  arr[i] = vl.elementAt(i);
		  }

		  return arr;
	   }


	/**
	 * Inverse of splitTextToLines, joining with "\n". A non-null array must hold at least one
	 * element, because lines[0] is read unconditionally.
	 */
	public static String composeMultiLineText(String[] lines) {
		
		if (lines == null){
		 return null;
		}

		int numOfLines = lines.length;
		
		StringBuffer buffer = new StringBuffer(lines[0]);
		
		for (int i=1; i < numOfLines; i++) {
		 buffer.append("\n");
		 buffer.append(lines[i]);   
		}
		
		return new String(buffer);

		}

		public static String getStackTrace()
		{
		  // The exception is only constructed, never thrown. Its trace records the current call
		  // stack, starting at this method.
		  Throwable throwable = new IllegalArgumentException("Dummy Throwable");

		  StringWriter sw = new StringWriter();
		  PrintWriter pw = new PrintWriter(sw);
		  throwable.printStackTrace(pw);
		  return sw.toString(); // stack trace as a string
		}
	
}
