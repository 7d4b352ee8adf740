/*
 * Converts EvvirioToken objects to and from a scrambled string. encodeToken XORs the token text
 * with a random six-character key drawn from DICT, Base64-encodes it without padding, appends the
 * encoded length to the key, and places those key characters at every INTERVAL-th position (4, 9,
 * 14, ...), adding random filler when the text runs short. decodeToken undoes each step in reverse
 * and splits the result into four colon-separated fields. It also builds short-lived tokens
 * carrying a placeholder password and recognises that placeholder.
 */
package com.evvirio.elcms.core.security.web;

import com.evvirio.elcms.core.exception.AppException;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.security.crypto.codec.Base64;

/**
 * Token解密/加密
 *
 */
public class EvvirioTokenUtils {
	private static final long TEN_YEAR = ObjectUtils.CONST(307584000000L);
	private static final String DICT = "abcdefghijklmnopqrstuvwxyz0123456789";
	private static final int RANDOM_STR_LEN = 6;
	private static final String SEPRATOR = ":";
	private static final int INTERVAL = 5;
	private static final String INNER_PWD_FOR_NOPWD = ObjectUtils.CONST("#INNER_PWD_PLACEHOLDER#");
	private static final long TEMP_TOKEN_EXPIRE_TIME = ObjectUtils.CONST(3 * 60 * 1000);
	
	private EvvirioTokenUtils() {
	}
	
	public static EvvirioToken decodeToken(String token) {
		if(StringUtils.isBlank(token))
			return null;
		
		try{
			StringBuilder sb = new StringBuilder(token);
			StringBuilder ranstr = new StringBuilder("");
			// Exactly eight characters are pulled out, six key characters and two length digits,
			// from positions 4, 9, ... 39.
			for (int i = 0; i < 8; i++) {
				int pos = (i + 1) * INTERVAL - 1;
				ranstr.append(sb.charAt(pos));
				// Spaces mark the pulled positions, so they can be removed together later; neither
				// Base64 nor DICT contains spaces.
				sb.replace(pos, pos + 1, " ");
			}
			String srcstr = sb.toString().replaceAll(" ", "");
			// For example, pulled characters "abc12324" give key "abc123" and length 24.
			int srclen = Integer.parseInt(ranstr.toString().substring(6));
			
			String keystr = ranstr.toString().substring(0, 6);
			// Cuts off the random filler that encodeToken appends after the Base64 text.
			token = srcstr.substring(0, srclen);
			// The bound is re-evaluated as the string grows: length 22 gets two '=' (22 to 23 to
			// 24) and length 23 gets one.
			for (int i = 0; i < token.length() % 4; i++) {
				token += "=";
			}
			
			byte[] bytes = token.getBytes();
			byte[] keybytes = keystr.getBytes();
			String newToken = new String(Base64.decode(bytes));
			byte[] newBytes = newToken.getBytes();
			// j cycles through the key, repeating it over longer input.
			for (int i = 0, j = 0; i < newBytes.length; i++, j++) {
				if (j == keybytes.length) {
					j = 0;
				}
				newBytes[i] ^= keybytes[j];
			}
			
			newToken = new String(newBytes);
			String[] tokens = newToken.split(SEPRATOR);
			// Exactly four fields are required, so user code, password and scope must not contain
			// ':'.
			if(tokens == null || tokens.length != 4)
				throw new AppException("非法Token!");
			
			String user = tokens[0];
			String timestr = tokens[1];
			String passwd = tokens[2];
			String scope = tokens[3];
			
			EvvirioToken eltoken;
			// An all-digit time is read as a yyyyMMdd date extended by TEN_YEAR; any other value
			// is a base-36 millisecond expiry.
			if(NumberUtils.isDigits(timestr)) {
				eltoken = new EvvirioToken(DateUtils.parseDate(timestr, "yyyyMMdd").getTime() + TEN_YEAR);
				
			} else {
				eltoken = new EvvirioToken(Long.parseLong(timestr, 36));
			}
			eltoken.setUserCode(user);
			eltoken.setPassword(passwd);
			eltoken.setScope(scope);
			return eltoken;
			
		} catch(Exception e) {
			// Every failure, including index errors on short input and the AppException above, is
			// rethrown as one AppException.
			throw new AppException("非法Token!" + e.getMessage(), e);
		}
	}
	
	public static String encodeToken(EvvirioToken token) {
		String newToken = null;
		// Returns null for a null token or one whose nullcheck() is true.
		if(token != null && !token.nullcheck()){
			String randomstr = getRandomStr(RANDOM_STR_LEN);
			
			// decodeToken expects this text to be four colon-separated fields.
			String tokenstr = token.toString();
			
			byte[] bytes = tokenstr.getBytes();
			byte[] newBytes = new byte[bytes.length];
			byte[] keybytes = randomstr.getBytes();
			
			for(int i=0, j=0; i<newBytes.length; i++, j++){
				if(j == keybytes.length)
					j = 0;
						
				newBytes[i] = (byte) (bytes[i] ^ keybytes[j]);
			}
			
			StringBuilder sb = new StringBuilder(new String(Base64.encode(newBytes)));
			// strip trailing "="
			while(sb.charAt(sb.length() - 1) == '=') {
				sb.deleteCharAt(sb.length() - 1);
			}
			
			int srclen = sb.length();
			
			// For example, key "k3x9qa" with length 24 becomes "k3x9qa24".
			randomstr = randomstr + srclen;
			
			// Inserting in increasing order leaves each earlier character in place, so decodeToken
			// finds them at the same positions.
			for (int i = 0; i < randomstr.length(); i++) {
				int pos = (i + 1) * INTERVAL - 1;
				if(pos > sb.length() - 1) {
					// With length 20 and pos 24, len is 5, so four random characters are appended
					// before the key character, which lands at index 24.
					int len = pos - (sb.length() - 1);
					String ranstr = getRandomStr(len - 1);
					sb.append(ranstr + randomstr.charAt(i));
					
				} else  {
					sb.insert(pos, randomstr.charAt(i));
				}
			}
			
			newToken = sb.toString();
		}
		return newToken;
	}

	private static String getRandomStr(int len) {
		StringBuffer randomstr = new StringBuffer("");
		for(int i=0; i<len; i++) {
			int pos = (int)(Math.random()*DICT.length());
			randomstr.append(DICT.charAt(pos));
		}
		return randomstr.toString();
	}
	
	/**
	 * 生成临时免密码的Token
	 */
	public static String createTempNoPasswordTokenString(String usercode) {
		// Expires three minutes after creation, as TEMP_TOKEN_EXPIRE_TIME sets.
		EvvirioToken token = new EvvirioToken(System.currentTimeMillis() + TEMP_TOKEN_EXPIRE_TIME);
		token.setUserCode(usercode);
		token.setPassword(INNER_PWD_FOR_NOPWD);
		token.setScope("none_scope");
		return encodeToken(token);
	}
	
	public static boolean isInnerPwd(String pwd) {
		// Calling equals on the constant makes a null pwd simply return false.
		return INNER_PWD_FOR_NOPWD.equals(pwd); 
	}

}
