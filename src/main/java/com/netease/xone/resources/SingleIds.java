/*
 * One int constant, 0x7f050000, whose 0x7f05 high half differs from the other two classes.
 */
package com.netease.xone.resources;

public final class SingleIds {
	public static final int singleId0 = 0x7f050000;
}
