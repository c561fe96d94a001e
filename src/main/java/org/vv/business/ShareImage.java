package org.vv.business;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareImage {

	/**
	 * Writes the bitmap as a PNG to cacheDir/share, which the FileProvider paths cover, and returns
	 * its content uri; null when it cannot be written.
	 */
	public Uri saveImage(Context context, Bitmap bitmap) {
		File dir = new File(context.getCacheDir(), "share");
		if (!dir.isDirectory() && !dir.mkdirs()) {
			return null;
		}
		File file = new File(dir, "poem.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
				return null;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return FileProvider.getUriForFile(context, "org.vv.yuan300.share.fileprovider", file);
	}
}
