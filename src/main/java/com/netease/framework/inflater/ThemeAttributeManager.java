/*
 * Records which resource IDs each view was inflated with and can reapply them later through a
 * replaceable resource source. createAttributes reads the background plus type-specific attributes
 * into a ThemeAttributes kept against the view in a weak map. refresh walks that map and calls
 * apply for each view. Every lookup asks the delegate ResourceProvider first and falls back to the
 * local Resources when there is no delegate or the delegate throws NotFoundException.
 */
package com.netease.framework.inflater;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.Resources.NotFoundException;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.WeakHashMap;

public class ThemeAttributeManager implements ResourceProvider {
	public static final String TAG = ThemeAttributeManager.class.getSimpleName();

	private Context context = null;
	/**
	 * Optional provider consulted before resources. After setDelegate, refresh restyles views
	 * already tracked using the new provider.
	 */
	private ResourceProvider delegate;
	/**
	 * Weak keys let views be garbage collected once nothing else holds them. createAttributes and
	 * refresh synchronise on this map.
	 */
	private WeakHashMap<View, ThemeAttributes> viewAttributes = null;
	private Resources resources;

	/**
	 * One-element arrays, so readResourceId always reads index 0 of the styled attributes.
	 */
	private static int[] ATTR_BACKGROUND = new int[] { android.R.attr.background };
	private static int[] ATTR_TEXT_COLOR = new int[] { android.R.attr.textColor };
	private static int[] ATTR_TEXT_COLOR_HINT = new int[] { android.R.attr.textColorHint };
	private static int[] ATTR_TEXT_SIZE = new int[] { android.R.attr.textSize };
	private static int[] ATTR_DIVIDER = new int[] { android.R.attr.divider };
	private static int[] ATTR_SRC = new int[] { android.R.attr.src };
	private static int[] ATTR_DRAWABLE_LEFT = new int[] { android.R.attr.drawableLeft };
	private static int[] ATTR_DRAWABLE_RIGHT = new int[] { android.R.attr.drawableRight };
	private static int[] ATTR_BUTTON = new int[] { android.R.attr.button };

	public ThemeAttributeManager(Context context, ResourceProvider delegate, Resources resources) {
		this.context = context;
		this.delegate = delegate;
		this.resources = resources;
		viewAttributes = new WeakHashMap<View, ThemeAttributes>();
	}

	
	/**
	 * Returns -1 for empty input or a missing attribute. A literal value such as a hex colour
	 * gives resourceId 0, which callers reject with their checks for values above zero.
	 */
	private int readResourceId(AttributeSet attrs, int[] attrIds) {
		if(attrs == null || attrIds == null || attrIds.length == 0) return -1;
		
		int result = -1;
		TypedArray a = context.obtainStyledAttributes(attrs, attrIds);
		TypedValue value = a.peekValue(0);
		if (value != null) {
			result = value.resourceId;
		}
		// The TypedArray must be recycled, and the ID is copied out before that happens.
		a.recycle();
		
		return result;
	}

	/**
	 * Setting a background drawable can replace the view's padding with the drawable's own
	 * padding. The four values are therefore saved first and restored afterwards.
	 */
	public static void applyBackground(View view, Drawable background) {
		if (view == null || background == null) {
			return;
		}

		int paddingLeft = view.getPaddingLeft();
		int paddingTop = view.getPaddingTop();
		int paddingRight = view.getPaddingRight();
		int paddingBottom = view.getPaddingBottom();

		// setBackground only exists from API 16, so older versions use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackground(background);
		} else {
			view.setBackgroundDrawable(background);
		}

