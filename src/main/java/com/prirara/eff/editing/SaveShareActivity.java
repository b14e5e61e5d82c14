package com.prirara.eff.editing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

/**
 * Shows the edited image and shares the file at SecondActivity.savedPath.
 */
public class SaveShareActivity extends Activity implements View.OnClickListener {
	ImageView previewImage;
	ImageView back, home, facebook, instagram, whatsapp, Share_More;
	Intent shareIntent;
	Uri shareUri;
	private InterstitialAd interstitialAd;


	public void loadInterstitialAd()
	{
		// Create the InterstitialAd and set the adUnitId.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.full));
		AdRequest adRequest = new AdRequest.Builder().build(); // build the ad request
		interstitialAd.loadAd(adRequest); // load the ad
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				interstitialAd.show();
			}
		});
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super finishes this activity, and a new MainActivity is then started on top of whatever
		// remains in the task.
		startActivity(new Intent(SaveShareActivity.this, MainActivity.class));
	}

	@Override
	public void onClick(View v) {
		// SecondActivity.savedPath must be non-null before any click. Every button reads it, back
		// and home included.
		shareUri = Uri.fromFile(new File(SecondActivity.savedPath));
		switch (v.getId()) {
			case R.id.iv_whatsapp:
				try {
					shareIntent = new Intent();
					// setPackage limits the chooser to that one app. Any exception from launching
					// is reported as the app not being installed.
					shareIntent.setPackage("com.whatsapp");
					shareIntent.setAction(Intent.ACTION_SEND);
					shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
					shareIntent.setType("image/jpg");
					startActivity(Intent.createChooser(shareIntent, "Share Opportunity"));
				}catch (Exception e) {
					Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.iv_instagram:

				try {
					// getLaunchIntentForPackage returns null when the app is missing. In that case
					// nothing happens and no toast is shown. This case only opens the app and does
					// not attach the image.
					Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.instagram.android");
					if (launchIntent != null) {
						try {
							startActivity(launchIntent);
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						}
					}

				} catch (Exception e) {
					Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
				}
				break;

			case R.id.iv_facebook:
				try {
					shareIntent = new Intent();
					shareIntent.setPackage("com.facebook.katana");
					shareIntent.setAction(Intent.ACTION_SEND);
					shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
					shareIntent.setType("image/*");
					startActivity(Intent.createChooser(shareIntent, "Share Opportunity"));
				}catch (Exception e) {
					Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
				}
				break;
			// Offers every app that accepts an ACTION_SEND image.
			case R.id.iv_Share_More:
				Intent moreIntent = new Intent();
				moreIntent.setAction(Intent.ACTION_SEND);
				moreIntent.setType("image/jpg");
				moreIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
				startActivity(Intent.createChooser(moreIntent, "Share Image using"));
				break;
			case R.id.back:
				Intent backIntent = new Intent(SaveShareActivity.this,
						SecondActivity.class);
				startActivity(backIntent);
				break;
			case R.id.home:
				loadInterstitialAd();
				Intent homeIntent = new Intent(SaveShareActivity.this,
						MainActivity.class);
				// CLEAR_TASK with NEW_TASK empties the task, so MainActivity becomes its only
				// activity and back cannot return here.
				homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(homeIntent);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save_share);

		previewImage = (ImageView) findViewById(R.id.iv_save_show);
		// SecondActivity.editedBitmap must already be set when this activity starts.
		previewImage.setImageBitmap(SecondActivity.editedBitmap);

		whatsapp = (ImageView) findViewById(R.id.iv_whatsapp);
		whatsapp.setOnClickListener(this);
		facebook = (ImageView) findViewById(R.id.iv_facebook);
		facebook.setOnClickListener(this);
		instagram = (ImageView) findViewById(R.id.iv_instagram);
		instagram.setOnClickListener(this);
		Share_More = (ImageView) findViewById(R.id.iv_Share_More);
		Share_More.setOnClickListener(this);
		home = (ImageView) findViewById(R.id.home);
		home.setOnClickListener(this);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
	}

}
