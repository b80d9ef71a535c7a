/*
 * Checks and requests four Android runtime permissions for one Activity: microphone, external
 * storage write, phone state and camera. Each check method asks ContextCompat whether the
 * permission is granted, and shows nothing to the user. Each request method either shows a toast
 * or shows an OK/Cancel dialog whose OK button starts the system permission request. The answer
 * goes to the owning Activity's permission-result callback, tagged with one of the public request
 * codes.
 */
package com.app.meriteam.utils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

public class MarshMallowPermission {

    /**
     * The Activity's result callback receives this code back, so it can tell which permission was
     * answered. The four codes 1 to 4 are distinct, so each maps to one request method.
     */
    public static final int RECORD_PERMISSION_REQUEST_CODE = 1;
    public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 2;
    public static final int CAMERA_PERMISSION_REQUEST_CODE = 3;
    public static final int READ_PHONE_STATE_REQUEST_CODE=4;
    /**
     * Serves as the context for the permission checks, toasts and dialog, and as the target of
     * requestPermissions, so it must be a live, showing Activity.
     */
    Activity activity;
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS=124;

    public MarshMallowPermission(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns true only for PERMISSION_GRANTED; any other result, such as denied, gives false.
     */
    public boolean checkPermissionForRecord() {
        int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkPermissionForExternalStorage() {
        int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkPermissionForReadPhoneStorage() {
        int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkPermissionForCamera() {
        int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissionForRecord() {
        // The rationale flag is true when the system advises explaining the permission, typically
        // after an earlier denial. In that branch only a long toast appears and no request is
        // made, so the user must grant the permission in App Settings. Otherwise the dialog is
        // shown.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)) {
            Toast.makeText(activity, "Microphone permission needed for recording. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
        } else {
            showMessageOKCancel("You need to allow access to Microphone",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Runs only when the user taps OK, so the system prompt appears after
                            // the dialog and never on Cancel. The answer arrives with code 1.
                            ActivityCompat.requestPermissions(activity,
                                    new String[]{Manifest.permission.RECORD_AUDIO},
                                    RECORD_PERMISSION_REQUEST_CODE);
                        }
                    });
        }
    }

    public void requestPermissionForExternalStorage() {
        // Follows the same flow as the record request: toast when a rationale is advised,
        // otherwise dialog then request.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(activity, "External Storage permission needed. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
        } else {
            showMessageOKCancel("You need to allow access to External Storage",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The result is reported to the Activity with code 2.
                            ActivityCompat.requestPermissions(activity,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
                        }
                    });
        }
    }

    public void requestPermissionForReadPhoneStorage() {
        // Follows the same toast-or-dialog flow for READ_PHONE_STATE.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE)) {
            Toast.makeText(activity, "Read Phone Storage permission needed. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
        } else {
            showMessageOKCancel("You need to allow access to Read Phone Storage",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The result is reported to the Activity with code 4.
                            ActivityCompat.requestPermissions(activity,
                                    new String[]{Manifest.permission.READ_PHONE_STATE},
                                    READ_PHONE_STATE_REQUEST_CODE);
                        }
                    });
        }
    }

    public void requestPermissionForCamera() {
        // Follows the same toast-or-dialog flow for CAMERA.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            Toast.makeText(activity, "Camera permission needed. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
        } else {
            showMessageOKCancel("You need to allow access to Camera",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The result is reported to the Activity with code 3.
                            ActivityCompat.requestPermissions(activity,
                                    new String[]{Manifest.permission.CAMERA},
                                    CAMERA_PERMISSION_REQUEST_CODE);
                        }
                    });
        }
    }

    /**
     * The negative button has a null listener, so Cancel only dismisses the dialog and no
     * permission request or callback follows.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

}
