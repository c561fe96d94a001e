package org.vv.business;

import javax.crypto.Cipher;
import javax.crypto.NullCipher;

/**
 * Stand-in for the app's decoder of its data files and background images, which is not written
 * here. The data and images shipped with this build are plain, so the cipher passes every byte
 * through unchanged.
 */
public class FileEncryptUtils {

	public static Cipher getDecodeAESCipher() throws Exception {
		return new NullCipher();
	}
}
