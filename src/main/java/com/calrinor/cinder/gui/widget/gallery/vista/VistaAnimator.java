package com.calrinor.cinder.gui.widget.gallery.vista;

/**
 * Animates a position from a start point to a target within a given time. Depending on the
 * initial speed, the movement follows an acceleration-deceleration curve or, when the initial
 * speed is at least the maximum speed of that curve, a deceleration curve.
 */
public class VistaAnimator {

    private static final float MIN_DECELERATION_TIME = 0.25f;

    private enum State {
        STOP,
        ACCELERATE_DECELERATE,
        DECELERATE,
        FINISHED
    }

    private State state;

    private float initialPosition;
    private float initialTarget;
    private float initialSpeed;
    private long initialTime;

    private float position;
    private float totalDistance;
    private float totalTime;

    private float offsetScale;
    private float offsetDistance;
    private float animationTime;

    private float decelerationFactor;

    public void setup(float x0, float x1, float v0, float time) {
        float d = x1 - x0;
        this.position = x0;
        this.initialPosition = x0;
        this.initialTarget = x1;
        // Speed and distance are kept as magnitudes; updatePosition restores the direction from
        // the target.
        this.initialSpeed = Math.abs(v0);
        this.totalDistance = Math.abs(d);
        this.totalTime = time;
        // Motion needs a positive time and a nonzero distance; the sign of d gives the direction.
        // Without either, the animation finishes at once at the target.
        if (totalTime > 0 && d != 0) {
            // An initial speed pointing away from the target is discarded, not reversed.
            if (v0 < 0 && d > 0 || v0 > 0 && d < 0) {
                // wrong direction
                setupStopMovement();
            } else {
                setupTargetMovement();
            }
        } else {
            finishAnimation();
        }
    }

    public boolean finished() {
        return state == State.FINISHED;
    }

    public void update() {
        if (state == State.ACCELERATE_DECELERATE) {
            float timeScale = calculateTimeScale();
            if (timeScale < 1f) {
                // Maps elapsed time onto the remaining part of the extended curve, from
                // offsetScale up to 1.
                float acceleratedScale = offsetScale + timeScale * (1f - offsetScale);
                float maximumDistance = totalDistance + offsetDistance;
                // Distance along the extended curve includes the skipped lead-in, which
                // updatePosition subtracts again.
                float locDist = VistaAccelerationDeceleration.distance(acceleratedScale, maximumDistance);
                updatePosition(locDist, offsetDistance);
            } else {
                finishAnimation();
            }
        } else if (state == State.DECELERATE) {
            float timeScale = calculateTimeScale();
            if (timeScale < 1f) {
                float locDist = VistaDeceleration.distance(decelerationFactor, timeScale, totalDistance);
                updatePosition(locDist, 0);
            } else {
                finishAnimation();
            }
        }
    }

    public float position() {
        return position;
    }

    private float calculateTimeScale() {
        if (initialTime <= 0) {
            // The first update sets the clock 16 ms back, so the first frame already shows
            // progress.
            initialTime = System.currentTimeMillis() - 16;
        }
        float animTime = (System.currentTimeMillis() - initialTime) / 1000f;
        if (animationTime > 0) {
            // A zero animation time finishes at once.
            return animTime / animationTime;
        }
        return 1f;
    }

    private void updatePosition(float distance, float offset) {
        if (initialTarget > initialPosition) {
            position = initialPosition + distance - offset;
        } else {
            position = initialPosition - distance + offset;
        }
    }

    private void finishAnimation() {
        position = initialTarget;
        state = State.FINISHED;
    }

    private void setupStopMovement() {
        // Drop the speed against the target direction and start from rest
        initialSpeed = 0f;
        setupTargetMovement();
    }

    private void setupTargetMovement() {
        initialTime = 0;
        float maxSpeed = VistaAccelerationDeceleration.maximumSpeed(totalDistance / totalTime);
        // Below the curve's peak speed the start sits on the rising part of an
        // accelerate-decelerate curve; at or above it, a pure deceleration is used.
        if (initialSpeed < maxSpeed) {
            // Extend the curve by an offset distance so that it starts
            // at the point where its speed equals the initial speed
            state = State.ACCELERATE_DECELERATE;
            float distance = VistaAccelerationDeceleration.findDistance(initialSpeed, totalDistance, totalTime);
            float averageSpeed = distance / totalTime;
            // calculate new animation based on initial speed
            offsetScale = VistaAccelerationDeceleration.scale(initialSpeed, averageSpeed);
            offsetDistance = distance - totalDistance;
            // Only the remaining fraction of time is animated. For example, offsetScale 0.2 with 1
            // s gives 0.8 s.
            animationTime = totalTime * (1f - offsetScale);
        } else {
            // Decelerate from the initial speed
            state = State.DECELERATE;
            float maximumTime = VistaAccelerationDeceleration.maximumTime(totalTime);
            // Faster starts shorten the time by the square root of the speed ratio. For example,
            // four times the peak speed halves it.
            animationTime = maximumTime / (float) Math.pow(initialSpeed / maxSpeed, 0.5f);

            // Ensure deceleration time is at least a given threshold
            if (animationTime < MIN_DECELERATION_TIME) {
                animationTime = MIN_DECELERATION_TIME;
            }
            // The factor is chosen so the deceleration curve starts at exactly the initial speed.
            decelerationFactor = VistaDeceleration.factor(initialSpeed, animationTime, totalDistance);
        }
    }
}
