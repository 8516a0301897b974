/*
 * Shows a full-screen camera preview and saves one JPEG to the current report's photo location,
 * then finishes with a result. onResume opens and configures the camera, the surface callback
 * starts the preview whenever the surface changes, and onPause, surfaceDestroyed and savePhoto
 * release it again. takePhoto starts a capture using the three picture callbacks built once in
 * onCreate. The camera, cameraReady and isCapturing fields are the state these steps share, and
 * takePhoto checks all three before capturing.
 */
package com.mibedor.cpgcamera.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.ImageView;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.SessionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class ActivityCameraCapture extends Activity implements SurfaceHolder.Callback {

    private Camera camera = null;
    /**
     * Set only at the end of configureCamera, from whether a camera object was obtained; takePhoto
     * refuses to capture while it is false.
     */
    private boolean cameraReady = false;
    SurfaceView previewSurface;
    SurfaceHolder surfaceHolder;
    ImageView captureButton;
    Camera.PictureCallback rawPictureCallback;
    Camera.ShutterCallback shutterCallback;
    Camera.PictureCallback jpegPictureCallback;
    int pendingCount = 0;
    /**
     * Set by takePhoto before takePicture so a second tap cannot start another capture while one
     * is running.
     */
    boolean isCapturing = false;
    /**
     * Target file of savePhoto, resolved in onCreate from the photo filename of the session's
     * current report.
     */
    public Uri photoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_capture);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The session must be loaded before getCurrentReport is read on the next line.
        SessionManager.loadSession(this);

        photoUri = CPGAPI.getPhotoLocation(this, SessionManager.getCurrentReport().photo_filename);

        captureButton = (ImageView)findViewById(R.id.photo_buttonCapture);
        previewSurface = (SurfaceView)findViewById(R.id.surface_camera);
        surfaceHolder = previewSurface.getHolder();
        surfaceHolder.addCallback(this);
        // Push buffers are required for a camera preview surface on old Android versions; newer
        // versions set this type themselves.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // Built once and reused on every takePicture call.
        this.rawPictureCallback = new RawPictureCallback(this);
        this.shutterCallback = new ShutterListener(this);
        this.jpegPictureCallback = new CameraPictureCallback(this);
        captureButton.setOnClickListener(new CaptureButtonListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        SessionManager.saveSession(this);
        // releaseCamera does nothing if onPause already released the camera, because it nulls the
        // field.
        releaseCamera();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The camera is released on every pause so it is not held in the background; onResume
        // opens it again.
        releaseCamera();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Only opens and configures; the preview itself starts later, when surfaceChanged fires.
        configureCamera();
    }


    final void takePhoto()
    {
        if(this.isCapturing || !this.cameraReady || this.camera == null) {
            return;
        }
        this.isCapturing = true;
        // Arguments follow takePicture's order: shutter, raw, then JPEG callback.
        this.camera.takePicture(this.shutterCallback, this.rawPictureCallback, this.jpegPictureCallback);
    }

    public Camera openCamera() {
        Camera cam = null;
        // GINGERBREAD_MR1 is API 10, so this branch runs from API 11 on and uses the indexed open;
        // older versions use Camera.open(), which opens the first back-facing camera.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            int cameraCount = 0;
            cameraCount = Camera.getNumberOfCameras(); // get cameras number

            if ( cameraCount > 0 ) {
                // Index 0 is the first camera the system reports; with zero cameras cam stays
                // null.
                cam = Camera.open(0); // attempt to get a Camera instance
            }

        }else {
            cam = Camera.open();// attempt to get a Camera instance
        }
        return cam;
    }

    private void configureCamera() {

        try {
            this.camera = openCamera();
            // If openCamera returned null, this throws a NullPointerException, which the catch
            // below logs; cameraReady then ends up false.
            Camera.Parameters params = camera.getParameters();
            Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Portrait (rotation 0) turns both the preview and the saved JPEG by 90 degrees,
            // landscape keeps the defaults, and both 180 and 270 use 180.
            switch (display.getRotation()) {
                case Surface.ROTATION_0: // This is display orientation
                    System.out.println("SCREEN_ORIENTATION_PORTRAIT");
                    this.camera.setDisplayOrientation(90);
                    params.set("rotation", 90); // This is image orientation relative to the display
                    break;
                case Surface.ROTATION_90:
                    System.out.println("SCREEN_ORIENTATION_LANDSCAPE");
                    break;
                case Surface.ROTATION_180:
                    System.out.println("SCREEN_ORIENTATION_REVERSE_PORTRAIT");
                    this.camera.setDisplayOrientation(180);
                    params.set("rotation", 180);
                    break;
                case Surface.ROTATION_270:
                    System.out.println("SCREEN_ORIENTATION_REVERSE_LANDSCAPE");
                    this.camera.setDisplayOrientation(180);
                    params.set("rotation", 180);
                    break;
            }
            // set Camera parameters
            params.set("jpeg-quality", 100);

            List<String> focusModes =  params.getSupportedFocusModes();

            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)){ // use auto focus only when supported
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }


            List<Camera.Size> sizes = params.getSupportedPictureSizes();
            // The largest size is chosen by width alone with a strict comparison, so for 1280x720,
            // 1920x1080, 1920x1440 the first 1920-wide entry, 1920x1080, is kept. An empty list
            // makes get(0) throw, and the catch below handles it.
            Camera.Size biggestSize = sizes.get(0);
            for(int i = 0; i < sizes.size(); i++) {
                if(sizes.get(i).width > biggestSize.width) {
                    biggestSize = sizes.get(i); // largest photo size
                }
            }

            params.setPictureSize(
                    biggestSize.width,
                    biggestSize.height
            );

            // Camera.Size equality compares width and height, so the preview matches the picture
            // size only when the camera lists that exact size for previews.
            if (params.getSupportedPreviewSizes().contains(biggestSize)) {
                params.setPreviewSize(biggestSize.width, biggestSize.height);
            }

            // All parameter changes take effect together here; if the driver rejects them the
            // exception is caught and logged, but the opened camera is kept.
            this.camera.setParameters(params);
        }
        catch(Exception e) {
            Log.d("CPG", "ERROR: Could not open camera");
            e.printStackTrace();
        }

        // True whenever a camera was opened, even if setting its parameters failed above.
        this.cameraReady = (this.camera != null);
    }


    private void startPreview() {
        try {
            // With a null camera this throws, and the failure is only logged.
            this.camera.setPreviewDisplay(surfaceHolder);
            this.camera.startPreview();
        }
        catch (Exception e) {
            Log.d("CPG", "EROR: Could not set camera preview");
            e.printStackTrace();
        }
    }


    private void releaseCamera()
    {
        if(this.camera != null)
        {
            try {
                // Preview is stopped before release, and the field is nulled so later
                // releaseCamera calls are no-ops.
                this.camera.stopPreview();
                this.camera.release();
                this.camera = null;
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Runs after the surface is created and on every size or format change, so this is where
        // the preview first starts.
        this.startPreview();
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview display is going away, so the camera is released with it.
        this.releaseCamera();
    }

    /**
     * Writes the JPEG bytes unchanged to photoUri's path. A write error is printed, and the
     * screen then finishes with RESULT_CANCELED instead of RESULT_OK.
     */
    final void savePhoto(byte[] data)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        if (Build.VERSION.SDK_INT >= 9){
            try {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(0, info);
                int cameraRotationOffset = info.facing;
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        File f = new File(photoUri.getPath());

        FileOutputStream fos = null;
        int result = RESULT_OK;
        try {
            fos = new FileOutputStream(f.getPath());
            fos.write(data);
            Log.d("CPG", "Photo saved successfully!");
        }
        catch (Exception e) {
            e.printStackTrace();
            result = RESULT_CANCELED;
        }
        finally {
            // fos is null when the stream could not be opened, so close is attempted only on a
            // stream that exists.
            if (fos != null) {
                try {
                    fos.close();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The camera is released before finishing, and the caller receives the result code with an
        // empty Intent.
        this.releaseCamera();
        this.setResult(result, new Intent());
        this.finish();

    }



}
