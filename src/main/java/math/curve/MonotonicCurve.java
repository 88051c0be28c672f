/*
 * Piecewise two-dimensional curve through a list of time points, where each interval is either a
 * straight line or a quarter ellipse travelled at constant speed. The constructor builds one
 * Segment per interval from per-interval codes; each evaluation method finds the first segment
 * whose endX is at or past t, then either interpolates linearly or calls solveAngle before reading
 * getX, getY and the derivative getters. Outside the time range positions continue along the
 * tangent at the nearer end, while slopes are clamped to the end values. Segment keeps
 * solveAngle's result in mutable fields, so each read must directly follow its solve.
 */
package math.curve;

import java.util.Arrays;

public final class MonotonicCurve extends Curve {

  public final double[] values;
  public final Segment[] segments;

  /**
   * Needs at least two time points, a position pair per point and a code per interval. Code 0
   * gives a straight segment (mode 3) without touching the alternation, 1 and 2 set the mode
   * directly, and 3 flips between 1 and 2 relative to the last curved mode, starting as if it were
   * 1. Example: codes {3, 0, 3} yield modes 2, 3, 1.
   */
  public MonotonicCurve(int[] monotonicCurve, double[] timePoints, double[][] positions) {
    this.values = timePoints;
    this.segments = new Segment[timePoints.length - 1];
    int segmentState = 1;
    int prevState = segmentState;
    for(int i = 0; i < this.segments.length; ++i) {
      if(monotonicCurve[i] == 0) {
        segmentState = 3;
      } else if(monotonicCurve[i] == 1) {
        prevState = 1;
        segmentState = prevState;
      } else if(monotonicCurve[i] == 2) {
        prevState = 2;
        segmentState = prevState;
      } else if(monotonicCurve[i] == 3) {
        if(prevState == 1) {
          prevState = 2;
          segmentState = prevState;
        } else {
          prevState = 1;
          segmentState = prevState;
        }
      }

      Segment segment = new Segment(
              segmentState,
              timePoints[i],
              timePoints[i + 1],
              positions[i][0],
              positions[i][1],
              positions[i + 1][0],
              positions[i + 1][1]
      );
      this.segments[i] = segment;
    }

  }

  @Override
  public final double getInterpolationPosition(double t) {
    byte seg = 0;
    int index;
    // Before the first point the value continues straight from the start with the start slope: a
    // linear segment of slope 2 starting at A = 1, with t one unit early, gives 1 + 2 * (-1) = -1.
    if(t < this.segments[0].startX) {
      index = 0;
      t -= this.segments[0].startX;
      if(this.segments[index].linear) {
        t = this.segments[index].lerpA(this.segments[index].startX) + this.segments[index].originX * t;
      } else {
        this.segments[index].solveAngle(this.segments[index].startX);
        t = this.segments[index].getX() + t * this.segments[index].getDerivativeX();
      }

      return t;
    } else if(t > this.segments[this.segments.length - 1].endX) {
      index = this.segments.length - 1;
      t -= this.segments[index].endX;
      if(this.segments[index].linear) {
        return this.segments[index].lerpA(this.segments[index].endX) + this.segments[index].originX * t;
      }

      this.segments[index].solveAngle(this.segments[index].endX);
      return this.segments[index].getX() + t * this.segments[index].getDerivativeX();
    } else {
      // Segments are scanned from the first; the first with endX >= t owns t, so a t exactly on a
      // shared point uses the earlier segment.
      for(index = seg; index < this.segments.length; ++index) {
        if(t <= this.segments[index].endX) {
          if(this.segments[index].linear) {
            return this.segments[index].lerpA(t);
          }

          this.segments[index].solveAngle(t);
          return this.segments[index].getX();
        }
      }

      // Reached when t is NaN, since every comparison above then fails.
      return Double.NaN;
    }
  }

