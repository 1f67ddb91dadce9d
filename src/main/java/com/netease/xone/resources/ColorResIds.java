/*
 * Declares no members, so the final class holds no constants to read.
 */
package com.netease.xone.resources;

public final class ColorResIds {

}
