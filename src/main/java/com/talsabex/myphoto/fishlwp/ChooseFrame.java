package com.talsabex.myphoto.fishlwp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stores the background that Assets.decodeImage draws: frame_number 0 removes the stored photo so
 * the aquarium's own background returns; any other value lets the user pick a photo.
 */
public class ChooseFrame extends Activity {

	static final int PICK_IMAGE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getIntExtra("frame_number", 0) == 0) {
			getSharedPreferences(FishScreen.name, MODE_PRIVATE).edit().remove("image_data").commit();
			finish();
		} else if (savedInstanceState == null) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, PICK_IMAGE);
		}
	}

	/**
	 * A cancelled pick, or a file that is no picture, leaves the stored photo as it was.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null
				&& data.getData() != null) {
			Bitmap bitmap = decode(data.getData());
			if (bitmap != null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				getSharedPreferences(FishScreen.name, MODE_PRIVATE).edit().putString("image_data",
						Base64.encodeToString(out.toByteArray(), Base64.DEFAULT)).commit();
			}
		}
		finish();
	}

	/**
	 * Halves the sample size while the picture stays at least the screen's size.
	 */
	private Bitmap decode(Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			options.inSampleSize = 1;
			read(uri, options);
			DisplayMetrics screen = getResources().getDisplayMetrics();
			while (options.outWidth / (options.inSampleSize * 2) >= screen.widthPixels
					&& options.outHeight / (options.inSampleSize * 2) >= screen.heightPixels)
				options.inSampleSize *= 2;
			options.inJustDecodeBounds = false;
			return read(uri, options);
		} catch (IOException e) {
			return null;
		}
	}

	private Bitmap read(Uri uri, BitmapFactory.Options options) throws IOException {
		InputStream in = getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}
}
