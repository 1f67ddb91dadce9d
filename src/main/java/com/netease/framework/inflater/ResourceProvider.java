/*
 * Abstracts resource lookups by id, so callers can read drawables, colors, color lists,
 * dimensions, booleans and integers without knowing whether a skin or the app's own resources
 * answer. Each getter throws rather than returning a placeholder.
 */
package com.netease.framework.inflater;

import android.content.res.ColorStateList;
import android.content.res.Resources.NotFoundException;
import android.graphics.drawable.Drawable;

/**
 * A source of resources by id: a skin, or the app's own resources. A skin that lacks an id throws
 * NotFoundException, and the caller then falls back to the app's resources.
 */
public interface ResourceProvider {
    Drawable getDrawable(int id) throws NotFoundException;

    int getColor(int id) throws NotFoundException;

    ColorStateList getColorStateList(int id) throws NotFoundException;

    float getDimension(int id) throws NotFoundException;

    boolean getBoolean(int id) throws NotFoundException;

    int getInteger(int id) throws NotFoundException;

    /** The skin's own id for the app's id, or a value <= 0 for none. */
    int resolveResourceId(int id);
}
