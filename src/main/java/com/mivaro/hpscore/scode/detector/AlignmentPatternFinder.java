/*
 * Searches a rectangle of a binary image for an alignment pattern by scanning rows outward from
 * the middle row and tracking white, black, white run lengths. A run whose lengths fit the
 * expected module size is confirmed by a vertical and a horizontal cross-check through its centre,
 * and in findCandidates also along both diagonals. Confirmed points are merged into or appended to
 * possibleCenters, a list shared by find and findCandidates across calls. find returns as soon as
 * a point is sighted twice, else the first stored centre, else throws NotFoundException;
 * findCandidates returns the whole list. An optional callback receives the search rectangle and
 * candidate points.
 */
package com.mivaro.hpscore.scode.detector;

import com.mivaro.hpscore.NotFoundException;
import com.mivaro.hpscore.ResultCallback;
import com.mivaro.hpscore.ResultPoint;
import com.mivaro.hpscore.client.android.StrategicManager;
import com.mivaro.hpscore.common.BitMatrix;
import com.mivaro.hpscore.qrcode.decoder.Version;
import com.mivaro.hpscore.utils.SNLog;

import java.util.ArrayList;
import java.util.List;

public final class AlignmentPatternFinder {
   private final BitMatrix image;
   /**
    * Centres accepted so far, filled by handleCandidate and processStates and never cleared here,
    * so later find or findCandidates calls on the same instance see earlier results.
    */
   private final List<AlignmentPattern> possibleCenters;
   private final int startX;
   private final int startY;
   private final int width;
   private final int height;
   /**
    * Expected module size in pixels along rows, used by the horizontal checks; moduleSizeY plays
    * the same role in the vertical checks.
    */
   private final float moduleSizeX;
   private final float moduleSizeY;
   /**
    * Scratch array of three run lengths reused by both vertical checks, crossCheckHorizontal and
    * checkDiagonalCross, so its contents hold only until the next of those calls.
    */
   private final int[] crossCheckStates;
   private final ResultCallback resultCallback;
   /**
    * Correction factor with which isRatioValid shrinks white run lengths before comparing them
    * with the module size.
    */
   private final double ratio;
   private final List<AlignmentPattern> candidates;
   private final int expectedCount;
   private final int dimension;

   AlignmentPatternFinder(BitMatrix image, double ratio, int startX, int startY, int width, int height,
                          float moduleWidth, float moduleHeight, int dimension, ResultCallback callback) {
      this.image = image;
      this.ratio = ratio;
      this.possibleCenters = new ArrayList<AlignmentPattern>(5);
      // dimension is passed to Version.getVersionForNumber as a version number, and the factorial
      // of that version's count of alignment-pattern centre coordinates sizes the candidates list.
      expectedCount = factorial(Version.getVersionForNumber(dimension).getAlignmentPatternCenters().length);
      candidates = new ArrayList<AlignmentPattern>(expectedCount);
      this.startX = startX;
      this.startY = startY;
      this.width = width;
      this.height = height;
      this.moduleSizeX = moduleWidth;
      this.moduleSizeY = moduleHeight;
      this.dimension = dimension;
      this.crossCheckStates = new int[3];
      this.resultCallback = callback;
      if (this.resultCallback != null) {
         // The rectangle is given as left, top, right, bottom, with right and bottom being the
         // same exclusive edges the scans use as their limits.
         callback.foundPossibleQRCodeRect(startX, startY, width + startX, height + startY);
      }

   }



   /**
    * Multiplies n down to 2, so any n of 1 or less gives 1; for example 3 gives 3 * 2 = 6. The int
    * product overflows for n above 12.
    */
   public static int factorial(int n) {
      int i = n;
      int product;
      for(product = 1; i > 1; --i) {
         product *= i;
      }
      return product / 1;
   }

