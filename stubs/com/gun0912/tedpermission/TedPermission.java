// Stand-in for TedPermission: asks the system for the missing permissions and reports the outcome.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TedPermission {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PermissionListener listener;
        private String[] permissions = new String[0];

        Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        /** Grants at once when nothing is missing; else asks the system through the caller activity. */
        public void check() {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                if (listener != null) listener.onPermissionGranted();
            } else if (context instanceof FragmentActivity) {
                // Asks through a fragment without a view in the caller's activity; TedPermission
                // opens its own activity for the request.
                RequestFragment fragment = new RequestFragment();
                fragment.listener = listener;
                fragment.permissions = missing.toArray(new String[0]);
                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                        .add(fragment, RequestFragment.TAG).commitNow();
            } else if (listener != null) {
                // Without a FragmentActivity, the missing permissions are reported denied without
                // asking; TedPermission asks from its own activity, so any Context works there.
                listener.onPermissionDenied(missing);
            }
        }
    }

    /** A fragment without a view that makes the request and takes the system's answer. */
    public static class RequestFragment extends Fragment {
        static final String TAG = "TedPermission";
        private static final int REQUEST_CODE = 10;
        PermissionListener listener;
        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Recreated by the system without its request: nothing to report to.
                getFragmentManager().beginTransaction().remove(this).commit();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) return;
            List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                int i = Arrays.asList(names).indexOf(permission);
                if (i < 0 || grantResults[i] != PackageManager.PERMISSION_GRANTED) denied.add(permission);
            }
            getFragmentManager().beginTransaction().remove(this).commit();
            if (listener == null) return;
            if (denied.isEmpty()) listener.onPermissionGranted();
            else listener.onPermissionDenied(denied);
        }
    }
}
