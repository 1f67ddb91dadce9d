/*
 * Holds 214 int constants, attrId0 through attrId213, and runs no code. Each value's high 16 bits
 * are 0x7f03 and its low 16 bits equal the number in the field's name, so the set runs without
 * gaps from 0x7f030000 to 0x7f0300d5. Every field is static, final and set by a constant
 * expression, which makes it a compile-time constant that javac copies into each class that reads
 * it. An edited value reaches those classes only once they are recompiled. The 0x7f03 high half
 * keeps these values apart from BlockIds (0x7f0e) and SingleIds (0x7f05), so no value here equals
 * one there.
 */
package com.netease.xone.resources;

/**
 * Final and holding only static fields, so it is never subclassed and keeps no per-instance state;
 * callers read values as AttrIds.attrIdN.
 */
public final class AttrIds {
	/**
	 * Base value with low half 0x0000, which is 2130903040 in decimal; the top byte 0x7f leaves
	 * the sign bit clear, so this and every later constant here is a positive int.
	 */
	public static final int attrId0 = 0x7f030000;

	public static final int attrId1 = 0x7f030001;

	public static final int attrId2 = 0x7f030002;

	public static final int attrId3 = 0x7f030003;

	/**
	 * Each constant is a constant expression, so it can appear as a switch case label or an
	 * annotation element value, where a field without a constant initializer would not compile.
	 */
	public static final int attrId4 = 0x7f030004;

	public static final int attrId5 = 0x7f030005;

	public static final int attrId6 = 0x7f030006;

	public static final int attrId7 = 0x7f030007;

	public static final int attrId8 = 0x7f030008;

	public static final int attrId9 = 0x7f030009;

	/**
	 * At index 10 the low hex digit becomes a letter: 10 is 0x0a, so the value is 0x7f03000a, not
	 * 0x7f030010.
	 */
	public static final int attrId10 = 0x7f03000a;

	public static final int attrId11 = 0x7f03000b;

	public static final int attrId12 = 0x7f03000c;

	public static final int attrId13 = 0x7f03000d;

	public static final int attrId14 = 0x7f03000e;

	public static final int attrId15 = 0x7f03000f;

	/**
	 * Index 16 carries into the next hex digit: 16 = 0x10, so the value is 0x7f030010, which is
	 * 2130903040 + 16 = 2130903056 in decimal.
	 */
	public static final int attrId16 = 0x7f030010;

	public static final int attrId17 = 0x7f030011;

	public static final int attrId18 = 0x7f030012;

	public static final int attrId19 = 0x7f030013;

	public static final int attrId20 = 0x7f030014;

	public static final int attrId21 = 0x7f030015;

	public static final int attrId22 = 0x7f030016;

	public static final int attrId23 = 0x7f030017;

	public static final int attrId24 = 0x7f030018;

	public static final int attrId25 = 0x7f030019;

	public static final int attrId26 = 0x7f03001a;

	public static final int attrId27 = 0x7f03001b;

	public static final int attrId28 = 0x7f03001c;

	public static final int attrId29 = 0x7f03001d;

	public static final int attrId30 = 0x7f03001e;

	public static final int attrId31 = 0x7f03001f;

	public static final int attrId32 = 0x7f030020;

	public static final int attrId33 = 0x7f030021;

	public static final int attrId34 = 0x7f030022;

	public static final int attrId35 = 0x7f030023;

	public static final int attrId36 = 0x7f030024;

	public static final int attrId37 = 0x7f030025;

	public static final int attrId38 = 0x7f030026;

	public static final int attrId39 = 0x7f030027;

	public static final int attrId40 = 0x7f030028;

	public static final int attrId41 = 0x7f030029;

	/**
	 * Any entry can be checked as 0x7f030000 + N: for attrId42, 42 = 2*16 + 10 = 0x2a, giving
	 * 0x7f03002a.
	 */
	public static final int attrId42 = 0x7f03002a;

	public static final int attrId43 = 0x7f03002b;

	public static final int attrId44 = 0x7f03002c;

	public static final int attrId45 = 0x7f03002d;

	public static final int attrId46 = 0x7f03002e;

	public static final int attrId47 = 0x7f03002f;

	public static final int attrId48 = 0x7f030030;

	public static final int attrId49 = 0x7f030031;

	public static final int attrId50 = 0x7f030032;

	public static final int attrId51 = 0x7f030033;

	public static final int attrId52 = 0x7f030034;

	public static final int attrId53 = 0x7f030035;

	public static final int attrId54 = 0x7f030036;

	public static final int attrId55 = 0x7f030037;

	public static final int attrId56 = 0x7f030038;

	public static final int attrId57 = 0x7f030039;

	public static final int attrId58 = 0x7f03003a;

