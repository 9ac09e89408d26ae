package unnamed;

/**
 * Results go to fields: state is 0 or 1, and sunrise and sunset are epoch milliseconds, or -1 when
 * the sun never crosses the horizon that day.
 */
public final class SunTimeCalculator {

  public static SunTimeCalculator instance;
  public int state;
  public long sunrise;
  public long sunset;


  public final void computeSunTimes(final double latitude, final double longitude, final long currentTimeMillis) {
    // number of days that have passed since the 2000 Jan 1 12:00
    final float daysSince2000Jan1 = (currentTimeMillis - 946728000000L) / 86400000.f;
    // mean anomaly
    final float meanAnomaly = 0.01720197F * daysSince2000Jan1 + 6.24006F;
    // true anomaly
    final double trueAnomaly = Math.sin(meanAnomaly * 3.0F) * 5.236000106378924e-06
        + (Math.sin(2.0F * meanAnomaly) * 0.00034906598739326
        + (Math.sin(meanAnomaly) * 0.03341960161924362 + meanAnomaly));
    // ecliptic longitude
    final double eclipticLongitude = trueAnomaly + 1.796593063 + Math.PI;
    // longitude as a fraction of a full turn, sign flipped
    final double longitudeOffset = -longitude / 360.0;
    // mean solar time
    final double meanSolarTime = Math.round(daysSince2000Jan1 - 0.0009F - longitudeOffset) + 0.0009F + longitudeOffset;
    // solar transit
    final double solarTransit = Math.sin(2.0 * eclipticLongitude) * -0.0069 + (Math.sin(meanAnomaly) * 0.0053 + meanSolarTime);
    // sun's declination
    final double declination = Math.asin(Math.sin(0.4092797040939331) * Math.sin(eclipticLongitude));
    // latitude in radians
    final double latitudeRadians = 0.01745329238474369 * latitude;
    // cosine of the hour angle
    final double cosHourAngle = (Math.sin(-0.10471975803375244) - Math.sin(declination) * Math.sin(latitudeRadians)) / (Math.cos(declination) * Math.cos(latitudeRadians));
    // the sun stays below the horizon all day
    if (cosHourAngle >= 1.d) {
      state = 1;
      sunrise = -1;
      sunset = -1;
    }

    // the sun stays above the horizon all day
    else if (cosHourAngle <= -1.d) {
      state = 0;
      sunrise = -1;
      sunset = -1;
    }

    else {
      // This is the fraction of a day from transit to the horizon crossing; an acos of π/2 gives
      // 0.25, or 6 hours on each side.
      final double deltaZenithAngle = (float) (Math.acos(cosHourAngle) / (Math.PI * 2.d));
      // Both times convert day counts back to epoch milliseconds from the same reference instant.
      sunrise = 946728000000L + Math.round((solarTransit - deltaZenithAngle) * 86400000.f);
      sunset = 946728000000L + Math.round((solarTransit + deltaZenithAngle) * 86400000.f);
      // the current time lies between the two computed times
      if (sunrise < currentTimeMillis && sunset > currentTimeMillis) {
        state = 0;
      }
      else {
        state = 1;
      }
    }
  }
}
