/*
 * Holds thirteen int constants that between them take every value from 2131492864 to 2131492876
 * once; menuId0 holds the lowest value and menuId2 the highest, 2131492876.
 */
package com.netease.xone.resources;

public final class MenuResIds {

    public static final int menuId0 = 2131492864;
    public static final int menuId1 = 2131492869;
    public static final int menuId2 = 2131492876;
    public static final int menuId3 = 2131492875;
    public static final int menuId4 = 2131492872;
    /**
     * menuId5 to menuId8 rise by one, 2131492865 to 2131492868.
     */
    public static final int menuId5 = 2131492865;
    public static final int menuId6 = 2131492866;
    public static final int menuId7 = 2131492867;
    public static final int menuId8 = 2131492868;
    public static final int menuId9 = 2131492870;
    public static final int menuId10 = 2131492871;
    public static final int menuId11 = 2131492874;
    public static final int menuId12 = 2131492873;

}