	public static final int attrId59 = 0x7f03003b;

	public static final int attrId60 = 0x7f03003c;

	public static final int attrId61 = 0x7f03003d;

	public static final int attrId62 = 0x7f03003e;

	public static final int attrId63 = 0x7f03003f;

	public static final int attrId64 = 0x7f030040;

	public static final int attrId65 = 0x7f030041;

	public static final int attrId66 = 0x7f030042;

	public static final int attrId67 = 0x7f030043;

	public static final int attrId68 = 0x7f030044;

	public static final int attrId69 = 0x7f030045;

	public static final int attrId70 = 0x7f030046;

	public static final int attrId71 = 0x7f030047;

	public static final int attrId72 = 0x7f030048;

	public static final int attrId73 = 0x7f030049;

	public static final int attrId74 = 0x7f03004a;

	public static final int attrId75 = 0x7f03004b;

	public static final int attrId76 = 0x7f03004c;

	public static final int attrId77 = 0x7f03004d;

	public static final int attrId78 = 0x7f03004e;

	public static final int attrId79 = 0x7f03004f;

	/**
	 * 80 = 5*16 = 0x50, so the value is 0x7f030050, or 2130903040 + 80 = 2130903120 in decimal.
	 */
	public static final int attrId80 = 0x7f030050;

	public static final int attrId81 = 0x7f030051;

	public static final int attrId82 = 0x7f030052;

	public static final int attrId83 = 0x7f030053;

	public static final int attrId84 = 0x7f030054;

	public static final int attrId85 = 0x7f030055;

	public static final int attrId86 = 0x7f030056;

	public static final int attrId87 = 0x7f030057;

	public static final int attrId88 = 0x7f030058;

	public static final int attrId89 = 0x7f030059;

	public static final int attrId90 = 0x7f03005a;

	public static final int attrId91 = 0x7f03005b;

	public static final int attrId92 = 0x7f03005c;

	public static final int attrId93 = 0x7f03005d;

	public static final int attrId94 = 0x7f03005e;

	public static final int attrId95 = 0x7f03005f;

	public static final int attrId96 = 0x7f030060;

	public static final int attrId97 = 0x7f030061;

	public static final int attrId98 = 0x7f030062;

	public static final int attrId99 = 0x7f030063;

	/**
	 * From index 100 the hex and decimal forms no longer look alike: 100 = 6*16 + 4 = 0x64, hence
	 * 0x7f030064.
	 */
	public static final int attrId100 = 0x7f030064;

	public static final int attrId101 = 0x7f030065;

	public static final int attrId102 = 0x7f030066;

	public static final int attrId103 = 0x7f030067;

	public static final int attrId104 = 0x7f030068;

	public static final int attrId105 = 0x7f030069;

	public static final int attrId106 = 0x7f03006a;

	public static final int attrId107 = 0x7f03006b;

	public static final int attrId108 = 0x7f03006c;

	public static final int attrId109 = 0x7f03006d;

	public static final int attrId110 = 0x7f03006e;

	public static final int attrId111 = 0x7f03006f;

	public static final int attrId112 = 0x7f030070;

	public static final int attrId113 = 0x7f030071;

	public static final int attrId114 = 0x7f030072;

	public static final int attrId115 = 0x7f030073;

	public static final int attrId116 = 0x7f030074;

	public static final int attrId117 = 0x7f030075;

	public static final int attrId118 = 0x7f030076;

	public static final int attrId119 = 0x7f030077;

	public static final int attrId120 = 0x7f030078;

	public static final int attrId121 = 0x7f030079;

	public static final int attrId122 = 0x7f03007a;

	public static final int attrId123 = 0x7f03007b;

	public static final int attrId124 = 0x7f03007c;

	public static final int attrId125 = 0x7f03007d;

	public static final int attrId126 = 0x7f03007e;

	/**
	 * 127 = 0x7f, so the low byte here matches the top byte: 0x7f03007f.
	 */
	public static final int attrId127 = 0x7f03007f;

	/**
	 * Index 128 = 0x80. With 16 bits for the low half, the pattern stays inside the 0x7f03 prefix
	 * up to index 65535 (0xffff).
	 */
	public static final int attrId128 = 0x7f030080;

	public static final int attrId129 = 0x7f030081;

	public static final int attrId130 = 0x7f030082;

	public static final int attrId131 = 0x7f030083;

	public static final int attrId132 = 0x7f030084;

	public static final int attrId133 = 0x7f030085;

	public static final int attrId134 = 0x7f030086;

	public static final int attrId135 = 0x7f030087;

	public static final int attrId136 = 0x7f030088;

	public static final int attrId137 = 0x7f030089;

	public static final int attrId138 = 0x7f03008a;

