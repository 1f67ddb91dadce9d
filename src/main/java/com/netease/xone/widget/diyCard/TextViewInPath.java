/*
 * Draws one line of text twice, first filled in the resolved text colour and then outlined with a
 * round-joined stroke, either straight across the view or along an arc or wave path chosen by
 * pathMode. The constructor reads text, colour, size, font, stroke and mode from styled attributes
 * and passes them through the public setters. Those setters keep the fill and stroke paints in
 * step and invalidate only on change. The text colour is a state list, resolved into currentColor
 * whenever the drawable state changes, and the curved paths are built lazily in onDraw from the
 * padded content size and cached in textPath until the size or mode changes.
 */
package com.netease.xone.widget.diyCard;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewDebug;
import android.widget.RemoteViews;

import com.netease.xone.resources.StyleableAttrs;

/**
 * Marked so the view may be used in RemoteViews layouts.
 */
@RemoteViews.RemoteView
public class TextViewInPath extends View {

    static final String TAG = "TextViewInPath";
    /**
     * Values of the font family index attribute: applyFontFamily maps 1, 2 and 3 to the sans,
     * serif and monospace families and any other value to no family.
     */
    private static final int FONT_SANS = 1;
    private static final int FONT_SERIF = 2;
    private static final int FONT_MONOSPACE = 3;

    /** PATH模式 **/
    private int pathMode;

    /**
     * Both paints draw the same text with the same size and typeface; fill draws in currentColor,
     * and stroke draws the outline in strokeColor at strokeWidth.
     */
    private final TextPaint fillPaint;
    private final TextPaint strokePaint;

    private float textSize;
    private ColorStateList textColor;

    @ViewDebug.ExportedProperty(category = "text")
    private String text;

    /**
     * Colour resolved from textColor for the current drawable state; onDraw draws with this and
     * never reads textColor directly.
     */
    private int currentColor;

    /**
     * Cached curve for modes 1 and 2, in coordinates relative to the translated canvas origin;
     * null means onDraw must build it.
     */
    private Path textPath;
    private int strokeColor;
    private float strokeWidth;

    static {
        // Runs once when the class loads, making an anti-aliased paint and measuring a single
        // glyph; the result is not kept.
        Paint quickPaint = new Paint();
        quickPaint.setAntiAlias(true);

        quickPaint.measureText("H");
    }

    public TextViewInPath(Context context) {
        this(context, null);
    }

    public TextViewInPath(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewInPath(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // software layer on API 11 to 15
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && Build.VERSION.SDK_INT < 16) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        fillPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);

        final Resources resources = getResources();

        fillPaint.density = resources.getDisplayMetrics().density;
        strokePaint.density = resources.getDisplayMetrics().density;

        // The switch below compares each attribute's index with its position in
        // StyleableAttrs.TEXT_VIEW_IN_PATH, so cases 0 to 8 depend on that array's order;
        // getIndexCount covers only attributes actually set, so unset ones keep the defaults
        // declared below.
        TypedArray a = context.obtainStyledAttributes(attrs,
                StyleableAttrs.TEXT_VIEW_IN_PATH);
        final int N = a.getIndexCount();

        // Defaults for unset attributes: no stroke, size 15 px, no family, style -1 (no styling)
        // and empty text; a null colour list becomes opaque black after the loop.
        float strokeWidth = 0;

        int fontFamilyStyle = -1;
        int fontFamilyIndex = -1;

        String fontFamilyName = null;
        int textSize = 15;
        ColorStateList textColors = null;
        String textS = "";
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
            case 0: // text
                textS = a
                        .getString(attr);
                break;

            case 1: // text color
                textColors = a
                        .getColorStateList(attr);
                break;

            case 2: // text size
                textSize = a
                        .getDimensionPixelSize(
                                attr, textSize);
                break;

            case 3: // font family name
                fontFamilyName = a
                        .getString(attr);
                break;

            case 4: // font family index
                fontFamilyIndex = a.getInt(attr,
                        fontFamilyIndex);
                break;

