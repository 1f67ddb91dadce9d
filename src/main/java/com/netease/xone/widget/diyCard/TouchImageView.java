package com.netease.xone.widget.diyCard;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;
import android.widget.Scroller;

/**
 * ImageView in MATRIX mode. Zoom is a pure scale matrix and panning uses the view's own scroll
 * offsets, which the scrollTo override clamps.
 */
public class TouchImageView extends ImageView {

    static final String TAG = "TouchImageView";

    //外部触摸事件
    private static final int STATE_NONE = 0;
    static final int STATE_DRAG = 1;
    static final int STATE_ZOOM = 2;
    int mode;

    //内部触摸状态
    private static final int STATE_FLING = 1;
    private static final int STATE_ANIMATE = 2;
    private static final int STATE_SCALE_SETTLE = 3;
    private static final int STATE_CLAMP = 4;

    Handler handler;

    /** 默认最大图片缩放大小 */
    private float maxScale;

    /** 默认最小图片缩放大小 */
    private float minScale;

    /** 视图区域 */
    private Rect viewRect;

    Scroller scroller;

    /** 当前缩放大小 */
    float currentScale = 1;

    private boolean laidOut;

    private GestureDetector gestureDetector;

    private ScaleGestureDetector scaleDetector;
    
    float pendingScale;
    
    float focusX;
    float focusY;

    private GestureDetector.OnGestureListener gestureListener = new TouchGestureListener(
            this);

    private ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureListener(
            this);

    private ScaleAnimator zoomAnimator;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setScaleType(ScaleType.MATRIX);

