/*
 * Holds 162 int constants whose values fill 2131427328 to 2131427489, each used exactly once, with
 * the suffix numbers following value order only in stretches. All are static final fields with
 * literal initializers, so Java treats them as constant expressions, and a class that reads them
 * sees a new value only after it is compiled again. The range lies apart from those of the other
 * classes in this package.
 */
package com.netease.xone.resources;

/**
 * Final and without a declared constructor, so the implicit public no-argument constructor exists;
 * an instance holds no state.
 */
public final class LayoutResIds {

    /**
     * The suffix is not an offset from the lowest value: layoutId0 is 2131427328 + 1, while
     * layoutId7 holds 2131427328 itself, the lowest value in the class.
     */
    public static final int layoutId0 = 2131427329;
    /**
     * Since no two fields share a value, they can all be case labels in one switch; Java refuses
     * to compile a switch with a repeated label, so a duplicated value would show up there.
     */
    public static final int layoutId1 = 2131427330;
    public static final int layoutId2 = 2131427334;
    public static final int layoutId3 = 2131427332;
    public static final int layoutId4 = 2131427333;
    public static final int layoutId5 = 2131427331;
    public static final int layoutId6 = 2131427335;
    public static final int layoutId7 = 2131427328;
    public static final int layoutId8 = 2131427341;
    public static final int layoutId9 = 2131427342;
    public static final int layoutId10 = 2131427338;
    public static final int layoutId11 = 2131427336;
    public static final int layoutId12 = 2131427337;
    public static final int layoutId13 = 2131427340;
    public static final int layoutId14 = 2131427339;
    /**
     * layoutId15 holds 2131427343; from layoutId0 to layoutId15 the sixteen names cover 2131427328
     * to 2131427343 with none left out.
     */
    public static final int layoutId15 = 2131427343;
    public static final int layoutId16 = 2131427379;
    /**
     * layoutId17 to layoutId19 hold 2131427367, 2131427365 and 2131427366, so the middle name of
     * the three holds the smallest value.
     */
    public static final int layoutId17 = 2131427367;
    public static final int layoutId18 = 2131427365;
    public static final int layoutId19 = 2131427366;
    public static final int layoutId20 = 2131427381;
    public static final int layoutId21 = 2131427380;
    public static final int layoutId22 = 2131427369;
    public static final int layoutId23 = 2131427368;
    /**
     * layoutId24 and layoutId25 hold 2131427488 and 2131427489, the two highest values, although
     * they come early in the list.
     */
    public static final int layoutId24 = 2131427488;
    public static final int layoutId25 = 2131427489;
    /**
     * layoutId26 to layoutId52 hold every value from 2131427452 to 2131427478, twenty-seven names
     * for twenty-seven values in mixed order.
     */
    public static final int layoutId26 = 2131427452;
    public static final int layoutId27 = 2131427456;
    public static final int layoutId28 = 2131427457;
    public static final int layoutId29 = 2131427468;
    public static final int layoutId30 = 2131427458;
    public static final int layoutId31 = 2131427469;
    public static final int layoutId32 = 2131427459;
    public static final int layoutId33 = 2131427460;
    public static final int layoutId34 = 2131427470;
    public static final int layoutId35 = 2131427461;
    public static final int layoutId36 = 2131427462;
    public static final int layoutId37 = 2131427471;
    public static final int layoutId38 = 2131427463;
    public static final int layoutId39 = 2131427464;
    public static final int layoutId40 = 2131427465;
    public static final int layoutId41 = 2131427472;
    public static final int layoutId42 = 2131427473;
    public static final int layoutId43 = 2131427466;
    public static final int layoutId44 = 2131427453;
    public static final int layoutId45 = 2131427467;
    public static final int layoutId46 = 2131427454;
    public static final int layoutId47 = 2131427455;
    public static final int layoutId48 = 2131427474;
    public static final int layoutId49 = 2131427475;
    public static final int layoutId50 = 2131427476;
    public static final int layoutId51 = 2131427477;
    public static final int layoutId52 = 2131427478;
    /**
     * layoutId53 to layoutId74 take 2131427382 to 2131427403, with layoutId53 at the bottom and
     * layoutId74 and layoutId73 holding the next two values, 2131427383 and 2131427384.
     */
    public static final int layoutId53 = 2131427382;
    public static final int layoutId54 = 2131427387;
    public static final int layoutId55 = 2131427388;
    public static final int layoutId56 = 2131427389;
    public static final int layoutId57 = 2131427390;
    public static final int layoutId58 = 2131427400;
    public static final int layoutId59 = 2131427391;
    public static final int layoutId60 = 2131427392;
    public static final int layoutId61 = 2131427393;
    public static final int layoutId62 = 2131427394;
    public static final int layoutId63 = 2131427395;
    public static final int layoutId64 = 2131427385;
    public static final int layoutId65 = 2131427396;
    public static final int layoutId66 = 2131427397;
    public static final int layoutId67 = 2131427386;
    public static final int layoutId68 = 2131427398;
    public static final int layoutId69 = 2131427399;
    public static final int layoutId70 = 2131427401;
    public static final int layoutId71 = 2131427402;
    public static final int layoutId72 = 2131427403;
    public static final int layoutId73 = 2131427384;
    public static final int layoutId74 = 2131427383;
    /**
     * layoutId75 and layoutId76 hold 2131427351 and 2131427352, between the values of layoutId147
     * (2131427350) and layoutId146 (2131427353).
     */
    public static final int layoutId75 = 2131427351;
    public static final int layoutId76 = 2131427352;
    public static final int layoutId77 = 2131427404;
    public static final int layoutId78 = 2131427479;
    public static final int layoutId79 = 2131427480;
    public static final int layoutId80 = 2131427408;
    public static final int layoutId81 = 2131427409;
    /**
     * layoutId82 and layoutId83 hold 2131427376 and 2131427375, descending.
     */
    public static final int layoutId82 = 2131427376;
    public static final int layoutId83 = 2131427375;
    public static final int layoutId84 = 2131427406;
    public static final int layoutId85 = 2131427407;
    public static final int layoutId86 = 2131427405;
    public static final int layoutId87 = 2131427410;
    public static final int layoutId88 = 2131427417;
    /**
     * layoutId88 to layoutId128 interleave three rising runs: 2131427411 to 2131427416 at
     * layoutId97, 100, 105, 110, 112 and 115; 2131427417 to 2131427435 starting at layoutId88; and
     * 2131427436 to 2131427451 starting at layoutId89 and ending at layoutId128.
     */
    public static final int layoutId89 = 2131427436;
    public static final int layoutId90 = 2131427418;
    public static final int layoutId91 = 2131427437;
    public static final int layoutId92 = 2131427438;
    public static final int layoutId93 = 2131427419;
    public static final int layoutId94 = 2131427420;
    public static final int layoutId95 = 2131427439;
    public static final int layoutId96 = 2131427421;
    public static final int layoutId97 = 2131427411;
    public static final int layoutId98 = 2131427422;
    public static final int layoutId99 = 2131427440;
    public static final int layoutId100 = 2131427412;
    public static final int layoutId101 = 2131427423;
    public static final int layoutId102 = 2131427424;
    public static final int layoutId103 = 2131427441;
    public static final int layoutId104 = 2131427425;
    public static final int layoutId105 = 2131427413;
    public static final int layoutId106 = 2131427426;
    public static final int layoutId107 = 2131427442;
    public static final int layoutId108 = 2131427427;
    public static final int layoutId109 = 2131427428;
    public static final int layoutId110 = 2131427414;
    public static final int layoutId111 = 2131427429;
    public static final int layoutId112 = 2131427415;
    public static final int layoutId113 = 2131427430;
    public static final int layoutId114 = 2131427431;
    public static final int layoutId115 = 2131427416;
    public static final int layoutId116 = 2131427432;
    public static final int layoutId117 = 2131427433;
    public static final int layoutId118 = 2131427434;
    public static final int layoutId119 = 2131427435;
    public static final int layoutId120 = 2131427443;
    public static final int layoutId121 = 2131427444;
    public static final int layoutId122 = 2131427445;
    public static final int layoutId123 = 2131427446;
    public static final int layoutId124 = 2131427447;
    public static final int layoutId125 = 2131427448;
    public static final int layoutId126 = 2131427449;
    public static final int layoutId127 = 2131427450;
    public static final int layoutId128 = 2131427451;
    public static final int layoutId129 = 2131427377;
    /**
     * layoutId130 to layoutId139 count down by one, from 2131427364 to 2131427355.
     */
    public static final int layoutId130 = 2131427364;
    public static final int layoutId131 = 2131427363;
    public static final int layoutId132 = 2131427362;
    public static final int layoutId133 = 2131427361;
    public static final int layoutId134 = 2131427360;
    public static final int layoutId135 = 2131427359;
    public static final int layoutId136 = 2131427358;
    public static final int layoutId137 = 2131427357;
    public static final int layoutId138 = 2131427356;
    public static final int layoutId139 = 2131427355;
    /**
     * layoutId140 and layoutId141 also count down, 2131427374 then 2131427373.
     */
    public static final int layoutId140 = 2131427374;
    public static final int layoutId141 = 2131427373;
    public static final int layoutId142 = 2131427344;
    public static final int layoutId143 = 2131427346;
    public static final int layoutId144 = 2131427345;
    public static final int layoutId145 = 2131427354;
    public static final int layoutId146 = 2131427353;
    public static final int layoutId147 = 2131427350;
    public static final int layoutId148 = 2131427348;
    public static final int layoutId149 = 2131427349;
    public static final int layoutId150 = 2131427347;
    public static final int layoutId151 = 2131427371;
    public static final int layoutId152 = 2131427372;
    public static final int layoutId153 = 2131427370;
    /**
     * layoutId154 to layoutId160 rise by one, 2131427481 to 2131427487, just below the two highest
     * values held by layoutId24 and layoutId25.
     */
    public static final int layoutId154 = 2131427481;
    public static final int layoutId155 = 2131427482;
    public static final int layoutId156 = 2131427483;
    public static final int layoutId157 = 2131427484;
    public static final int layoutId158 = 2131427485;
    public static final int layoutId159 = 2131427486;
    public static final int layoutId160 = 2131427487;
    /**
     * The last field holds 2131427378, one above layoutId129 (2131427377), so it is the last name
     * but not the last value.
     */
    public static final int layoutId161 = 2131427378;

}
