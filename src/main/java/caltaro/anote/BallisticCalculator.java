/*
 * Turns a target range and azimuth, plus typed-in meteo and charge inputs, into a corrected
 * distance, sight, lateral deflection and time value by interpolating hard-coded tables. calculate
 * runs the whole chain. It parses the text inputs and picks one of six tables, either from the
 * mode/group/subMode triple or from range and meteoIndex. It builds that table, brackets the range
 * between two rows and sums range and lateral corrections. It then brackets again at the corrected
 * distance to read sight and time, and finally applies the spread-table correction for umcValue.
 * Results are left in fields, and the triple written by setMode persists between calls, so a later
 * calculate reuses the same table until the caller resets it.
 */
package caltaro.anote;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

public class BallisticCalculator
{
  /**
   * Raw text for each meteo layer. parseMeteoParams reads entries 0 to 18 of each list into
   * elevationValues, offsetValues and speedValues, so each list needs at least 19 entries; a
   * shorter list throws inside the try and parsing stops with a toast.
   */
  ArrayList<String> delta1;
  ArrayList<String> delta2;
  ArrayList<String> delta3;
  /**
   * Only the table named by selectedTable is built, and it is built afresh on every calculate by
   * loadSelectedTable. The other fields stay null unless an earlier call built them.
   * computeRangeCorrection, applyGeophysicalCorrection and findBracketRows dereference whichever
   * field their table argument names, so they must see the same number that was just loaded.
   */
  ChargeTableA tableA;
  ChargeTableB tableB;
  ChargeTableC tableC;
  ChargeTableD tableD;
  ChargeTableE tableE;
  ChargeTableF tableF;
  /**
   * Set by the caller before calculate. The report prints azimuth as azimuth / 100 and azimuth %
   * 100, so 4530 shows as 45-30. The sector tests in applyGeophysicalCorrection and
   * angularDifference work on 0 to 5999 with 6000 per turn.
   */
  int range;
  int azimuth;
  /**
   * Holds the last result of calculate: 0, 5 (range above the table), 6 (below it), 7 (sight past
   * the last spread key) or 11 (no table). selectTable writes 10 here, but calculate then stores
   * 11 because selectedTable is still 0 in those cases.
   */
  int errorCode;
  String chargeLabel = "";
  /**
   * Rebuilt by each calculate, with a line appended as each correction is applied. After an early
   * error return it holds only the steps reached so far.
   */
  String report;
  /**
   * Read at the corrected distance after the second bracket lookup. rangeScale is the interpolated
   * ballisticCoef times 0.1. flightTimeAdjustment then collects the geophysical and five weather
   * and charge time terms, plus the spread correction for umcValue.
   */
  int heightCorrection;
  float rangeScale;
  float flightTimeAdjustment;
  /**
   * Interpolated at the corrected distance, then raised by the whole-number part of
   * computeRangeCorrection for umcValue, e.g. 10.25 adds 10.
   */
  int sight;
  /**
   * lateralDeflection is the truncated cross-wind term, minus the truncated drift, plus the
   * rounded geophysical direction term. driftDeflection keeps the truncated drift so the report
   * can print it.
   */
  int lateralDeflection;
  int driftDeflection;
  /**
   * Starts each calculate as range and is raised by the truncated sum of all range corrections. It
   * is then the distance used for the second bracket and every later interpolation.
   */
  int correctedDistance;
  /**
   * Signed input whose sign picks the spread column in computeRangeCorrection. At 999 or more the
   * report header leaves it out, but it still enters the sight and time corrections.
   */
  int umcValue;
  int auxCounter;
  int auxOffset;
  /**
   * Text inputs kept as given and parsed on every calculate. The two wind texts are tested for
   * emptiness before trimming; the charge texts are trimmed first.
   */
  String windSpeedText;
  String windDirectionText;
  String chargeTemperatureText;
  String velocityDeltaText;
  /**
   * Parsed signed values. windSpeed scales both the range wind term and the dTn time term.
   * windDirection is parsed with the same kind of encoding, using 50 as the bound.
   */
  int windSpeed;
  int windDirection;
  /**
   * The fallback of 15 makes every (chargeTemperature - 15) factor zero, so a blank temperature
   * adds no range or time correction.
   */
  int chargeTemperature;
  /**
   * Percent value parsed as a float. It multiplies the interpolated velocityCorrection for range,
   * and voEffect times 0.01 for time. At 0 the range step is skipped entirely.
   */
  float velocityDeltaPercent;
  int meteoIndex;
  /**
   * The constructor does not set meteoIndexText, yet parseChargeParams calls trim on it. It must
   * therefore be assigned before calculate, or that parse ends in the catch with a toast. Blank
   * text gives meteoIndex -1, which sits below every threshold in selectTable.
   */
  String meteoIndexText;
  int indexE;
  /**
   * mode, group and subMode together name a table. setMode writes the triple for tables 1 to 6,
   * and selectTable maps such a triple straight back to its table before looking at range.
   */
  int mode;
  int group;
  int spareL;
  int spareK;
  int spareJ;
  int subMode = 0;
  /**
   * 1 to 6 for tables A to F; 0 when selectTable found none.
   */
  int selectedTable;
  /**
   * Length 20, while parsing fills only indexes 0 to 18, so index 19 stays 0. Layer j of
   * distanceBreakpoints reads entry j of these arrays, with j from 1 to 18.
   */
  int[] elevationValues;
  int[] offsetValues;
  int[] speedValues;
  /**
   * Passed to applyGeophysicalCorrection as criticalAngle and reliefAngle. With the default 0,
   * criticalAngle fails the 1-to-60 test and zoneIndex becomes 45.
   */
  int elevationAngle = 0;
  int azimuthOffset = 0;
  final int limit = 100000;

  boolean initialized;
  Context context;
  /**
   * Ascending layer bounds. Layer j spans entry j-1 to entry j for j from 1 to 18, so 26000 is the
   * highest upper bound searched and 30000 is never reached. computeWindDrift excludes the lower
   * bound, while the temperature lookup in calculate includes both ends.
   */
  double[] distanceBreakpoints = { 0.0D, 200.0D, 400.0D,
    800.0D, 1200.0D, 1600.0D, 2000.0D, 2400.0D,
    3000.0D, 4000.0D, 5000.0D, 6000.0D,
    8000.0D, 10000.0D, 12000.0D, 14000.0D, 18000.0D,
    22000.0D, 26000.0D, 30000.0D };

  /**
   * Stores the list references as given, without copying or parsing. All parsing happens inside
   * calculate, so the lists' contents at call time are what count.
   */
  BallisticCalculator(Context context, ArrayList<String> delta1, ArrayList<String> delta2, ArrayList<String> delta3, String windSpeedText, String windDirectionText, String chargeTemperatureText, String velocityDeltaText) {
    this.context = context;
    this.delta1 = delta1;
    this.delta2 = delta2;
    this.delta3 = delta3;

    this.windSpeedText = windSpeedText;
    this.windDirectionText = windDirectionText;
    this.chargeTemperatureText = chargeTemperatureText;
    this.velocityDeltaText = velocityDeltaText;

    this.indexE = 0;

    this.initialized = false;

    // Zero-filled until the first parse. A parse that fails part way leaves later entries from the
    // previous call.
    this.elevationValues = new int[20];
    this.offsetValues = new int[20];
    this.speedValues = new int[20];
  }

  /**
   * Tables 1 to 3 share mode 1 and group 2 with subMode 1 to 3. Tables 4 to 6 share mode 2 and
   * group 1 with subMode 2 to 4. Any other argument leaves all three fields unchanged. After
   * setMode(n), the first chain in selectTable yields n again.
   */
  void setMode(int table) {
    switch (table) {
    case 1:
      this.mode = 1;
      this.group = 2;
      this.subMode = 1;
      break;
    case 2:
      this.mode = 1;
      this.group = 2;
      this.subMode = 2;
      break;
    case 3:
      this.mode = 1;
      this.group = 2;
      this.subMode = 3;
      break;
    case 4:
      this.mode = 2;
      this.group = 1;
      this.subMode = 2;
      break;
    case 5:
      this.mode = 2;
      this.group = 1;
      this.subMode = 3;
      break;
    case 6:
      this.mode = 2;
      this.group = 1;
      this.subMode = 4;
    }
  }

  private void parseMeteoParams()
  {
    try
    {
      // The emptiness test runs before trim, so text made only of spaces passes it. parseInt of
      // the trimmed empty string then throws, and the catch ends the loop, leaving later entries
      // and both wind values from the previous call.
      for (int i = 0; i < 19; i++) {
        if (this.delta1.get(i).length() == 0) {
          this.elevationValues[i] = 0;
        } else {
          this.elevationValues[i] = Integer.parseInt(this.delta1.get(i).trim());
        }
        if (this.delta2.get(i).length() == 0) {
          this.offsetValues[i] = 0;
        } else {
          this.offsetValues[i] = Integer.parseInt(this.delta2.get(i).trim());
        }
        if (this.delta3.get(i).length() == 0) {
          this.speedValues[i] = 0;
        } else {
          this.speedValues[i] = Integer.parseInt(this.delta3.get(i).trim());
        }
      }

      // Values above 500 (and 50) encode negative deviations.
      if (this.windSpeedText.length() == 0) {
        this.windSpeed = 0;
      } else {
        // Example: text 520 becomes 500 - 520 = -20, while 480 stays 480 and 500 stays 500.
        this.windSpeed = Integer.parseInt(this.windSpeedText.trim());
        if (this.windSpeed > 500) {
          this.windSpeed = (500 - this.windSpeed);
        }
      }

      if (this.windDirectionText.length() == 0) {
        this.windDirection = 0;
      } else {
        // Example: 53 becomes 50 - 53 = -3, while 50 stays 50.
        this.windDirection = Integer.parseInt(this.windDirectionText.trim());
        if (this.windDirection > 50) {
          this.windDirection = (50 - this.windDirection);
        }
      }
    } catch (Exception e) {
      // Any parse or index failure lands here. The toast shows the exception text, and calculate
      // goes on with whatever values were already stored.
      Toast.makeText(this.context.getApplicationContext(), "MeteoData: " + e.toString(), Toast.LENGTH_SHORT).show();
    }
  }

  private void parseChargeParams()
  {
    // Parses in order: charge temperature, velocity delta, then meteo index. A failure leaves that
    // field and the later ones at their previous values, since the catch ends the block.
    try {
      if (this.chargeTemperatureText.trim().length() == 0) {
        this.chargeTemperature = 15;
      } else {
        this.chargeTemperature = Integer.parseInt(this.chargeTemperatureText.trim());
      }
      if (this.velocityDeltaText.trim().length() == 0) {
        this.velocityDeltaPercent = 0.0F;
      } else {
        this.velocityDeltaPercent = Float.parseFloat(this.velocityDeltaText.trim());
      }
      if (this.meteoIndexText.trim().length() == 0) {
        // -1 keeps meteoIndex below every threshold in selectTable. For example, range 4500 then
        // gives table 6, 6500 gives table 5 and 10000 gives table 3.
        this.meteoIndex = -1;
      } else {
        this.meteoIndex = Integer.parseInt(this.meteoIndexText.trim());
      }
    } catch (Exception e) {
      Toast.makeText(this.context.getApplicationContext(), "BallistData: " + e.toString(), Toast.LENGTH_SHORT).show();
    }
  }

  // Splits the wind of the layer containing dist into range (result[0]) and cross (result[1]) components.
  private int computeWindDrift(float[] result, int dist, int azimuth)
  {
    // Both components start at zero. They stay zero, and 0 is returned, when dist lies in no
    // layer: 0 or less, or above 26000. Otherwise only the one layer containing dist is used.
    result[0] = 0.0F;
    result[1] = 0.0F;
    int offset2 = 0;
    for (int j = 1; j < 19; j++) {
      double distValue = dist;
      if (distValue > this.distanceBreakpoints[(j - 1)] && distValue <= this.distanceBreakpoints[j]) {
        // offsetValues holds a direction in hundreds, and adding 3000 shifts it by half of the
        // 6000 turn, wrapped once. For example, 45 gives 7500 and then 1500, and 10 gives 4000.
        int offset1 = this.offsetValues[j] * 100 + 3000;
        if (offset1 >= 6000) {
          offset1 -= 6000;
        }
        // offset2 is the gap between azimuth and the layer direction. The factor
        // 0.0010471975511965976 times 6000 equals 2π, so this line converts the gap to radians.
        offset2 = angularDifference(azimuth, offset1);
        double speed = this.speedValues[j];
        double angle = offset2 * 0.0010471975511965976;
        // The range part is a magnitude, made negative when the gap is 1500 or less. For example,
        // speed 10 at gap 1000 (about 1.047 rad) gives |10 cos| = 5, which becomes -5.
        float rangeComponent = result[0] = Math.abs((float) (speed * Math.cos(angle)));
        if (offset2 <= 1500)
          result[0] = rangeComponent * -1.0F;
        // The cross part is speed times the sine of the gap. Sign flips follow, chosen by azimuth
        // and by where the layer direction lies. A gap of exactly 1500 runs through both the
        // 1500-or-less block and the 1500-or-more block.
        float crossComponent = result[1] = (float) (this.speedValues[j] * Math.sin(angle));
        if (offset2 <= 1500) {
          // For gaps up to 1500, the cross sign flips when a non-negative azimuth has the layer
          // direction strictly between azimuth and azimuth + 3000. It flips again when the
          // direction is 1500 or less and azimuth exceeds 4500.
          if ((offset1 > azimuth) && (offset1 < azimuth + 3000) && (azimuth >= 0)) {
            result[1] = crossComponent * -1.0F;
          }
          if ((offset1 <= 1500) && (azimuth > 4500)) {
            result[1] *= -1.0F;
          }
        }
        if (offset2 >= 1500)
        {
          // For gaps from 1500, an azimuth below 3000 flips the cross sign when the direction lies
          // strictly between azimuth and azimuth + 3000. An azimuth from 3000 flips it when the
          // direction is above azimuth or below azimuth - 3000, which is the same half turn
          // wrapped past 6000.
          if ((azimuth >= 0) && (azimuth < 1500) && (offset1 > azimuth) && (offset1 < azimuth + 3000)) {
            result[1] *= -1.0F;
          }
          if ((azimuth >= 1500) && (azimuth < 3000) && (offset1 > azimuth) && (offset1 < azimuth + 3000)) {
            result[1] *= -1.0F;
          }
          if ((azimuth >= 3000) && (azimuth < 4500) && ((offset1 > azimuth) || (offset1 < azimuth - 3000))) {
            result[1] *= -1.0F;
          }
          if ((azimuth >= 4500) && (azimuth < 6000) && ((offset1 > azimuth) || (offset1 < azimuth - 3000))) {
            result[1] *= -1.0F;
          }
          // Only the 1500-or-more path returns inside the loop. A smaller gap lets the loop
          // continue, but layers do not overlap, so no later j matches and the same offset2 is
          // returned at the end.
          return offset2;
        }
      }
    }
    return offset2;
  }

