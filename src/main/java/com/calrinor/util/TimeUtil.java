package com.calrinor.util;

/** 
  * Abstract class to handle time operations
  * 
  */
public abstract class TimeUtil {

	/**
	 * Compares against wall-clock System.currentTimeMillis, so startTime must come from the same
	 * clock.
	 */
	public static float getCurrentTimeScale(
			final long startTime, final long totalTime) {
    	return TimeUtil.getCurrentTimeScale(startTime, System.currentTimeMillis(), totalTime);
	}
	
	
	public static float clamp(final float value, final float min, final float max) {
		if (value < min) {
			return min;
		} else if (value > max) {
			return max;
		}
		return value;
	}
	
	
	/**
	 * Returns the current time scale value as a normalised value between 0 and 1.
	 * If the currentTime is smaller or equal the startTime, the current time scale
	 * is set to 0. If a scaled time is bigger than 1, the current time scale is
	 * set to 1. If the totalTime is not positive, 1 is returned.
	 * 
	 * @param startTime the time in milliseconds when the scale process started
	 * @param currentTime the current time in milliseconds
	 * @param totalTime the total time in milliseconds
	 * @return the current time scale value as a float between 0 and 1 inclusive.
	 */
    public static float getCurrentTimeScale(final long startTime, final long currentTime, final long totalTime) {
    	float scale = 0;
    	if (totalTime > 0) {
    		final long scaledTime = currentTime - startTime;
    		if (scaledTime < 0) {
        		scale = 0;
    		} else if (scaledTime < totalTime) {
        		// With start 1000, current 1250 and total 500, the scale is 250 / 500 = 0.5.
        		scale = (float) scaledTime / totalTime;
    		} else {
        		scale = 1;
    		}
    	} else {
    		// A non-positive total returns 1 at once, which also avoids dividing by zero.
    		scale = 1;
    	}
		return scale;
	}
    
    
	/**
	 * Returns the time difference for an animation process in seconds. If the time
	 * difference is larger than (1/30) * 1000 milliseconds, a default time value
	 * of 1/30 is returned.
	 * 
	 * @param startTime the start time for the animation
	 * @param endTime the end time for the animation
	 * @return the time difference for the animation as a float value
	 */
    public static float getTimeDifferenceForAnimation(final long startTime, final long endTime) {
		final long timeDiff = endTime - startTime;
		// The cap is 1/30 s, about 33.3 ms: 20 ms gives 0.02, 50 ms gives 0.0333. A negative
		// difference passes through as a negative value.
		return timeDiff > ((1.0f / 30) * 1000) ? (1.0f / 30) : timeDiff / 1000.0f;
    }
    
    
	/**
	 * Returns a scaled total time for a "partly" calculated "total timescale".
	 * 
	 * @param currentTimeScale the current timescale for a value.
	 * @param expectedTimeScale the expected timescale value.
	 * @param totalTime the total time a value must reach to the expected timescale.
	 * @return the total time if the current timescale is equal or bigger than the
	 * expected timescale; 0 if the expected timescale is not positive; otherwise
	 * a scaled total time.
	 */
    public static long scaleTotalTime(final float currentTimeScale, final float expectedTimeScale, final long totalTime) {
    	long scaledTotalTime = 0;
    	// This check runs before the expected <= 0 check, so a non-positive expected scale still
    	// returns totalTime when current >= expected. With current 0.25, expected 0.5 and total
    	// 1000, the result is 500, truncated toward zero.
    	if (currentTimeScale >= expectedTimeScale) {
    		scaledTotalTime = totalTime;
    	} else if (expectedTimeScale <= 0) {
    		scaledTotalTime = 0;
    	} else {
        	scaledTotalTime = (long) (currentTimeScale / expectedTimeScale * totalTime);
    	}
    	return scaledTotalTime;
    }
}