	public static final int attrId139 = 0x7f03008b;

	public static final int attrId140 = 0x7f03008c;

	public static final int attrId141 = 0x7f03008d;

	public static final int attrId142 = 0x7f03008e;

	public static final int attrId143 = 0x7f03008f;

	public static final int attrId144 = 0x7f030090;

	public static final int attrId145 = 0x7f030091;

	public static final int attrId146 = 0x7f030092;

	/**
	 * Removing or renaming a field stops any class that names it from compiling, while classes
	 * compiled earlier keep the copied number.
	 */
	public static final int attrId147 = 0x7f030093;

	public static final int attrId148 = 0x7f030094;

	public static final int attrId149 = 0x7f030095;

	public static final int attrId150 = 0x7f030096;

	public static final int attrId151 = 0x7f030097;

	public static final int attrId152 = 0x7f030098;

	public static final int attrId153 = 0x7f030099;

	public static final int attrId154 = 0x7f03009a;

	public static final int attrId155 = 0x7f03009b;

	public static final int attrId156 = 0x7f03009c;

	public static final int attrId157 = 0x7f03009d;

	public static final int attrId158 = 0x7f03009e;

	public static final int attrId159 = 0x7f03009f;

	public static final int attrId160 = 0x7f0300a0;

	public static final int attrId161 = 0x7f0300a1;

	public static final int attrId162 = 0x7f0300a2;

	public static final int attrId163 = 0x7f0300a3;

	public static final int attrId164 = 0x7f0300a4;

	public static final int attrId165 = 0x7f0300a5;

	public static final int attrId166 = 0x7f0300a6;

	public static final int attrId167 = 0x7f0300a7;

	public static final int attrId168 = 0x7f0300a8;

	public static final int attrId169 = 0x7f0300a9;

	/**
	 * 170 = 10*16 + 10 = 0xaa, so both low hex digits are the letter a.
	 */
	public static final int attrId170 = 0x7f0300aa;

	public static final int attrId171 = 0x7f0300ab;

	public static final int attrId172 = 0x7f0300ac;

	public static final int attrId173 = 0x7f0300ad;

	public static final int attrId174 = 0x7f0300ae;

	public static final int attrId175 = 0x7f0300af;

	public static final int attrId176 = 0x7f0300b0;

	public static final int attrId177 = 0x7f0300b1;

	public static final int attrId178 = 0x7f0300b2;

	public static final int attrId179 = 0x7f0300b3;

	public static final int attrId180 = 0x7f0300b4;

	public static final int attrId181 = 0x7f0300b5;

	public static final int attrId182 = 0x7f0300b6;

	public static final int attrId183 = 0x7f0300b7;

	public static final int attrId184 = 0x7f0300b8;

	public static final int attrId185 = 0x7f0300b9;

	public static final int attrId186 = 0x7f0300ba;

	public static final int attrId187 = 0x7f0300bb;

	public static final int attrId188 = 0x7f0300bc;

	public static final int attrId189 = 0x7f0300bd;

	public static final int attrId190 = 0x7f0300be;

	public static final int attrId191 = 0x7f0300bf;

	public static final int attrId192 = 0x7f0300c0;

	public static final int attrId193 = 0x7f0300c1;

	public static final int attrId194 = 0x7f0300c2;

	public static final int attrId195 = 0x7f0300c3;

	public static final int attrId196 = 0x7f0300c4;

	public static final int attrId197 = 0x7f0300c5;

	public static final int attrId198 = 0x7f0300c6;

	public static final int attrId199 = 0x7f0300c7;

	public static final int attrId200 = 0x7f0300c8;

	public static final int attrId201 = 0x7f0300c9;

	public static final int attrId202 = 0x7f0300ca;

	public static final int attrId203 = 0x7f0300cb;

	/**
	 * 204 = 12*16 + 12 = 0xcc, giving 0x7f0300cc.
	 */
	public static final int attrId204 = 0x7f0300cc;

	public static final int attrId205 = 0x7f0300cd;

	public static final int attrId206 = 0x7f0300ce;

	public static final int attrId207 = 0x7f0300cf;

	public static final int attrId208 = 0x7f0300d0;

	public static final int attrId209 = 0x7f0300d1;

	public static final int attrId210 = 0x7f0300d2;

	public static final int attrId211 = 0x7f0300d3;

	public static final int attrId212 = 0x7f0300d4;

	/**
	 * Last and largest value: 213 = 13*16 + 5 = 0xd5. A new attrId214 that keeps the pattern would
	 * be 0x7f0300d6. Reusing a value already here would make two names equal, and a switch using
	 * both as case labels would then fail to compile with a duplicate label.
	 */
	public static final int attrId213 = 0x7f0300d5;
}
