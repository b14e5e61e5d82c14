package com.prirara.eff.editing;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

/**
 * Shows a brand card, loads a native ad, and after 3 s flips to the ad card or opens MainActivity.
 */
public class SplashActivity extends Activity implements AdListener {
	private TextView splashName;
    RelativeLayout adUnitContainer;
    private NativeAd nativeAd;
    private MediaView mediaView;
    private final Handler handler = new Handler();
    private View brandCard, nativeAdCard;
    private TextView adTitle,adBody;
    private ImageView adMedia;
    private ImageView cardBackground;
    private ImageView adIcon;

    private LinearLayout adChoicesContainer;
    private ShiningButton adCallToAction;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		splashName = (TextView) findViewById(R.id.tvSplashName);
		splashName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openMainActivity();
			}
		});

		brandCard = findViewById(R.id.brand_card);
		nativeAdCard = findViewById(R.id.native_ad_card);
        // Kept invisible until the flip animation reveals it.
        nativeAdCard.setAlpha(0);

        // Created in code. It is added to the container only when onAdLoaded fills in the ad.
        mediaView = new MediaView(this);
        adUnitContainer = (RelativeLayout) findViewById(R.id.native_ad_unit);
        adIcon = (ImageView) findViewById(R.id.native_ad_icon);
        adTitle = (TextView) findViewById(R.id.native_ad_title);
        adMedia = (ImageView) findViewById(R.id.native_ad_media);
        adBody = (TextView) findViewById(R.id.native_ad_body);
        adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
        adCallToAction = (ShiningButton) findViewById(R.id.native_ad_shining_cta);
        cardBackground = (ImageView) findViewById(R.id.native_ad_card_background);

        nativeAd = new NativeAd( this, getString(R.string.native_placement_id));
        nativeAd.setAdListener(this);
        nativeAd.loadAd();
        // The decision is made once, when this timer fires. An ad that becomes ready later is
        // never flipped to.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                flipToAdOrProceed();
            }
        }, 3000L);
        ((Button)findViewById(R.id.skip_ad)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMainActivity();
            }
        });
	}

    /**
     * A dark grey at alpha 60 of 255. It is used as the tint and as the background when the ad has
     * no cover image.
     */
    private static final int overlayColor = Color.argb(60, 40,40,40);
    private void flipToAdOrProceed() {
        if (nativeAd == null || !nativeAd.isAdLoaded()) {
            openMainActivity();
            return;
        }
        Blurry.with(this)
                .radius(25)
                .sampling(10)
                .color(overlayColor)
                .capture(cardBackground)
                .into(cardBackground);

        // Both animators start together, so the brand card turns away while the ad card turns in.
        AnimatorSet leftOut = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.card_flip_left_out);
        leftOut.setTarget(brandCard);
        AnimatorSet leftIn = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.card_flip_left_in);
        leftIn.setTarget(nativeAdCard);
        leftOut.start();
        leftIn.start();
    }

    /**
     * The splash is not finished here, so back from MainActivity returns to it. The 3 s timer is
     * cancelled, so a tap before it fires opens MainActivity only once.
     */
    private void openMainActivity() {
        handler.removeCallbacksAndMessages(null);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        adTitle.setText(nativeAd.getAdTitle());
        adBody.setText(nativeAd.getAdBody());
        adCallToAction.setText(nativeAd.getAdCallToAction());
        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), adIcon);
        mediaView.setNativeAd(nativeAd);
        adUnitContainer.addView(mediaView);
        NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();
        if (adCoverImage == null) {
            cardBackground.setBackgroundColor(overlayColor);
        } else {
            NativeAd.downloadAndDisplayImage(adCoverImage, cardBackground);
        }
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        adChoicesContainer.addView(adChoicesView);
        // Only the media and call-to-action views respond to clicks. nativeAdCard is registered as
        // the ad's container.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(mediaView);
        clickableViews.add(adCallToAction);
        nativeAd.registerViewForInteraction(nativeAdCard, clickableViews);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Only reports the error. Navigation still comes from the timer or the buttons.
        Toast.makeText(this, "Ad error!" + adError.toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
