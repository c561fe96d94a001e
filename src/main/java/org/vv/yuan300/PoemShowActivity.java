/*
 * Shows one poem as columns of text over a randomly chosen, decrypted background image, and can
 * share the screen as an image with a QR code in one corner. onCreate decrypts the background
 * asset and reads the Poem passed under the "poem" extra. It turns the poem into ShowData entries
 * through EverydayPoemUtils and inflates one TextView per entry into vPoem. Two one-shot layout
 * listeners then run: the root's records viewWidth and viewHeight, and vPoem's uses those to
 * compute poemTop and poemRight and to move vPoem. saveToImage reuses poemRight as the QR code's
 * inset, so until vPoem's listener has run that inset is 0.
 */
package org.vv.yuan300;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

import org.vv.business.Commons;
import org.vv.business.EverydayPoemUtils;
import org.vv.business.FileEncryptUtils;
import org.vv.business.ShareImage;
import org.vv.vo.EverydayPoem;
import org.vv.vo.Poem;
import org.vv.vo.ShowData;

public class PoemShowActivity extends FragmentActivity {
	LinearLayout vPoem;
	Poem poem;
	ImageView ivWords, ivShare;
	FrameLayout llRoot;
	/**
	 * Root size in pixels, set by the root's layout listener, or from the display metrics if still
	 * 0 when vPoem is laid out.
	 */
	int viewHeight, viewWidth;
	/**
	 * Margins for vPoem in pixels; poemRight also sets how far the QR code sits from the right and
	 * bottom edges in saveToImage.
	 */
	float poemRight, poemTop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poem_show);
		vPoem = findViewById(R.id.v_poem);
		llRoot = findViewById(R.id.ll_root);
		// Cipher that decrypts the background asset stream; it stays null if FileEncryptUtils
		// throws.
		Cipher cipher = null;
		try {
			cipher = FileEncryptUtils.getDecodeAESCipher();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// bgIndex is 0 to 67, so one of the assets bg/bg0 to bg/bg67 is read.
		int bgIndex = new Random().nextInt(68);
		Bitmap b = null;
		// The decrypting stream is closed by try-with-resources; if the asset cannot be read or
		// decoded, b stays null and the layout's own background is kept.
		try (InputStream in = new CipherInputStream(getResources().getAssets().open("bg/bg" + bgIndex), cipher)) {
			b = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (b != null) {
			llRoot.setBackground(new BitmapDrawable(getResources(), b));
		}
		// The Poem from the intent is passed on unchanged to ContentActivity when the words icon
		// is clicked.
		poem = (Poem) getIntent().getSerializableExtra("poem");
		ivWords = findViewById(R.id.iv_words);
		ivShare = findViewById(R.id.iv_share);
		ivWords.setVisibility(View.GONE);
		ivWords.setOnClickListener(v -> {
			Intent in = new Intent(PoemShowActivity.this,
					ContentActivity.class);
			in.putExtra("poem", poem);
			startActivity(in);
			PoemShowActivity.this.finish();
			PoemShowActivity.this.overridePendingTransition(
					R.anim.view_move_left_show, R.anim.view_move_left_hide);
		});
		ivShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				saveToImage();
			}
		});
		// EverydayPoemUtils is built for the current Commons.language and produces the display
		// entries that follow the title and author.
		EverydayPoemUtils ep = new EverydayPoemUtils(Commons.language);
		EverydayPoem p = ep.fillShowData(ep.convertPoem(poem));
		List<ShowData> showDatas = new ArrayList<>();
		// 题目
		showDatas.add(new ShowData(p.getTitle(), 16, 12));
		// 作者
		showDatas.add(new ShowData(p.getAuthor(), 14, 24));

		int base = 0;
		showDatas.addAll(p.getShowDatas());

		// Every column gets the same left margin, taken from the first entry (the title) and
		// converted from dp to pixels; with ten or more entries it becomes 8 dp instead, e.g. 16
		// px at density 2.0.
		base = dip2px(showDatas.get(0).getMarginLeft());

		if (showDatas.size() >= 10) {
			base = dip2px(8);
		}
		LinearLayout.LayoutParams llLp = null;
		// Cleared first so that vPoem holds only these entries.
		vPoem.removeAllViews();
		for (ShowData showData : showDatas) {
			TextView tv = (TextView) LayoutInflater.from(this).inflate(
					R.layout.tv_v, null, false);
			tv.setText(showData.getStr());
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					showData.getTextSize());
			tv.setTypeface(Commons.tf);
			llLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			llLp.setMargins(base, 0, 0, 0);
			// Each view is inserted at index 0, so the last entry becomes the first child and the
			// title ends up last.
			vPoem.addView(tv, 0, llLp);
		}

		// Removes itself on the first layout pass, so the size is recorded once.
		llRoot.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Log.d("onGlobalLayout", " view onGlobalLayout");
						llRoot.getViewTreeObserver()
								.removeOnGlobalLayoutListener(this);
						viewHeight = llRoot.getHeight();
						viewWidth = llRoot.getWidth();
					}
				});
		// Runs once after vPoem is measured. If the root size is still 0 it uses the display size
		// instead, then decides how much of the free vertical space goes above the poem.
		vPoem.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Log.d("onGlobalLayout", " vPoem onGlobalLayout");
						vPoem.getViewTreeObserver()
								.removeOnGlobalLayoutListener(this);
						int h = vPoem.getHeight();
						int w = vPoem.getWidth();
						if (viewHeight == 0) {
							DisplayMetrics dMetrics = getResources().getDisplayMetrics();
							viewWidth = dMetrics.widthPixels;
							viewHeight = dMetrics.heightPixels;
						}
						float interval = 0;
						// The ratio of root height to poem height picks the share: below 2.2 gives
						// 40%, 2.2 up to 2.5 gives 37%, otherwise 33%. Example: root 1800 px and
						// poem 800 px gives 2.25, so poemTop = (1800 - 800) * 0.37 = 370. A poem
						// height of 0 makes the ratio infinite and takes the last branch.
						if ((viewHeight * 1f / h) < 2.2) {
							interval = 0.4f;
						} else if ((viewHeight * 1f / h) >= 2.2
								&& (viewHeight * 1f / h) < 2.5) {
							interval = 0.37f;
						} else {
							interval = 0.33f;
						}
						poemTop = (viewHeight - h) * interval;
						// 20% of the horizontal free space; e.g. a 1080 px root and a 600 px poem
						// give (1080 - 600) * 0.2 = 96.
						poemRight = (viewWidth - w) * 0.2f;
						setLayoutMarginTopAndRight(poemTop, poemRight);
						Log.d("onGlobalLayout vPoem", h + "\t" + w);
					}
				});
	}

	/**
	 * Copies vPoem's current margin params, keeps their left and bottom margins, sets top and
	 * right (truncated to int), and anchors vPoem top-right in the FrameLayout so the right margin
	 * counts from the right edge. vPoem's layout params must be MarginLayoutParams for the cast to
	 * succeed.
	 */
	private void setLayoutMarginTopAndRight(float top, float right) {
		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
				(ViewGroup.MarginLayoutParams) vPoem.getLayoutParams());
		lp.setMargins(lp.leftMargin, (int) top, (int) right, lp.bottomMargin);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(lp);
		params.gravity = Gravity.TOP | Gravity.RIGHT;
		vPoem.setLayoutParams(params);
	}

	/**
	 * Converts dp to pixels, rounding half up: 8 dp at density 2.625 gives 8 * 2.625 + 0.5 = 21.5,
	 * truncated to 21.
	 */
	public int dip2px(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Inverse of dip2px, rounded the same way.
	 */
	public int px2dip(float pxValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Collects the resource ids of array c, with -1 for any entry that has none, and recycles the
	 * TypedArray before returning.
	 */
	private int[] getRes() {
		TypedArray icons = getResources().obtainTypedArray(R.array.c);
		int len = icons.length();
		int[] resIds = new int[len];
		for (int i = 0; i < len; i++) {
			resIds[i] = icons.getResourceId(i, -1);
		}
		icons.recycle();
		return resIds;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled, so a held key does not repeat it; the screen
		// closes sliding right.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Renders the whole root, background and poem, into a new RGB_565 bitmap of the root's
	 * measured size, draws the QR code into the lower-right area, passes the result to share and
	 * then recycles both bitmaps.
	 */
	public void saveToImage() {
		llRoot.setDrawingCacheEnabled(true);
		llRoot.buildDrawingCache();
		llRoot.setDrawingCacheEnabled(true);
		llRoot.buildDrawingCache();

		int width = llRoot.getMeasuredWidth();
		int height = llRoot.getMeasuredHeight();

		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		canvas.drawBitmap(bitmap, 0, llRoot.getMeasuredHeight(), paint);
		llRoot.draw(canvas);

		// The QR code is a square one sixth of the root width, e.g. 180 px for a 1080 px root.
		int space = width / 6;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inSampleSize = calculateInSampleSize(options, space, space);
		options.inJustDecodeBounds = false;
		Bitmap bitmap_qrCode = BitmapFactory.decodeResource(getResources(), R.drawable.qrcode500, options);
		Rect sur = new Rect(0, 0, bitmap_qrCode.getWidth(), bitmap_qrCode.getHeight());
		int mRight = (int) poemRight;
		// The square sits poemRight pixels in from the right and bottom edges: width 1080, height
		// 1920, space 180 and poemRight 96 give (804, 1644, 984, 1824).
		Rect dst = new Rect((width - (mRight + space)), (height - (mRight + space)), (width - mRight),
				(height - mRight));
		canvas.drawBitmap(bitmap_qrCode, sur, dst, paint);

		// share runs before the recycle calls below, since a recycled bitmap can no longer be
		// saved.
		share(PoemShowActivity.this, bitmap);
		if (!bitmap.isRecycled()) {
			bitmap.recycle();
		}
		if (!bitmap_qrCode.isRecycled()) {
			bitmap_qrCode.recycle();
		}
	}

	/**
	 * Returns 1 when both bounds fit the target; otherwise it divides the smaller side by its
	 * target and rounds. E.g. 500 x 500 bounds with a 180 target take the else branch: round(500 /
	 * 180) = 3.
	 */
	public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			if (width > height) {
				inSampleSize = Math.round((float) height / (float) reqHeight);
			} else {
				inSampleSize = Math.round((float) width / (float) reqWidth);
			}
		}
		return inSampleSize;
	}

	/**
	 * 分享功能
	 *
	 * @param context
	 */
	private void share(Context context, Bitmap bitmap) {
		// If saveImage returns null, no chooser is shown.
		Uri imageUri = new ShareImage().saveImage(context, bitmap);
		if (imageUri != null) {
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.setDataAndType(imageUri, "image/*");
			shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
			// Lets the receiving app read the content URI.
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			context.startActivity(Intent.createChooser(shareIntent, "share"));
		}
	}
}
