/*
 * Each PermissionType keeps the manifest permission strings it covers in a varargs array, ready to
 * pass as one request. LOCATION covers fine and coarse location together.
 */
package com.torlevex.permissionutil.constants;

import android.Manifest;

/**
 * Constants of the permission module: the kinds of runtime permission a screen asks for, each with
 * the manifest permissions it stands for.
 */
public final class PermissionConstant {

    private PermissionConstant() {
    }

    public enum PermissionType {
        LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        public final String[] permissions;

        PermissionType(String... permissions) {
            this.permissions = permissions;
        }
    }
}