   /**
    * Measures runs in column centerJ around row startI: black then white upward, then black and
    * white downward from startI + 1, with black from both directions summed into stateCount[1].
    * Returns NaN if a run exceeds maxCount, the black run touches the top or bottom edge, or
    * isCrossCheck rejects the runs against moduleSizeY; otherwise the centre row from
    * centerFromStates.
    */
   private float crossCheckVertical(int startI, int centerJ, int maxCount, int originalStateCountTotal) {
      BitMatrix image = this.image;
      int maxI = image.getHeight();
      int[] stateCount = this.crossCheckStates;
      stateCount[0] = 0;
      stateCount[1] = 0;
      stateCount[2] = 0;
      int i = startI;

      while(i >= 0 && image.get(centerJ, i) && stateCount[1] <= maxCount) {
         ++stateCount[1];
         --i;
      }

      // Reaching row -1 while still on black means there is no white border above, so the
      // candidate is dropped; a white run may run off the edge.
      if(i >= 0 && stateCount[1] <= maxCount) {
         while(i >= 0 && !image.get(centerJ, i) && stateCount[0] <= maxCount) {
            ++stateCount[0];
            --i;
         }

         if(stateCount[0] > maxCount) {
            return Float.NaN;
         } else {
            for(i = startI + 1; i < maxI && image.get(centerJ, i) && stateCount[1] <= maxCount; ++i) {
               ++stateCount[1];
            }

            if(i != maxI && stateCount[1] <= maxCount) {
               while(i < maxI && !image.get(centerJ, i) && stateCount[2] <= maxCount) {
                  ++stateCount[2];
                  ++i;
               }

               if(stateCount[2] > maxCount) {
                  return Float.NaN;
               } else {
                   int ja = stateCount[0];
                   int jb = stateCount[1];
                   int jc = stateCount[2];
                  // i is now one past the bottom white run, which is the end position
                  // centerFromStates expects.
                  return this.isCrossCheck(centerJ, startI, stateCount, this.moduleSizeY) ?centerFromStates(stateCount, i) : Float.NaN;
               }
            } else {
               return Float.NaN;
            }
         }
      } else {
         return Float.NaN;
      }
   }

   /**
    * Measures runs exactly as crossCheckVertical does, but accepts them only if their average lies
    * less than half a module from moduleSizeY and isRatioValid passes with moduleSizeY, in place
    * of isCrossCheck.
    */
   private float crossCheckVerticalChecked(int startI, int centerJ, int maxCount, int originalStateCountTotal) {
      BitMatrix image = this.image;
      int maxI = image.getHeight();
      int[] stateCount = this.crossCheckStates;
      stateCount[0] = 0;
      stateCount[1] = 0;
      stateCount[2] = 0;
      int i = startI;

      while(i >= 0 && image.get(centerJ, i) && stateCount[1] <= maxCount) {
         ++stateCount[1];
         --i;
      }

      if(i >= 0 && stateCount[1] <= maxCount) {
         while(i >= 0 && !image.get(centerJ, i) && stateCount[0] <= maxCount) {
            ++stateCount[0];
            --i;
         }

         if(stateCount[0] > maxCount) {
            return Float.NaN;
         } else {
            for(i = startI + 1; i < maxI && image.get(centerJ, i) && stateCount[1] <= maxCount; ++i) {
               ++stateCount[1];
            }

            if(i != maxI && stateCount[1] <= maxCount) {
               while(i < maxI && !image.get(centerJ, i) && stateCount[2] <= maxCount) {
                  ++stateCount[2];
                  ++i;
               }

               if(stateCount[2] > maxCount) {
                  return Float.NaN;
               } else {
                   // The sum is divided as int, dropping the fraction: runs 3, 4, 4 give 11 / 3 =
                   // 3, and with moduleSizeY 4 the difference 1 is below 2, so the test passes.
                   if(Math.abs((stateCount[0] + stateCount[1] + stateCount[2])/3 - moduleSizeY) >= moduleSizeY/2) {
                       return Float.NaN;
                   } else {
                       return this.isRatioValid(stateCount, this.moduleSizeY) ? centerFromStates(stateCount, i) : Float.NaN;
                   }

               }
            } else {
               return Float.NaN;
            }
         }
      } else {
         return Float.NaN;
      }
   }

