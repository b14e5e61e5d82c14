/*
 * Tests the save-and-share screen, which shows the static SecondActivity.editedBitmap and shares
 * the file at SecondActivity.savedPath. setUp sets both statics before building the activity; the
 * path only has to exist as a string, since just its file URI is compared. shared clicks one share
 * button, unwraps its chooser and checks the stream URI, leaving the callers to check the target
 * package of the inner intent.
 */
package com.prirara.eff.editing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveShareActivityTest {
    private SaveShareActivity share;

    @Before
    public void setUp() {
        // Statics are set before the build, since the activity reads them when it is created.
        SecondActivity.editedBitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        SecondActivity.savedPath = "/sdcard/Pictures/PhotoEffectsEditor/20261216_120000_Image.jpg";
        share = Robolectric.buildActivity(SaveShareActivity.class).setup().visible().get();
    }

    /** Clicks the button and returns the intent that its chooser offers. */
    private Intent shared(int button) {
        share.findViewById(button).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(SecondActivity.savedPath)), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        return sent;
    }

    @Test
    public void showsThePictureAndSendsItToTheChosenApp() {
        assertSame(SecondActivity.editedBitmap,
                ((BitmapDrawable) ((ImageView) share.findViewById(R.id.iv_save_show)).getDrawable()).getBitmap());
        // The first two buttons pin the send intent to the package shown; the more button leaves
        // the package null so any matching app can take it.
        assertEquals("com.whatsapp", shared(R.id.iv_whatsapp).getPackage());
        assertEquals("com.facebook.katana", shared(R.id.iv_facebook).getPackage());
        assertNull(shared(R.id.iv_Share_More).getPackage());
        // The iv_instagram button starts no activity here.
        share.findViewById(R.id.iv_instagram).performClick();
        assertNull(shadowOf(share).getNextStartedActivity());
    }

    @Test
    public void backOpensTheEditorAndHomeClearsTheTaskToMain() {
        // Back starts the editor again rather than only finishing.
        share.findViewById(R.id.back).performClick();
        assertEquals(SecondActivity.class.getName(), SplashTest.next(share));
        share.findViewById(R.id.home).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Exactly NEW_TASK and CLEAR_TASK and no other flag, so the task is emptied beneath
        // MainActivity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }
}
