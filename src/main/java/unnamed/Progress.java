/*
 * Immutable value holding two counts, confirmed and current, plus three optional detail strings,
 * with equals, hashCode and toString over all five fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class Progress {
	public final int confirmed;
	public final int current;
	public final String detail1;
	public final String detail2;
	public final String detail3;

	public Progress(int confirmed, int current, String detail1, String detail2, String detail3) {
		this.confirmed = confirmed;
		this.current = current;
		this.detail1 = detail1;
		this.detail2 = detail2;
		this.detail3 = detail3;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof Progress)) {
			return false;
		}
		Progress sessionProgress = (Progress) other;
		if (this.confirmed != sessionProgress.confirmed) {
			return false;
		}
		if (this.current != sessionProgress.current) {
			return false;
		}
		// Details compare through Intrinsics.areEqual, so two null details count as equal and a
		// null detail never throws.
		if (!Intrinsics.areEqual(this.detail1, sessionProgress.detail1)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.detail2, sessionProgress.detail2)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.detail3, sessionProgress.detail3)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// Folds the fields with a 31 multiplier, and a null detail adds 0. Example: confirmed 1,
		// current 2 and all details null gives 31, then 1023, 31713, 983103, and a final result of
		// 983103.
		int afterConfirmed = Integer.hashCode(this.confirmed) * 31;
		int afterCurrent = (afterConfirmed + Integer.hashCode(this.current)) * 31;
		String detail1 = this.detail1;
		int afterDetail1 = (afterCurrent + (detail1 == null ? 0 : detail1.hashCode())) * 31;
		String detail2 = this.detail2;
		int afterDetail2 = (afterDetail1 + (detail2 == null ? 0 : detail2.hashCode())) * 31;
		String detail3 = this.detail3;
		return afterDetail2 + (detail3 != null ? detail3.hashCode() : 0);
	}

	@Override
	public final String toString() {
		// The labels read detail_1 to detail_3 rather than the field names.
		return "Progress(confirmed=" + this.confirmed + ", current=" + this.current + ", detail_1=" + this.detail1 + ", detail_2=" + this.detail2 + ", detail_3=" + this.detail3 + ")";
	}
}
