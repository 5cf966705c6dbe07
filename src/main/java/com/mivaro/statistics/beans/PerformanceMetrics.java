/*
 * Holds summary timing statistics for one named measurement and prints them as a pipe-separated
 * line.
 */
package com.mivaro.statistics.beans;

public final class PerformanceMetrics {
	public String label;
	public String category;
	public String name;
	public long sampleCount;
	private float minTime;
	private float maxTime;
	public float averageTime;

	public PerformanceMetrics() {
	}

	/**
	 * Rounds to two decimals; for example, 1.23456 becomes round(123.456) / 100 = 1.23. The
	 * average and maximum setters round the same way.
	 */
	public final void setMinTime(float time) {
		try {
			this.minTime = Math.round(time * 100.0F) / 100.0F;
		} catch (Exception e) {
			this.minTime = time;
		}

	}

	public final void setAverageTime(float time) {
		try {
			this.averageTime = Math.round(time * 100.0F) / 100.0F;
		} catch (Exception e) {
			this.averageTime = time;
		}

	}

	public final void setMaxTime(float time) {
		try {
			this.maxTime = Math.round(time * 100.0F) / 100.0F;
		} catch (Exception e) {
			this.maxTime = time;
		}

	}

	@Override
	public final String toString() {
		// The order is name|category|label|min|average|sampleCount|max. Any time under 0.01 in
		// magnitude, including an unset 0, prints as an empty field, while sampleCount always
		// prints.
		StringBuffer sb = (new StringBuffer(100))
			.append(this.name).append("|").append(this.category).append("|").append(this.label).append("|")
			.append(Math.abs(this.minTime) < 0.01F ? "" : (Object) Float.valueOf(this.minTime)).append("|")
			.append(Math.abs(this.averageTime) < 0.01F ? "" : (Object) Float.valueOf(this.averageTime)).append("|")
			.append(this.sampleCount).append("|")
			.append(Math.abs(this.maxTime) < 0.01F ? "" : (Object) Float.valueOf(this.maxTime));
		return sb.toString();
	}
}