   /**
    * Scans each row of the region and keeps going after a hit, so every pattern the rows cross is
    * collected; each hit goes to handleCandidate, which merges it into or appends it to
    * possibleCenters.
    */
   List<AlignmentPattern> findCandidates() {
      int startX = this.startX;
      int height = this.height;
      int maxJ = startX + this.width;
      int middleI = this.startY + height / 2;
      int[] stateCount = new int[3];

      for(int iGen = 0; iGen < height; ++iGen) {
         // Visits rows outward from the middle: iGen 0, 1, 2, 3, 4 give offsets 0, -1, +1, -2, +2.
         int i = middleI + ((iGen & 1) == 0 ? (iGen + 1) / 2 : -((iGen + 1) / 2));
         stateCount[0] = 0;
         stateCount[1] = 0;
         stateCount[2] = 0;

         int j;
         int currentState;
         // Leading white is skipped because a white run cut off by the region edge cannot be
         // measured.
         for(j = startX; j < maxJ && !this.image.get(j, i); ++j) {
            ;
         }

         // State 0 counts white before the black run, state 1 counts black, state 2 counts white
         // after it.
         currentState = 0;

         while(j < maxJ) {
            if(this.image.get(j, i)) {
               if(currentState == 1) {
                  ++stateCount[1];
               } else if(currentState == 2) {
                  if(this.isRatioValid(stateCount, this.moduleSizeX) && this.handleCandidate(stateCount, i, j)) {
                     // After a confirmed hit the states are cleared and j is not advanced, so this
                     // black pixel starts the next run with no leading white counted.
                     this.clearStates(stateCount);
                     currentState = 0;
                     // re-examine the current pixel from a cleared state
                     continue;
                  }

                  // No match: the trailing white becomes the leading white of the next possible
                  // pattern, and the current black pixel starts its black run.
                  stateCount[0] = stateCount[2];
                  stateCount[1] = 1;
                  stateCount[2] = 0;
                  currentState = 1;
               } else {
                  // Only state 0 reaches here, so this moves to state 1 and counts the pixel as
                  // black.
                  ++currentState;
                  ++stateCount[currentState];
               }
            } else {
               if(currentState == 1) {
                  ++currentState;
               }

               // A white pixel extends the white run of state 0 or 2; in state 1 it first moves
               // the scan to state 2.
               ++stateCount[currentState];
            }

            ++j;
         }

         // Checks the run still open at the row end, using maxJ as its end; when only a black run
         // was seen, both white counts are 0 and isRatioValid tests it as one block of about three
         // modules.
         if(this.isRatioValid(stateCount, this.moduleSizeX)) {
            this.handleCandidate(stateCount, i, maxJ);
         }
      }

      return possibleCenters;
   }


   /**
    * Scans rows like findCandidates but confirms runs with isCrossCheck and processStates, returns
    * the first point sighted twice, and can also take a shortcut through checkPatternCross.
    */
   AlignmentPattern find() {
      int startX = this.startX;
      int height = this.height;
      int maxJ = startX + this.width;
      int middleI = this.startY + height / 2;
      int[] stateCount = new int[3];

      int i;
      int iGen;
      int currentState;
      int whiteCount=0;
      for(iGen = 0; iGen < height; ++iGen) {
         i = middleI + ((iGen & 1) == 0 ? (iGen + 1) / 2 : -((iGen + 1) / 2));
         stateCount[0] = 0;
         stateCount[1] = 0;
         stateCount[2] = 0;

         int j;
         for(j = startX; j < maxJ && !this.image.get(j, i); ++j) {
            ;
         }

         currentState = 0;
         whiteCount = 0;
         while(j < maxJ) {
            if(this.image.get(j, i)) {
               // When StrategicManager allows it, a black pixel that ends a white run of
               // whiteCount pixels is tested by checkPatternCross, and a hit is returned at once.
               if (StrategicManager.getInstance().canAuxiliaryFindAlignmentPattern()) {
                  if (whiteCount > 0) {
                     AlignmentPattern patternCross = this.checkPatternCross(j, i, whiteCount, this.moduleSizeX);
                     if (patternCross != null) {
                        return patternCross;
                     }
                  }
                  whiteCount = 0;
               }

               if(currentState == 1) {
                  ++stateCount[1];
               } else if(currentState != 0 || stateCount[0] != 0 ) {
                  if(currentState == 2) {
                     if (this.isCrossCheck(j, i, stateCount, this.moduleSizeX)) {
                                            // processStates returns non-null only when the new
                                            // centre is near one already stored, so a pattern must
                                            // be sighted twice before find returns it here.
                                            AlignmentPattern confirmed = this.processStates(stateCount, i, j);
                                            if (confirmed != null) {
                                                return confirmed;
                                            }
                     }

                     stateCount[0] = stateCount[2];
                     stateCount[1] = 1;
                     stateCount[2] = 0;
                     currentState = 1;
                  } else {
                     ++currentState;
                     ++stateCount[currentState];
                  }
               }
            } else {
               if(currentState == 1) {
                  ++currentState;
               }

               ++stateCount[currentState];

               // whiteCount grows only while the shortcut is allowed; it is reset at black pixels
               // under the same condition and at each new row.
               if (StrategicManager.getInstance().canAuxiliaryFindAlignmentPattern()) {
                  ++whiteCount;
               }
            }

            ++j;
         }

         // At the row end j equals maxJ, and only a run whose trailing white has started is
         // checked.
         if(currentState == 2 && this.isCrossCheck(j, i, stateCount, this.moduleSizeX)) {
            AlignmentPattern confirmed = this.processStates(stateCount, i, maxJ);
            if(confirmed != null) {
               return confirmed;
            }
         }
      }

      // If no point was sighted twice, the first single sighting is returned; with none at all
      // NotFoundException is thrown.
      if (this.possibleCenters.isEmpty()) {
         throw sneakyThrow(NotFoundException.getNotFoundInstance());
      } else {
         return this.possibleCenters.get(0);
      }
   }