        this.gestureDetector = new GestureDetector(context, gestureListener);
        this.scaleDetector = new ScaleGestureDetector(context, scaleListener);
        this.scroller = new Scroller(context);
        this.zoomAnimator = new ScaleAnimator(context);
        // Handler messages are passed to a FrameCallback holding this view.
        this.handler = new Handler(new FrameCallback(this));

    }

    /**
     * 简要说明 大比例缩放（仅和手势相关）
     * 
     * @param event
     */
    private void settleScale(MotionEvent event) {
        // Runs on finger up. If no scale animation is running and the scale is outside a bound, it
        // animates back to that bound. A bound of 0 or below is ignored here.
        mode = STATE_NONE;

        if (zoomAnimator.isFinished()) {
            if (minScale > 0 && currentScale < minScale) {
                zoomAnimator.startScale(currentScale, minScale);
                invalidate();
            } else if (maxScale > 0 && currentScale > maxScale) {
                zoomAnimator.startScale(currentScale, maxScale);
                invalidate();
            }
        }
    }

    /**
     * 简要说明 恢复图片到初始状态
     */
    private void resetMatrix() {
        this.scrollTo(0, 0);
        this.setImageMatrix(new Matrix());
        currentScale = 1;
    }

    /**
     * 简要说明 the scaled width.
     * 
     * @param scale
     *            the scale.
     * @return the width.
     */
    private int getScaledWidth(float scale) {
        Drawable d = getDrawable();
        // Returns 0 without a drawable. The fraction is truncated.
        return d != null ? (int) (d.getIntrinsicWidth() * scale) : 0;
    }

    /**
     * 简要说明 the scaled height.
     * 
     * @param scale
     *            the scale.
     * @return the height.
     */
    private int getScaledHeight(float scale) {
        Drawable d = getDrawable();
        return d != null ? (int) (d.getIntrinsicHeight() * scale) : 0;
    }

    private boolean isHorizontalScrollable(float scale) {
        return true;
    }

    private boolean isVerticalScrollable(float scale) {
        return true;
    }

    /**
     * 简要说明 最大滚动宽度
     * 
     * @param scale
     * @return
     */
    final int maxScrollX(float scale) {
        return isHorizontalScrollable(scale) ? getScaledWidth(scale)
                - viewRect.width() : 0;
    }

    /**
     * 简要说明 最大滚动高度
     * 
     * @param scale
     * @return
     */
    final int maxScrollY(float scale) {
        return isVerticalScrollable(scale) ? getScaledHeight(scale)
                - viewRect.height() : 0;
    }

    /**
     * The matrix holds no translation, so all panning stays in the scroll offsets.
     */
    final void applyScale(float scale) {
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        setImageMatrix(matrix);
        
        //缩放，关注缩放对滚动范围的影响
        int ox = this.getScrollX();
        int oy = this.getScrollY();
        float oldScale = currentScale;
        // Updated before scrollTo, so the clamp there uses the new scale's range.
        currentScale = scale;
        // Keeps the focus point fixed on screen: new = (scroll + focus) * new/old - focus. Scroll
        // 0 and focus 150 going from 1 to 2 gives 150. The old scale must not be 0.
        scrollTo((int) ((ox + focusX) * scale / oldScale - focusX),
                (int) ((oy + focusY) * scale / oldScale - focusY));
    }

    /**
     * *说明*
     * 恢复图片到合适显示效果
     */
    public void fitImage() {
        resetMatrix();
        Drawable drawable = this.getDrawable();
        if (drawable != null) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            
            if(height <= viewRect.height()){
                //如果高度能塞下，始终居中显示
                scrollTo((width - viewRect.width()) / 2, 0);
            } else if(width <= viewRect.width()
                && height > viewRect.height()){
                //适应宽度
                scrollTo((width - viewRect.width()) / 2, 0);
            }else {
                //适应大小
                float sx = viewRect.width() * 1.0f / width;
                float sy = viewRect.height() * 1.0f / height;
                // currentScale is 1 after resetMatrix, so applyScale divides by 1.
                focusX = viewRect.width() / 2;
                focusY = viewRect.height() / 2;
                // The image's centre is put on the view's centre, about which it is scaled.
                scrollTo((width - viewRect.width()) / 2, (height - viewRect.height()) / 2);
                if (sx > sy) {
                    applyScale(sy);
                } else {
                    applyScale(sx);
                }
            }
        }
    }

    /**
     * *说明*
     * 设置最小缩小的大小
     * 
     * @param minScale
     *            最小缩放大小
     */
    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    /**
     * *说明*
     * 根据比例和焦点进行缩放
     * 
     * @param scale
     *            缩放大小
     * @param focusX
     *            焦点x
     * @param focusY
     *            焦点y
     */
    public void scaleBy(float scale, float focusX, float focusY) {
        // Relative to the current scale. 2 at 1.5 asks for 3 before clamping.
        setScale(this.currentScale * scale, focusX, focusY);
    }

    /**
     * *说明*
     * 根据偏移量进行移动滚动条
     * 
     * @param x
     *            x轴
     * @param y
     *            y轴
     */
    public void panBy(int x, int y) {
        smoothScrollTo(this.getScrollX() + x, this.getScrollY() + y);
    }

    /**
     * *说明*
     * 设置最大缩放的大小
     * 
     * @param maxScale
     *            缩放的大小
     */
    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    /**
     * *说明*
     * 设置对焦点进行缩放
     * 
     * @param scale
     *            缩放值
     * @param focusX
     *            焦点x
     * @param focusY
     *            焦点y
     */
    public void setScale(float scale, float focusX, float focusY) {
        this.focusX = focusX;
        this.focusY = focusY;
        
        // Like settleScale, an unset (0) maxScale sets no upper bound.
        if (scale < minScale) {
            scale = minScale;
        } else if (maxScale > 0 && scale > maxScale) {
            scale = maxScale;
        }
        
        applyScale(scale);
    }

    /**
     * *说明*
     * 平滑滚动显示内容
     * 
     * @param x
     *            x轴
     * @param y
     *            y轴
     */
    public void smoothScrollTo(int x, int y) {
        int ox = this.getScrollX();
        int oy = this.getScrollY();
        
        // The target is kept between 0 and the max as scrollTo keeps it, so an image smaller than
        // the view keeps its negative (centring) scroll. Each frame is clamped again by scrollTo.
        if(x < Math.min(0, maxScrollX(currentScale))){
            x = Math.min(0, maxScrollX(currentScale));
        }
        else if(x > Math.max(0, maxScrollX(currentScale))){
            x = Math.max(0, maxScrollX(currentScale));
        }
        
        if(y < Math.min(0, maxScrollY(currentScale))){
            y = Math.min(0, maxScrollY(currentScale));
        }
        else if(y > Math.max(0, maxScrollY(currentScale))){
            y = Math.max(0, maxScrollY(currentScale));
        }
        
        this.scroller.startScroll(ox, oy, x - ox, y - oy);
        invalidate();
    }

    /**
     * *说明* 重置缩放值
     * 
     * @param scale
     *            the scale.
     */
    public void setPendingScale(float scale) {
        this.pendingScale = scale;
    }

    /**
     * *说明*
     * 动画效果按照比例进行缩减
     * 
     * @param scale
     *            the scale.
     * @param focusX
     *            the x.
     * @param focusY
     *            the y.
     */
    public void animateScaleBy(float scale, float focusX, float focusY) {
        animateScaleTo(this.currentScale * scale, focusX, focusY);
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        // Scroll bar values come from viewRect and the scaled image size. Offsets are floored at 0
        // because centring uses negative scroll.
        return viewRect.width();
    }

    /*
    * (non-Javadoc)
    * 
    * @see android.view.View
    * #computeHorizontalScrollOffset ()
    */
    @Override
    protected int computeHorizontalScrollOffset() {
        int x = this.getScrollX();
        return x < 0 ? 0 : x;
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return getScaledWidth(this.currentScale);
    }

    @Override
    public void computeScroll() {
        // Advances the scale animation before the scroll, so each frame clamps against the new
        // scale.
        if (zoomAnimator.computeScale()) {
            applyScale(zoomAnimator.getCurrentScale());
        }

        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // scrollTo redraws only on a move, so a repeated or clamped frame asks for the next.
            invalidate();
        }
    }
    
    @Override
    protected int computeVerticalScrollExtent() {
        return viewRect.height();
    }

    @Override
    protected int computeVerticalScrollOffset() {
        int y = this.getScrollY();
        return y < 0 ? 0 : y;
    }

    @Override
    protected int computeVerticalScrollRange() {
        return getScaledHeight(currentScale);
    }

    /**
     * 简要说明 动画放大到一个值.
     * 
     * @param scale
     *            缩放值
     * @param focusX
     *            焦点x
     * @param focusY
     *            焦点y
     */
    public void animateScaleTo(float scale, float focusX, float focusY) {
        this.focusX = focusX;
        this.focusY = focusY;
        // The same clamp as setScale. The animation starts from the current scale.
        if (scale < minScale) {
            scale = minScale;
        } else if (maxScale > 0 && scale > maxScale) {
            scale = maxScale;
        }
        
        zoomAnimator.startScale(currentScale, scale);
        invalidate();
    }

    /*
    * (non-Javadoc)
    * 
    * @see android.widget
    * .ImageView#onLayout(boolean, int, int, int, int)
    */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        // Fits only on the first layout, after onSizeChanged has built viewRect. Later drawable
        // changes are not refitted.
        if (!this.laidOut) {
            fitImage();
            this.laidOut = true;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        
        if(this.viewRect == null){
            this.viewRect = new Rect();
        }
        // Reused rect covering the padded content area, so its width and height exclude padding.
        this.viewRect.set(getPaddingLeft(), getPaddingTop(), w
                            - getPaddingRight(), h - getPaddingBottom());
    }

    /**
     * 简要说明 触摸事件监听
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean actionState = true;
        if (!isEnabled()) {
            actionState = false;
        } else {
            // Both detectors see every event, the scale detector first. Returning true keeps the
            // rest of the gesture coming; a disabled view returns false.
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
            
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP) {
                // Runs only when the last finger lifts, since getAction() differs from ACTION_UP
                // for other pointers.
                settleScale(event);
            }
        }
        
        return actionState;
    }
    
    @Override
    public void scrollTo(int x, int y) {
        // case 1 : left align
        // case 2 : right align
        // case 3 : none align
        if (maxScrollX(currentScale) > 0) {
            if (x < 0) {
                x = 0;
            } else if (x > maxScrollX(currentScale)) {
                x = maxScrollX(currentScale);
            }
        } else {
            
            if (x > 0) {
                x = 0;
            } else if (x < maxScrollX(currentScale)) {
                x = maxScrollX(currentScale);
            }
        }

        if (maxScrollY(currentScale) > 0) {
            if (y < 0) {
                y = 0;
            } else if (y > maxScrollY(currentScale)) {
                y = maxScrollY(currentScale);
            }
        } else {
            if (y > 0) {
                y = 0;
            } else if (y < maxScrollY(currentScale)) {
                y = maxScrollY(currentScale);
            }
        }

        super.scrollTo(x, y);
    }
}