  // Angle between two directions in mils (6000 per full turn).
  int angularDifference(int azimuth, int windBearing)
  {
    if (azimuth == windBearing) return 0;
    int difference;
    // difference is assigned inside the condition. Each clause sets the plain gap (larger minus
    // smaller) when it evaluates. The block is entered only when that gap exceeds 3000, so 1000
    // against 3500 skips it and returns 2500.
    if ((azimuth <= windBearing || (difference = azimuth - windBearing) > 3000)
        && (windBearing <= azimuth || (difference = windBearing - azimuth) > 3000)) {
      // These branches add 6000 to the smaller side. For example, azimuth 500 with bearing 5800
      // reaches 500 + 6000 - 5800 = 700, and azimuth 5800 with bearing 500 reaches 6000 - 5800 +
      // 500 = 700.
      if ((azimuth > 1500 || windBearing <= 4500) && (azimuth > 1500 || windBearing > 4500 || windBearing <= azimuth + 3000)) {
        if (azimuth < 4500 || windBearing > 1500 || windBearing >= azimuth - 3000) {
          if (windBearing <= 1500 && azimuth > 4500) {
            difference = azimuth + 6000 - windBearing;
          } else if ((azimuth < 4500 || windBearing < 1500 || windBearing >= azimuth - 3000)
              && (azimuth >= 1500 && azimuth < 3000 && windBearing > azimuth + 3000 || azimuth <= windBearing)) {
            difference = 6000 - windBearing + azimuth;
          } else {
            difference = 6000 - azimuth + windBearing;
          }
        } else {
          difference = 6000 - azimuth + windBearing;
        }
      } else {
        difference = azimuth + 6000 - windBearing;
      }
    }
    // A magnitude of 6000 or more is reduced by 6000 once, then the sign is dropped, so the result
    // is never negative.
    return Math.abs(Math.abs(difference) >= 6000 ? difference - 6000 : difference);
  }

  private void loadSelectedTable()
  {
    try
    {
      // Replaces any object left from an earlier call. A selectedTable outside 1 to 6 builds
      // nothing. An exception from a loader shows a toast, and calculate still proceeds to
      // findBracketRows.
      switch (this.selectedTable) {
      case 1:
        loadTableA();
        break;
      case 2:
        loadTableB();
        break;
      case 3:
        loadTableC();
        break;
      case 4:
        loadTableD();
        break;
      case 5:
        loadTableE();
        break;
      case 6:
        loadTableF();
      }
    } catch (Exception ex) {
      Toast.makeText(this.context, "Err. Init OF39: " + ex.toString(), Toast.LENGTH_SHORT).show();
    }
  }

  // Picks the firing table from the chosen charge or, if none is chosen, from range and meteo index.
  private int selectTable()
  {
    // Works in three stages. First, a stored triple matching a table wins. Otherwise, mode 1 with
    // group 0 picks by subMode 1 to 3 or, when subMode is 0 or below, by range. Otherwise, the
    // all-zero triple picks by range and meteoIndex. Every automatic choice calls setMode, so
    // later calls match the first stage. calculate ignores the return value and tests
    // selectedTable instead.
    this.selectedTable = 0;
    int currentMode = this.mode;
    if ((currentMode == 1) && (this.group == 2) && (this.subMode == 1)) {
      this.selectedTable = 1;
    } else if ((currentMode == 1) && (this.group == 2) && (this.subMode == 2)) {
      this.selectedTable = 2;
    } else if ((currentMode == 1) && (this.group == 2) && (this.subMode == 3)) {
      this.selectedTable = 3;
    } else if ((currentMode == 2) && (this.group == 1) && (this.subMode == 2)) {
      this.selectedTable = 4;
    } else if ((currentMode == 2) && (this.group == 1) && (this.subMode == 3)) {
      this.selectedTable = 5;
    } else if ((currentMode == 2) && (this.group == 1) && (this.subMode == 4)) {
      this.selectedTable = 6;
    }
    int table = this.selectedTable;
    // A matching triple returns at once, before range or meteoIndex are looked at.
    if (table > 0) return 0;
    if ((currentMode == 1) && (this.group == 0)) {
      int charge = this.subMode;
      // subMode 1 to 3 names the table directly. Any other positive subMode is rejected with 10,
      // leaving selectedTable at 0.
      if (charge > 0) {
        if ((charge == 1) || (charge == 2) || (charge == 3)) {
          this.selectedTable = charge;
          setMode(charge);
          return 0;
        }
        this.errorCode = 10;
        return 10;
      }
      // Range thresholds in this mode: 12500 gives table 1, 10000 gives table 2 and 9000 gives
      // table 3. 8400 or less gives none, which calculate reports as 11.
      int distance = this.range;
      if (distance > 12000) {
        this.selectedTable = 1;
        setMode(1);
        return 0;
      }
      if (distance > 9700) {
        this.selectedTable = 2;
        setMode(2);
        return 0;
      }
      if (distance > 8400) {
        this.selectedTable = 3;
        setMode(3);
        this.subMode = 3;
      }
      return 0;
    }
    if ((currentMode == 0) && (this.group == 0) && (this.subMode == 0)) {
      int distance = this.range;
      // Automatic rules. Range 3000 to 3999 gives table 6. 4000 to 4999 gives 6 when meteoIndex is
      // below 300, otherwise 5. 5000 to 5999 gives 5. 6000 to 6999 gives 5 below 500, otherwise 4.
      // 7000 to 7999 gives 4, and 8000 to 8999 gives 3. 9000 to 11999 gives 3 below 800, otherwise
      // 2. 12000 to 13499 gives 2.
      if ((distance < 3000) || (distance >= 4000)) {
        if ((distance >= 4000) && (distance < 5000) && (this.meteoIndex < 300) && (this.meteoIndex > 100)) {
          this.selectedTable = 6; setMode(6);
        } else if ((distance < 4000) || (distance >= 5000) || (this.meteoIndex >= 300)) {
          if (((distance >= 4000) && (distance < 5000) && (this.meteoIndex >= 300)) ||
            ((distance >= 5000) && (distance < 6000)) ||
            ((distance >= 6000) && (distance < 7000) && (this.meteoIndex < 500)))
          {
            this.selectedTable = 5; setMode(5);
          } else if (((distance >= 6000) && (distance < 7000) && (this.meteoIndex >= 500)) ||
            ((distance >= 7000) && (distance < 8000)))
          {
            this.selectedTable = 4; setMode(4);
          } else if (((distance >= 8000) && (distance < 9000)) ||
            ((distance >= 9000) && (distance < 12000) && (this.meteoIndex < 800)))
          {
            this.selectedTable = 3; setMode(3);
          } else if (((distance >= 9000) && (distance < 12000) && (this.meteoIndex >= 800)) ||
            ((distance >= 12000) && (distance < 13500)))
          {
            this.selectedTable = 2; setMode(2);
          }
        } else {
          this.selectedTable = 6; setMode(6);
        }
      } else {
        this.selectedTable = 6; setMode(6);
      }

      // Only ranges below 3000, or from 13500 up, reach this point without a table. The first are
      // rejected and the second get table 1.
      if (this.selectedTable == 0) {
      if (this.range < 13500) { this.errorCode = 10; return 10; }
      this.selectedTable = 1; setMode(1);
      }
    }
    return 0;
  }

  private void loadChargeLabel()
  {
    // The resource array is indexed by subMode itself, not subMode - 1, so entry 0 is never
    // chosen. setMode leaves subMode between 1 and 4. A subMode of 0 or below keeps the previous
    // label.
    String[] values = this.context.getResources().getStringArray(trbw.msta_note.R.array.Zarad_Of39);
    int charge = this.subMode;
    if ((charge <= values.length) && (charge > 0)) this.chargeLabel = values[charge];
  }

  private void loadTableA()
  {
    // Table 1: 36 rows every 200 from 13000 to 20000, eight correction grids every 1000, and 18
    // spread rows. Rows must stay in ascending distance and spread rows in ascending sight, since
    // the lookups take the first pair that brackets the target.
    this.tableA = new ChargeTableA(new RangeBounds(36, 13000, 20000));

    // Arguments follow the BallisticRow constructor: distance, sight, height, time, spare, drift,
    // verticalShift, lateralWind, rangeCorrection, rangeCorrectionSecond, tempCorrection,
    // velocityCorrection, temperatureDeviation, ballisticCoef, angleOffset, windEffect,
    // crosswindEffect, tvEffect, voEffect, tzEffect.
    this.tableA.setRow(0, new BallisticRow(13000, 333, 58, 28, 30, 1, 12, 318, 76, 102, 194, 150, 195, 378, 16, 25, 10, 14, 35, 45));
    this.tableA.setRow(1, new BallisticRow(13200, 341, 60, 28, 32, 1, 12, 331, 79, 103, 200, 157, 203, 387, 16, 28, 11, 16, 38, 49));
    this.tableA.setRow(2, new BallisticRow(13400, 348, 61, 28, 33, 1, 12, 339, 80, 107, 214, 162, 209, 397, 20, 30, 11, 17, 40, 51));
    this.tableA.setRow(3, new BallisticRow(13600, 356, 63, 28, 35, 2, 12, 359, 81, 107, 218, 166, 214, 407, 20, 34, 11, 19, 42, 54));
    this.tableA.setRow(4, new BallisticRow(13800, 364, 65, 28, 36, 2, 13, 373, 83, 109, 223, 171, 219, 417, 20, 37, 11, 21, 44, 56));
    this.tableA.setRow(5, new BallisticRow(14000, 372, 66, 28, 39, 2, 13, 386, 85, 111, 229, 176, 226, 427, 20, 40, 12, 24, 47, 59));
    this.tableA.setRow(6, new BallisticRow(14200, 380, 68, 29, 41, 2, 13, 399, 88, 113, 234, 181, 232, 436, 20, 43, 13, 26, 49, 62));
    this.tableA.setRow(7, new BallisticRow(14400, 388, 70, 30, 42, 2, 14, 413, 89, 115, 240, 185, 236, 447, 20, 46, 13, 28, 51, 64));
    this.tableA.setRow(8, new BallisticRow(14600, 396, 71, 31, 44, 2, 14, 427, 92, 117, 247, 190, 242, 457, 24, 49, 13, 30, 54, 67));
    this.tableA.setRow(9, new BallisticRow(14800, 404, 73, 32, 47, 3, 14, 441, 94, 119, 255, 195, 247, 467, 24, 52, 14, 32, 56, 70));
    this.tableA.setRow(10, new BallisticRow(15000, 412, 75, 33, 49, 3, 14, 453, 97, 121, 262, 200, 254, 477, 24, 55, 14, 34, 59, 73));
    this.tableA.setRow(11, new BallisticRow(15200, 420, 76, 34, 50, 3, 15, 467, 98, 123, 270, 203, 259, 488, 24, 59, 14, 36, 61, 75));
    this.tableA.setRow(12, new BallisticRow(15400, 429, 78, 35, 51, 3, 16, 482, 100, 124, 275, 208, 263, 499, 24, 61, 15, 38, 63, 78));
    this.tableA.setRow(13, new BallisticRow(15600, 437, 80, 36, 53, 3, 16, 494, 102, 126, 281, 212, 269, 509, 30, 63, 15, 40, 65, 81));
    this.tableA.setRow(14, new BallisticRow(15800, 446, 81, 37, 54, 3, 16, 503, 104, 128, 286, 215, 272, 520, 30, 65, 15, 42, 67, 83));
    this.tableA.setRow(15, new BallisticRow(16000, 452, 83, 38, 56, 3, 16, 510, 107, 130, 291, 218, 276, 531, 30, 67, 16, 44, 68, 85));
    this.tableA.setRow(16, new BallisticRow(16200, 463, 85, 39, 57, 4, 16, 521, 109, 132, 295, 221, 279, 542, 30, 69, 17, 46, 70, 87));
    this.tableA.setRow(17, new BallisticRow(16400, 472, 86, 40, 59, 4, 16, 531, 112, 134, 299, 224, 283, 553, 30, 70, 17, 46, 72, 89));
    this.tableA.setRow(18, new BallisticRow(16600, 481, 88, 41, 62, 4, 16, 541, 114, 136, 305, 227, 287, 565, 30, 72, 18, 49, 74, 91));
    this.tableA.setRow(19, new BallisticRow(16800, 490, 90, 43, 64, 4, 16, 552, 118, 138, 310, 230, 291, 576, 30, 75, 19, 51, 75, 93));
    this.tableA.setRow(20, new BallisticRow(17000, 500, 92, 44, 66, 4, 17, 565, 121, 140, 314, 233, 295, 588, 30, 78, 19, 52, 77, 96));
    this.tableA.setRow(21, new BallisticRow(17200, 509, 93, 45, 68, 4, 17, 576, 123, 142, 318, 235, 299, 599, 40, 80, 20, 54, 79, 98));
    this.tableA.setRow(22, new BallisticRow(17400, 519, 95, 46, 70, 4, 17, 586, 127, 143, 323, 238, 302, 611, 40, 82, 20, 56, 80, 100));
    this.tableA.setRow(23, new BallisticRow(17600, 528, 97, 47, 72, 5, 17, 599, 130, 145, 326, 241, 306, 623, 40, 85, 21, 58, 82, 102));
    this.tableA.setRow(24, new BallisticRow(17800, 538, 98, 48, 74, 5, 18, 610, 133, 147, 330, 243, 309, 635, 40, 87, 22, 60, 84, 104));
    this.tableA.setRow(25, new BallisticRow(18000, 548, 100, 50, 77, 5, 18, 621, 136, 149, 335, 245, 313, 647, 30, 89, 23, 62, 85, 106));
    this.tableA.setRow(26, new BallisticRow(18200, 557, 102, 51, 79, 5, 18, 631, 140, 151, 339, 248, 316, 659, 40, 92, 23, 64, 86, 108));
    this.tableA.setRow(27, new BallisticRow(18400, 567, 103, 52, 81, 5, 18, 644, 143, 153, 343, 250, 319, 671, 40, 95, 24, 66, 88, 109));
    this.tableA.setRow(28, new BallisticRow(18600, 578, 105, 53, 84, 5, 18, 654, 147, 155, 346, 252, 322, 684, 40, 97, 25, 68, 89, 111));
    this.tableA.setRow(29, new BallisticRow(18800, 588, 107, 55, 87, 5, 19, 665, 151, 157, 349, 254, 325, 696, 40, 99, 26, 70, 91, 113));
    this.tableA.setRow(30, new BallisticRow(19000, 598, 108, 56, 90, 5, 19, 675, 154, 160, 353, 256, 328, 709, 40, 101, 27, 71, 92, 115));
    this.tableA.setRow(31, new BallisticRow(19200, 608, 110, 57, 92, 6, 19, 687, 158, 163, 356, 258, 331, 722, 50, 104, 28, 72, 93, 116));
    this.tableA.setRow(32, new BallisticRow(19400, 619, 112, 59, 95, 6, 19, 697, 162, 166, 358, 259, 333, 735, 50, 106, 29, 73, 94, 118));
    this.tableA.setRow(33, new BallisticRow(19600, 630, 113, 60, 98, 6, 19, 707, 166, 168, 360, 261, 336, 748, 50, 109, 30, 75, 95, 120));
    this.tableA.setRow(34, new BallisticRow(19800, 641, 115, 61, 101, 6, 20, 717, 170, 171, 363, 262, 338, 761, 50, 110, 31, 76, 96, 121));
    this.tableA.setRow(35, new BallisticRow(20000, 651, 117, 63, 104, 6, 20, 728, 174, 175, 365, 263, 341, 775, 60, 113, 33, 78, 97, 123));

    // Each grid has 5 rows by 4 columns. applyGeophysicalCorrection picks the row by azimuth
    // sector and two adjacent columns by zoneIndex. These A distances also serve as the
    // interpolation points for the C grids at the same index, so both must list the same
    // distances.
    this.tableA.setCorrectionA(0, 13000, new int[][] {{-77, -59, -30, 1}, {-62, -46, -20, 7}, {-25, -16, 4, 19}, {12, 19, 28, 32}, {27, 32, 38, 37}});
    this.tableA.setCorrectionA(1, 14000, new int[][] {{-87, -67, -32, 3}, {-71, -52, -21, 9}, {-29, -16, 5, 22}, {11, 19, 31, 36}, {27, 34, 41, 42}});
    this.tableA.setCorrectionA(2, 15000, new int[][] {{-100, -76, -37, 4}, {-81, -59, -24, 11}, {-35, -19, 5, 27}, {11, 21, 35, 42}, {30, 38, 47, 49}});
    this.tableA.setCorrectionA(3, 16000, new int[][] {{-117, -89, -43, 6}, {-95, -69, -28, 13}, {-41, -22, 7, 32}, {12, 25, 41, 50}, {34, 43, 55, 57}});
    this.tableA.setCorrectionA(4, 17000, new int[][] {{-134, -102, -43, 8}, {-108, -79, -32, 16}, {-49, -25, 8, 37}, {14, 29, 48, 58}, {39, 50, 64, 67}});
    this.tableA.setCorrectionA(5, 18000, new int[][] {{-151, -115, -55, 8}, {-122, -89, -36, 18}, {-53, -28, 9, 42}, {16, 32, 54, 66}, {45, 57, 73, 73}});
    this.tableA.setCorrectionA(6, 19000, new int[][] {{-163, -128, -61, 10}, {-135, -99, -40, 20}, {-60, -31, 11, 47}, {18, 36, 60, 74}, {50, 64, 82, 86}});
    this.tableA.setCorrectionA(7, 20000, new int[][] {{-185, -141, -67, 10}, {-147, -109, -44, 23}, {-66, -34, 13, 52}, {20, 39, 67, 82}, {56, 71, 91, 95}});

    // B grids feed the direction term. They use a second azimuth-sector mapping and are
    // interpolated over their own distances.
    this.tableA.setCorrectionB(0, 13000, new int[][] {{0, 0, 2, 3}, {0, 1, 2, 2}, {1, 1, 2, 2}, {1, 2, 2, 2}, {1, 2, 2, 3}});
    this.tableA.setCorrectionB(1, 14000, new int[][] {{0, 0, 2, 3}, {0, 1, 2, 3}, {1, 2, 2, 3}, {1, 2, 3, 3}, {1, 2, 3, 3}});
    this.tableA.setCorrectionB(2, 15000, new int[][] {{0, 1, 2, 3}, {0, 1, 2, 3}, {1, 2, 3, 3}, {1, 2, 3, 3}, {1, 2, 3, 3}});
    this.tableA.setCorrectionB(3, 16000, new int[][] {{0, 1, 2, 3}, {0, 1, 2, 3}, {1, 2, 3, 3}, {1, 2, 3, 3}, {2, 3, 3, 4}});
    this.tableA.setCorrectionB(4, 17000, new int[][] {{0, 1, 2, 3}, {0, 1, 2, 3}, {1, 2, 3, 3}, {1, 3, 3, 4}, {1, 3, 3, 4}});
    this.tableA.setCorrectionB(5, 18000, new int[][] {{0, 1, 2, 3}, {0, 1, 2, 3}, {1, 2, 3, 4}, {2, 3, 4, 2}, {2, 3, 4, 4}});
    this.tableA.setCorrectionB(6, 19000, new int[][] {{0, 1, 2, 3}, {0, 1, 2, 3}, {1, 2, 3, 4}, {2, 3, 4, 4}, {2, 4, 4, 4}});
    this.tableA.setCorrectionB(7, 20000, new int[][] {{0, 1, 2, 3}, {0, 1, 2, 3}, {1, 2, 3, 4}, {2, 3, 4, 5}, {3, 4, 4, 5}});

    // C grids feed the time term, interpolated over the distances of the A grid at the same index.
    this.tableA.setCorrectionC(0, 13000, new int[][] {{4, 3, 1, 0}, {3, 2, 1, 0}, {1, 1, 0, -1}, {-1, -1, -1, -2}, {-1, -2, -2, -2}});
    this.tableA.setCorrectionC(1, 14000, new int[][] {{4, 3, 2, 0}, {3, 3, 1, 0}, {1, 1, 0, -1}, {-1, -1, -2, -2}, {-1, -2, -2, -2}});
    this.tableA.setCorrectionC(2, 15000, new int[][] {{5, 4, 2, 0}, {3, 3, 1, -1}, {2, 1, 0, -1}, {-1, -1, -2, -3}, {-2, -2, -2, -3}});
    this.tableA.setCorrectionC(3, 16000, new int[][] {{6, 5, 2, 0}, {4, 4, 2, -1}, {2, 1, 0, -2}, {-1, -1, -2, -3}, {-2, -2, -3, -3}});
    this.tableA.setCorrectionC(4, 17000, new int[][] {{7, 6, 3, 0}, {4, 4, 2, -1}, {3, 1, 0, -2}, {-1, -2, -3, -3}, {-2, -3, -3, -4}});
    this.tableA.setCorrectionC(5, 18000, new int[][] {{8, 7, 3, 0}, {5, 5, 2, -1}, {3, 2, -1, -2}, {-1, -2, -3, -4}, {-3, -3, -4, -4}});
    this.tableA.setCorrectionC(6, 19000, new int[][] {{9, 8, 3, 0}, {5, 5, 2, -2}, {4, 2, -1, -2}, {-1, -2, -3, -4}, {-3, -3, -4, -4}});
    this.tableA.setCorrectionC(7, 20000, new int[][] {{10, 9, 4, 0}, {6, 6, 3, -2}, {4, 2, -1, -3}, {-1, -2, -4, -4}, {-3, -3, -4, -5}});

    // Each entry gives a sight key, then the positive-base, negative-base, positive-secondary and
    // negative-secondary columns. computeRangeCorrection picks the column by the sign of umcValue
    // and by correctionIndex. A sight above 651, the last key, makes calculate return 7.
    this.tableA.setSpread(0, new SpreadRow(333, 1, 6, 1, 3));
    this.tableA.setSpread(1, new SpreadRow(340, 2, 7, 2, 4));
    this.tableA.setSpread(2, new SpreadRow(360, 3, 8, 2, 5));
    this.tableA.setSpread(3, new SpreadRow(380, 4, 9, 3, 6));
    this.tableA.setSpread(4, new SpreadRow(400, 5, 10, 3, 7));
    this.tableA.setSpread(5, new SpreadRow(420, 6, 11, 3, 8));
    this.tableA.setSpread(6, new SpreadRow(440, 7, 12, 4, 9));
    this.tableA.setSpread(7, new SpreadRow(460, 8, 13, 6, 11));
    this.tableA.setSpread(8, new SpreadRow(480, 8, 15, 7, 16));
    this.tableA.setSpread(9, new SpreadRow(500, 9, 16, 8, 14));
    this.tableA.setSpread(10, new SpreadRow(520, 8, 17, 8, 15));
    this.tableA.setSpread(11, new SpreadRow(540, 8, 18, 7, 17));
    this.tableA.setSpread(12, new SpreadRow(560, 8, 20, 8, 18));
    this.tableA.setSpread(13, new SpreadRow(580, 10, 23, 8, 21));
    this.tableA.setSpread(14, new SpreadRow(600, 12, 26, 9, 23));
    this.tableA.setSpread(15, new SpreadRow(620, 15, 30, 11, 27));
    this.tableA.setSpread(16, new SpreadRow(640, 17, 34, 12, 31));
    this.tableA.setSpread(17, new SpreadRow(651, 18, 38, 14, 36));
  }

