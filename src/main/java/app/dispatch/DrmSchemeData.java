package app.dispatch;

import java.util.UUID;

import mediadecoder.CryptoSettings;

import mediautil.MediaUtil;

/** Holds a DRM scheme {@link UUID}, its data bytes and a flag. */
public final class DrmSchemeData implements CryptoSettings {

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
            "Amazon".equals(MediaUtil.MANUFACTURER) && ("AFTM".equals(MediaUtil.MODEL) || "AFTB".equals(MediaUtil.MODEL));
}
