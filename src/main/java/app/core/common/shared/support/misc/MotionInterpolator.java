/*
 * Plans a one-dimensional move from a start position to a final position under acceleration, speed
 * and time limits, then maps interpolator input, treated as elapsed time, to a position. start
 * must run before interpolation. It records the start and sets reversed when the target lies below
 * the start, so config always plans a positive displacement. config splits the move into one to
 * three phases and stores their times, velocities and boundary positions in the fields.
 * getInterpolation evaluates the current phase and remembers its input, and getVelocity uses that
 * input to read the velocity from position(). The reversed flag maps both results back to the real
 * direction.
 */
package app.core.common.shared.support.misc;

public class MotionInterpolator extends androidx.constraintlayout.motion.widget.MotionInterpolator {
  /**
   * Replaces a zero initial velocity, so that config's divisions by initialVelocity (such as 2 *
   * displacement / initialVelocity) never divide by zero.
   */
  private static float EPSILON = 0.0001f;
  public float phase1Distance;
  public float phase3Time;
  public float phase1Time;
  public float phase2Time;
  public float startPosition;
  public float cruisePosition;
  public float finalPosition;
  public float initialVelocity;
  public float midVelocity;
  public float peakVelocity;
  /**
   * Number of planned phases (1, 2 or 3). Once the earlier phases have run out, it decides which
   * resting value is returned.
   */
  public int phase;
  public float lastInput;

  @Override
  public float getInterpolation(float input) {
    float time = input;
    float position;
    if (time <= phase1Time) {

      // Distance covered while velocity changes linearly from initialVelocity to midVelocity over
      // phase1Time. For example, with v0 = 1, mid = 3, T = 2 and t = 2: 2 + 2*4/4 = 4, which
      // equals (1 + 3) * 2 / 2.
      position = initialVelocity * time + (midVelocity - initialVelocity) * time * time / (phase1Time * 2);

    } else if (phase == 1) {
      // A one-phase plan stops at phase1Distance once its time is used up.
      position = phase1Distance;
    } else {
      // Time is rebased so that phase 2 starts at zero.
      time -= phase1Time;
      if (time < phase2Time) {
        // Same quadratic from midVelocity toward peakVelocity. Two-phase plans set peakVelocity to
        // 0, so this becomes the braking to rest.
        position = phase1Distance + midVelocity * time + (peakVelocity - midVelocity) * time * time / (phase2Time * 2);
      } else if (phase == 2) {
        position = cruisePosition;
      } else {
        time -= phase2Time;
        if (time < phase3Time) {
          // Linear braking from peakVelocity to zero over phase3Time. For example, with peak = 2,
          // T3 = 1 and t = 1, it adds 2 - 1 = 1 = peak * T3 / 2 to cruisePosition.
          position = cruisePosition + peakVelocity * time - peakVelocity * time * time / (phase3Time * 2);
        } else {
          position = finalPosition;
        }
      }
    }
    lastInput = input;
    // position is the distance travelled; a reversed move subtracts it from the start instead of
    // adding it.
    return reversed ? startPosition - position : startPosition + position;

  }


  /** Velocity of the planned motion at the given time. */
  public float position(float time) {
    // Mirrors the phase tests in getInterpolation, returning the slope of each quadratic segment.
    if (time <= phase1Time) {
      return initialVelocity + (midVelocity - initialVelocity) * time / phase1Time;
    }
    if (phase == 1) {
      return 0;
    }
    time -= phase1Time;
    if (time < phase2Time) {
      return midVelocity + (peakVelocity - midVelocity) * time / phase2Time;
    } else if (phase == 2) {
      return cruisePosition;
    } else {
      time -= phase2Time;
      if (time < phase3Time) {
        return peakVelocity - peakVelocity * time / phase3Time;
      } else {
        return finalPosition;
      }
    }
  }

  @Override
  public float getVelocity() {
    // Negated for reversed moves, so the sign follows the actual direction of travel.
    return reversed ? -position(lastInput) : position(lastInput);
  }

  /**
   * The arguments are passed to config in a different order: velocity, displacement, acceleration,
   * speed, time.
   */
  public void start(float startPosition, float finalPosition, float initialVelocity, float maxTime, float maxAccel, float maxVel) {
    this.startPosition = startPosition;
    // For example, start 10 and final 4 make reversed true, and config plans a displacement of 6
    // with the initial velocity negated.
    reversed = startPosition > finalPosition;
    if (reversed) {
      config(-initialVelocity, startPosition - finalPosition, maxAccel, maxVel, maxTime);
    } else {
      config(initialVelocity, finalPosition - startPosition, maxAccel, maxVel, maxTime);
    }
  }


  public boolean reversed = false;