  /**
   * Array form of the method above, writing A to out[0] and B to out[1]; out needs at least two
   * slots.
   */
  @Override
  public final void getInterpolationPosition(double t, double[] out) {
    byte seg = 0;
    int index;
    if(t < this.segments[0].startX) {
      index = 0;
      t -= this.segments[0].startX;
      if(this.segments[index].linear) {
        out[0] = this.segments[index].lerpA(this.segments[index].startX) + this.segments[index].originX * t;
        out[1] = this.segments[index].lerpB(this.segments[index].startX) + this.segments[index].originY * t;
      } else {
        this.segments[index].solveAngle(this.segments[index].startX);
        out[0] = this.segments[index].getX() + t * this.segments[index].getDerivativeX();
        out[1] = this.segments[index].getY() + t * this.segments[index].getDerivativeY();
      }

    } else {
      if(t > this.segments[this.segments.length - 1].endX) {
        index = this.segments.length - 1;
        double end = this.segments[index].endX;
        double offset = t - end;
        if(this.segments[index].linear) {
          out[0] = offset * this.segments[index].originX + this.segments[index].lerpA(end);
          out[1] = offset * this.segments[index].originY + this.segments[index].lerpB(end);
        } else {
          // solveAngle clamps the normalized time, so passing t beyond endX still yields the end
          // angle.
          this.segments[index].solveAngle(t);
          out[0] = this.segments[index].getX() + offset * this.segments[index].getDerivativeX();
          out[1] = this.segments[index].getY() + offset * this.segments[index].getDerivativeY();
        }
      } else {
        for(index = seg; index < this.segments.length; ++index) {
          if(t <= this.segments[index].endX) {
            if(this.segments[index].linear) {
              out[0] = this.segments[index].lerpA(t);
              out[1] = this.segments[index].lerpB(t);
              return;
            }

            this.segments[index].solveAngle(t);
            out[0] = this.segments[index].getX();
            out[1] = this.segments[index].getY();
            return;
          }
        }

      }
    }
  }

  @Override
  public final void getInterpolationPosition(double t, float[] out) {
    byte seg = 0;
    int index;
    if(t < this.segments[0].startX) {
      index = 0;
      t -= this.segments[0].startX;
      if(this.segments[index].linear) {
        out[0] = (float)(this.segments[index].lerpA(this.segments[index].startX) + this.segments[index].originX * t);
        out[1] = (float)(this.segments[index].lerpB(this.segments[index].startX) + this.segments[index].originY * t);
      } else {
        this.segments[index].solveAngle(this.segments[index].startX);
        out[0] = (float)(this.segments[index].getX() + t * this.segments[index].getDerivativeX());
        out[1] = (float)(this.segments[index].getY() + t * this.segments[index].getDerivativeY());
      }

    } else {
      if(t > this.segments[this.segments.length - 1].endX) {
        index = this.segments.length - 1;
        double end = this.segments[index].endX;
        double offset = t - end;
        if(this.segments[index].linear) {
          out[0] = (float)(offset * this.segments[index].originX + this.segments[index].lerpA(end));
          out[1] = (float)(offset * this.segments[index].originY + this.segments[index].lerpB(end));
        } else {
          this.segments[index].solveAngle(t);
          out[0] = (float)(this.segments[index].getX() + offset * this.segments[index].getDerivativeX());
          out[1] = (float)(this.segments[index].getY() + offset * this.segments[index].getDerivativeY());
        }
      } else {
        for(index = seg; index < this.segments.length; ++index) {
          if(t <= this.segments[index].endX) {
            if(this.segments[index].linear) {
              out[0] = (float)this.segments[index].lerpA(t);
              out[1] = (float)this.segments[index].lerpB(t);
              return;
            }

            this.segments[index].solveAngle(t);
            out[0] = (float)this.segments[index].getX();
            out[1] = (float)this.segments[index].getY();
            return;
          }
        }

      }
    }
  }

  /**
   * Unlike the position, the slope is not extrapolated: t is clamped to the covered range, so
   * outside it the end slope dA/dt is returned.
   */
  @Override
  public final double getSlope(double t) {
    byte seg = 0;
    int index;
    if(t < this.segments[0].startX) {
      t = this.segments[0].startX;
    }

    if(t > this.segments[this.segments.length - 1].endX) {
      t = this.segments[this.segments.length - 1].endX;
    }

    for(index = seg; index < this.segments.length; ++index) {
      if(t <= this.segments[index].endX) {
        if(this.segments[index].linear) {
          return this.segments[index].originX;
        }

        this.segments[index].solveAngle(t);
        return this.segments[index].getDerivativeX();
      }
    }

    return 0.0D / 0.0;
  }

