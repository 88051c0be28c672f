/*
 * Base for curves that map a time t to a position vector and its slope; create chooses an
 * implementation by mode, and ConstantCurve returns one fixed position with zero slope at every t.
 */
package math.curve;

public abstract class Curve {

  /**
   * Mode 0 gives SplineCurve, mode 2 or a single time point gives ConstantCurve, any other mode
   * LinearCurve; e.g. create(0, {5.0}, ...) is forced to a ConstantCurve at time 5.0.
   */
  public static Curve create(int mode, double[] timePoints, double[][] positions) {
    if(timePoints.length == 1) {
      mode = 2;
    }

    switch(mode) {
      case 0:
        return new SplineCurve(timePoints, positions);
      case 2:
        return new ConstantCurve(timePoints[0], positions[0]);
      default:
        return new LinearCurve(timePoints, positions);
    }
  }

  public abstract double getInterpolationPosition(double t);

  public abstract void getInterpolationPosition(double t, double[] out);

  public abstract void getInterpolationPosition(double t, float[] out);

  public abstract double getSlope(double t);

  public abstract void getSlope(double t, double[] out);

  public abstract double[] getTimePoints();

  public static final class ConstantCurve extends Curve {
    /**
     * The single time point; getTimePoints wraps it in a new one-element array on each call.
     */
    public final double value;
    public final double[] myValue;

    public ConstantCurve(double nv, double[] value) {
      this.value = nv;
      this.myValue = value;
    }

    @Override
    public final double getInterpolationPosition(double t) {
      // The scalar form returns only the first component of the position.
      return this.myValue[0];
    }

    @Override
    public final void getInterpolationPosition(double t, double[] out) {
      System.arraycopy(this.myValue, 0, out, 0, this.myValue.length);
    }

    @Override
    public final void getInterpolationPosition(double t, float[] out) {
      for(int index = 0; index < this.myValue.length; ++index) {
        out[index] = (float)this.myValue[index];
      }

    }

    @Override
    public final double getSlope(double t) {
      return 0.0D;
    }

    @Override
    public final void getSlope(double t, double[] out) {
      for(int index = 0; index < this.myValue.length; ++index) {
        out[index] = 0.0D;
      }

    }

    @Override
    public final double[] getTimePoints() {
      return new double[]{this.value};
    }
  }
}
