/*
 * Blurs bitmaps in software, working on packed ARGB int arrays. Each pipeline optionally
 * downscales the bitmap, runs three rounds of box blur along both axes, then one light three-tap
 * pass per axis. Every pass writes its output transposed, so running a pass twice with width and
 * height swapped covers both axes and leaves the pixels in row order in the first array.
 * blurBitmap uses the class downscale factor with the caller's radii. toBlurredDrawable uses the
 * caller's scale with the class radii and trims a one-pixel border.
 */
package theme.launcher.iphonelauncher.ilauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapBlur {
  
  /**
   * The number of box-blur rounds in both pipelines; each round is one pass per axis.
   */
  private static int blurPasses = 3;
  /**
   * A downscaleFactor of .5 halves each side in blurBitmap. The radii of 10, used by
   * toBlurredDrawable, give a 21-pixel box window.
   */
  private static float downscaleFactor = .5f,
      blurRadiusX = 10f, blurRadiusY = 10f;
  
  
  /**
   * Returns x limited to the range a..b; for example, clamp(-3, 0, 9) gives 0.
   */
  public static int clamp(int x, int a, int b) {
    return x < a ? a : x > b ? b : x;
  }
  
  public static Bitmap applyAlpha(Bitmap bitmap,int alpha) {
    int w = bitmap.getWidth();
    int h = bitmap.getHeight();
    int[] pixels = new int[w * h];
    bitmap.getPixels(pixels,0, w, 0, 0, w, h);
    // alpha is a percentage. 100 puts 255 in the top byte and 50 puts 127, while each pixel's RGB
    // bits are kept.
    int m = alpha * 255/100 << 24;
    for(int i = 0; i < pixels.length; i++)
      pixels[i] = m | (pixels[i] & 0x00FFFFFF);
    bitmap = Bitmap.createBitmap(pixels,w,h,Bitmap.Config.ARGB_8888);
    return bitmap;
  }
  
  public static Bitmap blurBitmap(Bitmap bitmap,int radiusX,int radiusY){
    if(downscaleFactor != 0) {
      Matrix matrix = new Matrix();
      matrix.postScale(downscaleFactor, downscaleFactor);
      bitmap = Bitmap.createBitmap(bitmap, 0, 0,
          bitmap.getWidth(),
          bitmap.getHeight(),
          matrix,
          true);
    }
    
    int w = bitmap.getWidth();
    int h = bitmap.getHeight();
    int[] in = new int[w * h];
    int[] out = new int[w * h];
    
    Bitmap blurred = Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);
    
    bitmap.getPixels(in, 0, w, 0, 0, w, h);
    
    for(int i = 0; i < blurPasses; i++) {
      boxBlurPass(in, out, w, h, radiusX);
      // w and h are swapped because the previous pass wrote its output transposed. After both
      // passes, in again holds the image in row order.
      boxBlurPass(out, in, h, w, radiusY);
    }
    triangleBlurPass(in, out, w, h, radiusX);
    triangleBlurPass(out, in, h, w, radiusY);
    
    blurred.setPixels(in, 0, w, 0, 0, w, h);
    // An alpha of 100 makes every pixel fully opaque.
    bitmap = applyAlpha(blurred,100);
    return bitmap;
  }
  
  public static Drawable toBlurredDrawable(Bitmap screenshot, Context context,float rate) {
    // A rate of 0 skips scaling. Otherwise, a rate of 0.25, for example, turns a 1080x1920
    // screenshot into 270x480 before blurring.
    if(rate != 0) {
      Matrix matrix = new Matrix();
      matrix.postScale(rate, rate);
      screenshot = Bitmap.createBitmap(screenshot, 0, 0,
          screenshot.getWidth(),
          screenshot.getHeight(),
          matrix,
          true);
    }
    
    int w = screenshot.getWidth();
    int h = screenshot.getHeight();
    int[] in = new int[w * h];
    int[] out = new int[w * h];
    
    // This is sized to the interior, so the scaled width and height must each be at least 3.
    Bitmap blurred = Bitmap.createBitmap(w-2,h-2,Bitmap.Config.ARGB_8888);
    
    screenshot.getPixels(in, 0, w, 0, 0, w, h);
    
    for(int i = 0; i < blurPasses; i++) {
      boxBlurPass(in, out, w, h, blurRadiusX);
      boxBlurPass(out, in, h, w, blurRadiusY);
    }
    triangleBlurPass(in, out, w, h, blurRadiusX);
    triangleBlurPass(out, in, h, w, blurRadiusY);
    
    // drop the one-pixel border
    blurred.setPixels(in, w+1, w, 0, 0, w-2, h-2);

    Drawable d = new BitmapDrawable(context.getResources(),
        blurred);
    
    return d;
  }
  
  // writes the result transposed, so the next pass runs along the other axis
  public static void boxBlurPass(int[] in, int[] out, int w, int h, float radius) {
    // This is a sliding-window box blur along each row. For each channel it keeps the sum of 2r+1
    // samples, repeating the edge pixels past the ends of the row. The sum is updated by adding
    // the pixel that enters the window and subtracting the one that leaves it.
    int tix = w-1;
    int r = (int) radius;
    int ri = r+r+1;
    int ti = 0, li = 0, ri_ = r;
    // A lookup table of sum/ri for every possible channel sum. Sums stay below ri*256 because each
    // of the ri samples is at most 255; with radius 10, ri is 21 and the table has 5376 entries.
    int[] dividendTable = new int[ri*256];
    for (int dividend=0; dividend<dividendTable.length; dividend++) {
      dividendTable[dividend] = dividend/ri;
    }
    
    for(int y = 0; y < h; y++) {
      int tr = 0;
      int tg = 0;
      int tb = 0;
      int ta = 0;
      
      // Primes the window for x = 0. Indices below 0 clamp to the first pixel, so with r = 2 that
      // pixel is counted three times.
      for(int i = -r; i <= r; i++) {
        int rgb = in[ti+clamp(i, 0, w-1)];
        ta += (rgb >> 24) & 0xFF;
        tr += (rgb >> 16) & 0xFF;
        tg += (rgb >> 8 ) & 0xFF;
        tb += rgb & 0xFF;
      }
      
      int outIndex = y;
      for(int x = 0; x < w; x++) {
        
        out[outIndex] = (dividendTable[ta] << 24)
            | (dividendTable[tr] << 16)
            | (dividendTable[tg] << 8 )
            | dividendTable[tb];
        // The output goes to index x*h + y, which transposes the image.
        outIndex += h;
        
        // The entering index x+r+1 clamps at the last pixel and the leaving index x-r clamps at
        // the first, matching how the window was primed.
        if(x + r + 1 > tix)
          ri_ = tix;
        else
          ri_ = x + r + 1;
        
        if(x - r < 0)
          li = 0;
        else
          li = x - r;
        
        
        int rgb1 = in[y*w+ri_];
        int rgb2 = in[y*w+li];
        
        ta += ((rgb1 >> 24) & 0xFF) - ((rgb2 >> 24) & 0xFF);
        // The red and green differences are taken on the masked bits before shifting, and the
        // arithmetic shift keeps negative differences exact.
        tr += ((rgb1 & 0xFF0000 ) - (rgb2 & 0xFF0000)) >> 16;
        tg += ((rgb1 & 0xFF00 ) - (rgb2 & 0xFF00)) >> 8;
        tb += (rgb1 & 0xFF ) - (rgb2 & 0xFF);
      }
      ti += w;
    }
    
  }

  // writes the result transposed; the edge pixels of every row are copied from that row
  public static void triangleBlurPass(int[] src, int[] dst, int width, int height, float radius) {
    // rnd is the fractional part of the radius. With a whole radius such as 10, rnd is 0 and
    // renorm is 1, so each output equals the middle pixel and the pass only transposes. With 10.5,
    // the weights become 0.25, 0.5 and 0.25.
    float rnd = radius - (int) radius;
    float renorm = 1 / (1 + 2 * rnd);
    int rowStart = 0;
    for (int y = 0; y < height; y++) {
      // The first and last pixels of each row are copied unchanged, and the loop covers x =
      // 1..width-2.
      dst[y] = src[rowStart];
      // Uses the transposed layout, so row y, column x goes to x*height + y.
      int outIndex = y + height;
      for (int x = 1; x < width - 1; x++) {
        int win = rowStart + x;
        int rgbL = src[win - 1];
        int rgbM = src[win];
        int rgbR = src[win + 1];
        int ta = (int) (((int) (((rgbL >> 24 & 0xff) + (rgbR >> 24 & 0xff)) * rnd) + (rgbM >> 24 & 0xff)) * renorm);
        int tr = (int) (((int) (((rgbL >> 16 & 0xff) + (rgbR >> 16 & 0xff)) * rnd) + (rgbM >> 16 & 0xff)) * renorm);
        int tg = (int) (((int) (((rgbL >> 8 & 0xff) + (rgbR >> 8 & 0xff)) * rnd) + (rgbM >> 8 & 0xff)) * renorm);
        int tb = (int) (((int) (((rgbR & 0xff) + (rgbL & 0xff)) * rnd) + (rgbM & 0xff)) * renorm);
        dst[outIndex] = tb | ta << 24 | tr << 16 | tg << 8;
        outIndex += height;
      }
      dst[outIndex] = src[rowStart + width - 1];
      rowStart += width;
    }
  }
  
}
