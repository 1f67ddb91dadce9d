/*
 * Holds 139 int constants whose values fill 2131361792 to 2131361930, each value exactly once,
 * with suffix order and value order differing. Each is a static final field with a literal
 * initializer, so Java treats it as a constant expression, and a class that reads it sees a
 * changed value only once that class is compiled again. No value here falls inside the ranges of
 * the other classes in this package, so a number from this package alone shows which class it
 * belongs to.
 */
package com.netease.xone.resources;

/**
 * Final with no declared constructor, so Java supplies a public no-argument one; an instance holds
 * no state because all members are static.
 */
public final class DrawableResIds {

    /**
     * drawableResId0 and drawableResId1 hold the two lowest values, 2131361792 and 2131361793, and
     * the next two names jump to 2131361796 and 2131361797.
     */
    public static final int drawableResId0 = 2131361792;
    /**
     * No two fields share a value, so any set of them can be case labels in one switch; giving one
     * field another's value would make such a switch fail to compile with a duplicate label.
     */
    public static final int drawableResId1 = 2131361793;
    public static final int drawableResId2 = 2131361796;
    public static final int drawableResId3 = 2131361797;
    /**
     * drawableResId4 and drawableResId5 fill the gap left above them: 2131361794 and 2131361795.
     */
    public static final int drawableResId4 = 2131361794;
    public static final int drawableResId5 = 2131361795;
    /**
     * drawableResId6 to drawableResId9 run from 2131361920 to 2131361923, near the top of the
     * range, so a lower suffix does not mean a lower value.
     */
    public static final int drawableResId6 = 2131361920;
    public static final int drawableResId7 = 2131361921;
    public static final int drawableResId8 = 2131361922;
    public static final int drawableResId9 = 2131361923;
    public static final int drawableResId10 = 2131361811;
    public static final int drawableResId11 = 2131361825;
    public static final int drawableResId12 = 2131361838;
    public static final int drawableResId13 = 2131361800;
    public static final int drawableResId14 = 2131361810;
    public static final int drawableResId15 = 2131361832;
    public static final int drawableResId16 = 2131361826;
    public static final int drawableResId17 = 2131361803;
    public static final int drawableResId18 = 2131361830;
    public static final int drawableResId19 = 2131361831;
    /**
     * drawableResId20 to drawableResId22 rise by one each, 2131361884 to 2131361886.
     */
    public static final int drawableResId20 = 2131361884;
    public static final int drawableResId21 = 2131361885;
    public static final int drawableResId22 = 2131361886;
    public static final int drawableResId23 = 2131361805;
    public static final int drawableResId24 = 2131361804;
    public static final int drawableResId25 = 2131361816;
    /**
     * drawableResId26 holds 2131361877, one above the block that drawableResId67 to
     * drawableResId77 fill.
     */
    public static final int drawableResId26 = 2131361877;
    public static final int drawableResId27 = 2131361817;
    public static final int drawableResId28 = 2131361808;
    public static final int drawableResId29 = 2131361917;
    public static final int drawableResId30 = 2131361918;
    public static final int drawableResId31 = 2131361919;
    public static final int drawableResId32 = 2131361913;
    public static final int drawableResId33 = 2131361849;
    public static final int drawableResId34 = 2131361847;
    public static final int drawableResId35 = 2131361848;
    public static final int drawableResId36 = 2131361843;
    public static final int drawableResId37 = 2131361844;
    public static final int drawableResId38 = 2131361842;
    public static final int drawableResId39 = 2131361899;
    public static final int drawableResId40 = 2131361814;
    public static final int drawableResId41 = 2131361813;
    public static final int drawableResId42 = 2131361889;
    public static final int drawableResId43 = 2131361890;
    public static final int drawableResId44 = 2131361891;
    public static final int drawableResId45 = 2131361799;
    public static final int drawableResId46 = 2131361806;
    /**
     * drawableResId47 to drawableResId49 count down: 2131361853, 2131361852, 2131361851.
     */
    public static final int drawableResId47 = 2131361853;
    public static final int drawableResId48 = 2131361852;
    public static final int drawableResId49 = 2131361851;
    public static final int drawableResId50 = 2131361822;
    public static final int drawableResId51 = 2131361835;
    public static final int drawableResId52 = 2131361821;
    public static final int drawableResId53 = 2131361820;
    public static final int drawableResId54 = 2131361819;
    public static final int drawableResId55 = 2131361829;
    public static final int drawableResId56 = 2131361828;
    public static final int drawableResId57 = 2131361836;
    public static final int drawableResId58 = 2131361892;
    public static final int drawableResId59 = 2131361881;
    public static final int drawableResId60 = 2131361879;
    public static final int drawableResId61 = 2131361878;
    public static final int drawableResId62 = 2131361880;
    public static final int drawableResId63 = 2131361823;
    public static final int drawableResId64 = 2131361841;
    public static final int drawableResId65 = 2131361840;
    public static final int drawableResId66 = 2131361839;
    /**
     * drawableResId67 to drawableResId77 share the block 2131361866 to 2131361876, eleven names
     * for eleven values in mixed order.
     */
    public static final int drawableResId67 = 2131361873;
    public static final int drawableResId68 = 2131361876;
    public static final int drawableResId69 = 2131361870;
    public static final int drawableResId70 = 2131361874;
    public static final int drawableResId71 = 2131361868;
    public static final int drawableResId72 = 2131361872;
    public static final int drawableResId73 = 2131361871;
    public static final int drawableResId74 = 2131361869;
    public static final int drawableResId75 = 2131361875;
    public static final int drawableResId76 = 2131361866;
    public static final int drawableResId77 = 2131361867;
    public static final int drawableResId78 = 2131361909;
    public static final int drawableResId79 = 2131361904;
    public static final int drawableResId80 = 2131361905;
    /**
     * drawableResId81 and drawableResId82 sit 100 apart, at 2131361824 and 2131361924.
     */
    public static final int drawableResId81 = 2131361824;
    public static final int drawableResId82 = 2131361924;
    public static final int drawableResId83 = 2131361906;
    public static final int drawableResId84 = 2131361907;
    public static final int drawableResId85 = 2131361908;
    public static final int drawableResId86 = 2131361862;
    public static final int drawableResId87 = 2131361915;
    public static final int drawableResId88 = 2131361914;
    public static final int drawableResId89 = 2131361850;
    public static final int drawableResId90 = 2131361845;
    public static final int drawableResId91 = 2131361846;
    public static final int drawableResId92 = 2131361900;
    public static final int drawableResId93 = 2131361888;
    public static final int drawableResId94 = 2131361887;
    /**
     * drawableResId95 holds 2131361925, and drawableResId106 to drawableResId110 hold 2131361926
     * to 2131361930, so drawableResId110 holds the highest value of all.
     */
    public static final int drawableResId95 = 2131361925;
    public static final int drawableResId96 = 2131361856;
    public static final int drawableResId97 = 2131361855;
    public static final int drawableResId98 = 2131361858;
    public static final int drawableResId99 = 2131361857;
    /**
     * drawableResId100 holds 2131361801, between drawableResId13 at 2131361800 and
     * drawableResId135 at 2131361802.
     */
    public static final int drawableResId100 = 2131361801;
    public static final int drawableResId101 = 2131361833;
    public static final int drawableResId102 = 2131361834;
    public static final int drawableResId103 = 2131361837;
    public static final int drawableResId104 = 2131361911;
    public static final int drawableResId105 = 2131361912;
    public static final int drawableResId106 = 2131361926;
    public static final int drawableResId107 = 2131361927;
    public static final int drawableResId108 = 2131361928;
    public static final int drawableResId109 = 2131361929;
    public static final int drawableResId110 = 2131361930;
    /**
     * drawableResId111 and drawableResId112 step down, 2131361865 then 2131361863.
     */
    public static final int drawableResId111 = 2131361865;
    public static final int drawableResId112 = 2131361863;
    public static final int drawableResId113 = 2131361815;
    public static final int drawableResId114 = 2131361882;
    public static final int drawableResId115 = 2131361883;
    public static final int drawableResId116 = 2131361864;
    public static final int drawableResId117 = 2131361860;
    public static final int drawableResId118 = 2131361861;
    public static final int drawableResId119 = 2131361812;
    public static final int drawableResId120 = 2131361859;
    /**
     * drawableResId121 and drawableResId122 hold 2131361807 and 2131361809, leaving 2131361808 to
     * drawableResId28.
     */
    public static final int drawableResId121 = 2131361807;
    public static final int drawableResId122 = 2131361809;
    public static final int drawableResId123 = 2131361854;
    /**
     * drawableResId124 to drawableResId129 cover 2131361893 to 2131361898 in the order +1, +0, +2,
     * +4, +5, +3 from 2131361893.
     */
    public static final int drawableResId124 = 2131361894;
    public static final int drawableResId125 = 2131361893;
    public static final int drawableResId126 = 2131361895;
    public static final int drawableResId127 = 2131361897;
    public static final int drawableResId128 = 2131361898;
    public static final int drawableResId129 = 2131361896;
    public static final int drawableResId130 = 2131361818;
    public static final int drawableResId131 = 2131361798;
    public static final int drawableResId132 = 2131361916;
    public static final int drawableResId133 = 2131361910;
    public static final int drawableResId134 = 2131361827;
    public static final int drawableResId135 = 2131361802;
    /**
     * drawableResId136 to drawableResId138 end the class at 2131361901 to 2131361903, below the
     * top of the range rather than at it.
     */
    public static final int drawableResId136 = 2131361901;
    public static final int drawableResId137 = 2131361902;
    public static final int drawableResId138 = 2131361903;

}
