/*
 * Asks for runtime permissions and runs one stored action when all of them are granted.
 * checkPermission keeps the listener and rationale in fields, so the later result callback can
 * still reach them. If any permission is refused, a dialog shows the rationale, offers the app's
 * system settings, and the action does not run.
 */
package info.belmeza.novice.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import info.belmeza.novice.view.AlertDialog;

/**
 * Runs an action once the runtime permissions it needs are granted. When the user refuses, the
 * rationale is shown with a way to the app's system settings, and the action does not run.
 */
public class PermissionActivity extends AppCompatActivity {

    /**
     * Request code used to match the permission result to this class's request; results with any
     * other code are ignored here.
     */
    private static final int RC_PERM = 123;

    private CheckPermListener mListener;
    private String mRationale;

    /**
     * The action to run once the permissions are granted.
     */
    public interface CheckPermListener {
        void superPermission();
    }

    public void checkPermission(CheckPermListener listener, String rationale, String... perms) {
        // Each call overwrites the stored listener and rationale, so only the latest request's
        // action runs when its result arrives.
        mListener = listener;
        mRationale = rationale;
        if (hasPermissions(perms)) {
            if (mListener != null) {
                mListener.superPermission();
            }
        } else {
            // When any permission is missing, the whole set is requested again, including those
            // already granted.
            ActivityCompat.requestPermissions(this, perms, RC_PERM);
        }
    }

    private boolean hasPermissions(String... perms) {
        // Returns false at the first permission that is not granted; an empty perms array counts
        // as granted.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != RC_PERM) {
            return;
        }
        // An empty results array, which Android returns when the request is interrupted, counts as
        // refused.
        boolean granted = grantResults.length > 0;
        // Each result must be granted; for example {granted, denied} ends with granted false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            if (mListener != null) {
                mListener.superPermission();
            }
        } else {
            showPermissionDenied();
        }
    }

    private void showPermissionDenied() {
        AlertDialog dialog = new AlertDialog();
        // Arguments go in the order title, positive button, negative button, content; the content
        // is the stored rationale.
        dialog.setString("权限申请", "去设置", "取消", mRationale);
        dialog.setListener(new AlertDialog.OnChooseClickListener() {
            @Override
            public void onPositiveClick() {
                // Opens this app's details page in system settings, where the user can grant the
                // permission by hand.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }

            @Override
            public void onNegativeClick() {
            }
        });
        dialog.show(getSupportFragmentManager(), "permission");
    }
}