   /**
    * Zeros and returns the shared crossCheckStates array, so every caller gets the same instance.
    */
   private int[] getCrossCheckStates() {
      clearStates(this.crossCheckStates);
      return this.crossCheckStates;
   }

   /**
    * Measures runs in row centerI: black then white left of startJ, then black and white right of
    * it. The left black run has no limit, the left white run may stop just above maxCount, and the
    * right white run must end on black before reaching maxCount. Returns NaN at an image edge,
    * when the three runs total half a module or more away from originalStateCountTotal, or when
    * isCrossCheck fails with moduleSizeX; otherwise the centre column.
    */
   private float crossCheckHorizontal(int startJ, int centerI, int maxCount, int originalStateCountTotal) {
      BitMatrix image = this.image;
      int maxJ = image.getWidth();
      int[] stateCount = this.getCrossCheckStates();
      int j;
      for(j = startJ; j >= 0 && image.get(j, centerI); --j) {
         ++stateCount[1];
      }

      if(j < 0) {
         return Float.NaN;
      } else {
         while(j >= 0 && !image.get(j, centerI) && stateCount[0] <= maxCount) {
            ++stateCount[0];
            --j;
         }

         if(j < 0) {
            return Float.NaN;
         } else {
            for(j = startJ + 1; j < maxJ && image.get(j, centerI); ++j) {
               ++stateCount[1];
            }

            if(j == maxJ) {
               return Float.NaN;
            } else {
               while(j < maxJ && !image.get(j, centerI) && stateCount[2] < maxCount) {
                  ++stateCount[2];
                  ++j;
               }

               if(j != maxJ && stateCount[2] < maxCount) {
                   // Example: an original total of 12 with moduleSizeX 4 accepts totals 11 to 13,
                   // since the difference must stay below 2.
                   if (Math.abs(stateCount[0] + stateCount[1] + stateCount[2] - originalStateCountTotal) >= moduleSizeX / 2) {
                    return Float.NaN;
                   }
                  // j is one past the right white run, as centerFromStates expects.
                  return this.isCrossCheck(startJ, centerI, stateCount, this.moduleSizeX) ? centerFromStates(stateCount, j) : Float.NaN;
               } else {
                  return Float.NaN;
               }
            }
         }
      }
   }



   /**
    * end is one past the trailing white run, so end - stateCount[2] is one past the black run, and
    * subtracting half the black length gives its centre on pixel edges. For white 3, black 4,
    * white 3 ending at 20, black spans 13 to 16 and the result is 20 - 3 - 2 = 15.
    */
   private static float centerFromStates(int[] stateCount, int end) {
      return end - stateCount[2] - stateCount[1] / 2.0f;
   }

