/*
 * Represents a finder-pattern centre with two module-size estimates, the count of sightings merged
 * into it and a running difference total; merging builds a new instance weighted by that count.
 */
package com.mivaro.hpscore.scode.detector;

import com.mivaro.hpscore.ResultPoint;
import com.mivaro.hpscore.utils.SNLog;

public final class FinderPattern extends ResultPoint {
	/**
	 * Accumulated by addDifference; combineEstimate does not carry it over, so a merged instance
	 * starts from 0.
	 */
	private float difference;
	private final float estimatedModuleSize;
	private final float t2bModuleSize;
	private final int count;

	FinderPattern(float x, float y, float estimatedModuleSize, float t2bModuleSize) {
		this(x, y, estimatedModuleSize, t2bModuleSize, 1);
	}

	/**
	 * Matches when the point lies within moduleSize of the centre on both axes and the sizes
	 * differ by at most 1 or by at most the stored size.
	 */
	boolean aboutEquals(float moduleSize, float i, float j) {
		if (Math.abs(i - this.getY()) <= moduleSize && Math.abs(j - this.getX()) <= moduleSize) {
			float moduleSizeDiff = Math.abs(moduleSize - this.estimatedModuleSize);
			return moduleSizeDiff <= 1.0F || moduleSizeDiff <= this.estimatedModuleSize;
		} else {
			return false;
		}
	}

	public void addDifference(float diff) {
		this.difference += diff;
		SNLog.d("difference:" + this.difference + "   add " + diff + "   estimate:" + this.estimatedModuleSize);

	}

	/**
	 * Averages position and both sizes weighted by count: a point seen 3 times at x 10 merged with
	 * x 14 gives (3 * 10 + 14) / 4 = 11 with count 4. i is the row (y) and j the column (x).
	 */
	FinderPattern combineEstimate(float i, float j, float newModuleSize, float newT2bModuleSize) {
		int combinedCount = this.count + 1;
		float combinedX = ((float) this.count * this.getX() + j) / (float) combinedCount;
		float combinedY = ((float) this.count * this.getY() + i) / (float) combinedCount;
		float combinedModuleSize = ((float) this.count * this.estimatedModuleSize + newModuleSize) / (float) combinedCount;
		float combinedT2bModuleSize = ((float) this.count * this.t2bModuleSize + newT2bModuleSize) / (float) combinedCount;
		return new FinderPattern(combinedX, combinedY, combinedModuleSize, combinedT2bModuleSize, combinedCount);
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof FinderPattern) {
			FinderPattern that = (FinderPattern) o;
			// The tolerance for position and size comes from this instance's own module size, so
			// a.equals(b) and b.equals(a) can differ when the sizes differ.
			if (Math.abs(that.getY() - this.getY()) <= this.estimatedModuleSize && Math.abs(that.getX() - this.getX()) <= this.estimatedModuleSize) {
				float moduleSizeDiff = Math.abs(that.getEstimatedModuleSize() - this.estimatedModuleSize);
				return moduleSizeDiff <= 1.0F || moduleSizeDiff <= this.estimatedModuleSize;
			}
		}
		return false;
	}

	int getCount() {
		return this.count;
	}

	public float getDifference() {
		return this.difference;
	}

	public float getEstimatedModuleSize() {
		return this.estimatedModuleSize;
	}

	public float getT2bModuleSize() {
		return this.t2bModuleSize;
	}

	private FinderPattern(float x, float y, float estimatedModuleSize, float t2bModuleSize, int count) {
		super(x, y);
		this.estimatedModuleSize = estimatedModuleSize;
		this.t2bModuleSize = t2bModuleSize;
		this.count = count;
	}

	@Override
	public String toString() {
		return "FinderPattern{" +
				"estimatedModuleSize=" + this.estimatedModuleSize +
				", t2bModuleSize=" + this.t2bModuleSize +
				", count=" + this.count +
				", difference=" + this.difference +
				"center="+ super.getX()+" "+super.getY()+
				'}';
	}
}