  private void loadTableB()
  {
    // Table 2 spans 9000 to 14000 in 26 rows. It has six grids every 1000 and 20 spread rows up to
    // sight 750.
    this.tableB = new ChargeTableB(new RangeBounds(26, 9000, 14000));

    this.tableB.setRow(0, new BallisticRow(9000, 390, 48, 20, 25, 0, 8, 298, 31, 45, 152, 80, 35, 315, 12, 40, 3, 19, 28, 10));
    this.tableB.setRow(1, new BallisticRow(9200, 402, 51, 20, 26, 0, 8, 317, 32, 46, 157, 104, 37, 325, 12, 45, 3, 20, 31, 12));
    this.tableB.setRow(2, new BallisticRow(9400, 413, 53, 21, 28, 1, 8, 331, 33, 48, 163, 109, 38, 335, 12, 49, 3, 22, 34, 14));
    this.tableB.setRow(3, new BallisticRow(9600, 425, 56, 21, 30, 1, 9, 349, 34, 49, 169, 113, 39, 346, 12, 54, 3, 23, 36, 16));
    this.tableB.setRow(4, new BallisticRow(9800, 437, 59, 22, 31, 1, 9, 366, 35, 51, 177, 117, 40, 357, 16, 59, 3, 26, 39, 18));
    this.tableB.setRow(5, new BallisticRow(10000, 448, 62, 22, 33, 1, 9, 384, 36, 53, 184, 121, 41, 368, 16, 65, 3, 28, 41, 20));
    this.tableB.setRow(6, new BallisticRow(10200, 461, 64, 23, 35, 1, 9, 400, 37, 55, 192, 124, 42, 379, 16, 70, 3, 31, 43, 21));
    this.tableB.setRow(7, new BallisticRow(10400, 474, 67, 24, 36, 1, 9, 413, 38, 57, 201, 126, 43, 391, 16, 73, 3, 34, 45, 22));
    this.tableB.setRow(8, new BallisticRow(10600, 487, 70, 25, 38, 1, 10, 429, 39, 60, 206, 128, 43, 402, 16, 78, 3, 30, 47, 24));
    this.tableB.setRow(9, new BallisticRow(10800, 500, 72, 26, 40, 1, 10, 442, 40, 63, 212, 129, 44, 414, 20, 83, 4, 39, 49, 25));
    this.tableB.setRow(10, new BallisticRow(11000, 513, 75, 28, 42, 1, 10, 455, 41, 65, 217, 130, 44, 427, 20, 87, 4, 42, 50, 26));
    this.tableB.setRow(11, new BallisticRow(11200, 527, 78, 29, 44, 1, 10, 470, 42, 67, 222, 130, 45, 439, 20, 92, 4, 45, 52, 27));
    this.tableB.setRow(12, new BallisticRow(11400, 542, 81, 30, 47, 1, 11, 482, 43, 69, 229, 130, 46, 452, 20, 94, 4, 48, 53, 28));
    this.tableB.setRow(13, new BallisticRow(11600, 556, 83, 32, 48, 2, 11, 497, 45, 70, 232, 131, 46, 465, 24, 101, 4, 50, 55, 29));
    this.tableB.setRow(14, new BallisticRow(11800, 571, 86, 33, 51, 2, 11, 510, 46, 70, 237, 131, 47, 479, 24, 105, 4, 53, 56, 29));
    this.tableB.setRow(15, new BallisticRow(12000, 586, 89, 34, 53, 2, 11, 526, 47, 71, 242, 131, 47, 492, 24, 111, 4, 55, 57, 30));
    this.tableB.setRow(16, new BallisticRow(12200, 602, 91, 36, 56, 2, 12, 539, 50, 71, 247, 132, 48, 506, 24, 116, 5, 58, 58, 30));
    this.tableB.setRow(17, new BallisticRow(12400, 618, 94, 37, 60, 2, 12, 549, 51, 72, 251, 134, 48, 521, 30, 118, 5, 61, 59, 30));
    this.tableB.setRow(18, new BallisticRow(12600, 634, 97, 39, 62, 2, 12, 566, 53, 72, 254, 136, 49, 536, 30, 125, 6, 63, 60, 30));
    this.tableB.setRow(19, new BallisticRow(12800, 651, 100, 40, 66, 2, 12, 577, 55, 73, 257, 138, 50, 551, 30, 129, 6, 66, 60, 30));
    this.tableB.setRow(20, new BallisticRow(13000, 669, 102, 42, 70, 2, 12, 590, 57, 74, 258, 140, 51, 567, 30, 135, 6, 67, 61, 29));
    this.tableB.setRow(21, new BallisticRow(13200, 686, 105, 43, 74, 2, 13, 603, 60, 75, 261, 142, 52, 584, 30, 140, 7, 70, 61, 28));
    this.tableB.setRow(22, new BallisticRow(13400, 705, 108, 45, 79, 2, 13, 614, 62, 76, 262, 144, 53, 600, 40, 144, 7, 72, 60, 27));
    this.tableB.setRow(23, new BallisticRow(13600, 724, 110, 47, 84, 2, 13, 626, 65, 76, 261, 146, 53, 618, 40, 150, 8, 73, 60, 26));
    this.tableB.setRow(24, new BallisticRow(13800, 743, 113, 49, 90, 2, 18, 634, 68, 77, 259, 148, 54, 636, 40, 153, 8, 74, 59, 26));
    this.tableB.setRow(25, new BallisticRow(14000, 750, 116, 50, 96, 2, 13, 645, 70, 77, 254, 150, 55, 647, 40, 155, 10, 75, 59, 25));

    this.tableB.setCorrectionA(0, 9000, new int[][] {{-57, -44, -21, 4}, {-47, -34, -13, 7}, {-20, -10, 4, 16}, {7, 13, 21, 26}, {17, 22, 28, 30}});
    this.tableB.setCorrectionA(1, 10000, new int[][] {{-68, -51, -24, 5}, {-55, -32, -16, 9}, {-25, -12, 5, 20}, {6, 14, 25, 30}, {19, 25, 33, 34}});
    this.tableB.setCorrectionA(2, 11000, new int[][] {{-72, -54, -25, 6}, {-59, -43, -17, 11}, {-27, -14, 5, 23}, {5, 14, 26, 34}, {19, 25, 35, 38}});
    this.tableB.setCorrectionA(3, 12000, new int[][] {{-87, -65, -29, 8}, {-71, -51, -19, 14}, {-34, -18, 6, 27}, {3, 14, 30, 39}, {19, 28, 39, 44}});
    this.tableB.setCorrectionA(4, 13000, new int[][] {{-104, -77, -34, 11}, {-86, -61, -22, 17}, {-42, -22, 7, 33}, {3, 16, 33, 48}, {21, 32, 47, 54}});
    this.tableB.setCorrectionA(5, 14000, new int[][] {{-119, -88, -39, 14}, {-98, -71, -25, 20}, {-49, -26, 9, 39}, {2, 18, 36, 53}, {22, 36, 51, 60}});

    this.tableB.setCorrectionB(0, 9000, new int[][] {{0, 0, 1, 1}, {1, 0, 1, 0}, {0, 1, 2, 2}, {1, 1, 2, 2}, {1, 1, 2, 2}});
    this.tableB.setCorrectionB(1, 10000, new int[][] {{0, 0, 1, 1}, {1, 0, 1, 0}, {0, 1, 2, 2}, {1, 2, 2, 2}, {1, 2, 2, 2}});
    this.tableB.setCorrectionB(2, 11000, new int[][] {{0, 0, 1, 1}, {0, 0, 1, 1}, {1, 1, 2, 3}, {1, 2, 2, 3}, {1, 2, 3, 3}});
    this.tableB.setCorrectionB(3, 12000, new int[][] {{0, 0, 1, 2}, {0, 1, 1, 1}, {1, 2, 2, 3}, {1, 2, 3, 3}, {1, 2, 3, 3}});
    this.tableB.setCorrectionB(4, 13000, new int[][] {{0, 1, 2, 2}, {0, 1, 2, 2}, {1, 2, 3, 3}, {1, 2, 3, 4}, {2, 3, 3, 3}});
    this.tableB.setCorrectionB(5, 14000, new int[][] {{0, 1, 2, 2}, {0, 1, 2, 2}, {2, 3, 3, 4}, {1, 3, 4, 4}, {2, 3, 4, 4}});

    this.tableB.setCorrectionC(0, 9000, new int[][] {{3, 3, 1, 0}, {3, 2, 1, 0}, {1, 1, 0, -1}, {0, 0, -1, -1}, {0, -1, -1, -1}});
    this.tableB.setCorrectionC(1, 10000, new int[][] {{4, 3, 2, 0}, {3, 2, 1, 0}, {1, 1, 0, -1}, {0, 0, -1, -1}, {-1, -1, -1, -1}});
    this.tableB.setCorrectionC(2, 11000, new int[][] {{4, 3, 2, 0}, {3, 2, 1, -1}, {1, 1, 0, -1}, {0, -1, -2, -2}, {-1, -2, -2, -2}});
    this.tableB.setCorrectionC(3, 12000, new int[][] {{5, 4, 2, 0}, {3, 3, 1, -1}, {2, 1, 0, -1}, {0, -1, -2, -2}, {-1, -2, -2, -3}});
    this.tableB.setCorrectionC(4, 13000, new int[][] {{7, 4, 2, 0}, {5, 4, 2, -1}, {3, 1, 0, -1}, {0, -1, -2, -2}, {-1, -2, -2, -3}});
    this.tableB.setCorrectionC(5, 14000, new int[][] {{8, 5, 2, 0}, {6, 5, 3, -2}, {4, 1, 0, -1}, {0, -2, -3, -3}, {-2, -3, -3, -4}});

    this.tableB.setSpread(0, new SpreadRow(390, 3, 7, 3, 6));
    this.tableB.setSpread(1, new SpreadRow(400, 4, 8, 4, 7));
    this.tableB.setSpread(2, new SpreadRow(420, 6, 10, 6, 9));
    this.tableB.setSpread(3, new SpreadRow(440, 8, 12, 8, 11));
    this.tableB.setSpread(4, new SpreadRow(460, 10, 14, 10, 13));
    this.tableB.setSpread(5, new SpreadRow(480, 12, 16, 12, 14));
    this.tableB.setSpread(6, new SpreadRow(500, 15, 17, 12, 16));
    this.tableB.setSpread(7, new SpreadRow(520, 17, 19, 16, 18));
    this.tableB.setSpread(8, new SpreadRow(540, 20, 22, 18, 20));
    this.tableB.setSpread(9, new SpreadRow(560, 22, 24, 20, 22));
    this.tableB.setSpread(10, new SpreadRow(580, 25, 27, 23, 25));
    this.tableB.setSpread(11, new SpreadRow(600, 27, 30, 25, 28));
    this.tableB.setSpread(12, new SpreadRow(620, 29, 33, 28, 31));
    this.tableB.setSpread(13, new SpreadRow(640, 31, 36, 30, 34));
    this.tableB.setSpread(14, new SpreadRow(660, 34, 40, 32, 37));
    this.tableB.setSpread(15, new SpreadRow(680, 36, 44, 34, 40));
    this.tableB.setSpread(16, new SpreadRow(700, 38, 48, 35, 43));
    this.tableB.setSpread(17, new SpreadRow(720, 39, 51, 36, 47));
    this.tableB.setSpread(18, new SpreadRow(740, 40, 54, 37, 50));
    this.tableB.setSpread(19, new SpreadRow(750, 41, 56, 38, 52));
  }

