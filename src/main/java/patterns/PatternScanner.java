/*
 * Finds a two-part pattern in a BitGrid by matching runs of set and unset cells along rows against
 * fixed width ratios. scanPatterns calls locatePatternRun first with the start-run widths, then
 * with the centre-run widths from the start run's top-right point. The four points of each run go
 * into fixed slots of an eight-point array. locatePatternRun finds a matching row, walks up to the
 * topmost matching row, then follows the match downwards to set the run's vertical extent.
 * findPatternRange slides a window of runs along one row and accepts it when computeRunError
 * scores below 0.42.
 */
package patterns;

import matrix.BitGrid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import geometry.ScanPoint;

public final class PatternScanner {
    /**
     * Maps the four points from locatePatternRun (top-left, top-right, bottom-left, bottom-right)
     * into the eight slots; centerRunSlots does the same for the centre run.
     */
    public static final int[] startRunSlots = { 0, 4, 1, 5 };
    public static final int[] centerRunSlots = { 6, 2, 7, 3 };
    /**
     * Relative run widths, starting with a run of set cells and then alternating. The eight start
     * widths add up to 17 units; the nine centre widths add up to 18.
     */
    public static final int[] startRunWidths = { 8, 1, 1, 1, 1, 1, 1, 3 };
    public static final int[] centerRunWidths = { 7, 1, 1, 3, 1, 1, 1, 2, 1 };

    /**
     * Each array has eight slots and some may stay null. Without findMultiple the scan stops
     * after the first hit.
     */
    public static List<ScanPoint[]> scanPatterns(boolean findMultiple, BitGrid image) {
        final List<ScanPoint[]> patternList = new ArrayList<>();

        int rowStart = 0;
        int colStart = 0;
        int centerStartRow;
        boolean foundAny = false;

        // Scanning moves down the image; each pass tries one start run and one centre run from the
        // current row and column.
        while (rowStart < image.height) {
            int width = image.width, height = image.height;
            ScanPoint[] patternPoints = new ScanPoint[8];
            ScanPoint[] markerEndpoints = locatePatternRun(image, height, width, rowStart, colStart, startRunWidths);

            for (int i = 0; i < startRunSlots.length; i++) {
                patternPoints[startRunSlots[i]] = markerEndpoints[i];
            }

            // With a start run, the centre search begins at its top-right point; without one, it
            // begins at rowStart and keeps the current column.
            if (patternPoints[4] != null) {
                colStart = (int) patternPoints[4].x;
                centerStartRow = (int) patternPoints[4].y;
            } else {
                centerStartRow = rowStart;
            }

            markerEndpoints = locatePatternRun(image, height, width, centerStartRow, colStart, centerRunWidths);

            for (int i = 0; i < centerRunSlots.length; i++) {
                patternPoints[centerRunSlots[i]] = markerEndpoints[i];
            }

            // A hit needs either a start run (slot 0) or a centre run (slot 3).
            if (patternPoints[0] != null || patternPoints[3] != null) {
                patternList.add(patternPoints);
                foundAny = true;

                if (!findMultiple) {
                    break;
                }

                // Each run fills or clears its four slots together, so a null slot 2 means only
                // the start run was found, and slot 4 is then set.
                if (patternPoints[2] != null) {
                    colStart = (int) patternPoints[2].x;
                    rowStart = (int) patternPoints[2].y;
                } else {
                    colStart = (int) patternPoints[4].x;
                    rowStart = (int) patternPoints[4].y;
                }

                continue;
            }

            // After a miss that follows hits, scanning moves to 5 rows below the lowest bottom
            // edge (slots 1 and 3) of all collected patterns and restarts at column 0. A miss with
            // no hit since the last restart ends the scan.
            if (foundAny) {
                for (ScanPoint[] pattern : patternList) {
                    if (pattern[1] != null) {
                        rowStart = (int) Math.max(rowStart, pattern[1].y);
                    }

                    if (pattern[3] != null) {
                        rowStart = Math.max(rowStart, (int) pattern[3].y);
                    }
                }

                rowStart += 5;
                colStart = 0;
                foundAny = false;
            } else {
                break;
            }
        }

        return patternList;
    }

    /**
     * Returns the start column and end column of the first window on the row whose run widths
     * match targetWidths, or null. outWidths must be at least as long as targetWidths and is
     * overwritten.
     */
    public static int[] findPatternRange(BitGrid image, int startCol, int row, int endCol, int[] targetWidths, int[] outWidths) {
        int columnStart = startCol;
        int patternLength = targetWidths.length;

        Arrays.fill(outWidths, 0, outWidths.length, 0);

        int pixelDrift = 0;
        // Steps left by up to 3 cells while on a set cell, stopping at column 0, so a set run that
        // began just left of startCol is measured from its start.
        while (image.isSet(columnStart, row) && columnStart > 0 && pixelDrift < 3) {
            pixelDrift++;
            columnStart--;
        }

        int patternStart = columnStart;
        int widthIndex = 0;
        boolean isWhite = false;

        int col;
        for (col = columnStart; col < endCol; col++) {
            // A cell that matches the current run's colour extends it; any other cell starts the
            // next run. Because isWhite starts false, the first run counted is a run of set cells.
            if (image.isSet(col, row) != isWhite) {
                outWidths[widthIndex]++;
            } else {
                // The window is judged only when its final run has just ended, so every run width
                // in it is complete.
                if (widthIndex == patternLength - 1) {
                    float error = computeRunError(outWidths, targetWidths);

                    // The end returned here is the first cell after the final run, so it is
                    // exclusive.
                    if (error < 0.42f) {
                        return new int[] {
                            patternStart,
                            col
                        };
                    }

                    // On a reject, the first set run and the first unset run are dropped and the
                    // rest shift down two places, so the window still starts on a set run. For
                    // example, with 8 runs, widths 2 to 7 move to slots 0 to 5, slots 6 and 7 are
                    // cleared, and counting resumes at slot 6.
                    patternStart += outWidths[0] + outWidths[1];

                    int offset = widthIndex - 1;
                    System.arraycopy(outWidths, 2, outWidths, 0, offset);

                    outWidths[offset] = 0;
                    outWidths[widthIndex] = 0;

                    widthIndex = offset;
                } else {
                    widthIndex++;
                }

                outWidths[widthIndex] = 1;
                isWhite = !isWhite;
            }
        }

        // When the row ends inside the final run, that run is judged once more; the end returned
        // is col - 1, the last cell, so it is inclusive, unlike the return inside the loop.
        if (widthIndex == patternLength - 1) {
            float error = computeRunError(outWidths, targetWidths);

            if (error < 0.42f) {
                return new int[] {
                    patternStart,
                    col - 1
                };
            }
        }

        return null;
    }

