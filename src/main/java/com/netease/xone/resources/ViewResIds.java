/*
 * Holds eight int constants covering 2131296256 to 2131296263 once each; viewId0, viewId6 and
 * viewId7 equal 2131296256 plus their suffix, while viewId1 to viewId5 are reordered.
 */
package com.netease.xone.resources;

public final class ViewResIds {

    public static final int viewId0 = 2131296256;
    public static final int viewId1 = 2131296258;
    public static final int viewId2 = 2131296260;
    public static final int viewId3 = 2131296261;
    public static final int viewId4 = 2131296259;
    public static final int viewId5 = 2131296257;
    public static final int viewId6 = 2131296262;
    public static final int viewId7 = 2131296263;

}
