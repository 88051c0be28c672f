package app.glide;

import androidx.annotation.NonNull;

import android.content.Context;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

/**
 * A trivial {@link Transformation} that returns its given resource without doing any work.
 * @param <T> The type of the resource being transformed.
 */
public final class UnitTransformation<T> implements Transformation<T> {

  /**
   * One shared raw-typed instance serves every resource type because the transform holds no state.
   */
  public static final UnitTransformation TRANSFORMATION = new UnitTransformation<>();

  /**
   * Contributes nothing to the cache key, so transformed and untransformed results share cache
   * entries.
   */
  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Do nothing.
  }

  @NonNull
  @Override
  public Resource<T> transform(@NonNull Context c, @NonNull Resource<T> resource,
                          int outWidth, int outHeight) {
    return resource;
  }
}
