/*
 * Holds 175 int constants whose values fill the range 2130771968 to 2130772142 exactly once each,
 * so the set has no gaps and no repeats, but the suffix numbers do not follow value order. Every
 * field is static final with a literal initializer, so Java treats each one as a constant
 * expression. A class that reads one of these fields keeps the value it was compiled with until
 * that class is compiled again, even after the value here changes.
 */
package com.netease.xone.resources;

/**
 * The class is final and declares no constructor, so Java supplies a public no-argument one; an
 * instance carries no state, since every member is static.
 */
public final class AttrResIds {

    /**
     * The suffix is not an offset: attrResId0 is 2130771968 + 14, attrResId1 is + 15 and
     * attrResId2 is + 13, so neighbouring names can hold values in either order.
     */
    public static final int attrResId0 = 2130771982;
    public static final int attrResId1 = 2130771983;
    public static final int attrResId2 = 2130771981;
    public static final int attrResId3 = 2130771979;
    /**
     * No two fields share a value, so all 175 can serve as case labels in one switch; Java rejects
     * a switch whose labels repeat, so giving a field another field's value would break such a
     * switch.
     */
    public static final int attrResId4 = 2130771978;
    public static final int attrResId5 = 2130771975;
    public static final int attrResId6 = 2130771974;
    public static final int attrResId7 = 2130771976;
    public static final int attrResId8 = 2130771980;
    /**
     * attrResId9 (2130772026) sits above attrResId10 (2130772025), so code that sorts or
     * range-checks these fields has to compare the values, not the names.
     */
    public static final int attrResId9 = 2130772026;
    public static final int attrResId10 = 2130772025;
    public static final int attrResId11 = 2130771984;
    public static final int attrResId12 = 2130771985;
    public static final int attrResId13 = 2130771988;
    public static final int attrResId14 = 2130771987;
    public static final int attrResId15 = 2130771990;
    public static final int attrResId16 = 2130771992;
    public static final int attrResId17 = 2130771991;
    public static final int attrResId18 = 2130771989;
    public static final int attrResId19 = 2130771986;
    public static final int attrResId20 = 2130771977;
    public static final int attrResId21 = 2130772031;
    public static final int attrResId22 = 2130772039;
    public static final int attrResId23 = 2130772038;
    /**
     * attrResId24 and attrResId25 hold the third and fourth smallest values in the class, after
     * attrResId153 (2130771968) and attrResId136 (2130771969).
     */
    public static final int attrResId24 = 2130771970;
    public static final int attrResId25 = 2130771971;
    public static final int attrResId26 = 2130772047;
    public static final int attrResId27 = 2130772072;
    public static final int attrResId28 = 2130772073;
    public static final int attrResId29 = 2130771993;
    public static final int attrResId30 = 2130772118;
    public static final int attrResId31 = 2130772129;
    public static final int attrResId32 = 2130772048;
    public static final int attrResId33 = 2130772078;
    public static final int attrResId34 = 2130772042;
    public static final int attrResId35 = 2130771973;
    public static final int attrResId36 = 2130772024;
    public static final int attrResId37 = 2130772040;
    public static final int attrResId38 = 2130772028;
    public static final int attrResId39 = 2130772030;
    public static final int attrResId40 = 2130772063;
    /**
     * attrResId41 to attrResId43 hold the three largest values, 2130772141, 2130772142 and
     * 2130772140; attrResId42 is the top of the range.
     */
    public static final int attrResId41 = 2130772141;
    public static final int attrResId42 = 2130772142;
    public static final int attrResId43 = 2130772140;
    public static final int attrResId44 = 2130772122;
    public static final int attrResId45 = 2130772069;
    public static final int attrResId46 = 2130772130;
    public static final int attrResId47 = 2130772133;
    public static final int attrResId48 = 2130772132;
    public static final int attrResId49 = 2130772134;
    public static final int attrResId50 = 2130772131;
    public static final int attrResId51 = 2130772135;
    public static final int attrResId52 = 2130772128;
    public static final int attrResId53 = 2130772057;
    public static final int attrResId54 = 2130771972;
    public static final int attrResId55 = 2130772027;
    public static final int attrResId56 = 2130772049;
    public static final int attrResId57 = 2130772055;
    public static final int attrResId58 = 2130772075;
    public static final int attrResId59 = 2130772045;
    public static final int attrResId60 = 2130772064;
    public static final int attrResId61 = 2130772051;
    public static final int attrResId62 = 2130772062;
    /**
     * attrResId63 to attrResId67 stay within 2130772106 to 2130772110, in the order +4, +1, +3,
     * +0, +2 from 2130772106.
     */
    public static final int attrResId63 = 2130772110;
    public static final int attrResId64 = 2130772107;
    public static final int attrResId65 = 2130772109;
    public static final int attrResId66 = 2130772106;
    public static final int attrResId67 = 2130772108;
    public static final int attrResId68 = 2130772058;
    public static final int attrResId69 = 2130772060;
    public static final int attrResId70 = 2130772053;
    public static final int attrResId71 = 2130772054;
    public static final int attrResId72 = 2130772080;
    public static final int attrResId73 = 2130772079;
    public static final int attrResId74 = 2130772081;
    public static final int attrResId75 = 2130772136;
    public static final int attrResId76 = 2130772127;
    public static final int attrResId77 = 2130772037;
    /**
     * attrResId78 to attrResId80 are one of the runs where suffix and value rise together:
     * 2130772018, 2130772019, 2130772020.
     */
    public static final int attrResId78 = 2130772018;
    public static final int attrResId79 = 2130772019;
    public static final int attrResId80 = 2130772020;
    public static final int attrResId81 = 2130772046;
    public static final int attrResId82 = 2130772041;
    public static final int attrResId83 = 2130772101;
    public static final int attrResId84 = 2130772077;
    public static final int attrResId85 = 2130772123;
    public static final int attrResId86 = 2130772074;
    public static final int attrResId87 = 2130772029;
    public static final int attrResId88 = 2130772061;
    public static final int attrResId89 = 2130772052;
    public static final int attrResId90 = 2130772050;
    /**
     * attrResId91 to attrResId109 take every value from 2130772082 to 2130772100, nineteen names
     * for nineteen values, in mixed order.
     */
    public static final int attrResId91 = 2130772098;
    public static final int attrResId92 = 2130772094;
    public static final int attrResId93 = 2130772088;
    public static final int attrResId94 = 2130772100;
    public static final int attrResId95 = 2130772090;
    public static final int attrResId96 = 2130772089;
    public static final int attrResId97 = 2130772099;
    public static final int attrResId98 = 2130772083;
    public static final int attrResId99 = 2130772085;
    public static final int attrResId100 = 2130772092;
    public static final int attrResId101 = 2130772084;
    public static final int attrResId102 = 2130772096;
    public static final int attrResId103 = 2130772086;
    public static final int attrResId104 = 2130772091;
    public static final int attrResId105 = 2130772082;
    public static final int attrResId106 = 2130772097;
    public static final int attrResId107 = 2130772095;
    public static final int attrResId108 = 2130772087;
    public static final int attrResId109 = 2130772093;
    public static final int attrResId110 = 2130772065;
    public static final int attrResId111 = 2130772124;
    /**
     * attrResId112 to attrResId122 fill 2130772004 to 2130772015 except 2130772014, which
     * attrResId148 holds.
     */
    public static final int attrResId112 = 2130772004;
    public static final int attrResId113 = 2130772005;
    public static final int attrResId114 = 2130772015;
    public static final int attrResId115 = 2130772006;
    public static final int attrResId116 = 2130772010;
    public static final int attrResId117 = 2130772011;
    public static final int attrResId118 = 2130772007;
    public static final int attrResId119 = 2130772008;
    public static final int attrResId120 = 2130772012;
    public static final int attrResId121 = 2130772013;
    public static final int attrResId122 = 2130772009;
    public static final int attrResId123 = 2130771994;
    public static final int attrResId124 = 2130772137;
    public static final int attrResId125 = 2130772119;
    public static final int attrResId126 = 2130772103;
    public static final int attrResId127 = 2130772104;
    public static final int attrResId128 = 2130772105;
    public static final int attrResId129 = 2130772125;
    /**
     * attrResId130 holds 2130772102, and attrResId126 to attrResId128 hold the next three values,
     * 2130772103 to 2130772105.
     */
    public static final int attrResId130 = 2130772102;
    public static final int attrResId131 = 2130772003;
    public static final int attrResId132 = 2130772002;
    public static final int attrResId133 = 2130772126;
    public static final int attrResId134 = 2130772120;
    public static final int attrResId135 = 2130772044;
    /**
     * attrResId136 holds 2130771969, one above the minimum that attrResId153 holds.
     */
    public static final int attrResId136 = 2130771969;
    public static final int attrResId137 = 2130772066;
    public static final int attrResId138 = 2130771996;
    public static final int attrResId139 = 2130772021;
    public static final int attrResId140 = 2130772017;
    public static final int attrResId141 = 2130772016;
    public static final int attrResId142 = 2130771998;
    public static final int attrResId143 = 2130771997;
    public static final int attrResId144 = 2130772067;
    public static final int attrResId145 = 2130771999;
    public static final int attrResId146 = 2130772000;
    public static final int attrResId147 = 2130772001;
    public static final int attrResId148 = 2130772014;
    public static final int attrResId149 = 2130772068;
    public static final int attrResId150 = 2130772071;
    public static final int attrResId151 = 2130772043;
    public static final int attrResId152 = 2130772138;
    /**
     * attrResId153 holds 2130771968, the lowest value in the class; treating attrResId0 as the
     * lowest would be 14 too high.
     */
    public static final int attrResId153 = 2130771968;
    public static final int attrResId154 = 2130772139;
    public static final int attrResId155 = 2130772070;
    public static final int attrResId156 = 2130772121;
    public static final int attrResId157 = 2130772056;
    public static final int attrResId158 = 2130772076;
    /**
     * attrResId159 to attrResId165 cover 2130772111 to 2130772117 with one swap: attrResId163
     * holds 2130772116 and attrResId164 holds 2130772115.
     */
    public static final int attrResId159 = 2130772111;
    public static final int attrResId160 = 2130772112;
    public static final int attrResId161 = 2130772113;
    public static final int attrResId162 = 2130772114;
    public static final int attrResId163 = 2130772116;
    public static final int attrResId164 = 2130772115;
    public static final int attrResId165 = 2130772117;
    /**
     * attrResId166 to attrResId168 are consecutive, 2130772033 to 2130772035, and attrResId173 and
     * attrResId174 sit on either side of them at 2130772032 and 2130772036.
     */
    public static final int attrResId166 = 2130772033;
    public static final int attrResId167 = 2130772034;
    public static final int attrResId168 = 2130772035;
    public static final int attrResId169 = 2130772059;
    public static final int attrResId170 = 2130771995;
    public static final int attrResId171 = 2130772022;
    public static final int attrResId172 = 2130772023;
    public static final int attrResId173 = 2130772032;
    /**
     * With this last field, all 175 values from 2130771968 to 2130772142 are taken, so a new field
     * stays distinct only with a value outside that range.
     */
    public static final int attrResId174 = 2130772036;

}
