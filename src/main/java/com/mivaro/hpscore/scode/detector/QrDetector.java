/*
 * Locates a QR symbol in a binarized image and turns it into one or more sampled module grids for
 * decoding. Finder detection runs first. It stores the hint-supplied callback in a static field
 * that the later alignment searches and point reports read, so findFinderPatterns must run before
 * buildCandidates. Module size is measured two ways: by scanning black-white-black runs along the
 * lines joining finder centers, and by averaging the finder patterns' own estimates. Each measure
 * gives a per-axis grid dimension snapped to the 4x+1 form. For each distinct dimension pair and
 * each version it implies, buildResult finds or synthesizes an alignment point, builds a
 * perspective transform and samples the grid, and every sample that succeeds becomes a candidate.
 */
package com.mivaro.hpscore.scode.detector;

import com.mivaro.hpscore.DecodeHintType;
import com.mivaro.hpscore.FormatException;
import com.mivaro.hpscore.NotFoundException;
import com.mivaro.hpscore.ResultCallback;
import com.mivaro.hpscore.ResultErrorInfo;
import com.mivaro.hpscore.ResultPoint;
import com.mivaro.hpscore.client.android.StrategicManager;
import com.mivaro.hpscore.common.BitMatrix;
import com.mivaro.hpscore.common.DetectorResult;
import com.mivaro.hpscore.common.GridSampler;
import com.mivaro.hpscore.common.PerspectiveTransform;
import com.mivaro.hpscore.common.math.MathUtils;
import com.mivaro.hpscore.qrcode.decoder.Version;
import com.mivaro.hpscore.utils.SNLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Detector 识别二维码位置
 *
 */
public class QrDetector {
    /**
     * Binarized source image; every line scan, alignment search and grid sample reads from it.
     */
    private final BitMatrix matrix;

    /**
     * Static, so it is shared by all instances. Each findFinderPatterns call overwrites it, with
     * null when the hints lack the callback, and the alignment searches and buildResult report
     * through whatever value was stored last.
     */
    private static ResultCallback resultCallback;

    public QrDetector(BitMatrix matrix) {
        this.matrix = matrix;
    }

    /**
     * Checked exceptions from buildCandidates escape through rethrow even though neither method
     * declares them.
     */
    public final List<DetectorResult> detect(Map<DecodeHintType, ?> hints) {
        FinderPatternInfo info = findFinderPatterns(hints);
        List<DetectorResult> list = buildCandidates(info);
        return list;
    }

    /**
     * Hints may be null, in which case no callback is used; the finder result is also handed to
     * the callback so a caller can show it.
     */
    public FinderPatternInfo findFinderPatterns(Map<DecodeHintType, ?> hints) {
        resultCallback = (hints == null ? null : (ResultCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK));
        FinderPatternFinder finder = new FinderPatternFinder(this.matrix, resultCallback);
        FinderPatternInfo info = finder.find(hints);
        if (resultCallback != null) {
            resultCallback.foundPossibleResultPattern(info);
        }
        return info;
    }

