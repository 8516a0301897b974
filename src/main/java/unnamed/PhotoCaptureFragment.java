/*
 * Runs the report photo step: it launches the system camera, turns the captured image into a
 * downscaled, rotated JPEG stored under the current report's photo filename, and lets the user
 * rotate, retake or confirm it. The active app module picks photoMode in onCreateView. Mode 1
 * shows one photo in an image view, while modes 2 to 4 keep a list of PhotoData shown in a grid.
 * The report reached through getReport and the static photo cache are shared with the click
 * listener classes. startCamera uses request code 5, which onActivityResult answers by calling
 * savePhotoFile; confirming then goes through finishPhotoSelection, which routes the result
 * onward.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.core.content.ContextCompat;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.beans.OPSBeans;
import com.mibedor.cpgcamera.activities.RootActivity;
import com.mibedor.cpgcamera.adapters.CustomStaggeredGridView;
import com.mibedor.cpgcamera.content.PhotosContentProvider;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.modules.DtaAppModule;
import com.mibedor.cpgcamera.modules.GenericAppModule;
import com.mibedor.cpgcamera.modules.MgrAppModule;
import com.mibedor.cpgcamera.modules.NppAppModule;
import com.mibedor.cpgcamera.modules.OppAppModule;
import com.mibedor.cpgcamera.modules.OpsAppModule;
import com.mibedor.cpgcamera.modules.PromosAppModule;
import com.mibedor.cpgcamera.modules.StsAppModule;
import com.mibedor.cpgcamera.modules.ThsAppModule;
import com.mibedor.cpgcamera.utils.PhotoData;
import com.mibedor.cpgcamera.views.TouchImageView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class PhotoCaptureFragment extends BaseFragment implements BackPressHandler, ColumnListener {
    /**
     * Bundle keys under which onSaveInstanceState stores the capture and retake flags, so onCreate
     * can restore them after the fragment is recreated.
     */
    private static String KEY_CAPTURE_IN_PROGRESS = "PHOTO_CAPTURE_IN_PROGRESS_KEY";
    private static String KEY_RETAKE_PHOTO = "RETAKE_PHOTO_KEY";
    private Button addButton, confirmButton, rotateButton;
    private TouchImageView photoView;
    /**
     * Set while the camera activity is open and cleared at the start of savePhotoFile. When it is
     * restored as true, onCreateView does not launch the camera again.
     */
    private boolean captureInProgress = false;
    private CustomStaggeredGridView photoGrid;
    private PhotoGridAdapter photoAdapter;
    /**
     * Which check photo is being taken, parsed from the PHOTO_FOR_CHECK argument. 1 reads and
     * writes the check-in photo, 2 the check-out photo, and 0 (the default) neither.
     */
    int checkType;
    /**
     * When true, the next successful save in a grid mode overwrites the last PhotoData in the list
     * instead of appending a new one.
     */
    boolean retakeMode = false;
    /**
     * 1 is the single-photo view and 2, 3 and 4 are grid modes; in modes 2 and 3 the add button is
     * disabled at four photos. Set in onCreateView from the active module. A module matched by
     * none of its checks leaves the value unchanged (0 on first creation), and
     * finishPhotoSelection answers 0 with a message.
     */
    int photoMode;
    /**
     * Id of the OPS data item that receives the photo in finishPhotoSelection. It stays 0 when no
     * DATA_ITEM_ID argument is given.
     */
    private long dataItemId;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_CAPTURE_IN_PROGRESS,captureInProgress);
        outState.putBoolean(KEY_RETAKE_PHOTO, retakeMode);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RootActivity.isCheckDataEntryMode = false;

        // Restoring both flags lets a recreated fragment avoid reopening the camera and still know
        // whether the pending photo is a retake.
        if(savedInstanceState != null) {
            if(savedInstanceState.containsKey(KEY_CAPTURE_IN_PROGRESS)) {
                captureInProgress = savedInstanceState.getBoolean(KEY_CAPTURE_IN_PROGRESS);
            }
            if(savedInstanceState.containsKey(KEY_RETAKE_PHOTO)) {
                retakeMode = savedInstanceState.getBoolean(KEY_RETAKE_PHOTO);
            }
        }

        // A report must exist before its photo fields are read below. The listener classes repeat
        // this guard before they use getReport.
        if(getReport() == null) {
            SessionManager.setCurrentReport(new SessionManager.CPGReport());
        }

        // Only a report without a filename gets a new one, so an existing name survives recreation
        // of the fragment.
        if(getReport().photo_filename == null) {
            generatePhotoFilename();
        }

        // getArguments must be non-null here, and the value must be a decimal string or
        // Integer.parseInt throws NumberFormatException. An existing check photo is copied into
        // the report's working filename and rotation, so rotate and retake act on it.
        if (getArguments().containsKey("PHOTO_FOR_CHECK")){
            checkType = Integer.parseInt(getArguments().getString("PHOTO_FOR_CHECK"));
            PhotoData photoData = null;
            if (checkType == 1){
                photoData = getReport().getCheckInPhoto();
            }else if (checkType == 2){
                photoData = getReport().getCheckOutPhoto();
            }
            if (photoData != null) {
                getReport().photo_filename = photoData.getFileName();
                getReport().photo_rotation = photoData.getRotation();
            }
        }
        // A null id string leaves dataItemId at 0.
        if (getArguments().containsKey("DATA_ITEM_ID")){
            String id = getArguments().getString("DATA_ITEM_ID");
            if (id != null) {
                dataItemId = Long.parseLong(id);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Determine what mode we should be starting in.
        GenericAppModule activeModule = SessionManager.User.LOGIN_RESPONSE.getActiveAppModule();
        // Module to mode: Dta, Mgr, Npp, Sts and Promos give 1. Ops gives 1 with a non-null
        // DATA_ITEM_ID argument and 2 without one. Ths gives 2, and Opp gives 3 when the report
        // supports brands and 4 otherwise.
        if(activeModule instanceof DtaAppModule || activeModule instanceof MgrAppModule || activeModule instanceof NppAppModule || activeModule instanceof StsAppModule
                || activeModule instanceof OpsAppModule) {
            if (activeModule instanceof OpsAppModule){
                if (getArguments().containsKey("DATA_ITEM_ID") && getArguments().getString("DATA_ITEM_ID") != null){
                    photoMode = 1;
                }else{
                    photoMode = 2;
                }
            }else{
                photoMode = 1;
            }
        }

        if (activeModule instanceof ThsAppModule) {
            photoMode = 2;
        }
        if (activeModule instanceof OppAppModule) {
            photoMode = getReport().isSupportBrands() ? 3 : 4;
        }
        if (activeModule instanceof PromosAppModule) {
            photoMode = 1;
        }

        // Only start capture immediately if it's not already in progress, and if there is no photo waiting in the cache.
        if(!captureInProgress && (photoMode <= 1 || getReport().getPhotoFiles().size() <= 0)) {
            // savePhotoFile first tries to use an image file already waiting in app storage. The
            // camera opens only when that fails and the report has no photo either, as on a first
            // visit to the screen.
            if(!savePhotoFile() && !getReport().hasPhoto(getActivity())) {
                startCamera();
            }
        }

        View v = inflater.inflate(R.layout.fragment_report_photocapture, container, false);

        this.rotateButton = v.findViewById(R.id.btnphotocapture_retake);
        this.addButton = v.findViewById(R.id.btnphotocapture_add);
        this.confirmButton = v.findViewById(R.id.btnphotocapture_confirm);
        this.photoView = v.findViewById(R.id.imgview_photocapture);
        this.photoGrid = v.findViewById(R.id.grid_photo_gallery);

        // Confirm is enabled only once a photo exists. In mode 1 the add button, which rotates the
        // photo there, follows the same rule.
        boolean hasPhoto = getReport().hasPhoto(getActivity());
        confirmButton.setEnabled(hasPhoto);
        if (photoMode == 1) {
            addButton.setEnabled(hasPhoto);
            photoGrid.setVisibility(View.GONE);
            if (hasPhoto)
                photoView.setImageBitmap(getReport().getPhotoBitmap(getActivity(), true));
        }
        // Grid modes hide the single image view and bind the adapter to the list returned by
        // getPhotoFiles. The grid uses column mode 1 for up to two photos and 2 beyond that.
        if (photoMode > 1) {
            this.photoView.setVisibility(View.GONE);
            addButton.setText("Add");
            rotateButton.setText("Rotate");
            photoAdapter = new PhotoGridAdapter(this, getReport().getPhotoFiles());
            photoGrid.setAdapter(photoAdapter);
            photoGrid.setColumnMode(getReport().getPhotoFiles().size() <= 2 ? 1 : 2);
            updateButtonStates(getReport().getPhotoFiles().size());
        }


        // Setup listeners here
        rotateButton.setOnClickListener(new RetakeClickListener(this));
        // The retake button rotates in grid modes and takes a new photo in mode 1, while the add
        // button does the reverse.
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        addButton.setOnClickListener(new AddPhotoClickListener(this));

        if(getReport() == null) {
            SessionManager.setCurrentReport(new SessionManager.CPGReport());
        }

        return v;

    }

    @Override
    public void onStart() {
        super.onStart();

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 5 is the one startCamera uses. A cancelled capture leaves single-photo mode
        // through handleCancel, while grid modes stay on screen and only drop a pending retake.
        if(requestCode == 5) {
            if(photoMode == 1) {
                if (resultCode == Activity.RESULT_OK) {
                    savePhotoFile();
                } else {
                    handleCancel();
                }
            }
            if (photoMode > 1){
                if (resultCode == Activity.RESULT_OK) {
                    savePhotoFile();
                } else {
                    retakeMode = false;
                }
            }
        }
    }

    /**
     * Steps the rotation by 90 degrees and wraps 270 back to 0, so 180 becomes 270 and then 0. In
     * mode 1 it changes the report's rotation and redraws the photo. In grid modes it changes the
     * last PhotoData and copies the value into the report.
     */
    public void rotatePhoto() {
        if(1 == photoMode) {
            if(getReport() == null) {
                SessionManager.setCurrentReport(new SessionManager.CPGReport());
            }
            getReport().photo_rotation = getReport().photo_rotation + 90;
            if(getReport().photo_rotation > 270) {
                getReport().photo_rotation = 0;
            }
            // The shared cache is cleared before the bitmap is fetched again at the new angle.
            SessionManager.CURRENT_PHOTO_CACHE = null;
            photoView.setImageBitmap(getReport().getPhotoBitmap(getActivity(), true));
            // For a check photo, the stored check-in or check-out data gets the new angle too.
            if (checkType > 0){
                getReport().setRotationStsPhotoData(checkType, getReport().photo_rotation);
            }
        }if (photoMode > 1){
            // Only the most recently added photo is rotated. The rotate button that leads here in
            // grid modes is enabled by updateButtonStates only when the list is non-empty.
            PhotoData photoData = getReport().getLastPhotoFile();
            int rotate = photoData.getRotation();
            rotate += 90;
            if (rotate > 270){
                rotate = 0;
            }
            photoData.setRotation(rotate);
            getReport().photo_rotation = rotate;
            photoAdapter.notifyDataSetChanged();
        }
    }

    // Capture a new image from the camera.
    final void startCamera() {
        // Without both permissions it makes the request with code 1001, and
        // onRequestPermissionsResult calls this method again once both are granted.
        if(hasCameraPermissions()) {
            captureInProgress = true;
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // Have the camera write the image to our Content Provider.
            i.putExtra(MediaStore.EXTRA_OUTPUT, PhotosContentProvider.CONTENT_URI);
            // Request code 5 ties the result to onActivityResult.
            startActivityForResult(i, 5);
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
        }
    }

    // Returns false if there is no new photo. Returns true if a new photo is found, and saves that image.

    private boolean savePhotoFile() {
        // Cleared first, so every return path marks the capture as finished.
        captureInProgress = false;

        if(getReport() == null) {
            SessionManager.setCurrentReport(new SessionManager.CPGReport());
        }
        // Without a target filename there is nothing to write to. The waiting image is left in
        // place, and false is returned without a dialog.
        if(getReport().photo_filename == null) {
            return false;
        }
        // The waiting capture is read from NewImage.jpg in the app files directory, the same file
        // getPhotoFile names. If it is missing there is no new photo.
        File photoFile = new File(getActivity().getFilesDir(), "NewImage.jpg");
        if(!photoFile.exists() || photoFile.isDirectory()) {
            return false;
        }
        String photoPath = getReport().photo_filename;
        File fileOutput = new File(CPGAPI.getPhotoLocation(getActivity(), photoPath).getPath());
        FileOutputStream fos = null;
        boolean success = true;
        boolean outOfMemory = false;
        // Up to three attempts are made. The first success breaks out of the loop, while each
        // error is logged to Crashlytics and the attempt repeated, so the flags hold the outcome
        // of the last attempt.
        for (int x=0; x<3; x++) {
            try {
                String file_location = photoFile.getAbsolutePath();
                int rotate=0;
                // An unreadable EXIF block is ignored, and rotate stays 0.
                try {
                    // Read the EXIF orientation to rotate the saved image by.
                    ExifInterface exif = new ExifInterface(file_location);
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            rotate = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            rotate = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            rotate = 270;
                            break;
                    }
                } catch (IOException e) {
                }

                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode reads the image size without allocating pixel memory.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(photoFile.getAbsolutePath(), options);
                int photoWidth = options.outWidth;
                int photoHeight = options.outHeight;

                // Whole megapixels of the captured image.
                float currentMegapixels = photoWidth * photoHeight / 1048576;
                // The target size is 1 megapixel, or the Promos module's configured quality when
                // Promos is the active module.
                float desiredMegapixels = 1.0f;
                if (SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() instanceof PromosAppModule){
                    desiredMegapixels = SessionManager.User.LOGIN_RESPONSE.getPromosAppModule().getPhotoQualityMpx().floatValue();
                }
                float sample_width = photoWidth;
                float sample_height = photoHeight;
                int inSampleSize = 1;

                // Each pass halves both sides and doubles inSampleSize. Example: 4000x3000 gives
                // 11 whole megapixels. One pass gives 2000x1500, and 3000000/2097152 is about
                // 1.43, still above 1. A second pass gives 1000x750, about 0.36, so inSampleSize
                // ends at 4.
                while(currentMegapixels > desiredMegapixels){
                    sample_width /= 2;
                    sample_height /= 2;
                    currentMegapixels = sample_width * sample_height / 2097152.0f;
                    inSampleSize *= 2;
                }

                options.inJustDecodeBounds = false;
                options.inDither = false;
                options.inSampleSize = inSampleSize;
                options.inScaled = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                // Decodes at 1/inSampleSize of the full size, in ARGB_8888.
                Bitmap srcBmp = BitmapFactory.decodeFile(photoFile.getAbsolutePath(), options);

                // Scale the decoded bitmap to about one megapixel.
                float megapixels = (float) Math.sqrt(srcBmp.getWidth() * srcBmp.getHeight() / 1048576.0f);
                // Continuing the example, 1000x750 gives sqrt(0.715), about 0.846, so newscale is
                // about 1.18 and the output is about 1182x887, close to one megapixel. A bitmap of
                // zero size keeps a scale of 1.
                float newscale = 1.0f;
                if (megapixels > 0.0f) {
                    newscale = 1.0f / megapixels;
                }

                Matrix matrix = new Matrix();
                matrix.postScale(newscale, newscale);
                // The EXIF angle is applied to the pixels after scaling, so the stored JPEG is
                // turned by it directly.
                matrix.postRotate(rotate);

                Bitmap outBmp = Bitmap.createBitmap(srcBmp, 0, 0, srcBmp.getWidth(), srcBmp.getHeight(), matrix, true);
                fos = new FileOutputStream(fileOutput.getAbsolutePath());
                // Written as JPEG at quality 50 to the report's photo location, replacing any file
                // already there.
                outBmp.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                fos.close();
                outOfMemory = false;
                success = true;
                break;
            } catch (OutOfMemoryError e) {
                FirebaseCrashlytics.getInstance().log("Failed to use the image.");
                FirebaseCrashlytics.getInstance().recordException(e);
                outOfMemory = true;
                success = false;
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log("Failed to use the image.");
                FirebaseCrashlytics.getInstance().recordException(e);
                outOfMemory = false;
                success = false;
            }
        }
        // onCreateView calls savePhotoFile before the layout is inflated, when these views are
        // still null. The UI is then set up there instead, from the photo list kept below.
        if(confirmButton != null && addButton != null && photoView != null) {
            // In mode 1, confirm and add (rotate) follow the outcome, and the saved photo is shown
            // on success.
            if(photoMode == 1) {
                confirmButton.setEnabled(success);
                addButton.setEnabled(success);
                if (success)
                    photoView.setImageBitmap(getReport().getPhotoBitmap(getActivity(), true));
            }
            if (photoMode > 1){
                if (success){
                    String filename = getReport().photo_filename;
                    int rotation = getReport().photo_rotation;
                    // A retake replaces the last entry's filename and rotation; otherwise the
                    // photo is appended.
                    if(retakeMode){
                        PhotoData photoData = getReport().getLastPhotoFile();
                        photoData.setFileName(filename);
                        photoData.setRotation(rotation);
                        retakeMode = false;
                    }else {
                        getReport().getPhotoFiles().add(new PhotoData(filename, rotation));
                    }
                    photoAdapter.notifyDataSetChanged();
                }
                // Button states follow the list size even after a failure.
                updateButtonStates(getReport().getPhotoFiles().size());
            }
        } else if (success && photoMode > 1) {
            retakeMode = false;
            getReport().getPhotoFiles().add(new PhotoData(getReport().photo_filename, getReport().photo_rotation));
        }
        // Only failures after a capture file was found reach this dialog; the early returns stay
        // silent.
        if (!success) {
            String msg = "Failed to use the image";
            if(outOfMemory) {
                msg += " (out of memory)";
            }
            CPGAPI.showMessageDialog(msg, getActivity());
        }
        return success;
    }

    /**
     * Runs when the camera returns without a photo in mode 1. Dta, Mgr and Npp drop the whole
     * current report and show fragment 3. Sts shows fragment 29 only when the check photo chosen
     * by checkType was never set, and otherwise stays. Any other module pops the back stack.
     */
    private void handleCancel() {
        GenericAppModule activeModule = SessionManager.User.LOGIN_RESPONSE.getActiveAppModule();
        if(activeModule instanceof DtaAppModule || activeModule instanceof MgrAppModule
                || activeModule instanceof NppAppModule) {
            SessionManager.setCurrentReport((SessionManager.CPGReport) null);
            mainListener.showFragment(3, false, false);
        }else if (activeModule instanceof StsAppModule){
            if ((checkType == 1 && getReport().getCheckInPhoto() == null)
                    || (checkType == 2 && getReport().getCheckOutPhoto() == null)){
                mainListener.showFragmentAnimated(29, true, true, true, new String[0]);
            }
        }else{
            getFragmentManager().popBackStack();
        }
    }

    /**
     * Cleans up per module before leaving. Dta, Mgr and Npp discard the report. Sts and Promos
     * clear the working filename and reset rotation to the user default. Ths and Opp replace the
     * photo list with an empty one. Returns true in every case.
     */
    @Override
    public boolean onBackPressed() {
        GenericAppModule activeModule = SessionManager.User.LOGIN_RESPONSE.getActiveAppModule();
        if(activeModule instanceof DtaAppModule || activeModule instanceof MgrAppModule
                || activeModule instanceof NppAppModule) {
            SessionManager.setCurrentReport((SessionManager.CPGReport) null);
        }

        if(activeModule instanceof StsAppModule || activeModule instanceof PromosAppModule){
            getReport().photo_filename = null;
            getReport().photo_rotation = SessionManager.User.DEFAULT_PHOTO_ROTATION;
        }
        if(activeModule instanceof ThsAppModule || activeModule instanceof OppAppModule) {
            getReport().setPhotoFiles(new ArrayList<PhotoData>());
        }
        return true;
    }
    /**
     * The same NewImage.jpg path that savePhotoFile reads the waiting capture from.
     */
    public static File getPhotoFile(Context context) {
        return new File(context.getFilesDir(), "NewImage.jpg");
    }

    public static void deletePhotoFile(Context context) {
        File file = getPhotoFile(context);
        // Deletes only a regular file; a missing file or a directory is left alone.
        if( file != null && file.exists() && !file.isDirectory()) {
            file.delete();
        }
    }

    /**
     * Hands the confirmed photo onward, depending on photoMode and the active module.
     */
    final void finishPhotoSelection() {
        if(photoMode == 1) {
            GenericAppModule activeModule = SessionManager.User.LOGIN_RESPONSE.getActiveAppModule();
            if (activeModule instanceof DtaAppModule || activeModule instanceof NppAppModule) {
                mainListener.showFragment(5, true, true);
            }

            if (activeModule instanceof MgrAppModule) {
                mainListener.showFragment(6, true, true);
            }
            // The working filename and rotation become the check-in or check-out PhotoData. They
            // are then reset, so the next check starts from the default rotation with no filename.
            if (activeModule instanceof StsAppModule) {
                String photoFileName = getReport().photo_filename;
                int photoFileRotation = getReport().photo_rotation;

                if(checkType == 1){
                    getReport().setCheckInPhoto(new PhotoData(photoFileName, photoFileRotation));
                }else if (checkType == 2){
                    getReport().setCheckOutPhoto(new PhotoData(photoFileName, photoFileRotation));
                }
                getReport().photo_filename = null;
                getReport().photo_rotation = SessionManager.User.DEFAULT_PHOTO_ROTATION;
                mainListener.showFragmentAnimated(29, true, true, true, new String[0]);
            }

            // The photo is attached to the data item found by dataItemId. The working filename is
            // cleared only when the item is found, but the back stack pops either way.
            if(activeModule instanceof OpsAppModule) {
                OPSBeans.OPSDataItem item = getReport().getRootOPSScreenFlow().findDataItemByID(dataItemId);
                if (item != null){
                    item.setPhotoPath(getReport().photo_filename);
                    item.setPhoto_rotation(getReport().photo_rotation);
                    getReport().photo_filename = null;
                }
                getFragmentManager().popBackStack();
            }

            // The photo is appended to the Promos report's list and the working filename cleared,
            // while the rotation is kept.
            if (activeModule instanceof PromosAppModule) {
                String photoFileName = getReport().photo_filename;
                int photoFileRotation = getReport().photo_rotation;
                getReport().photo_filename = null;
                ((PromosAppModule) activeModule).getPromoReport().getPhotoData()
                        .add(new PhotoData(photoFileName, photoFileRotation));
                getFragmentManager().popBackStack();
            }
        }
        else if (photoMode == 2){
            // Grid modes go to fragment 33 with no further work here, since their photos are
            // already in the report's list.
            mainListener.showFragment(33, true, true);
        } else if(photoMode == 3 || photoMode == 4) {
            mainListener.showFragment(33, true, true);
        } else {
            // Reached for mode 0, when no module check in onCreateView set a mode.
            CPGAPI.showMessageDialog("No application found.", getActivity());
        }
    }

    final void generatePhotoFilename() {
        // Names take the form cpg_report_<n>.jpg, with n from 0 to 999999998, for example
        // cpg_report_4821.jpg. The name is written to the report returned by getReport, which must
        // not be null.
        Random generator = new Random();
        getReport().photo_filename = "cpg_report_" + generator.nextInt(999999999) + ".jpg";
    }

    @Override
    public void onPhotoCountChanged(int count) {
        updateButtonStates(count);
    }

    /**
     * Syncs the buttons and grid layout with the photo count. It needs photoGrid and photoAdapter,
     * which only grid modes set up. Example: a count of 4 in mode 2 enables rotate and confirm,
     * disables add, and gives the adapter 3 columns, while the grid column count is left as it
     * was. A count of 0 disables confirm and leaves add unchanged. Mode 4 never disables add.
     */
    private void updateButtonStates(int count){

        if (2 == photoMode || photoMode == 3 || photoMode == 4){
                rotateButton.setEnabled(count > 0 ? true : false);
        }
        if (count > 0){
            confirmButton.setEnabled(true);
            if (count == 4 && (photoMode == 2 || photoMode == 3)){
                addButton.setEnabled(false);
            }else{
                addButton.setEnabled(true);
                if (count == 1 || count == 2){
                    photoGrid.setColumnCount(1);
                }
                if (count > 2){
                    photoGrid.setColumnCount(2);
                }
            }

        }else{
            confirmButton.setEnabled(false);
        }
        if (count < 3){
            photoAdapter.setColumns(2);
        }else{
            photoAdapter.setColumns(3);
        }
    }
    /**
     * Before API 23 (Android 6.0), permissions are granted at install time, so no runtime check is
     * needed. From then on, both camera and storage write access must be granted.
     */
    private boolean hasCameraPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true;
        return (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both results must be granted: index 0 is CAMERA and index 1 is WRITE_EXTERNAL_STORAGE,
        // matching the order requested in startCamera. A shorter array counts as a denial.
        if (requestCode == 1001) {
            //If permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            } else {
                // If either permission cannot show a rationale, the dialog offers a Settings
                // button; otherwise it only informs the user.
                boolean show = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) && shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (show == false) {//Never ask again selected, or device policy prohibits the app from having that permission.
                    AlertDialog dialogd = new AlertDialog.Builder(getActivity())
                            .setMessage(R.string.open_settings_camera_permissions)
                            .setPositiveButton("Settings", new OpenSettingsListener(this))
                            .setNegativeButton("Cancel", null)
                            .create();
                    dialogd.show();
                } else {
                    AlertDialog dialogd = new AlertDialog.Builder(getActivity())
                            .setMessage(R.string.open_settings_camera_permissions)
                            .setPositiveButton("OK",null)
                            .create();
                    dialogd.show();
                }
                // A denial returns without calling super, while a grant falls through to it after
                // starting the camera.
                return;
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Prefers the running nested report when one exists, so the photo fields used by this fragment
     * and its listeners belong to the nested report. Returns null only when there is no current
     * report.
     */
    final SessionManager.CPGReport getReport() {
        SessionManager.CPGReport report = SessionManager.getCurrentReport();
        if(report == null) {
            return null;
        }
        if(report.getRunningNestedCPGReport() != null) {
            return report.getRunningNestedCPGReport();
        }
        return report;
    }

}
