/*
 * Turns the digest into text: BigInteger(1, ...) reads the bytes as a non-negative number and
 * %032x zero-pads it. The result is therefore always 32 hex characters, even when the first digest
 * bytes are zero.
 */
package com.im.zeepson.teacher.manager;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Hash of an SMS code: the server sends hash(code), the app compares hash(input) with it.
 * Lower-case hex MD5; plain Java, so the backend stand-in uses this class too.
 */
public class CodeHasher {

    public static String hash(String code) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(code.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