   /**
    * Each run must lie less than half a module from moudleSize; if any does not, the runs still
    * pass when their total is within one module of three modules. With module 4 and runs 2, 5, 5,
    * the run 2 fails, but the total 12 equals 12 and passes.
    */
   private boolean isCrossCheck(int columns, int rows, int[] crossOffsets, float moudleSize) {
      float moduleSize = moudleSize/2;
      boolean threePatternPassed = true;

      for(int stateCount = 0; stateCount < 3; ++stateCount) {
         if(Math.abs(moudleSize - crossOffsets[stateCount]) >= moduleSize) {
            threePatternPassed = false;
            break;
         }
      }

      // Every array passed here has length 3, so the total test applies whenever a single run
      // fails.
      if(crossOffsets.length == 3 && !threePatternPassed) {
         return Math.abs(crossOffsets[0] + crossOffsets[1] + crossOffsets[2] - 3 * moudleSize) < moudleSize;
      } else {
         return threePatternPassed;
      }
   }

   /**
    * Treats the white run just left of boxStartColumn as a pattern if it is about three modules
    * wide, then measures the white run vertically through its middle column, which must be shorter
    * than the horizontal one. Returns a pattern at that column and the middle of the vertical run
    * with module size minColumnWidth / 3, or null.
    */
   private AlignmentPattern checkPatternCross(int boxStartColumn, int boxStartRow, int minColumnWidth, float moduleSize){
      SNLog.d(this.startX+"foundPatternCross3 moduleSize;"+moduleSize+"   "+minColumnWidth);
      // Example: with moduleSize 4, widths 9 to 15 pass, since the distance from 12 must be below
      // 4.
      if (Math.abs(minColumnWidth - 3 * moduleSize) < moduleSize) {
         // measure the white run through the middle of the gap, upwards then downwards
         int upLength = 0;
         int row = boxStartRow;
         int column = boxStartColumn - minColumnWidth / 2;
         while (row >= 0 && !image.get(column, row) && upLength <= minColumnWidth * 2) {
            upLength++;
            row--;
         }
         // Fails when the scan ends at row 0 or beyond the top, or when the upward white alone is
         // as long as the horizontal run.
         if (row <= 0 || upLength >= minColumnWidth) {
            return null;
         }

         // downLength starts from upLength, so it ends as the combined vertical length; row
         // boxStartRow is counted in both scans.
         int downLength = upLength;
         row = boxStartRow;
         while (row < image.getHeight() && !image.get(column, row) && downLength <= minColumnWidth * 2) {
            downLength++;
            row++;
         }

         if (row <= 0 || downLength >= minColumnWidth || downLength - minColumnWidth >= moduleSize) {
            return null;
         }

         // row is the first non-white row below, so this steps back half the combined length.
         // Example: up rows 50 to 46 white gives 5, down rows 50 to 53 white brings downLength to
         // 9 with row 54, and the centre is 54 - 4 = 50.
         int centerRow = row - downLength / 2;

         return new AlignmentPattern(column, centerRow, minColumnWidth / 3.0f);
      }

      return null;
   }


   /**
    * Confirms a horizontal hit with a vertical check in the centre column, a horizontal check in
    * the row it finds, and both diagonal checks, all limited to about two modules. On success it
    * reports the point, merges it into a near stored centre or appends it, and returns true so
    * findCandidates clears its states.
    */
   private boolean handleCandidate(int[] stateCount, int i, int j) {
      int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2];
      int centerJ = (int)centerFromStates(stateCount, j);
      //检测纵向中线座标
      float center = crossCheckVerticalChecked(i, centerJ, (int)(moduleSizeX+moduleSizeY), stateCountTotal);
      if(!Float.isNaN(center)) {
         //检测横向中线
         int centerI = (int)center;
         // The limit moduleSizeX + moduleSizeY is truncated to int, roughly two modules.
         float center1=crossCheckHorizontal(centerJ, centerI, (int)(moduleSizeX+moduleSizeY), stateCountTotal);
         //检测斜线中线
         boolean diagonalPass = checkDiagonalCross(centerI,(int)center1, (int)(moduleSizeX+moduleSizeY), stateCountTotal);
         if (!Float.isNaN(center1) && diagonalPass){
            reportPossibleResult(center1, center, 4);
            boolean handled = false;
            // The size used for merging is the mean of the original horizontal runs, not of the
            // cross-check runs.
            float moudleSize = (float)(stateCount[0]+stateCount[1]+stateCount[2])/3;

            for (int index = 0; index < this.possibleCenters.size(); index++) {
               AlignmentPattern center2 = this.possibleCenters.get(index);
               if(center2.aboutEquals(moudleSize, center, center1)) {
                  // A near match is replaced in place by the averaged point, so the list keeps one
                  // entry per pattern; the first match in list order wins.
                  this.possibleCenters.set(index, center2.combineEstimate(center, center1, moudleSize));
                  handled = true;
                  break;
               }
            }

            if(!handled) {
               AlignmentPattern point = new AlignmentPattern(center1, center, moudleSize);
               point.setLevel(7);
               possibleCenters.add(point);
               if(this.resultCallback != null) {
                  this.resultCallback.foundPossibleResultPoint(point);
               }
            }

            return true;
         }
      }

