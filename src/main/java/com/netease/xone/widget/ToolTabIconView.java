package com.netease.xone.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ToolTabIconView extends ImageView {

	private Bitmap selectedIcon;
	private Bitmap normalIcon;

	public ToolTabIconView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ToolTabIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ToolTabIconView(Context context) {
		super(context);
	}

    /**
     * Applies a sepia matrix per pixel, keeping alpha and capping each channel at 255. Example:
     * white (255,255,255) becomes (255,255,238), since blue is 0.937 × 255 = 238.9, truncated.
     */
    private Bitmap toSepia(Bitmap src) {
        int width = src.getWidth();
        int height = src.getHeight();
        
        Bitmap dst = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        int[] pixels = new int[width * height];
        
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        
        for (int i = 0; i < height; i++) {
            
            for (int j = 0; j < width; j++) {
                int index = i * width + j;

                int alpha = Color.alpha(pixels[index]);
                
                int R = Color.red(pixels[index]);
                
                int G = Color.green(pixels[index]);
                
                int B = Color.blue(pixels[index]);
                
                int newR = (int)(R * 0.393 + G * 0.769 + B * 0.189);
                int newG = (int)(R * 0.349 + G * 0.686 + B * 0.168);
                int newB = (int)(R * 0.272 + G * 0.534 + B * 0.131);

                newR = (newR > 255) ? 255 : newR;
                newG = (newG > 255) ? 255 : newG;
                newB = (newB > 255) ? 255 : newB;
                
                pixels[index] = Color.argb(alpha, newR, newG, newB);
            }
        }
        
        dst.setPixels(pixels, 0, width, 0, 0, width, height);
        
        return dst;
    }
    
    private static final float CHANNEL_MAX = 255f;
    /**
     * 255 × 255 = 65025, the largest product of two channels.
     */
    private static final float SCALE = CHANNEL_MAX * CHANNEL_MAX;

    /**
     * @param   channelA, the color channel for the top image
     * @param   channelB, the color channel for the bottom image
     * @param   alphaA, the alpha channel for the top image
     * @param   alphaB, the alpha channel for the bottom image
     * @return  a result value within the appropiate color channel range(0-255)
     *
     * This method will take in two appropiate channel values and their alphas and
     * return the normalized result based on the Overlay blending equation.
     */
    int overlayChannel(int channelA, int channelB, int alphaA, int alphaB) {
        return normalizeProduct(
                // 2 * Ca * Cb if 2 * Cb <= Ab
                // Aa * Ab - 2 * (Ab - Cb) * (Aa - Ca) otherwise
                ((channelB * 2 <= alphaB) ? channelA * 2 * channelB :
                    alphaA * alphaB - 2 * (alphaB - channelB) * (alphaA - channelA)) +
                    // Sca(1 - Da) + Dca(1 - Sa)
                    ((255 - alphaA) * channelB + (255 - alphaB) * channelA)
                );
    }

    /**
     * @return  a * b / 255f, or b when a is 0
     *
     * This method will multiply two channels, normalize the result to be in the
     * range of the color channels, and return the result.
     */
    int multiplyChannel(int a, int b) {
        // When a is 0 the result is b, because b × 255 normalizes back to b.
        return normalizeProduct(a == 0 ? b * 255 : a * b);
    }

    /**
     * @return  The original input channel divided by 255
     *
     * This method will normalize a product to into a value that within the
     * appropiate color range.
     */
    int normalizeProduct(int product) {
        // Clamps to 0..255, otherwise rounds product / 255. Example: 128 × 128 = 16384 gives 64.
        return product <= 0 ? 0 : product >= SCALE ? 255 : Math.round(product/CHANNEL_MAX);
    }
	
    /**
     * Only pixels equal to 0 stay 0. Others become opaque gray, dropping source alpha, with
     * weights 0.3, 0.6 and 0.1. Example: (200,100,50) gives 60 + 60 + 5 = 125.
     */
    public Bitmap toGrayscale(Bitmap src) {  
        int width, height;  
                height = src.getHeight();  
                width = src.getWidth();  
                int[] dstPixels = new int[width * height];
                
                Bitmap dst = null;  
          
            src.getPixels(dstPixels, 0, width, 0, 0, width, height);  
      
        for (int i = 0; i < height; i++) {  
  
            for (int j = 0; j < width; j++) {  
  
                int grey = dstPixels[width * i + j];  
                if (grey == 0) {  
                    dstPixels[width * i + j] = 0;  
                    continue;  
                }  
      
                double red = (float)(0x000000FF & (grey >> 16)) * 0.3;  
                double green = (float)(0x000000FF & (grey >> 8)) * 0.6;  
                double blue = (float)(0x000000FF & grey)  * 0.1;  
                grey = (int)(green + red + blue);  
                dstPixels[width * i + j] = (0xff000000 | (grey << 16) | (grey << 8) | grey);  
            }  
        }  
        dst= Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);  
        
        dst.setPixels(dstPixels, 0, width, 0, 0, width, height);  
          
            return dst;  
    }  
    
	/**
	 * The size comes from src, and dst is read at that size and recycled here, so callers must not
	 * use dst afterwards. If a read throws, the arrays keep zeros where nothing was read.
	 */
	public Bitmap blendBitmaps(Bitmap src, Bitmap dst) {
		// get pixel array from source
		int dstWidth = src.getWidth();
		int dstHeight = src.getHeight();
		int[] topPixels = new int[dstWidth * dstHeight];
		int[] bottomPixels = new int[dstWidth * dstHeight];
		int[] resultPixels = new int[dstWidth * dstHeight];
		try {
			src.getPixels(topPixels, 0, dstWidth, 0, 0, dstWidth, dstHeight);
			dst.getPixels(bottomPixels, 0, dstWidth, 0, 0, dstWidth, dstHeight);
			dst.recycle();
		} catch (IllegalArgumentException e) {
		} catch (ArrayIndexOutOfBoundsException e) {
		}
		int topPixel, bottomPixel, topAlpha, bottomAlpha, a, r, g, b;
		for (int i = 0; i < dstHeight; i++) {
			for (int j = 0; j < dstWidth; j++) {
				topPixel = topPixels[i * dstWidth + j];
				topAlpha = (topPixel >> 24) & 0xff;
				bottomPixel = bottomPixels[i * dstWidth + j];
				bottomAlpha = (bottomPixel >> 24) & 0xff;
				// Overlay-blend each color channel
				r = overlayChannel((topPixel >> 16) & 0xff,
						(bottomPixel >> 16) & 0xff, topAlpha, bottomAlpha);
				g = overlayChannel((topPixel >> 8) & 0xff,
						(bottomPixel >> 8) & 0xff, topAlpha, bottomAlpha);
				b = overlayChannel((topPixel) & 0xff,
						(bottomPixel) & 0xff, topAlpha, bottomAlpha);
				// Alpha is a special case: normalize to within 255
				a = topAlpha + bottomAlpha -
						Math.round(topAlpha * bottomAlpha / 255f);

				// Example alpha: top 200, bottom 100 gives 300 − round(78.4) = 222.
				resultPixels[i * dstWidth + j] = (a << 24) | (r << 16) | (g << 8) | b;
			}
		}
		// The result takes src's config.
		return Bitmap.createBitmap(resultPixels, dstWidth, dstHeight, src.getConfig());
	}
	public Bitmap tintBitmap(Bitmap fadedBitmap) {
		Bitmap filledBitmap = Bitmap.createBitmap(fadedBitmap.getWidth(),
				fadedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(filledBitmap);
		// The fill has alpha 0, so every bottom pixel in blendBitmaps has alpha 0. This bitmap is
		// recycled inside blendBitmaps.
		canvas.drawColor(Color.argb(0, 217, 194, 150));
		return blendBitmaps(fadedBitmap, filledBitmap);
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		// Swapped on a state change, not in onDraw, where each new bitmap asked for another draw.
		if (selectedIcon != null) {
			super.setImageBitmap(selected ? selectedIcon : normalIcon);
		}
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		// The selected state shows bm as given and the normal state a sepia copy; a null bm throws
		// inside toSepia.
		setScaleType(ScaleType.FIT_XY);
		selectedIcon = bm;
		normalIcon = toSepia(bm);
		super.setImageBitmap(isSelected() ? selectedIcon : normalIcon);
	}

}
