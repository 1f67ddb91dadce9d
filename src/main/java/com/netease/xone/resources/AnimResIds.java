/*
 * Holds nineteen int constants whose values run in step with their suffix: each animIdN equals
 * 2130968576 + N, from animId0 at 2130968576 to animId18 at 2130968594, with no gaps and no
 * repeats.
 */
package com.netease.xone.resources;

public final class AnimResIds {

    public static final int animId0 = 2130968576;
    public static final int animId1 = 2130968577;
    public static final int animId2 = 2130968578;
    public static final int animId3 = 2130968579;
    public static final int animId4 = 2130968580;
    public static final int animId5 = 2130968581;
    public static final int animId6 = 2130968582;
    public static final int animId7 = 2130968583;
    public static final int animId8 = 2130968584;
    public static final int animId9 = 2130968585;
    public static final int animId10 = 2130968586;
    public static final int animId11 = 2130968587;
    public static final int animId12 = 2130968588;
    public static final int animId13 = 2130968589;
    public static final int animId14 = 2130968590;
    public static final int animId15 = 2130968591;
    public static final int animId16 = 2130968592;
    public static final int animId17 = 2130968593;
    /**
     * The run ends here, since 2130968576 + 18 = 2130968594.
     */
    public static final int animId18 = 2130968594;

}
