/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 uppercase hex characters.
 */
package app.network;

import java.security.MessageDigest;

public final class Md5Util {

    public static String md5(String string) throws Exception {

        final MessageDigest md = MessageDigest.getInstance("MD5");
        // getBytes uses the platform default charset, so non-ASCII input is hashed as encoded in
        // that charset.
        md.update(string.getBytes());
        final byte[] digest = md.digest();

        if(digest == null) {
            return null;
        }

        final StringBuilder hexString = new StringBuilder(2 * digest.length);

        for(byte temp : digest) {
            // The masks drop sign extension: byte 0xFF (-1) gives (0xF0 >> 4) = 15 and 0x0F = 15,
            // appending "FF".
            hexString.append("0123456789ABCDEF".charAt((temp & 0xf0) >> 4)).append("0123456789ABCDEF".charAt(temp & 0xf));
        }

        return hexString.toString();

    }

}
