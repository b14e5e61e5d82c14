/*
 * Shows one image in a CropImageView, lets the user change the crop shape and rotate it, and on
 * save puts the cropped bitmap in the static croppedBitmap and starts SecondActivity. The image
 * comes from MainActivity's static selectedImageUri when set, decoded through the content
 * resolver, and otherwise from MainActivity.capturedBitmap. One listener handles every shape and
 * rotate button by view id. Two shape choices and saving also request a Facebook interstitial ad,
 * which is loaded only when a network is connected and shown once it arrives.
 */
package com.prirara.eff.editing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.isseiaoki.simplecropview.CropImageView;

import java.io.IOException;
import java.io.InputStream;

public class CropActivity extends Activity {
    /**
     * Static so it outlives this activity instance; written only by SaveClickListener.
     */
    public static Bitmap croppedBitmap;
    /**
     * Static, and reassigned by each onCreate to the newest layout's view.
     */
    public static CropImageView cropImageView;
    ImageView backButton;
    ImageView saveButton;
    ImageView originalButton;
    ImageView squareButton;
    ImageView circleSquareButton;
    ImageView circleButton;
    ImageView freeButton;
    ImageView rotateLeftButton;
    ImageView rotateRightButton;
    private final View.OnClickListener cropModeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only FIT_IMAGE and CIRCLE request an interstitial before switching; the rotate cases
            // turn 90 degrees counter-clockwise (M90D) or clockwise.
            switch (view.getId()) {
                case R.id.btnOriginal:
                    showInterstitialAd();
                    cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                    break;
                case R.id.btnSquare:
                    cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
                    break;
                case R.id.btnFree:
                    cropImageView.setCropMode(CropImageView.CropMode.FREE);
                    break;
                case R.id.imgRotateleft:
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                    break;
                case R.id.imgRotateright:
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    break;
                case R.id.btnCircle:
                    showInterstitialAd();
                    cropImageView.setCropMode(CropImageView.CropMode.CIRCLE);
                    break;
                case R.id.btnCircle_Squ:
                    cropImageView.setCropMode(CropImageView.CropMode.CIRCLE_SQUARE);
                    break;
            }
        }
    };

    /**
     * Must run after setContentView, since findViewById searches the inflated layout.
     */
    private void initViews() {
        originalButton = (ImageView) findViewById(R.id.btnOriginal);
        squareButton = (ImageView) findViewById(R.id.btnSquare);
        freeButton = (ImageView) findViewById(R.id.btnFree);
        circleButton = (ImageView) findViewById(R.id.btnCircle);
        circleSquareButton = (ImageView) findViewById(R.id.btnCircle_Squ);
        rotateLeftButton = (ImageView) findViewById(R.id.imgRotateleft);
        rotateRightButton = (ImageView) findViewById(R.id.imgRotateright);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no default network; && stops at the first
        // false, so the later calls never run on null.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
    }

    public void showInterstitialAd() {
        // Does nothing offline. Otherwise a new InterstitialAd is created on every call, so
        // repeated taps create separate instances.
        if (isNetworkAvailable()) {
            // The placement ID comes from the fb_full string resource.
            final InterstitialAd interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_full));
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    // show() runs only from this callback, and only when isAdLoaded() returns true.
                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    }
                }

                @Override
                public void onError(Ad ad, AdError error) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }
            });
            // loadAd returns at once and the ad appears later through onAdLoaded, so callers
            // continue without waiting.
            interstitialAd.loadAd();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        initViews();
        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        saveButton = (ImageView) findViewById(R.id.ivSave);
        backButton = (ImageView) findViewById(R.id.Iv_back_creation);
        // A null URI selects the in-memory MainActivity.capturedBitmap as the source.
        if (MainActivity.selectedImageUri == null) {
            cropImageView.setImageBitmap(MainActivity.capturedBitmap);
        } else {
            Bitmap bitmap = null;
            // try-with-resources closes the stream; decodeStream returns null for data it can't
            // decode, leaving the view without a bitmap.
            try (InputStream in = getContentResolver().openInputStream(MainActivity.selectedImageUri)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // The stream can't be opened: the user is told and sent back to pick again.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Please Gain select images", Toast.LENGTH_LONG).show();
                finish();
            }
            // Runs even after finish() in the catch, since finish only schedules the activity's
            // end; bitmap is then null.
            cropImageView.setImageBitmap(bitmap);
            // Cleared so a later launch without a new pick falls back to capturedBitmap rather
            // than reusing this URI.
            MainActivity.selectedImageUri = null;
        }
        backButton.setOnClickListener(new BackClickListener());
        originalButton.setOnClickListener(cropModeListener);
        squareButton.setOnClickListener(cropModeListener);
        freeButton.setOnClickListener(cropModeListener);
        circleButton.setOnClickListener(cropModeListener);
        circleSquareButton.setOnClickListener(cropModeListener);
        rotateLeftButton.setOnClickListener(cropModeListener);
        rotateRightButton.setOnClickListener(cropModeListener);
        saveButton.setOnClickListener(new SaveClickListener());
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Ends this activity, returning to the one below it on the back stack.
            finish();
        }
    }

    class SaveClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showInterstitialAd();

            // The ad request above is asynchronous, so the crop is taken and SecondActivity
            // started at once.
            croppedBitmap = cropImageView.getCroppedBitmap();

            Intent gotosecondActivity = new Intent(CropActivity.this,
                    SecondActivity.class);
            startActivity(gotosecondActivity);
        }
    }
}