  private void loadTableC()
  {
    // Table 3 spans 8400 to 13000 in 24 rows. Its grids sit at 8400 and then every 1000, so the
    // first grid interval is only 600 wide.
    this.tableC = new ChargeTableC(new RangeBounds(36, 8400, 13000));

    this.tableC.setRow(0, new BallisticRow(8400, 410, 48, 20, 25, 0, 6, 313, 23, 28, 151, 86, 31, 306, 12, 49, 1, 21, 26, 9));
    this.tableC.setRow(1, new BallisticRow(8600, 421, 50, 20, 27, 0, 6, 336, 24, 29, 159, 88, 32, 316, 12, 56, 1, 23, 28, 11));
    this.tableC.setRow(2, new BallisticRow(8800, 433, 53, 20, 29, 0, 6, 352, 25, 30, 166, 90, 33, 327, 12, 62, 1, 25, 31, 13));
    this.tableC.setRow(3, new BallisticRow(9000, 445, 55, 21, 31, 0, 7, 369, 26, 31, 175, 92, 33, 337, 12, 67, 1, 29, 34, 15));
    this.tableC.setRow(4, new BallisticRow(9200, 457, 58, 21, 32, 1, 7, 388, 27, 31, 181, 94, 34, 348, 16, 74, 1, 31, 36, 17));
    this.tableC.setRow(5, new BallisticRow(9400, 470, 60, 22, 33, 1, 7, 407, 27, 32, 190, 99, 35, 360, 16, 80, 1, 34, 39, 19));
    this.tableC.setRow(6, new BallisticRow(9600, 482, 63, 22, 35, 1, 7, 415, 28, 33, 200, 97, 35, 371, 16, 85, 1, 39, 41, 21));
    this.tableC.setRow(7, new BallisticRow(9800, 495, 65, 23, 36, 1, 7, 438, 28, 33, 205, 98, 36, 383, 16, 90, 1, 40, 44, 23));
    this.tableC.setRow(8, new BallisticRow(10000, 508, 68, 24, 38, 1, 8, 454, 29, 34, 210, 100, 36, 394, 16, 94, 1, 43, 46, 25));
    this.tableC.setRow(9, new BallisticRow(10200, 522, 70, 26, 40, 1, 8, 465, 29, 35, 216, 107, 36, 407, 16, 99, 1, 47, 48, 27));
    this.tableC.setRow(10, new BallisticRow(10400, 535, 73, 27, 41, 1, 8, 484, 30, 35, 222, 114, 37, 419, 20, 107, 1, 49, 50, 28));
    this.tableC.setRow(11, new BallisticRow(10600, 550, 75, 28, 44, 1, 8, 497, 31, 36, 226, 120, 37, 432, 20, 112, 1, 52, 52, 29));
    this.tableC.setRow(12, new BallisticRow(10800, 564, 78, 29, 46, 1, 8, 513, 32, 37, 234, 124, 38, 445, 20, 118, 1, 54, 54, 30));
    this.tableC.setRow(13, new BallisticRow(11000, 578, 80, 31, 48, 1, 9, 528, 34, 37, 239, 126, 38, 458, 20, 125, 1, 57, 56, 32));
    this.tableC.setRow(14, new BallisticRow(11200, 597, 83, 32, 50, 1, 9, 542, 35, 38, 244, 127, 39, 472, 20, 130, 1, 61, 58, 33));
    this.tableC.setRow(15, new BallisticRow(11400, 608, 85, 34, 52, 1, 9, 558, 36, 39, 248, 128, 39, 486, 24, 137, 1, 63, 60, 34));
    this.tableC.setRow(16, new BallisticRow(11600, 624, 88, 35, 55, 1, 9, 572, 38, 39, 253, 129, 40, 500, 24, 143, 1, 67, 62, 35));
    this.tableC.setRow(17, new BallisticRow(11800, 640, 90, 36, 59, 1, 9, 581, 39, 40, 257, 129, 41, 515, 24, 148, 1, 70, 63, 36));
    this.tableC.setRow(18, new BallisticRow(12000, 656, 93, 38, 61, 2, 9, 599, 41, 41, 260, 130, 42, 530, 24, 155, 1, 72, 65, 36));
    this.tableC.setRow(19, new BallisticRow(12200, 673, 95, 40, 65, 2, 10, 612, 43, 41, 263, 132, 42, 545, 30, 161, 2, 75, 66, 37));
    this.tableC.setRow(20, new BallisticRow(12400, 690, 98, 41, 69, 2, 10, 625, 44, 42, 266, 134, 42, 532, 30, 166, 2, 77, 67, 37));
    this.tableC.setRow(21, new BallisticRow(12600, 707, 100, 43, 72, 2, 10, 638, 46, 42, 267, 136, 43, 578, 30, 173, 2, 79, 68, 37));
    this.tableC.setRow(22, new BallisticRow(12800, 725, 103, 45, 77, 2, 10, 649, 49, 43, 268, 138, 44, 595, 30, 179, 3, 80, 69, 38));
    this.tableC.setRow(23, new BallisticRow(13000, 744, 105, 46, 81, 2, 10, 663, 50, 43, 270, 140, 46, 613, 30, 186, 6, 67, 70, 38));

    this.tableC.setCorrectionA(0, 8400, new int[][] {{-55, -42, -20, 3}, {-46, -34, -13, -7}, {-20, -11, 3, 17}, {5, 11, 20, 27}, {14, 20, 27, 30}});
    this.tableC.setCorrectionA(1, 9000, new int[][] {{-60, -45, -21, 4}, {-49, -36, -14, -8}, {-22, -12, 4, 18}, {4, 12, 21, 29}, {15, 21, 28, 31}});
    this.tableC.setCorrectionA(2, 10000, new int[][] {{-66, -49, -22, 6}, {-54, -39, -15, -10}, {-25, -14, 5, 20}, {3, 12, 23, 31}, {15, 22, 30, 34}});
    this.tableC.setCorrectionA(3, 11000, new int[][] {{-79, -58, -24, 9}, {-64, -46, -16, -14}, {-31, -16, 6, 25}, {3, 13, 27, 37}, {16, 25, 38, 42}});
    this.tableC.setCorrectionA(4, 12000, new int[][] {{-96, -70, -30, 11}, {-79, -56, -20, -16}, {-39, -20, 7, 31}, {2, 15, 33, 45}, {18, 29, 44, 50}});
    this.tableC.setCorrectionA(5, 13000, new int[][] {{-113, -82, -36, 13}, {-94, -66, -24, -18}, {-45, -24, 8, 37}, {1, 17, 39, 53}, {20, 33, 50, 58}});

    this.tableC.setCorrectionB(0, 8400, new int[][] {{1, 1, 0, 1}, {1, 0, 1, 1}, {0, 1, 1, 2}, {1, 1, 1, 2}, {1, 1, 1, 2}});
    this.tableC.setCorrectionB(1, 9000, new int[][] {{1, 1, 1, 2}, {1, 0, 1, 1}, {0, 1, 2, 2}, {1, 1, 2, 2}, {1, 1, 2, 2}});
    this.tableC.setCorrectionB(2, 10000, new int[][] {{1, 1, 1, 2}, {1, 0, 1, 1}, {0, 1, 2, 2}, {1, 1, 2, 2}, {1, 1, 2, 2}});
    this.tableC.setCorrectionB(3, 11000, new int[][] {{0, 1, 2, 2}, {0, 1, 1, 2}, {1, 2, 2, 3}, {1, 2, 3, 3}, {1, 2, 3, 3}});
    this.tableC.setCorrectionB(4, 12000, new int[][] {{0, 1, 2, 2}, {0, 1, 2, 2}, {1, 2, 3, 3}, {1, 2, 3, 3}, {2, 3, 3, 3}});
    this.tableC.setCorrectionB(5, 13000, new int[][] {{0, 1, 3, 2}, {0, 2, 2, 3}, {2, 3, 4, 4}, {1, 3, 4, 4}, {3, 4, 4, 4}});

    this.tableC.setCorrectionC(0, 8400, new int[][] {{2, 2, 1, 0}, {2, 1, 1, 0}, {1, 1, 0, -1}, {0, -1, -1, -1}, {-1, -1, -2, -2}});
    this.tableC.setCorrectionC(1, 9000, new int[][] {{3, 2, 1, 0}, {2, 2, 1, 0}, {1, 1, 0, -1}, {0, -1, -1, -1}, {-1, -1, -2, -2}});
    this.tableC.setCorrectionC(2, 10000, new int[][] {{4, 3, 1, 0}, {3, 2, 1, -1}, {1, 1, 0, -1}, {0, -1, -1, -2}, {-1, -1, -2, -2}});
    this.tableC.setCorrectionC(3, 11000, new int[][] {{4, 3, 2, 1}, {4, 3, 1, -1}, {2, 1, 0, -2}, {0, -1, -2, -2}, {-1, -2, -2, -2}});
    this.tableC.setCorrectionC(4, 12000, new int[][] {{5, 4, 2, 1}, {4, 4, 2, -1}, {3, 1, 0, -2}, {0, -1, -2, -3}, {-2, -2, -3, -3}});
    this.tableC.setCorrectionC(5, 13000, new int[][] {{5, 4, 2, 2}, {5, 5, 3, -1}, {4, 1, 0, -3}, {0, -1, -3, -4}, {-3, -3, -3, -4}});

    this.tableC.setSpread(0, new SpreadRow(410, 4, 7, 4, 7));
    this.tableC.setSpread(1, new SpreadRow(420, 5, 8, 5, 8));
    this.tableC.setSpread(2, new SpreadRow(440, 7, 10, 7, 10));
    this.tableC.setSpread(3, new SpreadRow(460, 9, 12, 9, 12));
    this.tableC.setSpread(4, new SpreadRow(480, 11, 14, 11, 14));
    this.tableC.setSpread(5, new SpreadRow(500, 13, 16, 13, 15));
    this.tableC.setSpread(6, new SpreadRow(520, 16, 18, 15, 17));
    this.tableC.setSpread(7, new SpreadRow(540, 19, 20, 17, 19));
    this.tableC.setSpread(8, new SpreadRow(560, 22, 23, 20, 21));
    this.tableC.setSpread(9, new SpreadRow(580, 24, 26, 22, 23));
    this.tableC.setSpread(10, new SpreadRow(600, 26, 28, 23, 26));
    this.tableC.setSpread(11, new SpreadRow(620, 28, 31, 25, 28));
    this.tableC.setSpread(12, new SpreadRow(640, 29, 33, 27, 31));
    this.tableC.setSpread(13, new SpreadRow(660, 30, 36, 28, 34));
    this.tableC.setSpread(14, new SpreadRow(680, 31, 40, 29, 37));
    this.tableC.setSpread(15, new SpreadRow(700, 32, 44, 30, 40));
    this.tableC.setSpread(16, new SpreadRow(720, 33, 48, 31, 44));
    this.tableC.setSpread(17, new SpreadRow(740, 34, 52, 32, 48));
    this.tableC.setSpread(18, new SpreadRow(744, 34, 53, 32, 49));
  }

