/*
 * Shows one image of a list at full size and steps through the list with the back and next buttons
 * or a horizontal swipe. The intent supplies the list, the starting index and the first image's
 * path. currentPhotoPosition is the shared cursor: both step methods bound-check it, move it,
 * refresh the "n/total" counter, show the shared progress dialog and start a load. Each load's
 * Picasso callback then dismisses that dialog.
 */
package search.image.paraline.com.photodownload.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.etsy.android.grid.util.DynamicHeightImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;

import search.image.paraline.com.photodownload.R;

public class PhotoTabActivity extends AppCompatActivity implements View.OnClickListener {
	public static final String TAG = PhotoTabActivity.class.getSimpleName();
	/**
	 * Minimum horizontal travel, in touch-coordinate pixels, between press and release for a
	 * gesture to count as a swipe; shorter moves change nothing.
	 */
	static final int MIN_DISTANCE = 150;
	protected int currentPhotoPosition;
	private DynamicHeightImageView mImgDetail;
	private ImageView mBtnBack;
	private ImageView mBtnNext;
	private ImageView mBtnHeaderBack;
	private String currentPhotoUrl;
	protected ArrayList<String> urlArray;
	private TextView mTxtProgress;
	private int totalImage;
	private float x1, x2;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_tab_activity);
		// Without this extra the index is -1, so the counter reads "0/N" and the first next step
		// lands on index 0.
		currentPhotoPosition = this.getIntent().getIntExtra("CURRENT_PHOTO_POSITION", -1);
		// The first image comes from this separate extra rather than urlArray.get(position), so
		// the caller must keep the two consistent.
		currentPhotoUrl = this.getIntent().getStringExtra("CURRENT_PHOTO_URL");
		urlArray = this.getIntent().getStringArrayListExtra("ARRAY_PHOTO_URL");
		// getStringArrayListExtra returns null when the extra is absent, and size() would then
		// throw, so callers must always pass the list.
		totalImage = urlArray.size();
		Log.e(TAG, "current Photo: " + currentPhotoPosition + "  url : " + currentPhotoUrl);
		// A single dialog serves the first load and every later step; each load shows it and its
		// callback dismisses it, whether the load succeeds or fails.
		dialog = new ProgressDialog(this, ProgressDialog.THEME_TRADITIONAL);
		dialog.setTitle("Loading...");
		dialog.show();
		initView();
	}

	public void initView() {
		mImgDetail = (DynamicHeightImageView) findViewById(R.id.img_detail);
		mBtnBack = (ImageView) findViewById(R.id.img_back);
		mBtnNext = (ImageView) findViewById(R.id.img_next);
		mTxtProgress = (TextView) findViewById(R.id.txt_progress);
		mBtnHeaderBack = (ImageView) findViewById(R.id.btn_header_back);
		mBtnHeaderBack.setOnClickListener(this);
		mBtnBack.setOnClickListener(this);
		mBtnNext.setOnClickListener(this);
		// The total is concatenated into the format string; with 5 images at index 2 the format is
		// "%s/5" and the text becomes "3/5".
		mTxtProgress.setText(String.format("%s/" + totalImage, (currentPhotoPosition + 1)));
		load(currentPhotoUrl).into(mImgDetail, new Callback() {
			@Override
			public void onSuccess() {
				if (dialog.isShowing())
					dialog.dismiss();
			}

			@Override
			public void onError() {
				if (dialog.isShowing())
					dialog.dismiss();
				Toast.makeText(PhotoTabActivity.this, "Fail to load this image", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Starts loading one entry of the list: a local file path here, a web address in
	 * DetailActivity.
	 */
	protected RequestCreator load(String path) {
		return Picasso.with(this).load(new File(path));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The activity only receives touches that no view in its window consumed, so swipes are
		// detected only over such areas.
		switch (event.getAction()) {
		case (MotionEvent.ACTION_DOWN):
			x1 = event.getX();
			break;
		case (MotionEvent.ACTION_UP):
			x2 = event.getX();
			float deltaX = x2 - x1;
			// Example: pressing at x=400 and releasing at x=200 gives deltaX=-200; its absolute
			// value exceeds 150 and x2 < x1, so the next image is loaded.
			if (Math.abs(deltaX) > MIN_DISTANCE) {
				if (x2 > x1) {
					moveToPreviousImg();
				} else {
					moveToNextImg();
				}
			}
			break;
		}
		// Swipe handling never consumes the event; the default handling still decides the return
		// value.
		return super.onTouchEvent(event);

	}

	@Override
	public void onBackPressed() {
		// Behaves the same as the header back button.
		finish();
	}

	private void moveToNextImg() {
		// For 5 images at index 4, the test 5 < 5 fails, so a step past the last image does
		// nothing and there is no wraparound.
		if ((currentPhotoPosition + 1) < totalImage) {
			currentPhotoPosition = currentPhotoPosition + 1;
			mTxtProgress.setText(String.format("%s/" + totalImage, (currentPhotoPosition + 1)));
			dialog.show();
			load(urlArray.get(currentPhotoPosition)).into(mImgDetail, new Callback() {
				@Override
				public void onSuccess() {
					if (dialog.isShowing())
						dialog.dismiss();
				}

				@Override
				public void onError() {
					if (dialog.isShowing())
						dialog.dismiss();
					Toast.makeText(PhotoTabActivity.this, "Fail to load this image", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	private void moveToPreviousImg() {
		// At index 0 a step back does nothing.
		if (currentPhotoPosition > 0) {
			currentPhotoPosition = currentPhotoPosition - 1;
			mTxtProgress.setText(String.format("%s/" + totalImage, (currentPhotoPosition + 1)));
			dialog.show();
			load(urlArray.get(currentPhotoPosition)).into(mImgDetail, new Callback() {
				@Override
				public void onSuccess() {
					if (dialog.isShowing())
						dialog.dismiss();
				}

				@Override
				public void onError() {
					if (dialog.isShowing())
						dialog.dismiss();
					Toast.makeText(PhotoTabActivity.this, "Fail to load this image", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_back:
			moveToPreviousImg();
			break;

		case R.id.img_next:
			moveToNextImg();
			break;

		case R.id.btn_header_back:
			finish();
			break;

		default:
			break;
		}
	}
}
