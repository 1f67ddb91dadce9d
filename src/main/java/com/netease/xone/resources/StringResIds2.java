/*
 * Holds thirty-nine int constants that take every value from 2131558400 to 2131558438 exactly
 * once; the first twenty-four names are shuffled over 2131558400 to 2131558423 and the rest follow
 * their suffix. As static final fields with literal initializers they are constant expressions, so
 * a reading class keeps the value it was compiled with until it is compiled again.
 */
package com.netease.xone.resources;

public final class StringResIds2 {

    /**
     * stringId0 holds 2131558400 + 10; the lowest value, 2131558400, belongs to stringId2.
     */
    public static final int stringId0 = 2131558410;
    public static final int stringId1 = 2131558408;
    public static final int stringId2 = 2131558400;
    public static final int stringId3 = 2131558401;
    public static final int stringId4 = 2131558407;
    public static final int stringId5 = 2131558409;
    public static final int stringId6 = 2131558411;
    public static final int stringId7 = 2131558405;
    /**
     * stringId8 to stringId10 rise by one, 2131558420 to 2131558422.
     */
    public static final int stringId8 = 2131558420;
    public static final int stringId9 = 2131558421;
    public static final int stringId10 = 2131558422;
    public static final int stringId11 = 2131558406;
    public static final int stringId12 = 2131558417;
    public static final int stringId13 = 2131558412;
    public static final int stringId14 = 2131558416;
    public static final int stringId15 = 2131558419;
    public static final int stringId16 = 2131558418;
    public static final int stringId17 = 2131558423;
    public static final int stringId18 = 2131558414;
    public static final int stringId19 = 2131558415;
    /**
     * stringId20 to stringId22 hold 2131558402 to 2131558404.
     */
    public static final int stringId20 = 2131558402;
    public static final int stringId21 = 2131558403;
    public static final int stringId22 = 2131558404;
    public static final int stringId23 = 2131558413;
    /**
     * From stringId24 to stringId38 each value is 2131558400 + N, so stringId24 holds 2131558424
     * and stringId38 holds 2131558438.
     */
    public static final int stringId24 = 2131558424;
    public static final int stringId25 = 2131558425;
    public static final int stringId26 = 2131558426;
    public static final int stringId27 = 2131558427;
    public static final int stringId28 = 2131558428;
    public static final int stringId29 = 2131558429;
    public static final int stringId30 = 2131558430;
    public static final int stringId31 = 2131558431;
    public static final int stringId32 = 2131558432;
    public static final int stringId33 = 2131558433;
    public static final int stringId34 = 2131558434;
    public static final int stringId35 = 2131558435;
    public static final int stringId36 = 2131558436;
    public static final int stringId37 = 2131558437;
    public static final int stringId38 = 2131558438;

}
