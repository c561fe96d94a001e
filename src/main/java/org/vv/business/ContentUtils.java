/*
 * Reads a raw Android resource fully into memory, 1 KB at a time, and decodes it as UTF-8.
 */
package org.vv.business;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ContentUtils {

	/**
	 * The raw resource as UTF-8 text; what could be read when reading fails.
	 */
	public String readTextFile(Context context, int rawResId) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = context.getResources().openRawResource(rawResId)) {
			byte[] buffer = new byte[1024];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Decoding happens once at the end, so a multi-byte character split across two 1024-byte
		// chunks still decodes whole.
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}
}