  private void loadTableD()
  {
    // Table 4 spans 6000 to 9000 in 16 rows, with four grids every 1000 and 18 spread rows.
    this.tableD = new ChargeTableD(new RangeBounds(36, 6000, 9000));

    this.tableD.setRow(0, new BallisticRow(6000, 272, 10, 10, 21, 0, 10, 162, 17, 3, 75, 72, 27, 216, 8, 16, 2, 3, 19, 6));
    this.tableD.setRow(1, new BallisticRow(6200, 288, 18, 10, 23, 0, 10, 166, 18, 4, 78, 79, 28, 226, 8, 21, 2, 4, 20, 7));
    this.tableD.setRow(2, new BallisticRow(6400, 303, 20, 10, 26, 0, 10, 171, 19, 5, 82, 82, 29, 235, 8, 26, 2, 5, 21, 7));
    this.tableD.setRow(3, new BallisticRow(6600, 319, 25, 10, 28, 0, 11, 180, 20, 6, 88, 84, 30, 245, 8, 29, 2, 6, 22, 8));
    this.tableD.setRow(4, new BallisticRow(6800, 335, 30, 11, 29, 0, 11, 189, 24, 7, 90, 88, 31, 256, 8, 30, 2, 7, 23, 8));
    this.tableD.setRow(5, new BallisticRow(7000, 353, 35, 12, 30, 0, 12, 194, 25, 11, 92, 91, 32, 268, 8, 31, 3, 8, 24, 9));
    this.tableD.setRow(6, new BallisticRow(7200, 371, 40, 13, 30, 0, 12, 210, 26, 14, 106, 93, 33, 279, 12, 32, 3, 12, 25, 9));
    this.tableD.setRow(7, new BallisticRow(7400, 390, 45, 14, 31, 0, 12, 233, 26, 15, 112, 95, 34, 291, 12, 33, 3, 14, 26, 10));
    this.tableD.setRow(8, new BallisticRow(7600, 410, 51, 15, 31, 0, 13, 248, 27, 16, 118, 98, 35, 304, 12, 34, 3, 16, 28, 10));
    this.tableD.setRow(9, new BallisticRow(7800, 431, 56, 17, 32, 0, 13, 258, 28, 16, 124, 100, 36, 317, 12, 35, 3, 18, 29, 10));
    this.tableD.setRow(10, new BallisticRow(8000, 453, 61, 18, 33, 0, 14, 270, 28, 17, 130, 102, 37, 331, 12, 38, 3, 19, 30, 11));
    this.tableD.setRow(11, new BallisticRow(8200, 476, 66, 20, 35, 0, 14, 284, 30, 18, 136, 105, 38, 346, 16, 41, 3, 22, 31, 11));
    this.tableD.setRow(12, new BallisticRow(8400, 502, 72, 21, 39, 0, 14, 299, 35, 20, 143, 109, 39, 361, 16, 45, 4, 25, 34, 12));
    this.tableD.setRow(13, new BallisticRow(8600, 528, 77, 23, 40, 0, 15, 314, 40, 22, 151, 112, 40, 378, 16, 49, 5, 28, 35, 12));
    this.tableD.setRow(14, new BallisticRow(8800, 555, 82, 24, 44, 0, 15, 335, 44, 24, 158, 116, 42, 395, 20, 53, 6, 31, 37, 12));
    this.tableD.setRow(15, new BallisticRow(9000, 585, 87, 26, 47, 0, 16, 345, 49, 26, 166, 121, 43, 413, 20, 54, 7, 34, 39, 14));

    this.tableD.setCorrectionA(0, 6000, new int[][] {{-27, -21, -10, 2}, {-22, -16, -7, 3}, {-11, -6, 1, 8}, {1, 4, 9, 11}, {6, 9, 12, 14}});
    this.tableD.setCorrectionA(1, 7000, new int[][] {{-37, -28, -13, 3}, {-30, -22, -8, 5}, {-14, -8, 2, 11}, {2, 6, 12, 16}, {8, 12, 17, 19}});
    this.tableD.setCorrectionA(2, 8000, new int[][] {{-43, -32, -14, 5}, {-36, -25, -11, 8}, {-18, -10, 3, 14}, {3, 7, 15, 20}, {9, 13, 19, 23}});
    this.tableD.setCorrectionA(3, 9000, new int[][] {{-49, -36, -16, 7}, {-42, -28, -15, 11}, {-22, -11, 3, 17}, {3, 7, 17, 23}, {9, 14, 20, 27}});

    this.tableD.setCorrectionB(0, 6000, new int[][] {{0, 0, 0, 1}, {0, 0, 1, 1}, {0, 1, 1, 1}, {0, 1, 1, 1}, {0, 1, 1, 1}});
    this.tableD.setCorrectionB(1, 7000, new int[][] {{1, 1, 1, 1}, {0, 1, 1, 1}, {0, 1, 1, 2}, {1, 1, 2, 2}, {1, 1, 2, 2}});
    this.tableD.setCorrectionB(2, 8000, new int[][] {{0, 1, 1, 2}, {1, 1, 1, 2}, {1, 1, 2, 2}, {1, 1, 2, 2}, {1, 2, 2, 2}});
    this.tableD.setCorrectionB(3, 9000, new int[][] {{0, 1, 2, 2}, {0, 1, 1, 2}, {1, 1, 2, 2}, {1, 1, 2, 3}, {1, 2, 2, 3}});

    this.tableD.setCorrectionC(0, 6000, new int[][] {{2, 1, 1, 0}, {2, 1, 0, 0}, {1, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
    this.tableD.setCorrectionC(1, 7000, new int[][] {{2, 2, 1, 0}, {2, 1, 0, 0}, {1, 0, 0, 0}, {0, 0, -1, -1}, {0, -1, -1, -1}});
    this.tableD.setCorrectionC(2, 8000, new int[][] {{2, 2, 1, 0}, {2, 1, 0, 0}, {1, 0, 0, -1}, {0, 0, -1, -1}, {0, -1, -1, -2}});
    this.tableD.setCorrectionC(3, 9000, new int[][] {{2, 2, 1, 0}, {2, 1, 0, 0}, {2, 0, 0, -1}, {0, 0, -1, -1}, {0, -1, -1, -2}});

    this.tableD.setSpread(0, new SpreadRow(272, 9, 7, 8, 6));
    this.tableD.setSpread(1, new SpreadRow(280, 10, 8, 9, 7));
    this.tableD.setSpread(2, new SpreadRow(300, 13, 9, 11, 8));
    this.tableD.setSpread(3, new SpreadRow(320, 16, 10, 13, 9));
    this.tableD.setSpread(4, new SpreadRow(340, 18, 12, 15, 10));
    this.tableD.setSpread(5, new SpreadRow(360, 20, 13, 17, 11));
    this.tableD.setSpread(6, new SpreadRow(380, 20, 13, 18, 12));
    this.tableD.setSpread(7, new SpreadRow(400, 20, 14, 18, 13));
    this.tableD.setSpread(8, new SpreadRow(420, 20, 15, 19, 14));
    this.tableD.setSpread(9, new SpreadRow(440, 22, 17, 19, 15));
    this.tableD.setSpread(10, new SpreadRow(460, 23, 19, 19, 17));
    this.tableD.setSpread(11, new SpreadRow(480, 25, 21, 21, 19));
    this.tableD.setSpread(12, new SpreadRow(500, 27, 23, 26, 22));
    this.tableD.setSpread(13, new SpreadRow(520, 28, 25, 30, 24));
    this.tableD.setSpread(14, new SpreadRow(540, 29, 27, 32, 26));
    this.tableD.setSpread(15, new SpreadRow(560, 30, 29, 34, 28));
    this.tableD.setSpread(16, new SpreadRow(585, 31, 33, 36, 30));
    // Two entries share the key 585. computeRangeCorrection stops at the first pair that brackets
    // sight, so 585 resolves in the 560-to-585 segment and this zero-width pair is never
    // interpolated.
    this.tableD.setSpread(17, new SpreadRow(585, 31, 31, 36, 30));
  }

  private void loadTableE()
  {
    // Table 5 spans 4400 to 7600 in 17 rows. Its grids sit at 4400, 5000, 6000, 7000 and 7600, so
    // the intervals are uneven.
    this.tableE = new ChargeTableE(new RangeBounds(36, 4400, 7600));

    this.tableE.setRow(0, new BallisticRow(4400, 221, 10, 8, 0, 0, 7, 94, 10, 1, 60, 53, 19, 158, 4, 5, 1, 7, 11, 4));
    this.tableE.setRow(1, new BallisticRow(4600, 237, 14, 8, 1, 0, 8, 101, 10, 3, 63, 54, 19, 168, 4, 6, 1, 8, 11, 4));
    this.tableE.setRow(2, new BallisticRow(4800, 252, 19, 8, 2, 0, 8, 109, 10, 6, 66, 55, 19, 177, 4, 7, 1, 9, 11, 4));
    this.tableE.setRow(3, new BallisticRow(5000, 268, 23, 8, 3, 0, 8, 117, 11, 9, 70, 56, 20, 187, 8, 8, 1, 10, 12, 4));
    this.tableE.setRow(4, new BallisticRow(5200, 281, 20, 8, 4, 0, 9, 127, 12, 11, 74, 58, 21, 197, 8, 10, 1, 11, 13, 5));
    this.tableE.setRow(5, new BallisticRow(5400, 302, 32, 9, 5, 0, 9, 137, 13, 12, 80, 60, 22, 207, 8, 12, 1, 13, 14, 5));
    this.tableE.setRow(6, new BallisticRow(5600, 320, 37, 9, 7, 0, 9, 148, 14, 13, 84, 63, 22, 218, 8, 14, 1, 14, 15, 5));
    this.tableE.setRow(7, new BallisticRow(5800, 339, 41, 10, 8, 0, 10, 160, 15, 14, 88, 66, 23, 229, 8, 17, 1, 15, 16, 6));
    this.tableE.setRow(8, new BallisticRow(6000, 358, 46, 11, 10, 0, 10, 173, 16, 15, 93, 68, 24, 240, 8, 19, 1, 16, 70, 6));
    this.tableE.setRow(9, new BallisticRow(6200, 378, 50, 12, 11, 0, 11, 182, 17, 16, 100, 70, 25, 252, 8, 22, 2, 17, 18, 6));
    this.tableE.setRow(10, new BallisticRow(6400, 400, 55, 13, 12, 0, 11, 191, 19, 17, 105, 74, 26, 264, 12, 25, 2, 18, 19, 7));
    this.tableE.setRow(11, new BallisticRow(6600, 422, 59, 14, 15, 0, 11, 209, 20, 18, 109, 77, 28, 277, 12, 28, 2, 19, 20, 7));
    this.tableE.setRow(12, new BallisticRow(6800, 445, 64, 15, 17, 0, 12, 224, 21, 19, 114, 79, 29, 291, 12, 31, 2, 20, 22, 8));
    this.tableE.setRow(13, new BallisticRow(7000, 470, 69, 16, 19, 0, 12, 238, 23, 21, 118, 82, 30, 301, 12, 34, 2, 21, 23, 8));
    this.tableE.setRow(14, new BallisticRow(7200, 496, 73, 17, 21, 0, 13, 252, 25, 23, 124, 87, 32, 321, 16, 38, 3, 23, 26, 9));
    this.tableE.setRow(15, new BallisticRow(7400, 524, 78, 19, 24, 0, 13, 264, 26, 25, 130, 90, 33, 338, 16, 41, 3, 25, 27, 10));
    this.tableE.setRow(16, new BallisticRow(7600, 553, 82, 20, 27, 0, 14, 278, 27, 26, 136, 94, 34, 355, 16, 43, 3, 28, 29, 11));

    this.tableE.setCorrectionA(0, 4400, new int[][] {{-17, -13, -7, 1}, {-13, -11, -5, 3}, {-7, -5, 1, 7}, {0, 5, 8, 10}, {7, 10, 11, 12}});
    this.tableE.setCorrectionA(1, 5000, new int[][] {{-21, -16, -8, 2}, {-17, -13, -6, 4}, {-9, -6, 1, 8}, {0, 5, 9, 11}, {6, 9, 12, 14}});
    this.tableE.setCorrectionA(2, 6000, new int[][] {{-28, -21, -9, 3}, {-23, -16, -6, 5}, {-13, -6, 2, 9}, {0, 4, 10, 13}, {5, 8, 13, 17}});
    this.tableE.setCorrectionA(3, 7000, new int[][] {{-36, -26, -11, 5}, {-30, -21, -7, 7}, {-18, -9, 2, 12}, {0, 4, 12, 17}, {4, 9, 15, 19}});
    this.tableE.setCorrectionA(4, 7600, new int[][] {{-41, -31, -12, 6}, {-35, -24, -8, 8}, {-21, -11, 3, 14}, {0, 3, 13, 20}, {3, 10, 16, 21}});

    this.tableE.setCorrectionB(0, 4400, new int[][] {{0, 0, 0, 1}, {0, 0, 1, 1}, {0, 0, 1, 1}, {0, 0, 1, 1}, {0, 0, 1, 1}});
    this.tableE.setCorrectionB(1, 5000, new int[][] {{0, 0, 0, 1}, {0, 1, 1, 1}, {0, 1, 1, 1}, {0, 1, 1, 1}, {0, 1, 1, 1}});
    this.tableE.setCorrectionB(2, 6000, new int[][] {{0, 1, 1, 1}, {0, 1, 1, 1}, {0, 1, 1, 2}, {0, 1, 1, 2}, {1, 1, 1, 2}});
    this.tableE.setCorrectionB(3, 7000, new int[][] {{0, 1, 1, 2}, {0, 1, 1, 2}, {1, 1, 2, 2}, {1, 2, 2, 2}, {1, 2, 2, 2}});
    this.tableE.setCorrectionB(4, 7600, new int[][] {{0, 1, 2, 2}, {0, 1, 2, 2}, {1, 2, 2, 3}, {1, 2, 2, 3}, {2, 2, 2, 3}});

    this.tableE.setCorrectionC(0, 4400, new int[][] {{1, 1, 0, 0}, {1, 1, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, -1, -1, -1}});
    this.tableE.setCorrectionC(1, 5000, new int[][] {{1, 1, 0, 0}, {1, 1, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, -1, -1, -1}});
    this.tableE.setCorrectionC(2, 6000, new int[][] {{1, 1, 0, 0}, {1, 1, 0, 0}, {0, 0, 0, -1}, {0, 0, -1, 0}, {0, -1, -1, -1}});
    this.tableE.setCorrectionC(3, 7000, new int[][] {{2, 2, 1, 0}, {1, 1, 0, 0}, {1, 0, 0, -1}, {0, 0, -1, 0}, {0, -1, -1, -2}});
    this.tableE.setCorrectionC(4, 7600, new int[][] {{3, 3, 1, 0}, {1, 1, 0, 0}, {1, 0, 0, -2}, {0, 0, -2, 0}, {0, -1, -2, -3}});

    this.tableE.setSpread(0, new SpreadRow(221, 7, 3, 6, 3));
    this.tableE.setSpread(1, new SpreadRow(240, 8, 4, 7, 4));
    this.tableE.setSpread(2, new SpreadRow(260, 9, 5, 8, 5));
    this.tableE.setSpread(3, new SpreadRow(280, 10, 6, 9, 6));
    this.tableE.setSpread(4, new SpreadRow(300, 11, 7, 10, 7));
    this.tableE.setSpread(5, new SpreadRow(320, 13, 8, 12, 8));
    this.tableE.setSpread(6, new SpreadRow(340, 14, 9, 14, 9));
    this.tableE.setSpread(7, new SpreadRow(360, 15, 10, 16, 10));
    this.tableE.setSpread(8, new SpreadRow(380, 17, 11, 18, 11));
    this.tableE.setSpread(9, new SpreadRow(400, 19, 12, 20, 13));
    this.tableE.setSpread(10, new SpreadRow(420, 23, 15, 23, 14));
    this.tableE.setSpread(11, new SpreadRow(440, 27, 17, 26, 16));
    this.tableE.setSpread(12, new SpreadRow(460, 31, 20, 29, 18));
    this.tableE.setSpread(13, new SpreadRow(480, 35, 22, 32, 20));
    this.tableE.setSpread(14, new SpreadRow(500, 40, 24, 35, 22));
    this.tableE.setSpread(15, new SpreadRow(520, 45, 26, 38, 24));
    this.tableE.setSpread(16, new SpreadRow(540, 51, 28, 41, 26));
    this.tableE.setSpread(17, new SpreadRow(553, 54, 29, 43, 27));
  }

  private void loadTableF()
  {
    // Table 6 spans 3000 to 5600 in 14 rows. Its grids are loaded, but calculate skips
    // applyGeophysicalCorrection for table 6.
    this.tableF = new ChargeTableF(new RangeBounds(14, 3000, 5600));

    this.tableF.setRow(0, new BallisticRow(3000, 163, 10, 4, 0, 0, 5, 39, 3, 1, 22, 32, 12, 111, 2, 1, 0, 1, 4, 2));
    this.tableF.setRow(1, new BallisticRow(3200, 178, 14, 5, 0, 0, 5, 46, 4, 2, 27, 38, 14, 120, 2, 2, 0, 2, 6, 2));
    this.tableF.setRow(2, new BallisticRow(3400, 194, 17, 5, 0, 0, 5, 58, 5, 3, 32, 44, 15, 129, 2, 3, 0, 3, 8, 3));
    this.tableF.setRow(3, new BallisticRow(3600, 210, 21, 6, 0, 0, 6, 66, 6, 3, 38, 49, 16, 139, 4, 4, 0, 4, 10, 3));
    this.tableF.setRow(4, new BallisticRow(3800, 227, 25, 7, 0, 0, 6, 72, 6, 4, 40, 50, 17, 148, 4, 5, 0, 5, 10, 3));
    this.tableF.setRow(5, new BallisticRow(4000, 245, 28, 7, 0, 0, 6, 78, 7, 4, 43, 51, 18, 158, 4, 5, 0, 5, 11, 4));
    this.tableF.setRow(6, new BallisticRow(4200, 263, 32, 8, 0, 0, 7, 83, 8, 5, 46, 53, 19, 168, 4, 6, 0, 6, 11, 4));
    this.tableF.setRow(7, new BallisticRow(4400, 282, 36, 9, 0, 0, 7, 91, 9, 5, 50, 55, 20, 179, 4, 7, 1, 6, 12, 4));
    this.tableF.setRow(8, new BallisticRow(4600, 302, 39, 10, 0, 0, 7, 99, 10, 6, 53, 57, 21, 189, 8, 8, 1, 7, 13, 5));
    this.tableF.setRow(9, new BallisticRow(4800, 323, 43, 10, 0, 0, 8, 108, 11, 6, 57, 60, 22, 201, 8, 9, 1, 8, 14, 5));
    this.tableF.setRow(10, new BallisticRow(5000, 346, 47, 11, 0, 0, 8, 116, 12, 7, 62, 63, 23, 212, 8, 10, 1, 9, 15, 6));
    this.tableF.setRow(11, new BallisticRow(5200, 369, 50, 12, 0, 0, 9, 125, 12, 7, 67, 66, 24, 225, 8, 11, 1, 10, 16, 6));
    this.tableF.setRow(12, new BallisticRow(5400, 395, 54, 12, 4, 0, 9, 131, 13, 8, 68, 69, 25, 238, 8, 13, 1, 11, 18, 6));
    this.tableF.setRow(13, new BallisticRow(5600, 421, 58, 13, 6, 0, 10, 144, 15, 8, 73, 71, 26, 251, 8, 15, 2, 12, 19, 7));

    this.tableF.setCorrectionA(0, 3000, new int[][] {{0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 1, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
    this.tableF.setCorrectionA(1, 5600, new int[][] {{0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 3, 0, 0}, {0, 0, 0, 0}});

    this.tableF.setCorrectionB(0, 3000, new int[][] {{0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 1, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
    this.tableF.setCorrectionB(1, 5600, new int[][] {{0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 3, 0, 0}, {0, 0, 0, 0}});

    this.tableF.setCorrectionC(0, 3000, new int[][] {{0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 1, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
    this.tableF.setCorrectionC(1, 5600, new int[][] {{0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 3, 0, 0}, {0, 0, 0, 0}});

    this.tableF.setSpread(0, new SpreadRow(163, 5, 2, 4, 1));
    this.tableF.setSpread(1, new SpreadRow(180, 6, 3, 5, 2));
    this.tableF.setSpread(2, new SpreadRow(200, 7, 4, 6, 3));
    this.tableF.setSpread(3, new SpreadRow(220, 8, 5, 7, 4));
    this.tableF.setSpread(4, new SpreadRow(240, 9, 6, 8, 5));
    this.tableF.setSpread(5, new SpreadRow(260, 10, 7, 9, 6));
    this.tableF.setSpread(6, new SpreadRow(280, 11, 8, 10, 7));
    this.tableF.setSpread(7, new SpreadRow(300, 13, 10, 12, 9));
    this.tableF.setSpread(8, new SpreadRow(320, 15, 12, 14, 11));
    this.tableF.setSpread(9, new SpreadRow(340, 18, 15, 17, 14));
    this.tableF.setSpread(10, new SpreadRow(360, 22, 18, 21, 17));
    this.tableF.setSpread(11, new SpreadRow(380, 26, 22, 25, 20));
    this.tableF.setSpread(12, new SpreadRow(400, 31, 26, 30, 24));
    this.tableF.setSpread(13, new SpreadRow(420, 36, 30, 34, 28));
    this.tableF.setSpread(14, new SpreadRow(421, 37, 31, 35, 29));
  }

  // Returns 1001 when sight lies beyond the last spread row.
  float computeRangeCorrection(int table, int sight, int umcValue, int correctionIndex)
  {
    // Index 0 returns umcValue plus the interpolated effect times umcValue / 100. Index 1 returns
    // the effect term alone. The base reads the field umcValue while the column choice uses the
    // parameter; calculate passes the same value for both.
    float correction = correctionIndex == 0 ? 0.0F + this.umcValue : 0.0F;
    // A copy of the chosen table's spread rows. A table number outside 1 to 6 leaves bands null,
    // and the next test throws.
    SpreadRow[] bands = null;
    int k;
    switch (table) {
    case 1:
      k = this.tableA.spreadRows.length;
      bands = new SpreadRow[k];
      for (int i = 0; i < k; i++) bands[i] = this.tableA.spreadRows[i];
      break;
    case 2:
      k = this.tableB.spreadRows.length;
      bands = new SpreadRow[k];
      for (int i = 0; i < k; i++) bands[i] = this.tableB.spreadRows[i];
      break;
    case 3:
      k = this.tableC.spreadRows.length;
      bands = new SpreadRow[k];
      for (int i = 0; i < k; i++) bands[i] = this.tableC.spreadRows[i];
      break;
    case 4:
      k = this.tableD.spreadRows.length;
      bands = new SpreadRow[k];
      for (int i = 0; i < k; i++) bands[i] = this.tableD.spreadRows[i];
      break;
    case 5:
      k = this.tableE.spreadRows.length;
      bands = new SpreadRow[k];
      for (int i = 0; i < k; i++) bands[i] = this.tableE.spreadRows[i];
      break;
    case 6:
      k = this.tableF.spreadRows.length;
      bands = new SpreadRow[k];
      for (int i = 0; i < k; i++) bands[i] = this.tableF.spreadRows[i];
    }

    // At or below the first key no interpolation happens and only the base is returned: umcValue
    // for index 0, 0 for index 1.
    if (sight <= bands[0].sight) {
      return correction;
    }
    // 1001 is the out-of-range signal that calculate tests with > 1000.
    if (sight > bands[(bands.length - 1)].sight) {
      return 1001.0F;
    }

    // Takes the first segment whose keys enclose sight, ends included. Example with table 1, sight
    // 350, umcValue 10, index 0: keys 340 and 360 with positive-base 2 and 3 give 2.5. Times 10
    // times 0.01 gives 0.25, so 10.25 is returned. Index 1 reads 2 and 2 and returns 0.2.
    for (int i = 0; i < bands.length - 1; i++)
    {
      if ((sight >= bands[i].sight) && (sight <= bands[(i + 1)].sight))
      {
        float valA;
        float valB;
        if ((umcValue > 0) && (correctionIndex == 0)) {
          valA = bands[i].positiveBaseEffect;
          valB = bands[(i + 1)].positiveBaseEffect;
        } else if ((umcValue < 0) && (correctionIndex == 0)) {
          valA = bands[i].negativeBaseEffect;
          valB = bands[(i + 1)].negativeBaseEffect;
        } else if ((umcValue > 0) && (correctionIndex == 1)) {
          valA = bands[i].positiveSecondaryEffect;
          valB = bands[(i + 1)].positiveSecondaryEffect;
        } else if ((umcValue < 0) && (correctionIndex == 1)) {
          valA = bands[i].negativeSecondaryEffect;
          valB = bands[(i + 1)].negativeSecondaryEffect;
        } else {
          // umcValue 0 matches no column, so every segment is skipped and the base is returned at
          // the end.
          continue;
        }
        return correction + interpolateAcrossZero(valA, valB,
          bands[i].sight,
          bands[(i + 1)].sight, sight) *
          umcValue * 0.01F;
      }
    }
    return correction;
  }

  // Linear interpolation of a..b between x1 and x2 at x.
  private float interpolateAcrossZero(float a, float b, float x1, float x2, float x)
  {
    // Every sign case computes a + (b - a)(x - x1)/(x2 - x1). Both ends non-negative use result. A
    // product of 0 or less with no negative-end rule uses mixed. A negative end with a
    // non-negative product takes the last branch. Example: a -2, b 4 over 0 to 20 at x 5 gives
    // -0.5. Equal x1 and x2 divide by zero in float, giving NaN or infinity rather than an
    // exception.
    float result = (a >= 0.0F) && (b >= 0.0F) && (a > b) ? a - (a - b) * (x - x1) / (x2 - x1)
      : (a >= 0.0F) && (b >= 0.0F) && (a <= b) ? (b - a) * (x - x1) / (x2 - x1) + a : 0.0F;
    float product = a * b;
    float mixed = product <= 0.0F ? (b - a) * ((x - x1) / (x2 - x1)) + a : result;
    return (product >= 0.0F) && ((a < 0.0F) || (b < 0.0F)) ? a + (b - a) * ((x - x1) / (x2 - x1)) : mixed;
  }

  // Fills output[0] (range), output[1] (direction) and output[2] (flight time) geophysical corrections.
  private void applyGeophysicalCorrection(float[] output, int azimuth, int distance, int reliefAngle, int criticalAngle, int selectedTable)
  {
    // output[2] is written only after the distance check. calculate passes a fresh array, so it
    // stays 0 on the early return.
    output[0] = (output[1] = 0.0F);
    int zoneIndex;
    // With criticalAngle from 1 to 60, zoneIndex is |reliefAngle| (less 1E08 above that) divided
    // by 6.371E06, times 57.29577951308 (180/π), truncated. Any |reliefAngle| below roughly
    // 111,195 therefore gives 0. Any other criticalAngle fixes zoneIndex at 45.
    if ((criticalAngle > 0) && (criticalAngle <= 60))
    {
      float relAngle = Math.abs(reliefAngle);
      double relValue = relAngle;
      zoneIndex = (int) ((relValue > 1E08 ? (float) (relValue - 1E08) : relAngle) / 6.371E06 * 57.29577951308);
    } else {
      zoneIndex = 45;
    }

    // These locals shadow the fields of the same names and hold the A, B and C grids of whichever
    // table is selected. len is the real grid count and bounds the interval search. An unknown
    // table leaves len at 0 and tableA[0] null.
    CorrectionTable[] tableA = new CorrectionTable[10];
    CorrectionTable[] tableB = new CorrectionTable[10];
    CorrectionTable[] tableC = new CorrectionTable[10];
    int len;
    switch (selectedTable) {
    case 1:
      len = this.tableA.correctionsA.length;
      for (int i = 0; i < len; i++) {
        tableA[i] = this.tableA.correctionsA[i];
        tableB[i] = this.tableA.correctionsB[i];
        tableC[i] = this.tableA.correctionsC[i];
      }
      break;
    case 2:
      len = this.tableB.correctionsA.length;
      for (int i = 0; i < len; i++) {
        tableA[i] = this.tableB.correctionsA[i];
        tableB[i] = this.tableB.correctionsB[i];
        tableC[i] = this.tableB.correctionsC[i];
      }
      break;
    case 3:
      len = this.tableC.correctionsA.length;
      for (int i = 0; i < len; i++) {
        tableA[i] = this.tableC.correctionsA[i];
        tableB[i] = this.tableC.correctionsB[i];
        tableC[i] = this.tableC.correctionsC[i];
      }
      break;
    case 4:
      len = this.tableD.correctionsA.length;
      for (int i = 0; i < len; i++) {
        tableA[i] = this.tableD.correctionsA[i];
        tableB[i] = this.tableD.correctionsB[i];
        tableC[i] = this.tableD.correctionsC[i];
      }
      break;
    case 5:
      len = this.tableE.correctionsA.length;
      for (int i = 0; i < len; i++) {
        tableA[i] = this.tableE.correctionsA[i];
        tableB[i] = this.tableE.correctionsB[i];
        tableC[i] = this.tableE.correctionsC[i];
      }
      break;
    case 6:
      len = this.tableF.correctionsA.length;
      for (int i = 0; i < len; i++) {
        tableA[i] = this.tableF.correctionsA[i];
        tableB[i] = this.tableF.correctionsB[i];
        tableC[i] = this.tableF.correctionsC[i];
      }
      break;
    default:
      len = 0;
      break;
    }
    // A distance before the first grid returns with output[0] and output[1] still at zero.
    if (tableA[0].distance > distance) {
      return;
    }
    int interval = 1;
    // Stops at the first interval where grid[interval-1].distance <= distance <
    // grid[interval].distance. A distance at or beyond the last grid runs interval up to len,
    // which is clamped to len-1 so the last pair is used. Example, table 1 at 15500: interval 3,
    // pair 15000 and 16000.
    while (interval < len && (distance >= tableA[interval].distance || distance < tableA[(interval - 1)].distance)) {
      interval++;
    }
    interval = interval < len ? interval : len - 1;

    // Row of the correction tables selected by azimuth sector.
    int k = ((azimuth > 500) && (azimuth < 1000)) || ((azimuth >= 2000) && (azimuth < 2500)) ? 1 : 0;
    // Sector rows for the A and C grids: row 2 for azimuth up to 500, from 5500, or 2500 to 3500.
    // Row 3 for 3501 to 3999 and 5000 to 5499. Row 4 for 4000 to 4999. Row 1 for 501 to 999 and
    // 2000 to 2499. Row 0 for 1000 to 1999.
    if ((azimuth <= 500) || (azimuth >= 5500) ||
      ((azimuth >= 2500) && (azimuth <= 3500))) { k = 2;
    }
    if (((azimuth > 3500) && (azimuth < 4000)) ||
      ((azimuth >= 5000) && (azimuth < 5500))) { k = 3;
    }
    if ((azimuth >= 4000) && (azimuth < 5000)) k = 4;
    short minCor1 = 0;
    short minCor2 = 0;

    // Column choice: below 10 both ends are column 0, and above 70 both are column 3. In between,
    // the columns are (zoneIndex-10)/20 and the next one, at fraction ((zoneIndex-10)%20)/20. The
    // default 45 gives columns 1 and 2 at 15/20. Java % keeps the sign, so below 10 x is negative,
    // but equal ends leave the value unchanged.
    if (zoneIndex < 10) { minCor1 = (minCor2 = tableA[interval].corrections[k][0]);
    }
    if (zoneIndex > 70) { minCor1 = (minCor2 = tableA[interval].corrections[k][3]);
    }
    if ((zoneIndex >= 10) && (zoneIndex <= 70)) {
      minCor1 = tableA[interval].corrections[k][((zoneIndex - 10) / 20)];
      minCor2 = tableA[interval].corrections[k][((zoneIndex - 10) / 20 + 1)];
    }
    float maxCorAz1Dist1 = interpolateAcrossZero(minCor1, minCor2, 0.0F, 20.0F, (zoneIndex - 10) % 20);

    if (zoneIndex < 10) { minCor1 = (minCor2 = tableA[(interval - 1)].corrections[k][0]);
    }
    if (zoneIndex > 70) { minCor1 = (minCor2 = tableA[(interval - 1)].corrections[k][3]);
    }
    if ((zoneIndex >= 10) && (zoneIndex <= 70)) {
      minCor1 = tableA[(interval - 1)].corrections[k][((zoneIndex - 10) / 20)];
      minCor2 = tableA[(interval - 1)].corrections[k][((zoneIndex - 10) / 20 + 1)];
    }
    float maxCorAz2Dist1 = interpolateAcrossZero(minCor1, minCor2, 0.0F, 20.0F, (zoneIndex - 10) % 20);

    // Example with table 1, distance 15500, azimuth 4500 (row 4), zone 45: the 16000 grid gives 43
    // + 12·0.75 = 52, and the 15000 grid gives 38 + 9·0.75 = 44.75. Halfway between them,
    // output[0] = 48.375.
    output[0] = interpolateAcrossZero(maxCorAz2Dist1, maxCorAz1Dist1, tableA[(interval - 1)].distance,
      tableA[interval].distance,
      distance);

    if (zoneIndex < 10) { minCor1 = (minCor2 = tableC[interval].corrections[k][0]);
    }
    if (zoneIndex > 70) { minCor1 = (minCor2 = tableC[interval].corrections[k][3]);
    }
    if ((zoneIndex >= 10) && (zoneIndex <= 70)) {
      minCor1 = tableC[interval].corrections[k][((zoneIndex - 10) / 20)];
      minCor2 = tableC[interval].corrections[k][((zoneIndex - 10) / 20 + 1)];
    }
    float midCorAz1Dist2 = interpolateAcrossZero(minCor1, minCor2, 0.0F, 20.0F, (zoneIndex - 10) % 20);

    if (zoneIndex < 10) { minCor1 = (minCor2 = tableC[(interval - 1)].corrections[k][0]);
    }
    if (zoneIndex > 70) { minCor1 = (minCor2 = tableC[(interval - 1)].corrections[k][3]);
    }
    if ((zoneIndex >= 10) && (zoneIndex <= 70)) {
      minCor1 = tableC[(interval - 1)].corrections[k][((zoneIndex - 10) / 20)];
      minCor2 = tableC[(interval - 1)].corrections[k][((zoneIndex - 10) / 20 + 1)];
    }
    float midCorAz2Dist2 = interpolateAcrossZero(minCor1, minCor2, 0.0F, 20.0F, (zoneIndex - 10) % 20);

    // C values bracketed by A's distances. In the same example they give -2.75 and -2, so
    // output[2] = -2.375.
    output[2] = interpolateAcrossZero(midCorAz2Dist2, midCorAz1Dist2, tableA[(interval - 1)].distance,
      tableA[interval].distance, distance);

    // Direction rows for the B grids: row 1 for 501 to 999 and 5001 to 5499. Row 2 for 1000 to
    // 2000 and 4001 to 5000. Row 3 for 2001 to 2500 and 3500 to 4000. Row 4 for 2501 to 3499. Row
    // 0 for up to 500 and from 5500.
    k = ((azimuth > 500) && (azimuth < 1000)) || ((azimuth > 5000) && (azimuth < 5500)) ? 1 : 0;
    if (((azimuth >= 1000) && (azimuth <= 2000)) || (
      (azimuth > 4000) && (azimuth <= 5000))) k = 2;
    if (((azimuth > 2000) && (azimuth <= 2500)) || (
      (azimuth >= 3500) && (azimuth <= 4000))) k = 3;
    if ((azimuth > 2500) && (azimuth < 3500)) k = 4;

    if (zoneIndex < 10) { minCor1 = (minCor2 = tableB[interval].corrections[k][0]);
    }
    if (zoneIndex > 70) { minCor1 = (minCor2 = tableB[interval].corrections[k][3]);
    }
    if ((zoneIndex >= 10) && (zoneIndex <= 70)) {
      minCor1 = tableB[interval].corrections[k][((zoneIndex - 10) / 20)];
      minCor2 = tableB[interval].corrections[k][((zoneIndex - 10) / 20 + 1)];
    }
    float maxCorAz1Dist1a = interpolateAcrossZero(minCor1, minCor2, 0.0F, 20.0F, (zoneIndex - 10) % 20);

    if (zoneIndex < 10) { minCor1 = (minCor2 = tableB[(interval - 1)].corrections[k][0]);
    }
    if (zoneIndex > 70) { minCor1 = (minCor2 = tableB[(interval - 1)].corrections[k][3]);
    }
    if ((zoneIndex >= 10) && (zoneIndex <= 70))
    {
      minCor1 = tableB[(interval - 1)].corrections[k][((zoneIndex - 10) / 20)];
      minCor2 = tableB[(interval - 1)].corrections[k][((zoneIndex - 10) / 20 + 1)];
    }

    float maxCorAz2Dist1a = interpolateAcrossZero(minCor1, minCor2, 0.0F, 20.0F, (zoneIndex - 10) % 20);
    // In the same example, azimuth 4500 selects row 2. Both grids give 2 + 1·0.75 = 2.75, so
    // output[1] = 2.75, which calculate rounds to 3.
    output[1] = interpolateAcrossZero(maxCorAz2Dist1a, maxCorAz1Dist1a, tableB[(interval - 1)].distance,
      tableB[interval].distance, distance);
  }

  // Returns 6 below and 5 above the table's range; otherwise fills the rows around distance.
  private int findBracketRows(int table, int distance, BallisticRow[] bracket)
  {
    // Out-of-bounds targets return before the bracket is touched. Otherwise the first row i from 1
    // whose distance is at least the target fills bracket with rows i-1 and i, in place. A target
    // equal to a row lands as the upper end: table 1 at 15400 gives 15200 and 15400, and
    // minDistance gives rows 0 and 1. In every table loaded here, maxDistance equals the last row.
    // An unknown table number returns 0 with bracket unchanged.
    switch (table) {
    case 1:
      if (distance < this.tableA.bounds.minDistance) return 6;
      if (distance > this.tableA.bounds.maxDistance) return 5;
      for (int i = 1; i < this.tableA.rows.length; i++) {
        if (this.tableA.rows[i].distance >= distance) {
          bracket[0] = this.tableA.rows[(i - 1)];
          bracket[1] = this.tableA.rows[i];
          break;
        }
      }
      break;
    case 2:
      if (distance < this.tableB.bounds.minDistance) return 6;
      if (distance > this.tableB.bounds.maxDistance) return 5;
      for (int i = 1; i < this.tableB.rows.length; i++) {
        if (this.tableB.rows[i].distance >= distance) {
          bracket[0] = this.tableB.rows[(i - 1)];
          bracket[1] = this.tableB.rows[i];
          break;
        }
      }
      break;
    case 3:
      if (distance < this.tableC.bounds.minDistance) return 6;
      if (distance > this.tableC.bounds.maxDistance) return 5;
      for (int i = 1; i < this.tableC.rows.length; i++) {
        if (this.tableC.rows[i].distance >= distance) {
          bracket[0] = this.tableC.rows[(i - 1)];
          bracket[1] = this.tableC.rows[i];
          break;
        }
      }
      break;
    case 4:
      if (distance < this.tableD.bounds.minDistance) return 6;
      if (distance > this.tableD.bounds.maxDistance) return 5;
      for (int i = 1; i < this.tableD.rows.length; i++) {
        if (this.tableD.rows[i].distance >= distance) {
          bracket[0] = this.tableD.rows[(i - 1)];
          bracket[1] = this.tableD.rows[i];
          break;
        }
      }
      break;
    case 5:
      if (distance < this.tableE.bounds.minDistance) return 6;
      if (distance > this.tableE.bounds.maxDistance) return 5;
      for (int i = 1; i < this.tableE.rows.length; i++) {
        if (this.tableE.rows[i].distance >= distance) {
          bracket[0] = this.tableE.rows[(i - 1)];
          bracket[1] = this.tableE.rows[i];
          break;
        }
      }
      break;
    case 6:
      if (distance < this.tableF.bounds.minDistance) return 6;
      if (distance > this.tableF.bounds.maxDistance) return 5;
      for (int i = 1; i < this.tableF.rows.length; i++) {
        if (this.tableF.rows[i].distance >= distance) {
          bracket[0] = this.tableF.rows[(i - 1)];
          bracket[1] = this.tableF.rows[i];
          break;
        }
      }
      break;
    }
    return 0;
  }

  /**
   * The cast applies to y2 - y1, so the division is done in float. Example: y 208 and 212 over
   * 15400 to 15600 at 15500 gives 210. Equal x1 and x2 give NaN or infinity rather than an
   * exception.
   */
  public float linearInterpolate(int y1, int y2, int x1, int x2, int x)
  {
    return y1 + (float) (y2 - y1) * (x - x1) / (x2 - x1);
  }

  /**
   * Returns 0 or an error code, also stored in errorCode. The order matters: parseChargeParams
   * must run before selectTable, which reads meteoIndex, and loadSelectedTable must follow
   * selectTable. The first bracket, at range, feeds every range and lateral term; the second, at
   * correctedDistance, feeds height, sight and time. On an error return, fields not yet reached
   * keep older values.
   */
  public int calculate() {
    this.report = "";
    // The header is printed with umcValue only below 999.
    if (this.umcValue < 999)
      this.report = (this.report + String.format("--- Дт: %dм  ", this.range) + String.format("Aт: %02d-%02d  ", this.azimuth / 100, this.azimuth % 100) + String.format("УМЦ: %d", this.umcValue) + System.getProperty("line.separator"));
    else {
      this.report = (this.report + String.format("--- Дт: %dм  ", this.range) + String.format("Aт: %02d-%02d  ", this.azimuth / 100, this.azimuth % 100) + System.getProperty("line.separator"));
    }
    float[] computedWindCompensation = new float[2];
    // Per-call accumulators are reset so that a repeated calculate does not build on the previous
    // result.
    this.driftDeflection = 0;
    this.auxCounter = 0;
    this.auxOffset = 0;
    this.lateralDeflection = 0;
    BallisticRow[] bracket = new BallisticRow[2];
    this.errorCode = 0;

    parseChargeParams();
    parseMeteoParams();

    // The return value is dropped here. A failed choice still shows up below, because
    // selectedTable stays 0.
    selectTable();
    loadChargeLabel();

    // selectTable's own code 10 is not passed on; every failed choice leaves this method as 11.
    if ((this.selectedTable == 0) || (this.selectedTable > 6)) {
      this.errorCode = 11;
      return this.errorCode;
    }

    loadSelectedTable();
    // First bracket, at the uncorrected range. It returns 6 or 5 when range lies outside the
    // table's bounds.
    this.errorCode = findBracketRows(this.selectedTable, this.range, bracket);
    if (this.errorCode > 0) { return this.errorCode;
    }
    this.correctedDistance = this.range;

    float deltaVelocityEffect;
    // Example with table 1 at 15500: velocityCorrection 208 and 212 give 210. At -1.5 percent,
    // dXvo = -315, so the range grows by 315.
    if (this.velocityDeltaPercent != 0.0D) {
      float dXvo = linearInterpolate(
        bracket[0].velocityCorrection,
        bracket[1].velocityCorrection,
        bracket[0].distance,
        bracket[1].distance, this.correctedDistance) * this.velocityDeltaPercent;
      this.report = (this.report + String.format("dVo: %4.2f", this.velocityDeltaPercent) + "%,  " + String.format("dXvo:  %dм", (int) -dXvo) + System.getProperty("line.separator"));
      deltaVelocityEffect = 0.0F - dXvo;
    }
    else
    {
      deltaVelocityEffect = 0.0F;
    }

    // temperatureDeviation times (chargeTemperature - 15) / 10. Table 1 at 15500 gives 266, so a
    // temperature of 25 subtracts 266 below and a temperature of 5 adds 266.
    float deltaTemperatureEffect = linearInterpolate(
      bracket[0].temperatureDeviation,
      bracket[1].temperatureDeviation,
      bracket[0].distance,
      bracket[1].distance, this.correctedDistance) *
      (this.chargeTemperature - 15) * 0.1F;

    // The running sum starts as the velocity effect minus the temperature effect; later steps add
    // or subtract onto it.
    float totalRangeCorrection = deltaVelocityEffect - deltaTemperatureEffect;
    this.report = (this.report + String.format("dTz: %dm", (int) -deltaTemperatureEffect) + System.getProperty("line.separator"));

    // Ballistic temperature deviation of the layer containing the trajectory height.
    int deductionK = 0;
    // Finds the layer containing bracket[0].angleOffset * 100, with both ends inclusive, so a
    // value on a bound takes the lower layer. For example, 24 gives 2400 and layer j 7 (2000 to
    // 2400). No match leaves deductionK at 0.
    for (int j = 1; j < 19; j++) {
      if (bracket[0].angleOffset * 100 >= this.distanceBreakpoints[(j - 1)] && bracket[0].angleOffset * 100 <= this.distanceBreakpoints[j]) {
        deductionK = this.elevationValues[j];
        break;
      }
    }

    // Values above 50 are encoded the same way as windDirection: 53 becomes -3, and 12 stays 12.
    int shortDeduction = deductionK > 50 ? 50 - deductionK : deductionK;
    if (shortDeduction != 0)
    {
      // tempCorrection times 0.1 per unit. Table 1 at 15500 gives 278, so shortDeduction -3 gives
      // -83.4, and subtracting it raises the range by 83.4.
      float deductionTempK =
        (float) (linearInterpolate(bracket[0].tempCorrection, bracket[1].tempCorrection,
        bracket[0].distance,
        bracket[1].distance, this.correctedDistance) *
        0.1D *
        (float) shortDeduction);
      totalRangeCorrection -= deductionTempK;
      this.report = (this.report +
        String.format("dTбалл: %d , dXt:  %dм", shortDeduction,
        (int) -deductionTempK) + System.getProperty("line.separator"));
    }
    if (this.windSpeed != 0)
    {
      // (rangeCorrection + windSpeed · 0.001 · rangeCorrectionSecond) · windSpeed · 0.1. Table 1
      // at 15500 with windSpeed 10: 101 + 10·0.001·125 = 102.25, times 1.0, which adds 102.25.
      float iXn = (float) ((linearInterpolate(bracket[0].rangeCorrection, bracket[1].rangeCorrection, bracket[0].distance,
        bracket[1].distance, this.correctedDistance) +
        this.windSpeed * 0.1D * 0.01D *
        linearInterpolate(bracket[0].rangeCorrectionSecond, bracket[1].rangeCorrectionSecond,
        bracket[0].distance,
        bracket[1].distance, this.correctedDistance)) *
        0.1D * this.windSpeed);
      totalRangeCorrection += iXn;
      this.report = (this.report +
        String.format("dXn + dXnn:  %dм", (int) iXn) + System.getProperty("line.separator"));
    }

    computedWindCompensation[0] = 0.0F;
    computedWindCompensation[1] = 0.0F;
    // The wind components come from the layer at bracket[1].angleOffset * 100, whereas the
    // temperature lookup used bracket[0]. For example, table 1 row 13200 has 16, giving 1600 and
    // layer 1200 to 1600. The returned gap plus 3000, wrapped, is used only in the report line.
    int hh = computeWindDrift(computedWindCompensation, bracket[1].angleOffset * 100, this.azimuth) + 3000;
    hh = hh >= 6000 ? hh - 6000 : hh;

    // The wind line is printed only when both components are nonzero.
    if ((computedWindCompensation[0] != 0.0D) && (computedWindCompensation[1] != 0.0D))
    {
      this.report = (this.report +
        String.format("Ветер (%02d-%02d) Xw: %6.2fм ", hh / 100, hh % 100, -computedWindCompensation[0]) + String.format("Zw: %6.2fм", -computedWindCompensation[1]) + System.getProperty("line.separator"));
    }

    if (computedWindCompensation[0] != 0.0D)
    {
      // lateralWind is interpolated at range. correctedDistance still equals range at this point,
      // so either gives the same value.
      float dXw = (float) (
        linearInterpolate(bracket[0].lateralWind, bracket[1].lateralWind,
        bracket[0].distance,
        bracket[1].distance, this.range) * 0.1D *
        computedWindCompensation[0]);
      totalRangeCorrection += dXw;
      this.report = (this.report +
        String.format("dXw: %dм", (int) dXw) + System.getProperty("line.separator"));
    }

    if (computedWindCompensation[1] != 0.0D)
    {
      // Truncated toward zero and assigned rather than added; lateralDeflection was reset to 0
      // above.
      this.lateralDeflection = (int) (
        linearInterpolate(bracket[0].verticalShift, bracket[1].verticalShift,
        bracket[0].distance,
        bracket[1].distance, this.correctedDistance) * 0.1D *
        computedWindCompensation[1]);
      this.report = (this.report +
        String.format("dZw: %d мду", this.lateralDeflection) + System.getProperty("line.separator"));
    }

    // Truncated and then subtracted. Table 1 at 15500 gives drift 3, so lateralDeflection drops by
    // 3.
    this.driftDeflection = (int) interpolateAcrossZero(bracket[0].drift, bracket[1].drift,
      bracket[0].distance,
      bracket[1].distance, this.correctedDistance);
    this.lateralDeflection -= this.driftDeflection;
    this.report = (this.report + String.format("Дерривация: %dмду", -this.driftDeflection) + System.getProperty("line.separator"));

    float[] geoComp = new float[3];

    // Table 6 skips the geophysical step, so geoComp stays all zero and the later geophysical time
    // term adds nothing.
    if (this.selectedTable != 6)
    {
      applyGeophysicalCorrection(geoComp, this.azimuth, this.correctedDistance, this.azimuthOffset, this.elevationAngle, this.selectedTable);

      float geoRange = geoComp[0];
      totalRangeCorrection += geoRange;
      if (geoRange != 0.0F) {
        this.report = (this.report +
          String.format("Геофиз.попр. дал.: %dм", (int) geoComp[0]) + System.getProperty("line.separator"));
      }

      float geoDirection = geoComp[1];
      // Rounds half away from zero: 2.75 becomes 3 and -2.4 becomes -2. Exactly 0 goes through the
      // else branch and stays 0, and the direction line is printed even then.
      if (geoDirection > 0.0F) {
        this.lateralDeflection += (int) (geoDirection + 0.5F);
        this.report +=
          String.format("Геофиз.попр. напр.: %dмду", (int) (geoComp[1] + 0.5F)) + System.getProperty("line.separator");
      }
      else {
        this.lateralDeflection += (int) (geoDirection - 0.5F);
        this.report +=
          String.format("Геофиз.попр. напр.: %dмду", (int) (geoComp[1] - 0.5F)) + System.getProperty("line.separator");
      }
    }

    // The cast truncates toward zero, so a sum of 102.9 adds 102 and -83.4 adds -83.
    this.correctedDistance += (int) totalRangeCorrection;
    this.report = (this.report + String.format("--- Дисч. =  %dм", this.correctedDistance) + System.getProperty("line.separator"));

    // Second bracket, at the corrected distance. A correction that pushes the distance outside the
    // table returns 5 or 6 here, leaving sight and time from the previous call.
    this.errorCode = findBracketRows(this.selectedTable, this.correctedDistance, bracket);
    if (this.errorCode > 0) return this.errorCode;
    // Height, ballisticCoef times 0.1, time and sight are all read at the corrected distance,
    // overwriting the previous values.
    this.heightCorrection =
      (int) interpolateAcrossZero(bracket[0].height, bracket[1].height,
      bracket[0].distance,
      bracket[1].distance, this.correctedDistance);
    this.rangeScale =
      interpolateAcrossZero(bracket[0].ballisticCoef, bracket[1].ballisticCoef,
      bracket[0].distance,
      bracket[1].distance, this.correctedDistance) * 0.1F;
    this.flightTimeAdjustment =
      interpolateAcrossZero(bracket[0].time, bracket[1].time,
      bracket[0].distance,
      bracket[1].distance, this.correctedDistance);
    this.sight =
      (int) interpolateAcrossZero(bracket[0].sight, bracket[1].sight,
      bracket[0].distance,
      bracket[1].distance, this.correctedDistance);

    this.report = (this.report + "--- Попр.времени" + System.getProperty("line.separator"));
    // geoComp[2] is scaled by 0.1. The earlier example's -2.375 adds -0.2375 to the time.
    float geoTpol = geoComp[2] * 0.1F;
    this.report = (this.report + String.format("геофиз.попр. Тпол.: %.1f c.", geoTpol) + System.getProperty("line.separator"));
    this.flightTimeAdjustment += geoTpol;

    // The time terms use per-mille scales. windEffect times the range wind component times 0.001
    // is added with its sign flipped. crosswindEffect times windSpeed times 0.001 is subtracted.
    // tvEffect, tzEffect and voEffect use shortDeduction, chargeTemperature - 15 and percent times
    // 0.01. Each label is a string resource with a float placeholder.
    float dTw = -interpolateAcrossZero(bracket[0].windEffect, bracket[1].windEffect,
      bracket[0].distance,
      bracket[1].distance, this.correctedDistance) *
      computedWindCompensation[0] * 0.001F;

    this.flightTimeAdjustment += dTw;
    this.report = (this.report + String.format(this.context.getResources().getString(trbw.msta_note.R.string.dTw), dTw) + ",  ");

    float dTn = interpolateAcrossZero(bracket[0].crosswindEffect, bracket[1].crosswindEffect,
      bracket[0].distance,
      bracket[1].distance, this.correctedDistance) *
      this.windSpeed * 0.001F;
    this.flightTimeAdjustment -= dTn;
    this.report = (this.report + String.format(this.context.getResources().getString(trbw.msta_note.R.string.dTn), -dTn) + ",  ");

    float dTv = interpolateAcrossZero(bracket[0].tvEffect, bracket[1].tvEffect, bracket[0].distance, bracket[1].distance, this.correctedDistance) *
      shortDeduction * 0.001F;
    this.flightTimeAdjustment += dTv;
    this.report = (this.report + String.format(this.context.getResources().getString(trbw.msta_note.R.string.dTtv), dTv) + "\n");

    float dTz = interpolateAcrossZero(bracket[0].tzEffect, bracket[1].tzEffect,
      bracket[0].distance,
      bracket[1].distance, this.correctedDistance) *
      (this.chargeTemperature - 15) * 0.001F;
    this.flightTimeAdjustment += dTz;
    this.report = (this.report + String.format(this.context.getResources().getString(trbw.msta_note.R.string.dTtz), dTz) + ",  ");

    float dTvo = interpolateAcrossZero(bracket[0].voEffect, bracket[1].voEffect,
      bracket[0].distance,
      bracket[1].distance, this.correctedDistance) *
      this.velocityDeltaPercent * 0.01F;
    this.flightTimeAdjustment += dTvo;
    this.report = (this.report + String.format(this.context.getResources().getString(trbw.msta_note.R.string.dTvo), dTvo) + ",  ");

    this.report = (this.report + System.getProperty("line.separator"));
    // Spread correction at the interpolated sight. 1001 means sight is past the last spread key,
    // and the call ends with 7 before sight and time are changed.
    float sightCorrection = computeRangeCorrection(this.selectedTable, this.sight, this.umcValue, 0);
    if (sightCorrection > 1000.0F) {
      this.errorCode = 7;
      return this.errorCode;
    }
    // Truncated toward zero; the earlier 10.25 raises sight by 10.
    int sightValue = (int) sightCorrection;
    this.report = (this.report + String.format("--- Попр. прицела на умц: %d", sightValue) + System.getProperty("line.separator"));
    // Index 1 returns only the interpolated secondary effect times umcValue / 100, which is added
    // to the time unrounded.
    float flightTimeCorrection = computeRangeCorrection(this.selectedTable, this.sight, this.umcValue, 1);

    if (sightCorrection > 1000.0F) {
      this.errorCode = 7;
      return this.errorCode;
    }
    this.report = (this.report + String.format("--- Попр. Tпол на умц: %.1f", flightTimeCorrection) + System.getProperty("line.separator"));
    this.sight += sightValue;
    this.flightTimeAdjustment += flightTimeCorrection;
    return 0;
  }

  /**
   * Fixes table 6's array sizes at 14 rows, 2 grids of each kind and 15 spread rows. loadTableF
   * fills every slot, and any slot left unfilled would stay null and throw when read.
   */
  class ChargeTableF extends TableSet
  {
    ChargeTableF(RangeBounds bounds)
    {
      super();
      this.bounds = bounds;
      this.rows = new BallisticRow[14];
      this.correctionsA = new CorrectionTable[2];
      this.correctionsB = new CorrectionTable[2];
      this.correctionsC = new CorrectionTable[2];
      this.spreadRows = new SpreadRow[15];
    }
  }

  /**
   * Table 5 sizes: 17 rows, 5 grids of each kind and 18 spread rows, matching what loadTableE
   * writes.
   */
  class ChargeTableE extends TableSet
  {
    ChargeTableE(RangeBounds bounds)
    {
      super();
      this.bounds = bounds;
      this.rows = new BallisticRow[17];
      this.correctionsA = new CorrectionTable[5];
      this.correctionsB = new CorrectionTable[5];
      this.correctionsC = new CorrectionTable[5];
      this.spreadRows = new SpreadRow[18];
    }
  }

  /**
   * Table 4 sizes: 16 rows, 4 grids of each kind and 18 spread rows, matching what loadTableD
   * writes.
   */
  class ChargeTableD extends TableSet
  {
    ChargeTableD(RangeBounds bounds)
    {
      super();
      this.bounds = bounds;
      this.rows = new BallisticRow[16];
      this.correctionsA = new CorrectionTable[4];
      this.correctionsB = new CorrectionTable[4];
      this.correctionsC = new CorrectionTable[4];
      this.spreadRows = new SpreadRow[18];
    }
  }

  /**
   * Table 3 sizes: 24 rows, 6 grids of each kind and 19 spread rows, matching what loadTableC
   * writes.
   */
  class ChargeTableC extends TableSet
  {
    ChargeTableC(RangeBounds bounds)
    {
      super();
      this.bounds = bounds;
      this.rows = new BallisticRow[24];
      this.correctionsA = new CorrectionTable[6];
      this.correctionsB = new CorrectionTable[6];
      this.correctionsC = new CorrectionTable[6];
      this.spreadRows = new SpreadRow[19];
    }
  }

  /**
   * Table 2 sizes: 26 rows, 6 grids of each kind and 20 spread rows, matching what loadTableB
   * writes.
   */
  class ChargeTableB extends TableSet
  {
    ChargeTableB(RangeBounds bounds)
    {
      super();
      this.bounds = bounds;
      this.rows = new BallisticRow[26];
      this.correctionsA = new CorrectionTable[6];
      this.correctionsB = new CorrectionTable[6];
      this.correctionsC = new CorrectionTable[6];
      this.spreadRows = new SpreadRow[20];
    }
  }

  /**
   * Table 1 sizes: 36 rows, 8 grids of each kind and 18 spread rows, matching what loadTableA
   * writes.
   */
  class ChargeTableA extends TableSet
  {
    ChargeTableA(RangeBounds bounds)
    {
      super();
      this.bounds = bounds;
      this.rows = new BallisticRow[36];
      this.correctionsA = new CorrectionTable[8];
      this.correctionsB = new CorrectionTable[8];
      this.correctionsC = new CorrectionTable[8];
      this.spreadRows = new SpreadRow[18];
    }
  }

  /**
   * Holds one table's data. The setters place items by index into arrays sized by the subclass, so
   * an index past that size throws ArrayIndexOutOfBoundsException. The lookups need rows and grids
   * in ascending distance and spread rows in ascending sight.
   */
  class TableSet
  {
    RangeBounds bounds;
    BallisticRow[] rows;
    CorrectionTable[] correctionsA;
    CorrectionTable[] correctionsB;
    CorrectionTable[] correctionsC;
    SpreadRow[] spreadRows;

    /**
     * Copies exactly 5 by 4 values, narrowing each to short. A larger input is read only in that
     * corner, and a smaller one throws.
     */
    void setCorrectionA(int index, int distance, int[][] values) {
      CorrectionTable table = new CorrectionTable();
      table.distance = distance;
      for (int i = 0; i < 5; i++) {
        for (int j = 0; j < 4; j++) {
          table.corrections[i][j] = (short) values[i][j];
        }
      }
      this.correctionsA[index] = table;
    }

    /**
     * Same copy into the B slot, which applyGeophysicalCorrection reads for the direction term.
     */
    void setCorrectionB(int index, int distance, int[][] values) {
      CorrectionTable table = new CorrectionTable();
      table.distance = distance;
      for (int i = 0; i < 5; i++) {
        for (int j = 0; j < 4; j++) {
          table.corrections[i][j] = (short) values[i][j];
        }
      }
      this.correctionsB[index] = table;
    }

    /**
     * Same copy into the C slot, read for the time term over the A grid distances at the same
     * index.
     */
    void setCorrectionC(int index, int distance, int[][] values) {
      CorrectionTable table = new CorrectionTable();
      table.distance = distance;
      for (int i = 0; i < 5; i++) {
        for (int j = 0; j < 4; j++) {
          table.corrections[i][j] = (short) values[i][j];
        }
      }
      this.correctionsC[index] = table;
    }

    void setSpread(int index, SpreadRow row) {
      this.spreadRows[index] = row;
    }

    void setRow(int index, BallisticRow row) {
      this.rows[index] = row;
    }
  }

  /**
   * One sight key with four effects stored as short. computeRangeCorrection picks positive or
   * negative by the sign of umcValue, and base or secondary by correctionIndex.
   */
  class SpreadRow
  {
    int sight;
    short positiveBaseEffect;
    short negativeBaseEffect;
    short positiveSecondaryEffect;
    short negativeSecondaryEffect;

    SpreadRow(int sight, int posBase, int negBase, int posSecondary, int negSecondary)
    {
      this.sight = sight;
      positiveBaseEffect = (short) posBase;
      negativeBaseEffect = (short) negBase;
      positiveSecondaryEffect = (short) posSecondary;
      negativeSecondaryEffect = (short) negSecondary;
    }
  }

  /**
   * One table row at a given distance. Most values are narrowed to short, so inputs must fit in
   * -32768 to 32767, which every loaded value does. ballisticCoef is declared int but receives a
   * short cast.
   */
  class BallisticRow
  {
    short distance;
    int sight;
    short height;
    short time;
    short spare;
    short drift;
    short verticalShift;
    int lateralWind;
    short rangeCorrection;
    short rangeCorrectionSecond;
    short tempCorrection;
    short velocityCorrection;
    int temperatureDeviation;
    int ballisticCoef;
    short angleOffset;
    short windEffect;
    short crosswindEffect;
    short tvEffect;
    short voEffect;
    short tzEffect;

    /**
     * All twenty parameters are int, so two swapped arguments compile silently and shift values;
     * the loaders rely on this exact order.
     */
    BallisticRow(int distance, int sight, int height, int time, int spare, int drift, int verticalShift, int lateralWind,
        int rangeCorrection, int rangeCorrectionSecond, int tempCorrection, int velocityCorrection, int temperatureDeviation,
        int ballisticCoef, int angleOffset, int windEffect, int crosswindEffect, int tvEffect, int voEffect, int tzEffect)
    {
      this.distance = (short) distance;
      this.sight = sight;
      this.height = (short) height;
      this.time = (short) time;
      this.spare = (short) spare;
      this.drift = (short) drift;
      this.verticalShift = (short) verticalShift;
      this.lateralWind = lateralWind;
      this.rangeCorrection = (short) rangeCorrection;
      this.rangeCorrectionSecond = (short) rangeCorrectionSecond;
      this.tempCorrection = (short) tempCorrection;
      this.velocityCorrection = (short) velocityCorrection;
      this.temperatureDeviation = temperatureDeviation;
      this.ballisticCoef = (short) ballisticCoef;
      this.angleOffset = (short) angleOffset;
      this.windEffect = (short) windEffect;
      this.crosswindEffect = (short) crosswindEffect;
      this.tvEffect = (short) tvEffect;
      this.voEffect = (short) voEffect;
      this.tzEffect = (short) tzEffect;
    }
  }

  /**
   * Five azimuth-sector rows by four zone columns at one distance. The array is allocated per
   * instance, so grids never share storage.
   */
  class CorrectionTable
  {
    public int distance;
    public short[][] corrections = new short[5][4];
  }

  /**
   * findBracketRows tests minDistance and maxDistance, returning 6 below the range and 5 above it;
   * rowCount is not what bounds its row walk.
   */
  class RangeBounds
  {
    short rowCount;
    int minDistance;
    int maxDistance;

    RangeBounds(int rows, int min, int max)
    {
      rowCount = (short) rows;
      minDistance = min;
      maxDistance = max;
    }
  }
}