    /**
     * Returns the top-left, top-right, bottom-left and bottom-right points of one vertical run;
     * all four are null when nothing matches or the run is too short.
     */
    public static ScanPoint[] locatePatternRun(BitGrid image, int totalRows, int imageWidth, int startRow, int startCol, int[] targetWidths) {
        ScanPoint[] resultPoints = new ScanPoint[4];
        int row = startRow;
        int[] patternRange;
        int[] nextRange;

        // Until the first match, only every fifth row is tested.
        int rowStep = 5;
        boolean foundPattern = false;
        int[] runWidths = new int[targetWidths.length];

        while (row < totalRows) {
            patternRange = findPatternRange(image, startCol, row, imageWidth, targetWidths, runWidths);

            if (patternRange != null) {
                // Walks upwards while rows still match; row ends on the topmost matching row, or
                // on row 0 if the match reaches the top.
                while (row > 0) {
                    row--;
                    nextRange = findPatternRange(image, startCol, row, imageWidth, targetWidths, runWidths);

                    if (nextRange == null) {
                        row++;
                        break;
                    }

                    patternRange = nextRange;
                }

                resultPoints[0] = new ScanPoint(patternRange[0], row);
                resultPoints[1] = new ScanPoint(patternRange[1], row);
                foundPattern = true;
                break;
            }

            row += rowStep;
        }

        // When nothing matched, row has passed totalRows, so nextRow - row is 1 and the length
        // check below leaves all points null.
        int nextRow = row + 1;

        if (foundPattern) {
            patternRange = new int[] { (int) resultPoints[0].x, (int) resultPoints[1].x };
            int skipped = 0;

            // Follow the run downwards, tolerating a limited number of rows without a match
            for (; nextRow < totalRows; nextRow++) {
                // Each row is searched from the previous left edge, and a match counts only if
                // both of its ends are within 4 cells of the previous row's ends.
                nextRange = findPatternRange(image, patternRange[0], nextRow, imageWidth, targetWidths, runWidths);

                if (nextRange != null && Math.abs(patternRange[0] - nextRange[0]) < 5 && Math.abs(patternRange[1] - nextRange[1]) < 5) {
                    patternRange = nextRange;
                    skipped = 0;
                } else {
                    // Up to 26 misses in a row are tolerated; the 27th ends the walk. Each match
                    // resets the count.
                    if (skipped > 25) {
                        break;
                    }

                    skipped++;
                }
            }

            // Subtracting the misses and the final step leaves nextRow on the last matching row.
            // For example, if the walk breaks with skipped 26, nextRow moves back 27 rows.
            nextRow -= skipped + 1;
            resultPoints[2] = new ScanPoint(patternRange[0], nextRow);
            resultPoints[3] = new ScanPoint(patternRange[1], nextRow);
        }

        // Runs spanning fewer than 10 rows are discarded. For example, a top at row 40 and a
        // bottom at row 48 give 8, so all four points are cleared.
        if (nextRow - row < 10) {
            Arrays.fill(resultPoints, null);
        }

        return resultPoints;
    }

    /**
     * Scales the expected widths so their total equals the observed total, then returns the summed
     * absolute deviation divided by that total. For example, observed widths 15,2,2,2,2,2,2,7
     * against the start widths give a module of 34/17 = 2, deviations of 1 and 1, and 2/34 ≈
     * 0.059. expected must be at least as long as observed.
     */
    public static float computeRunError(int[] observed, int[] expected) {
        int observedTotal = 0, expectedTotal = 0;
        int i;

        for (i = 0; i < observed.length; i++) {
            observedTotal += observed[i];
            expectedTotal += expected[i];
        }

        // Fewer than one cell per expected unit cannot match, so such a window is rejected
        // outright.
        if (observedTotal < expectedTotal) {
            return Float.POSITIVE_INFINITY;
        }

        float moduleSize = (float) observedTotal / expectedTotal;
        float maxVariance = 0.8f * moduleSize;
        float error = 0.0f;

        for (i = 0; i < observed.length; i++) {
            int observedWidth = observed[i];
            float expectedWidth = expected[i] * moduleSize;
            float deviation = observedWidth > expectedWidth ? observedWidth - expectedWidth : expectedWidth - observedWidth;

            // A single run that is off by more than 0.8 module rejects the whole window, whatever
            // the other runs look like.
            if (deviation > maxVariance) {
                return Float.POSITIVE_INFINITY;
            }

            error += deviation;
        }

        return error / observedTotal;
    }
}
