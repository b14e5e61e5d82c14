package com.prirara.eff.editing;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.prirara.eff.editing.CommonDataUtils.AdManager;
import com.prirara.eff.editing.CommonDataUtils.MediaScanner;
import com.prirara.eff.editing.CommonDataUtils.SpacingItemDecoration;
import com.prirara.eff.editing.adapter.AlbumAdapter;
import com.prirara.eff.editing.adapter.PreviewPagerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CreationActivity extends AppCompatActivity implements MediaScanner.MediaScanListener {
    ArrayList<String> imagePaths = new ArrayList<>();
    ArrayList<String> selectedPaths = new ArrayList<>();
    AlbumAdapter albumAdapter;
    PreviewPagerAdapter previewAdapter;
    ViewPager viewPager;
    private String folderPath;
    private ImageView backButton;
    private Activity activity;
    private MediaScanner mediaScanner;

    // Strips the "file://" prefix from a stored image URI.
    private String toFilePath(String someString) {
        // The input must be at least 7 characters long, or substring throws.
        return someString.substring(7, someString.length());
    }

    /**
     * Clears and rebuilds imagePaths from the folder's direct entries. If the folder is missing,
     * listFiles returns null and the resulting exception is caught, so the list is left empty.
     */
    private void loadImages(String path) {
        if (!imagePaths.isEmpty())
            imagePaths.clear();
        try {
            File[] imageFiles = new File(path).listFiles();
            for (File imageFile : imageFiles) {
                if (isImageFile(imageFile.getPath()))
                    imagePaths.add("file://" + imageFile.getPath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void showPreview(int startIndex) {
        // Each call makes a new dialog and PreviewPagerAdapter and stores them in previewAdapter
        // and viewPager, which deleteImage and the button handlers read.
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.viewpager_album);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        previewAdapter = new PreviewPagerAdapter(activity, imagePaths);
        viewPager = (ViewPager) dialog.findViewById(R.id.pager);
        viewPager.setAdapter(previewAdapter);
        // startIndex is the tapped grid position, so the pager opens on the same image.
        viewPager.setCurrentItem(startIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });

        ImageView btnShare = (ImageView) dialog.findViewById(R.id.btnShare);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current page at click time, so the image swiped to is shared, not the
                // one first opened.
                int position = viewPager.getCurrentItem();
                shareImage(position);
            }
        });

        ImageView btnDelete = (ImageView) dialog.findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewPager.getCurrentItem();
                deleteImage(position);
                // Closes the dialog after every delete attempt, whether or not the file was
                // removed.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Matches when "jpg" or "png" occurs anywhere in the path, case-sensitive: "/p/a.jpg" matches,
     * "/p/A.JPG" does not.
     */
    private static boolean isImageFile(String filePath) {
        for (String ext : IMAGE_EXTENSIONS) {
            if (filePath.contains(ext))
                return true;
        }
        return false;
    }

    private void shareImage(int position) {
        try {
            // The stored entry is turned back into a plain path and sent as a file Uri; any
            // exception, such as an out-of-range position, is only printed.
            Uri imageToShare = Uri.fromFile(new File(toFilePath(imagePaths.get(position))));
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageToShare);
            shareIntent.setType("image/jpeg");
            startActivity(Intent.createChooser(shareIntent, "Share"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    private void deleteImage(int position) {
        try {
            // The entry is removed from the list and both adapters are notified only once the
            // file is gone.
            if (!new File(toFilePath(imagePaths.get(position))).delete()) {
                showToast("Error");
                return;
            }
            // Removing by index shifts later entries down by one, so grid and pager positions keep
            // matching the list.
            imagePaths.remove(position);
            albumAdapter.notifyDataSetChanged();
            previewAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.imgBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts MainActivity as a new activity, while the hardware back key in onKeyDown
                // finishes this one instead.
                Intent goBack = new Intent(CreationActivity.this, MainActivity.class);
                startActivity(goBack);
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.inline_padding)));
        // Side padding is half of inline_padding, e.g. 8 px gives 4 px left and right.
        recyclerView.setPadding(getResources().getDimensionPixelSize(R.dimen.inline_padding) / 2, 0, getResources().getDimensionPixelSize(R.dimen.inline_padding) / 2, 0);

        albumAdapter = new AlbumAdapter(getApplicationContext(), imagePaths, selectedPaths);
        albumAdapter.setOnItemClickListener(new AlbumAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final View v, int position) {
                showPreview(position);
            }
        });
        recyclerView.setAdapter(albumAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_creation);
        // Kept for the Dialog and adapter constructors in showPreview.
        activity = this;
        mediaScanner = new MediaScanner(this);

        //FACEBOOK NATIVE AD
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        NativeAd nativeAd = AdManager.getInstance().getNativeAd();
        if (nativeAd != null) {
            // Inflating with a root attaches the layout to adContainer and returns adContainer
            // itself, so adView lookups search the whole container.
            LinearLayout adView = (LinearLayout) getLayoutInflater().inflate(R.layout.native_ad_main, adContainer);
            ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
            NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);
            MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
            nativeAdMedia.setNativeAd(nativeAd);
            // Looked up on the activity rather than adView, so this container may sit outside the
            // ad layout.
            LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
            View adChoicesView = new AdChoicesView(this, nativeAd, true);
            adChoicesContainer.addView(adChoicesView);
            TextView nativeAdTitle = (TextView) adView.findViewById(R.id.title);
            nativeAdTitle.setText(nativeAd.getAdTitle());
            Button nativeAdCallToAction = (Button) adView.findViewById(R.id.cta_button);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            // Only the media view is registered as clickable for the ad.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdMedia);
            nativeAd.registerViewForInteraction(adView, clickableViews);

            Log.d("My", "Native ad filled!");
        }

        try {
            // E.g. a storage root of /storage/emulated/0 and app_folder "Name" give
            // /storage/emulated/0/Pictures/Name/.
            folderPath = Environment.getExternalStorageDirectory() + "/Pictures/" + getString(R.string.app_folder) + "/";
            loadImages(folderPath);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("Error");
        }
        // Runs even when loading failed, so the grid then shows an empty list.
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this activity outright instead of the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private static String[] IMAGE_EXTENSIONS = {"jpg", "png"};
}
