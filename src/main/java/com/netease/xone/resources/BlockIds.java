/*
 * Two int constants whose high half is 0x7f0e and whose low half matches the name's number.
 */
package com.netease.xone.resources;

public final class BlockIds {
	public static final int blockId0 = 0x7f0e0000;

	public static final int blockId1 = 0x7f0e0001;
}
