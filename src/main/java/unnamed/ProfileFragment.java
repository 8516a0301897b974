/*
 * Shows the signed-in user's profile from the session and lets the user replace or remove the
 * profile photo. After the activity is created, views are looked up and then filled from the
 * session profile. A tap on the photo checks camera permission and offers options; a capture or
 * gallery pick returns through onActivityResult, is cropped, and the cropped image is uploaded.
 * Upload and delete run through ProfileManager with small listener classes that call back here to
 * toggle progress and reload the avatar, and that have the hosting activity, which must implement
 * OnProfileUpdatedListener, refresh its profile header.
 */
package unnamed;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response;
import com.squareup.picasso.Picasso;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.profile.ProfileManager;
import com.mibedor.cpgcamera.API.volley.profile.entities.ProfileInfo;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.activities.RootActivity;
import com.mibedor.cpgcamera.content.PhotosContentProvider;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.utils.ImagePickerUtils;

import java.io.IOException;

public class ProfileFragment extends BaseFragment implements ToolbarTitleProvider {

    /**
     * Set in onAttach from the hosting activity; notifyProfileUpdated calls it.
     */
    private OnProfileUpdatedListener callback;
    private View photoContainer;
    /**
     * Package-visible because UploadResponseListener loads the uploaded image into it;
     * showPhotoOptions offers removal only when it currently holds a drawable.
     */
    ImageView avatar;
    /**
     * URI of the cropped image to upload, set from the cropper result and cleared when the photo
     * is removed.
     */
    private Uri imageUri;
    private TextView nameView;
    private TextView emailView;
    private TextView warehouseView;
    private TextView routeView;
    private ViewGroup warehouseRow;
    private ViewGroup routeRow;
    private View detailsSection;
    private View progressView;
    private ViewGroup roleRow;
    private TextView roleView;