		view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
	}

	
	
	/**
	 * With a delegate, both a NotFoundException and a null result fall back to resources. Without
	 * a delegate, any exception from resources propagates.
	 */
	@Override
	public Drawable getDrawable(int id) {
		Drawable result = null;
		if (delegate == null) {
			result = resources.getDrawable(id);
		} else {
			try {
				result = delegate.getDrawable(id);
			} catch (NotFoundException ex) {
				result = resources.getDrawable(id);
			}
			if (result == null) {
				result = resources.getDrawable(id);
			}
		}
		return result;
	}

	
	
	/**
	 * Returns null for null input. Otherwise the record is stored even when no attribute was
	 * found, and it replaces any earlier record for the same view.
	 */
	public ThemeAttributes createAttributes(View view, AttributeSet attrs) {
		if (view == null || attrs == null) return null;

		ThemeAttributes result = new ThemeAttributes();
		int resourceId = readResourceId(attrs, ATTR_BACKGROUND);
		if(resourceId > 0) {
			result.setBackgroundRes(resourceId);
		}
		
		// The else-if chain gives a view at most one of the TextView, ListView or ImageView
		// branches. CheckBox is tested separately because it is also a TextView, so it gets the
		// text attributes as well as the button.
		if (view instanceof TextView) {
			resourceId = readResourceId(attrs, ATTR_TEXT_COLOR);
			if(resourceId > 0)
				result.setTextColorRes(resourceId);
			
			resourceId = readResourceId(attrs, ATTR_TEXT_COLOR_HINT);
			if(resourceId > 0)
				result.setTextColorHintRes(resourceId);
			
			resourceId = readResourceId(attrs, ATTR_TEXT_SIZE);
			if(resourceId > 0)
				result.setTextSizeRes(resourceId);
			
			resourceId = readResourceId(attrs, ATTR_DRAWABLE_LEFT);
			if(resourceId > 0)
				result.setDrawableLeftRes(resourceId);
			
			resourceId = readResourceId(attrs, ATTR_DRAWABLE_RIGHT); 
			if(resourceId > 0)
				result.setDrawableRightRes(resourceId);
		} else if (view instanceof ListView) {
			resourceId = readResourceId(attrs, ATTR_DIVIDER);
			if(resourceId > 0)
				result.setDividerRes(resourceId);
		} else if (view instanceof ImageView) {
			resourceId = readResourceId(attrs, ATTR_SRC);
			if(resourceId > 0)
				result.setSrcRes(resourceId);
		}
		if (view instanceof CheckBox) {
			resourceId = readResourceId(attrs, ATTR_BUTTON);
			if(resourceId > 0)
				result.setButtonRes(resourceId);
		}
		
		synchronized (viewAttributes) {
			viewAttributes.put(view, result);
		}
		return result;
	}

	/**
	 * The map lock is held while applying, so a concurrent createAttributes waits until every
	 * tracked view has been restyled.
	 */
	public void refresh() {
		synchronized (viewAttributes) {
			Set<Map.Entry<View, ThemeAttributes>> items = viewAttributes.entrySet();
			Iterator<Entry<View, ThemeAttributes>> iterator = items.iterator();
			while(iterator.hasNext()) {
				Entry<View, ThemeAttributes> item = iterator.next();
				View view = item.getKey();
				ThemeAttributes attrs = item.getValue();
				if(attrs != null) {
					apply(view, attrs);
				}
			}
		}
	}

	public void apply(View view, ThemeAttributes attrs) {
		if (view == null || attrs == null) return;
		
		int id = -1;
		id = attrs.getBackgroundRes();
		if (id > 0) {
			applyBackground(view, getDrawable(id));
		}
		
		if (view instanceof TextView) {
			id = attrs.getTextColorRes();
			if (id > 0) {
				// A colour that is negative as an int is loaded as a ColorStateList instead. For
				// example, 0xFF000000 is -16777216, so opaque colours take that path, while a
				// colour with alpha below 0x80 is non-negative and set directly.
				if(getColor(id) < 0) {
					ColorStateList selector = getColorStateList(id);
					if(selector != null) 
						((TextView)view).setTextColor(selector);
				} else 
					((TextView)view).setTextColor(getColor(id));
			}
			
			id = attrs.getTextColorHintRes();
			
			if(id > 0)
				((TextView)view).setHintTextColor(getColor(id)) ;
			
			// getDimension already returns pixels, so COMPLEX_UNIT_PX stops the size being scaled
			// a second time.
			id = attrs.getTextSizeRes();
			if(id > 0)
				((TextView)view).setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimension(id));

			int drawableLeftId = attrs.getDrawableLeftRes();
			int drawableRightId = attrs.getDrawableRightRes();

			// Each setCompoundDrawablesWithIntrinsicBounds call replaces all four drawables. Left
			// and right must therefore go in one call, and a single-side call clears the other
			// three.
			if(drawableLeftId > 0 && drawableRightId > 0)
				((TextView)view).setCompoundDrawablesWithIntrinsicBounds(getDrawable(drawableLeftId), null, getDrawable(drawableRightId), null);
			else {
				if(drawableLeftId > 0)
					((TextView)view).setCompoundDrawablesWithIntrinsicBounds(getDrawable(drawableLeftId), null, null, null);
				if(drawableRightId > 0) {
					((TextView)view).setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(drawableRightId), null);
				}
			}

		} else if (view instanceof ListView) {
			id = attrs.getDividerRes();
			if(id > 0)
				((ListView)view).setDivider(getDrawable(id));
		} else if (view instanceof ImageView) {
			id = attrs.getSrcRes();
			if(id > 0)
				((ImageView)view).setImageDrawable(getDrawable(id));
		}
		if (view instanceof CheckBox) {
			id = attrs.getButtonRes();
			if(id > 0)
				((CheckBox)view).setButtonDrawable(getDrawable(id));
		}
	}

	/**
	 * Affects only later lookups; refresh must be called to restyle existing views.
	 */
	public void setDelegate(ResourceProvider provider) {
		this.delegate = provider;
	}

	/**
	 * Only a NotFoundException from the delegate triggers the fallback. getColorStateList,
	 * getDimension, getBoolean and getInteger below follow the same order.
	 */
	@Override
	public int getColor(int id) {
		int result = 0;
		if (delegate == null) {
			result = resources.getColor(id);
		} else {
			try {
				result = delegate.getColor(id);
			} catch (NotFoundException ex) {
				result = resources.getColor(id);
			}
		}
		return result;
	}

	/**
	 * After release, lookups dereference a null resources field and the map is gone, so this
	 * instance must not be called again.
	 */
	public void release() {
        context = null;
		delegate = null;
		resources = null;
		if (viewAttributes != null) {
			viewAttributes.clear();
			viewAttributes = null;
		}
	}

	@Override
	public ColorStateList getColorStateList(int id) {
		ColorStateList result = null;
		if (delegate == null) {
			result = resources.getColorStateList(id);
		} else {
			try {
				result = delegate.getColorStateList(id);
			} catch (NotFoundException ex) {
				result = resources.getColorStateList(id);
			}
		}
		return result;
	}

	@Override
	public float getDimension(int id) {
		float result = 0;
		if (delegate == null) {
			result = resources.getDimension(id);
		} else {
			try {
				result = delegate.getDimension(id);
			} catch (NotFoundException ex) {
				result = resources.getDimension(id);
			}
		}
		return result;
	}

	@Override
	public boolean getBoolean(int id) {
		boolean result = false;
		if (delegate == null) {
			result = resources.getBoolean(id);
		} else {
			try {
				result = delegate.getBoolean(id);
			} catch (NotFoundException ex) {
				result = resources.getBoolean(id);
			}
		}
		return result;
	}

	@Override
	public int getInteger(int id) {
		int result = -1;
		if (delegate == null) {
			result = resources.getInteger(id);
		} else {
			try {
				result = delegate.getInteger(id);
			} catch (NotFoundException ex) {
				result = resources.getInteger(id);
			}
		}
		return result;
	}

	/**
	 * A delegate answer above zero replaces the ID. An answer of 0 or -1, or having no delegate,
	 * returns the input ID unchanged.
	 */
	@Override
	public int resolveResourceId(int id) {
		int result = -1;
		if (delegate != null) {
			result = delegate.resolveResourceId(id);
			if(result > 0) {
				id = result;
			}
		}
		return id;
	}
}