      return false;
   }

   /**
    * White runs at indexes 0 and 2 are first reduced by 0.42 * ratio of their length, while the
    * black run is used as is; each must then lie less than half a module from moduleSize. Example:
    * moduleSize 4, ratio 0.5, white 5 gives 5 - 1.05 = 3.95, within 2 of 4. When both white counts
    * are 0, the black run, reduced the same way, must lie less than one module from three modules.
    */
   private boolean isRatioValid(int[] stateCount, float moduleSize){
       boolean isValid = false;
       float variance = moduleSize / 2.0f;
       if (stateCount[0] == 0 && stateCount[2] == 0) {
           double patternSize = 3.0f * moduleSize;
           isValid = (Math.abs(patternSize - (stateCount[1] - 0.42f * stateCount[1] * this.ratio)) < 2 * variance);
       } else {
           for (int i = 0; i < 3; i++) {
                double mSize = moduleSize;
                double result = stateCount[i];
                if (i != 1){
                    double ratioResult = 0.42f * stateCount[i] * this.ratio;
                    result -= ratioResult;
                }
                if (Math.abs(mSize - result) >= variance){
                    return false;
                }
           }
           isValid = true;
       }
       return isValid;
   }

   protected final void clearStates(int[] stateCount){
      for (int index = 0; index < stateCount.length; index++){
         stateCount[index] = 0;
      }
   }

   /**
    * Walks both diagonals through (currentColumn, currentRow) inside the search rectangle: black
    * then white toward one corner, black then white toward the opposite corner. The black run
    * summed over both halves must not exceed moduleSize, each white run must be non-empty, and the
    * three runs must total less than one diagonal module away from three diagonal modules.
    */
   private boolean checkDiagonalCross(int currentRow, int currentColumn, int moduleSize, int resultPatternSum) {
      int quietZoneLefttMostLimit = startX;
      int quietZoneTopMostLimit = startY;
      int quietZoneBottomMostLimit = startY + height;
      int quietZoneRightMostLimit = startX + width;
      int[] stateCount = getCrossCheckStates();
      // The diagonal length of one module: with moduleSizeX and moduleSizeY both 3 it is about
      // 4.24, so totals between about 8.49 and 16.97 pass.
      double variance = Math.sqrt(Math.pow(moduleSizeX, 2.0) + Math.pow(moduleSizeY, 2.0));
      int step = 0;


      while (currentRow - step >= quietZoneTopMostLimit && currentColumn - step >= quietZoneLefttMostLimit
              && image.get(currentColumn - step, currentRow - step)) {
         stateCount[1]++;
         step++;
      }

      if (stateCount[1] > moduleSize){
         return false;
      }

      while (currentRow - step >= quietZoneTopMostLimit && currentColumn - step >= quietZoneLefttMostLimit
              && !image.get(currentColumn - step, currentRow - step)) {
         stateCount[0]++;
         step++;
      }

      if (stateCount[0] == 0){
         return false;
      }

      // Step restarts at 1 so the centre pixel, already counted going up-left, is not counted
      // again.
      step = 1;
      while (currentRow + step < quietZoneBottomMostLimit && currentColumn + step < quietZoneRightMostLimit
              && image.get(currentColumn + step, currentRow + step)) {
         stateCount[1]++;
         step++;
      }

      if (stateCount[1] > moduleSize){
         return false;
      }

      while (currentRow + step < quietZoneBottomMostLimit && currentColumn + step < quietZoneRightMostLimit
              && !image.get(currentColumn + step, currentRow + step)) {
         stateCount[2]++;
         step++;
      }

      if (stateCount[2] == 0){
         return false;
      }

      float sumAfterMutation = stateCount[0] + stateCount[1] + stateCount[2];
      if (Math.abs(sumAfterMutation - 3 * variance) >= variance){
         return false;
      }

      // getCrossCheckStates returns the same array zeroed, so the main-diagonal counts are
      // discarded only after they have passed.
      int[] counterDiagonalStateCount = getCrossCheckStates();

      step  = 0;
      while (currentRow - step >= quietZoneTopMostLimit && currentColumn + step < quietZoneRightMostLimit
              && image.get(currentColumn + step, currentRow - step)) {
            counterDiagonalStateCount[1]++;
         step++;
      }

      if (counterDiagonalStateCount[1] > moduleSize){
         return false;
      }

      while (currentRow - step > quietZoneTopMostLimit && currentColumn + step < quietZoneRightMostLimit
              && !image.get(currentColumn + step, currentRow - step)) {
         counterDiagonalStateCount[0]++;
         step++;
      }

      if (counterDiagonalStateCount[0] == 0){
         return false;
      }

      step = 1;
      while (currentRow + step <= quietZoneBottomMostLimit && currentColumn - step >= quietZoneLefttMostLimit
              && image.get(currentColumn - step, currentRow + step)) {
         counterDiagonalStateCount[1]++;
         step++;
      }

      if (counterDiagonalStateCount[1] > moduleSize){
         return false;
      }

      while (currentRow + step <= quietZoneBottomMostLimit && currentColumn - step >= quietZoneLefttMostLimit
              && !image.get(currentColumn - step, currentRow + step)) {
         counterDiagonalStateCount[2]++;
         step++;
      }

      if (counterDiagonalStateCount[2] == 0){
         return false;
      }

      sumAfterMutation = counterDiagonalStateCount[0] + counterDiagonalStateCount[1] + counterDiagonalStateCount[2];
      if (Math.abs(sumAfterMutation - 3 * variance) >= variance){
         return false;
      }
      return true;
   }

   /**
    * Sends a point with x = center1 and y = center, passing type as the third ResultPoint
    * argument; handleCandidate passes 4.
    */
   private void reportPossibleResult(float center1, float center, int type) {
      if (resultCallback != null) {
         resultCallback.foundPossibleResultPoint(new ResultPoint(center1, center,type));
      }
   }

   /**
    * Checks a find hit with run limits equal to the original run total, then looks for a stored
    * centre near it. A match is returned as the averaged point without being stored; a new point
    * is appended and null is returned so scanning goes on.
    */
   private AlignmentPattern processStates(int[] stateCount, int i, int j) {
      int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2];
      int centerJ = (int)centerFromStates(stateCount, j);
      float center = crossCheckVertical(i, centerJ, stateCountTotal,stateCountTotal);
      if(!Float.isNaN(center)) {
         float center1=crossCheckHorizontal(centerJ, (int)center, stateCountTotal, stateCountTotal);
         if (!Float.isNaN(center1)) {
            float moudleSize = (float)(stateCount[0]+stateCount[1]+stateCount[2])/3;

            for (AlignmentPattern center2 : this.possibleCenters) {
               if(center2.aboutEquals(moudleSize, center, center1)) {
                  return center2.combineEstimate(center, center1, moudleSize);
               }
            }

            AlignmentPattern point = new AlignmentPattern(center1, center, moudleSize);
            this.possibleCenters.add(point);
            if(this.resultCallback != null) {
               this.resultCallback.foundPossibleResultPoint(point);
            }
         }
      }

      return null;
   }

   // Rethrows the given exception without requiring it to be declared.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to the type parameter is erased, so the checked exception is thrown unchanged;
      // the RuntimeException return type only lets callers put throw before the call.
      throw (T) thrown;
   }
}
