/*
 * Records the timing points and memory figures of one module load, covering the HTTP request, JSON
 * parsing, bean conversion and view display, keyed by a request id. The guarded setters ignore
 * negative times. toString flattens the measurements into a pipe-separated line, and describe
 * gives a labelled form that also shows the id. Equality and hashing depend on the id alone.
 */
package com.mivaro.statistics.beans;

public final class FstData {
	public String logTime;
	public String moduleName;
	public String requestUrl;
	public long moduleStart;
	public long httpStartTime;
	public long httpEndTime;
	public long jsonStartTime;
	public long jsonEndTime;
	public long viewStartTime;
	public long viewEndTime;
	public long moduleEnd;
	public long jsonToBeanStart;
	public long jsonToBeanEnd;
	public long appMemory;
	public long freeMemory;
	public String exclusive;
	/**
	 * This is the only field used by equals and hashCode, and it has no setter, so it stays fixed
	 * after construction.
	 */
	private String requestId;

	public FstData(String moduleName, String requestUrl, long moduleStart, String requestId) {
		this.moduleName = moduleName;
		this.requestUrl = requestUrl;
		this.moduleStart = moduleStart;
		this.requestId = requestId;
	}

	/**
	 * Leaves every other field at its default: null for strings and 0 for times and memory.
	 */
	public FstData(String id) {
		this.requestId = id;
	}

	/**
	 * A negative time is dropped and the previous value is kept, which is 0 if it was never set;
	 * zero itself is accepted. The three setters below follow the same rule.
	 */
	public final void setHttpStartTime(long time) {
		if (time < 0) {
			return;
		}

		this.httpStartTime = time;
	}

	public final void setHttpEndTime(long time) {
		if (time < 0) {
			return;
		}

		this.httpEndTime = time;
	}

	public final void setJsonStartTime(long time) {
		if (time < 0) {
			return;
		}

		this.jsonStartTime = time;
	}

	public final void setJsonEndTime(long time) {
		if (time < 0) {
			return;
		}

		this.jsonEndTime = time;
	}

	@Override
	public final String toString() {
		// Emits 16 fields in a fixed order, with moduleEnd after the view times, and leaves out
		// requestId. Null strings appear as "null".
		return new StringBuilder(128)
           .append(this.logTime).append("|")
           .append(this.moduleName).append("|")
           .append(this.requestUrl).append("|")
           .append(this.moduleStart).append("|")
           .append(this.httpStartTime).append("|")
           .append(this.httpEndTime).append("|")
           .append(this.jsonStartTime).append("|")
           .append(this.jsonEndTime).append("|")
           .append(this.viewStartTime).append("|")
           .append(this.viewEndTime).append("|")
           .append(this.moduleEnd).append("|")
           .append(this.jsonToBeanStart).append("|")
           .append(this.jsonToBeanEnd).append("|")
           .append(this.appMemory).append("|")
           .append(this.freeMemory).append("|")
           .append(this.exclusive).toString();
	}

	/**
	 * Unlike toString, this includes requestId and lists moduleEnd right after moduleStart.
	 */
	public final String describe() {
		final StringBuilder sb = new StringBuilder(128);
		sb.append("FstData{");
		sb.append("id=").append(this.requestId);
		sb.append(", logTime=").append(this.logTime);
		sb.append(", moduleName=").append(this.moduleName);
		sb.append(", requestURL=").append(this.requestUrl);
		sb.append(", moduleStart=").append(this.moduleStart);
		sb.append(", moduleEnd=").append(this.moduleEnd);
		sb.append(", httpStartTime=").append(this.httpStartTime);
		sb.append(", httpEndTime=").append(this.httpEndTime);
		sb.append(", jsonStartTime=").append(this.jsonStartTime);
		sb.append(", jsonEndTime=").append(this.jsonEndTime);
		sb.append(", viewStartTime=").append(this.viewStartTime);
		sb.append(", viewEndTime=").append(this.viewEndTime);
		sb.append(", jsonToBeanStart=").append(this.jsonToBeanStart);
		sb.append(", jsonToBeanEnd=").append(this.jsonToBeanEnd);
		sb.append(", appMemory=").append(this.appMemory);
		sb.append(", freeMemory=").append(this.freeMemory);
		sb.append(", exclusive=").append(this.exclusive);
		sb.append('}');
		return sb.toString();
	}

	/**
	 * Two instances are equal when their request ids match, including when both are null, whatever
	 * their timing fields hold.
	 */
	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (o != null && this.getClass() == o.getClass()) {
			FstData fstData = (FstData)o;
			return this.requestId != null ? this.requestId.equals(fstData.requestId) : fstData.requestId == null;
		} else {
			return false;
		}
	}

	/**
	 * Matches equals: a null id hashes to 0.
	 */
	@Override
	public final int hashCode() {
		return this.requestId != null ? this.requestId.hashCode() : 0;
	}
}