    /**
     * Returns a non-empty list or throws: NotFoundException when either module-size estimate is
     * below one pixel, FormatException when no candidate could be sampled. Both are checked
     * exceptions that leave through the catch-all and rethrow.
     */
    protected final List<DetectorResult> buildCandidates(FinderPatternInfo info) {
        try {
            List<DetectorResult> candidates = new ArrayList<>();
            FinderPattern topLeft = info.getTopLeft();
            FinderPattern topRight = info.getTopRight();
            FinderPattern bottomLeft = info.getBottomLeft();
            // Entry 0 is measured along the top edge, entry 1 along the left edge; either may be
            // NaN when no run is found.
            float[] moduleSize = computeModuleSizes(topLeft, topRight, bottomLeft);
            if (moduleSize[0] < 1.0f || moduleSize[1] < 1.0f) {
                recordError(ResultErrorInfo.ParserError.VERSION_ERROR);
                throw NotFoundException.getNotFoundInstance();
            }
            // Second estimate: horizontal size averages the two top finder patterns' own
            // estimates, vertical size averages the top-to-bottom sizes of the two left ones.
            float moduleSize21 = (topLeft.getEstimatedModuleSize() + topRight.getEstimatedModuleSize()) / 2;
            float moduleSize22 = (topLeft.getT2bModuleSize() + bottomLeft.getT2bModuleSize()) / 2;
            float[] moduleSize2 = {moduleSize21, moduleSize22};
            if (moduleSize2[0] < 1.0f || moduleSize2[1] < 1.0f) {
                recordError(ResultErrorInfo.ParserError.VERSION_ERROR);
                throw NotFoundException.getNotFoundInstance();
            }
            SNLog.d("moduleSize:" + Arrays.toString(moduleSize) + " moduleSize2:" + Arrays.toString(moduleSize2));

            // Either call may yield null; selectDimensionCandidates drops nulls and keeps a single
            // array when both agree on dimensions.
            DimensionInfo[] dimension = estimateDimensions(topLeft, topRight, bottomLeft, moduleSize);
            DimensionInfo[] dimension2 = estimateDimensions(topLeft, topRight, bottomLeft, moduleSize2);
            List<DimensionInfo[]> dimension3 = selectDimensionCandidates(dimension, dimension2);
            SNLog.d("dimension:" + Arrays.toString(dimension) + " dimension2:" + Arrays.toString(dimension2) + " dimension3:" + Arrays.toString(dimension3.toArray()));
            for (DimensionInfo[] info1 : dimension3) {
                if (info1 == null || info1[0] == null || info1[1] == null) {
                    continue;
                }
                try {
                    // The two axes may imply different versions. When they do, both versions are
                    // tried and buildResult rescales the module size of whichever axis was snapped
                    // to another dimension. So one pair of axes can produce two grids, e.g. 25 and
                    // 29 modules wide.
                    Version version1 = Version.getProvisionalVersionForDimension(info1[0].dimension);
                    Version version2 = Version.getProvisionalVersionForDimension(info1[1].dimension);
                    if (version1.getVersionNumber() != version2.getVersionNumber()) {
                        DetectorResult qrCode;
                        qrCode = buildResult(topLeft, topRight, bottomLeft, version1, new DimensionInfo[]{info1[0], info1[1]});
                        if (qrCode != null) {
                            candidates.add(qrCode);
                        }
                        qrCode = buildResult(topLeft, topRight, bottomLeft, version2, new DimensionInfo[]{info1[0], info1[1]});
                        if (qrCode != null) {
                            candidates.add(qrCode);
                        }
                    } else {
                        DetectorResult qrCode = buildResult(topLeft, topRight, bottomLeft, version1, info1);
                        if (qrCode != null) {
                            candidates.add(qrCode);
                        }
                    }
                } catch (Exception e) {
                    SNLog.e(e);
                }
            }
            if (candidates.isEmpty()) {
                throw FormatException.getFormatInstance();
            }
            return candidates;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Measures the black-white-black span through the start point in both directions along the
     * line to the target. The forward scan goes toward the target; the backward scan goes toward
     * the mirrored point, clipped to the image while keeping the same direction. The start pixel
     * is counted by both scans, hence the minus one. A NaN from either scan makes the result NaN.
     */
    private float estimateCrossSize(int fromX, int fromY, final int toX, final int toY) {
        float size2To3 = scanLineSpan(fromX, fromY, toX, toY);
        float expand = 1;
        // Example: fromX 10 and toX 50 mirror to -30, which is clipped to 0 with expand 10/40 =
        // 0.25, so the backward line is cut to a quarter of its length.
        int drawX = fromX - (toX - fromX);
        if (drawX < 0) {
            expand = fromX / (float) (fromX - drawX);
            drawX = 0;
        } else if (drawX >= this.matrix.getWidth()) {
            expand = (this.matrix.getWidth() - 1 - fromX) / (float) (drawX - fromX);
            drawX = this.matrix.getWidth() - 1;
        }
        // Y is scaled by the X clip factor. Then expand is reset for a Y clip, and X is rescaled
        // by that second factor so the line keeps its slope.
        int drawY = (int) (fromY - (toY - fromY) * expand);
        expand = 1;
        if (drawY < 0) {
            expand = fromY / (float) (fromY - drawY);
            drawY = 0;
        } else if (drawY >= this.matrix.getHeight()) {
            expand = (this.matrix.getHeight() - 1 - fromY) / (float) (drawY - fromY);
            drawY = this.matrix.getHeight() - 1;
        }
        drawX = (int) (fromX + (drawX - fromX) * expand);
        float size2To1 = scanLineSpan(fromX, fromY, drawX, drawY);
        return size2To1 + size2To3 - 1.0f;
    }

    /**
     * Euclidean distance truncated to whole pixels; chooseAlignmentPattern works on these integer
     * values.
     */
    private static int distance(ResultPoint pointA, ResultPoint pointB) {
        double dx = pointA.getX() - pointB.getX();
        double dy = pointA.getY() - pointB.getY();
        return (int) Math.sqrt(dx * dx + dy * dy);
    }

    private static final float minOfFour(float a, float b, float c, float d) {
        return Math.min(Math.min(Math.min(a, b), c), d);
    }

    private static final float maxOfFour(float a, float b, float c, float d) {
        return Math.max(Math.max(Math.max(a, b), c), d);
    }

    /**
     * Either input may be null; buildCandidates passes the run-scan result first and the
     * finder-based one second. If both exist and agree on both axis dimensions, only the first is
     * kept. Otherwise the non-null ones are added, second before first, so the list holds zero to
     * two arrays. Only dimensions are compared, not module sizes.
     */
    public static List<DimensionInfo[]> selectDimensionCandidates(DimensionInfo[] dimension, DimensionInfo[] dimension2) {
        List<DimensionInfo[]> candidates = new ArrayList<>();
        if (dimension == null || dimension2 == null ||
                dimension[0].dimension != dimension2[0].dimension ||
                dimension[1].dimension != dimension2[1].dimension) {
            if (dimension2 != null) {
                candidates.add(dimension2);
            }
            if (dimension != null) {
                candidates.add(dimension);
            }
        } else {
            candidates.add(dimension);
        }
        return candidates;
    }

    /**
     * Finder centers sit 3.5 modules in from the symbol edges, so the source corners lie at 3.5
     * and dimension minus 3.5. Example: dimension 25 puts the far corners at 21.5. With an
     * alignment pattern its source point moves 3 more modules in, to 18.5, and both coordinates
     * come from dimensionX.
     */
    private static PerspectiveTransform createTransform(ResultPoint topLeft, ResultPoint topRight, ResultPoint bottomLeft, ResultPoint alignmentPattern, int dimensionX, int dimensionY) {
        float dimMinusThree = dimensionX - 3.5f;
        float dimMinusThreeY = dimensionY - 3.5f;
        float bottomRightX;
        float bottomRightY;
        float sourceBottomRightAlignmentX;
        float sourceBottomRightAlignmentY;
        if (alignmentPattern != null) {
            bottomRightX = alignmentPattern.getX();
            bottomRightY = alignmentPattern.getY();
            sourceBottomRightAlignmentX = dimMinusThree - 3.0f;
            sourceBottomRightAlignmentY = sourceBottomRightAlignmentX;
        } else {
            // Don't have an alignment pattern, just make up the bottom-right point
            bottomRightX = (topRight.getX() - topLeft.getX()) + bottomLeft.getX();
            bottomRightY = (topRight.getY() - topLeft.getY()) + bottomLeft.getY();
            sourceBottomRightAlignmentX = dimMinusThree;
            sourceBottomRightAlignmentY = dimMinusThreeY;
        }

        // Maps the module-space quadrilateral onto the image points, listing corners in the same
        // order on both sides: top-left, top-right, bottom-right, bottom-left.
        return PerspectiveTransform.quadrilateralToQuadrilateral(
                3.5f, 3.5f,
                dimMinusThree, 3.5f,
                sourceBottomRightAlignmentX, sourceBottomRightAlignmentY,
                3.5f, dimMinusThreeY,
                topLeft.getX(), topLeft.getY(),
                topRight.getX(), topRight.getY(),
                bottomRightX, bottomRightY,
                bottomLeft.getX(), bottomLeft.getY());
    }

    /**
     * Samples a dimensionX by dimensionY grid; a NotFoundException from the sampler propagates to
     * buildResult.
     */
    private static BitMatrix sampleBitMatrix(BitMatrix bits, PerspectiveTransform transform, int dimensionX, int dimensionY) throws NotFoundException {
        return GridSampler.getInstance().sampleGrid(bits, dimensionX, dimensionY, transform);
    }

    /**
     * Distance over module size counts the modules between centers; adding 7 covers the 3.5
     * modules outside each center. Example: 180 px at 10 px per module gives 18, so dimension 25.
     */
    private static DimensionInfo[] estimateDimensions(ResultPoint topLeft, ResultPoint topRight, ResultPoint bottomLeft, float[] moduleSize) {
        float distanceLeft = ResultPoint.distance(topLeft, topRight);
        float expectModuleNum = distanceLeft / moduleSize[0];
        SNLog.d("left 2 right 距离:" + distanceLeft);
        float distanceTop = ResultPoint.distance(topLeft, bottomLeft);
        float expectModuleNum2 = distanceTop / moduleSize[1];
        SNLog.d("top 2 bottom 距离:" + distanceTop);
        int dimensionLeft = Math.round(expectModuleNum) + 7;
        int dimensionTop = Math.round(expectModuleNum2) + 7;
        // Horizontal and vertical counts more than 4 modules apart, e.g. 25 and 30, are treated as
        // no valid estimate.
        if (Math.abs(dimensionLeft - dimensionTop) > 4) {
            //水平和垂直居然不一致
            return null;
        }
        DimensionInfo dimensionInfo = createDimension(dimensionLeft, distanceLeft);
        DimensionInfo dimensionInfo2 = createDimension(dimensionTop, distanceTop);
        if (dimensionInfo == null && dimensionInfo2 == null) {
            return null;
        }
        // If one axis could not be snapped, the other axis's info fills both slots, so a non-null
        // result always has two non-null entries.
        return new DimensionInfo[]{(dimensionInfo == null ? dimensionInfo2 : dimensionInfo), (dimensionInfo2 == null ? dimensionInfo : dimensionInfo2)};
    }

    /**
     * Snaps a module count to the 4x+1 form that 4 * version + 17 produces. Remainder 0 goes up,
     * remainder 2 goes down, and remainder 3 is rejected. Example: 24 and 26 both become 25, while
     * 27 gives null. The module size is then recomputed from the snapped value: 180 px over 25 - 7
     * gives 10.
     */
    private static DimensionInfo createDimension(int dimension, float distance) {
        switch (dimension & 0x03) {
            case 0:
                // Round up to 4x+1
                dimension++;
                break;
            case 2:
                // Round down to 4x+1
                dimension--;
                break;
            case 3:
                // Also can't handle mod 4 == 3, still ambiguous, give up
                dimension = -1;
                break;
            default:
                break;
        }
        // Remainder-3 inputs arrive here as -1 and produce null.
        if (dimension > 0) {
            return new DimensionInfo(dimension, distance / (dimension - 7), distance);
        } else {
            return null;
        }
    }

    protected final float[] computeModuleSizes(ResultPoint topLeft, ResultPoint topRight, ResultPoint bottomLeft) {
        // Module size along the top edge and along the left edge
        return new float[]{estimateModuleSize(topLeft, topRight), estimateModuleSize(topLeft, bottomLeft)};
    }

    /**
     * 估算相邻的2个点之间的模块大小
     */
    private float estimateModuleSize(ResultPoint startA, ResultPoint pointB) {
        // Scans run from each center toward the other. One side failing falls back to the other
        // divided by 7, the modules in one full span. Both failing returns NaN.
        float leftRight = estimateCrossSize((int) startA.getX(), (int) startA.getY(), (int) pointB.getX(), (int) pointB.getY());
        float rightLeft = estimateCrossSize((int) pointB.getX(), (int) pointB.getY(), (int) startA.getX(), (int) startA.getY());
        if (Float.isNaN(leftRight)) {
            return rightLeft / 7;
        }
        if (Float.isNaN(rightLeft)) {
            return leftRight / 7;
        }
        // Average them, and divide by 7 since we've counted the width of 3 black modules,
        // and 1 white and 1 black module on either side. Ergo, divide sum by 14.
        return (leftRight + rightLeft) / 14.0f;
    }

    /**
     * Bresenham walk from start to end. Axes are swapped for steep lines so the loop always steps
     * along the longer axis. Returns the pixel distance from the start to the third color change,
     * black then white then black then white, i.e. the span out to the pattern's outer edge. The
     * distance is unaffected by the swap because both points are swapped alike.
     */
    private float scanLineSpan(int startX, int startY, int endX, int endY) {
        boolean steep = Math.abs(endY - startY) > Math.abs(endX - startX);
        int fromXTmp;
        int fromYTmp;
        int toXTmp;
        int toYTmp;
        if (steep) {
            fromXTmp = startY;
            fromYTmp = startX;
            toXTmp = endY;
            toYTmp = endX;
        } else {
            fromXTmp = startX;
            fromYTmp = startY;
            toXTmp = endX;
            toYTmp = endY;
        }
        int dx = Math.abs(toXTmp - fromXTmp);
        int dy = Math.abs(toYTmp - fromYTmp);
        // Starting the error at minus half of dx, rounded down by the arithmetic shift, centers
        // the minor-axis steps along the line.
        int error = -dx >> 1;
        int ystep = fromYTmp < toYTmp ? 1 : -1;
        int xstep = fromXTmp < toXTmp ? 1 : -1;
        int state = 0; // In black pixels, looking for white, first or second time.

        // The major coordinate runs up to and including the end point; optionX carries the minor
        // coordinate.
        for (int optionStart = fromXTmp, optionX = fromYTmp; optionStart != toXTmp + xstep; optionStart += xstep) {
            int midX;
            int realY;
            if (steep) {
                midX = optionX;
                realY = optionStart;
            } else {
                midX = optionStart;
                realY = optionX;
            }
            // Does current pixel mean we have moved white to black or vice versa?
            // Scanning black in state 0,2 and white in state 1, so if we find the wrong
            // color, advance to next state or end if we are in state 2 already
            if (state == 1 == matrix.get(midX, realY)) {
                if (state == 2) {
                    return MathUtils.distance(optionStart, optionX, fromXTmp, fromYTmp);
                }
                state++;
            }
            error += dy;
            if (error > 0) {
                // Stops once the minor coordinate would step past its end value.
                if (optionX == toYTmp) {
                    break;
                }
                optionX += ystep;
                error -= dx;
            }
        }
        // Found black-white-black; give the benefit of the doubt that the next pixel outside the image
        // is "white" so this last point at (toXTmp+xStep,toY) is the right ending. This is really a
        // small approximation; (toXTmp+xStep,toY+yStep) might be really correct. Ignore this.
        if (state == 2) {
            return MathUtils.distance(toXTmp + xstep, toYTmp, fromXTmp, fromYTmp);
        }
        // else we didn't find even black-white-black; no estimate is really possible
        return Float.NaN;
    }

    /**
     * @param baAlignmentPattern 通过findAlignmentInRegion获取到的实际点，如果未找到，则为null
     */
    private AlignmentPattern chooseAlignmentPattern(ResultPoint topLeft, ResultPoint topRight, ResultPoint bottomLeft, ResultPoint estAlignmentPoint, AlignmentPattern baAlignmentPattern) {
        // d1 is the length the bottom-left to top-right diagonal would have if the corner at
        // topLeft were a right angle, so x measures the skew and is positive when the diagonal is
        // shorter. Example: sides 300 and 400 with a diagonal of 490 give d1 500 and x 10.
        double lt2rt = distance(topLeft, topRight);
        double lt2lb = distance(topLeft, bottomLeft);
        double lb2rt = distance(bottomLeft, topRight);
        double d1 = Math.sqrt(Math.pow(lt2rt, 2) + Math.pow(lt2lb, 2));
        double x = d1 - lb2rt;
        if (baAlignmentPattern != null) {
            double distance3 = distance(estAlignmentPoint, baAlignmentPattern);
            SNLog.d("lt2rt:" + Math.pow(lt2rt, 2) + "  " + lt2rt + " lt2lb:" + lt2lb + " lb2rt:" + lb2rt + "斜边差值：" + x + " 辅助点差值：" + distance3);
            // The pattern that was found is kept only when it lies within 2.4 times |x| of the
            // estimate, in the example closer than 24 pixels. With x equal to 0 it can never
            // qualify.
            if (distance3 < Math.abs(x) * 2.4f) {
                return baAlignmentPattern;
            }
        }
        // Otherwise a point is synthesized by shifting the estimate left by x pixels in X only,
        // with 0 as the third constructor argument. This method never returns null.
        return new AlignmentPattern(estAlignmentPoint.getX() - (float) x, estAlignmentPoint.getY(), 0.0f);
    }

    /**
     * Errors accumulate in the StrategicManager singleton rather than being returned.
     */
    private void recordError(ResultErrorInfo.ParserError errorInfo) {
        StrategicManager.getInstance().addError(errorInfo);
    }

    /**
     * Attempts to locate an alignment pattern in a limited region of the image around the
     * estimated alignment position.
     *
     * @param estAlignmentX   x coordinate of center of area probably containing alignment pattern
     * @param estAlignmentY   y coordinate of above
     * @param allowanceFactor number of modules in all directions to search from the center
     * @throws NotFoundException if the search region is too small
     */
    protected final AlignmentPattern findAlignment(double cosT,float l2rModuleSize, float t2bModuleSize, int estAlignmentX, int estAlignmentY, float allowanceFactor, int provisionalVersion) throws NotFoundException {
        SNLog.d("findAlignmentInRegion. l2rModuleSize：" + l2rModuleSize + "  t2bModuleSize:" + t2bModuleSize + " estAlignmentX:" + estAlignmentX + " estAlignmentY" + estAlignmentY + " allowanceFactor:" + allowanceFactor);
        // The allowance turns the factor from modules into pixels per axis, and the window is
        // clamped to the image. Example: factor 4 at 5 px per module around x 10 gives allowance
        // 20 and window 0 to 30. That is 30 px wide, above the 15 px minimum.
        int l2rAllowance = (int) (allowanceFactor * l2rModuleSize);
        int alignmentAreaLeftX = Math.max(0, estAlignmentX - l2rAllowance);
        int alignmentAreaRightX = Math.min(matrix.getWidth() - 1, estAlignmentX + l2rAllowance);
        SNLog.d("findAlignmentInRegion. alignmentAreaLeftX:" + alignmentAreaLeftX + "  alignmentAreaRightX:" + alignmentAreaRightX + " l2rAllowance:" + l2rAllowance);
        // A window under 3 modules wide, e.g. after clamping at an image edge, records
        // INVALID_PATTERN and throws, so buildResult moves on to the next radius.
        if (alignmentAreaRightX - alignmentAreaLeftX < l2rModuleSize * 3) {
            recordError(ResultErrorInfo.ParserError.INVALID_PATTERN);
            throw NotFoundException.getNotFoundInstance();
        }
        int t2bAllowance = (int) (allowanceFactor * t2bModuleSize);
        int alignmentAreaTopY = Math.max(0, estAlignmentY - t2bAllowance);
        int alignmentAreaBottomY = Math.min(matrix.getHeight() - 1, estAlignmentY + t2bAllowance);
        SNLog.d("findAlignmentInRegion. alignmentAreaTopY:" + alignmentAreaTopY + "  alignmentAreaBottomY:" + alignmentAreaBottomY + " t2bAllowance:" + t2bAllowance);
        if (alignmentAreaBottomY - alignmentAreaTopY < t2bModuleSize * 3) {
            recordError(ResultErrorInfo.ParserError.INVALID_PATTERN);
            throw NotFoundException.getNotFoundInstance();
        }
        // The finder receives the window's origin plus its width and height, not its end
        // coordinates; cosT is passed through unchanged.
        AlignmentPatternFinder finder = new AlignmentPatternFinder(matrix, cosT, alignmentAreaLeftX, alignmentAreaTopY, alignmentAreaRightX - alignmentAreaLeftX, alignmentAreaBottomY - alignmentAreaTopY, l2rModuleSize, t2bModuleSize, provisionalVersion, resultCallback);
        return finder.find();
    }

    /**
     * Searches the whole given box and returns every candidate. The box is reported to the
     * callback first, and unlike findAlignment a box that is too small records no error.
     */
    protected final List<AlignmentPattern> findAlignments(double cosT,float l2rModuleSize, float t2bModuleSize, int fpMinx, int fpMiny, int fpMaxx, int fpMaxy, int provisionalVersion) throws NotFoundException {
        if (resultCallback != null) {
            resultCallback.foundPossibleQRCodeRect(fpMinx, fpMiny, fpMaxx, fpMaxy);
        }
        int width = Math.abs(fpMaxx - fpMinx);
        int height = Math.abs(fpMaxy - fpMiny);
        SNLog.d("findAlignmentInRegion. l2rModuleSize：" + l2rModuleSize + "  t2bModuleSize:" + t2bModuleSize + " startX:" + fpMinx + " startY" + fpMiny + " width:" + width + " height:" + height);
        int alignmentAreaLeftX = Math.max(0, fpMinx);
        // The right edge is computed from the unclamped fpMinx plus the width, then clamped to the
        // image.
        int alignmentAreaRightX = Math.min(matrix.getWidth() - 1, fpMinx + width);
        SNLog.d("findAlignmentInRegion. alignmentAreaLeftX:" + alignmentAreaLeftX + "  alignmentAreaRightX:" + alignmentAreaRightX);
        if (alignmentAreaRightX - alignmentAreaLeftX < l2rModuleSize * 3) {
            throw NotFoundException.getNotFoundInstance();
        }
        int alignmentAreaTopY = Math.max(0, fpMiny);
        int alignmentAreaBottomY = Math.min(matrix.getHeight() - 1, fpMiny + height);
        SNLog.d("findAlignmentInRegion. alignmentAreaTopY:" + alignmentAreaTopY + "  alignmentAreaBottomY:" + alignmentAreaBottomY);
        if (alignmentAreaBottomY - alignmentAreaTopY < t2bModuleSize * 3) {
            throw NotFoundException.getNotFoundInstance();
        }
        AlignmentPatternFinder finder = new AlignmentPatternFinder(matrix, cosT, alignmentAreaLeftX, alignmentAreaTopY, alignmentAreaRightX - alignmentAreaLeftX, alignmentAreaBottomY - alignmentAreaTopY, l2rModuleSize, t2bModuleSize, provisionalVersion, resultCallback);
        return finder.findCandidates();
    }

    /**
     * Builds one sampled grid for the given version. Returns null when grid sampling fails, and
     * buildCandidates skips null results.
     */
    private DetectorResult buildResult(FinderPattern topLeft, FinderPattern topRight, FinderPattern bottomLeft,Version version, DimensionInfo[] dimension2) {
        // Side length from the version number, e.g. version 2 gives 25 modules.
        int dimension = version.getVersionNumber() * 4 + 17;
        float moduleSizeX, moduleSizeY;
        DimensionInfo dimensionInfo = dimension2[0];
        moduleSizeX = dimensionInfo.getModuleSize();
        // When this axis was snapped to a different dimension than the version's, the module size
        // is recomputed from the center distance. Example: 180 px for version 3, with 29 modules,
        // gives 180 / 22 ≈ 8.18 instead of 10.
        if (dimensionInfo.dimension != dimension) {
            moduleSizeX = (dimensionInfo.distance) / (dimension - 7.0f);
        }
        dimensionInfo = dimension2[1];
        moduleSizeY = dimensionInfo.getModuleSize();
        if (dimensionInfo.dimension != dimension) {
            moduleSizeY = (dimensionInfo.distance) / (dimension - 7.0f);
        }
        SNLog.d("provisionalVersion:" + version.getVersionNumber());
        float correctionToTopLeft;
        int modulesBetweenFPCenters = version.getDimensionForVersion() - 7;
        SNLog.d("modulesBetweenFPCenters:" + modulesBetweenFPCenters);
        AlignmentPattern alignmentPattern = null;
        // Anything above version 1 has an alignment pattern
        if (version.getAlignmentPatternCenters().length > 0) {

            // Guess where a "bottom right" finder pattern would have been
            float bottomRightX = topRight.getX() - topLeft.getX() + bottomLeft.getX();
            SNLog.d("bottomRightX:" + bottomRightX);
            float bottomRightY = topRight.getY() - topLeft.getY() + bottomLeft.getY();
            SNLog.d("bottomRightY:" + bottomRightY);

            if (resultCallback != null) {
                resultCallback.foundPossibleResultPoint(new ResultPoint(bottomRightX, bottomRightY, 2));
            }

            // Estimate that alignment pattern is closer by 3 modules
            // from "bottom right" to known top left location
            correctionToTopLeft = 1.0f - (3.0f / modulesBetweenFPCenters);
            SNLog.d("correctionToTopLeft:" + correctionToTopLeft);
            // Example: version 2 has 18 modules between centers, so the factor is 1 - 3/18 ≈
            // 0.833. The estimate sits five sixths of the way from top-left toward the guessed
            // corner.
            float estAlignmentX = topLeft.getX() + correctionToTopLeft * (bottomRightX - topLeft.getX());
            SNLog.d("estAlignmentX:" + estAlignmentX);
            float estAlignmentY = topLeft.getY() + correctionToTopLeft * (bottomRightY - topLeft.getY());
            SNLog.d("estAlignmentY:" + estAlignmentY);
            if (resultCallback != null) {
                resultCallback.foundPossibleResultPoint(new ResultPoint(estAlignmentX, estAlignmentY, 2));
            }
            // Angle of the top edge in degrees, from atan of dx over dy. A level top edge makes dy
            // zero, and the float division gives infinity, so the angle is 90. Coincident centers
            // give NaN.
            double angle = Math.abs(Math.toDegrees(Math.atan((topLeft.getX() - topRight.getX()) / (topLeft.getY() - topRight.getY()))));

            double cosT2 = 0.0d;
            double inter = angle % 90.0d;
            if (inter > 0) {
                // Maps the angle to a 0 to 1 value peaking at 45 degrees, rounded half up to three
                // places. Example: inter 30 gives ratio 1/3 and 0.667. An inter of 0 or NaN fails
                // the check above and leaves 0.
                double ratio = Math.abs(inter - 45.0d) / 45.0d;
                cosT2 = new BigDecimal(1 - ratio).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
            }
            SNLog.d("图片旋转比例:" + cosT2 + " 角度:" + angle + " inter:" + inter);
            // Optional wide search over the bounding box of the four corners padded by 4 modules.
            // Its candidates are only logged and do not affect the chosen pattern.
            if (StrategicManager.getInstance().canCorrectByAlignmentPattern()) {
                try {
                    List<AlignmentPattern> list = findAlignments(cosT2,moduleSizeX, moduleSizeY,
                            (int) (minOfFour(topLeft.getX(), topRight.getX(), bottomLeft.getX(), bottomRightX) - 4 * moduleSizeX), (int) (minOfFour(topLeft.getY(), topRight.getY(), bottomLeft.getY(), bottomRightY) - 4 * moduleSizeY),
                            (int) (maxOfFour(topLeft.getX(), topRight.getX(), bottomLeft.getX(), bottomRightX) + 4 * moduleSizeX), (int) (maxOfFour(topLeft.getY(), topRight.getY(), bottomLeft.getY(), bottomRightY) + 4 * moduleSizeY),version.getVersionNumber());
                    if (list != null&&!list.isEmpty()) {
                        SNLog.d(new StringBuilder().append("alignmentPattern:").append(list).toString());
                    }
                } catch (NotFoundException ignore) {
                    // the candidates are only logged
                }
            }
            // Kind of arbitrary -- expand search radius before giving up
            int step = 4;
            // Up to three attempts with radius 4, 8 and 16 modules; the first success ends the
            // loop with alignmentPattern set.
            while (step <= 16) {
                try {
                    alignmentPattern = findAlignment(cosT2,moduleSizeX, moduleSizeY, Math.round(estAlignmentX), Math.round(estAlignmentY), step, version.getVersionNumber());
                    SNLog.d(new StringBuilder().append("alignmentPattern:").append(alignmentPattern).toString());
                    if (resultCallback != null) {
                        resultCallback.foundPossibleResultPoint(new ResultPoint(alignmentPattern.getX(), alignmentPattern.getY(), 4));
                    }
                    break;
                } catch (NotFoundException ignore) {
                    // try next round
                }
                step <<= 1;
            }
            // If we didn't find alignment pattern... well try anyway without it
            AlignmentPattern real = chooseAlignmentPattern(topLeft, topRight, bottomLeft, new ResultPoint(estAlignmentX, estAlignmentY), alignmentPattern);
            // From here alignmentPattern is non-null whenever the version has alignment centers,
            // because chooseAlignmentPattern never returns null.
            alignmentPattern = real;
        }
        try {
            // The same dimension is used for both axes; the transform uses the alignment point
            // when present, otherwise the parallelogram corner.
            PerspectiveTransform transform = createTransform(topLeft, topRight, bottomLeft, alignmentPattern, dimension, dimension);
            BitMatrix bits = sampleBitMatrix(matrix, transform, dimension, dimension);
            SNLog.d(new StringBuilder().append("BitMatrix:").append(bits).toString());
            ResultPoint[] result = null;
            if (alignmentPattern == null) {
                // Reached only for such versions, so the missing-pattern error is recorded only
                // when the version expects an alignment pattern.
                result = new ResultPoint[]{bottomLeft, topLeft, topRight};
                if (version.getAlignmentPatternCenters().length > 0) {
                    recordError(ResultErrorInfo.ParserError.NOT_FOUND_ALIGNMENT_PATTERN);
                }
            } else {
                // Points are ordered bottom-left, top-left, top-right, followed by the alignment
                // point.
                result = new ResultPoint[]{bottomLeft, topLeft, topRight, alignmentPattern};
            }
            return new DetectorResult(bits, result);
        } catch (NotFoundException ignore) {
            return null;
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(final Throwable x) throws T {
        // The cast to the erased T is unchecked, so the original throwable, checked or not, is
        // thrown unchanged. The RuntimeException return type only lets callers write throw
        // rethrow(t); the method never returns.
        throw (T) x;
    }

    /**
     * Holds one axis estimate: the snapped side length in modules, pixels per module, and the
     * center-to-center distance in pixels that buildResult rescales from.
     */
    public static class DimensionInfo {
        private int dimension;
        private float moduleSize;
        private float distance;

        public DimensionInfo(int dimension, float moduleSize, float distance) {
            this.dimension = dimension;
            this.moduleSize = moduleSize;
            this.distance = distance;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || DimensionInfo.class != o.getClass())
                return false;
            DimensionInfo that = (DimensionInfo) o;
            // Equality and hashCode ignore distance. Float.compare treats NaN as equal to NaN and
            // 0.0 as unequal to -0.0.
            return dimension == that.dimension && Float.compare(that.moduleSize, moduleSize) == 0;
        }

        public float getModuleSize() {
            return moduleSize;
        }

        @Override
        public int hashCode() {
            return Objects.hash(dimension, moduleSize);
        }

        @Override
        public String toString() {
            return "DimensionInfo{" +
                    "dimension=" + dimension +
                    ", moduleSize=" + moduleSize +
                    ", distance=" + distance +
                    '}';
        }
    }
}