  @Override
  public final void getSlope(double t, double[] out) {
    if(t < this.segments[0].startX) {
      t = this.segments[0].startX;
    } else if(t > this.segments[this.segments.length - 1].endX) {
      t = this.segments[this.segments.length - 1].endX;
    }

    for(int index = 0; index < this.segments.length; ++index) {
      if(t <= this.segments[index].endX) {
        if(this.segments[index].linear) {
          out[0] = this.segments[index].originX;
          out[1] = this.segments[index].originY;
          return;
        }

        this.segments[index].solveAngle(t);
        out[0] = this.segments[index].getDerivativeX();
        out[1] = this.segments[index].getDerivativeY();
        return;
      }
    }

  }

  @Override
  public final double[] getTimePoints() {
    // Returns the constructor's array itself, so changes by the caller show through.
    return this.values;
  }

  /**
   * One interval [startX, endX] running from (startA, startB) to (endA, endB), either a straight
   * line or a quarter ellipse whose parameter is remapped so equal time steps cover equal arc
   * lengths.
   */
  public static final class Segment {

    public final double startX;
    public final double endX;
    /**
     * In a straight segment originX and originY hold dA/dt and dB/dt; in an elliptical one they
     * hold the ellipse centre.
     */
    public final double originX;
    public final double originY;
    public final boolean reversed;
    public final double invRange;
    /**
     * Speed along the segment: arcLength divided by the time span.
     */
    public final double arcScale;
    public boolean linear = false;
    public double startA;
    public double endA;
    public double startB;
    public double endB;
    public double scaleX;
    public double scaleY;
    public double arcLength;
    private static final double PI2 = Math.PI / 2D;
    /**
     * Static table of the cumulative arc length at each whole degree; every elliptical constructor
     * rebuilds it before inverting it into its own arcTable.
     */
    public static final double[] arcLengthTable = new double[91];
    /**
     * 101 entries mapping arc-length fractions 0, 0.01, ..., 1 to fractions of the quarter turn;
     * allocated only for elliptical segments.
     */
    public double[] arcTable;
    public double cosTheta;
    public double sinTheta;

    public Segment(int mode, double startX, double endX, double startA, double startB, double endA, double endB) {
      boolean isLinear = false;
      this.reversed = mode == 1;
      this.startX = startX;
      this.endX = endX;
      this.invRange = 1.0D / (endX - startX);
      double deltaB;
      if(3 == mode) {
        isLinear = true;
      }

      this.linear = isLinear;
      deltaB = endB - startB;
      // Segments where A or B changes by less than 0.001 also become straight lines.
      if(isLinear || Math.abs(endA - startA) < 0.001D || Math.abs(deltaB) < 0.001D) {
        this.linear = true;
        this.startA = startA;
        this.endA = endA;
        this.startB = startB;
        this.endB = endB;
        this.arcLength = Math.hypot(deltaB, endA - startA);
        this.arcScale = this.arcLength * this.invRange;
        this.originX = (endA - startA) / (endX - startX);
        this.originY = deltaB / (endX - startX);
      } else {
        this.arcTable = new double[101];
        byte sign;
        if(this.reversed) {
          sign = -1;
        } else {
          sign = 1;
        }

        // Forward: X = startA + (endA - startA) sin θ and Y = endB + (startB - endB) cos θ, so θ =
        // 0 gives (startA, startB) and θ = π/2 gives (endA, endB); reversed, θ = 0 gives the end
        // point and π/2 the start.
        this.scaleX = (endA - startA) * (double)sign;
        if(this.reversed) {
          sign = 1;
        } else {
          sign = -1;
        }

        this.scaleY = deltaB * (double)sign;
        double origin;
        if(this.reversed) {
          origin = endA;
        } else {
          origin = startA;
        }

        this.originX = origin;
        if(this.reversed) {
          origin = startB;
        } else {
          origin = endB;
        }

        this.originY = origin;
        double ellipseY = startB - endB;
        double prevX = 0.0D;
        double total = 0.0D;
        double prevY = 0.0D;

        int index;
        // sample a quarter ellipse in one-degree steps to build the cumulative arc length table
        for(index = 0; index < 91; ++index) {
          // Index i is i degrees; x and y trace the ellipse with semi-axes endA - startA and
          // startB - endB.
          double angle = Math.toRadians((double)index * 90.0D / 90.0D);
          double x = Math.sin(angle);
          double y = Math.cos(angle);
          x *= endA - startA;
          y *= ellipseY;
          if(index > 0) {
            total += Math.hypot(x - prevX, y - prevY);
            arcLengthTable[index] = total;
          }

          prevY = y;
          prevX = x;
        }

        this.arcLength = total;

        for(index = 0; index < 91; ++index) {
          // After this division the table rises from 0 at index 0 to 1 at index 90 without
          // decreasing, which binarySearch below requires.
          arcLengthTable[index] /= total;
        }

        for(index = 0; index < this.arcTable.length; ++index) {
          double position = (double)index / (double)(this.arcTable.length - 1);
          // An exact hit gives its degree over 90; otherwise binarySearch returns -(insertion
          // point) - 1 and the angle is blended between the two neighbouring degrees. Example:
          // position 0.5 between 0.49 at degree 44 and 0.51 at degree 45 gives found = -46 and (44
          // + 0.01 / 0.02) / 90 = 44.5 / 90.
          int found = Arrays.binarySearch(arcLengthTable, position);
          if(found >= 0) {
            this.arcTable[index] = (double)found / 90.0D;
          } else if(found == -1) {
            this.arcTable[index] = 0.0D;
          } else {
            double lower = arcLengthTable[-found - 2];
            this.arcTable[index] = ((double)(-found - 2) + (position - lower) / (arcLengthTable[-found - 1] - lower)) / 90.0D;
          }
        }

        this.arcScale = this.arcLength * this.invRange;
      }
    }

