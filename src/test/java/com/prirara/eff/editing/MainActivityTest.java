/*
 * Tests the home screen's routes, camera, gallery, my creations and the options menu, and how it
 * handles permission answers. Each test builds MainActivity afresh and keeps its ShadowActivity to
 * read permission requests and started activities. Answers are delivered by calling
 * onRequestPermissionsResult and receiveResult directly, so no system dialog takes part. Request
 * codes tie the steps together: 1 for camera permissions, 2 for the capture, 3 for the gallery
 * read permission and 4 for the pick.
 */
package com.prirara.eff.editing;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.prirara.eff.editing.CommonDataUtils.AdManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadow = shadowOf(main);
        EditorTest.idle();
    }

    @Test
    public void homePreloadsTheNativeAdAndItsMenuOpensThePrivacyPolicy() {
        // Building home alone is expected to leave a native ad held by the AdManager singleton.
        assertNotNull(AdManager.getInstance().getNativeAd());
        assertNotNull(main.getActionBar());
        // RoboMenu lets onCreateOptionsMenu fill a menu directly; it must add exactly one item,
        // whose click starts WebviewActivity.
        android.view.Menu menu = new org.robolectric.fakes.RoboMenu(main);
        assertTrue(main.onCreateOptionsMenu(menu));
        assertEquals(1, menu.size());
        assertTrue(shadow.clickMenuItem(menu.getItem(0).getItemId()));
        assertEquals(WebviewActivity.class.getName(), SplashTest.next(main));
    }

    @Test
    public void cameraAsksForMissingPermissionsThenItsPictureOpensTheCrop() {
        main.findViewById(R.id.camera).performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        // Write storage and camera are asked together, in that order, under code 1.
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, CAMERA}, request.requestedPermissions);
        // Granting both starts the capture intent for result code 2.
        main.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(2, capture.requestCode);
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The thumbnail comes back in the data extra; the very same object must end up in the
        // static capturedBitmap before CropActivity starts.
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        assertSame(picture, MainActivity.capturedBitmap);
        assertEquals(CropActivity.class.getName(), SplashTest.next(main));
    }

    @Test
    public void aCameraDenialShowsTheRetryDialogOrPointsToSettings() {
        String[] asked = {WRITE_EXTERNAL_STORAGE, CAMERA};
        // shouldShowRequestPermissionRationale is false by default, so this denial only gets the
        // settings toast.
        main.onRequestPermissionsResult(1, asked, new int[]{PERMISSION_DENIED, PERMISSION_GRANTED});
        assertEquals("Go to settings and enable permissions", ShadowToast.getTextOfLatestToast());
        // Once it is true for CAMERA, the same denial shows a retry dialog whose positive button
        // requests code 1 again.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        main.onRequestPermissionsResult(1, asked, new int[]{PERMISSION_DENIED, PERMISSION_GRANTED});
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        ((android.support.v7.app.AlertDialog) retry).getButton(Dialog.BUTTON_POSITIVE).performClick();
        EditorTest.idle();
        assertEquals(1, shadow.getLastRequestedPermission().requestCode);
    }

    @Test
    public void galleryAsksToReadThenItsPickOpensTheCropAndNoPickShowsAToast() {
        // The gallery asks for read permission under code 3; the grant starts ACTION_PICK for
        // result code 4.
        main.findViewById(R.id.gallary).performClick();
        assertEquals(3, shadow.getLastRequestedPermission().requestCode);
        main.onRequestPermissionsResult(3, new String[]{READ_EXTERNAL_STORAGE}, new int[]{PERMISSION_GRANTED});
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(4, pick.requestCode);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The picked URI is stored in the static selectedImageUri and leads to CropActivity; a
        // cancelled result with no data only shows the toast.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, MainActivity.selectedImageUri);
        assertEquals(CropActivity.class.getName(), SplashTest.next(main));
        shadow.receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Please Gain select images", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGalleryDenialAsksAgainOnlyWhileTheSystemShowsTheRequest() {
        // A denial without rationale and an empty result both leave no request behind.
        main.onRequestPermissionsResult(3, new String[]{READ_EXTERNAL_STORAGE}, new int[]{PERMISSION_DENIED});
        main.onRequestPermissionsResult(3, new String[0], new int[0]);
        assertNull(shadow.getLastRequestedPermission());
        // With rationale true for READ_EXTERNAL_STORAGE, the same denial asks again under code 3.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
        main.onRequestPermissionsResult(3, new String[]{READ_EXTERNAL_STORAGE}, new int[]{PERMISSION_DENIED});
        assertEquals(3, shadow.getLastRequestedPermission().requestCode);
    }

    @Test
    public void myCreationsOpenAfter3Seconds() {
        // CreationActivity starts only after 3 seconds of delayed time have run on the main
        // looper.
        main.findViewById(R.id.mycreation).performClick();
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(CreationActivity.class.getName(), SplashTest.next(main));
    }
}
