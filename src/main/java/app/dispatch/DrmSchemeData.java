package app.dispatch;

import com.google.android.exoplayer2.decoder.CryptoConfig;
import com.google.android.exoplayer2.util.Util;

import java.util.UUID;

/** Holds a DRM scheme {@link UUID}, its data bytes and a flag. */
public final class DrmSchemeData implements CryptoConfig {

    public final UUID uuid;

    public final byte[] initData;

    public final boolean multiSession;

    /**
     * The array is stored as given, not copied, so later changes to it show in initData.
     */
    public DrmSchemeData(UUID uuid, byte[] data, boolean multiSession) {

        this.uuid = uuid;
        this.initData = data;
        this.multiSession = multiSession;
    }


    /** True on Amazon devices of model AFTM or AFTB. */
    public static final boolean IS_AMAZON_FIRE_TV =
            "Amazon".equals(Util.MANUFACTURER) && ("AFTM".equals(Util.MODEL) || "AFTB".equals(Util.MODEL));
}
