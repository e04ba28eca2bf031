package org.hawk.cryption;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the engine's MD5 helper: lowercase hex MD5 of the UTF-8 bytes, through the JDK.
 */
public class HawkMd5 {
	public static String makeMD5(String value) throws NoSuchAlgorithmException {
		byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
		return String.format("%032x", new BigInteger(1, digest));
	}
}