  /** Plans up to three phases: speed change, optional cruise, deceleration. */
  public final void config(float initialVelocity, float displacement, float maxAccel, float maxVel,
                      float maxTime) {
    if (initialVelocity == 0) {
      initialVelocity = EPSILON;
    }

    this.initialVelocity = initialVelocity;
    // Distance needed to stop from initialVelocity at maxAccel, v²/(2a). For example, v = 4 and a
    // = 2 give 4.
    float accelDistance = initialVelocity * (initialVelocity / maxAccel) / 2;
    // A negative velocity means moving away from the target. midV is the speed reached where
    // accelerating toward the target and braking at maxAccel meet: sqrt(a*(d + v²/(2a))).
    if (initialVelocity < 0) {
      float stoppedDistance = (-initialVelocity / maxAccel) * (initialVelocity / 2);
      float midV = (float) Math.sqrt((displacement - stoppedDistance) * maxAccel);
      // Below maxVel the plan is two phases: accelerate to midV, then brake to zero, with no
      // cruise.
      if (midV < maxVel) {
        phase = 2;
        this.initialVelocity = initialVelocity;
        this.midVelocity = midV;
        this.peakVelocity = 0;
        phase1Time = (midV - initialVelocity) / maxAccel;
        phase2Time = midV / maxAccel;
        phase1Distance = (initialVelocity + midV) * phase1Time / 2;
        cruisePosition = displacement;
        finalPosition = displacement;
      } else {
        // Otherwise the speed is capped at maxVel. The cruise phase covers whatever distance the
        // acceleration and braking phases leave.
        phase = 3;
        this.initialVelocity = initialVelocity;
        midVelocity = maxVel;
        peakVelocity = maxVel;
        phase1Time = (maxVel - initialVelocity) / maxAccel;
        float p1Distance = (initialVelocity + maxVel) * phase1Time / 2;
        phase3Time = maxVel / maxAccel;
        float p3Distance = maxVel * phase3Time / 2;
        float p2Distance = displacement - p1Distance - p3Distance;
        phase2Time = p2Distance / maxVel;
        phase1Distance = p1Distance;
        cruisePosition = displacement - p3Distance;
        finalPosition = displacement;
      }
    } else {
      // If braking alone covers the displacement, one phase takes velocity from v to 0. Its time
      // is 2d/v because the average speed is v/2; for example, d = 3 and v = 4 give 1.5.
      if (accelDistance >= displacement) {
        phase = 1;
        this.initialVelocity = initialVelocity;
        midVelocity = 0;
        phase1Distance = displacement;
        phase1Time = 2 * displacement / initialVelocity;
        return;
      }
      // First option: cruise at initialVelocity, then brake. For example, with d = 10, v = 2 and a
      // = 1, braking takes 2, cruising takes 8/2 = 4, and the total time of 6 is compared with
      // maxTime.
      float constDistance = displacement - accelDistance;
      float constTime = constDistance / initialVelocity;
      if (constTime + initialVelocity / maxAccel < maxTime) {
        phase = 2;
        this.initialVelocity = initialVelocity;
        midVelocity = initialVelocity;
        peakVelocity = 0;
        phase1Distance = constDistance;
        cruisePosition = displacement;
        phase1Time = constTime;
        phase2Time = initialVelocity / maxAccel;
      } else {
        // Peak speed of an accelerate-then-brake profile covering d, derived from (p² - v²)/(2a) +
        // p²/(2a) = d, which gives p² = v²/2 + a d.
        float peakV = (float) Math.sqrt(initialVelocity * initialVelocity / 2 + maxAccel * displacement);
        phase1Time = (peakV - initialVelocity) / maxAccel;
        phase2Time = peakV / maxAccel;
        if (peakV < maxVel) {
          phase = 2;
          this.initialVelocity = initialVelocity;
          midVelocity = peakV;
          peakVelocity = 0;
          phase1Time = (peakV - initialVelocity) / maxAccel;
          phase2Time = peakV / maxAccel;
          phase1Distance = (initialVelocity + peakV) * phase1Time / 2;
          cruisePosition = displacement;
        } else {
          // When the peak would exceed maxVel, the plan is three phases: accelerate to maxVel,
          // cruise over the remaining p2Distance, then brake.
          phase = 3;
          this.initialVelocity = initialVelocity;
          midVelocity = maxVel;
          peakVelocity = maxVel;
          phase1Time = (maxVel - initialVelocity) / maxAccel;
          float p1Distance = (initialVelocity + maxVel) * phase1Time / 2;
          phase3Time = maxVel / maxAccel;
          float p3Distance = maxVel * phase3Time / 2;
          float p2Distance = displacement - p1Distance - p3Distance;
          phase2Time = p2Distance / maxVel;
          phase1Distance = p1Distance;
          cruisePosition = displacement - p3Distance;
          finalPosition = displacement;
        }
      }
    }
  }
}
