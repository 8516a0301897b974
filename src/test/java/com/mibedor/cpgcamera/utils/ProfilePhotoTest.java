package com.mibedor.cpgcamera.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.ExifInterface;
import android.provider.MediaStore;

import com.mibedor.cpgcamera.AppDriver;
import com.mibedor.cpgcamera.Onboarding;
import com.mibedor.cpgcamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ProfileFragment;

/** The EXIF orientation of a profile photo from the camera reaches the cropper as its initial rotation. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePhotoTest {

    @Test
    public void cameraPhotoIsTurnedAsItsExifSays() throws PackageManager.NameNotFoundException {
        AppDriver app = Onboarding.annaAtHome();
        app.tap(R.id.navigation_edit_button).waitFor("the profile", () -> app.form() instanceof ProfileFragment);
        ComponentName camera = new ComponentName("camera.app", "camera.app.Capture"); // the device's camera app
        shadowOf(app.activity.getPackageManager()).addActivityIfNotPresent(camera);
        // Robolectric's package manager resolves the capture intent only to an activity whose
        // filter has this action and the DEFAULT category.
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.activity.getPackageManager()).addIntentFilterForActivity(camera, capture);

        app.tap(R.id.container_photo).allow();
        ((AlertDialog) app.dialog()).getListView().performItemClick(null, 0, 0); // take a photo
        app.camera(Color.RED, ExifInterface.ORIENTATION_ROTATE_90);
        // ROTATE_90 must arrive as 90 in the cropper.rotation extra. Reading the default of 0
        // would mean the extra was absent.
        assertEquals(90, shadowOf(app.activity).getNextStartedActivityForResult().intent.getIntExtra("cropper.rotation", 0));
    }
}
