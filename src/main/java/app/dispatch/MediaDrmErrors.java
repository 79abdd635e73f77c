/*
 * isDrmStateError checks whether a throwable is a MediaDrm state exception. getDiagnosticCode must
 * only get such a throwable: it parses a number from the platform diagnostic info and maps it
 * through Util.getErrorCodeForMediaDrmErrorCode.
 */
package app.dispatch;

import com.google.android.exoplayer2.util.Util;

import android.media.MediaDrm;

import androidx.annotation.DoNotInline;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.Objects;

/** Maps {@link MediaDrm.MediaDrmStateException} instances to error codes. */
@RequiresApi(21)
public final class MediaDrmErrors {
    @DoNotInline
    public static boolean isDrmStateError(@Nullable Throwable e) {
        // A null argument yields false, since instanceof is false for null.
        return e instanceof MediaDrm.MediaDrmStateException;
    }

    @DoNotInline
    public static int getDiagnosticCode(Throwable throwable) {
        // Any throwable that is not a MediaDrmStateException throws ClassCastException here, so
        // callers check with isDrmStateError first.
        String diagnosticsInfo = ((MediaDrm.MediaDrmStateException) throwable).getDiagnosticInfo();
        return Util.getErrorCodeForMediaDrmErrorCode(getErrorCodeFromPlatformDiagnosticsInfo(diagnosticsInfo));
    }

    // Reads the trailing number of the diagnostic info, negated when the part before it is "neg".
    private static int getErrorCodeFromPlatformDiagnosticsInfo(@Nullable String diagnosticsInfo) {
        if (diagnosticsInfo != null) {
            // Limit -1 keeps trailing empty parts, so "x_" gives an empty last part that fails to
            // parse. "x_7" gives 7, and "x_neg_7" gives -7.
            String[] parts = diagnosticsInfo.split("_", -1);
            int partsLength = parts.length;
            if (partsLength >= 2) {
                String errorCodeString = parts[partsLength - 1];
                // At least three parts are needed for a sign, so "neg_7" has only two parts and
                // yields positive 7.
                boolean isCodeNegative = partsLength >= 3 && "neg".equals(parts[partsLength - 2]);
                try {
                    Objects.requireNonNull(errorCodeString);
                    // A tail beyond the int range also throws NumberFormatException and falls
                    // through to 0.
                    int errorCode = Integer.parseInt(errorCodeString);
                    return isCodeNegative ? -errorCode : errorCode;
                } catch (NumberFormatException e) {
                    // Fall through.
                }
            }
        }
        // Returns 0 for null, for text with no underscore and for a last part that does not parse
        // as an int.
        return 0;
    }
}