            case 5: // typeface style
                fontFamilyStyle = a.getInt(attr,
                        fontFamilyStyle);
                break;

            case 6: // stroke color
                // Applied at once through the setter, unlike the other attributes, which are
                // collected for after the loop; without this attribute strokeColor stays 0.
                setStrokeColor(a.getColor(attr,
                        0xFF000000));
                break;

            case 7: // stroke width
                strokeWidth = a
                        .getFloat(attr, 0.0f);
                if (Build.VERSION.SDK_INT < 16) {
                    // Below API 16 the attribute value is divided by 5, so 10 becomes 2.
                    strokeWidth /= 5;
                }
                break;
            case 8: // path mode
                // Mode 0 is already the field's value, so only other values change anything here.
                setPathMode(a
                        .getInt(attr, 0));
                break;
            default:
                break;
            }
        }
        // Returned before the setters run; every value needed has already been copied into locals.
        a.recycle();

        setText(textS);
        setTextColor(textColors != null ? textColors : ColorStateList
                .valueOf(0xFF000000));
        setTextSizePx(textSize);
        // A fontFamilyStyle of -1 reaches setTypefaceStyle as no styling.
        applyFontFamily(fontFamilyName, fontFamilyIndex, fontFamilyStyle);
        setStrokeWidth(strokeWidth);

    }

    /**
     * Chooses a typeface: a named family wins when Typeface.create returns one, and it is set
     * without fake bold or skew. Otherwise the index picks a built-in family or none, and
     * setTypefaceStyle applies the style, using the default typeface for that style when no family
     * was picked.
     */
    private void applyFontFamily(String fontFamilyName, int fontFamilyIndex,
            int fontFamilyStyle) {
        Typeface font = null;
        if (fontFamilyName != null) {
            font = Typeface.create(fontFamilyName, fontFamilyStyle);
            if (font != null) {
                setTypeface(font);
                return;
            }
        }
        switch (fontFamilyIndex) {
        case FONT_SANS:
            font = Typeface.SANS_SERIF;
            break;
        case FONT_SERIF:
            font = Typeface.SERIF;
            break;
        case FONT_MONOSPACE:
            font = Typeface.MONOSPACE;
            break;
        }
        setTypefaceStyle(font, fontFamilyStyle);
    }

    /**
     * Builds an arc along the top of a circle of radius W centred at (W/2, W - H/5), where W and H
     * are the padded content width and height; the arc runs from angle 240 to 300, from x 0 to x
     * W. For W 200 and H 120 the centre is (100, 176), the arc ends sit near y 2.8 and it peaks at
     * y -24. arcTo first adds a straight line from the start point (0, H/3) = (0, 40) to the arc's
     * start, and centred text is centred on the whole length.
     */
    private Path createCirclePath() {
        Path path = new Path();
        int left = 0;
        int right = getWidth() - getPaddingLeft() - getPaddingRight();
        int top = 0;
        int bottom = getHeight() - getPaddingTop() - getPaddingBottom();
        path.moveTo(left, bottom / 3);
        RectF oval = new RectF();
        int xOffset = -(right - left) / 2;
        int yOffset = -(bottom - top) / 5;
        int width = (right - left) * 2;
        int height = (right - left) * 2;
        oval.left = xOffset;
        oval.right = xOffset + width;
        oval.top = yOffset;
        oval.bottom = yOffset + height;
        path.arcTo(oval, 240.0f, 60.0f);
        return path;
    }

    /**
     * Builds one cubic Bezier from (0, H/3) to (W, H/3) with controls (W/3, H/2) and (2W/3, -H/2),
     * so the curve bends down and then up. For W 300 and H 120 it runs from (0, 40) to (300, 40)
     * via (100, 60) and (200, -60).
     */
    private Path createWavePath() {
        Path path = new Path();
        int left = 0;
        int right = getWidth() - getPaddingLeft() - getPaddingRight();
        int top = 0;
        int bottom = getHeight() - getPaddingTop() - getPaddingBottom();
        path.moveTo(left, bottom / 3);
        int x1 = (right - left) / 3;
        int y1 = (bottom - top) / 2;
        int x2 = (right - left) * 2 / 3;
        int y2 = -(bottom - top) / 2;
        int x3 = (right - left);
        int y3 = (bottom - top) / 3;
        path.cubicTo(x1, y1, x2, y2, x3, y3);
        return path;
    }

    /**
     * Resolves the colour for the current drawable state, with 0 when the list has none for it,
     * and redraws only when it differs from the last one.
     */
    private void updateColor() {
        final int[] drawableState = getDrawableState();
        final int color = textColor.getColorForState(drawableState, 0);
        if (color != currentColor) {
            currentColor = color;
            invalidate();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Null until the constructor sets it; the state may change before.
        if (textColor != null) {
            updateColor();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path is built from the size, so onDraw builds it again for the new one.
        this.textPath = null;
    }

    public float getTextSize() {
        return textSize;
    }

    /**
     * @see #setTextSizeUnit(int unit,float size)
     */
    public void setTextSize(float size) {
        // Size is taken in sp, so it follows the user's font scale.
        setTextSizeUnit(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Sets the text color. All current states will take this on from now.
     */
    public void setTextColor(int colors) {
        textColor = ColorStateList.valueOf(colors);
        updateColor();
    }

    /**
     * Set the default text size to the given value with a specific unit.
     * 
     * @param unit
     *            The final dimension unit for the text size. Use
     *            TypedValue.COMPLEX_UNIT_*.
     * @param size
     *            The desired size in the given units.
     */
    public void setTextSizeUnit(int unit, float size) {
        Context c = getContext();
        Resources r;

        if (c == null) {
            r = Resources.getSystem();
        } else {
            r = c.getResources();
        }

        setTextSizePx(TypedValue.applyDimension(unit, size,
                r.getDisplayMetrics()));
    }

    /**
     * Unlike the int overload, a null list is refused with NullPointerException rather than
     * wrapped.
     */
    public void setTextColor(ColorStateList colors) {
        if (colors == null) {
            throw new NullPointerException();
        }
        textColor = colors;
        updateColor();
    }

    /**
     * Compared by reference; only a different object updates both paints and redraws.
     */
    public void setTypeface(Typeface tf) {
        if (fillPaint.getTypeface() != tf) {
            fillPaint.setTypeface(tf);
            strokePaint.setTypeface(tf);
            invalidate();
        }
    }

    /**
     * *说明*
     * 设置文字样式
     * 
     * @param typeface
     * @param style
     */
    public void setTypefaceStyle(Typeface typeface, int style) {
        // Styling applies only for a positive style; zero or a negative value clears fake bold and
        // skew and sets the typeface as given.
        if (style > 0) {
            if (typeface == null) {
                typeface = Typeface.defaultFromStyle(style);
            } else {
                typeface = Typeface.create(typeface, style);
            }

            setTypeface(typeface);
            // now compute what (if any) algorithmic styling is needed
            int typefaceStyle = typeface != null ? typeface.getStyle() : 0;
            // need holds the requested style bits the typeface lacks, and these are faked:
            // BOLD_ITALIC (3) on a typeface reporting BOLD (1) gives need 2, so only the -0.25
            // skew is added.
            int need = style & ~typefaceStyle;
            fillPaint.setFakeBoldText((need & Typeface.BOLD) != 0);
            fillPaint.setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f
                    : 0);
            strokePaint.setFakeBoldText((need & Typeface.BOLD) != 0);
            strokePaint.setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f
                    : 0);
        } else {
            fillPaint.setFakeBoldText(false);
            fillPaint.setTextSkewX(0);
            strokePaint.setFakeBoldText(false);
            strokePaint.setTextSkewX(0);
            setTypeface(typeface);
        }
    }

    /**
     * Null becomes empty so onDraw can always measure and draw the text.
     */
    public void setText(String text) {
        if (text == null) {
            text = "";
        }
        this.text = text;
        invalidate();
    }

    /**
     * Sets the text size in pixels.
     * 
     * @param size
     *            The text size in pixels.
     */
    public void setTextSizePx(float size) {
        // Compared against the fill paint's size, which this setter keeps equal to the stroke
        // paint's size and the textSize field.
        if (size != fillPaint.getTextSize()) {
            fillPaint.setTextSize(size);
            strokePaint.setTextSize(size);
            textSize = size;
            invalidate();
        }
    }

    /**
     * strokePaint takes the colour at each draw, so storing it and redrawing is enough.
     */
    public void setStrokeColor(int color) {
        if (strokeColor != color) {
            strokeColor = color;
            invalidate();
        }
    }

    public void setStrokeWidth(float width) {
        // Negative widths throw IllegalArgumentException; zero is accepted.
        if (width < 0) {
            throw new IllegalArgumentException();
        }
        if (strokeWidth != width) {
            strokeWidth = width;
            invalidate();
        }
    }

    public void setPathMode(int pathMode) {
        if (pathMode != this.pathMode) {
            this.pathMode = pathMode;
            // Drops the cached path so onDraw builds one for the new mode. The path is built from
            // the size at first draw and is rebuilt after this reset or a size change.
            this.textPath = null;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int paddingTop = getPaddingTop();
        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int paddingBottom = getPaddingBottom();

        // The offsets below scale with the view height. For h=120 and
        // top and bottom padding of 10, the origin moves down 60-20=40 and the mode 0 baseline is
        // drawn at -10.
        final int height = getHeight();
        final int width = getWidth();
        final int color = currentColor;
        final int strokeColor = this.strokeColor;
        final float strokeWidth = this.strokeWidth;
        // Colours and stroke width are copied into the paints on every draw, so the setters only
        // store the field and invalidate.
        fillPaint.setColor(color);
        fillPaint.drawableState = getDrawableState();
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);

        canvas.save();
        canvas.translate(paddingLeft, height / 2 - paddingTop - paddingBottom);
        if (pathMode == 0) {
            // 普通文字
            fillPaint.setTextAlign(Paint.Align.LEFT);
            strokePaint.setTextAlign(Paint.Align.LEFT);
            // Centres the text in the padded content width: content 200 and text 80 wide give x
            // 60.
            int x = (width - paddingLeft - paddingRight - (int) fillPaint
                    .measureText(text)) / 2;
            // Fill first, stroke second, so the outline is drawn over the filled glyphs.
            canvas.drawText(text, x, -height / 12, fillPaint);
            canvas.drawText(text, x, -height / 12, strokePaint);
        } else if (pathMode == 1) {
            // 圆形路径
            fillPaint.setTextAlign(Paint.Align.CENTER);
            strokePaint.setTextAlign(Paint.Align.CENTER);
            if (textPath == null) {
                textPath = createCirclePath();
            }
            // vOffset height/10 shifts the glyphs that far below the arc, 12 px for a height of
            // 120; a horizontal offset of 0 with CENTER alignment centres them on the path.
            canvas.drawTextOnPath(text, textPath, 0, height / 10, fillPaint);
            canvas.drawTextOnPath(text, textPath, 0, height / 10, strokePaint);
        } else if (pathMode == 2) {
            // 波浪路径
            fillPaint.setTextAlign(Paint.Align.CENTER);
            strokePaint.setTextAlign(Paint.Align.CENTER);
            if (textPath == null) {
                textPath = createWavePath();
            }
            // The wave takes no vertical offset, so the baseline lies on the curve.
            canvas.drawTextOnPath(text, textPath, 0, 0, fillPaint);
            canvas.drawTextOnPath(text, textPath, 0, 0, strokePaint);
        }
        // Undoes the translation; a pathMode other than 0, 1 or 2 draws nothing between save and
        // restore.
        canvas.restore();
    }
}