    /**
     * One error listener instance is shared by both the upload and the delete requests.
     */
    private final ErrorListener errorListener = new ProfileErrorListener(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Failing here at attach time means notifyProfileUpdated can call the activity without
        // checking its type later.
        if (!(activity instanceof OnProfileUpdatedListener))
            throw new RuntimeException("Activity should implement OnProfileUpdatedInterface");
        callback = (OnProfileUpdatedListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsEvents.trackMenuOpen("ProfileTap");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must be bound before bindProfile writes to them, and by this point in the
        // lifecycle onCreateView has already produced the view that getView returns.
        bindViews();
        bindProfile();

    }

    private void bindViews() {
        final View view = getView();
        photoContainer = view.findViewById(R.id.container_photo);
        avatar = (ImageView) view.findViewById(R.id.photo);
        nameView = (TextView) view.findViewById(R.id.name);
        progressView = view.findViewById(R.id.progress);
        emailView = (TextView) view.findViewById(R.id.email);
        warehouseView = (TextView) view.findViewById(R.id.warehouse);
        routeView = (TextView) view.findViewById(R.id.route);
        roleView = (TextView) view.findViewById(R.id.role);
        warehouseRow = (ViewGroup) view.findViewById(R.id.warehouse_row);
        routeRow = (ViewGroup) view.findViewById(R.id.route_row);
        roleRow = (ViewGroup) view.findViewById(R.id.role_row);
        detailsSection = view.findViewById(R.id.details_section);
    }

    /**
     * Warehouse, route and role each start hidden and become visible only when the object exists
     * and its name is non-empty. The details section is hidden only when all three are hidden: a
     * profile with only a named route shows the route row and the section. With no profile at all,
     * name and email keep their laid-out text and every detail row is hidden.
     */
    private void bindProfile() {
        boolean warehouseHidden = true;
        boolean routeHidden = true;
        boolean roleHidden = true;
        final ProfileInfo profile = SessionManager.User.getProfile();
        if (profile != null) {
            nameView.setText(profile.getFullName());
            emailView.setText(profile.getEmail());
            if (profile.getTheDeepestWarehouse() != null) {
                warehouseView.setText(profile.getTheDeepestWarehouse().name);
                warehouseHidden = TextUtils.isEmpty(profile.getTheDeepestWarehouse().name);
            }
            if (profile.getRoute() != null) {
                routeView.setText(profile.getRoute().getName());
                routeHidden = TextUtils.isEmpty(profile.getRoute().getName());
            }
            if (profile.getRole() != null) {
                roleView.setText(profile.getRole().getName());
                roleHidden = TextUtils.isEmpty(profile.getRole().getName());
            }
            // The avatar is loaded only when a logo URL is present, so an empty logo leaves the
            // avatar untouched.
            if (!TextUtils.isEmpty(profile.getLogo())) {
                Picasso.with(getActivity())
                        .load(profile.getLogo())
                        .into(avatar);
            }
        }
        warehouseRow.setVisibility(warehouseHidden? View.GONE : View.VISIBLE);
        routeRow.setVisibility(routeHidden? View.GONE : View.VISIBLE);
        roleRow.setVisibility(roleHidden? View.GONE : View.VISIBLE);
        detailsSection.setVisibility(warehouseHidden && routeHidden && roleHidden? View.GONE : View.VISIBLE);
        // The photo click handler is attached even when there is no profile.
        photoContainer.setOnClickListener(new PhotoClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof RootActivity) {
            ((RootActivity)getActivity()).setSessionStarted(false);
        }
    }

    /**
     * Remove is listed first and only when the avatar shows a drawable. The arrays hold string
     * resource IDs, which PhotoOptionsListener switches on.
     */
    final void showPhotoOptions() {
        int[] options = (avatar.getDrawable() != null) ?
                new int[]{ R.string.remove_photo, R.string.make_photo, R.string.open_gallery } :
                new int[]{ R.string.make_photo, R.string.open_gallery };
        OptionPickerDialog dialog = new OptionPickerDialog(getActivity(), options, new PhotoOptionsListener(this));
        dialog.show();
    }

    /**
     * The avatar and stored URI are cleared before the delete request is sent, so the screen does
     * not wait for the server. The delete response only refreshes the header and shows a toast.
     */
    final void removePhoto() {
        avatar.setImageDrawable(null);
        imageUri = null;
        deletePhoto();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Code 1 crops the image at the photos provider URI, where camera capture was directed,
        // and code 2 crops the URI carried by the returned intent.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    ImagePickerUtils.startCrop(this, PhotosContentProvider.CONTENT_URI);
                    break;
                } case 2: {
                    ImagePickerUtils.startCrop(this, intent.getData());
                }
            }
        }
        // Result of the image cropper
        if (requestCode == 203) {
            // The cropper result is read whatever the result code. On success its URI is stored
            // and uploaded; on result code 204 its error message is shown in a short toast.
            final com.theartofdev.edmodo.cropper.CropImage.ActivityResult result = com.theartofdev.edmodo.cropper.CropImage.getActivityResult(intent);
            if (resultCode == Activity.RESULT_OK) {
                imageUri = result.getUri();
                uploadPhoto();
            } else if (resultCode == 204) {
                Toast.makeText(getActivity(), result.getError().getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a granted first result for request 1001 reopens the options. A denial, an empty
        // result, or any other request code shows the message dialog instead.
        if (requestCode == 1001 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showPhotoOptions();
        } else {
            CPGAPI.showMessageDialog(getString(R.string.no_migrant_photo), getActivity());
        }
    }

    @Override
    public String getTitle() {
        return getString(R.string.user_settings);
    }

    /**
     * Progress is shown before decoding. If getBitmap throws, nothing is uploaded, the progress
     * view is hidden and the error is shown.
     */
    private void uploadPhoto() {
        showProgress(true);
        Response.Listener responseListener = new UploadResponseListener(this);
        try {
            // Decoding is synchronous, so the full bitmap is built here before ProfileManager
            // receives it.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imageUri);
            ProfileManager.uploadProfileImage(getActivity(), bitmap, responseListener, errorListener);
        } catch (IOException e) {
            e.printStackTrace();
            showProgress(false);
            Toast.makeText(getActivity(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike upload, no progress view is shown for deletion, though the shared error listener
     * still hides it on failure.
     */
    private void deletePhoto() {
        Response.Listener responseListener = new DeleteResponseListener(this);
        ProfileManager.deleteProfileImage(getActivity(), responseListener, errorListener);
    }

    /**
     * Called around uploads here, and by ImageLoadCallback and ProfileErrorListener to hide the
     * indicator once a request or image load ends.
     */
    void showProgress(boolean show) {
        progressView.setVisibility(show? View.VISIBLE : View.GONE);
    }

    /**
     * Asks the hosting activity to refresh its profile header after a successful upload or delete.
     */
    final void notifyProfileUpdated() {
        callback.refreshProfileHeader();
    }


}