    /**
     * Tangent of getX with respect to θ, rescaled so the tangent vector has length arcScale,
     * giving constant speed, and negated when the segment runs backward in time.
     */
    public final double getDerivativeX() {
      double dx = this.scaleX * this.cosTheta;
      double dy = -this.scaleY * this.sinTheta;
      dx = this.arcScale / Math.hypot(dx, dy) * dx;
      if(this.reversed) {
        dx = -dx;
      }

      return dx;
    }

    public final double getDerivativeY() {
      double dx = this.scaleX * this.cosTheta;
      double dy = -this.scaleY * this.sinTheta;
      dx = this.arcScale / Math.hypot(dx, dy);
      dy *= dx;
      if(this.reversed) {
        dy *= -1.0D;
      }

      return dy;
    }

    /**
     * Straight-line A at time t; e.g. startX 0, endX 2 and A from 1 to 5 give 3 at t = 1.
     */
    public final double lerpA(double t) {
      double range = this.invRange;
      return t = (t - this.startX) * range * (this.endA - this.startA) + this.startA;
    }

    public final double lerpB(double t) {
      double range = this.invRange;
      return t = (t - this.startX) * range * (this.endB - this.startB) + this.startB;
    }

    public final double getX() {
      return this.scaleX * this.sinTheta + this.originX;
    }

    public final double getY() {
      return this.scaleY * this.cosTheta + this.originY;
    }

    /**
     * Turns t into a 0..1 fraction of the segment, measured from endX when reversed, clamps it,
     * maps it through arcTable with linear blending between slots, and scales it to 0..π/2.
     * Example: fraction 0.255 reads slot 25 and blends halfway to slot 26. Callers use it only on
     * elliptical segments, where arcTable exists.
     */
    public final void solveAngle(double t) {
      if(this.reversed) {
        t = (this.endX - t) * this.invRange;
      } else {
        t = (t - this.startX) * this.invRange;
      }

      if(t <= 0.0D) {
        t = 0.0D;
      } else {
        double scaled;
        if(t >= 1.0D) {
          scaled = 1.0D;
          t = scaled;
        } else {
          scaled = t * (double)(this.arcTable.length - 1);
          int slot = (int)scaled;
          t = this.arcTable[slot];
          scaled -= (double)slot;
          double next = this.arcTable[slot + 1];
          t = t + scaled * (next - t);
        }
      }

      t *= PI2;
      this.sinTheta = Math.sin(t);
      this.cosTheta = Math.cos(t);
    }
  }
}
