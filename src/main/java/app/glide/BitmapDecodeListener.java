package app.glide;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.core.view.l0_2;
import androidx.core.view.m0;
import androidx.core.view.p0_2;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.PreferredColorSpace;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.k_2;
import com.bumptech.glide.load.resource.bitmap.p_2;

import imageload.Options;

public final class BitmapDecodeListener implements ImageDecoder.OnHeaderDecodedListener {
  public final int requestedWidth;
  public final int requestedHeight;
  public final boolean hardwareAllowed;
  public final DecodeFormat decodeFormat;
  public final PreferredColorSpace preferredColorSpace;
  public final DownsampleStrategy downsampleStrategy;
  public final p_2 downsampler;

  /**
   * Missing options yield null fields, except hardwareAllowed, which falls back to false when the
   * option is absent.
   */
  public BitmapDecodeListener(int width, int height, Options options) {
    // Lazily creates the shared p_2 instance.
    if (p_2.j == null) {
      synchronized (p_2.class) {
        if (p_2.j == null) {
          p_2.j = new p_2();
        }
      }
    }
    this.downsampler = p_2.j;
    this.requestedWidth = width;
    this.requestedHeight = height;
    this.decodeFormat = options.get(k_2.f);
    this.downsampleStrategy = options.get(DownsampleStrategy.f);
    this.hardwareAllowed =
            options.get(k_2.i) != null
        && options.get(k_2.i);
    this.preferredColorSpace = options.get(k_2.g);
  }

  @Override
  public void onHeaderDecoded(
      @NonNull ImageDecoder decoder, @NonNull ImageDecoder.ImageInfo info,
      @NonNull ImageDecoder.Source source) {
    if (this.downsampler.a(this.requestedWidth, this.requestedHeight, this.hardwareAllowed,
        false)) {
      p0_2.e(decoder);
    } else {
      l0_2.f(decoder);
    }
    if (this.decodeFormat == DecodeFormat.PREFER_RGB_565) {
      m0.f(decoder);
    }
    decoder.setOnPartialImageListener(new BitmapDecodeListener.PartialImageListener());

    Size size = info.getSize();
    // Integer.MIN_VALUE means no requested size, so the source dimension is used instead.
    int requestedWidth = this.requestedWidth == Integer.MIN_VALUE ? size.getWidth()
        : this.requestedWidth;
    int requestedHeight = this.requestedHeight == Integer.MIN_VALUE ? size.getHeight()
        : this.requestedHeight;

    // The strategy returns a scale factor, e.g. 0.5 on a 4000x3000 source gives a target size of
    // 2000x1500.
    float downsampleScale =
        this.downsampleStrategy.b(size.getWidth(), size.getHeight(), requestedWidth, requestedHeight);
    int targetWidth = Math.round(downsampleScale * size.getWidth());
    int targetHeight = Math.round(downsampleScale * size.getHeight());
    if (Log.isLoggable("ImageDecoder", 2)) {
      size.getWidth();
      size.getHeight();
    }
    decoder.setTargetSize(targetWidth, targetHeight);

    // Color space is set only when a preference exists and the platform has the ColorSpace API.
    if (this.preferredColorSpace != null && Build.VERSION.SDK_INT >= 26) {
      if (Build.VERSION.SDK_INT >= 28) {
        // Display P3 is chosen only when it is requested and the source itself is wide gamut;
        // otherwise sRGB is used.
        boolean isP3Eligible =
            this.preferredColorSpace == PreferredColorSpace.DISPLAY_P3
                && info.getColorSpace() != null
                && info.getColorSpace().isWideGamut();
        decoder.setTargetColorSpace(
            ColorSpace.get(
                isP3Eligible ? ColorSpace.Named.DISPLAY_P3 : ColorSpace.Named.SRGB));
      } else {
        decoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
      }
    }
  }

  /**
   * Returning false makes the decode fail on partial image data instead of keeping the partial
   * bitmap.
   */
  private static class PartialImageListener implements ImageDecoder.OnPartialImageListener {
    @Override
    public boolean onPartialImage(@NonNull ImageDecoder.DecodeException e) {
      return false;
    }
  }
}
