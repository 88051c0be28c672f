/*
 * Configures Android's ImageDecoder for a Glide request once the image header is known. The
 * constructor reads the decode format, downsample strategy, hardware flag and preferred color
 * space from the Options, and onHeaderDecoded combines them with the header's size and color space
 * to pick the allocator, memory policy, target size and target color space. The nested listener
 * makes partial images count as decode failures.
 */
package app.glide;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.PreferredColorSpace;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;

public final class BitmapDecodeListener implements ImageDecoder.OnHeaderDecodedListener {
  public final int requestedWidth;
  public final int requestedHeight;
  public final boolean hardwareAllowed;
  public final DecodeFormat decodeFormat;
  public final PreferredColorSpace preferredColorSpace;
  public final DownsampleStrategy downsampleStrategy;
  public final HardwareConfigState downsampler;

  public BitmapDecodeListener(int width, int height, Options options) {
    // Lazily creates the shared p_2 instance.
    this.downsampler = HardwareConfigState.getInstance();
    this.requestedWidth = width;
    this.requestedHeight = height;
    this.decodeFormat = options.get(Downsampler.DECODE_FORMAT);
    this.downsampleStrategy = options.get(DownsampleStrategy.OPTION);
    // A missing ALLOW_HARDWARE_CONFIG option counts as false; the null check avoids unboxing a
    // null Boolean.
    this.hardwareAllowed =
            options.get(Downsampler.ALLOW_HARDWARE_CONFIG) != null
        && options.get(Downsampler.ALLOW_HARDWARE_CONFIG);
    this.preferredColorSpace = options.get(Downsampler.PREFERRED_COLOR_SPACE);
  }

  @Override
  public void onHeaderDecoded(
      @NonNull ImageDecoder decoder, @NonNull ImageDecoder.ImageInfo info,
      @NonNull ImageDecoder.Source source) {
    // The hardware allocator is chosen only when HardwareConfigState accepts the requested size
    // and the hardware flag; the last argument is always false here.
    if (this.downsampler.isHardwareConfigAllowed(this.requestedWidth, this.requestedHeight, this.hardwareAllowed,
        false)) {
      decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
    } else {
      decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }
    // Only PREFER_RGB_565 switches to the low-RAM policy; other formats keep the decoder's
    // default.
    if (this.decodeFormat == DecodeFormat.PREFER_RGB_565) {
      decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
    }
    decoder.setOnPartialImageListener(new BitmapDecodeListener.PartialImageListener());

    Size size = info.getSize();
    // Integer.MIN_VALUE for a dimension means use the source size, e.g. a 1200x800 image requested
    // at MIN_VALUE by 400 is measured against 1200 by 400.
    int requestedWidth = this.requestedWidth == Integer.MIN_VALUE ? size.getWidth()
        : this.requestedWidth;
    int requestedHeight = this.requestedHeight == Integer.MIN_VALUE ? size.getHeight()
        : this.requestedHeight;

    float downsampleScale =
        this.downsampleStrategy.getScaleFactor(size.getWidth(), size.getHeight(), requestedWidth, requestedHeight);
    // The scale factor applies to the source size and is rounded, e.g. a scale of 0.5 on 1200x800
    // gives a target of 600x400.
    int targetWidth = Math.round(downsampleScale * size.getWidth());
    int targetHeight = Math.round(downsampleScale * size.getHeight());
    if (Log.isLoggable("ImageDecoder", 2)) {
      size.getWidth();
      size.getHeight();
    }
    decoder.setTargetSize(targetWidth, targetHeight);

    // A target color space is set only when a preference exists and the API level is at least O;
    // otherwise the decoder's default is kept.
    if (this.preferredColorSpace != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // Display P3 is used only when it is preferred and the source reports a wide-gamut color
        // space; every other case on P and above gets sRGB.
        boolean isP3Eligible =
            this.preferredColorSpace == PreferredColorSpace.DISPLAY_P3
                && info.getColorSpace() != null
                && info.getColorSpace().isWideGamut();
        decoder.setTargetColorSpace(
            ColorSpace.get(
                isP3Eligible ? ColorSpace.Named.DISPLAY_P3 : ColorSpace.Named.SRGB));
      } else {
        // Below P, sRGB is set whatever the preferred color space is.
        decoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
      }
    }
  }

  private static class PartialImageListener implements ImageDecoder.OnPartialImageListener {
    @Override
    public boolean onPartialImage(@NonNull ImageDecoder.DecodeException e) {
      // Returning false makes the decoder treat an incomplete image as an error instead of keeping
      // the partial result.
      return false;
    }
  }
}
