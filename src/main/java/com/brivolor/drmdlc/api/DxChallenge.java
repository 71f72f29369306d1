package com.brivolor.drmdlc.api;

import android.util.Base64;

import com.brivolor.drmdlc.api.exceptions.DrmBadChallengeTypeException;
import com.brivolor.drmdlc.api.exceptions.DrmGeneralFailureException;

/**
 * Handle to a challenge held by the native layer under m_ChallengeId. Personalization challenges
 * exchange bytes, which are base64 text on the native side. Other challenges exchange plain
 * strings.
 */
public class DxChallenge implements IDxChallenge {
	
	private int m_ChallengeId = 0;
	private boolean m_IsPersonalizationChallenge = false;
	
	/**
	 * Constructor of DxChallenge object.
	 * 
	 * @param challengeId The id of a challenge.
	 */
	public DxChallenge(int challengeId) {
		this(challengeId, false);
	}
	
	/**
	 * Constructor of DxChallenge object.
	 * 
	 * @param challengeId The id of a challenge.
	 * @param isPersonalizationChallenge Indicates whether this object should
	 *            be treated as a personalization challenge or an Acquire Rights / Initiator challenge.
	 */
	public DxChallenge(int challengeId, boolean isPersonalizationChallenge) {
		
		this.m_ChallengeId = challengeId;
		this.m_IsPersonalizationChallenge = isPersonalizationChallenge;
	}
	
	/**
	 * Provides a mechanism to check if the current challenge is a
	 * personalization challenge or an Acquire Rights / Initiator challenge.
	 * @return true if the current challenge is a personalization challenge,
	 * 			false otherwise.
	 */
	public boolean isPersonalizationChallenge() {
		
		return m_IsPersonalizationChallenge;
	}

	/**
	 * Provides a mechanism to retrieve the Challenge data as String.
	 * 
	 */
	public String getChallenge()
			throws DrmBadChallengeTypeException {
		
		if (m_IsPersonalizationChallenge) 
			throw new DrmBadChallengeTypeException(
					"Should use getPersonalizationChallenge() for personalization challenge.");
		
		return DxDrmDlcJniWrapper.GetChallenge(m_ChallengeId);
	}
	
	public byte[] getPersonalizationChallenge()
			throws DrmBadChallengeTypeException {
		
		if (!m_IsPersonalizationChallenge)
			throw new DrmBadChallengeTypeException(
					"Should use getChallenge() for non personalization challenges.");
		
		// The native layer returns the personalization challenge as base64 text, which is decoded
		// to raw bytes here.
		return Base64.decode(DxDrmDlcJniWrapper.GetChallenge(m_ChallengeId), Base64.DEFAULT);
	}
	
	/**
	 * Provides a mechanism to retrieve the server's url.
	 * 
	 * @return The server url as a String.
	 */
	public String getServerUrl() {
		
		return DxDrmDlcJniWrapper.GetServerUrl(m_ChallengeId);
	}
	
	/**
	 * Processes the server response for a non personalization challenge.
	 *  
	 * @param serverResponse String containing the server response.
	 * @return The next IDxChallenge to be processed. If no such IDxChallenge
	 *            then null will be returned
	 * @throws DrmBadChallengeTypeException
	 *          If tried to process this function for personalization challenges.
	 */
	public IDxChallenge processServerResponse(String serverResponse)
			throws DrmBadChallengeTypeException, DrmGeneralFailureException {
		
		if (serverResponse == null) {
			throw new IllegalArgumentException();
		}
		
		if (m_IsPersonalizationChallenge) {
			throw new DrmBadChallengeTypeException(
					"Should use \"processServerResponse(byte[] serverResponse)\" for personalization challenge.");
		}
		
		int processServerResponseRC = DxDrmDlcJniWrapper.ProcessServerResponse(m_ChallengeId, serverResponse);
		
		// A negative result throws. A positive result is taken as the id of the next challenge, and
		// 0 ends the exchange. The follow-up is always a non-personalization challenge.
		if (processServerResponseRC < 0) {
			throw new DrmGeneralFailureException();
		}
		return (processServerResponseRC == 0) ? null : new DxChallenge(processServerResponseRC);
	}
	
	/**
	 * Processes the server response given as bytes.
	 * For personalization challenges the response is base64 encoded and
	 * passed to the native layer; otherwise it is handled as a String response.
	 *  
	 * @param serverResponse byte array containing the server response.
	 * @return The next IDxChallenge to be processed. If no such IDxChallenge
	 *            then null will be returned
	 * @throws DrmGeneralFailureException
	 *          If the native layer fails to process the response.
	 */
	public IDxChallenge processServerResponse(byte[] serverResponse)
			throws DrmGeneralFailureException {
		
		if (serverResponse == null) {
			throw new IllegalArgumentException();
		}
        
		if (!m_IsPersonalizationChallenge) {
			try {
				// The bytes are decoded with the platform default charset. The flag was just
				// checked as false, so the string overload will not throw the bad-type exception
				// here.
				return processServerResponse(new String(serverResponse));
			}
			catch (DrmBadChallengeTypeException e) {
				e.printStackTrace();
			}
		}
		
        // Since native layer doesn't know how to deal with byte array - 
        // base64 encoding must be applied.
        String strBase64EncodedResponse = Base64.encodeToString(serverResponse, Base64.NO_WRAP);   
        int processServerResponseRC = DxDrmDlcJniWrapper.ProcessServerResponse(m_ChallengeId, strBase64EncodedResponse);

        // A negative result throws. Otherwise null is returned, since a personalization response
        // has no follow-up challenge here.
        if (processServerResponseRC < 0) {
            throw new DrmGeneralFailureException();
        }
        
		return null;
	}
	
	/**
	 * Some servers (PlayReady servers for example) might need special SOAP action
	 * to handle and process the challenge server response. The SOAP action can be 
	 * obtained by calling this function.
	 *  
	 * @return String containing the required SOAP action that corresponds this challenge.
	 */
	public String getSoapAction()
	{
		return DxDrmDlcJniWrapper.GetSoapAction(m_ChallengeId);            
	}
}
