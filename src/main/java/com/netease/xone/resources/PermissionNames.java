/*
 * Holds two string constants, each a dotted name starting with the same first three segments as
 * this package.
 */
package com.netease.xone.resources;

public final class PermissionNames {

    public static final String messagePermission = "com.netease.xone.hearthstone.permission.C2D_MESSAGE";
    public static final String signaturePermission = "com.netease.xone.PERMISSION_WITH_SIGNATURE";

}
