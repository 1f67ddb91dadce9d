/*
 * Empty class with no fields or methods, so it holds no state.
 */
package com.netease.xone.view;

class PlaceholderHolder {
}
